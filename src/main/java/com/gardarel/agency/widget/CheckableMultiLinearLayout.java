/*
 * Multi-choice row. When checked, the label turns my_txt_color and the icon shows the ticked
 * checkbox; when unchecked, the label is color_2f323b and the icon shows the empty box. setChecked
 * and toggle both store the flag and restyle the row, so a list in choice mode can drive it.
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
 * 选中状态变色
 */

public class CheckableMultiLinearLayout extends LinearLayout implements Checkable {

	/**
	 * Returned by isChecked. The visuals change only through setChecked or toggle.
	 */
	private boolean isCheck = false;

	public CheckableMultiLinearLayout(Context context) {
		super(context);
	}

	public CheckableMultiLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckableMultiLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
		// The layout must hold a TextView at index 0 and an ImageView at index 1, or these casts
		// fail.
		TextView tv_name = (TextView) getChildAt(0);//获取子控键
		ImageView img_selected = (ImageView) getChildAt(1);//获取子控键
		if (b) {
			tv_name.setTextColor(getResources().getColor(R.color.my_txt_color));
			img_selected.setImageResource(R.drawable.icon_control_checkbox_check_sel);
		} else {
			tv_name.setTextColor(getResources().getColor(R.color.color_2f323b));
			img_selected.setImageResource(R.drawable.icon_control_checkbox_box_nor_jk);
		}
	}
}
