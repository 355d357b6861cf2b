package com.gardarel.agency.widget;

import android.os.CountDownTimer;
import android.widget.Button;

import com.gardarel.agency.R;

/**
 * 验证码倒计时: while it runs the button shows the seconds left ("已发送(59S)") and cannot be
 * clicked; when it ends, or on reset(), the button offers "获取验证码" again.
 */
public class TimeCount extends CountDownTimer {

    private Button mButton;

    /**
     * @param millisInFuture    倒计时总时长 (ms)
     * @param countDownInterval 刷新间隔 (ms)
     * @param button            获取验证码按钮
     */
    public TimeCount(int millisInFuture, int countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setClickable(false);
        mButton.setEnabled(false);
        // Rounded up, so a 60 s count shows 60 ... 1 rather than 59 ... 0.
        long seconds = (millisUntilFinished + 999) / 1000;
        mButton.setText(mButton.getContext().getString(R.string.widget_verify_code_wait, (int) seconds));
    }

    @Override
    public void onFinish() {
        mButton.setText(R.string.widget_verify_code_get);
        mButton.setClickable(true);
        mButton.setEnabled(true);
    }

    /**
     * Stops the count and makes the button usable at once.
     */
    public void reset() {
        cancel();
        onFinish();
    }
}
