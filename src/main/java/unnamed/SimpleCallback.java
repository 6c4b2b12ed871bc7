/*
 * Reports whether an operation succeeded, or failed with an error message.
 */
package unnamed;

public interface SimpleCallback {
    void onSuccess();
    void onError(String error);
}
