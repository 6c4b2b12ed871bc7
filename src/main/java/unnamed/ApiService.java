/*
 * Declares a Retrofit interface whose methods each map one call to an HTTP route, for book
 * admires, user action logs, settings, book relations, sessions and logins, user accounts and
 * orders. Each method returns an RxJava Observable, so no request goes out until a caller
 * subscribes. A non-success status reaches the subscriber as an error, except where the result is
 * wrapped in Response. Several routes are shared by methods that differ only in their query or
 * form fields or in the type the reply is parsed into.
 */
package unnamed;

import com.dordenix.network.entity.AdmireEntity;
import com.dordenix.network.entity.BookSubscriptionEntity;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.MessageResponse;
import com.dordenix.network.entity.OrderEntity;
import com.dordenix.network.entity.UserActionEntity;
import com.dordenix.network.user.User;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

/**
 * Endpoint paths are relative, so the base URL comes from whoever builds this service. Methods
 * marked FormUrlEncoded send Field values as a form body; the others send Query values in the URL
 * or a RequestBody.
 */
public interface ApiService {
    /**
     * Connection:close asks the server to close the connection after replying, so OkHttp does not
     * keep it for reuse.
     */
    @GET("wiki_book_admire")
    @Headers("Connection:close")
    Observable<List<AdmireEntity>> getAdmires(@Query("book_id") long bookId);

    /**
     * Uses the same route as getAdmires, filtered by a time string that is sent exactly as given,
     * so the caller sets its format.
     */
    @GET("wiki_book_admire")
    @Headers("Connection:close")
    Observable<List<AdmireEntity>> getAdmiresSince(@Query("time") String startTime);

    /**
     * The caller builds the RequestBody, including its media type, so the body format is not fixed
     * here.
     */
    @POST("wiki_book_admire")
    Observable<AdmireEntity> addAdmire(@Body RequestBody body);

    /**
     * Wrapping in Response hands the subscriber the status and headers for any HTTP status, with
     * no body parsed; only network failures arrive as errors.
     */
    @DELETE("wiki_book_admire/{id}")
    @Headers("Connection:close")
    Observable<Response<Void>> deleteAdmire(@Path("id") long id);

    @POST("user_action_log")
    Observable<MessageResponse> postUserActionLog(@Body RequestBody body);

    /**
     * Posts to the same route as postUserActionLog; the two differ only in the type the reply is
     * parsed into.
     */
    @POST("user_action_log")
    Observable<UserActionEntity> postUserAction(@Body RequestBody body);

    @GET("setting")
    Observable<List<ComicInfo>> getSetting(@Query("name") String settingName);

    @GET("user_action_log")
    @Headers("Connection:close")
    Observable<List<UserActionEntity>> getUserActionLogs(@Query("page") int page, @Query("per_page") int perPage);

    /**
     * Uses the same route as getUserActionLogsByParam, but here param is a String and a time
     * filter is added; every value is sent as query text.
     */
    @GET("user_action_log")
    @Headers("Connection:close")
    Observable<List<UserActionEntity>> getUserActionLogsByTime(@Query("pl_stage") String plStage, @Query("param") String param, @Query("time") String time);

    @GET("user_action_log")
    @Headers("Connection:close")
    Observable<List<UserActionEntity>> getUserActionLogsByParam(@Query("pl_stage") String plStage, @Query("param") long param);

    /**
     * Retrofit drops a null query value, so with harmony null, page 2 and perPage 20 the request
     * is wiki_book_relation?page=2&per_page=20.
     */
    @GET("wiki_book_relation")
    Observable<List<ComicInfo>> getRelationsByHarmony(@Query("harmony") Integer harmony, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Sends is_read as a form field in a PUT to the relation with the given id.
     */
    @FormUrlEncoded
    @PUT("wiki_book_relation/{id}")
    Observable<ComicBean> updateBookRelation(@Path("id") long id, @Field("is_read") int isRead);

    @Headers("Connection:close")
    @GET("wiki_book_relation")
    Observable<List<ComicInfo>> getBookRelations(@Query("book_id") long bookId);

    @Headers("Connection:close")
    @DELETE("wiki_book_relation/{id}")
    Observable<Response<Void>> deleteBookRelation(@Path("id") long id);

    @FormUrlEncoded
    @Headers("Connection:close")
    @POST("wiki_book_relation")
    Observable<BookSubscriptionEntity> subscribeBook(@Field("book_id") long bookId);

    @GET("session")
    Observable<User> getSession();

    /**
     * Sends url_version:v0 as a request header, and type in the query string.
     */
    @GET("login")
    @Headers("url_version:v0")
    Observable<User> login(@Query("type") String type);

    /**
     * Token, type and packname all go in the query string of the same GET login route.
     */
    @GET("login")
    @Headers("url_version:v0")
    Observable<User> loginByToken(@Query("token") String token, @Query("type") String type, @Query("packname") String packname);

    /**
     * Email and password travel in a form body, so they stay out of the request URL.
     */
    @FormUrlEncoded
    @POST("login")
    @Headers("url_version:v0")
    Observable<User> loginByEmail(@Field("user_email") String userEmail, @Field("password") String password, @Query("type") String loginType, @Query("packname") String packageName);

    /**
     * Same credentials as loginByEmail, posted to the session route instead.
     */
    @FormUrlEncoded
    @Headers("Connection:close")
    @POST("session")
    Observable<User> createSession(@Field("user_email") String userName, @Field("password") String password);

    @Headers("Connection:close")
    @DELETE("session/{id}")
    Observable<Response<Void>> deleteSession(@Path("id") long id);

    @FormUrlEncoded
    @Headers("Connection:close")
    @POST("user")
    Observable<User> createUser(@Field("user_email") String email, @Field("password") String password, @Field("avatar") String nickname, @Field("param") String params);

    @GET("reset_verfiy_email")
    @Headers("url_version:v0")
    Observable<ComicBean> resetVerifyEmail(@Query("user_email") String email);

    @GET("user/{id}")
    Observable<User> getUser(@Path("id") long id);

    /**
     * The three PUTs to user/{id} each send a single form field, either the nickname, harmony or
     * avatar, for the user with that id.
     */
    @FormUrlEncoded
    @PUT("user/{id}")
    Observable<User> updateUserNickname(@Path("id") long id, @Field("user_nickname") String nickname);

    @FormUrlEncoded
    @PUT("user/{id}")
    Observable<User> updateUserHarmony(@Path("id") long id, @Field("harmony") int maturation);

    @FormUrlEncoded
    @PUT("user/{id}")
    Observable<User> updateUserAvatar(@Path("id") long id, @Field("avatar") String avatarUrl);

    /**
     * Creates an order from a goods id and a package name, both sent as form fields.
     */
    @FormUrlEncoded
    @POST("order_info")
    Observable<OrderEntity> createOrder(@Field("goods_id") long goodsId, @Field("package_name") String packageName);

    /**
     * The path carries the numeric order id, while the form carries the order_id string,
     * purchase_token and pay_status.
     */
    @FormUrlEncoded
    @PUT("order_info/{id}")
    Observable<OrderEntity> updateOrder(@Path("id") long orderId, @Field("order_id") String orderNo, @Field("purchase_token") String purchaseToken, @Field("pay_status") int status);
}
