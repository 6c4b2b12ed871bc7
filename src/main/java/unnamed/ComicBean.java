package unnamed;

/**
 * Response whose body is JSON text, parsed again by the caller into the type it expects.
 */
public class ComicBean {
    /**
     * No setter, so only reflection can fill it; otherwise it stays null.
     */
    private String body;

    public String getBody() {
        return body;
    }
}
