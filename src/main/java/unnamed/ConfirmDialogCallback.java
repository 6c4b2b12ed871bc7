/*
 * Pair of callbacks reporting whether a confirmation was accepted or declined.
 */
package unnamed;

public interface ConfirmDialogCallback {
    public void onConfirm();

    public void onCancel();
}
