/*
 * Wires the two views of the splash layout to SplashActivity and sends clicks on either of them to
 * its onClick. The constructor does the lookups and sets the listeners, and unbind reverses both
 * steps. The fields being filled must stay non-private, because this class in the same package
 * assigns them directly.
 */
package com.gardarel.agency.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

/**
 * Binds the activity_splash views to SplashActivity; the ad picture and the skip pill both go to
 * onClick.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null once unbind has run, and that is how a second unbind is
   * caught.
   */
  private SplashActivity target;

  /**
   * Kept only so that unbind can take the click listener off the ad picture after the activity's
   * field has been cleared.
   */
  private View viewImgAd;

  private View viewTvSkip;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // With no root given, the views are searched for in the whole window, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the layout, naming
    // both the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.img_ad, "field 'mImgAd' and method 'onClick'");
    target.mImgAd = Utils.castView(view, R.id.img_ad, "field 'mImgAd'", ImageView.class);
    viewImgAd = view;
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before the first
    // one has been handled, so a fast double tap on the ad reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onClick'");
    target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
    viewTvSkip = view;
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
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAd = null;
    target.mTvSkip = null;

    // Removing the listeners drops their captured reference to the activity, so a view that
    // outlives it does not keep it alive.
    viewImgAd.setOnClickListener(null);
    viewImgAd = null;
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
  }
}
