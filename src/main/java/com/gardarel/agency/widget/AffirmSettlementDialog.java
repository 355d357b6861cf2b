/*
 * Shows a two-button confirmation dialog with a title and text from the caller, in the shared
 * settlement layout at 80% of the screen width. Each show call builds a new Dialog in mDialog.
 * Cancel, confirm and a tap outside all close it, and only confirm reaches the listener.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agencylib.utils.CommonUtils;

/**
 * 确认结算单弹窗: a title and a text with cancel and confirm. Confirm closes the dialog and calls
 * IListener.affirm().
 */
public class AffirmSettlementDialog {

    private Dialog mDialog;

    /**
     * The title and content are set as given, and the confirm button keeps the layout's own label.
     */
    public void show(Context context, final IListener listener, String title, String content) {
        mDialog = new Dialog(context, R.style.CommonDialog);
        View view = View.inflate(context, R.layout.dialog_settlement_affirm, null);
        ((TextView) view.findViewById(R.id.settlement_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.settlement_dialog_content)).setText(content);
        view.findViewById(R.id.settlement_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.settlement_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing comes first and the optional callback second, so with a null listener
                // confirm acts like cancel.
                mDialog.dismiss();
                if (listener != null) {
                    listener.affirm();
                }
            }
        });
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 80% of the screen width.
        lp.width = (int) (CommonUtils.getScreenWidth(context) * 0.8);
        // Writing the attributes back applies the 80% width; a 720-pixel screen gives 576.
        window.setAttributes(lp);
        mDialog.show();
    }

    public interface IListener {
        void affirm();
    }
}
