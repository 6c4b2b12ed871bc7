/*
 * Single callback through which a retry is requested.
 */
package unnamed;

public interface RetryCallback {
    public void onRetry();
}
