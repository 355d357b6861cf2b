/*
 * Builds a refusal dialog from the shared settlement layout. The message text is hidden, the input
 * is shown with the caller's hint, and the confirm button is relabelled from a string resource.
 * Each show call makes a new Dialog. Confirm closes it and passes the trimmed input to the
 * listener, while cancel and a tap outside discard what was typed.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agencylib.utils.CommonUtils;

/**
 * 拒绝弹窗: a title and an input for the reason, whose hint is the given text. Confirm closes the
 * dialog and hands the typed reason (trimmed) to IListener.refuse.
 */
public class RefuseSettlementDialog {

    private Dialog mDialog;

    public void show(Context context, String title, String hint, final IListener listener) {
        mDialog = new Dialog(context, R.style.CommonDialog);
        View view = View.inflate(context, R.layout.dialog_settlement_affirm, null);
        ((TextView) view.findViewById(R.id.settlement_dialog_title)).setText(title);
        // No message is shown in this variant; the title and the input take its place.
        view.findViewById(R.id.settlement_dialog_content).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.settlement_dialog_confirm)).setText(R.string.widget_refuse_settlement);
        final EditText input = view.findViewById(R.id.settlement_dialog_input);
        input.setVisibility(View.VISIBLE);
        // The hint is only a placeholder. It is never part of the text handed to refuse.
        input.setHint(hint);
        view.findViewById(R.id.settlement_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.settlement_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback. The input is read afterwards through the
                // captured EditText, which still holds its text.
                mDialog.dismiss();
                if (listener != null) {
                    // Trimming turns "  late  " into "late", and input of only spaces arrives as
                    // "". No emptiness check is made here.
                    listener.refuse(input.getText().toString().trim());
                }
            }
        });
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 80% of the screen width.
        lp.width = (int) (CommonUtils.getScreenWidth(context) * 0.8);
        // Writing the attributes back applies the 80% width; a 1440-pixel screen gives 1152.
        window.setAttributes(lp);
        mDialog.show();
    }

    public interface IListener {
        void refuse(String content);
    }
}
