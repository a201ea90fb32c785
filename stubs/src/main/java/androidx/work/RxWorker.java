// Stand-in for work-rxjava2's RxWorker (androidx.work): the registry serves work-rxjava2 only at
// 2.11.2, whose RxWorker calls work-runtime members that the app's work-runtime 2.3.4 lacks. A
// worker whose work is a Single: startWork subscribes to createWork on the background scheduler,
// and the returned future ends with its result or its error; a stopped worker drops the
// subscription.
package androidx.work;

import android.content.Context;
import androidx.work.impl.utils.futures.SettableFuture;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class RxWorker extends ListenableWorker {
    private volatile Disposable subscription;

    public RxWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    public abstract Single<Result> createWork();

    /** The scheduler that createWork runs on: WorkManager's background executor. */
    protected Scheduler getBackgroundScheduler() {
        return Schedulers.from(getBackgroundExecutor());
    }

    @Override
    public ListenableFuture<Result> startWork() {
        SettableFuture<Result> future = SettableFuture.create();
        subscription = createWork().subscribeOn(getBackgroundScheduler()).subscribe(future::set, future::setException);
        return future;
    }

    @Override
    public void onStopped() {
        Disposable s = subscription;
        if (s != null) s.dispose();
    }
}
