/*
 * Reads a comic kept in a local folder. The presenter lists the folders, showDownloadedFiles keeps
 * those that hold files as sorted chapters, picks the chapter saved in read history, and
 * openChapter asks the presenter for that chapter's pictures. showPicList moves to the main
 * thread, and showChapter wraps the pictures in head and foot hint rows, scrolls to the first
 * picture and saves history. A gesture detector watches taps on the list, and a tap on a hint row
 * with state 0 opens the neighbouring chapter. The style button flips the static isHorizontal,
 * which LocalReadAdapter also reads, and rebuilds the layout.
 */
package com.dordenix.dordenix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.adapter.LocalReadAdapter;
import com.dordenix.dordenix.mvp.LifecyclePresenter;
import com.dordenix.dordenix.mvp.MvpActivity;
import com.dordenix.dordenix.utils.MessageUtils;
import com.dordenix.dordenix.utils.PrefsStore;
import com.dordenix.network.ApiClient;
import com.dordenix.network.entity.ComicReadHistoryInfo;
import com.dordenix.network.entity.PicInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ChapterPicPresenter;
import unnamed.DownloadView;

/**
 * 本地漫画阅读界面：读取一个本地漫画文件夹（或解压后的压缩包），每个含图片的子文件夹为一话
 */
public class LocalComicReadActivity extends MvpActivity implements DownloadView {

    /**
     * true: pages run top to bottom at screen width, each as high as its picture; false: one
     * screen-sized page at a time, swiped sideways. LocalReadAdapter reads it at bind time.
     */
    public static boolean isHorizontal = true;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_style)
    TextView mTvStyle;

    /**
     * From the "dirPath" extra; it names the comic in the title and history, is the root the
     * presenter scans, and is the key for read history. new File(dirPath) needs it to be non-null.
     */
    private String dirPath;

    /**
     * The folders under dirPath that hold pictures, in path order; each is one chapter.
     */
    private List<File> chapters = new ArrayList<>();

    /**
     * -1 until the first chapter opens; the hint states and the tap handler both count from it.
     */
    private int chapterIndex = -1;

    /**
     * Given to LocalReadAdapter at creation and refilled in place by showChapter; the tap handler
     * indexes it by adapter position.
     */
    private List<PicInfo> picInfos = new ArrayList<>();

    private LocalReadAdapter readAdapter;

    /**
     * One instance, attached only in paged mode and detached with null otherwise, so it never
     * snaps during continuous scrolling.
     */
    private PagerSnapHelper snapHelper = new PagerSnapHelper();

    @Override
    protected LifecyclePresenter createPresenter() {
        return new ChapterPicPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_comic_read);
        ButterKnife.bind(this);
        dirPath = getIntent().getStringExtra("dirPath");
        mTvTitle.setText(new File(dirPath).getName());

        readAdapter = new LocalReadAdapter(this, picInfos);
        // The layout manager is set before the adapter, matching the current isHorizontal.
        applyLayout();
        mRecyclerview.setAdapter(readAdapter);

        // A tap on a "load previous/next chapter" row opens that chapter.
        final GestureDetector tapDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = mRecyclerview.findChildViewUnder(e.getX(), e.getY());
                if (child == null) {
                    return false;
                }
                int position = mRecyclerview.getChildAdapterPosition(child);
                // Guards against taps that land between rows or during a change of data.
                if (position < 0 || position >= picInfos.size()) {
                    return false;
                }
                PicInfo picInfo = picInfos.get(position);
                // Picture rows and hint rows in state 1 or -1 are ignored; setting state 1 below
                // makes a second tap on the same row do nothing.
                if (!picInfo.isLoadHint() || picInfo.getState() != 0) {
                    return false;
                }
                picInfo.setState(1);
                readAdapter.notifyItemChanged(position);
                // Example: with chapterIndex 2, the head row opens chapter 1 and the foot row
                // opens chapter 3.
                openChapter(picInfo.isHead() ? chapterIndex - 1 : chapterIndex + 1);
                return true;
            }
        });
        mRecyclerview.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                tapDetector.onTouchEvent(e);
                // Returning false leaves every touch to the list and its rows, so the detector
                // only watches taps and never blocks scrolling.
                return false;
            }
        });

        mFlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read before the layout manager is replaced; cached item sizes
                // are cleared because row sizes differ between the two modes.
                int position = currentPosition();
                isHorizontal = !isHorizontal;
                readAdapter.clearItemSizes();
                applyLayout();
                readAdapter.notifyDataSetChanged();
                if (position >= 0) {
                    mRecyclerview.scrollToPosition(position);
                }
            }
        });

        ((ChapterPicPresenter) presenter).loadDirectories(dirPath);
    }

    private void applyLayout() {
        if (isHorizontal) {
            // Detaching the snap helper lets the vertical list scroll freely instead of stopping
            // page by page.
            snapHelper.attachToRecyclerView(null);
            mRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mTvStyle.setText(R.string.local_read_style_paged);
        } else {
            // The sideways mode lays pages out in reverse when PrefsStore.isReverse() is true.
            mRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                    PrefsStore.isReverse()));
            snapHelper.attachToRecyclerView(mRecyclerview);
            mTvStyle.setText(R.string.local_read_style_vertical);
        }
    }

    private int currentPosition() {
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerview.getLayoutManager();
        // Returns -1 when there is no layout manager, and the style toggle then skips its scroll.
        return manager == null ? -1 : manager.findFirstVisibleItemPosition();
    }

    private void openChapter(int index) {
        // Out-of-range indexes are ignored, which also covers moving past the first or last
        // chapter.
        if (index < 0 || index >= chapters.size()) {
            return;
        }
        chapterIndex = index;
        ((ChapterPicPresenter) presenter).loadPics(chapters.get(index).getAbsolutePath());
    }

    public static void start(Context context, String dirPath) {
        Intent intent = new Intent(context, LocalComicReadActivity.class);
        intent.putExtra("dirPath", dirPath);
        context.startActivity(intent);
    }

    /**
     * Receives every folder under dirPath, with dirPath itself last; the folders holding files
     * become the chapters, and reading resumes at the chapter last read here.
     */
    @Override
    public void showDownloadedFiles(List<File> list) {
        chapters.clear();
        for (File dir : list) {
            // listFiles returns null for a path that is not a readable directory, and such entries
            // are skipped.
            File[] files = dir.listFiles();
            if (files == null) {
                continue;
            }
            // Any regular file makes the folder a chapter; a folder that holds only subfolders
            // does not.
            for (File file : files) {
                if (file.isFile()) {
                    chapters.add(dir);
                    break;
                }
            }
        }
        // Plain string order of the full path, so "ch10" sorts before "ch2".
        Collections.sort(chapters, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return f1.getAbsolutePath().compareTo(f2.getAbsolutePath());
            }
        });
        // With no chapter found, the user gets a toast and nothing opens.
        if (chapters.size() == 0) {
            MessageUtils.showToastError(getString(R.string.local_read_no_pictures));
            return;
        }
        int index = 0;
        ComicReadHistoryInfo history = ApiClient.findByDir(dirPath);
        if (history != null) {
            for (int i = 0; i < chapters.size(); i++) {
                // History is matched by folder name only; with no history or no match, reading
                // starts at chapter 0.
                if (chapters.get(i).getName().equals(history.getChapterName())) {
                    index = i;
                    break;
                }
            }
        }
        openChapter(index);
    }

    /**
     * Arrives on the io thread (ChapterPicPresenter.loadPics has no observeOn), so the list is
     * swapped on the main thread.
     */
    @Override
    public void showPicList(final List<PicInfo> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the update when the activity is already closing by the time the runnable
                // runs.
                if (isFinishing()) {
                    return;
                }
                showChapter(list);
            }
        });
    }

    /**
     * Shows one chapter between a head and a foot hint row; a hint with state 0 opens the
     * neighbouring chapter on tap, state -1 tells there is none.
     */
    private void showChapter(List<PicInfo> list) {
        picInfos.clear();
        PicInfo head = new PicInfo();
        head.setLoadHint(true);
        head.setHead(true);
        // Example: chapter 0 gets a head state of -1, because there is no previous chapter.
        head.setState(chapterIndex > 0 ? 0 : -1);
        picInfos.add(head);
        picInfos.addAll(list);
        PicInfo foot = new PicInfo();
        foot.setLoadHint(true);
        foot.setHead(false);
        // Example: with 3 chapters and chapterIndex 2, the foot state is -1.
        foot.setState(chapterIndex < chapters.size() - 1 ? 0 : -1);
        picInfos.add(foot);
        readAdapter.notifyDataSetChanged();
        // Starts at the first picture, just past the head hint.
        mRecyclerview.scrollToPosition(1);

        String chapterName = chapters.get(chapterIndex).getName();
        mTvTitle.setText(chapterName);
        // History is written every time a chapter is shown, with the current time in milliseconds,
        // so the last chapter opened is the one showDownloadedFiles resumes.
        ComicReadHistoryInfo history = new ComicReadHistoryInfo();
        history.setDir(dirPath);
        history.setComicName(new File(dirPath).getName());
        history.setChapterName(chapterName);
        history.setUpdate_time(System.currentTimeMillis());
        ApiClient.saveHistory(history);
    }
}
