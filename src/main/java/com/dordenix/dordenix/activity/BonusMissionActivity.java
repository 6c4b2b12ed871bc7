/*
 * Runs a daily-bonus screen with a horizontal strip of seven check-in slots and three mission
 * buttons (read, admire, invite). onCreate inflates the layout and binds the views, then initViews
 * wires the click handlers, fills the strip and asks DailyMissionPresenter to load check-in, read,
 * invite and admire state. The presenter answers through the ChapterTaskView callbacks.
 * onCheckInStatus stores checkInState, which updateCheckInDays then reads to pick currentDay and
 * mark slots, so the status must arrive before the day count or the previous status (initially 0)
 * is applied. The set...State callbacks restyle each button and hide its spinner.
 */
package com.dordenix.dordenix.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.adapter.itemBinder.CheckInItemBinder;
import com.dordenix.dordenix.mvp.LifecyclePresenter;
import com.dordenix.dordenix.mvp.MvpActivity;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.StatusBarUtils2;
import com.dordenix.network.user.UserManager;
import com.wang.avi.AVLoadingIndicatorView;

import unnamed.ChapterTaskView;
import unnamed.DailyMissionPresenter;

public class BonusMissionActivity extends MvpActivity implements ChapterTaskView {

    @BindView(R.id.btn_read)
    Button mBtnRead;
    @BindView(R.id.btn_admire)
    Button mBtnAdmire;
    @BindView(R.id.btn_invite)
    Button mBtnInvite;
    @BindView(R.id.btn_rate)
    Button mBtnRate;
    @BindView(R.id.tv_checked_days)
    TextView mTvCheckedDays;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.loading_view_read)
    AVLoadingIndicatorView mLoadingViewRead;
    @BindView(R.id.loading_view_admire)
    AVLoadingIndicatorView mLoadingViewAdmire;
    @BindView(R.id.loading_view_invite)
    AVLoadingIndicatorView mLoadingViewInvite;

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.fl_right)
    FrameLayout mFlRight;
    @BindView(R.id.tv_touch_to_copy_code)
    TextView mTvTouchToCopyCode;
    @BindView(R.id.ll_invite_code)
    LinearLayout mLlInviteCode;

    /**
     * Last status passed to onCheckInStatus, initially 0; updateCheckInDays treats -1 and 1
     * specially and copies the value into the current slot.
     */
    private int checkInState;
    /**
     * Index into the seven check-in items for today's slot. It is set only by updateCheckInDays
     * and read by onCheckInResult, which falls back to slot 0 if no day count has arrived yet.
     */
    private int currentDay = 0;

    /**
     * Every presenter call in this class casts to DailyMissionPresenter, so whatever newPresenter
     * returns must be of that type or those casts throw ClassCastException.
     */
    @Override
    protected LifecyclePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onBaseInit() {
        super.onBaseInit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before ButterKnife.bind looks up the annotated ids.
        // initViews runs after binding because it dereferences those fields.
        setContentView(R.layout.activity_bonus_mission);
        StatusBarUtils2.setStatusBarDarkMode(this, true);

        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        mTvTitle.setText(getString(R.string.daily_bonus));

        // Each mission button hides itself behind its spinner before the request, which also
        // blocks repeat taps. The matching set...State call with -2, -1, 0 or 1 shows the button
        // again.
        mBtnAdmire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnAdmire.setVisibility(View.GONE);
                mLoadingViewAdmire.setVisibility(View.VISIBLE);
                mLoadingViewAdmire.show();
                ((DailyMissionPresenter) presenter).requestAdmireMission();
            }
        });

        mBtnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnRead.setVisibility(View.GONE);
                mLoadingViewRead.setVisibility(View.VISIBLE);
                mLoadingViewRead.show();
                ((DailyMissionPresenter) presenter).requestReadMission();
            }
        });

        mBtnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnInvite.setVisibility(View.GONE);
                mLoadingViewInvite.setVisibility(View.VISIBLE);
                mLoadingViewInvite.show();
                ((DailyMissionPresenter) presenter).requestInviteMission();
            }
        });

        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initHelpers();

        // A horizontal layout manager lays the seven slots out in a single scrolling row.
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Tapping a slot's check-in control forwards to the presenter; the outcome comes back
        // through onCheckInResult.
        adapter.register(CheckInItemBinder.CheckInInfo.class, new CheckInItemBinder(this,
                new CheckInItemBinder.OnCheckInListener() {
                    @Override
                    public void onCheckIn() {
                        //签到
                        ((DailyMissionPresenter) presenter).checkIn();
                    }
                }
        ));
        mRecyclerview.setAdapter(adapter);

        // With no logged-in user the method stops here. The strip gets no items, no state loads
        // start, and the buttons keep their layout defaults.
        if (UserManager.getUser() == null)
            return;
        mTvTouchToCopyCode.setText(getString(R.string.touch_to_copy_code) + UserManager.getUser().getInviterCode());

        // The items are added before the presenter loads are started, so the list already holds
        // seven entries when updateCheckInDays and onCheckInResult index into it.
        loadCheckInItems();

        ((DailyMissionPresenter) presenter).loadCheckInState();
        ((DailyMissionPresenter) presenter).loadReadState();
        ((DailyMissionPresenter) presenter).loadInviteState();
        ((DailyMissionPresenter) presenter).loadAdmireProgress();

    }

    /**
     * Appends seven slots with days 0 to 6, all in state 0, and bonuses 40, 30, 20, 30, 40, 50 and
     * 100. For example, i = 6 matches no branch and falls to the final else, giving 100. Calling
     * it twice would append fourteen entries.
     */
    private void loadCheckInItems() {
        for (int i = 0; i < 7; i++) {
            CheckInItemBinder.CheckInInfo checkInInfo = new CheckInItemBinder.CheckInInfo();
            checkInInfo.setDay(i);
            if (i == 0) {
                checkInInfo.setBonus(40);
            } else if (i == 1) {
                checkInInfo.setBonus(30);
            } else if (i == 2) {
                checkInInfo.setBonus(20);
            } else if (i == 3) {
                checkInInfo.setBonus(30);
            } else if (i == 4) {
                checkInInfo.setBonus(40);
            } else if (i == 5) {
                checkInInfo.setBonus(50);
            } else {
                checkInInfo.setBonus(100);
            }
            checkInInfo.setState(0);
            items.add(checkInInfo);
        }

        adapter.notifyDataSetChanged();
    }

    protected DailyMissionPresenter newPresenter () {
        return new DailyMissionPresenter(this);
    }

    @Override
    public void onCheckedIn() {

    }

    /**
     * -1 means the check-in succeeded: it shows a toast, marks slot currentDay as done and
     * redraws. -2 shows a network error toast. Any other value is ignored.
     */
    @Override
    public void onCheckInResult(int state) {
        if (state == -1) {
            MessageUtils.showToastNormal(getString(R.string.mission_checkin));
            ((CheckInItemBinder.CheckInInfo) items.get(currentDay)).setState(-1);
            adapter.notifyDataSetChanged();
        } else if (state == -2) {
            MessageUtils.showToastError(getString(R.string.network_failed));
        }

    }

    /**
     * Only the status is kept. It takes effect when updateCheckInDays runs next.
     */
    @Override
    public void onCheckInStatus(int status, String msg) {
        checkInState = status;
    }

    @Override
    public void updateCheckInDays(int days) {

        // A full week with status 1 starts a new cycle at slot 0. A full week with status -1 uses
        // slot 6, and with any other status keeps the previous currentDay.
        if (days == 7 && checkInState == 1) {
            currentDay = 0;
        } else if (days != 7 || checkInState == -1) {
            // Two traces. With days = 3 and checkInState = -1, currentDay = 2, so slot 2 and the
            // slots before it are marked -1 and the label shows 3. With days = 3 and checkInState
            // = 1, currentDay = 3, so slot 3 becomes tappable, slots 0 to 2 are done and the label
            // shows 4.
            if (checkInState == -1) {
                currentDay = days-1;
            } else {
                currentDay = days;
            }
        }

        MessageUtils.logDebug("currentDay:" + currentDay + " checkInState:" + checkInState);

        ((CheckInItemBinder.CheckInInfo) items.get(currentDay)).setState(checkInState);

        // The label counts slots one-based. It is hidden when the current slot is the first one.
        if (currentDay > 0) {
            mTvCheckedDays.setVisibility(View.VISIBLE);
            mTvCheckedDays.setText(String.format(getString(R.string.mission_checkin_days), currentDay + 1));
        } else {
            mTvCheckedDays.setVisibility(View.GONE);
        }

        // Every slot before the current one is forced to the done state. Later slots keep whatever
        // state they already had.
        for (int i = 0; i < currentDay; i++) {
            ((CheckInItemBinder.CheckInInfo) items.get(i)).setState(-1);
        }
        // Scrolls so the current slot is on screen even when it lies past the visible width.
        mRecyclerview.scrollToPosition(currentDay);
        adapter.notifyDataSetChanged();
    }

    /**
     * The tag keeps the last state received other than -2. -1 shows the done style, 0 the disabled
     * style and 1 the tappable style, and each of these hides the spinner. -2 shows the button again
     * and hides the spinner.
     */
    @Override
    public void setReadState(int state, String msg) {
        // The previous tag is read before it is overwritten so that a -2 response can restore the
        // earlier clickability.
        Object lastState = mBtnRead.getTag();
        if (state != -2)
            mBtnRead.setTag(state);
        MessageUtils.logDebug("setReadState:" + state);
        switch (state) {
            case -2:
                // setTag autoboxes the int to an Integer, so equals matches a stored 1. Comparing
                // from the constant side also copes with a null tag when no state has been
                // received yet.
                if (Integer.valueOf(1).equals(lastState))
                    mBtnRead.setClickable(true);
                mBtnRead.setVisibility(View.VISIBLE);
                mLoadingViewRead.setVisibility(View.GONE);
                break;
            case -1:
                mBtnRead.setTextColor(getResources().getColor(R.color.text_black_mid));
                mBtnRead.setVisibility(View.VISIBLE);
                mLoadingViewRead.setVisibility(View.GONE);
                mBtnRead.setClickable(false);
                mBtnRead.setText(getString(R.string.mission_done));
                mBtnRead.setBackground(getResources().getDrawable(R.drawable.btn_mission_finish));
                break;
            case 0:
                mLoadingViewRead.setVisibility(View.GONE);
                mBtnRead.setTextColor(getResources().getColor(R.color.colorPrimary));
                mBtnRead.setVisibility(View.VISIBLE);
                mBtnRead.setClickable(false);
                mBtnRead.setBackground(getResources().getDrawable(R.drawable.btn_mission_unable));
                break;
            case 1:
                mBtnRead.setTextColor(getResources().getColor(R.color.text_black_dark));
                mBtnRead.setVisibility(View.VISIBLE);
                mLoadingViewRead.setVisibility(View.GONE);
                mBtnRead.setClickable(true);
                mBtnRead.setBackground(getResources().getDrawable(R.drawable.btn_mission_enable));
                break;

        }
    }

    /**
     * Follows the same tag rules as setReadState, but first resets the text colour to white. Every
     * case except -2 then overrides that colour, so a -2 response leaves the text white.
     */
    @Override
    public void setAdmireState(int state, String msg) {
        Object lastState = mBtnAdmire.getTag();
        if (state != -2)
            mBtnAdmire.setTag(state);
        mBtnAdmire.setTextColor(getResources().getColor(R.color.white));
        switch (state) {
            case -2:
                if (Integer.valueOf(1).equals(lastState))
                    mBtnAdmire.setClickable(true);
                mBtnAdmire.setVisibility(View.VISIBLE);
                mLoadingViewAdmire.setVisibility(View.GONE);

                break;
            case -1:
                mBtnAdmire.setTextColor(getResources().getColor(R.color.text_black_mid));
                mLoadingViewAdmire.setVisibility(View.GONE);
                mBtnAdmire.setVisibility(View.VISIBLE);
                mBtnAdmire.setClickable(false);
                mBtnAdmire.setText(getString(R.string.mission_done));
                mBtnAdmire.setBackground(getResources().getDrawable(R.drawable.btn_mission_finish));
                break;
            case 0:
                mBtnAdmire.setVisibility(View.VISIBLE);
                mLoadingViewAdmire.setVisibility(View.GONE);
                mBtnAdmire.setClickable(false);
                mBtnAdmire.setBackground(getResources().getDrawable(R.drawable.btn_mission_unable));
                mBtnAdmire.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                mBtnAdmire.setTextColor(getResources().getColor(R.color.text_black_dark));
                mLoadingViewAdmire.setVisibility(View.GONE);
                mBtnAdmire.setVisibility(View.VISIBLE);
                mBtnAdmire.setClickable(true);
                mBtnAdmire.setBackground(getResources().getDrawable(R.drawable.btn_mission_enable));
                break;

        }
    }

    /**
     * Behaves the same as setAdmireState, including the white text left behind by a -2 response,
     * but for the invite button and its spinner.
     */
    @Override
    public void setInviteState(int state, String msg) {
        Object lastState = mBtnInvite.getTag();
        if (state != -2)
            mBtnInvite.setTag(state);
        mBtnInvite.setTextColor(getResources().getColor(R.color.white));
        switch (state) {
            case -2:
                if (Integer.valueOf(1).equals(lastState))
                    mBtnInvite.setClickable(true);
                mBtnInvite.setVisibility(View.VISIBLE);
                mLoadingViewInvite.setVisibility(View.GONE);
                break;
            case -1:
                mBtnInvite.setTextColor(getResources().getColor(R.color.text_black_mid));
                mLoadingViewInvite.setVisibility(View.GONE);
                mBtnInvite.setVisibility(View.VISIBLE);
                mBtnInvite.setClickable(false);
                mBtnInvite.setText(getString(R.string.mission_done));
                mBtnInvite.setBackground(getResources().getDrawable(R.drawable.btn_mission_finish));
                break;
            case 0:
                mLoadingViewInvite.setVisibility(View.GONE);
                mBtnInvite.setVisibility(View.VISIBLE);
                mBtnInvite.setClickable(false);
                mBtnInvite.setBackground(getResources().getDrawable(R.drawable.btn_mission_unable));
                mBtnInvite.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                mBtnInvite.setTextColor(getResources().getColor(R.color.text_black_dark));
                mLoadingViewInvite.setVisibility(View.GONE);
                mBtnInvite.setVisibility(View.VISIBLE);
                mBtnInvite.setClickable(true);
                mBtnInvite.setBackground(getResources().getDrawable(R.drawable.btn_mission_enable));
                break;

        }
    }
}
