/*
 * An RxJava Consumer of Throwable that discards every error it receives. The private constructor
 * means outside code uses the shared INSTANCE.
 */
package rx.consumers;

import io.reactivex.functions.Consumer;

public final class IgnoringErrorConsumer implements Consumer<Throwable> {
    public static final IgnoringErrorConsumer INSTANCE = new IgnoringErrorConsumer();

    private IgnoringErrorConsumer() {}

    @Override
    public final void accept(Throwable throwable) { }
}
