/*
 * Binds the six dot views, twelve line views and six step TextViews of a CusStatusView.ViewHolder
 * to views inside an inflated layout, and later releases them. ButterKnife.bind(this, view) in the
 * holder's constructor finds this class by name and calls its constructor, which fills every field
 * at once. unbind clears the same fields and forgets the holder, so it can run only once per
 * binding.
 */
package com.gardarel.agency.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class CusStatusView$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the same holder; a null here means the bindings have already
   * been released.
   */
  private CusStatusView.ViewHolder target;

  /**
   * source is the root view the holder was bound to, and each lookup searches below it. The quoted
   * field names appear only in error messages.
   */
  public CusStatusView$ViewHolder_ViewBinding(CusStatusView.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws an exception naming the field when the id is not found under source.
    // A layout missing any of these ids therefore stops the holder from being built instead of
    // leaving a null field.
    target.mViewPoint1 = Utils.findRequiredView(source, R.id.view_point_1, "field 'mViewPoint1'");
    target.mViewLine11 = Utils.findRequiredView(source, R.id.view_line_1_1, "field 'mViewLine11'");
    target.mViewLine12 = Utils.findRequiredView(source, R.id.view_line_1_2, "field 'mViewLine12'");
    target.mViewLine21 = Utils.findRequiredView(source, R.id.view_line_2_1, "field 'mViewLine21'");
    target.mViewPoint2 = Utils.findRequiredView(source, R.id.view_point_2, "field 'mViewPoint2'");
    target.mViewLine22 = Utils.findRequiredView(source, R.id.view_line_2_2, "field 'mViewLine22'");
    target.mViewLine31 = Utils.findRequiredView(source, R.id.view_line_3_1, "field 'mViewLine31'");
    target.mViewPoint3 = Utils.findRequiredView(source, R.id.view_point_3, "field 'mViewPoint3'");
    target.mViewLine32 = Utils.findRequiredView(source, R.id.view_line_3_2, "field 'mViewLine32'");
    target.mViewLine41 = Utils.findRequiredView(source, R.id.view_line_4_1, "field 'mViewLine41'");
    target.mViewPoint4 = Utils.findRequiredView(source, R.id.view_point_4, "field 'mViewPoint4'");
    target.mViewLine42 = Utils.findRequiredView(source, R.id.view_line_4_2, "field 'mViewLine42'");
    target.mViewLine51 = Utils.findRequiredView(source, R.id.view_line_5_1, "field 'mViewLine51'");
    target.mViewPoint5 = Utils.findRequiredView(source, R.id.view_point_5, "field 'mViewPoint5'");
    target.mViewLine52 = Utils.findRequiredView(source, R.id.view_line_5_2, "field 'mViewLine52'");
    target.mViewLine61 = Utils.findRequiredView(source, R.id.view_line_6_1, "field 'mViewLine61'");
    target.mViewPoint6 = Utils.findRequiredView(source, R.id.view_point_6, "field 'mViewPoint6'");
    target.mViewLine62 = Utils.findRequiredView(source, R.id.view_line_6_2, "field 'mViewLine62'");
    // The AsType variant also casts to TextView, and it reports the field name if the view it
    // finds has another type.
    target.mTvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'mTvStep1'", TextView.class);
    target.mTvStep2 = Utils.findRequiredViewAsType(source, R.id.tvStep2, "field 'mTvStep2'", TextView.class);
    target.mTvStep3 = Utils.findRequiredViewAsType(source, R.id.tvStep3, "field 'mTvStep3'", TextView.class);
    target.mTvStep4 = Utils.findRequiredViewAsType(source, R.id.tvStep4, "field 'mTvStep4'", TextView.class);
    target.mTvStep5 = Utils.findRequiredViewAsType(source, R.id.tvStep5, "field 'mTvStep5'", TextView.class);
    target.mTvStep6 = Utils.findRequiredViewAsType(source, R.id.tvStep6, "field 'mTvStep6'", TextView.class);
  }

  @Override
  public void unbind() {
    // this.target is cleared before the fields, so a second unbind hits the null check and throws
    // instead of running twice.
    CusStatusView.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the holder with no view references after unbinding.
    target.mViewPoint1 = null;
    target.mViewLine11 = null;
    target.mViewLine12 = null;
    target.mViewLine21 = null;
    target.mViewPoint2 = null;
    target.mViewLine22 = null;
    target.mViewLine31 = null;
    target.mViewPoint3 = null;
    target.mViewLine32 = null;
    target.mViewLine41 = null;
    target.mViewPoint4 = null;
    target.mViewLine42 = null;
    target.mViewLine51 = null;
    target.mViewPoint5 = null;
    target.mViewLine52 = null;
    target.mViewLine61 = null;
    target.mViewPoint6 = null;
    target.mViewLine62 = null;
    target.mTvStep1 = null;
    target.mTvStep2 = null;
    target.mTvStep3 = null;
    target.mTvStep4 = null;
    target.mTvStep5 = null;
    target.mTvStep6 = null;
  }
}
