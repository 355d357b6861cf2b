/*
 * Collects settings for an options picker and hands them to the OptionsPickerView constructor in
 * build; each setter returns the builder for chaining. Left unset, the picker pops up from the
 * bottom with an empty title.
 */
package com.rallevel.rn.weshop.wedgit.timepicker.builder;

import android.content.Context;

import com.rallevel.rn.weshop.wedgit.timepicker.listener.OnOptionsSelectListener;
import com.rallevel.rn.weshop.wedgit.timepicker.view.OptionsPickerView;

/**
 * 选项选择器构建；默认底部弹出
 */
public class OptionsPickerBuilder {

    /**
     * An ARGB colour with full alpha, so the default submit text is opaque.
     */
    private static final int DEFAULT_SUBMIT_COLOR = 0xFF5AC9D4;

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private boolean mIsDialog;
    private String mTitle = "";
    private int mSubmitColor = DEFAULT_SUBMIT_COLOR;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * true: 居中弹窗; false: 底部弹出
     */
    public OptionsPickerBuilder isDialog(boolean isDialog) {
        mIsDialog = isDialog;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        mTitle = title;
        return this;
    }

    /**
     * "确定"的文字颜色
     */
    public OptionsPickerBuilder setSubmitColor(int color) {
        mSubmitColor = color;
        return this;
    }

    /**
     * Each call makes a new view from the current values, so one builder can build several
     * pickers.
     */
    public OptionsPickerView build() {
        return new OptionsPickerView(mContext, mListener, mIsDialog, mTitle, mSubmitColor);
    }
}
