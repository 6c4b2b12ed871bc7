/*
 * Wraps a single API key string as an ApiOptions subclass. Copies are made by building a new
 * instance from the same key through ApiKeyBuilder.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class ApiKey extends ApiOptions
        implements com.google.android.gms.common.api.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww {
    private final String apiKey;

    ApiKey(@NonNull String apiKey) {
        // The stored key is whatever this call returns for the given argument and message.
        this.apiKey = com.google.android.gms.common.internal.Wwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(apiKey, "A valid API key must be provided");
    }

    public final String getApiKey() {
        return apiKey;
    }

    @Override
    public final ApiOptions copy() {
        try {
            // The checked CloneNotSupportedException is rethrown wrapped in a RuntimeException, so
            // callers of copy() need no try block.
            return (ApiKey) clone();
        } catch (CloneNotSupportedException cne) {
            throw new RuntimeException(cne);
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // super.clone() is not used; a new instance is built from the same key.
        return new ApiKeyBuilder(apiKey).build();
    }
}
