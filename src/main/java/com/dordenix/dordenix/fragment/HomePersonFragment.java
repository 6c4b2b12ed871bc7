/*
 * Drives the profile panel: a signed-in user sees avatar, nickname, email and a VIP day count read
 * from UserManager, while a guest sees a placeholder avatar and a sign-up prompt. initViews binds
 * the views, registers with EventBus, wires the click handlers and hosts one settings child
 * fragment in a ViewPager whose tabs are hidden. Tapping the avatar picks one image, uploads it
 * through UploadService, then passes the stored path to UserManager.login and redraws on success.
 * updateUserView is the one redraw path, reached from loadData, EventBus events, onHiddenChanged
 * and the avatar update, and it ends by refreshing the settings child.
 */
package com.dordenix.dordenix.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.bumptech.glide.Glide;
import com.dornevo.picselector.Entity.PicInfo;
import com.dornevo.picselector.PicSelectCallback;
import com.dornevo.picselector.PicSelector;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.login.LoginOrSignUpActivity;
import com.dordenix.dordenix.adapter.FragmentTabAdapter;
import com.dordenix.dordenix.base.BaseFragment;
import com.dordenix.dordenix.utils.AppConstant;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.network.uploader.UploadService;
import com.dordenix.dordenix.utils.ImageUrlHelper;
import com.dordenix.dordenix.utils.FileUtils;
import com.dordenix.dordenix.utils.DensityUtils;
import com.dordenix.dordenix.views.ChangeNameDialog;
import com.dordenix.dordenix.views.RoundedImageView.RoundedImageView;
import com.dordenix.network.entity.event.UserStateChangeEvent;
import com.dordenix.network.user.User;
import com.dordenix.network.user.UserManager;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import com.bumptech.glide.request.RequestOptions;

public class HomePersonFragment extends BaseFragment{

    @BindView(R.id.iv_avatar)
    RoundedImageView mIvAvatar;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.ll_username)
    LinearLayout mLlUsername;
    @BindView(R.id.tv_useremail)
    TextView mTvUseremail;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.tv_vip)
    TextView mTvVip;
    @BindView(R.id.ll_vip)
    LinearLayout mLlVip;
    @BindView(R.id.rl_user)
    LinearLayout mRlUser;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    Unbinder unbinder;
    /**
     * Settings child, reused from the child FragmentManager when one is already there so the pager
     * holds the live instance rather than a duplicate.
     */
    private SettingFragment settingFragment;
    /**
     * Created anew on each avatar tap and shared by the upload and profile-update callbacks, which
     * dismiss it on success or failure.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.homeperson_fragment;
    }

    @Override
    protected void initViews() {
        // Binding must come before the listeners below touch the view fields; the returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, getRootView());

        // Paired with unregister in onDestroyView; while registered, showUser receives
        // UserStateChangeEvent.
        EventBus.getDefault().register(this);
        mIvAvatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Guests go to LoginOrSignUpActivity instead, because uploadAvatar reads the
                // current user's email to build the storage path.
                if (UserManager.getUser() != null){
                    uploadAvatar();
                } else{
                    startActivity(new Intent(activity, LoginOrSignUpActivity.class));
                }
            }
        });
        mLlUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login gate as the avatar: only a signed-in user can open the rename dialog.
                if (UserManager.getUser() != null) {
                    showChangeNameDialog();
                } else {
                    startActivity(new Intent(activity, LoginOrSignUpActivity.class));
                }

            }
        });

        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getChildFragmentManager());
        settingFragment = new SettingFragment();
        // Starts from a new SettingFragment but swaps in any SettingFragment the child manager
        // already holds; if there are several, the last one in the list wins.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SettingFragment) settingFragment = (SettingFragment) child;
        }
        tabAdapter.addFragment(settingFragment, "设置");
        mViewpager.setAdapter(tabAdapter);
        mTablayout.setupWithViewPager(mViewpager);
        // Only one page is added, so the tab strip is hidden and the pager shows the settings page
        // alone.
        mTablayout.setVisibility(View.GONE);
    }

    private void showChangeNameDialog() {
        new ChangeNameDialog(activity).show();
    }

    private void uploadAvatar() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getString(R.string.Uploading));
        //选择图片
        PicSelector.setTipMessage(String.format(getString(R.string.insert_pic_max),  1)); // 自定义超过限制后提示的话
        PicSelector.show(activity, new PicSelectCallback() {
            @Override
            public void onResult(int requestCode, List<PicInfo> picInfoList) {
                // An empty selection does nothing, and the progress dialog is never shown.
                if (picInfoList.size() > 0) {
                    progressDialog.show();
                    String avatarPath = UserManager.getUser().getUserEmail().replaceAll("@", "_").replaceAll("\\.", "_")+"/android_user_avatar"+System.currentTimeMillis()+FileUtils.getFileExtension(new File(picInfoList.get(0).getPath()).getName());
                    UploadService.uploadFile("avatar", avatarPath,
                            new File(picInfoList.get(0).getPath()),
                            new TransferListener() {
                                @Override
                                public void onStateChanged(int id, TransferState transferState) {
                                    // Only COMPLETED and FAILED are handled; other states leave
                                    // the dialog up. On completion the dialog stays open until the
                                    // callback in updateUserInfo dismisses it.
                                    if (transferState == TransferState.COMPLETED) {
                                        progressDialog.setMessage(getString(R.string.Update_user_info));
                                        updateUserInfo("avatar", avatarPath);

                                    } else if (transferState == TransferState.FAILED) {
                                        progressDialog.dismiss();
                                        MessageUtils.showToastError(getString(R.string.Upload_failed));
                                    }
                                }

                                @Override
                                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                                    MessageUtils.logDebug("upload onProgressChanged:" + DensityUtils.formatProgress(bytesCurrent, bytesTotal));
                                }

                                @Override
                                public void onError(int id, Exception ex) {
                                    MessageUtils.logDebug("upload error:"+ex.getMessage());
                                    progressDialog.dismiss();
                                    MessageUtils.showToastError(getString(R.string.Upload_failed));
                                }
                            });

                }
            }

            @Override
            public void onError(int code, String message) {
            }
        }, 1); // 1代表最多可选择图片的数量 设定一个值代表一次最多可选择几图
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the profile is redrawn only once dataLoaded is true,
        // but the settings child is refreshed either way.
        if (!hidden) {
            if (dataLoaded) {
                updateUserView();
            }
            refreshSettings();
        }
    }

    @Subscribe
    public void showUser(UserStateChangeEvent userStateChangeEvent) {
        // When dataLoaded is false the event is dropped; loadData draws the view on its own.
        if (dataLoaded) {
            updateUserView();
        }
    }

    @Override
    protected void loadData() {
        updateUserView();
    }

    @Override
    public void onVisible() {
        refreshSettings();
    }

    private void refreshSettings() {
        // The null check covers calls that arrive before initViews has created the child.
        if (settingFragment != null) settingFragment.onVisible();
    }

    private void updateUserView() {
        if (UserManager.getUser() != null) {
            // Inactive VIP still shows the row, with 0 days and a grey icon.
            if (!UserManager.isVipActive()) {
                mLlVip.setVisibility(View.VISIBLE);
                mTvVip.setText(String.format(getString(R.string.vip_days), 0));
                mIvVip.setImageResource(R.drawable.ic_vip_grey);
            } else {
                mLlVip.setVisibility(View.VISIBLE);
                // The expire time is compared with the current time in seconds, then reduced to
                // whole days, with integer division truncating at each step; for example, 200000 s
                // left gives 3333 min, then 55 h, then 2 days.
                int days = (int)((UserManager.getUser().getExpireTime() - (System.currentTimeMillis() / 1000)) / 60 / 60 / 24);
                mTvVip.setText(String.format(getString(R.string.vip_days), days));
                mIvVip.setImageResource(R.drawable.ic_vip_red);
            }

            // With no avatar path, the bundled guest drawable is loaded instead.
            if (TextUtils.isEmpty(UserManager.getUser().getAvatar())) {
                Glide.with(this).asBitmap().apply(new RequestOptions().placeholder(R.drawable.guest_profile)
                        .error(R.drawable.guest_profile))
                        .load(R.drawable.guest_profile)
                        .into(mIvAvatar);
            } else {
                // The main request loads ImageUrlHelper.thumbnailUrl of the avatar path. The
                // cached host plus the raw path is loaded as Glide's thumbnail request, which
                // displays until the main one completes.
                Glide.with(this)
                        .asBitmap()
                        .apply(new RequestOptions().placeholder(R.drawable.guest_profile)
                                .error(R.drawable.guest_profile))
                        .load(ImageUrlHelper.thumbnailUrl(UserManager.getUser().getAvatar()))
                        .thumbnail(Glide.with(this).asBitmap().load(AppConstant.getCachedHost() + UserManager.getUser().getAvatar()))
                        .into(mIvAvatar);
            }
            mTvUsername.setText(UserManager.getUser().getUserNickname());
            mTvUseremail.setText(UserManager.getUser().getUserEmail());
            mTvUseremail.setVisibility(View.VISIBLE);
            // Sends the Firebase instance ID token to UserManager every time a signed-in profile
            // is drawn.
            UserManager.registerInstallation(FirebaseInstanceId.getInstance().getToken());
        } else {
            mLlVip.setVisibility(View.GONE);
            Glide.with(this).asBitmap().apply(new RequestOptions().placeholder(R.drawable.guest_profile)
                    .error(R.drawable.guest_profile))
                    .load(R.drawable.guest_profile)
                    .into(mIvAvatar);
            mTvUsername.setText(getString(R.string.sign_up_or_login));
            mTvUseremail.setVisibility(View.GONE);
        }
        refreshSettings();
    }


    /**
     * Joins the column name and the uploaded path as "/avatar/<path>" and hands it to
     * UserManager.login. Success redraws the view and failure toasts the error text, and both
     * dismiss the dialog opened in uploadAvatar.
     */
    private void updateUserInfo(String columName, String url) {
        UserManager.login("/" + columName + "/" + url, new UserManager.UserCallback() {
            @Override
            public void onSuccess(User user) {
                progressDialog.dismiss();
                updateUserView();
            }

            @Override
            public void onFailure(String error) {
                progressDialog.dismiss();
                MessageUtils.showToastError(error);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields, and unregistering stops showUser from touching them
        // after the view is gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


}
