/*
 * Single-choice row with a text label and a tick icon. Checking it recolors the label to
 * my_txt_color and shows the tick; unchecking restores color_2f323b and hides the tick. setChecked
 * and toggle update the stored flag and the visuals together.
 */
package com.gardarel.agency.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarel.agency.R;

/**
 * 选中状态变色--一个item只有一个子TextView+一个子ImageView
 */

public class CheckableSingleTickLinearLayout extends LinearLayout implements Checkable {

	private boolean isCheck = false;

	public CheckableSingleTickLinearLayout(Context context) {
		super(context);
	}

	public CheckableSingleTickLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckableSingleTickLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
		TextView tv_name = (TextView) getChildAt(0);//获取子控键
		// Child 1 must be an ImageView. INVISIBLE, unlike GONE, keeps the tick's space, so the
		// label does not shift when the tick appears.
		ImageView iv_tick = (ImageView) getChildAt(1);//获取子控键
		if (b) {
			tv_name.setTextColor(getResources().getColor(R.color.my_txt_color));
			iv_tick.setVisibility(VISIBLE);
		} else {
			tv_name.setTextColor(getResources().getColor(R.color.color_2f323b));
			iv_tick.setVisibility(INVISIBLE);
		}
	}
}
