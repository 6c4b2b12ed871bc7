package unnamed;

import com.dordenix.dordenix.mvp.MvpView;

public interface ChapterTaskView extends MvpView {
    /**
     * The state codes are the ones DailyMissionPresenter passes: -1 after a successful claim, -2
     * on failure, 0 and 1 for a mission not yet reached or reached.
     */
    void onCheckedIn();
    void onCheckInResult(int state);
    void onCheckInStatus(int status, String msg);
    void updateCheckInDays(int days);
    void setReadState(int state, String msg);
    void setAdmireState(int state, String msg);
    void setInviteState(int state, String msg);
}
