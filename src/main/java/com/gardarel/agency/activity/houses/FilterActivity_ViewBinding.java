// Generated code from Butter Knife. Do not modify!
package com.gardarel.agency.activity.houses;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.astuetz.PagerSlidingTabStrip;
import com.gardarel.agency.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a FilterActivity to its tab strip, ViewPager and bottom container, and routes clicks on
 * the background view and the close image to the activity's onClick. The constructor needs the
 * layout to be in place, and unbind may run only once.
 */
public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  private View view7f0901d4;

  private View view7f0901d5;

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mLlBottonContainer = Utils.findRequiredViewAsType(source, R.id.llBottonContainer, "field 'mLlBottonContainer'", LinearLayout.class);
    // viewBg is stored without castView because its field takes a plain View, so no type check is
    // needed.
    view = Utils.findRequiredView(source, R.id.viewBg, "field 'mViewBg' and method 'onClick'");
    target.mViewBg = view;
    view7f0901d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // close_img gets only a click listener; nothing on the activity holds it.
    view = Utils.findRequiredView(source, R.id.close_img, "method 'onClick'");
    view7f0901d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterActivity target = this.target;
    // The null check makes a repeated unbind throw instead of failing later on a cleared field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mViewPager = null;
    target.mLlBottonContainer = null;
    target.mViewBg = null;

    // Detaching both listeners stops the background and close views from calling the cleared
    // activity.
    view7f0901d4.setOnClickListener(null);
    view7f0901d4 = null;
    view7f0901d5.setOnClickListener(null);
    view7f0901d5 = null;
  }
}
