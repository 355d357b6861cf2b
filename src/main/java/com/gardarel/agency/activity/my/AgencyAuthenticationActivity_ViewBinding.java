/*
 * Binds the tv_confirm view of AgencyAuthenticationActivity so that debounced taps reach its
 * onClick; no fields are injected. unbind() may run only once and removes the listener.
 */
package com.gardarel.agency.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class AgencyAuthenticationActivity_ViewBinding implements Unbinder {
  private AgencyAuthenticationActivity target;

  /**
   * Kept so unbind can detach its listener.
   */
  private View viewTvConfirm;

  public AgencyAuthenticationActivity_ViewBinding(AgencyAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgencyAuthenticationActivity_ViewBinding(final AgencyAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewTvConfirm = view;
    viewTvConfirm.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
