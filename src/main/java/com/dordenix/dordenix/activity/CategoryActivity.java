/*
 * Shows a categories screen whose RecyclerView, laid out by FlowDragLayoutManager, is filled from
 * the inherited items list through the inherited adapter. The flow is onCreate, then view binding,
 * then initView, then loadGenres. initView reads the boolean "isH" extra into adultMode and
 * registers one binder per entity class. loadGenres may add four fixed rows synchronously, then
 * appends a genre list fetched from the cache store once it arrives on the subscriber. Both paths
 * write to the same items list and refresh the same adapter.
 */
package com.dordenix.dordenix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.develop.rth.gragwithflowlayout.FlowDragLayoutManager;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.adapter.itemBinder.Category2Binder;
import com.dordenix.dordenix.adapter.itemBinder.Genres1Binder;
import com.dordenix.dordenix.adapter.itemBinder.Genres2Binder;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.entity.GenresEntity;
import com.dordenix.dordenix.entity.wrapper.Category2Entity;
import com.dordenix.dordenix.entity.wrapper.Genres2Entity;
import com.dordenix.dordenix.utils.StatusBarUtils2;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.GenresUploadEntity;
import com.dordenix.network.utils.ProviderTypes;
import com.dordenix.network.utils.RetryOnErrorFunction;

import java.util.Arrays;
import java.util.List;

import unnamed.AppConfig;
import unnamed.ResultConsumer;

public class CategoryActivity extends BaseActivity {
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    /**
     * Read once from the "isH" extra, defaulting to false. It decides whether the fixed rows are
     * added, which provider value the fetch passes, and how Genres1Binder is built.
     */
    private boolean adultMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        StatusBarUtils2.setStatusBarDarkMode(this, true);
        // Must follow setContentView, because the generated binding looks the three views up in
        // the inflated layout. It must also come before initView, which uses them.
        ButterKnife.bind(this);
        initView();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initView() {
        // Runs before any use of adapter or items in this class.
        initHelpers();
        // Set before the Genres1Binder construction and loadGenres below, because both read it.
        adultMode = getIntent().getBooleanExtra("isH", false);
        mTvTitle.setText(getResources().getString(R.string.categories));
        // The adapter picks a binder by each item's class: Genres2Entity for the fixed rows and
        // GenresUploadEntity for the fetched genres.
        adapter.register(Category2Entity.class, new Category2Binder(this));
        adapter.register(Genres2Entity.class, new Genres2Binder(this));
        adapter.register(GenresUploadEntity.class, new Genres1Binder(this,adultMode));
        mRecyclerview.setLayoutManager(new FlowDragLayoutManager());
        mRecyclerview.setAdapter(adapter);
        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadGenres();

    }

    /**
     * Stores the flag under the same "isH" key that initView reads back.
     */
    public static void start(Context context,boolean isHentai) {
        Intent starter = new Intent(context, CategoryActivity.class);
        starter.putExtra("isH",isHentai);
        context.startActivity(starter);
    }
    private void loadGenres() {
        // In adult mode, four rows of two GenresEntity each (eight genres) are added before the
        // fetch. Each entity gets a title, a description, the same drawable twice and a key
        // string. Only the first row passes the extra true argument.
        if (adultMode) {
            items.add(new Genres2Entity(true, Arrays.asList(new GenresEntity(getString(R.string.genres_manga), getString(R.string.genres_manga_desp), R.drawable.ic_genres_big, R.drawable.ic_genres_big, "Manga"),
                    new GenresEntity(getString(R.string.genres_doujinshi), getString(R.string.genres_doujinshi_desp), R.drawable.ic_genres_big, R.drawable.ic_genres_big, "Doujinshi"))));
            items.add(new Genres2Entity(Arrays.asList(new GenresEntity(getString(R.string.genres_western), getString(R.string.genres_western_desp), R.drawable.ic_genres_big, R.drawable.ic_genres_big, "Western"),
                    new GenresEntity(getString(R.string.genres_artistcg), getString(R.string.genres_artistcg_desp), R.drawable.ic_genres_big, R.drawable.ic_genres_big, "Artist CG"))));
            items.add(new Genres2Entity(Arrays.asList(new GenresEntity(getString(R.string.genres_nonh), getString(R.string.genres_nonh_desp), R.drawable.ic_genres_big, R.drawable.ic_genres_big, "Non-H"),
                    new GenresEntity(getString(R.string.genres_ImageSet), getString(R.string.genres_set_desp), R.drawable.ic_genres_big, R.drawable.ic_genres_big, "imageset"))));
            items.add(new Genres2Entity(Arrays.asList(new GenresEntity(getString(R.string.genres_misc), getString(R.string.genres_misc_desp), R.drawable.ic_genres_big, R.drawable.ic_genres_big, "Misc"),
                    new GenresEntity(getString(R.string.genres_user), getString(R.string.genres_user_desp), R.drawable.ic_genres_big, R.drawable.ic_genres_big, "user"))));
        }
        // The provider value comes from adultMode. retryWhen resubscribes according to
        // RetryOnErrorFunction, compose applies the factory's schedulers, and
        // as(bindToLifecycle()) ties the subscription to this activity's lifecycle.
        AppConfig.getCacheStore()
                .getGenresByHarmony(ProviderTypes.getOnOffValue(adultMode))
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.create())
                .as(bindToLifecycle())
                .subscribe(new ResultConsumer<List<GenresUploadEntity>>() {
                    @Override
                    public void accept(List<GenresUploadEntity> data) throws Exception {
                        // Fetched genres are appended after any fixed rows, so in adult mode the
                        // fixed rows stay on top.
                        items.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // load errors are ignored
                    }
                });
        // Runs right away, before the asynchronous result, so the fixed rows appear without
        // waiting. The success callback above notifies again when data arrives.
        adapter.notifyDataSetChanged();
    }
}
