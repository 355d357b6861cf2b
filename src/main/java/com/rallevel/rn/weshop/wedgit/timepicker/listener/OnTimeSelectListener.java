package com.rallevel.rn.weshop.wedgit.timepicker.listener;

import android.view.View;

import java.util.Date;

/**
 * 时间选择回调
 */
public interface OnTimeSelectListener {

    /**
     * @param date 选中的时间
     * @param v    the picker's submit button
     */
    void onTimeSelect(Date date, View v);
}
