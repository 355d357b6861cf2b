/*
 * Connects JKMainActivity's five tab views and its card view to views found under a source view,
 * and removes those links in unbind. All five tabs route taps to the same target.onClick(View) and
 * pass the tapped view. That handler therefore has to tell the tabs apart from that view. Each tab
 * view is also kept in a private field so its listener can be detached later.
 */
package com.gardarel.agency.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.TabRadioView;

public class JKMainActivity_ViewBinding implements Unbinder {
  private JKMainActivity target;

  /**
   * These five fields keep the tab views only so unbind can clear their click listeners after the
   * target's fields are nulled.
   */
  private View viewRadioMain;

  private View viewRadioHouses;

  private View viewRadioWeShop;

  private View viewRadioOperate;

  private View viewRadioMy;

  @UiThread
  public JKMainActivity_ViewBinding(JKMainActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JKMainActivity_ViewBinding(final JKMainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, and the message names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.main_radio_main, "field 'radioMain' and method 'onClick'");
    target.radioMain = Utils.castView(view, R.id.main_radio_main, "field 'radioMain'", TabRadioView.class);
    viewRadioMain = view;
    // The debouncing listener drops rapid repeat taps; p0 is the tapped tab, which is what the
    // target uses to pick a tab.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_radio_houses, "field 'radioHouses' and method 'onClick'");
    target.radioHouses = Utils.castView(view, R.id.main_radio_houses, "field 'radioHouses'", TabRadioView.class);
    viewRadioHouses = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_radio_weshop, "field 'radioWeShop' and method 'onClick'");
    target.radioWeShop = Utils.castView(view, R.id.main_radio_weshop, "field 'radioWeShop'", TabRadioView.class);
    viewRadioWeShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_radio_operate, "field 'radioOperate' and method 'onClick'");
    target.radioOperate = Utils.castView(view, R.id.main_radio_operate, "field 'radioOperate'", TabRadioView.class);
    viewRadioOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_radio_my, "field 'radioMy' and method 'onClick'");
    target.radioMy = Utils.castView(view, R.id.main_radio_my, "field 'radioMy'", TabRadioView.class);
    viewRadioMy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The card view is bound as a field only and gets no click listener, so unbind has nothing to
    // detach for it.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JKMainActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than null out the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioMain = null;
    target.radioHouses = null;
    target.radioWeShop = null;
    target.radioOperate = null;
    target.radioMy = null;
    target.cardView = null;

    // Listeners are detached from the stored views so the anonymous listeners, which hold the
    // activity, are no longer referenced by the views.
    viewRadioMain.setOnClickListener(null);
    viewRadioMain = null;
    viewRadioHouses.setOnClickListener(null);
    viewRadioHouses = null;
    viewRadioWeShop.setOnClickListener(null);
    viewRadioWeShop = null;
    viewRadioOperate.setOnClickListener(null);
    viewRadioOperate = null;
    viewRadioMy.setOnClickListener(null);
    viewRadioMy = null;
  }
}
