/*
 * Decides whether a chapter must be paid for and posts read-chapter action logs to the API. Both
 * load methods build a JSON body with pl_stage set to read_chapter, send it through
 * postUserActionLog, retry failures with RetryOnErrorFunction and apply the shared scheduler
 * transformer before returning the Observable to the caller.
 */
package com.dordenix.dordenix.utils;

import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.entity.MessageResponse;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.KissLog;
import com.dordenix.network.utils.RetryOnErrorFunction;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import okhttp3.MediaType;
import io.reactivex.Observable;
import okhttp3.RequestBody;

public class ChapterUtils {

    /**
     * Free chapters, with cost 0, and a logged-in user with an active VIP never pay. Otherwise
     * payment is needed only when getUser_action_log returns null.
     */
    public static boolean shouldPay(boolean isSubscribed, ChapterInfo chapterInfo) {
        if (chapterInfo.getCost() == 0) {
            return false;
        }

        if (UserManager.getUser() != null && UserManager.isVipActive()) {
            return false;
        }

        if (chapterInfo.getUser_action_log() == null) {
            return true;
        } else {
            return false;
        }
    }

    public static Observable<MessageResponse> loadChapter(long chapterId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("pl_stage", "read_chapter");
            // A single id is sent as a number, while loadChapters sends its ids as one string.
            obj.put("param", chapterId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = buildRequestBody(obj);
        Observable<MessageResponse> result =  AppConfig.getApiService().postUserActionLog(requestBody)
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.<MessageResponse>create());
        return result;
    }

    public static Observable<MessageResponse> loadChapters(List<Long> chapterIds) {
        JSONObject obj = new JSONObject();
        // Turns the list into comma-separated ids with no spaces: a list printing as "[12, 34]"
        // becomes "12,34", and an empty list becomes an empty string.
        String ids = chapterIds.toString()
                .replace("[", "")
                .replace("]", "")
                .replace(" ", "");
        KissLog.logDebug("ids:" + ids);
        try {
            obj.put("pl_stage", "read_chapter");
            obj.put("param", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = buildRequestBody(obj);
        Observable<MessageResponse> result =  AppConfig.getApiService().postUserActionLog(requestBody)
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.<MessageResponse>create());
        return result;
    }

    /**
     * Sends the JSON text with the application/json media type.
     */
    public static RequestBody buildRequestBody(JSONObject object) {
        return RequestBody.create(MediaType.parse("application/json"), object.toString());
    }
}
