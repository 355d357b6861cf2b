// Generated code from Butter Knife. Do not modify!
package com.gardarel.agency.activity.houses;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.gardarel.agency.R;
import com.gardarel.agencylib.recycleview.XRecycleView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a HouseShareRecordActivity to its XRecycleView list and the header views for picture,
 * name, address, price, share date and total count, and routes clicks on tv_share_again to the
 * activity's onClick with the clicked view. Eight fields are filled and one listener is set;
 * unbind clears them all and can run only once.
 */
public class HouseShareRecordActivity_ViewBinding implements Unbinder {
  private HouseShareRecordActivity target;

  private View view7f090245;

  @UiThread
  public HouseShareRecordActivity_ViewBinding(HouseShareRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseShareRecordActivity_ViewBinding(final HouseShareRecordActivity target, View source) {
    this.target = target;

    View view;
    // The activity's recycleView field is bound to the layout id recyclerView; the names differ,
    // and the id is what the lookup uses.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", XRecycleView.class);
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imgPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_detail, "field 'rlDetail'", RelativeLayout.class);
    target.tvShareDate = Utils.findRequiredViewAsType(source, R.id.tv_share_date, "field 'tvShareDate'", TextView.class);
    target.tvAllCount = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'tvAllCount'", TextView.class);
    // tv_share_again is clickable only; the private field below is its sole reference for unbind.
    view = Utils.findRequiredView(source, R.id.tv_share_again, "method 'onClick'");
    view7f090245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded, so onClick receives tv_share_again itself.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseShareRecordActivity target = this.target;
    // Setting target to null before clearing marks this binding as used, so a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.imgPic = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvPrice = null;
    target.rlDetail = null;
    target.tvShareDate = null;
    target.tvAllCount = null;

    // Removing the listener keeps tv_share_again from calling the unbound activity.
    view7f090245.setOnClickListener(null);
    view7f090245 = null;
  }
}
