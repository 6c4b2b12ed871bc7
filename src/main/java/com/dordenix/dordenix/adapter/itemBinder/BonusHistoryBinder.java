/*
 * Shows one bonus history entry per row: the score with a sign-dependent colour, the creation
 * date, and a title chosen from the entry's stage code. Known stage codes map to string resources,
 * and any other code falls back to the description carried by the entry. One date formatter is
 * created per binder and shared by all its binds.
 */
package com.dordenix.dordenix.adapter.itemBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.network.entity.UserActionEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.drakeet.multitype.ItemViewBinder;

public class BonusHistoryBinder extends ItemViewBinder<UserActionEntity, BonusHistoryBinder.VH>{
    /**
     * Formats the date part only, in the device's default time zone and locale.
     */
    SimpleDateFormat dateFormat;

    private Context context;

    public BonusHistoryBinder(Context context) {
        this.context = context;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new VH(inflater.inflate(R.layout.bonus_history_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull UserActionEntity item) {
        // Only positive scores get a plus sign and the highlight colour: 5 shows "+5", while 0
        // shows "0" and -3 shows "-3" in the dark text colour.
        if (item.getScore() > 0) {
            holder.mTvScore.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark2));
            holder.mTvScore.setText("+" + item.getScore());
        } else {
            holder.mTvScore.setTextColor(context.getResources().getColor(R.color.text_black_dark));
            holder.mTvScore.setText(item.getScore() + "");
        }
        // create_time is read as seconds; multiplying by the long literal 1000L gives the
        // milliseconds Date expects, e.g. 86400 becomes 86400000, one day after the epoch.
        holder.mTvTime.setText(dateFormat.format(new Date(item.getCreate_time()*1000L)));

        // The stage must not be null, since switching on a null String throws
        // NullPointerException.
        switch (item.getPl_stage()) {
            case "register":
                holder.mTvTitle.setText(R.string.action_register);
                break;
            case "daily":
                holder.mTvTitle.setText(R.string.action_daily);
                break;
            case "signin":
                holder.mTvTitle.setText(R.string.action_signin);
                break;
            case "read":
                holder.mTvTitle.setText(R.string.action_read);
                break;
            case "app_admire":
                holder.mTvTitle.setText(R.string.action_app_admire);
                break;
            case "invite_register":
                holder.mTvTitle.setText(R.string.action_invite_register);
                break;
            case "inviter":
                holder.mTvTitle.setText(R.string.action_inviter);
                break;
            case "read_chapter":
                holder.mTvTitle.setText(R.string.action_read_chapter);
                break;
            case "admire_book":
                holder.mTvTitle.setText(R.string.action_admire_book);
                break;
            // Any stage not listed above displays the entry's own description text.
            default:
                holder.mTvTitle.setText(item.getDesc());
        }
    }

    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_score)
        TextView mTvScore;


        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
