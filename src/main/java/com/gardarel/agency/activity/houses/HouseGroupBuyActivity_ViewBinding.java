/*
 * Connects HouseGroupBuyActivity to its layout. The constructor looks up each annotated view by id
 * and writes it into the activity's fields, then attaches click listeners to the phone and report
 * buttons that forward to the activity's onClick. unbind undoes all of this and works only once
 * per binding, since a second call finds no target and throws.
 */
package com.gardarel.agency.activity.houses;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class HouseGroupBuyActivity_ViewBinding implements Unbinder {
  private HouseGroupBuyActivity target;

  /**
   * Kept so unbind can detach the listeners, since these two views have no field in the activity.
   */
  private View detailBottomPhone;

  private View detailBottomEdict;

  public HouseGroupBuyActivity_ViewBinding(HouseGroupBuyActivity target) {
    // Searching from the window's decor view covers the whole activity layout, so this form needs
    // the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public HouseGroupBuyActivity_ViewBinding(final HouseGroupBuyActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class fails here with an exception naming the field, so
    // the layout and the field declarations must stay in step.
    target.houseGroupImg = Utils.findRequiredViewAsType(source, R.id.house_group_img, "field 'houseGroupImg'", ImageView.class);
    target.houseGroupFavorable = Utils.findRequiredViewAsType(source, R.id.house_group_favorable, "field 'houseGroupFavorable'", TextView.class);
    target.houseGroupPrice = Utils.findRequiredViewAsType(source, R.id.house_group_price, "field 'houseGroupPrice'", TextView.class);
    target.houseGroupEndtime = Utils.findRequiredViewAsType(source, R.id.house_group_endtime, "field 'houseGroupEndtime'", TextView.class);
    target.houseGroupDetail = Utils.findRequiredViewAsType(source, R.id.house_group_detail, "field 'houseGroupDetail'", TextView.class);
    target.houseGroupApplyFlow = Utils.findRequiredViewAsType(source, R.id.house_group_apply_flow, "field 'houseGroupApplyFlow'", TextView.class);
    target.houseGroupDetailRl = Utils.findRequiredViewAsType(source, R.id.house_group_detail_rl, "field 'houseGroupDetailRl'", RelativeLayout.class);
    target.houseGroupApplyFlowRl = Utils.findRequiredViewAsType(source, R.id.house_group_apply_flow_rl, "field 'houseGroupApplyFlowRl'", RelativeLayout.class);
    target.detailBottomControl = Utils.findRequiredViewAsType(source, R.id.detail_bottom_control, "field 'detailBottomControl'", LinearLayout.class);
    detailBottomPhone = Utils.findRequiredView(source, R.id.detail_bottom_phone, "method 'onClick'");
    // Debouncing drops further clicks until the current one is handled, so a double tap does not
    // open two dialogs or two report screens.
    detailBottomPhone.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    detailBottomEdict = Utils.findRequiredView(source, R.id.detail_bottom_edict, "method 'onClick'");
    detailBottomEdict.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HouseGroupBuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the cleanup makes any later unbind call throw instead of repeating
    // it.
    this.target = null;

    target.houseGroupImg = null;
    target.houseGroupFavorable = null;
    target.houseGroupPrice = null;
    target.houseGroupEndtime = null;
    target.houseGroupDetail = null;
    target.houseGroupApplyFlow = null;
    target.houseGroupDetailRl = null;
    target.houseGroupApplyFlowRl = null;
    target.detailBottomControl = null;

    // Listeners are removed so the button views no longer hold references back to the activity.
    detailBottomPhone.setOnClickListener(null);
    detailBottomPhone = null;
    detailBottomEdict.setOnClickListener(null);
    detailBottomEdict = null;
  }
}
