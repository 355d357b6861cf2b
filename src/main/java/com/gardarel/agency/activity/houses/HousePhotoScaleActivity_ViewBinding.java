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
import com.gardarel.agencylib.widget.HackyViewPager;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a HousePhotoScaleActivity to its page-counter text, swipeable pager and title, and sends
 * clicks on iv_back to the activity's no-argument onClick. The constructor needs the layout
 * already set, and unbind detaches the listener and can run only once.
 */
public class HousePhotoScaleActivity_ViewBinding implements Unbinder {
  private HousePhotoScaleActivity target;

  private View view7f09021f;

  @UiThread
  public HousePhotoScaleActivity_ViewBinding(HousePhotoScaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HousePhotoScaleActivity_ViewBinding(final HousePhotoScaleActivity target, View source) {
    this.target = target;

    View view;
    // Each of the three lookups throws IllegalStateException, naming the field, if the id is
    // missing or the view has another type.
    target.txtPage = Utils.findRequiredViewAsType(source, R.id.txtPage, "field 'txtPage'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
    target.housePhotosTitle = Utils.findRequiredViewAsType(source, R.id.house_photos_title, "field 'housePhotosTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f09021f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not forwarded because the activity's onClick takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HousePhotoScaleActivity target = this.target;
    // A null target means bindings were already cleared, and the call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPage = null;
    target.viewPager = null;
    target.housePhotosTitle = null;

    view7f09021f.setOnClickListener(null);
    view7f09021f = null;
  }
}
