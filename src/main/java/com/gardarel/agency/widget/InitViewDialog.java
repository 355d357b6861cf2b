/*
 * Shows a full-screen splash dialog whose top view is sized from the screen's aspect ratio. init
 * must run first, because show and hide use mDialog without a null check; dismiss does check it.
 */
package com.gardarel.agency.widget;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.gardarel.agency.R;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.rallevel.rn.weshop.utils.DensityUtils;

public class InitViewDialog {

    private FullScreenDialog mDialog;


    public void init (Context context ){

        mDialog = new FullScreenDialog(context, R.style.InitDialog);
        // The dialog is shown before its content is set; the window is filled afterwards by
        // setContentView and setAttributes.
        mDialog.show();

        View view = View.inflate(context, R.layout.activity_splash_layout, null);

        View viewTop = view.findViewById(R.id.view_top);
        int height =  DensityUtils.getScreenHeight(context);
        int width =  DensityUtils.getScreenWidth(context);
        int imgHeight = 0;
        // The cast to double avoids integer division. For example, 1080x2340 gives about 2.17,
        // which is above 1.8, so the height is 1080*1.77 = 1911 px (truncated); 1080x1920 gives
        // about 1.78, so it is 1080*1.38 = 1490 px.
        if ((double) height/width > 1.8){
            imgHeight = (int) (width * 1.77 );
        }else {
            imgHeight = (int) (width * 1.38 );
        }
        StatusBarUtil.getStatusBarHeight(context);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewTop.getLayoutParams();
        params.height = imgHeight;
        viewTop.setLayoutParams(params);


        mDialog.setCanceledOnTouchOutside(false);     //触摸周围不可取消
        // The back key can still cancel, even though touches outside cannot.
        mDialog.setCancelable(true);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = DensityUtils.getScreenWidth(context);
        lp.height = DensityUtils.getScreenHeight(context);

        Window window = mDialog.getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // Consuming the insets stops the content from being padded for the system bars, so
                // together with FLAG_FULLSCREEN the splash covers the whole screen.
                return insets.consumeSystemWindowInsets();
            }
        });
        window.setContentView(view);
        window.setAttributes(lp);
    }


    public void show(){
        mDialog.show();
    }

    public void hide(){
        // hide keeps the dialog so show can bring it back, whereas dismiss ends it.
        if (mDialog.isShowing()){
            mDialog.hide();
        }

    }

    /**
     * 隐藏
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

}
