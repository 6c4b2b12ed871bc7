package unnamed;

/**
 * Told how adding download missions ended: onComplete once every chapter is stored, or onError
 * with the failure's message.
 */
public interface jg {
    /**
     * Only a message string is passed on, not the exception itself.
     */
    void onError(String message);

    void onComplete();
}
