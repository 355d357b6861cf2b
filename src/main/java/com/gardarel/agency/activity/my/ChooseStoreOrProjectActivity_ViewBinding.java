// Generated code from Butter Knife. Do not modify!
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.gardarel.agency.R;
import com.gardarel.agencylib.recycleview.XRecycleView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds ChooseStoreOrProjectActivity's layout to its fields. Cancel, select-all and confirm are
 * routed to onClick(View), and that method must distinguish them by the view argument.
 */
public class ChooseStoreOrProjectActivity_ViewBinding implements Unbinder {
  private ChooseStoreOrProjectActivity target;

  /**
   * Cancel view retained for unbind; the following fields keep select-all and confirm.
   */
  private View view7f09013f;

  private View view7f090141;

  private View view7f09010a;

  @UiThread
  public ChooseStoreOrProjectActivity_ViewBinding(ChooseStoreOrProjectActivity target) {
    // The decor view serves as the lookup root, so the activity's content must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseStoreOrProjectActivity_ViewBinding(final ChooseStoreOrProjectActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with an IllegalStateException naming tvCenter if the id is missing or the view is not
    // a TextView. Because this is the first lookup, it is the field reported when several ids are
    // absent.
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view7f09013f = view;
    // Debouncing ignores clicks that arrive before the UI thread runs the re-enable posted after
    // an accepted click, so onClick is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onClick'");
    target.tvAllSelect = Utils.castView(view, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
    view7f090141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view7f09010a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The recycler view gets no click binding; unbind just clears the field.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycleView'", XRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseStoreOrProjectActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references to the views so they can be collected with the layout.
    target.tvCenter = null;
    target.tvCancel = null;
    target.tvAllSelect = null;
    target.tvConfirm = null;
    target.recycleView = null;

    // Listeners hold the activity, so they are detached from the views before the views are
    // forgotten.
    view7f09013f.setOnClickListener(null);
    view7f09013f = null;
    view7f090141.setOnClickListener(null);
    view7f090141 = null;
    view7f09010a.setOnClickListener(null);
    view7f09010a = null;
  }
}
