/*
 * Single-choice row that only recolors its one TextView child: my_txt_color when checked and
 * color_2f323b otherwise. setChecked and toggle change the flag and the color together, so a list
 * in choice mode sees isChecked match what is shown.
 */
package com.gardarel.agency.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarel.agency.R;

/**
 * 选中状态变色--一个item只有一个子TextView
 */

public class CheckableSingleLinearLayout extends LinearLayout implements Checkable {

	private boolean isCheck = false;

	public CheckableSingleLinearLayout(Context context) {
		super(context);
	}

	public CheckableSingleLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckableSingleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setChecked(boolean b) {
		isCheck = b;
		changeColor(b);
	}

	@Override
	public boolean isChecked() {
		return isCheck;
	}

	@Override
	public void toggle() {
		isCheck = !isCheck;
		changeColor(isCheck);
	}

	private void changeColor(boolean b) {
		// Only child 0 is touched, and it must be a TextView.
		TextView childAt = (TextView) getChildAt(0);//获取子控键，里面的内容可以根据具体需求改变
		if (b) {
			childAt.setTextColor(getResources().getColor(R.color.my_txt_color));
		} else {
			childAt.setTextColor(getResources().getColor(R.color.color_2f323b));
		}
	}
}
