// Generated code from Butter Knife. Do not modify!
package com.gardarel.agency.activity.customer;

import android.view.View;
import android.widget.TextView;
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

public class ReportCollectActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private ReportCollectActivity target;

  private View view7f090291;

  @UiThread
  public ReportCollectActivity_ViewBinding(ReportCollectActivity target) {
    // Uses the window's decor view as the root in which every view is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportCollectActivity_ViewBinding(final ReportCollectActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type.
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTvReportHouseNum = Utils.findRequiredViewAsType(source, R.id.tvReportHouseNum, "field 'mTvReportHouseNum'", TextView.class);
    // The confirm row has no field in the activity and only its click goes to onClick, so the view
    // is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.llConfirm, "method 'onClick'");
    view7f090291 = view;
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
    ReportCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mViewPager = null;
    target.mTvReportHouseNum = null;

    // Removes the listener from the confirm row, since the listener holds the activity.
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
  }
}
