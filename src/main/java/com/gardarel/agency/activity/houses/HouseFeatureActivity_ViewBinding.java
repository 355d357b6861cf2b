// Generated code from Butter Knife. Do not modify!
package com.gardarel.agency.activity.houses;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.gardarel.agency.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a HouseFeatureActivity to its feature text view and sends clicks on iv_back to the
 * activity's no-argument onClick. unbind clears the text field and the listener and throws if it
 * is called again.
 */
public class HouseFeatureActivity_ViewBinding implements Unbinder {
  private HouseFeatureActivity target;

  private View view7f09021f;

  @UiThread
  public HouseFeatureActivity_ViewBinding(HouseFeatureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseFeatureActivity_ViewBinding(final HouseFeatureActivity target, View source) {
    this.target = target;

    View view;
    target.houseFeatureTv = Utils.findRequiredViewAsType(source, R.id.house_feature_tv, "field 'houseFeatureTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f09021f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's onClick takes no argument, so the clicked view is dropped; iv_back is the
        // only view routed here.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseFeatureActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.houseFeatureTv = null;

    view7f09021f.setOnClickListener(null);
    view7f09021f = null;
  }
}
