/*
 * Sets a badge layout's tv_vip text to "VIP" and its iv_vip image to the red VIP icon, skipping
 * either view the layout lacks; the result is the same for every vipLevel value.
 */
package com.dordenix.dordenix.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenix.dordenix.R;

public class VipLabelHelper {
    public static void applyVipBadge(Context context, LinearLayout badgeLayout, int vipLevel) {
        TextView tvVip = badgeLayout.findViewById(R.id.tv_vip);
        ImageView ivVip = badgeLayout.findViewById(R.id.iv_vip);
        if (tvVip != null) {
            tvVip.setText("VIP");
        }
        if (ivVip != null) {
            ivVip.setImageResource(R.drawable.ic_vip_red);
        }
    }
}
