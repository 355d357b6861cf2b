/*
 * Binds MainFragment's layout to its fields and its click handler. The constructor finds each view
 * in source, casts it to the field's type and stores it on the target. Five of the views get a
 * debouncing listener that forwards every tap to target.onClick, and this object keeps those
 * clickable views in its own fields so that unbind can detach their listeners later. unbind may be
 * called only once, and afterwards the target's view fields are null again.
 */
package com.gardarel.agency.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.SmoothListView.SmoothListView;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the bindings as already
   * released.
   */
  private MainFragment target;

  private View view7f0a0246;

  private View view7f0a02ab;

  private View view7f0a024a;

  private View view7f0a02ae;

  private View view7f0a0247;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class; the quoted text is what that error message names.
    target.smoothListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'smoothListView'", SmoothListView.class);
    target.rlSearchContainer = Utils.findRequiredViewAsType(source, R.id.rl_search_container, "field 'rlSearchContainer'", RelativeLayout.class);
    // This view serves both a field and the click method, so it is fetched once untyped, then cast
    // for the field, and the raw reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.head_location_city, "field 'locationCityTv' and method 'onClick'");
    target.locationCityTv = Utils.castView(view, R.id.head_location_city, "field 'locationCityTv'", TextView.class);
    view7f0a0246 = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.houses_back_top, "field 'housesBackTop' and method 'onClick'");
    target.housesBackTop = Utils.castView(view, R.id.houses_back_top, "field 'housesBackTop'", ImageView.class);
    view7f0a02ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_search_tv, "field 'headSearchTv' and method 'onClick'");
    target.headSearchTv = Utils.castView(view, R.id.head_search_tv, "field 'headSearchTv'", TextView.class);
    view7f0a024a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.houses_customer_type, "field 'housesCustomerType' and method 'onClick'");
    target.housesCustomerType = Utils.castView(view, R.id.houses_customer_type, "field 'housesCustomerType'", TextView.class);
    view7f0a02ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vPoint = Utils.findRequiredView(source, R.id.v_point, "field 'vPoint'");
    // head_msg_icon is bound for its click only; the target gets no field for it, so the sole
    // reference lives in view7f0a0247.
    view = Utils.findRequiredView(source, R.id.head_msg_icon, "method 'onClick'");
    view7f0a0247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // Copying target to a local and nulling the field first makes a second unbind fail with this
    // exception instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smoothListView = null;
    target.rlSearchContainer = null;
    target.locationCityTv = null;
    target.housesBackTop = null;
    target.headSearchTv = null;
    target.housesCustomerType = null;
    target.vPoint = null;

    // Detaching the listeners drops the anonymous listener objects, each of which refers to the
    // old target.
    view7f0a0246.setOnClickListener(null);
    view7f0a0246 = null;
    view7f0a02ab.setOnClickListener(null);
    view7f0a02ab = null;
    view7f0a024a.setOnClickListener(null);
    view7f0a024a = null;
    view7f0a02ae.setOnClickListener(null);
    view7f0a02ae = null;
    view7f0a0247.setOnClickListener(null);
    view7f0a0247 = null;
  }
}
