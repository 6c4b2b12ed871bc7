/*
 * Shows up to three comics in a dialog, each with a Glide-loaded cover and a title, and opens a
 * comic's detail screen when its cover is tapped. The list passed in at construction is kept by
 * reference. onCreate fills the slots from it and wires the button to addAllToFavorites, which
 * subscribes every comic in the list, not only the three shown. Cover size and Glide options are
 * computed once in the constructor and shared by all slots.
 */
package com.dordenix.dordenix.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.ComicDetailActivity;
import com.dordenix.dordenix.activity.login.LoginOrSignUpActivity;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.dordenix.utils.ImageUrlHelper;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.RetryOnErrorFunction;
import com.dordenix.network.SchedulerTransformerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppConfig;
import io.reactivex.functions.Function;
import com.bumptech.glide.request.RequestOptions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import unnamed.ResultConsumer;

public class Random3Dialog extends AppCompatDialog {
    @BindView(R.id.iv_cover1)
    ImageView mIvCover1;
    @BindView(R.id.cv1)
    CardView mCv1;
    @BindView(R.id.tv_name1)
    TextView mTvName1;
    @BindView(R.id.iv_cover2)
    ImageView mIvCover2;
    @BindView(R.id.cv2)
    CardView mCv2;
    @BindView(R.id.tv_name2)
    TextView mTvName2;
    @BindView(R.id.iv_cover3)
    ImageView mIvCover3;
    @BindView(R.id.cv3)
    CardView mCv3;
    @BindView(R.id.tv_name3)
    TextView mTvName3;
    @BindView(R.id.tv_change)
    AppCompatButton mTvChange;
    private Context context;
    /**
     * The list is kept, not copied, so click listeners and addAllToFavorites see any later change
     * the caller makes. When it is null, no slot is filled.
     */
    private List<ComicInfo> comics;
    private RequestOptions coverOptions;
    private int coverWidth;
    private int coverHeight;

    public Random3Dialog(@NonNull Context context, List<ComicInfo> comics) {
        super(context, R.style.dialog);
        this.context = context;
        this.comics = comics;
        coverWidth = DensityUtils.dp2px(context, 80.0F);
        coverHeight = DensityUtils.dp2px(context, 115.0F);
        coverOptions = ImageUrlHelper.coverOptionsPlaceholder3(coverWidth, coverHeight);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.random3_dialog);
        // This must follow setContentView because ButterKnife looks the annotated views up in the
        // dialog's window. Each bound field is null before this call.
        ButterKnife.bind(this);
        // Slots are filled by index, so a list of two fills slots 1 and 2 and leaves slot 3 with
        // its layout defaults. Comics past the third are not shown.
        if (comics != null && comics.size() > 0) {
            if (comics.size() > 0) {
                ComicInfo comic = comics.get(0);
                String coverUrl = ImageUrlHelper.sourceCoverUrl(comic, coverWidth, coverHeight);
                // The request that loadDrawable builds for the comic's provider serves as Glide's
                // thumbnail, shown until the full cover at coverUrl arrives.
                Glide.with(context)
                        .load(coverUrl)
                        .apply(coverOptions)
                        .thumbnail(ImageUrlHelper.loadDrawable(context, comic.getProvider(), coverUrl))
                        .into(mIvCover1);
                mTvName1.setText(comic.getTitle());
                mIvCover1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This reads the list when the tap happens, not the comic captured above,
                        // so the id is whatever sits at index 0 at that time.
                        ComicDetailActivity.startComicDetail(context, comics.get(0).getId());
                    }
                });
            }
            if (comics.size() > 1) {
                ComicInfo comic = comics.get(1);
                String coverUrl = ImageUrlHelper.sourceCoverUrl(comic, coverWidth, coverHeight);
                Glide.with(context)
                        .load(coverUrl)
                        .apply(coverOptions)
                        .thumbnail(ImageUrlHelper.loadDrawable(context, comic.getProvider(), coverUrl))
                        .into(mIvCover2);
                mTvName2.setText(comic.getTitle());
                mIvCover2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ComicDetailActivity.startComicDetail(context, comics.get(1).getId());
                    }
                });
            }
            if (comics.size() > 2) {
                ComicInfo comic = comics.get(2);
                String coverUrl = ImageUrlHelper.sourceCoverUrl(comic, coverWidth, coverHeight);
                Glide.with(context)
                        .load(coverUrl)
                        .apply(coverOptions)
                        .thumbnail(ImageUrlHelper.loadDrawable(context, comic.getProvider(), coverUrl))
                        .into(mIvCover3);
                mTvName3.setText(comic.getTitle());
                mIvCover3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ComicDetailActivity.startComicDetail(context, comics.get(2).getId());
                    }
                });
            }
        }
        // throttleFirst lets the first tap through and drops further taps for one second, so a
        // quick double tap starts only one batch of requests.
        RxView.clicks(mTvChange)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        addAllToFavorites();
                    }
                });
        setCanceledOnTouchOutside(true);
    }

    // Adds every comic of the dialog to the favorites; asks for a login first when no user is signed in.
    private void addAllToFavorites() {
        // Without a signed-in user, no request is made. The login screen opens and the dialog
        // stays as it is.
        if (UserManager.getUser() == null) {
            context.startActivity(new Intent(context, LoginOrSignUpActivity.class));
            return;
        }
        if (comics == null) return;
        List<Observable<Object>> requests = new ArrayList<>();
        for (ComicInfo comic : comics) {
            // There is one request per comic, each with its own retryWhen, so a retry repeats only
            // that comic's request.
            requests.add(AppConfig.getApiService().subscribeBook(comic.getId())
                    .compose(SchedulerTransformerFactory.<Object>create())
                    .retryWhen(new RetryOnErrorFunction()));
        }
        // Success is reported only once all requests have finished
        Observable.zip(requests, new Function<Object[], Object>() {
            @Override
            public Object apply(Object[] objects) throws Exception {
                // The combined array is not used; only its arrival matters. Zip over an empty list
                // completes without emitting, so neither callback runs.
                return objects;
            }
        }).subscribe(new ResultConsumer<Object>() {
            @Override
            public void accept(Object result) throws Exception {
                // The response can arrive after the dialog is dismissed, and then the button is
                // left untouched.
                if (!isShowing()) return;
                mTvChange.setText(R.string.fav_success);
                // This keeps later taps from starting another batch.
                mTvChange.setClickable(false);
            }
        }, new ResultConsumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // This is reached when any request's error gets past its retryWhen. Zip then
                // stops, so one failure shows this toast and no success.
                MessageUtils.showToastError(context.getString(R.string.loaded_falied));
            }
        });

    }
}
