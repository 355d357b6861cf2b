// Generated code from Butter Knife. Do not modify!
package com.gardarel.agency.fragment.operation;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.ClearEditText;
import com.google.android.material.tabs.TabLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds OperationFragment's tab layout, view pager, search field and search container to fields,
 * and sends clicks on tv_confirm, which gets no field, to the fragment's onClick. The constructor
 * finds each view in the inflated source and throws IllegalStateException if one is missing or of
 * the wrong type. unbind clears the four fields and the listener.
 */
public class OperationFragment_ViewBinding implements Unbinder {
  private OperationFragment target;

  /**
   * The only reference to tv_confirm, needed so unbind can remove its listener.
   */
  private View view7f09010a;

  @UiThread
  public OperationFragment_ViewBinding(final OperationFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // head_search_tv must be a ClearEditText, not just any EditText, or the cast in this lookup
    // fails.
    target.clearEditText = Utils.findRequiredViewAsType(source, R.id.head_search_tv, "field 'clearEditText'", ClearEditText.class);
    target.rlSearchContainer = Utils.findRequiredViewAsType(source, R.id.rl_search_container, "field 'rlSearchContainer'", RelativeLayout.class);
    // The quoted text names only the method, because there is no field to assign.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view7f09010a = view;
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
    OperationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws at the check above.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.clearEditText = null;
    target.rlSearchContainer = null;

    view7f09010a.setOnClickListener(null);
    view7f09010a = null;
  }
}
