/*
 * A spinner progress dialog with no title, a fixed waiting message, and no dismissal when the user
 * touches outside it.
 */
package com.gardarel.agencylib.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

/**
 * 网络请求进度对话框
 *
 */
public class WaitDialog extends ProgressDialog {

    public WaitDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setMessage("正在请求，请稍后…");
    }
}
