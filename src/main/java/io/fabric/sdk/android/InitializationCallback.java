/*
 * A two-method callback interface. Its constant a holds a shared Empty instance.
 */
package io.fabric.sdk.android;

public interface InitializationCallback<T> {
    void b(T result);
    void a(Exception ex);

    InitializationCallback a = new Empty();

    /**
     * Empty implements both methods as no-ops.
     */
    class Empty implements InitializationCallback<Object> {
        @Override
        public void b(Object result) {}

        @Override
        public void a(Exception ex) {}
    }
}
