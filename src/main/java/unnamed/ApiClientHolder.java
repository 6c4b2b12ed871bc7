/*
 * Builds one OkHttpClient with a cookie jar persisted in SharedPreferences, a TokenInterceptor
 * authenticator, no proxy and a 900 ms connect timeout, then shares it between two Retrofit
 * services that use the same base URL. The cookie jar is static, so clearCookies acts on the jar
 * of the most recently constructed holder.
 */
package unnamed;

import android.content.Context;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.dordenix.network.utils.MyHttpInterceptor;
import com.dordenix.network.utils.TokenInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class ApiClientHolder {

    private final String baseUrl;
    final         ComicApiService apiService;
    final ApiService      secondaryApiService;
    /**
     * Null until the first constructor call, and replaced by every later construction.
     */
    private static ClearableCookieJar cookieJar;


    ApiClientHolder(Context context, boolean useMockServer, String location) {
        baseUrl = "http://api.comic-service.example/v1/";
        MyHttpInterceptor httpInterceptor = new MyHttpInterceptor();
        // A true useMockServer selects BASIC mode, and false selects RELEASE.
        httpInterceptor.setMode(useMockServer ? MyHttpInterceptor.Mode.BASIC : MyHttpInterceptor.Mode.RELEASE);
        cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
        OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(httpInterceptor)
            .proxy(Proxy.NO_PROXY)
            .connectTimeout(900, TimeUnit.MILLISECONDS)
            .authenticator(new TokenInterceptor())
            .cookieJar(cookieJar)
            .build();
        // The setting dordenix.api.url (a system property) points both hosts at another server.
        String baseUrl = System.getProperty("dordenix.api.url", "http://api.comic-service.example/v1/");
        // The match is a case-sensitive substring test, so "us-google-1" switches the default to
        // the https host, and a null location throws. A set property still wins over either
        // default.
        if (location.contains("google")){
            baseUrl = System.getProperty("dordenix.api.url", "https://api2.comic-service.example/v1/");
        }
        // Both services share one client, so cookies, authentication and timeouts are common to
        // both.
        apiService = new Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ComicApiService.class);
        secondaryApiService = new Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService.class);
    }

    ComicApiService getApiService() {
        return apiService;
    }

    public static void clearCookies(){
        // Guards against a call made before any holder has been constructed.
        if (cookieJar != null){
            cookieJar.clear();
        }
    }

    public ApiService getSecondaryApiService(){
        return secondaryApiService;
    }
}
