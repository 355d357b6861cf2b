package com.gardarel.agencylib.http;

import android.content.Context;
import android.content.DialogInterface;

import com.gardarel.agencylib.widget.CustomProgress;
import com.lzy.okgo.request.BaseRequest;

/**
 * A JsonCallback that shows a CustomProgress dialog while the request runs and dismisses it in
 * onAfter. The dialog appears only when the callback was built with a Context. With the
 * no-argument constructor it behaves exactly like JsonCallback.
 */
public abstract class BeanCallback<T> extends JsonCallback<T> {

    private Context context;
    private CustomProgress mWaitDialog;

    public BeanCallback() {
    }

    public BeanCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);

        if (null != context) {
            // The cancel listener is empty, so cancelling the dialog leaves the request running.
            mWaitDialog = CustomProgress.show(context, false, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
        }
    }

    @Override
    public void onAfter(T t, Exception e) {
        super.onAfter(t, e);

        // The isShowing check skips dismissing a dialog that has already closed.
        if (null != context && null != mWaitDialog && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }
}
