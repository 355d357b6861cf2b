/*
 * Shows a confirmation dialog for applying for an advance commission, using the shared settlement
 * layout with fixed string resources and its link row made visible. Each show call builds a new
 * Dialog and stores it in mDialog, which the cancel and confirm handlers read when clicked. The
 * link opens WebActivity with the page url and the link's current text, and leaves the dialog
 * open.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.WebActivity;
import com.gardarel.agencylib.utils.CommonUtils;

/**
 * 申请垫佣确认弹窗: explains the advance commission (垫佣) and links to its terms page; the link
 * opens the page in WebActivity. Confirm closes the dialog and calls IListener.affirm().
 */
public class AffirmDySettlementDialog {

    /**
     * The handlers read this field at click time rather than a captured copy, and each show call
     * replaces it.
     */
    private Dialog mDialog;

    /**
     * @param url 垫佣说明页面
     */
    public void show(final Context context, final IListener listener, final String url) {
        mDialog = new Dialog(context, R.style.CommonDialog);
        View view = View.inflate(context, R.layout.dialog_settlement_affirm, null);
        ((TextView) view.findViewById(R.id.settlement_dialog_title)).setText(R.string.widget_dy_settlement_title);
        ((TextView) view.findViewById(R.id.settlement_dialog_content)).setText(R.string.widget_dy_settlement_content);
        ((TextView) view.findViewById(R.id.settlement_dialog_confirm)).setText(R.string.widget_dy_settlement_apply);
        final TextView link = view.findViewById(R.id.settlement_dialog_link);
        // This variant is the only one that turns the link row on; the other dialogs using this
        // layout leave it as the layout defines it.
        link.setVisibility(View.VISIBLE);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open, so after the page closes the user comes back to the same
                // choice.
                WebActivity.toActivity(context, url, link.getText().toString());
            }
        });
        view.findViewById(R.id.settlement_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.settlement_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes before the callback. With a null listener, confirm just closes
                // the dialog, like cancel.
                mDialog.dismiss();
                if (listener != null) {
                    listener.affirm();
                }
            }
        });
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        // The inflated view is set on the window, and its width is set after this.
        window.setContentView(view);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 80% of the screen width.
        lp.width = (int) (CommonUtils.getScreenWidth(context) * 0.8);
        // The width only takes effect once the attributes are written back; a 1080-pixel screen
        // gives 864.
        window.setAttributes(lp);
        mDialog.show();
    }

    public interface IListener {
        void affirm();
    }
}
