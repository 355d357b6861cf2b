/*
 * Builds a dialog that shows an image verification code, loaded in a WebView for a phone number,
 * and hands the code the user types to a listener. init must run first, since every other method
 * uses the dialog and views it creates. init ends with the dialog dismissed; show(IListener) then
 * displays it and stores the listener that the confirm button calls. webviewReload lets the caller
 * fetch a fresh image and clear the input, for example after a code is rejected.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agencylib.log.KLog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.StringUtils;
import com.gardarel.agencylib.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class VerificationDialog {

    private Dialog mDialog;
    private IListener myListener;
    private WebView verWebView;
    private TextView canotseeTV;
    Button sureBt ;
    EditText verEdit ;
    ImageView img ;
    Context mcontext ;
    String phoneNumberStr ;
    String webUrlStr ;



    public void init(final Context context, boolean outsideTouch,String phoneNumber,String verificationType) {
        mDialog = new Dialog(context, com.gardarel.agency.R.style.CommonDialog);
        mDialog.show();
        View view = View.inflate(context, com.gardarel.agency.R.layout.dialog_verification_layout,null);
        phoneNumberStr = phoneNumber ;
        // The query holds the phone number and verification type as passed in, plus a fixed
        // dataSrc value.
        webUrlStr  = "https://api.example/jike/common/verifyCode/getImageVerifyCode?mobile="+phoneNumberStr+"&verfyType="+verificationType+"&dataSrc=A";
        mcontext = context ;
        KLog.e("webUrlStr","webUrlStr==>"+webUrlStr);
        verWebView = view.findViewById(com.gardarel.agency.R.id.verification_verweb);
        canotseeTV = view.findViewById(com.gardarel.agency.R.id.verification_canotsee_tv);
        sureBt= view.findViewById(com.gardarel.agency.R.id.verification_sure_bt);
        verEdit= view.findViewById(com.gardarel.agency.R.id.verification_ver_edit);
        img = view.findViewById(com.gardarel.agency.R.id.verification_titleimg);

        JSHookAop.loadUrl(verWebView, webUrlStr);
        verWebView.loadUrl(webUrlStr);


        // Reloading requests the image again, which gives a new code without closing the dialog.
        canotseeTV.setOnClickListener((v)->{
            verWebView.reload();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        img.setOnClickListener((v)->{
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        sureBt.setOnClickListener((v)->{
            String verCode = verEdit.getText().toString() ;
            // Empty input only shows a toast and returns, so the listener never gets an empty
            // code; the click is tracked on both paths.
            if (StringUtils.isEmpty(verCode)){
                ToastUtil.showToast(mcontext, "请输入验证码");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            myListener.sureVerification(verCode);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // One flag governs both outside-touch cancelling and back-key cancelling.
        mDialog.setCanceledOnTouchOutside(outsideTouch);
        mDialog.setCancelable(outsideTouch);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // Width is 80% of the screen width, truncated: a 1080 px screen gives 864 px.
        lp.width = (int) (0.80 * CommonUtils.getScreenWidth(context));
        Window window = mDialog.getWindow();
        window.setContentView(view);
        window.setAttributes(lp);

        mDialog.dismiss();
    }

    public void webviewReload(){
        verWebView.reload();
        verEdit.setText("");
    }


    public void hide() {
        if (mDialog.isShowing()) {
            mDialog.hide();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Dismisses first if already showing, and stores the listener before showing, so the confirm
     * button calls the latest one.
     */
    public void show(final IListener listener) {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        myListener = listener ;
        mDialog.show();
    }

    /**
     * Shows the dialog like show(IListener) but keeps whichever listener was stored earlier.
     */
    public void show(final View.OnClickListener listener, View.OnClickListener cancelListener) {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();
    }





    public interface IListener {
        void sureVerification(String result);
    }



}
