/*
 * Renders one day of a check-in calendar as a row in a multi-type RecyclerView list. Each
 * CheckInInfo carries a zero-based day, a bonus amount and a state; onBindViewHolder turns the
 * state into background, icons and day label. Only the enabled day takes taps, which it forwards
 * to the OnCheckInListener given to the constructor, and the context supplies color lookups, so
 * both are used without null checks.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;

import me.drakeet.multitype.ItemViewBinder;

public class CheckInItemBinder extends ItemViewBinder<CheckInItemBinder.CheckInInfo,
        CheckInItemBinder.VH> {
    private Context context;
    private OnCheckInListener listener;

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.checkin_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VH mVH, @NonNull final CheckInInfo checkInInfo) {
        // Day is zero-based, so day 0 is shown as "Day 1" and day 6 as "Day 7".
        mVH.mTvDay.setText("Day " + (checkInInfo.getDay() + 1));
        // Setting an OnClickListener makes the view clickable, so clickable is reset to false
        // right after; only the STATE_ENABLE branch turns it back on, which keeps finished and
        // unable days inert even on recycled rows.
        mVH.mRlBackground.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCheckIn();
                    }
                });
        mVH.mRlBackground.setClickable(false);

        // Appending an empty string turns the int into text, so setText takes the string overload
        // instead of treating the bonus as a resource id.
        mVH.mTvBonus.setText(checkInInfo.getBonus() + "");

        // Finished: colored bonus icon and check mark, with the day label and check-in prompt
        // hidden.
        if(checkInInfo.getState() == CheckInInfo.STATE_FINISHED) {
            mVH.mRlBackground.setBackgroundResource(R.drawable.checkin_finish);
            mVH.mIvBonus.setImageResource(R.drawable.ic_bonus_colored);
            mVH.mTvCheckin.setVisibility(View.GONE);
            mVH.mIvCheck.setVisibility(View.VISIBLE);
            mVH.mTvDay.setVisibility(View.GONE);
            mVH.mFlDay.setBackgroundColor(
                    context.getResources().getColor(R.color.colorPrimaryDark2));
        } else if(checkInInfo.getState() == CheckInInfo.STATE_ENABLE) {
            // Enabled: the only clickable state, showing the check-in prompt beside a colored
            // bonus icon.
            mVH.mRlBackground.setClickable(true);
            mVH.mRlBackground.setBackgroundResource(R.drawable.checkin_enable);
            mVH.mIvBonus.setImageResource(R.drawable.ic_bonus_colored);
            mVH.mTvCheckin.setVisibility(View.VISIBLE);
            mVH.mIvCheck.setVisibility(View.GONE);
            mVH.mTvDay.setVisibility(View.GONE);
            mVH.mFlDay.setBackgroundColor(
                    context.getResources().getColor(R.color.colorPrimaryDark2));
        } else if (checkInInfo.getState() == CheckInInfo.STATE_UNABLE) {
            // Unable, which is also the default state 0: plain bonus icon and a visible day label
            // on a light blue strip.
            mVH.mRlBackground.setBackgroundResource(R.drawable.checkin_unable);
            mVH.mIvBonus.setImageResource(R.drawable.ic_bonus);
            mVH.mTvCheckin.setVisibility(View.GONE);
            mVH.mIvCheck.setVisibility(View.GONE);
            mVH.mTvDay.setVisibility(View.VISIBLE);
            mVH.mFlDay.setBackgroundColor(context.getResources().getColor(R.color.light_blue));
        }
    }

    public CheckInItemBinder(Context context, OnCheckInListener listener) {
        this.context = context;
        this.listener = listener;
    }

    class VH extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_bonus)
        ImageView mIvBonus;
        @BindView(R.id.tv_bonus)
        TextView mTvBonus;
        @BindView(R.id.tv_day)
        TextView mTvDay;
        @BindView(R.id.iv_check)
        ImageView mIvCheck;
        @BindView(R.id.tv_checkin)
        TextView mTvCheckin;
        @BindView(R.id.rl_background)
        RelativeLayout mRlBackground;
        @BindView(R.id.fl_day)
        FrameLayout mFlDay;

        public VH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class CheckInInfo {
        private int day;
        /**
         * Starts at 0, equal to STATE_UNABLE, so a day never given setState renders as unable.
         */
        private int state = 0;
        private int bonus;
        
        /**
         * Private, yet readable by the enclosing binder; code outside it passes the raw values -1,
         * 1 and 0 to setState.
         */
        private static final int STATE_FINISHED = -1;
        private static final int STATE_ENABLE = 1;
        private static final int STATE_UNABLE = 0;

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getState() {
            return state;
        }

        public int getBonus() {
            return bonus;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setBonus(int bonus) {
            this.bonus = bonus;
        }
    }

    public interface OnCheckInListener {
        void onCheckIn();
    }
}
