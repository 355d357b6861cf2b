package com.rallevel.rn.weshop.wedgit.timepicker.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.rallevel.rn.weshop.wedgit.timepicker.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * 选项选择器(单列)
 * <p>
 * 确定 reports the chosen position as options1 (options2 and options3 are 0); with no options
 * nothing is reported.
 */
public class OptionsPickerView extends BasePickerView {

    private final OnOptionsSelectListener mListener;
    private final NumberPicker mPicker;
    private int mCount;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, boolean isDialog,
                             String title, int submitColor) {
        super(context, isDialog, title, submitColor);
        mListener = listener;
        mPicker = new NumberPicker(context);
        mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mPicker.setWrapSelectorWheel(false);
        mWheels.addView(mPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * 设置选项，显示各项的toString
     */
    public void setPicker(List<?> options) {
        mCount = options == null ? 0 : options.size();
        String[] values = new String[Math.max(mCount, 1)];
        for (int i = 0; i < mCount; i++) {
            values[i] = String.valueOf(options.get(i));
        }
        if (mCount == 0) {
            values[0] = "";
        }
        mPicker.setDisplayedValues(null);
        mPicker.setMinValue(0);
        mPicker.setMaxValue(values.length - 1);
        mPicker.setDisplayedValues(values);
        mPicker.setValue(0);
    }

    /**
     * 默认选中的位置；超出范围时选第一项
     */
    public void setSelectOptions(int option1) {
        mPicker.setValue(option1 >= 0 && option1 < mCount ? option1 : 0);
    }

    @Override
    protected void onSubmit(View submit) {
        if (mListener != null && mCount > 0) {
            mListener.onOptionsSelect(mPicker.getValue(), 0, 0, submit);
        }
    }
}
