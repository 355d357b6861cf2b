/*
 * Connects BindStoreCodeActivity to its layout by finding the required views by id and storing two
 * of them in the activity's fields. Clicks on the cancel, submit and cooperation buttons are
 * routed to the activity's onClick through debouncing listeners. The three clicked views are kept
 * here so unbind can detach their listeners and drop every reference.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class BindStoreCodeActivity_ViewBinding implements Unbinder {
  private BindStoreCodeActivity target;

  private View bindStoreCancelView;

  private View bindStoreSubmitView;

  private View btnCooperationView;

  public BindStoreCodeActivity_ViewBinding(BindStoreCodeActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public BindStoreCodeActivity_ViewBinding(final BindStoreCodeActivity target, View source) {
    this.target = target;

    // A missing view or one of a different type throws, with the quoted description in the
    // message.
    target.bindStoreCode = Utils.findRequiredViewAsType(source, R.id.bind_store_code, "field 'bindStoreCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bind_store_cancel, "field 'bindStoreCancel' and method 'onClick'");
    target.bindStoreCancel = Utils.castView(view, R.id.bind_store_cancel, "field 'bindStoreCancel'", Button.class);
    bindStoreCancelView = view;
    // All three listeners forward to the same onClick, which switches on the view id; the
    // debouncing base filters out rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Submit and cooperation have no field in the activity; only their views are kept, for unbind.
    view = Utils.findRequiredView(source, R.id.bind_store_submit, "method 'onClick'");
    bindStoreSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCooperation, "method 'onClick'");
    btnCooperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindStoreCodeActivity target = this.target;
    // A second unbind call fails with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindStoreCode = null;
    target.bindStoreCancel = null;

    // Clearing the listeners stops the views from holding on to the activity through them.
    bindStoreCancelView.setOnClickListener(null);
    bindStoreCancelView = null;
    bindStoreSubmitView.setOnClickListener(null);
    bindStoreSubmitView = null;
    btnCooperationView.setOnClickListener(null);
    btnCooperationView = null;
  }
}
