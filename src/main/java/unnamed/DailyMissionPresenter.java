/*
 * Runs the user's daily mission requests and reports each result to the ChapterTaskView as an
 * integer state: -1 after a successful action or a non-empty state list, -2 on failure, and 0 or 1
 * for the other cases. Several loaders chain into a second request: loadCheckInState into
 * loadCheckInProgress and then checkSignInTimeout, loadAdmireProgress into loadAdmireState,
 * loadInviteState into loadInviteProgress, and loadReadState into checkTodayRead. Each public
 * method returns at once, with no view call, when UserManager has no user. The presenter keeps no
 * fields; everything it needs comes from the user manager, the view and each request's own
 * response.
 */
package unnamed;

import android.support.v7.app.AppCompatActivity;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.App;
import com.dordenix.dordenix.mvp.LifecyclePresenter;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.AdmireEntity;
import com.dordenix.network.entity.DailyMission;
import com.dordenix.network.entity.UserActionEntity;
import com.dordenix.network.entity.event.UserStateChangeEvent;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.ErrorParser;
import com.dordenix.network.utils.RetryOnErrorFunction;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Runs daily mission requests for the logged-in user and maps each result to a state code on the
 * view; bindLifecycle ties every subscription to the activity lifecycle.
 */
public class DailyMissionPresenter extends LifecyclePresenter<ChapterTaskView> {
    /**
     * The activity is passed straight to LifecyclePresenter; this class adds no state of its own.
     */
    public DailyMissionPresenter(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Only checkIn and checkSignInTimeout add RetryOnErrorFunction, so a failed check-in is
     * retried before the error consumer runs. The other mission writes report their first failure
     * directly.
     */
    public void checkIn() {
        if (UserManager.getUser() == null) {
            return;
        }
        DailyMission.checkIn()
                .retryWhen(new RetryOnErrorFunction())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    // Every consumer in this class follows the same pattern: accept receives an
                    // untyped Object, casts it to the type the request emits and hands it to a
                    // typed helper. A wrong cast shows up here as a ClassCastException.
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((UserActionEntity) o);
                    }

                    public void onResult(UserActionEntity user) throws Exception {
                        // The event is posted before the view is updated, so any EventBus
                        // subscriber to UserStateChangeEvent hears about the new check-in along
                        // with this screen.
                        EventBus.getDefault().post(new UserStateChangeEvent());
                        getView().onCheckInResult(-1);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    // Only two server error codes reach the user. Code 40000 becomes view state
                    // -2, and code 2 shows the repeat-sign-in toast without telling the view. Any
                    // other code is only logged, so the view keeps whatever state it had.
                    public void onError(Throwable throwable) throws Exception {
                        MessageUtils.logDebug(throwable.getMessage());
                        int errorCode = ErrorParser.getErrorCode(throwable);
                        if (errorCode == 40000) {
                            getView().onCheckInResult(-2);
                        } else if (errorCode == 2) {
                            MessageUtils.showToastNormal(App.instance.getString(R.string.mission_signin_repeat));
                        }
                    }
                });
    }

    /**
     * There is no retry here. The single result is sent straight to setAdmireState: -1 with an
     * empty label on success, or -2 with the throwable's message, which may be null.
     */
    public void requestAdmireMission() {
        if (UserManager.getUser() == null) {
            return;
        }
        DailyMission.admireMission()
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((UserActionEntity) o);
                    }

                    public void onResult(UserActionEntity user) throws Exception {
                        getView().setAdmireState(-1, "");
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        MessageUtils.logDebug(throwable.getMessage());
                        getView().setAdmireState(-2, throwable.getMessage());
                    }
                });
    }

    /**
     * Works like requestAdmireMission but reports through setReadState. The debug line is logged
     * before the request is made, not after it returns.
     */
    public void requestReadMission() {
        if (UserManager.getUser() == null) {
            return;
        }
        MessageUtils.logDebug("read mission");
        DailyMission.readMission()
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((UserActionEntity) o);
                    }

                    public void onResult(UserActionEntity user) throws Exception {
                        getView().setReadState(-1, "");
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        MessageUtils.logDebug(throwable.getMessage());
                        getView().setReadState(-2, throwable.getMessage());
                    }
                });
    }

    /**
     * Same shape as the other mission writes, reporting -1 or -2 through setInviteState.
     */
    public void requestInviteMission() {
        if (UserManager.getUser() == null) {
            return;
        }
        DailyMission.inviteMission()
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((UserActionEntity) o);
                    }

                    public void onResult(UserActionEntity user) throws Exception {
                        getView().setInviteState(-1, "");
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        MessageUtils.logDebug(throwable.getMessage());
                        getView().setInviteState(-2, throwable.getMessage());
                    }
                });
    }

    /**
     * Private, and called only after loadCheckInState succeeds, so it never runs after a failed
     * state query. A failure here goes to onCheckInStatus with -2 and an empty message, not to
     * updateCheckInDays.
     */
    private void loadCheckInProgress() {
        if (UserManager.getUser() == null) {
            return;
        }
        DailyMission.getCheckInProgress()
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The raw List cast is unchecked; the elements are assumed to be
                        // UserActionEntity when onResult reads them.
                        onResult((List) o);
                    }

                    public void onResult(List<UserActionEntity> userActionEntities) throws Exception {
                        //大于0时再检查是否超过时间
                        if (userActionEntities.size() > 0) {
                            // Only the first entry is used: its param string is parsed as the day
                            // count, and its update_time is the reference for the timeout. For
                            // example, param "5" with update_time 1000 calls checkSignInTimeout(5,
                            // 1000). A param that is not a decimal integer makes Integer.parseInt
                            // throw.
                            checkSignInTimeout(Integer.parseInt(userActionEntities.get(0).getParam()), userActionEntities.get(0).getUpdate_time());
                        } else {
                            // No progress entries means a streak of zero days, with no server-time
                            // lookup.
                            getView().updateCheckInDays(0);
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        getView().onCheckInStatus(-2, "");
                    }
                });
    }

    /**
     * Fetches the current server time from the cache store, retrying on error and applying the
     * shared scheduler transformer. It then decides whether the stored day count still holds. The
     * count is reset to 0 once the gap reaches the limit; otherwise the given state is reported
     * unchanged.
     */
    private void checkSignInTimeout(final int state, final long updateTime) {
        AppConfig.getCacheStore()
                .getServerTime()
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((Long) o);
                    }

                    public void onResult(Long aLong) throws Exception {
                        // 172800 seconds = 48 hours
                        if (aLong - updateTime >= 172800) {
                            getView().updateCheckInDays(0);
                        } else {
                            getView().updateCheckInDays(state);
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        // If the server time cannot be read even after retries, the stored count
                        // is shown as if it had not timed out.
                        getView().updateCheckInDays(state);
                    }
                });
    }

    /**
     * A non-empty list reports status -1 and an empty one reports 1. In both cases
     * loadCheckInProgress follows, so the view gets a status call and then, asynchronously, a
     * day-count call.
     */
    public void loadCheckInState() {
        if (UserManager.getUser() == null) {
            return;
        }
        DailyMission.getCheckInState()
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((List) o);
                    }

                    public void onResult(List<UserActionEntity> userActionEntities) throws Exception {
                        if (userActionEntities.size() > 0) {
                            getView().onCheckInStatus(-1, "");
                        } else {
                            getView().onCheckInStatus(1, "");
                        }
                        loadCheckInProgress();
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    // On failure the progress load is skipped entirely, so updateCheckInDays is
                    // not called for this refresh.
                    public void onError(Throwable throwable) throws Exception {
                        MessageUtils.logDebug("getCheckInState:" + throwable.getMessage());
                        getView().onCheckInStatus(-2, throwable.getMessage());
                    }
                });
    }

    /**
     * Three admire entries is the threshold. At 3 or more, the final state comes from
     * loadAdmireState. Below it, the view gets state 0 and a count label; for example, 2 entries
     * produce "2/3". An empty list produces "0/3".
     */
    public void loadAdmireProgress() {
        if (UserManager.getUser() == null) {
            return;
        }
        DailyMission.getAdmireProgress()
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((List) o);
                    }

                    public void onResult(List<AdmireEntity> admireEntities) throws Exception {
                        MessageUtils.logDebug("getAdmireProgress:" + admireEntities.size());
                        if (admireEntities.size() >= 3) {
                            loadAdmireState();
                        } else {
                            getView().setAdmireState(0, admireEntities.size() + "/3");
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        MessageUtils.logDebug("getAdmireProgress:" + throwable.getMessage());
                        getView().setAdmireState(-2, throwable.getMessage());
                    }
                });
    }

    /**
     * Public so it can be called directly as well as from loadAdmireProgress. A non-empty list
     * reports -1 and an empty one reports 1.
     */
    public void loadAdmireState() {
        if (UserManager.getUser() == null) {
            return;
        }
        DailyMission.getAdmireMissionState()
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((List) o);
                    }

                    public void onResult(List<UserActionEntity> userActionEntities) throws Exception {
                        if (userActionEntities.size() > 0) {
                            getView().setAdmireState(-1, "");
                        } else {
                            getView().setAdmireState(1, "");
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        // Unlike the other error paths, this one is not logged before the view is
                        // told.
                        getView().setAdmireState(-2, throwable.getMessage());
                    }
                });
    }

    /**
     * A non-empty list maps to 1 here, not -1 as in the state queries, and an empty list maps to
     * 0. The view can therefore tell in-progress counts apart from the state results.
     */
    public void loadInviteProgress() {
        if (UserManager.getUser() == null) {
            return;
        }
        DailyMission.getInviteProgress()
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((List) o);
                    }

                    public void onResult(List<UserActionEntity> userActionEntities) throws Exception {
                        if (userActionEntities.size() > 0) {
                            getView().setInviteState(1, "");
                        } else {
                            getView().setInviteState(0, "");
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        MessageUtils.logDebug("getInviteProgess:" + throwable.getMessage());
                        getView().setInviteState(-2, throwable.getMessage());
                    }
                });
    }

    /**
     * The state is queried first, and progress is fetched only when the state list is empty. This
     * is the reverse of the admire chain, where progress decides whether the state is fetched.
     */
    public void loadInviteState() {
        if (UserManager.getUser() == null) {
            return;
        }
        DailyMission.getInviteState()
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((List) o);
                    }

                    public void onResult(List<UserActionEntity> userActionEntities) throws Exception {
                        if (userActionEntities.size() > 0) {
                            getView().setInviteState(-1, "");
                        } else {
                            loadInviteProgress();
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    // A failure here stops the chain, so loadInviteProgress does not run.
                    public void onError(Throwable throwable) throws Exception {
                        MessageUtils.logDebug("getInviteState:" + throwable.getMessage());
                        getView().setInviteState(-2, throwable.getMessage());
                    }
                });
    }

    /**
     * Explicitly moves delivery to the Android main thread before the view is touched. Only this
     * method and loadReadState add that step themselves. true reports 1 and false reports 0.
     */
    public void checkTodayRead() {
        if (UserManager.getUser() == null) {
            return;
        }
        DailyMission.isTodayRead()
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((Boolean) o);
                    }

                    public void onResult(Boolean aBoolean) throws Exception {
                        MessageUtils.logDebug("isTodayRead:" + aBoolean);
                        if (aBoolean) {
                            getView().setReadState(1, "");
                        } else {
                            getView().setReadState(0, "");
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    // The error is logged at error level, and the view gets -2 with an empty
                    // message instead of the throwable's text.
                    public void onError(Throwable throwable) throws Exception {
                        MessageUtils.logError("getReadProgress  :" + throwable.getMessage());
                        getView().setReadState(-2, "");
                    }
                });
    }

    /**
     * A non-empty state list means the read mission is finished (-1). An empty one falls through
     * to checkTodayRead, which then reports 0 or 1.
     */
    public void loadReadState() {
        if (UserManager.getUser() == null) {
            return;
        }
        DailyMission.getReadMissionState()
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((List) o);
                    }

                    public void onResult(List<UserActionEntity> userActionEntities) throws Exception {
                        MessageUtils.logDebug("getReadState:" + userActionEntities.size());
                        if (userActionEntities.size() > 0) {
                            getView().setReadState(-1, "");
                        } else {
                            checkTodayRead();
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    // Like checkTodayRead, this reports -2 with an empty message. A failure here
                    // means checkTodayRead is never reached.
                    public void onError(Throwable throwable) throws Exception {
                        MessageUtils.logError("getReadProgress  :" + throwable.getMessage());
                        getView().setReadState(-2, "");
                    }
                });
    }

}
