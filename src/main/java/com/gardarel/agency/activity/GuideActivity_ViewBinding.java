/*
 * Connects GuideActivity's three view fields and its go-button click handler to views found under
 * a source view, and undoes all of it in unbind.
 */
package com.gardarel.agency.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View viewSplashBtnGo;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Looks views up under the window's decor view, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.guideViewpager = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'guideViewpager'", ViewPager.class);
    target.splashLl = Utils.findRequiredViewAsType(source, R.id.splash_ll, "field 'splashLl'", LinearLayout.class);
    // The button is looked up once and used for both the field and the click listener; it is kept
    // in viewSplashBtnGo so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.splash_btn_go, "field 'splashBtnGo' and method 'onClick'");
    target.splashBtnGo = Utils.castView(view, R.id.splash_btn_go, "field 'splashBtnGo'", Button.class);
    viewSplashBtnGo = view;
    // The debouncing listener drops rapid repeat taps, so onClick is not run twice for a double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideViewpager = null;
    target.splashLl = null;
    target.splashBtnGo = null;

    viewSplashBtnGo.setOnClickListener(null);
    viewSplashBtnGo = null;
  }
}
