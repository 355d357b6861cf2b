/*
 * Binds SettingActivity's four SwitchButton fields and its message container, and wires the
 * switches and the clear-cache button to the activity's handlers. Each switch gets its own
 * checked-change listener, which forwards to the activity's onCheckedChanged and then reports the
 * view to SensorsDataAutoTrackHelper. The clear-cache button gets a debouncing click listener that
 * calls the no-argument onClick. The five listener views are kept in fields so unbind can detach
 * them after nulling the activity's fields.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agency.widget.SwitchButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * The four switch views are stored as plain View and cast to CompoundButton again when their
   * listeners are removed.
   */
  private View sbtnNewMsgView;

  private View sbtnSoundView;

  private View sbtnVibrateView;

  private View sbtnModeCustomerView;

  private View btnClearCacheView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field and the method if the id is absent from the layout;
    // castView then fails if the view is not a SwitchButton.
    view = Utils.findRequiredView(source, R.id.sbtnNewMsg, "field 'mSbtnNewMsg' and method 'onCheckedChanged'");
    target.mSbtnNewMsg = Utils.castView(view, R.id.sbtnNewMsg, "field 'mSbtnNewMsg'", SwitchButton.class);
    sbtnNewMsgView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
        SensorsDataAutoTrackHelper.trackViewOnClick(p0);
      }

    });
    view = Utils.findRequiredView(source, R.id.sbtnSound, "field 'mSbtnSound' and method 'onCheckedChanged'");
    target.mSbtnSound = Utils.castView(view, R.id.sbtnSound, "field 'mSbtnSound'", SwitchButton.class);
    sbtnSoundView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
        SensorsDataAutoTrackHelper.trackViewOnClick(p0);
      }

    });
    view = Utils.findRequiredView(source, R.id.sbtnVibrate, "field 'mSbtnVibrate' and method 'onCheckedChanged'");
    target.mSbtnVibrate = Utils.castView(view, R.id.sbtnVibrate, "field 'mSbtnVibrate'", SwitchButton.class);
    sbtnVibrateView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
        SensorsDataAutoTrackHelper.trackViewOnClick(p0);
      }

    });
    view = Utils.findRequiredView(source, R.id.sbtnModeCustomer, "field 'mSbtnModeCustomer' and method 'onCheckedChanged'");
    target.mSbtnModeCustomer = Utils.castView(view, R.id.sbtnModeCustomer, "field 'mSbtnModeCustomer'", SwitchButton.class);
    sbtnModeCustomerView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
        SensorsDataAutoTrackHelper.trackViewOnClick(p0);
      }

    });
    target.mLlMsgContainer = Utils.findRequiredViewAsType(source, R.id.llMsgContainer, "field 'mLlMsgContainer'", LinearLayout.class);
    // This button has a handler but no field in the activity, so only the listener view is kept.
    view = Utils.findRequiredView(source, R.id.btnClearCache, "method 'onClick'");
    btnClearCacheView = view;
    // onClick takes no view argument, so the tapped view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the already-nulled listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSbtnNewMsg = null;
    target.mSbtnSound = null;
    target.mSbtnVibrate = null;
    target.mSbtnModeCustomer = null;
    target.mLlMsgContainer = null;

    ((CompoundButton) sbtnNewMsgView).setOnCheckedChangeListener(null);
    // Each listener is cleared before its field is dropped, because the field is the only handle
    // on that view here.
    sbtnNewMsgView = null;
    ((CompoundButton) sbtnSoundView).setOnCheckedChangeListener(null);
    sbtnSoundView = null;
    ((CompoundButton) sbtnVibrateView).setOnCheckedChangeListener(null);
    sbtnVibrateView = null;
    ((CompoundButton) sbtnModeCustomerView).setOnCheckedChangeListener(null);
    sbtnModeCustomerView = null;
    btnClearCacheView.setOnClickListener(null);
    btnClearCacheView = null;
  }
}
