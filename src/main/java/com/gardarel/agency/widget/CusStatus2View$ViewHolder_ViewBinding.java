/*
 * Fills the twenty view fields of a CusStatus2View.ViewHolder from an inflated layout, and clears
 * them again on unbind. The constructor looks up each id under the source view and writes the
 * result straight into the holder's package-private fields. unbind drops its holder reference
 * before nulling the fields, so it can succeed only once per binding.
 */
package com.gardarel.agency.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class CusStatus2View$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, which is how a second unbind is detected.
   */
  private CusStatus2View.ViewHolder target;

  public CusStatus2View$ViewHolder_ViewBinding(CusStatus2View.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView fails with an exception whose message includes the quoted field description
    // when the id is absent under source. Every one of these ids must therefore exist in the
    // inflated layout.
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
    // The AsType variant also casts the found view to TextView, so these five ids must name text
    // views in the layout.
    target.mTvStep1 = Utils.findRequiredViewAsType(source, R.id.tvStep1, "field 'mTvStep1'", TextView.class);
    target.mTvStep2 = Utils.findRequiredViewAsType(source, R.id.tvStep2, "field 'mTvStep2'", TextView.class);
    target.mTvStep3 = Utils.findRequiredViewAsType(source, R.id.tvStep3, "field 'mTvStep3'", TextView.class);
    target.mTvStep4 = Utils.findRequiredViewAsType(source, R.id.tvStep4, "field 'mTvStep4'", TextView.class);
    target.mTvStep5 = Utils.findRequiredViewAsType(source, R.id.tvStep5, "field 'mTvStep5'", TextView.class);
  }

  @Override
  public void unbind() {
    CusStatus2View.ViewHolder target = this.target;
    // A second call finds target already null and throws here instead of touching the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, every holder field reads null, so the holder no longer refers to any of the
    // layout's views.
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
    target.mTvStep1 = null;
    target.mTvStep2 = null;
    target.mTvStep3 = null;
    target.mTvStep4 = null;
    target.mTvStep5 = null;
  }
}
