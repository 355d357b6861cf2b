/*
 * Fills the twenty view fields of a CusStatus4View.ViewHolder from an inflated layout, and clears
 * them on unbind. The constructor resolves each id under source and writes the result straight
 * into the holder, including the branch views with 4_2 ids. unbind drops its holder reference
 * before nulling the fields, so it can run only once.
 */
package com.gardarel.agency.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class CusStatus4View$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value here marks the bindings as already released.
   */
  private CusStatus4View.ViewHolder target;

  public CusStatus4View$ViewHolder_ViewBinding(CusStatus4View.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if its id is absent under
    // source. The layout therefore has to contain all fifteen plain view ids.
    target.mViewLine31 = Utils.findRequiredView(source, R.id.view_line_3_1, "field 'mViewLine31'");
    target.mViewPoint3 = Utils.findRequiredView(source, R.id.view_point_3, "field 'mViewPoint3'");
    target.mViewLine32 = Utils.findRequiredView(source, R.id.view_line_3_2, "field 'mViewLine32'");
    target.mViewLine41 = Utils.findRequiredView(source, R.id.view_line_4_1, "field 'mViewLine41'");
    target.mViewPoint4 = Utils.findRequiredView(source, R.id.view_point_4, "field 'mViewPoint4'");
    target.mViewLine42 = Utils.findRequiredView(source, R.id.view_line_4_2, "field 'mViewLine42'");
    target.mViewLine421 = Utils.findRequiredView(source, R.id.view_line_4_2_1, "field 'mViewLine421'");
    target.mViewPoint42 = Utils.findRequiredView(source, R.id.view_point_4_2, "field 'mViewPoint42'");
    target.mViewLine422 = Utils.findRequiredView(source, R.id.view_line_4_2_2, "field 'mViewLine422'");
    target.mViewLine51 = Utils.findRequiredView(source, R.id.view_line_5_1, "field 'mViewLine51'");
    target.mViewPoint5 = Utils.findRequiredView(source, R.id.view_point_5, "field 'mViewPoint5'");
    target.mViewLine52 = Utils.findRequiredView(source, R.id.view_line_5_2, "field 'mViewLine52'");
    target.mViewLine61 = Utils.findRequiredView(source, R.id.view_line_6_1, "field 'mViewLine61'");
    target.mViewPoint6 = Utils.findRequiredView(source, R.id.view_point_6, "field 'mViewPoint6'");
    target.mViewLine62 = Utils.findRequiredView(source, R.id.view_line_6_2, "field 'mViewLine62'");
    // These five are also cast to TextView, so their ids must name text views.
    target.mTvStep3 = Utils.findRequiredViewAsType(source, R.id.tvStep3, "field 'mTvStep3'", TextView.class);
    target.mTvStep41 = Utils.findRequiredViewAsType(source, R.id.tvStep4_1, "field 'mTvStep41'", TextView.class);
    target.mTvStep42 = Utils.findRequiredViewAsType(source, R.id.tvStep4_2, "field 'mTvStep42'", TextView.class);
    target.mTvStep5 = Utils.findRequiredViewAsType(source, R.id.tvStep5, "field 'mTvStep5'", TextView.class);
    target.mTvStep6 = Utils.findRequiredViewAsType(source, R.id.tvStep6, "field 'mTvStep6'", TextView.class);
  }

  @Override
  public void unbind() {
    CusStatus4View.ViewHolder target = this.target;
    // Calling unbind a second time throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every holder field reads null, including mViewLine31 and mViewLine62, which the
    // view never styles.
    target.mViewLine31 = null;
    target.mViewPoint3 = null;
    target.mViewLine32 = null;
    target.mViewLine41 = null;
    target.mViewPoint4 = null;
    target.mViewLine42 = null;
    target.mViewLine421 = null;
    target.mViewPoint42 = null;
    target.mViewLine422 = null;
    target.mViewLine51 = null;
    target.mViewPoint5 = null;
    target.mViewLine52 = null;
    target.mViewLine61 = null;
    target.mViewPoint6 = null;
    target.mViewLine62 = null;
    target.mTvStep3 = null;
    target.mTvStep41 = null;
    target.mTvStep42 = null;
    target.mTvStep5 = null;
    target.mTvStep6 = null;
  }
}
