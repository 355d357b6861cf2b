/*
 * Assigns BrokeragesDetailActivity's annotated view fields from its layout and clears them again.
 * The one-argument constructor searches the window's decor view. Each lookup uses a ButterKnife
 * "required" helper, which throws at once if the id is absent or the view has a different type.
 * The error text names the field that failed. unbind may run only once, since a second call finds
 * target null and throws.
 */
package com.gardarel.agency.activity.houses;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class BrokeragesDetailActivity_ViewBinding implements Unbinder {
  private BrokeragesDetailActivity target;

  public BrokeragesDetailActivity_ViewBinding(BrokeragesDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrokeragesDetailActivity_ViewBinding(BrokeragesDetailActivity target, View source) {
    this.target = target;

    target.houseDetailBrokerage = Utils.findRequiredViewAsType(source, R.id.house_detail_brokerage, "field 'houseDetailBrokerage'", TextView.class);
    target.houseDetailBrokerageDesc = Utils.findRequiredViewAsType(source, R.id.house_detail_brokerage_desc, "field 'houseDetailBrokerageDesc'", TextView.class);
    target.houseDetailBrokerageValue = Utils.findRequiredViewAsType(source, R.id.house_detail_brokerage_value, "field 'houseDetailBrokerageValue'", TextView.class);
    target.tvCooperationDate = Utils.findRequiredViewAsType(source, R.id.tv_cooperation_date, "field 'tvCooperationDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'tvCondition'", TextView.class);
    target.tvConditionTip = Utils.findRequiredViewAsType(source, R.id.tv_condition_tip, "field 'tvConditionTip'", TextView.class);
    // vConditionLine is declared as a plain View, so it is looked up without a type cast.
    target.vConditionLine = Utils.findRequiredView(source, R.id.v_condition_line, "field 'vConditionLine'");
  }

  @Override
  public void unbind() {
    BrokeragesDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so a repeated unbind throws
    // instead of touching the activity a second time.
    this.target = null;

    target.houseDetailBrokerage = null;
    target.houseDetailBrokerageDesc = null;
    target.houseDetailBrokerageValue = null;
    target.tvCooperationDate = null;
    target.tvEndDate = null;
    target.tvCondition = null;
    target.tvConditionTip = null;
    target.vConditionLine = null;
  }
}
