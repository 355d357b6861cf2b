/*
 * Wires EditReportCustomerActivity to its layout. The constructor finds every required view by id,
 * stores it in the activity's fields, and routes save-button clicks to onClick. The radio group
 * gets no binding here because the activity sets its own listener on it. unbind nulls every field
 * and clears the one click listener, and it can be called only once.
 */
package com.gardarel.agency.activity.customer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class EditReportCustomerActivity_ViewBinding implements Unbinder {
  private EditReportCustomerActivity target;

  private View viewBtnSave;

  /**
   * Uses the window's decor view as the root, so lookups cover the whole activity layout.
   */
  public EditReportCustomerActivity_ViewBinding(EditReportCustomerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditReportCustomerActivity_ViewBinding(final EditReportCustomerActivity target,
      View source) {
    this.target = target;

    target.mEtName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'mEtName'", EditText.class);
    target.mEtFirstPhone = Utils.findRequiredViewAsType(source, R.id.etFirstPhone, "field 'mEtFirstPhone'", EditText.class);
    target.mEtSecondPhone = Utils.findRequiredViewAsType(source, R.id.etSecondPhone, "field 'mEtSecondPhone'", EditText.class);
    target.mEtThirdPhone = Utils.findRequiredViewAsType(source, R.id.etThirdPhone, "field 'mEtThirdPhone'", EditText.class);
    target.mRbtnLow = Utils.findRequiredViewAsType(source, R.id.rbtnLow, "field 'mRbtnLow'", RadioButton.class);
    target.mRbtnMid = Utils.findRequiredViewAsType(source, R.id.rbtnMid, "field 'mRbtnMid'", RadioButton.class);
    target.mRbtnHigh = Utils.findRequiredViewAsType(source, R.id.rbtnHigh, "field 'mRbtnHigh'", RadioButton.class);
    target.mRgIntent = Utils.findRequiredViewAsType(source, R.id.rgIntent, "field 'mRgIntent'", RadioGroup.class);
    // The save button is both a field and a click source. It is found once, cast for mBtnSave, and
    // kept in viewBtnSave so unbind can clear its listener.
    View view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    viewBtnSave = view;
    // The debouncing listener drops a rapid second tap, so one quick double tap reaches save only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditReportCustomerActivity target = this.target;
    // The first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtFirstPhone = null;
    target.mEtSecondPhone = null;
    target.mEtThirdPhone = null;
    target.mRbtnLow = null;
    target.mRbtnMid = null;
    target.mRbtnHigh = null;
    target.mRgIntent = null;
    target.mBtnSave = null;

    // Only the save button had a listener, so it is the only one to clear.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
