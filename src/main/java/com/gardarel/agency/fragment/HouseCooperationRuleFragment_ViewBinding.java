// Generated code from Butter Knife. Do not modify!
package com.gardarel.agency.fragment;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.gardarel.agency.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires the fragment's text view and its clickable span view by resource id, and sends clicks on
 * the span view to the fragment's onClick; unbind undoes all of it and may run only once.
 */
public class HouseCooperationRuleFragment_ViewBinding implements Unbinder {
  private HouseCooperationRuleFragment target;

  /**
   * Held only so that unbind can detach the click listener set on it.
   */
  private View view7f090467;

  @UiThread
  public HouseCooperationRuleFragment_ViewBinding(final HouseCooperationRuleFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_span, "field 'tvSpan' and method 'onClick'");
    target.tvSpan = Utils.castView(view, R.id.tv_span, "field 'tvSpan'", TextView.class);
    view7f090467 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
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
    HouseCooperationRuleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated unbind fails the check above and throws.
    this.target = null;

    target.tvContent = null;
    target.tvSpan = null;

    view7f090467.setOnClickListener(null);
    view7f090467 = null;
  }
}
