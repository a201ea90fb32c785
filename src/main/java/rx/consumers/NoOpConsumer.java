/*
 * An RxJava Consumer that accepts any value and does nothing with it. Outside code uses the single
 * shared INSTANCE.
 */
package rx.consumers;

import io.reactivex.functions.Consumer;

public final class NoOpConsumer implements Consumer<Object> {
    private NoOpConsumer() {}

    @Override
    public final void accept(Object o) { }

    public static final NoOpConsumer INSTANCE = new NoOpConsumer();
}
