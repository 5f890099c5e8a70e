// Stand-in for Notifee's MethodCallResult: the callback that its calls answer through.
package app.notifee.core.interfaces;

public interface MethodCallResult<T> {
    void onComplete(Exception e, T result);
}
