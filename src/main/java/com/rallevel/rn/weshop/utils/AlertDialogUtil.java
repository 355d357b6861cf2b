package com.rallevel.rn.weshop.utils;

import android.app.Dialog;

/**
 * 弹窗工具
 */
public class AlertDialogUtil {

    /**
     * The speech-recognition dialog on screen, if any.
     */
    private static Dialog sSpeechDialog;

    private AlertDialogUtil() {
    }

    /**
     * 关闭语音识别弹窗；没有弹窗时不做任何事
     */
    public static void closeSpeechDailog() {
        if (sSpeechDialog != null) {
            if (sSpeechDialog.isShowing()) {
                sSpeechDialog.dismiss();
            }
            sSpeechDialog = null;
        }
    }
}
