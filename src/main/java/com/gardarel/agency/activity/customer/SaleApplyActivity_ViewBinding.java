/*
 * Connects SaleApplyActivity to its layout. The constructor looks up each required view by id,
 * casts it into the activity's fields, and sends taps on the commit button and both picker rows to
 * the activity's onClick. The three clickable views are kept so that unbind can detach their
 * listeners. unbind may run only once; after it the activity's view fields are null.
 */
package com.gardarel.agency.activity.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class SaleApplyActivity_ViewBinding implements Unbinder {
  private SaleApplyActivity target;

  private View viewBtnCommit;

  private View viewLlDealDate;

  private View viewLlRelation;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set.
   */
  public SaleApplyActivity_ViewBinding(SaleApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaleApplyActivity_ViewBinding(final SaleApplyActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws here, and the message names the field.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'mEtName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'mEtPhone'", EditText.class);
    target.mEtHouseNum = Utils.findRequiredViewAsType(source, R.id.etHouseNum, "field 'mEtHouseNum'", EditText.class);
    target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'mEtDesc'", EditText.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
    target.mTvRelation = Utils.findRequiredViewAsType(source, R.id.tvRelation, "field 'mTvRelation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCommit, "method 'onClick'");
    viewBtnCommit = view;
    // Each listener debounces repeated taps before passing the view to onClick, which switches on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDealDate, "method 'onClick'");
    viewLlDealDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRelation, "method 'onClick'");
    viewLlRelation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SaleApplyActivity target = this.target;
    // A second call fails instead of running again on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtPhone = null;
    target.mEtHouseNum = null;
    target.mEtDesc = null;
    target.mTvDate = null;
    target.mTvRelation = null;

    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewLlDealDate.setOnClickListener(null);
    viewLlDealDate = null;
    viewLlRelation.setOnClickListener(null);
    viewLlRelation = null;
  }
}
