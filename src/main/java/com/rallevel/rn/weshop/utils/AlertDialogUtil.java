/*
 * At most one speech dialog is kept in a static field: showing a new one first dismisses the old
 * one, and closing clears the field.
 */
package com.rallevel.rn.weshop.utils;

import android.app.Activity;
import android.app.AlertDialog;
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
     * 显示语音识别弹窗（识别中）
     */
    public static void showSpeechDialog(Activity activity) {
        // Closing first means an earlier dialog is dismissed before its only reference is
        // overwritten.
        closeSpeechDailog();
        // It cannot be cancelled, so back presses and outside taps leave it up; only
        // closeSpeechDailog removes it.
        sSpeechDialog = new AlertDialog.Builder(activity).setMessage("正在聆听，请说话…").setCancelable(false).create();
        sSpeechDialog.show();
    }

    /**
     * 关闭语音识别弹窗；没有弹窗时不做任何事
     */
    public static void closeSpeechDailog() {
        if (sSpeechDialog != null) {
            if (sSpeechDialog.isShowing()) {
                sSpeechDialog.dismiss();
            }
            // Cleared even when the dialog was already dismissed, so the field never holds a stale
            // dialog or its Activity.
            sSpeechDialog = null;
        }
    }
}
