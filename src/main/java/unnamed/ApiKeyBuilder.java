/*
 * Lets code outside this package create ApiKey instances, because ApiKey's constructor is
 * package-private.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class ApiKeyBuilder {
    private String apiKey;

    public ApiKeyBuilder(@NonNull String apiKey) {
        this.apiKey = com.google.android.gms.common.internal.Wwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(apiKey);
    }

    public final ApiKey build() {
        return new ApiKey(this.apiKey);
    }
}
