/*
 * Screen for picking several pictures. It shows them in a three-column grid and has a folder list
 * that slides up to switch which pictures are shown. onCreate reads the selection limit, builds
 * the views and both adapters, then asks the presenter to load; the loaded folders and pictures
 * come back through showFolders. Check and uncheck callbacks from the grid update the shared
 * static selection list, the counter and the finish button. Confirming measures each chosen file
 * and hands the list to the callback from PicSelector; cancelling reports error code 1 to it.
 */
package com.dornevo.picselector;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dornevo.picselector.Entity.PicInfo;
import com.dornevo.picselector.Entity.PicfolderInfo;
import com.dornevo.picselector.mvp.view.BaseActivity;
import com.dornevo.picselector.mvp.view.PicSelectView;

import java.util.ArrayList;
import java.util.List;

import unnamed.FolderAdapter;
import unnamed.PicGridAdapter;
import unnamed.PicSelectorPresenter;
import unnamed.WeakViewPresenter;

public class PicSelectActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener,PicSelectView {
    private ImageView backView;
    private TextView titleText;
    private TextView finishText;
    private CheckBox originBox;
    private RecyclerView picRecyclerView;
    private View maskView;
    private TextView numSelectedText;
    private TextView numAllText;
    private TextView folderNameText;
    private View finishLayout;
    private ListView folderListView;
    /**
     * Limit from the "maxcount" extra, or 1 when the extra is absent. It is static so getMaxCount
     * can expose it without an instance.
     */
    private static int maxCount;
    private boolean isFolderOpen = false;
    private PicGridAdapter picAdapter;
    private FolderAdapter folderAdapter;
    private List<PicfolderInfo> folders;
    private List<PicInfo> allPics;
    /**
     * Folder list height in pixels, set by adjustListHeight. It is also the translationY offset
     * used when the list slides away.
     */
    private float listHeight;
    private int selectedPosition = 0;
    /**
     * Static so getSelectedList returns the same list the grid adapter receives; onCreate replaces
     * it on each launch so a new session starts empty.
     */
    private static List<PicInfo> selectedList = new ArrayList<>();

    @Override
    protected WeakViewPresenter createPresenter() {
        // Delegates to createPicPresenter, so a subclass can supply its own PicSelectorPresenter;
        // onCreate casts presenter to that type.
        return createPicPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_select);
        selectedList = new ArrayList<>();
        ((PicSelectorPresenter) presenter).attachView(this);
        // Read before initViews and initPicGrid, because both use maxCount: one for the "/max"
        // label, the other for the adapter.
        maxCount = getIntent().getIntExtra("maxcount", 1);
        // Views must be found first, because initPicGrid attaches adapters to picRecyclerView and
        // folderListView.
        initViews();
        initPicGrid();
        ((PicSelectorPresenter) presenter).startLoading(this);
    }

    public static int getMaxCount() {
        return maxCount;
    }

    public static List<PicInfo> getSelectedList() {
        return selectedList;
    }

    private void initPicGrid() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenWidth = metric.widthPixels;
        // The screen width is passed to the adapter together with the shared selection list and
        // the limit.
        picAdapter = new PicGridAdapter(this, selectedList, screenWidth, new OnPicCheckListener() {
            @Override
            public void onPicChecked(PicInfo pic) {
                selectedList.add(pic);
                // Appending "" turns the count into a string; setText(int) would treat the number
                // as a resource id.
                numSelectedText.setText(selectedList.size() + "");
                finishText.setTextColor(Color.WHITE);
                finishText.setBackground(getResources().getDrawable(R.drawable.btn_finish));
                Log.d("picsort", "selected! " + pic.getPath());
            }

            @Override
            public void onPicUnchecked(PicInfo pic) {
                selectedList.remove(pic);
                numSelectedText.setText(selectedList.size() + "");
                // The finish button returns to its unfinished style only when the last selected
                // picture is removed.
                if (selectedList.size() == 0) {
                    finishText.setTextColor(getResources().getColor(R.color.picselectorbtn_green));
                    finishText.setBackground(getResources().getDrawable(R.drawable.btn_unfinish));
                }
            }
        }, maxCount);
        picRecyclerView.setLayoutManager(new GridLayoutManager(this,3));
        picRecyclerView.setAdapter(picAdapter);
        // The folder adapter gets the same display metrics used to size the grid.
        folderAdapter = new FolderAdapter(this,metric);
        folderListView.setAdapter(folderAdapter);
    }

    /**
     * Sets the finish button style from the current selection size. It is used after another
     * screen may have changed the list.
     */
    public void updateFinishButton(){
        if(selectedList.size()>0){
            finishText.setTextColor(Color.WHITE);
            finishText.setBackground(getResources().getDrawable(R.drawable.btn_finish));
        }else{
            finishText.setTextColor(getResources().getColor(R.color.picselectorbtn_green));
            finishText.setBackground(getResources().getDrawable(R.drawable.btn_unfinish));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1: a cancel brings back the grid positions whose check state changed; OK
        // confirms the selection straight away.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            numSelectedText.setText("" + selectedList.size());
            // Without data only the counter is refreshed and the button keeps its style.
            if (data == null) {
                return;
            }
            // Positions listed under "s" and "un" are redrawn one by one, so only the changed
            // cells rebind.
            ArrayList<Integer> selectedPos = data.getIntegerArrayListExtra("s");
            ArrayList<Integer> unselectedPos = data.getIntegerArrayListExtra("un");
            if(selectedPos!=null){
                for(int pos:selectedPos){
                    picAdapter.notifyItemChanged(pos);
                }
            }
            if(unselectedPos!=null){
                for(int pos:unselectedPos){
                    picAdapter.notifyItemChanged(pos);
                }
            }
            updateFinishButton();
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            confirmSelection();
        }
    }

    protected PicSelectorPresenter createPicPresenter() {
        return new PicSelectorPresenter();
    }

    private void initViews() {
        backView = (ImageView) findViewById(R.id.iv_back);
        originBox = (CheckBox)findViewById(R.id.cb_origin);
        titleText = (TextView) findViewById(R.id.tv_title);
        finishText = (TextView) findViewById(R.id.tv_finish);
        folderNameText = (TextView) findViewById(R.id.tv_foldername);
        picRecyclerView = (RecyclerView) findViewById(R.id.pic_recyclerview);
        folderNameText.setOnClickListener(this);
        backView.setOnClickListener(this);
        maskView = findViewById(R.id.view_zhezhao);
        finishLayout = findViewById(R.id.fl_finish);
        finishLayout.setOnClickListener(this);
        folderListView = (ListView) findViewById(R.id.listview_floder);
        numSelectedText = (TextView) findViewById(R.id.tv_numselected);
        numAllText = (TextView)findViewById(R.id.tv_numall);
        folderListView.setOnItemClickListener(this);
        // Shows the limit after the selected count, for example "/9" when maxCount is 9.
        numAllText.setText("/"+maxCount);
        // A change duration of zero stops notifyItemChanged from playing a crossfade when a cell's
        // check state is redrawn.
        picRecyclerView.getItemAnimator().setChangeDuration(0);
    }

    @Override
    public void showFolders(List<PicfolderInfo> folders, List<PicInfo> pics) {
        this.folders = folders;
        // Must run after folders is assigned, because the height is derived from folders.size().
        adjustListHeight();
        this.allPics = pics;
        picAdapter.setPics(pics);
        folderAdapter.setFolders(folders);
    }

    private void hideFolderList() {
        isFolderOpen = false;
        maskView.setClickable(false);
        // Slides the list down by its own height, from 0 to listHeight, over 300 ms.
        ValueAnimator animator = ObjectAnimator.ofFloat(folderListView, "translationY", 0, listHeight);
        animator.setDuration(300);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The list and mask are hidden only on the frame whose value equals listHeight,
                // which is the final frame of the slide.
                if ((Float) animation.getAnimatedValue() == listHeight) {
                    folderListView.setVisibility(View.GONE);
                    maskView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showFolderList() {
        isFolderOpen = true;
        // The mask becomes clickable so that a tap outside the list closes it.
        maskView.setClickable(true);
        maskView.setVisibility(View.VISIBLE);
        folderListView.setVisibility(View.VISIBLE);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFolderList();
            }
        });
        // The mask fades in while the list slides up from listHeight to 0; both run for 300 ms at
        // the same time.
        ValueAnimator va1 = ObjectAnimator.ofFloat(maskView, "alpha", 0, 1);
        va1.setDuration(300);
        ValueAnimator va2 = ObjectAnimator.ofFloat(folderListView, "translationY", listHeight, 0);
        va2.setDuration(300);
        va1.start();
        va2.start();
    }

    private void adjustListHeight() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        float scale = outMetrics.density;
        float screenHeight = outMetrics.heightPixels;
        int screenWidth = outMetrics.widthPixels;
        // Many folders cap the height at 70% of the screen. For example, with density 2 and height
        // 1920, five folders give 960 < 1000, so the height is 1344. Four folders give 960 < 800,
        // which is false, so the height is 40*2*4 = 320.
        if (screenHeight * 0.5 < 100 * scale * folders.size()) {
            listHeight = (int) (screenHeight * 0.7);
        } else {
            listHeight = (int) (40 * scale * folders.size());
        }
        // The list is sized to the full screen width and the computed height.
        ViewGroup.LayoutParams lp = folderListView.getLayoutParams();
        lp.width = screenWidth;
        lp.height = (int) listHeight;
        folderListView.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Only the back icon reports a cancel, as error code 1 with a fixed message.
            closeWithResult("取消选择");
        } else if (id == R.id.fl_finish) {
            confirmSelection();
        } else if (id == R.id.tv_foldername) {
            // The folder name label toggles the list according to isFolderOpen.
            if (!isFolderOpen) {
                showFolderList();
            } else {
                hideFolderList();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode ==KeyEvent.KEYCODE_BACK) {
            // While the folder list is open, Back closes only the list and consumes the key;
            // otherwise the default handling runs.
            if (isFolderOpen) {
                hideFolderList();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeWithResult(String errMsg) {
        PicSelectCallback callback = PicSelector.getCallback();
        callback.onError(1, errMsg);
        finish();
        System.gc();
    }

    private void confirmSelection(){
        // Nothing happens with an empty selection, so the callback never receives an empty list.
        if(selectedList.size()==0)
            return;
        PicSelectCallback callback = PicSelector.getCallback();
        for (PicInfo pic : selectedList) {
            // inJustDecodeBounds reads only the image header, so the size is filled in without
            // loading pixels; a file that cannot be decoded gives -1 for both.
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pic.getPath(), opt);
            pic.setWidth(opt.outWidth);
            pic.setHeight(opt.outHeight);
        }
        // The callback receives the static list itself, with request code 1.
        callback.onResult(1, selectedList);
        finish();
        System.gc();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        // The grid switches to the tapped folder's pictures; the selection list is left as it is,
        // so picks from other folders stay selected.
        picAdapter.setPics(folders.get(position).getPics());
        hideFolderList();
    }
}
