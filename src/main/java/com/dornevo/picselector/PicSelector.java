/*
 * Entry point that opens the picture picker, with static fields holding the crop parameters, the
 * caller's callback and the over-limit toast text for other picker classes to read. show() does
 * nothing until setHolder has supplied a CropParams with an image loader. It then keeps the
 * callback and either requests storage read permission or starts PicSelectActivity with the
 * maximum count.
 */
package com.dornevo.picselector;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * PicSelector对外调用类
 */
public class PicSelector {
    /**
     * Must be set through setHolder before show, otherwise show returns without effect.
     */
    private static CropParams holder; //裁剪相关参数
    private static PicSelectCallback callback;
    private static String tipMessage="";//超出了指定的图片数量后Toast提示

    public static String getTipMessage() {
        return tipMessage;
    }

    public static void setTipMessage(String tipMessage) {
        PicSelector.tipMessage = tipMessage;
    }

    /**
     * 开启图片选择器
     */
    public static void show(Activity activity, PicSelectCallback callback, int maxCount){
        //检查用户imageLoader参数
        if (holder!=null&&holder.getImageLoader()!=null){
            // Stored before the permission check, so it is already in place before any later
            // attempt to open the picker.
            PicSelector.callback = callback;
            // Without the permission, both branches request it with request code 1, and the picker
            // is not started during this call.
            if (ContextCompat.checkSelfPermission(activity,Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,Manifest.permission.READ_EXTERNAL_STORAGE)){
                    ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},1);
                }else{
                    //主动申请
                    ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},1);
                }
            }else{
                Intent intent = new Intent(activity,PicSelectActivity.class);
                // The selection limit travels to PicSelectActivity under the key "maxcount".
                intent.putExtra("maxcount",maxCount);
                activity.startActivity(intent);
            }
        }
    }
    //设置cp
    public static void setHolder(CropParams holder) {
        PicSelector.holder = holder;
    }
    //获得cp
    public static CropParams getHolder() {
        return holder;
    }

    //获得用户传入的回调
    static PicSelectCallback getCallback() {
        return callback;
    }
}
