/*
 * Builds the user's mission and action requests for the API service and reads back their logs.
 * Each posting method puts a pl_stage key, and sometimes a param key, into a JSONObject. It turns
 * that object into a JSON body through creatBody and sends it with postUserAction. The query
 * methods pass the same stage and param strings to getUserActionLogsByTime, with today or null as
 * the time argument. A separate daily reading mark is kept: recordReading stores the server time
 * in ReadRecord, and isTodayRead later compares that stored value with a fresh server time.
 */
package com.dordenix.network.entity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dordenix.network.NetworkInitializer;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.utils.ReadRecord;
import com.dordenix.network.utils.RetryOnErrorFunction;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import unnamed.AppConfig;
import io.reactivex.functions.Function;
import okhttp3.MediaType;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import unnamed.ResultConsumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The constants are the literal strings put on the wire as stage names, JSON keys and time
 * arguments, so changing a value changes what the server receives.
 */
public class DailyMission {
    public final static String register = "register";
    public final static String signin = "signin";
    public final static String app_admire = "app_admire";
    public final static String invite_register = "invite_register";
    public final static String daily = "daily";
    public final static String pl_stage = "pl_stage";
    public final static String param = "param";
    public final static String today = "today";
    public final static String inviter = "inviter";
    public final static String inviter_succ = "inviter_succ";
    public final static String read = "read";
    public final static String read_chapter = "read_chapter";
    public final static String admire_book = "admire_book";
    public final static String video = "video";
    public final static String systemctl = "systemctl";

    /**
     * Posts a signin stage with no param. There is no retryWhen here, so a single failed request
     * reaches the subscriber as an error.
     */
    public static Observable<UserActionEntity> checkIn() {
        JSONObject object = new JSONObject();
        try {
            // If put threw, the exception would only be printed and the body would still be sent
            // with whatever keys were added before it.
            object.put(pl_stage, signin);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = creatBody(object);

        return AppConfig.getApiService().postUserAction(body)
                .compose(SchedulerTransformerFactory.create());
    }

    /**
     * Queries read-stage logs for one book on an io thread. There is no retry and no
     * SchedulerTransformerFactory, so the caller chooses the thread it observes on.
     */
    public static Observable<List<UserActionEntity>> isReadCost(long bookID) {
        return AppConfig.getApiService().getUserActionLogsByParam(read, bookID)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends stage read with the book id as a numeric param. This post has no retry.
     */
    @Deprecated
    public static Observable<UserActionEntity> readCost(long bookID) {
        JSONObject object = new JSONObject();
        try {
            object.put(pl_stage, read);
            object.put(param, bookID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = creatBody(object);

        return AppConfig.getApiService().postUserAction(body)
                .compose(SchedulerTransformerFactory.create());
    }

    /**
     * Marks the daily read mission with stage daily and param read. getReadMissionState queries
     * the same pair for today.
     */
    public static Observable<UserActionEntity> readMission() {
        JSONObject object = new JSONObject();
        try {
            object.put(pl_stage, daily);
            object.put(param, read);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = creatBody(object);
        return AppConfig.getApiService().postUserAction(body)
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create());
    }

    /**
     * Sends the video stage alone, with no param.
     */
    public static Observable<UserActionEntity> videoMission() {
        JSONObject object = new JSONObject();
        try {
            object.put(pl_stage, video);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = creatBody(object);

        return AppConfig.getApiService().postUserAction(body)
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create());
    }

    /**
     * Reports the installed app's version code under the systemctl stage.
     */
    public static Observable<UserActionEntity> postNewVersionBonus() {
        JSONObject object = new JSONObject();
        try {
            object.put(pl_stage, systemctl);
            // Stays 0 and is sent as "0" when getPackageInfo returns null.
            int version = 0;
            // If getPackageInfo throws NameNotFoundException, control jumps to the catch and skips
            // the param put, so the body carries only pl_stage.
            PackageManager pm = NetworkInitializer.getAppContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(NetworkInitializer.getAppContext().getPackageName(), 0);
            if (pi != null) {
                version = pi.versionCode;
            }

            // Concatenation sends the version as a string, for example 42 becomes "42". readCost,
            // by contrast, sends its param as a number.
            object.put(param, version + "");
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        RequestBody body = creatBody(object);
        return AppConfig.getApiService().postUserAction(body)
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create());
    }

    /**
     * Posts inviter_succ. getInviteState reads the same stage back for today.
     */
    public static Observable<UserActionEntity> inviteMission() {
        JSONObject object = new JSONObject();
        try {
            object.put(pl_stage, inviter_succ);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = creatBody(object);

        return AppConfig.getApiService().postUserAction(body)
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create());
    }

    /**
     * Fetches the admires recorded since today, retried and scheduled like the other queries.
     */
    public static Observable<List<AdmireEntity>> getAdmireProgress() {
        return AppConfig.getApiService().getAdmiresSince(today)
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create());
    }

    /**
     * Reads today's daily admire_book logs, the ones admireMission creates.
     */
    public static Observable<List<UserActionEntity>> getAdmireMissionState() {
        return AppConfig.getApiService().getUserActionLogsByTime(daily, admire_book, today)
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create());
    }

    public static Observable<UserActionEntity> admireMission() {
        JSONObject object = new JSONObject();
        try {
            object.put(pl_stage, daily);
            object.put(param, admire_book);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = creatBody(object);

        return AppConfig.getApiService().postUserAction(body)
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create());
    }

    /**
     * Filters by the inviter stage only and passes null where the param would go.
     */
    public static Observable<List<UserActionEntity>> getInviteProgress() {
        return AppConfig.getApiService().getUserActionLogsByTime(inviter, null, today)
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create());
    }

    public static Observable<List<UserActionEntity>> getInviteState() {
        return AppConfig.getApiService().getUserActionLogsByTime(inviter_succ, null, today)
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create());
    }

    /**
     * Passes null instead of today as the time argument, unlike getCheckInState, which narrows the
     * signin logs to today.
     */
    public static Observable<List<UserActionEntity>> getCheckInProgress() {
        return AppConfig.getApiService().getUserActionLogsByTime(signin, null, null)
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create());
    }

    public static Observable<List<UserActionEntity>> getCheckInState() {
        return AppConfig.getApiService().getUserActionLogsByTime(signin, null, today)
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create());
    }

    /**
     * Queries the daily/read pair for today, matching what readMission posts.
     */
    public static Observable<List<UserActionEntity>> getReadMissionState() {
        return AppConfig.getApiService().getUserActionLogsByTime("daily", read, today)
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create());
    }

    /**
     * Sends the app_admire stage with no param.
     */
    public static Observable<UserActionEntity> appRateMission() {
        JSONObject object = new JSONObject();
        try {
            object.put(pl_stage, app_admire);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = creatBody(object);

        return AppConfig.getApiService().postUserAction(body)
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create());
    }

    /**
     * Posts the register stage and, like checkIn, has no retry.
     */
    public static Observable<UserActionEntity> registerMission() {
        JSONObject object = new JSONObject();
        try {
            object.put(pl_stage, register);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = creatBody(object);

        return AppConfig.getApiService().postUserAction(body)
                .compose(SchedulerTransformerFactory.create());
    }

    /**
     * Copies the server time into ReadRecord on an io thread. Errors are retried by
     * RetryOnErrorFunction, and anything that still fails is dropped by the empty error consumer,
     * so callers get no signal.
     */
    public static void recordReading() {
        AppConfig.getCacheStore().getServerTime()
                .retryWhen(new RetryOnErrorFunction())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultConsumer<Long>() {
                    @Override
                    public void accept(Long timeStamp) throws Exception {
                        // This stored value is what isTodayRead reads back through
                        // ReadRecord.getLast.
                        ReadRecord.save(timeStamp);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Emits the result for the latest server time. There is no retry, so a failed server-time
     * fetch reaches the subscriber as an error.
     */
    public static Observable<Boolean> isTodayRead() {
        return AppConfig.getCacheStore().getServerTime()
                .subscribeOn(Schedulers.io())
                .map(new Function<Long, Boolean>() {
                    @Override
                    public Boolean apply(Long readTime) throws Exception {
                        // The comparison is between the locally saved ReadRecord value and the
                        // server's current time, not the device clock. The result is true
                        // only when both fall on the same calendar day.
                        long now = ReadRecord.getLast();
                        // Both values are multiplied by 1000, so they are taken as seconds. For
                        // example, 86400 becomes 86400000 ms, which is one day after the epoch.
                        return isSameDate(new Date(now * 1000), new Date(readTime * 1000));
                    }
                });
    }

    /**
     * Sends the given id under the key book_id. There is no SchedulerTransformerFactory here, so
     * the caller picks the threads.
     */
    public static Observable<AdmireEntity> admireBook(long albumId) {

        JSONObject object = new JSONObject();
        try {
            object.put("book_id", albumId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = creatBody(object);

        return AppConfig.getApiService().addAdmire(body)
                .retryWhen(new RetryOnErrorFunction());
    }

    /**
     * Returns the raw Response with no body, so the caller reads success from its status.
     */
    public static Observable<Response<Void>> unAdmireBook(long bookId) {
        return AppConfig.getApiService().deleteAdmire(bookId)
                .retryWhen(new RetryOnErrorFunction());
    }

    /**
     * Returns the admire list for the book, and the caller decides from its contents whether the
     * book is admired.
     */
    public static Observable<List<AdmireEntity>> isAdmire(long bookId) {
        return AppConfig.getApiService().getAdmires(bookId)
                .retryWhen(new RetryOnErrorFunction());
    }

    /**
     * Calendar.getInstance uses the device's default time zone. For example, 23:30 and 00:10 on
     * the next local day give false even though they are 40 minutes apart.
     */
    private static boolean isSameDate(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        boolean sameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        // Each check is chained with the previous one, so the same month in different years does
        // not count as a match.
        boolean sameMonth = sameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        boolean sameDay = sameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
        return sameDay;
    }

    /**
     * Serializes the object with toString and labels it application/json. Every posting method in
     * this class builds its body here.
     */
    public static RequestBody creatBody(JSONObject object) {
        return RequestBody.create(MediaType.parse("application/json"), object.toString());
    }
}
