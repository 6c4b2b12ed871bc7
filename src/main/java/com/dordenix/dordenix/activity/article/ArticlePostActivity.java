/*
 * onCreate builds the editor, then restoreDraft fills it from the newest saved draft, then the
 * category list loads. Publishing is a chain. publish checks the input, then uploadPictures
 * uploads one picture and calls itself again from the upload callback for the next one. When no
 * picture is left, postArticle sends the HTML from buildHtml. Only a successful post deletes the
 * draft and closes the screen. draftId ties saves and deletion to one draft row. uploadedPictures
 * carries each picture's src from upload to buildHtml. categoryId and comicItems feed both the
 * draft and the post. Categories use the helper adapter and items; inserted comics have their own
 * adapter and list.
 */
package com.dordenix.dordenix.activity.article;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.dornevo.emojipanel.EmojiPanelItem;
import com.dornevo.emojipanel.PanelSwitcher;
import com.dornevo.picselector.Entity.PicInfo;
import com.dornevo.picselector.PicSelectCallback;
import com.dornevo.picselector.PicSelector;
import com.dordenix.dordenix.R;
import com.dordenix.dordenix.activity.login.LoginOrSignUpActivity;
import com.dordenix.dordenix.adapter.itemBinder.ArticleCategorySelectorBinder;
import com.dordenix.dordenix.adapter.itemBinder.InsertComicBinder;
import com.dordenix.dordenix.base.BaseActivity;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.StatusBarUtils2;
import com.dordenix.dordenix.views.RichMutilLayoutEditor.RichTextEditor;
import com.dordenix.network.NetworkInitializer;
import com.dordenix.network.SchedulerTransformerFactory;
import com.dordenix.network.entity.ArticleCategoryEntity;
import com.dordenix.network.entity.ComicInfo;
import com.dordenix.network.entity.DaoSession;
import com.dordenix.network.entity.ResultListData;
import com.dordenix.network.entity.draft.DraftEntity;
import com.dordenix.network.entity.draft.DraftEntityDao;
import com.dordenix.network.entity.draft.MentionDraftEntity;
import com.dordenix.network.entity.draft.MentionDraftEntityDao;
import com.dordenix.network.entity.draft.RichLayoutEntity;
import com.dordenix.network.entity.draft.RichLayoutEntityDao;
import com.dordenix.network.uploader.UploadService;
import com.dordenix.network.user.UserManager;
import com.dordenix.network.utils.RetryOnErrorFunction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import unnamed.AppConfig;
import unnamed.ComicBean;
import unnamed.ResultConsumer;

/**
 * Writes an article: a headline, a body of text and pictures, inserted comics and a category.
 * Publishing first uploads the body's pictures to S3, then posts the body as HTML whose img src
 * is "/article/<key>". The work can be kept as a draft on the device and comes back on the next
 * open.
 */
public class ArticlePostActivity extends BaseActivity {

    /**
     * Matches android:maxLength of et_headline.
     */
    private static final int HEADLINE_MAX = 50;
    /**
     * The most pictures one pick may return; the number is also shown in the picker's tip.
     */
    private static final int PICTURE_MAX = 9;
    /**
     * The number of emojis in each row of the emoji panel.
     */
    private static final int EMOJI_COLUMNS = 8;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_draft)
    ImageView mTvDraft;
    @BindView(R.id.tv_publish)
    TextView mTvPublish;
    @BindView(R.id.et_headline)
    EditText mEtHeadline;
    @BindView(R.id.rich_editor)
    RichTextEditor mRichEditor;
    @BindView(R.id.tv_textcout)
    TextView mTvTextcout;
    @BindView(R.id.view)
    LinearLayout mView;
    @BindView(R.id.iv_open_image)
    ImageView mIvOpenImage;
    @BindView(R.id.iv_open_face)
    ImageView mIvOpenFace;
    @BindView(R.id.iv_open_comic)
    ImageView mIvOpenComic;
    @BindView(R.id.iv_hidekeyborad)
    ImageView mIvHidekeyborad;
    @BindView(R.id.ll_bottom_btn)
    LinearLayout mLlBottomBtn;
    @BindView(R.id.ll_emoji)
    LinearLayout mLlEmoji;
    @BindView(R.id.recycerview_comic)
    RecyclerView mRecycerviewComic;
    @BindView(R.id.ll_insert_comic)
    LinearLayout mLlInsertComic;
    @BindView(R.id.rv_category)
    RecyclerView mRvCategory;
    @BindView(R.id.sw_reply_to_see)
    SwitchCompat mSwReplyToSee;

    /**
     * Set from the intent, then from a restored draft or a tap on a category. Both the draft and
     * the post use it.
     */
    private long categoryId;
    /**
     * Kept as a field so that restoreDraft can move the selection to the draft's category.
     */
    private ArticleCategorySelectorBinder categoryBinder;

    /**
     * Holds at most one entry per comic id. Saved as mention rows in the draft and sent as book
     * ids when posting.
     */
    private Items comicItems = new Items();
    private MultiTypeAdapter comicAdapter;

    /**
     * Swaps the emoji panel with the keyboard; onBackPressed also reads it.
     */
    private PanelSwitcher panelSwitcher;
    /**
     * Cannot be cancelled. It stays up from publish until the upload and post chain ends, whether
     * that end is success or failure.
     */
    private ProgressDialog progressDialog;

    /**
     * The draft this screen saves to; null until one is saved or restored.
     */
    private Long draftId;
    /**
     * Local picture path to the src it got once uploaded, so a retried publish uploads each
     * picture once.
     */
    private Map<String, String> uploadedPictures = new HashMap<>();

    /**
     * The extra key "category_id" must match the one onCreate reads back.
     */
    public static void start(Activity activity, long categoryId) {
        Intent intent = new Intent(activity, ArticlePostActivity.class);
        intent.putExtra("category_id", categoryId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_post);
        ButterKnife.bind(this);
        StatusBarUtils2.setStatusBarDarkMode(this, true);
        // Opened without extras (from the community tab), category 1 is preselected, as in
        // ArticleCategorySelectorBinder.
        categoryId = getIntent().getLongExtra("category_id", 1);
        initView();
        // Runs after initView, because it needs categoryBinder and comicAdapter, which are made
        // there.
        restoreDraft();
        loadCategories();
    }

    private void initView() {
        initHelpers();
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        mTvTitle.setText(R.string.article_post_title);
        // The endpoint takes no reply-to-see flag, so the switch stays hidden.
        mSwReplyToSee.setVisibility(View.GONE);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDraft();
                MessageUtils.showToastSuccess(getString(R.string.article_draft_saved));
            }
        });
        mTvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });

        mEtHeadline.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showHeadlineCount();
            }
        });
        // Shows the count for the empty headline before any typing. When restoreDraft sets the
        // text later, the watcher updates the count.
        showHeadlineCount();

        // categories
        categoryBinder = new ArticleCategorySelectorBinder(this, new ArticleCategorySelectorBinder.OnCategorySelectListener() {
            @Override
            public void onCategorySelected(long id) {
                categoryId = id;
                // Redraws every category item so the new selection shows.
                adapter.notifyDataSetChanged();
            }
        });
        // Set before registering, so the first bind marks the category from the intent.
        categoryBinder.setSelectedId(categoryId);
        adapter.register(ArticleCategoryEntity.class, categoryBinder);
        mRvCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvCategory.setAdapter(adapter);

        // inserted comics
        comicAdapter = new MultiTypeAdapter(comicItems);
        // Removing the last comic hides the inserted-comics strip.
        comicAdapter.register(ComicInfo.class, new InsertComicBinder(this, new InsertComicBinder.OnRemoveListener() {
            @Override
            public void onRemove(ComicInfo comicInfo) {
                comicItems.remove(comicInfo);
                comicAdapter.notifyDataSetChanged();
                showInsertedComics();
            }
        }));
        // Four comics per row.
        mRecycerviewComic.setLayoutManager(new GridLayoutManager(this, 4));
        mRecycerviewComic.setAdapter(comicAdapter);
        mIvOpenComic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showComicPicker();
            }
        });

        // pictures
        mIvOpenImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPictures();
            }
        });

        // emoji panel, swapped with the keyboard
        fillEmojiPanel();
        panelSwitcher = new PanelSwitcher(this);
        panelSwitcher.registerPanels(new EmojiPanelItem(mIvOpenFace, mLlEmoji, null));
        mIvHidekeyborad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides both the keyboard and the emoji panel.
                panelSwitcher.hideKeyboard(getCurrentFocus());
                panelSwitcher.hideAllPanels();
            }
        });
    }

    private void showHeadlineCount() {
        // Shows the typed length against HEADLINE_MAX, for example 12 and 50.
        mTvTextcout.setText(getString(R.string.article_headline_count, mEtHeadline.length(), HEADLINE_MAX));
    }

    private void showInsertedComics() {
        mLlInsertComic.setVisibility(comicItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Lays the emojis of article_emojis out in rows; a tap puts one in at the editor's cursor.
     */
    private void fillEmojiPanel() {
        String[] emojis = getResources().getStringArray(R.array.article_emojis);
        LinearLayout row = null;
        for (int i = 0; i < emojis.length; i++) {
            // A new row starts at every multiple of EMOJI_COLUMNS. With 8 columns, emojis 0–7 go
            // in the first row and 8–15 in the second.
            if (i % EMOJI_COLUMNS == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                mLlEmoji.addView(row, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            final String emoji = emojis[i];
            TextView item = new TextView(this);
            item.setText(emoji);
            item.setTextSize(24);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 12, 0, 12);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRichEditor.insertText(emoji);
                }
            });
            // Width 0 with weight 1 splits each row's width evenly among its cells.
            row.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void pickPictures() {
        PicSelector.setTipMessage(String.format(getString(R.string.insert_pic_max), PICTURE_MAX));
        PicSelector.show(this, new PicSelectCallback() {
            @Override
            public void onResult(int code, List<PicInfo> pics) {
                // Each picture goes in as an image block holding its local path. Uploading happens
                // only at publish.
                for (PicInfo pic : pics) {
                    mRichEditor.insertImage(pic.getPath());
                }
            }

            @Override
            public void onError(int code, String message) {
                MessageUtils.logDebug("pick pictures: " + message);
            }
        }, PICTURE_MAX);
    }

    /**
     * Offers the comics kept on the device; the one picked is added once to the inserted comics.
     */
    private void showComicPicker() {
        // Only comics already stored on the device are offered.
        final List<ComicInfo> comics = NetworkInitializer.getDatabaseHelper().comicStore().findAll();
        if (comics == null) {
            MessageUtils.showToastWarning(getString(R.string.article_no_local_comics));
            return;
        }
        String[] titles = new String[comics.size()];
        for (int i = 0; i < comics.size(); i++) {
            titles[i] = comics.get(i).getTitle();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.article_insert_comic)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes titles and comics alike, because titles was filled in the
                        // same order.
                        addComic(comics.get(which));
                    }
                })
                .show();
    }

    private void addComic(ComicInfo comic) {
        // Compares by id, so a comic picked twice is added once.
        for (Object item : comicItems) {
            if (((ComicInfo) item).getId() == comic.getId()) {
                return;
            }
        }
        comicItems.add(comic);
        comicAdapter.notifyDataSetChanged();
        showInsertedComics();
    }

    private void loadCategories() {
        // retryWhen subscribes again on error as RetryOnErrorFunction decides. A failure that gets
        // through is only logged, and the category row keeps what it had.
        AppConfig.getCacheStore()
                .getArticleCategories()
                .retryWhen(new RetryOnErrorFunction())
                .compose(SchedulerTransformerFactory.<ResultListData<ArticleCategoryEntity>>create())
                .as(this.<ResultListData<ArticleCategoryEntity>>bindToLifecycle())
                .subscribe(new ResultConsumer<ResultListData<ArticleCategoryEntity>>() {
                    @Override
                    public void accept(ResultListData<ArticleCategoryEntity> data) throws Exception {
                        // Replaces any earlier rows; the selected id set earlier decides which
                        // category is marked.
                        items.clear();
                        items.addAll(data.getResult());
                        adapter.notifyDataSetChanged();
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        MessageUtils.logDebug(e.getMessage());
                    }
                });
    }

    private DaoSession daoSession() {
        return NetworkInitializer.getDatabaseHelper().getDaoSession();
    }

    /**
     * Brings back the latest saved draft, if any: headline, category, body and inserted comics.
     */
    private void restoreDraft() {
        // Only the draft with the highest id is restored.
        List<DraftEntity> drafts = daoSession().getDraftEntityDao().queryBuilder()
                .orderDesc(DraftEntityDao.Properties.Id)
                .limit(1)
                .list();
        if (drafts.isEmpty()) {
            return;
        }
        DraftEntity draft = drafts.get(0);
        // Remembered so a later save replaces this draft instead of creating a new one.
        draftId = draft.getId();
        mEtHeadline.setText(draft.getTitle());
        categoryId = draft.getCategory_id();
        categoryBinder.setSelectedId(categoryId);

        // Blocks come back in ascending id order, which is the order saveDraft inserted them in.
        List<RichLayoutEntity> contents = daoSession().getRichLayoutEntityDao().queryBuilder()
                .where(RichLayoutEntityDao.Properties.Draft_id.eq(draftId))
                .orderAsc(RichLayoutEntityDao.Properties.Id)
                .list();
        mRichEditor.setContents(contents);

        List<MentionDraftEntity> mentions = daoSession().getMentionDraftEntityDao().queryBuilder()
                .where(MentionDraftEntityDao.Properties.Draft_id.eq(draftId))
                .orderAsc(MentionDraftEntityDao.Properties.Id)
                .list();
        for (MentionDraftEntity mention : mentions) {
            // A comic removed from the device since the draft was saved is left out.
            ComicInfo comic = NetworkInitializer.getDatabaseHelper().comicStore().findById(mention.getBook_id());
            if (comic != null) {
                comicItems.add(comic);
            }
        }
        comicAdapter.notifyDataSetChanged();
        showInsertedComics();
    }

    /**
     * Saves the screen as the draft, replacing the rows saved before for it.
     */
    private void saveDraft() {
        final DaoSession session = daoSession();
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                // With draftId null, the DAO inserts a new row and returns its key; otherwise the
                // same row is replaced.
                DraftEntity draft = new DraftEntity(draftId, mEtHeadline.getText().toString(), categoryId);
                // draftId is updated inside the transaction, so the rows below point at it.
                draftId = session.getDraftEntityDao().insertOrReplace(draft);
                // The draft's old body and comic rows are deleted first, so saving twice does not
                // leave two copies.
                deleteDraftRows(session, draftId);

                for (RichLayoutEntity content : mRichEditor.getContents()) {
                    content.setDraft_id(draftId);
                    session.getRichLayoutEntityDao().insert(content);
                }
                for (Object item : comicItems) {
                    session.getMentionDraftEntityDao().insert(
                            new MentionDraftEntity(null, draftId, ((ComicInfo) item).getId()));
                }
            }
        });
    }

    private void deleteDraftRows(DaoSession session, long id) {
        // Deletes the rows in SQL without touching greenDAO's cached entities.
        session.getRichLayoutEntityDao().queryBuilder()
                .where(RichLayoutEntityDao.Properties.Draft_id.eq(id))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        session.getMentionDraftEntityDao().queryBuilder()
                .where(MentionDraftEntityDao.Properties.Draft_id.eq(id))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Removes the draft once its article is published.
     */
    private void deleteDraft() {
        if (draftId == null) {
            return;
        }
        final DaoSession session = daoSession();
        // Copied into a final local for the transaction, because draftId is cleared right after.
        final long id = draftId;
        session.runInTx(new Runnable() {
            @Override
            public void run() {
                deleteDraftRows(session, id);
                session.getDraftEntityDao().deleteByKey(id);
            }
        });
        // Cleared so a later save starts a new draft.
        draftId = null;
    }

    private void publish() {
        // If no user is signed in, login opens and nothing is sent. uploadPictures also needs the
        // user id to build its keys.
        if (UserManager.getUser() == null) {
            startActivity(new Intent(this, LoginOrSignUpActivity.class));
            return;
        }
        // Trimmed, so a headline of only spaces counts as empty.
        String title = mEtHeadline.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            MessageUtils.showToastWarning(getString(R.string.article_headline_empty));
            return;
        }
        List<RichLayoutEntity> contents = mRichEditor.getContents();
        if (contents.isEmpty()) {
            MessageUtils.showToastWarning(getString(R.string.article_content_empty));
            return;
        }
        progressDialog.setMessage(getString(R.string.Uploading));
        progressDialog.show();
        // Starts the chain at the first block. The dialog stays up until the chain ends.
        uploadPictures(title, contents, 0);
    }

    /**
     * Uploads the pictures of contents one at a time from index on, then posts the article.
     */
    private void uploadPictures(final String title, final List<RichLayoutEntity> contents, int index) {
        // The loop skips text blocks and pictures already uploaded. It leaves as soon as it starts
        // one upload, and the upload callback carries on from the next index.
        for (int i = index; i < contents.size(); i++) {
            RichLayoutEntity content = contents.get(i);
            // A picture uploaded during an earlier, failed publish is not sent again; its src is
            // still in uploadedPictures.
            if (content.getType() != RichTextEditor.TYPE_IMAGE || uploadedPictures.containsKey(content.getContent())) {
                continue;
            }
            final String path = content.getContent();
            File file = new File(path);
            // If a picture's file is gone, the publish stops and nothing is posted.
            if (!file.exists()) {
                progressDialog.dismiss();
                MessageUtils.showToastError(getString(R.string.Upload_failed));
                return;
            }
            // The key is the user id, then android_article with the current time in milliseconds,
            // then the file name, for example 42/android_article<millis>_a.jpg.
            final String key = UserManager.getUser().getId() + "/android_article" + System.currentTimeMillis() + "_" + file.getName();
            final int next = i + 1;
            UploadService.uploadFile("article", key, file, new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    if (state == TransferState.COMPLETED) {
                        // Recorded before moving on, so buildHtml finds the src and a retry skips
                        // this file.
                        uploadedPictures.put(path, "/article/" + key);
                        // Each completed upload starts the next one from the callback, so uploads
                        // run one after another, never at the same time.
                        uploadPictures(title, contents, next);
                    } else if (state == TransferState.FAILED) {
                        progressDialog.dismiss();
                        MessageUtils.showToastError(getString(R.string.Upload_failed));
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                }

                @Override
                public void onError(int id, Exception ex) {
                    MessageUtils.logDebug("upload error:" + ex.getMessage());
                    progressDialog.dismiss();
                    MessageUtils.showToastError(getString(R.string.Upload_failed));
                }
            });
            // Returns right after starting one upload; the rest of the work continues from its
            // callback.
            return;
        }
        // Reached only when no picture is left to upload, including a body that has no pictures.
        postArticle(title, contents);
    }

    /**
     * The body as HTML: each text block a paragraph (escaped, line breaks kept), each picture an
     * img with its uploaded src.
     */
    private String buildHtml(List<RichLayoutEntity> contents) {
        StringBuilder html = new StringBuilder();
        for (RichLayoutEntity content : contents) {
            if (content.getType() == RichTextEditor.TYPE_IMAGE) {
                // Every picture has a src by this point, because postArticle runs only after all
                // uploads completed.
                html.append("<p><img src=\"").append(uploadedPictures.get(content.getContent())).append("\"/></p>");
            } else {
                // htmlEncode escapes markup characters, so typed text cannot become tags. For
                // example, "a<b" then a line break then "c" becomes <p>a&lt;b<br/>c</p>.
                html.append("<p>").append(TextUtils.htmlEncode(content.getContent()).replace("\n", "<br/>")).append("</p>");
            }
        }
        return html.toString();
    }

    private void postArticle(String title, List<RichLayoutEntity> contents) {
        progressDialog.setMessage(getString(R.string.article_publishing));
        // Inserted comics are sent as comma-separated ids, for example "3,17", or as an empty
        // string when there are none.
        List<String> bookIds = new ArrayList<>();
        for (Object item : comicItems) {
            bookIds.add(String.valueOf(((ComicInfo) item).getId()));
        }
        AppConfig.getCacheStore()
                .createArticle(title, buildHtml(contents), categoryId, TextUtils.join(",", bookIds))
                .compose(SchedulerTransformerFactory.<ComicBean>create())
                .as(this.<ComicBean>bindToLifecycle())
                .subscribe(new ResultConsumer<ComicBean>() {
                    @Override
                    public void accept(ComicBean comicBean) throws Exception {
                        progressDialog.dismiss();
                        // The draft is removed only after the server accepts the post. On failure,
                        // both the draft and uploadedPictures remain for another try.
                        deleteDraft();
                        MessageUtils.showToastSuccess(getString(R.string.article_publish_success));
                        finish();
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        progressDialog.dismiss();
                        // The uploaded pictures stay in uploadedPictures, so the next publish goes
                        // straight to posting them.
                        MessageUtils.showToastError(getString(R.string.article_publish_failed));
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open panel; only the next back leaves the screen.
        if (panelSwitcher.isAnyPanelShown()) {
            panelSwitcher.hideAllPanels();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismissed so the dialog does not outlive the activity's window.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
