/*
 * Shows one home-page module as a title header above a horizontal list of pictures. Each bind
 * builds a fresh MultiTypeAdapter over the module's recommended items and routes them to one
 * shared item provider. Tapping the "all" link opens the module detail screen with the module's
 * title, template id and layout.
 */
package com.dordenix.dordenix.adapter.itemBinder.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.ModuleDetailActivity;
import com.dordenix.dordenix.entity.wrapper.PicHorizonModuleEntity;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.network.entity.IndexListBean;

import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.ItemViewBinder;

/**
 * 图片横向模块
 */

public class PicHorizonModuleProvider extends ItemViewBinder<PicHorizonModuleEntity, PicHorizonModuleProvider.VH> {
    private Context context;
    private int[] size;//item width and height

    /**
     * One item provider serves the nested adapters of every module row, so its computed size is
     * shared by all of them.
     */
    private PicHorizonItemProvider itemProvider;


    public PicHorizonModuleProvider(Context context) {
        this.context = context;
        itemProvider = new PicHorizonItemProvider(context);
        initSize();
    }

    @NonNull
    @Override
    protected VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        VH holder = new VH(inflater.inflate(R.layout.pic_horizon_module, parent, false));
        // The list's height is set to the item height so one row of pictures fits exactly; on a
        // 1080-pixel screen this is 570 pixels. The cast needs a LinearLayout parent in
        // pic_horizon_module.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mRecyclerview.getLayoutParams();
        params.height = size[1];
        holder.mRecyclerview.setLayoutParams(params);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull PicHorizonModuleEntity module) {
        holder.mTvHead.setText(module.getTitle());

        // A new list and adapter are made on every bind, so a recycled holder never shows another
        // module's items.
        Items items = new Items();
        final MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(IndexListBean.class, itemProvider);

        // The adapter wraps this same list, so items added after construction and before
        // setAdapter are shown.
        items.addAll(module.getRecommendItem());

        // A new horizontal, non-reversed layout manager replaces the previous one on each bind.
        holder.mRecyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.mRecyclerview.setAdapter(adapter);

        holder.mTvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModuleDetailActivity.start(context, module.getTitle(), module.getTpl_id(), module.getLayout());
            }
        });
    }


    /**
     * Uses the same formula as the item provider; here only size[1], the height, is used, to size
     * the nested list.
     */
    private void initSize() {
        int item_width = 11 * DensityUtils.getScreenWidth(context) / 12;
        int item_height = 19 * item_width / 33;
        this.size = new int[2];
        this.size[0] = item_width;
        this.size[1] = item_height;
    }

    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_head)
        TextView mTvHead;
        @BindView(R.id.tv_all)
        TextView mTvAll;
        @BindView(R.id.ll_head)
        RelativeLayout mLlHead;
        @BindView(R.id.recyclerview)
        RecyclerView mRecyclerview;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
