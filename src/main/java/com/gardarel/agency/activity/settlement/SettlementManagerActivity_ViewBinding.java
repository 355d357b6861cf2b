// Generated code from Butter Knife. Do not modify!
package com.gardarel.agency.activity.settlement;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.gardarel.agency.R;
import com.google.android.material.tabs.TabLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up SettlementManagerActivity's TabLayout and ViewPager under the root view and stores them
 * in its fields. unbind sets them to null and nothing else, as no listeners are set.
 */
public class SettlementManagerActivity_ViewBinding implements Unbinder {
  private SettlementManagerActivity target;

  @UiThread
  public SettlementManagerActivity_ViewBinding(SettlementManagerActivity target) {
    // The root is the window's decor view, so the content view must be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementManagerActivity_ViewBinding(SettlementManagerActivity target, View source) {
    this.target = target;

    // Fails with an exception if tab_layout is absent or of another class.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementManagerActivity target = this.target;
    // Only one unbind is allowed; the next one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
