/*
 * Runs a multi-step wizard for uploading a comic. The user picks a locally prepared upload task,
 * enters titles, authors and language, then a chapter title, type and status, then up to three
 * genres, and submits. Each show method makes one of the tips, step, genres or success sections
 * visible and hides the rest. Form values are kept in fields as each step validates, and
 * submitComic passes them to the presenter. The presenter's callbacks then chain: showUploadComic
 * asks for a chapter, and showUploadChapter queues the upload for the chosen local task and shows
 * the success panel.
 */
package com.dordenix.dordenix.activity;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornevo.wifitransfer.StorageConfig;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.login.LoginOrSignUpActivity;
import com.dordenix.dordenix.adapter.LanguageSpinnerAdapter;
import com.dordenix.dordenix.adapter.StatusSpinnerAdapter;
import com.dordenix.dordenix.adapter.StyleSpinnerAdapter;
import com.dordenix.dordenix.adapter.itemBinder.ChooseLocalUploadBinder;
import com.dordenix.dordenix.adapter.itemBinder.GenresUploadBinder;
import com.dordenix.dordenix.entity.LanguageEntity;
import com.dordenix.dordenix.mvp.LifecyclePresenter;
import com.dordenix.dordenix.mvp.MvpActivity;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.StatusBarUtils2;
import com.dordenix.dordenix.views.WifiShareDialog;
import com.dordenix.dordenix.views.pullrefresh.PullRefreshListener;
import com.dordenix.dordenix.views.pullrefresh.PullToRefreshRecyclerView;
import com.dordenix.network.entity.ChapterInfo;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.GenresUploadEntity;
import com.dordenix.network.uploader.UploadManager;
import com.dordenix.network.uploader.UploadParams;
import com.dordenix.network.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import unnamed.ComicUploadPresenter;
import unnamed.UploadView;

public class UploadActivity extends MvpActivity implements UploadView {

    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.fl_right)
    FrameLayout mFlRight;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.et_title2)
    EditText mEtTitle2;
    @BindView(R.id.et_atuhors)
    EditText mEtAtuhors;
    @BindView(R.id.spinner_lang)
    AppCompatSpinner mSpinnerLang;
    @BindView(R.id.btn_step1)
    Button mBtnStep1;
    @BindView(R.id.ll_step1)
    LinearLayout mLlStep1;
    @BindView(R.id.spinner_type)
    AppCompatSpinner mSpinnerType;
    @BindView(R.id.spinner_status)
    AppCompatSpinner mSpinnerStatus;
    @BindView(R.id.btn_step2)
    Button mBtnStep2;
    @BindView(R.id.ll_step2)
    LinearLayout mLlStep2;
    @BindView(R.id.ll_upload_step1)
    LinearLayout mLlUploadStep1;
    @BindView(R.id.ll_upload_step2)
    LinearLayout mLlUploadStep2;
    @BindView(R.id.btn_step3)
    Button mBtnStep3;
    @BindView(R.id.ll_step3)
    LinearLayout mLlStep3;
    @BindView(R.id.et_chapter_title)
    EditText mEtChapterTitle;
    @BindView(R.id.et_convetion)
    EditText mEtConvetion;
    @BindView(R.id.et_origin)
    EditText mEtOrigin;
    @BindView(R.id.btn_step4)
    Button mBtnStep4;
    @BindView(R.id.recyclerview_genres)
    PullToRefreshRecyclerView mRecyclerviewGenres;
    @BindView(R.id.ll_genres)
    LinearLayout mLlGenres;
    @BindView(R.id.ll_success)
    LinearLayout mLlSuccess;
    @BindView(R.id.btn_upload_another)
    Button mBtnUploadAnother;
    @BindView(R.id.btn_upload_queue)
    Button mBtnUploadQueue;
    @BindView(R.id.recyclerview_local)
    PullToRefreshRecyclerView mRecyclerviewLocal;
    @BindView(R.id.btn_tips)
    LinearLayout mBtnTips;
    @BindView(R.id.ll_tips)
    LinearLayout mLlTips;
    @BindView(R.id.btn_back2)
    Button mBtnBack2;
    @BindView(R.id.btn_back3)
    Button mBtnBack3;
    @BindView(R.id.btn_back4)
    Button mBtnBack4;

    /**
     * Stays null until the first showStep4 call, so it also marks whether the genre list has been
     * set up.
     */
    private MultiTypeAdapter genresAdapter;
    private Items genreItems;
    /**
     * The same list is handed to GenresUploadBinder, so the binder and this activity share one
     * selection. It holds at most three entries and is emptied on every genre refresh.
     */
    private List<GenresUploadEntity> selectedGenres;
    List<LanguageEntity> languageList;
    /**
     * Set by the ChooseLocalUploadBinder callback. The step 1 button does nothing while this is
     * null, and createUpload later receives it.
     */
    private UploadParams selectedLocalComic;

    /**
     * title starts as null and the other text fields start as empty strings. validateStep1
     * overwrites all three, and title may stay empty when title2 is given.
     */
    private String title;
    private String title2 = "";
    private String authors = "";
    private String language = "";
    private String uploadType = "";

    private String chapterTitle = "";
    /**
     * Both stay null until validateStep3 stores the typed text, or an empty string when nothing
     * was typed.
     */
    private String convention;
    private String origin;
    /**
     * Default status sent when the status spinner never reports a selection; otherwise getStatus2
     * overwrites it.
     */
    private int status = 1;

    /**
     * Kept between the two presenter callbacks so createUpload can receive both the comic and its
     * chapter.
     */
    private ComicInfo comicInfo;
    private ChapterInfo chapterInfo;

    private ProgressDialog progressDialog;

    @Override
    protected LifecyclePresenter createPresenter() {
        // Delegates to createUploadPresenter, which is protected and can be overridden to supply
        // another ComicUploadPresenter.
        return createUploadPresenter();
    }

    @Override
    public void onBaseInit() {
        super.onBaseInit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);

        StatusBarUtils2.setStatusBarDarkMode(this, true);
        StorageConfig.setFolderName(getPackageName());

        // Binding has to happen before initViews and initHelpers, because both use the bound
        // views.
        ButterKnife.bind(this);
        initViews();
        initHelpers();
    }

    private void showWifiShareDialog() {
        // The dialog is made non-cancelable, so neither back nor an outside tap closes it.
        WifiShareDialog dialog = new WifiShareDialog(this);
        dialog.createDialog()
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .show();
    }


    /**
     * Forward buttons validate their step before moving on. Back buttons redisplay an earlier step
     * without clearing what was typed, but the show methods rebuild that step's spinners.
     */
    @OnClick({R.id.ll_upload_step1, R.id.ll_upload_step2, R.id.btn_step1, R.id.btn_step2, R.id.btn_step3, R.id.btn_step4,
            R.id.btn_back2, R.id.btn_back3, R.id.btn_back4, R.id.btn_tips, R.id.btn_upload_another, R.id.btn_upload_queue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_upload_step1:
                showWifiShareDialog();
                break;
            case R.id.ll_upload_step2:
                showStep1();
                break;
            case R.id.btn_step1:
                validateLocalComic();
                break;
            case R.id.btn_step2:
                validateStep1();
                break;
            case R.id.btn_step3:
                validateStep3();
                break;
            case R.id.btn_step4:
                submitComic();
                break;
            case R.id.btn_back2:
                showStep1();
                break;
            case R.id.btn_back3:
                showStep2();
                break;
            case R.id.btn_back4:
                showStep3Views();
                break;
            case R.id.btn_tips:
                // Copies a fixed login address to the clipboard and confirms with a toast.
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText("http://upload.mangahub.example/pc_login/login.html");
                MessageUtils.showToastSuccess(getResources().getString(R.string.copied_to_clipboard));
                break;
            case R.id.btn_upload_another:
                showStep1();
                break;
            case R.id.btn_upload_queue:
                startActivity(new Intent(this, UploadManagerActivity.class));
                // Finishing removes the wizard, so going back from the queue screen does not
                // return here.
                finish();
                break;
            default:
                break;
        }
    }

    private void submitComic() {
        // At least one genre is required before anything is sent.
        if (selectedGenres.size() <= 0) {
            MessageUtils.showToastError(getResources().getString(R.string.upload_genres_tip));
            return;
        }
        // Comma-separated genre list, always starting with "user"
        String genresString = "user,";
        for (GenresUploadEntity entity : selectedGenres) {
            genresString = genresString + entity.getName_en() + ",";
        }
        // Drops the trailing comma. For example, Action and Drama build "user,Action,Drama," and
        // this cuts it to "user,Action,Drama".
        genresString = genresString.substring(0, genresString.lastIndexOf(","));
        // The dialog stays up until a presenter callback dismisses it, because createComic starts
        // a chain of requests.
        progressDialog.show();
        progressDialog.setCancelable(false);
        ((ComicUploadPresenter) presenter).createComic(
                isEmptyText(title) ? title2 : title, title2, authors, uploadType, language, genresString, convention, origin, status
        );
    }

    private void showStep1() {
        // A user who is not logged in is sent to the login screen, and the current panel is left
        // as it was.
        if (UserManager.getUser() == null) {
            Intent intent = new Intent(this, LoginOrSignUpActivity.class);
            startActivity(intent);
            return;
        }
        mLlTips.setVisibility(View.GONE);
        mLlStep1.setVisibility(View.VISIBLE);
        mLlStep2.setVisibility(View.GONE);
        mLlStep3.setVisibility(View.GONE);
        mLlGenres.setVisibility(View.GONE);
        mLlSuccess.setVisibility(View.GONE);
        // The listener is replaced on every visit. The refresh requested below goes through it to
        // loadUploadTasks, and the results come back in showUploadTasks or resetUploads.
        mRecyclerviewLocal.setOnRefreshListener(new PullRefreshListener() {
            @Override
            public void onRefresh() {
                ((ComicUploadPresenter) presenter).loadUploadTasks();
            }

            @Override
            public void onLoadMore() {

            }
        });
        mRecyclerviewLocal.refreshDelayed(true, 200);

    }

    protected ComicUploadPresenter createUploadPresenter() {
        return new ComicUploadPresenter(this);
    }

    @Override
    protected void initHelpers() {
        // adapter and items are inherited, and this code uses them only after super.initHelpers
        // has run. The same adapter lists the local upload tasks.
        super.initHelpers();
        adapter.register(UploadParams.class, new ChooseLocalUploadBinder(this, new ChooseLocalUploadBinder.OnSelectListener() {
            @Override
            public void onSelect(UploadParams comic) {
                // Stores the choice, then redraws every row so the selection change shows in the
                // list.
                selectedLocalComic = comic;
                adapter.notifyDataSetChanged();
            }
        }));
        mRecyclerviewLocal.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mRecyclerviewLocal.getRefreshableView().setAdapter(adapter);
    }

    private void initViews() {
        // The returned instance is discarded; the call is made only so the UploadManager singleton
        // exists early.
        UploadManager.getInstance();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.processing));
        // The dialog is built once and reused by submitComic and every callback that dismisses it.
        progressDialog.setCancelable(false);

        mTvTitle.setText(R.string.upload);
        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showStep2() {
        mLlTips.setVisibility(View.GONE);
        mLlStep2.setVisibility(View.VISIBLE);
        mLlStep1.setVisibility(View.GONE);
        mLlStep3.setVisibility(View.GONE);
        mLlGenres.setVisibility(View.GONE);
        mLlSuccess.setVisibility(View.GONE);
        // The list and its adapter are rebuilt on every visit. language is reset to the first
        // entry's value, so a choice made earlier is lost when the user comes back to this step.
        languageList = new ArrayList<>();
        languageList.add(new LanguageEntity("English", getString(R.string.upload_language_en)));
        languageList.add(new LanguageEntity("Chinese", getString(R.string.upload_language_ch)));
        languageList.add(new LanguageEntity("Japanese", getString(R.string.upload_language_jp)));
        languageList.add(new LanguageEntity("Korean", getString(R.string.upload_language_kor)));
        languageList.add(new LanguageEntity("Spanish", getString(R.string.upload_language_spa)));
        languageList.add(new LanguageEntity("Russian", getString(R.string.upload_language_rus)));
        languageList.add(new LanguageEntity("French", getString(R.string.upload_language_fre)));
        languageList.add(new LanguageEntity("Portuguese", getString(R.string.upload_language_port)));
        languageList.add(new LanguageEntity("Thai", getString(R.string.upload_language_thai)));
        languageList.add(new LanguageEntity("italian", getString(R.string.upload_language_ital)));
        languageList.add(new LanguageEntity("German", getString(R.string.upload_language_germ)));
        languageList.add(new LanguageEntity("vietnamese", getString(R.string.upload_language_viet)));
        language = languageList.get(0).getLanguage();
        LanguageSpinnerAdapter languageAdapter = new LanguageSpinnerAdapter(this, languageList);
        mSpinnerLang.setAdapter(languageAdapter);
        mSpinnerLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes languageList directly, which matches the order the adapter
                // was given.
                language = languageList.get(position).getLanguage();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    private boolean isEmptyText(String text) {
        return TextUtils.isEmpty(text);
    }

    private void validateLocalComic() {
        // A tap without a selected local task is ignored silently.
        if (selectedLocalComic == null) {
            return;
        }
        showStep2();
    }

    private void validateStep1() {
        title = mEtTitle.getText().toString();
        title2 = mEtTitle2.getText().toString();
        authors = mEtAtuhors.getText().toString();
        // Either title is enough, and only when both are empty is the step rejected. submitComic
        // later uses title2 as the main title when title is empty.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(title2)) {
            MessageUtils.showToastSuccess("Title must not be empty");
            return;
        }
        if (TextUtils.isEmpty(title2)) title2 = "";
        if (TextUtils.isEmpty(authors)) {
            MessageUtils.showToastSuccess("Authors must not be empty");
            return;
        }
        if (TextUtils.isEmpty(language)) {
            MessageUtils.showToastSuccess("Language must not be empty");
            return;
        }
        showStep3Views();
    }

    private void showStep3Views() {
        mLlTips.setVisibility(View.GONE);
        mLlStep3.setVisibility(View.VISIBLE);
        mLlStep1.setVisibility(View.GONE);
        mLlStep2.setVisibility(View.GONE);
        mLlGenres.setVisibility(View.GONE);
        mLlSuccess.setVisibility(View.GONE);
        StyleSpinnerAdapter styleAdapter = new StyleSpinnerAdapter(this);
        mSpinnerType.setAdapter(styleAdapter);
        mSpinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // uploadType stays empty until the spinner reports a selection, and validateStep3
                // refuses to continue while it is empty.
                uploadType = styleAdapter.getStyle2(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        StatusSpinnerAdapter statusAdapter = new StatusSpinnerAdapter(this);
        mSpinnerStatus.setAdapter(statusAdapter);
        mSpinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Overwrites the default status of 1 with the value the adapter maps this position
                // to.
                status = statusAdapter.getStatus2(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    public void showStep4() {
        mLlTips.setVisibility(View.GONE);
        mLlGenres.setVisibility(View.VISIBLE);
        mLlStep1.setVisibility(View.GONE);
        mLlStep2.setVisibility(View.GONE);
        mLlStep3.setVisibility(View.GONE);
        mLlSuccess.setVisibility(View.GONE);

        // On the first visit this builds the adapter, the binder and the refresh listener; later
        // visits only trigger a reload.
        if (genresAdapter == null) {
            selectedGenres = new ArrayList<>();
            genreItems = new Items();
            genresAdapter = new MultiTypeAdapter(genreItems);
            genresAdapter.register(GenresUploadEntity.class, new GenresUploadBinder(this, new GenresUploadBinder.GenresUploadClickListener() {
                @Override
                public void onGenreClick(GenresUploadEntity entity) {
                    // At most three genres can be selected
                    if (selectedGenres.contains(entity)) {
                        selectedGenres.remove(entity);
                    } else {
                        // When three genres are already chosen, a further tap is ignored without
                        // any message.
                        if (selectedGenres.size() < 3) {
                            selectedGenres.add(entity);
                        }
                    }
                    // The whole grid is redrawn so the binder, which reads selectedGenres, updates
                    // each item's selected state.
                    genresAdapter.notifyDataSetChanged();
                }
            }, selectedGenres));
            mRecyclerviewGenres.setPullLoadEnabled(false);
            // Genres are laid out in a grid of three columns.
            mRecyclerviewGenres.getRefreshableView().setLayoutManager(new GridLayoutManager(this, 3));
            mRecyclerviewGenres.getRefreshableView().setAdapter(genresAdapter);
            mRecyclerviewGenres.setOnRefreshListener(new PullRefreshListener() {
                @Override
                public void onRefresh() {
                    // A reload replaces every genre item, so earlier selections are cleared before
                    // loadGenres runs.
                    selectedGenres.clear();
                    ((ComicUploadPresenter) presenter).loadGenres();
                }

                @Override
                public void onLoadMore() {

                }
            });
        }
        // Every visit reloads the genres, which through the listener also clears any previous
        // selection.
        mRecyclerviewGenres.refreshDelayed(true, 200);
    }

    private void validateStep3() {
        chapterTitle = mEtChapterTitle.getText().toString();
        // The chapter title is required, while convention and origin are optional and stored as
        // empty strings.
        if (TextUtils.isEmpty(chapterTitle)) {
            MessageUtils.showToastSuccess("Chapter name must not be empty");
            return;
        }
        convention = mEtConvetion.getText().toString();
        // Both optional fields are stored before the type check, so they are kept even if the step
        // is rejected for a missing type.
        if (isEmptyText(convention)) convention = "";
        origin = mEtOrigin.getText().toString();
        if (isEmptyText(origin)) origin = "";
        if (isEmptyText(uploadType)) {
            MessageUtils.showToastSuccess("Type must not be empty");
            return;
        }
        showStep4();

    }

    @Override
    public void resetUploads() {
        // Closes any open dialog, stops the refresh indicator and empties the local task list.
        progressDialog.dismiss();
        mRecyclerviewLocal.onLoadComplete();
        items.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showUploadComic(ComicInfo comicInfo) {
        this.comicInfo = comicInfo;
        // A null comic ends the chain with only the dialog dismissed. Otherwise a chapter is
        // requested for the new comic's id using the chapter title from step 3.
        if (comicInfo != null) {
            ((ComicUploadPresenter) presenter).createChapter(comicInfo.getId(), chapterTitle, 1);
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showUploadChapter(ChapterInfo chapterInfo) {
        this.chapterInfo = chapterInfo;
        progressDialog.dismiss();
        // The success panel appears as soon as createUpload is requested, not when the upload
        // itself finishes.
        if (chapterInfo != null) {
            ((ComicUploadPresenter) presenter).createUpload(selectedLocalComic, this.comicInfo, this.chapterInfo);
            showSuccess();
        } else {
            progressDialog.dismiss();
        }
    }

    private void showSuccess() {
        mLlTips.setVisibility(View.GONE);
        mLlGenres.setVisibility(View.GONE);
        mLlStep1.setVisibility(View.GONE);
        mLlStep2.setVisibility(View.GONE);
        mLlStep3.setVisibility(View.GONE);
        mLlSuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUploadTasks(List<UploadParams> uploadParamsList) {
        MessageUtils.logDebug("setLocalComics:" + uploadParamsList.size());
        progressDialog.dismiss();

        // Stops the refresh indicator and replaces the whole list with the returned tasks;
        // selectedLocalComic is left as it was.
        mRecyclerviewLocal.onLoadComplete();
        items.clear();
        items.addAll(uploadParamsList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showGenres(List<GenresUploadEntity> genresList) {
        // A null list is shown as a network failure with the current genres kept. In both cases
        // the refresh indicator is stopped.
        if (genresList != null) {
            genreItems.clear();
            genreItems.addAll(genresList);
            genresAdapter.notifyDataSetChanged();
        } else {
            MessageUtils.showToastError(getString(R.string.network_failed));
        }
        mRecyclerviewGenres.onLoadComplete();
    }
}
