/*
 * Keeps the signed-in User in UserDataStore and in step with the server through RxJava calls on
 * the API service. refreshUser and loadUser fetch a user and save it, login sends a password for
 * the stored user and saves the reply, and logout wipes stored data and cookies. State changes are
 * broadcast as UserStateChangeEvent on the default EventBus, so screens react without holding
 * references here. getUser reads the store on every call rather than caching.
 */
package com.dordenix.network.user;

import android.text.TextUtils;

import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.Installation;
import com.dordenix.network.entity.event.UserStateChangeEvent;
import com.dordenix.network.utils.BaseObserver;
import com.dordenix.network.utils.ErrorParser;
import com.dordenix.network.utils.RetryOnErrorFunction;
import com.dordenix.network.utils.UserDataStore;

import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppConfig;
import unnamed.ApiClientHolder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import unnamed.ResultConsumer;
import io.reactivex.schedulers.Schedulers;

public class UserManager {

    /**
     * Casts whatever the store returns to User; isVipActive treats a null result as no signed-in
     * user.
     */
    public static User getUser() {
        return (User) UserDataStore.getObject(AppConfig.getContext());
    }

    /**
     * Saves the session user and, when notify is true, posts a UserStateChangeEvent carrying
     * forceRefresh; failed requests go through RetryOnErrorFunction before the error consumer sees
     * them.
     */
    public static void refreshUser(long userId, final boolean notify, final boolean forceRefresh) {
        AppConfig.getApiService().getSession()
                .compose(SchedulerTransformerFactory.create())
                .retryWhen(new RetryOnErrorFunction())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleUser((User) o);
                    }

                    public void handleUser(final User user) throws Exception {
                        UserManager.saveUser(user);

                        if (notify) {
                            final UserStateChangeEvent event = new UserStateChangeEvent(forceRefresh);
                            // The shell mode change is flagged in both branches; only the mode
                            // differs: harmony 1 gives shellMode false, while harmony 0 or 2 gives
                            // true.
                            if (user.getHarmony() == 1) {
                                event.setShellModeChange(true);
                                event.setShellMode(false);
                            } else {
                                event.setShellModeChange(true);
                                event.setShellMode(true);
                            }
                            // Posted after saveUser, so subscribers that call getUser see the new
                            // data.
                            EventBus.getDefault().post(event);
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error) throws Exception {
                        // 403: the session is no longer valid
                        if (ErrorParser.getErrorCode(error) == 403) {
                            UserManager.logout();
                        }
                    }
                });
    }


    /**
     * Nothing is requested until the caller subscribes; the returned Observable emits the fetched
     * user after it has been saved.
     */
    public static Observable<User> loadUser(long userId) {
        return AppConfig.getApiService().getUser(userId)
                .retryWhen(new RetryOnErrorFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return mapUser((User) o);
                    }

                    public User mapUser(User user) throws Exception {
                        UserManager.saveUser(user);
                        return user;
                    }
                });
    }

    public static void saveUser(User user) {
        UserDataStore.saveObject(AppConfig.getContext(), user);
    }

    /**
     * Clears stored data and cookies before posting the event, so listeners that call getUser
     * already see the logged-out state.
     */
    public static void logout() {
        UserDataStore.clearUserData(AppConfig.getContext());
        ApiClientHolder.clearCookies();
        EventBus.getDefault().post(new UserStateChangeEvent());
    }

    public static boolean isVipActive() {
        User user = getUser();
        // expire_time is in seconds, so 1000 becomes 1000000 ms; the user counts as VIP only while
        // that product exceeds the current time in milliseconds.
        return user != null && getUser().getExpireTime() * 1000 > System.currentTimeMillis();
    }

    public static void login(String password, final UserCallback callback) {
        // Requires a stored user: if getUser() returns null, getId() throws before any request is
        // sent. The reply replaces the stored user before onSuccess runs.
        AppConfig.getApiService().updateUserAvatar(getUser().getId(), password)
                .compose(SchedulerTransformerFactory.create())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleUser((User) o);
                    }

                    public void handleUser(final User user) throws Exception {
                        UserManager.saveUser(user);
                        callback.onSuccess(user);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error) throws Exception {
                        // Forwards only the message text, which is null for exceptions created
                        // without one.
                        callback.onFailure(error.getMessage());
                    }
                });
    }

    public static void registerInstallation(String installationId) {
        // A null or empty id returns without sending a request.
        if (TextUtils.isEmpty(installationId)) {
            return;
        }

        // The device's default time zone ID, such as "Europe/Paris", is sent along with the
        // installation id.
        AppConfig.getCacheStore().registerInstallation(installationId, TimeZone.getDefault().getID())
                .compose(SchedulerTransformerFactory.create())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onNext(Object next) {
                        handleInstallation((Installation) next);
                    }

                    // The registration result is not used.
                    public void handleInstallation(Installation installation) {
                    }
                });
    }

    /**
     * Receives login results: onSuccess gets the user after it has been saved, onFailure gets the
     * error's message.
     */
    public interface UserCallback {

        void onSuccess(User user);

        void onFailure(String message);
    }
}
