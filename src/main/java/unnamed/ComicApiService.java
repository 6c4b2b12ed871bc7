/*
 * Declares the HTTP API for books, chapters, pictures, articles, comments, settings and feedback
 * as a Retrofit interface, whose implementation Retrofit generates from the annotations. Each path
 * is relative and resolves against the base URL of the Retrofit instance that builds it. Nearly
 * every method returns an RxJava Observable, which sends its request only when subscribed and
 * sends it again on each new subscription. Several endpoints back more than one method, such as
 * the wiki_book listings and setting, so the query set or the declared return type is what
 * separates those calls.
 */
package unnamed;

import com.dordenix.network.entity.AppVersionEntity;
import com.dordenix.network.entity.ArticleCategoryEntity;
import com.dordenix.network.entity.ArticleEntity;
import com.dordenix.network.entity.BookUpdateCount;
import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.CommentEntity;
import com.dordenix.network.entity.FeedbackEntity;
import com.dordenix.network.entity.GenresUploadEntity;
import com.dordenix.network.entity.GoodsEntity;
import com.dordenix.network.entity.HomeMainJsonEntity;
import com.dordenix.network.entity.IndexListBean;
import com.dordenix.network.entity.Installation;
import com.dordenix.network.entity.MessageFlowEntity;
import com.dordenix.network.entity.MessageResponse;
import com.dordenix.network.entity.PicInfo;
import com.dordenix.network.entity.ResultData;
import com.dordenix.network.entity.ResultListData;
import com.dordenix.network.entity.Token;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

public interface ComicApiService {
    /**
     * Sends the given string as the Authorization header exactly as passed. Because it returns a
     * Call, nothing is sent until the caller runs execute or enqueue, which allows a synchronous
     * token fetch that getAccessTokenObservable cannot give.
     */
    @GET("accessToKen")
    Call<Token> getAccessToken(@Header("Authorization") String sourceToken);

    @GET("index")
    Observable<HomeMainJsonEntity> getHomeIndex(@Query("lang_id") int langid, @Query("reader_id") int reader_id, @Query("lang") String lang);

    @GET("index_list")
    Observable<List<IndexListBean>> getIndexList(@Query("tpl_id") int tpl_id, @Query("per_page") int perPage, @Query("page") int page);

    /**
     * The wiki_book listing methods below, and searchComics, hit one endpoint and differ only in
     * which filters they send, so a null String filter leaves that pair out.
     */
    @GET("wiki_book")
    Observable<List<ComicInfo>> getComicsByExtendedTags(@Query("tags_e") String tagsE, @Query("order") String order, @Query("page") int page, @Query("per_page") int per_page, @Query("lang") String lang);

    @GET("wiki_book")
    Observable<List<ComicInfo>> getComicsByOrder(@Query("order") String order, @Query("page") int page, @Query("per_page") int per_page, @Query("lang") String lang, @Query("provider") String provider);

    @GET("wiki_book")
        Observable<List<ComicInfo>> getComicsByTags(@Query("tags") String tags, @Query("order") String order, @Query("page") int page, @Query("per_page") int per_page, @Query("lang") String lang, @Query("provider") String provider);

    /**
     * The id fills the path segment, so getComicById(42) requests wiki_book/42.
     */
    @GET("wiki_book/{id}")
    Observable<ComicInfo> getComicById(@Path("id") long bookId);

    /**
     * Paging is driven by page and per_page, and order is passed through as given.
     */
    @GET("wiki_book_chapter")
    Observable<List<ChapterInfo>> getChaptersByBook(@Query("book_id") long bookId, @Query("page") int page, @Query("per_page") int perPage, @Query("order") String order);

    @GET("wiki_book_chapter/{id}")
    Observable<ChapterInfo> getChapter(@Path("id") long chapterId);

    @GET("wiki_book_pic")
    Observable<List<PicInfo>> getPicsByChapter(@Query("chapter_id") long chapterId, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * The setting endpoint also backs getSettingValues, getSettingByName and getAppVersion, and
     * each converts the same kind of reply into a different declared type.
     */
    @GET("setting")
    Observable<ComicBean> getSettings();

    @GET("time")
    Observable<Long> getServerTime();

    /**
     * With a null harmony the query is dropped, which makes this request the same as getGenres.
     */
    @GET("wiki_book_tag")
    Observable<List<GenresUploadEntity>> getGenresByHarmony(@Query("harmony") String harmonyType);

    @GET("wiki_book_tag")
    Observable<List<GenresUploadEntity>> getGenres();

    @Headers({"url_version:v0"})
    @GET("relation_book_update_change")
    Observable<ComicBean> getRelationBookUpdateChanges(@Query("harmony") int harmonyType);

    @GET("setting")
    Observable<List<String>> getSettingValues(@Query("name") String key);

    @GET("setting")
    Observable<ComicBean> getSettingByName(@Query("name") String key);

    @FormUrlEncoded
    @POST("installation")
    Observable<Installation> registerInstallation(@Field("installation_id") String installationId, @Field("time_zone") String timeZone);

    @GET("bookrack")
    @Headers({"url_version:v0"})
    Observable<BookUpdateCount> getBookUpdateCount();

    /**
     * The portal endpoints parse into ResultListData or ResultData wrappers rather than bare
     * lists, so callers unwrap the payload.
     */
    @GET("portal_post")
    Observable<ResultListData<ArticleEntity>> getArticlesByCategory(@Query("category_id") long categoryId,
                                                                    @Query("per_page") int per_page,
                                                                    @Query("page") int page);

    @GET("portal_category")
    Observable<ResultListData<ArticleCategoryEntity>> getArticleCategories();

    @GET("portal_post/{id}")
    Observable<ResultData<ArticleEntity>> getArticle(@Path("id") long id);

    /**
     * update book info
     *
     * @param bookId           book id
     * @param requestBookution the update book info
     * @return the updated comic info
     */
    @PUT("wiki_book/{id}")
    Observable<ComicInfo> updateComic(@Path("id") long bookId, @Body RequestBody requestBookution);

    /**
     * The entity is written as the request body by the converter registered on the Retrofit
     * instance.
     */
    @POST("messflow")
    Observable<ComicBean> sendMessageFlow(@Body MessageFlowEntity messageInfo);

    @Headers({"url_version:v0"})
    @GET("portal_comment")
    Observable<ResultListData<CommentEntity>> getComments(@Query("post_id") long articleId,
                                                          @Query("page") int curPage,
                                                          @Query("per_page") int perPage);

    /**
     * Same endpoint as getComments, with parent_id added to narrow the listing to replies under
     * one comment.
     */
    @Headers({"url_version:v0"})
    @GET("portal_comment")
    Observable<ResultListData<CommentEntity>> getCommentReplies(@Query("post_id") long articleId,
                                                                @Query("parent_id") long commentId,
                                                                @Query("page") int page,
                                                                @Query("per_page") int pageSize);

    /**
     * parentId and toUserId are boxed so they can be null, and a null field is left out of the
     * form, so a top-level comment sends only post_id and content.
     */
    @FormUrlEncoded
    @POST("portal_comment")
    Observable<ResultData<CommentEntity>> postComment(@Field("post_id") long articleId,
                                                      @Field("content") String content,
                                                      @Field("parent_id") Long parentId,
                                                      @Field("to_user_id") Long toUserId);

    /**
     * 上传漫画图片
     *
     * @param information 图片内容
     * @return upload image result
     */
    @POST("wiki_book_pic")
    Observable<MessageResponse> uploadPic(@Body RequestBody information);

    /**
     * 新建章节
     *
     * @param entity 章节内容
     * @return the created chapter
     */
    @POST("wiki_book_chapter")
    Observable<ChapterInfo> createChapter(@Body RequestBody entity);

    /**
     * 上传漫画信息
     *
     * @param information 漫画信息
     * @return the created comic info
     */
    @POST("wiki_book")
    Observable<ComicInfo> createComic(@Body RequestBody information);

    /**
     * limit sets how many books to ask for, and a null harmony omits that filter.
     */
    @Headers({"url_version:v0"})
    @GET("get_rand_books")
    Observable<List<ComicInfo>> getRandomBooks(@Query("limit") int limit, @Query("harmony") String harmonyType);

    /**
     * Same request as getRandomBooks plus is_rand, which is always sent because it is a primitive
     * int.
     */
    @Headers({"url_version:v0"})
    @GET("get_rand_books")
    Observable<List<ComicInfo>> getRandomBooksFiltered(@Query("limit") int limit, @Query("harmony") String harmonyType, @Query("is_rand") int isRand);

    /**
     * book_ids travels as one form field, so the caller must put all ids into a single string.
     */
    @FormUrlEncoded
    @POST("portal_post")
    Observable<ComicBean> createArticle(@Field("post_title") String title,
                                        @Field("post_content") String content,
                                        @Field("category_id") long categoryId,
                                        @Field("book_ids") String bookIds);

    @GET("goods")
    Observable<List<GoodsEntity>> getGoodsByPackageName(@Query("package_name") String packageName);

    /**
     * Reuses the setting endpoint, parsing the reply for the given name into AppVersionEntity.
     */
    @GET("setting")
    Observable<AppVersionEntity> getAppVersion(@Query("name") String name);

    /**
     * Sends seven form fields, and any null argument, such as a missing picUrl, is dropped from
     * the body.
     */
    @FormUrlEncoded
    @POST("bug_log")
    Observable<FeedbackEntity> submitFeedback(@Field("content") String content,
                                     @Field("contact") String contact,
                                     @Field("os") String systemName,
                                     @Field("os_version") String systemVersion,
                                     @Field("device") String deviceModel,
                                     @Field("version") String appVersion,
                                     @Field("pic") String picUrl);

    /**
     * Same token request as getAccessToken, but it fires on subscription and repeats on each new
     * subscription.
     */
    @GET("accessToKen")
    Observable<Token> getAccessTokenObservable(@Header("Authorization") String token);

    @GET("wiki_book")
    Observable<List<ComicInfo>> getComicsByType(@Query("order") String order, @Query("type") String type, @Query("page") int page, @Query("per_page") int perPage, @Query("lang") String lang);

    /**
     * Same as getComicsByType with provider added.
     */
    @GET("wiki_book")
    Observable<List<ComicInfo>> getComicsByTypeAndProvider(@Query("order") String order, @Query("type") String type, @Query("page") int page, @Query("per_page") int perPage, @Query("lang") String lang, @Query("provider") String provider);

    /**
     * The search text goes in q and is percent-encoded by Retrofit, so spaces and non-ASCII names
     * reach the server intact.
     */
    @GET("wiki_book")
    Observable<List<ComicInfo>> searchComics(@Query("q") String name, @Query("page") int page, @Query("per_page") int perPage, @Query("lang") String language, @Query("provider") String provider);
}
