package com.gardarel.agencylib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 底部导航的单个标签(图标和文字)
 * <p>
 * The checked state is the view's selected state, which its child views (icon, text) share, so
 * their state_selected drawables and colours show the checked look.
 */
public class TabRadioView extends LinearLayout {

    /**
     * 是否选中
     */
    public boolean isCheck;
    /**
     * Same as isCheck (read by the older main screen).
     */
    public boolean checked;

    public TabRadioView(Context context) {
        super(context);
    }

    public TabRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabRadioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCheck(boolean check) {
        isCheck = check;
        checked = check;
        setSelected(check);
    }
}
