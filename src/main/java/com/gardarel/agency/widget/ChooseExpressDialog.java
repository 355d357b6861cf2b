/*
 * Shows a bottom dialog with two delivery options, express and offline, coded as type "0" and "1".
 * show stores the listener and starting type, then init builds the dialog and highlights the
 * option matching that type. Tapping an option only changes the held type and the highlighting.
 * Confirm passes the held type to the listener and closes; cancel closes without reporting.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardarel.agency.R;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.DensityUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ChooseExpressDialog {
    private Dialog mDialog;
    private IListener l;
    private TextView tvExpress, tvOffline;

    /**
     * "0" highlights express. Any other value highlights offline but is passed back unchanged
     * unless an option is tapped.
     */
    private String type = "0";

    /**
     * type must not be null, because init calls type.equals on it.
     */
    public void show(Context context, IListener l, String type) {
        this.l = l;
        this.type = type;

        init(context);

        if (mDialog.isShowing())
            mDialog.dismiss();
        mDialog.show();
    }

    private void init(Context context) {
        mDialog = new Dialog(context, R.style.CommonDialog);

        // The dialog is shown during setup and dismissed at the end of init; show displays it
        // again.
        mDialog.show();
        View view = View.inflate(context, R.layout.dialog_choose_express_type, null);

        tvExpress = view.findViewById(R.id.tv_express);
        tvOffline = view.findViewById(R.id.tv_offline);

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing())
                    mDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the type held at the moment of confirm: either the value given to show
                // or the code of the last option tapped.
                if (l != null)
                    l.choose(type);
                if (mDialog.isShowing())
                    mDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (type.equals("0")) {
            setSelect(tvOffline, false);
            setSelect(tvExpress, true);
        } else {
            setSelect(tvOffline, true);
            setSelect(tvExpress, false);
        }
        tvExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "0";
                setSelect(tvOffline, false);
                setSelect(tvExpress, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "1";
                setSelect(tvOffline, true);
                setSelect(tvExpress, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Taps outside do not close the dialog, but the back key still cancels it, without calling
        // the listener.
        mDialog.setCanceledOnTouchOutside(false);

        mDialog.setCancelable(true);

        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.width = CommonUtils.getScreenWidth(context);

        Window window = mDialog.getWindow();
        window.setContentView(view);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);

        mDialog.dismiss();
    }

    /**
     * The selected option gets the darker colour and the txt34 size; the other gets grey and
     * txt30. Each dimension is read in pixels and converted by DensityUtils.px2sp, since
     * setTextSize(float) takes sp. mDialog must already be assigned, as its context supplies the
     * resources.
     */
    private void setSelect(TextView tv, boolean flag) {
        tv.setTextColor(ContextCompat.getColor(mDialog.getContext(), flag ? R.color.txt_black2 : R.color.color_999999));
        tv.setTextSize(DensityUtils.px2sp(mDialog.getContext(), mDialog.getContext().getResources().getDimensionPixelSize(flag ? R.dimen.txt34 : R.dimen.txt30)));
    }

    public interface IListener {
        void choose(String type);
    }

}
