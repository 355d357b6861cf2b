/*
 * Shows a picture in a PhotoView inside a dialog the size of the screen, loaded either from a
 * local file or from a URL through Glide. Each show call stores its source, rebuilds the dialog
 * through init and then displays it. init uses mFile when CommonUtils reports it non-empty, and
 * otherwise loads bitmapurl asynchronously. A close button, the back key and taps outside all
 * dismiss it.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardarel.agency.R;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.ImgCtrlUtils;
import com.gardarel.agencylib.widget.photoview.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;

/**
 * 全局弹出对话框
 */
public class ShowPicDialog {

    private PhotoView mPhotoView;
    private Dialog mDialog;
    /**
     * mFile and bitmapurl keep their values across calls on this object, and init checks mFile
     * before bitmapurl.
     */
    private File mFile;
    private String bitmapurl;
    public void show(Context context, File file) {
        mFile = file;
        init(context);
        // init leaves the new dialog dismissed, so this check usually finds it hidden and the
        // following show displays it.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();
    }
    public void show(Context context, String  file) {
        bitmapurl = file;
        init(context);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();
    }

    public void init(Context context) {
        mDialog = new Dialog(context, R.style.CommonDialog);// 创建Dialog并设置样式主题
        mDialog.show();
        View view = View.inflate(context, R.layout.dialog_pic_layout, null);// 得到加载view
        mPhotoView = (PhotoView) view.findViewById(R.id.img_pic);
        if(CommonUtils.isNotEmpty(mFile)) {
            mPhotoView.setImageBitmap(ImgCtrlUtils.getBitmap(mFile));
        }else{
            // Glide loads in the background, so the bitmap may arrive after the dialog is already
            // on screen. onLoadCleared is empty, so the view keeps the last bitmap it received.
            Glide.with(context).asBitmap().load(bitmapurl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onResourceReady(@NonNull final Bitmap  bitmap, @Nullable Transition<? super Bitmap> transition) {
                    mPhotoView.setImageBitmap(bitmap);
                }
            });
        }
        view.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        mDialog.setCancelable(true);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();// 获取对话框当前的参数值
        // Width and height are both set to the screen size, so the picture dialog fills the
        // screen.
        lp.width = CommonUtils.getScreenWidth(context); // 宽度
        lp.height = CommonUtils.getScreenHeight(context);
        Window window = mDialog.getWindow();
        window.setContentView(view);
        window.setAttributes(lp);
        // Dismissed right after setup, so that the calling show method is what displays it.
        mDialog.dismiss();
    }
}
