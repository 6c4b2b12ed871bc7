package unnamed;

import com.dordenix.network.entity.AdmireEntity;
import com.dordenix.network.entity.BookSubscriptionEntity;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.MessageResponse;
import com.dordenix.network.entity.OrderEntity;
import com.dordenix.network.entity.UserActionEntity;
import com.dordenix.network.user.User;

import retrofit2.Response;

import java.util.List;

/**
 * Endpoint paths are relative, so the base URL comes from whoever builds this service. Methods
 * marked FormUrlEncoded send Field values as a form body; the others send Query values in the URL
 * or a PostBody.
 */
public interface ApiService {
    /**
     * Sends a Connection close header, so the connection is not reused after this call.
     */
    @Get("wiki_book_admire")
    @Headers("Connection:close")
    Observable<List<AdmireEntity>> getAdmires(@Query("book_id") long bookId);

    @Get("wiki_book_admire")
    @Headers("Connection:close")
    Observable<List<AdmireEntity>> getAdmiresSince(@Query("time") String startTime);

    @Post("wiki_book_admire")
    Observable<AdmireEntity> addAdmire(@Body PostBody body);

    /**
     * Response<Void> lets the caller check the HTTP status of the delete even when no body is
     * returned.
     */
    @Delete("wiki_book_admire/{id}")
    @Headers("Connection:close")
    Observable<Response<Void>> deleteAdmire(@Path("id") long id);

    /**
     * Same endpoint as postUserAction; only the type the reply is parsed into differs.
     */
    @Post("user_action_log")
    Observable<MessageResponse> postUserActionLog(@Body PostBody body);

    @Post("user_action_log")
    Observable<UserActionEntity> postUserAction(@Body PostBody body);

    @Get("setting")
    Observable<List<ComicInfo>> getSetting(@Query("name") String settingName);

    @Get("user_action_log")
    @Headers("Connection:close")
    Observable<List<UserActionEntity>> getUserActionLogs(@Query("page") int page, @Query("per_page") int perPage);

    @Get("user_action_log")
    @Headers("Connection:close")
    Observable<List<UserActionEntity>> getUserActionLogsByTime(@Query("pl_stage") String plStage, @Query("param") String param, @Query("time") String time);

    @Get("user_action_log")
    @Headers("Connection:close")
    Observable<List<UserActionEntity>> getUserActionLogsByParam(@Query("pl_stage") String plStage, @Query("param") long param);

    /**
     * Boxed Integer, so harmony can be passed as null to leave it unset.
     */
    @Get("wiki_book_relation")
    Observable<List<ComicInfo>> getRelationsByHarmony(@Query("harmony") Integer harmony, @Query("page") int page, @Query("per_page") int perPage);

    @FormUrlEncoded
    @Put("wiki_book_relation/{id}")
    Observable<ComicBean> updateBookRelation(@Path("id") long id, @Field("is_read") int isRead);

    @Headers("Connection:close")
    @Get("wiki_book_relation")
    Observable<List<ComicInfo>> getBookRelations(@Query("book_id") long bookId);

    @Headers("Connection:close")
    @Delete("wiki_book_relation/{id}")
    Observable<Response<Void>> deleteBookRelation(@Path("id") long id);

    @FormUrlEncoded
    @Headers("Connection:close")
    @Post("wiki_book_relation")
    Observable<BookSubscriptionEntity> subscribeBook(@Field("book_id") long bookId);

    @Get("session")
    Observable<User> getSession();

    /**
     * The url_version value travels as a request header; all login variants share it.
     */
    @Get("login")
    @Headers("url_version:v0")
    Observable<User> login(@Query("type") String type);

    @Get("login")
    @Headers("url_version:v0")
    Observable<User> loginByToken(@Query("token") String token, @Query("type") String type, @Query("packname") String packname);

    /**
     * Email and password are sent as query parameters, so they appear in the request URL.
     */
    @Get("login")
    @Headers("url_version:v0")
    Observable<User> loginByEmail(@Query("user_email") String userEmail, @Query("password") String password, @Query("type") String loginType, @Query("packname") String packageName);

    /**
     * Same credentials as loginByEmail, but sent as a form body.
     */
    @FormUrlEncoded
    @Headers("Connection:close")
    @Post("session")
    Observable<User> createSession(@Field("user_email") String userName, @Field("password") String password);

    @Headers("Connection:close")
    @Delete("session/{id}")
    Observable<Response<Void>> deleteSession(@Path("id") long id);

    @FormUrlEncoded
    @Headers("Connection:close")
    @Post("user")
    Observable<User> createUser(@Field("user_email") String email, @Field("password") String password, @Field("avatar") String nickname, @Field("param") String params);

    @Get("reset_verfiy_email")
    @Headers("url_version:v0")
    Observable<ComicBean> resetVerifyEmail(@Query("user_email") String email);

    @Get("user/{id}")
    Observable<User> getUser(@Path("id") long id);

    /**
     * The three user updates share PUT user/{id} and differ only in which single form field they
     * send.
     */
    @FormUrlEncoded
    @Put("user/{id}")
    Observable<User> updateUserNickname(@Path("id") long id, @Field("user_nickname") String nickname);

    @FormUrlEncoded
    @Put("user/{id}")
    Observable<User> updateUserHarmony(@Path("id") long id, @Field("harmony") int maturation);

    @FormUrlEncoded
    @Put("user/{id}")
    Observable<User> updateUserAvatar(@Path("id") long id, @Field("avatar") String avatarUrl);

    @FormUrlEncoded
    @Post("order_info")
    Observable<OrderEntity> createOrder(@Field("goods_id") long goodsId, @Field("package_name") String packageName);

    /**
     * The path id is the numeric order id; order_id carries the order number string.
     */
    @FormUrlEncoded
    @Put("order_info/{id}")
    Observable<OrderEntity> updateOrder(@Path("id") long orderId, @Field("order_id") String orderNo, @Field("purchase_token") String purchaseToken, @Field("pay_status") int status);
}
