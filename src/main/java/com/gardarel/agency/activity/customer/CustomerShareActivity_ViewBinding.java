/*
 * Connects CustomerShareActivity's layout to its three fields and to onClick. The constructor
 * fills mLlContainer and looks up the two share rows, storing each both on the activity and in a
 * field of this class, and gives each row a debounced listener that forwards to target.onClick.
 * unbind clears the activity's fields, removes both listeners and nulls the target, so a second
 * call throws IllegalStateException. The one-argument constructor searches the window's decor
 * view, so it must run after the content view has been set.
 */
package com.gardarel.agency.activity.customer;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class CustomerShareActivity_ViewBinding implements Unbinder {
  private CustomerShareActivity target;

  /**
   * The share-row views are kept here so that unbind can remove their listeners.
   */
  private View view2131362738;

  private View view2131362739;

  public CustomerShareActivity_ViewBinding(CustomerShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerShareActivity_ViewBinding(final CustomerShareActivity target, View source) {
    this.target = target;

    View view;
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContainer'", LinearLayout.class);
    // A single lookup serves as both the click target and the activity field; castView then checks
    // that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.llShareMsg, "field 'mLlShareMsg' and method 'onClick'");
    target.mLlShareMsg = Utils.castView(view, R.id.llShareMsg, "field 'mLlShareMsg'", LinearLayout.class);
    view2131362738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llShareWechat, "field 'mLlShareWechat' and method 'onClick'");
    target.mLlShareWechat = Utils.castView(view, R.id.llShareWechat, "field 'mLlShareWechat'", LinearLayout.class);
    view2131362739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerShareActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails before touching the nulled
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContainer = null;
    target.mLlShareMsg = null;
    target.mLlShareWechat = null;

    view2131362738.setOnClickListener(null);
    view2131362738 = null;
    view2131362739.setOnClickListener(null);
    view2131362739 = null;
  }
}
