package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gardarel.agency.R;

/**
 * 选择图片弹窗 at the bottom of the screen: "从相册选择", "拍照" and "取消". The album and camera
 * listeners are the caller's (they dismiss the dialog themselves); cancel only dismisses.
 */
public class ChangeHeadDialog {

    private Dialog mDialog;
    private View mAlbum;
    private View mCamera;

    public void init(Context context) {
        mDialog = new Dialog(context, R.style.CommonDialog);
        View view = View.inflate(context, R.layout.dialog_change_head, null);
        mAlbum = view.findViewById(R.id.change_head_album);
        mCamera = view.findViewById(R.id.change_head_camera);
        view.findViewById(R.id.change_head_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        Window window = mDialog.getWindow();
        window.setContentView(view);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Album only: the camera row is hidden.
     */
    public void show(View.OnClickListener albumListener) {
        mAlbum.setOnClickListener(albumListener);
        mCamera.setVisibility(View.GONE);
        mDialog.show();
    }

    public void show(View.OnClickListener albumListener, View.OnClickListener cameraListener) {
        mAlbum.setOnClickListener(albumListener);
        mCamera.setOnClickListener(cameraListener);
        mCamera.setVisibility(View.VISIBLE);
        mDialog.show();
    }

    /**
     * As above; dismissListener runs whenever the dialog closes, by a choice or by cancelling.
     */
    public void show(View.OnClickListener albumListener, View.OnClickListener cameraListener,
                     DialogInterface.OnDismissListener dismissListener) {
        mDialog.setOnDismissListener(dismissListener);
        show(albumListener, cameraListener);
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
