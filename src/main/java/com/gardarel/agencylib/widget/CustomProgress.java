package com.gardarel.agencylib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.gardarel.agencylib.R;

/**
 * 网络请求时的加载框: the animated loading view of wait_loading_2 in a floating dialog.
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Builds and shows a loading dialog.
     *
     * @param cancelable     whether the back key closes it (touches outside never do)
     * @param cancelListener called when it is cancelled that way
     */
    public static CustomProgress show(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context, R.style.Custom_Progress2);
        dialog.setContentView(R.layout.wait_loading_2);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        ImageView loadingView = (ImageView) dialog.findViewById(R.id.loading_view);
        Drawable drawable = loadingView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        return dialog;
    }
}
