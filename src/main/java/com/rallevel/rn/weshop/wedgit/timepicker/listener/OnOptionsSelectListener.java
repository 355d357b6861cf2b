package com.rallevel.rn.weshop.wedgit.timepicker.listener;

import android.view.View;

/**
 * 选项选择回调
 */
public interface OnOptionsSelectListener {

    /**
     * @param options1 第一列选中的位置
     * @param options2 第二列选中的位置(单列时为0)
     * @param options3 第三列选中的位置(单列时为0)
     * @param v        the picker's submit button
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);

    /**
     * For a picker of rates; the option lists of OptionsPickerView report through onOptionsSelect.
     */
    void onRateOptionsSelect(double rate, View v);
}
