/*
 * Full-screen pager for browsing pictures and toggling their check and original flag. onCreate
 * takes the page list from SelectedPicHolder, the start page from the "p" extra and the shared
 * selection list from PicSelectActivity, then initViews wires the bars and the pager. Checking or
 * unchecking edits the shared selection list in place and records each touched position in
 * selectedPositions or unselectedPositions. Back returns these lists with result code 0, while the
 * finish button returns RESULT_OK with no extras. The visibility of the check and origin icons is
 * the screen's record of the current page's state, and the click handlers read it to decide what
 * to do.
 */
package com.dornevo.picselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dornevo.picselector.Entity.PicInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.PicPagerAdapter;

/**
 * 多图预览Activity
 */
public class PicViewActivity extends AppCompatActivity {

    /**
     * Positions checked during this visit, in click order; a position checked, unchecked and
     * checked again appears here twice.
     */
    private ArrayList<Integer> selectedPositions;
    /**
     * Positions unchecked during this visit; together with selectedPositions it is returned to the
     * caller under "un" and "s".
     */
    private ArrayList<Integer> unselectedPositions;
    /**
     * Index of the page currently shown in both pics and the pager, kept in step by
     * onPageSelected.
     */
    private int position;
    /**
     * The same list object PicSelectActivity returns, so additions and removals made here are
     * visible there without being passed back.
     */
    private List<PicInfo> selectedList;//已经选择的图片
    /**
     * All pages in pager order; List.contains and indexOf on selectedList match these entries
     * through PicInfo's equals.
     */
    private List<PicInfo> pics;

    private RelativeLayout topBar;
    private RelativeLayout bottomBar;
    private FrameLayout selectLayout;
    private FrameLayout originLayout;

    private ImageView backIcon;
    private PhotoViewPager viewPager;
    private TextView titleText;
    private TextView shareText;
    private TextView finishText;
    private ImageView checkIcon;
    private ImageView uncheckIcon;
    private ImageView originIcon;
    private ImageView unoriginIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_view);
        selectedPositions = new ArrayList<>();
        unselectedPositions = new ArrayList<>();
        pics = SelectedPicHolder.getInstance().getSelectedPics();
        position = this.getIntent().getIntExtra("p", 0);
        selectedList = PicSelectActivity.getSelectedList();
        initViews();
        // Runs after initViews because it needs finishText to have been looked up.
        updateFinishButton();
    }

    /**
     * 更新完成按钮状态
     */
    public void updateFinishButton(){
        // An empty selection gets green text and the unfinished background, and any selection gets
        // white text and the finished background; both branches leave the button clickable.
        if (selectedList.size()>0){
            finishText.setTextColor(Color.WHITE);
            finishText.setBackground(getResources().getDrawable(R.drawable.btn_finish));
            finishText.setClickable(true);
        }else {
            finishText.setTextColor(getResources().getColor(R.color.picselectorbtn_green));
            finishText.setBackground(getResources().getDrawable(R.drawable.btn_unfinish));
            finishText.setClickable(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here, giving the same result as the back icon and consuming
        // the event; other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent i = new Intent();
                i.putIntegerArrayListExtra("s", selectedPositions);
                i.putIntegerArrayListExtra("un", unselectedPositions);
                // Result code 0 is Activity.RESULT_CANCELED, which lets the caller tell a back
                // press from the finish button's RESULT_OK.
                setResult(0, i);
                finish();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        finishText = (TextView) findViewById(R.id.tv_finish);
        shareText = (TextView) findViewById(R.id.tv_share);
        topBar = (RelativeLayout) findViewById(R.id.rl_top);
        viewPager = (PhotoViewPager) findViewById(R.id.viewpager);
        uncheckIcon = (ImageView) findViewById(R.id.iv_uncheck);
        unoriginIcon = (ImageView) findViewById(R.id.iv_unorigin);
        checkIcon = (ImageView) findViewById(R.id.iv_check);
        originIcon = (ImageView) findViewById(R.id.iv_origin);
        selectLayout = (FrameLayout) findViewById(R.id.rl_select);
        originLayout = (FrameLayout) findViewById(R.id.rl_origin);
        bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom);
        //点击完成
        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No intent is attached, since the changes already sit in the shared selectedList.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        //点击分享
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                // Shares the picture on the current page as a file Uri built from its path.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(pics.get(position).getPath())));
                startActivity(Intent.createChooser(intent, "分享"));
            }
        });
        //点击后退
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putIntegerArrayListExtra("s", selectedPositions);
                i.putIntegerArrayListExtra("un", unselectedPositions);
                setResult(0, i);
                finish();
            }
        });
        //初始化选图标
        if (selectedList.contains(pics.get(position))) {
            if (selectedList.get(selectedList.indexOf(pics.get(position))).isSelected()) { //预览模式
                showPreviewMode();
            } else {
                showSelectMode();//选图模式
            }
            uncheckIcon.setVisibility(View.GONE);
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            showSelectMode();//选图模式
            uncheckIcon.setVisibility(View.VISIBLE);
            checkIcon.setVisibility(View.GONE);
        }

        // The adapter gets the start position and the pager, and setCurrentItem then moves to that
        // page, e.g. opening with "p" = 3 shows the fourth picture.
        PicPagerAdapter adapter = new PicPagerAdapter(this, pics, position, viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The parameter shadows the field, so the field is reached through
                // PicViewActivity.this, and later click handlers read this updated value.
                PicViewActivity.this.position = position;
                // Same icon logic as for the start page, repeated for each newly shown page.
                if (selectedList.contains(pics.get(PicViewActivity.this.position))) {
                    if (selectedList.get(selectedList.indexOf(pics.get(PicViewActivity.this.position))).isSelected()) { //预览模式
                        showPreviewMode();
                    } else {
                        showSelectMode();//选图模式
                    }
                    uncheckIcon.setVisibility(View.GONE);
                    checkIcon.setVisibility(View.VISIBLE);
                } else {
                    showSelectMode();//选图模式
                    uncheckIcon.setVisibility(View.VISIBLE);
                    checkIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //点击选图布局
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible checkIcon means the current picture is in selectedList.
                if (checkIcon.getVisibility() == View.VISIBLE) {
                    unselectedPositions.add(position);
                    selectedList.remove(pics.get(position));
                    checkIcon.setVisibility(View.GONE);
                    uncheckIcon.setVisibility(View.VISIBLE);
                    // Unchecking also clears the picture's isSelected flag.
                    pics.get(position).setSelected(false);
                    updateFinishButton();
                } else if (uncheckIcon.getVisibility() == View.VISIBLE) {
                    // The limit is checked before adding: with a maximum of 9 and 9 already
                    // selected, the tip message is shown and nothing changes.
                    if (selectedList.size() < PicSelectActivity.getMaxCount()) {
                        selectedPositions.add(position);
                        // Checking this way leaves the picture's isSelected flag as it was.
                        selectedList.add(pics.get(position));
                        checkIcon.setVisibility(View.VISIBLE);
                        uncheckIcon.setVisibility(View.GONE);
                        updateFinishButton();
                    } else {
                        Toast.makeText(PicViewActivity.this, PicSelector.getTipMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        //点击原图布局
        originLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the picture is already checked, the origin toggle only flips the isSelected
                // flag of its entry in selectedList and swaps the origin icons.
                if (checkIcon.getVisibility() == View.VISIBLE) {
                    // indexOf finds the entry equal to the current page, so the flag is changed on
                    // the object that selectedList holds.
                    PicInfo picInfo = selectedList.get(selectedList.indexOf(pics.get(position)));
                    if (originIcon.getVisibility() == View.VISIBLE) {
                        picInfo.setSelected(false);
                        showSelectMode();
                    } else {
                        picInfo.setSelected(true);
                        showPreviewMode();
                    }
                } else {
                    // If the picture is not yet checked, turning the origin on also checks it,
                    // under the same maximum count as the select layout.
                    if (selectedList.size() < PicSelectActivity.getMaxCount()) {
                        PicInfo picInfo = pics.get(position);
                        picInfo.setSelected(true);
                        selectedPositions.add(position);
                        checkIcon.setVisibility(View.VISIBLE);
                        uncheckIcon.setVisibility(View.GONE);
                        selectedList.add(picInfo);
                        showPreviewMode();
                        updateFinishButton();
                    } else {
                        Toast.makeText(PicViewActivity.this, PicSelector.getTipMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Origin icon on, used when the current picture's isSelected flag is true.
     */
    public void showPreviewMode() {
        unoriginIcon.setVisibility(View.GONE);
        originIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Origin icon off, used for unchecked pictures and for checked ones whose isSelected flag is
     * false.
     */
    public void showSelectMode() {
        unoriginIcon.setVisibility(View.VISIBLE);
        originIcon.setVisibility(View.GONE);
    }
}
