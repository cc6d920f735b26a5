/*
 * A single-method listener that receives a finished result of type T.
 */
package loader;

public interface LoadCallback {
    interface Listener<T> {
        void onLoaded(T result);
    }
}
