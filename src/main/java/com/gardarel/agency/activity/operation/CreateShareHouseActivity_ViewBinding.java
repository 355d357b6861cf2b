// Generated code from Butter Knife. Do not modify!
package com.gardarel.agency.activity.operation;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.gardarel.agency.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds CreateShareHouseActivity's list, counter, copy area and text field, and routes taps on the
 * share, save-picture and copy views to the activity's single onClick(View), which must tell them
 * apart by the view it is passed.
 */
public class CreateShareHouseActivity_ViewBinding implements Unbinder {
  private CreateShareHouseActivity target;

  /**
   * The three clickable views have no fields in the activity, so these are the only references
   * unbind has for removing their listeners.
   */
  private View view7f09016a;

  private View view7f09016b;

  private View view7f090168;

  @UiThread
  public CreateShareHouseActivity_ViewBinding(CreateShareHouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateShareHouseActivity_ViewBinding(final CreateShareHouseActivity target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException naming the field if the id is absent or the view has the
    // wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.rlCopy = Utils.findRequiredViewAsType(source, R.id.rl_copy, "field 'rlCopy'", RelativeLayout.class);
    // tv_content is bound as an EditText, so the layout must declare an EditText there or binding
    // throws.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EditText.class);
    // Only a click is bound for this view; a missing id is reported against onClick.
    view = Utils.findRequiredView(source, R.id.tv_share_weChat, "method 'onClick'");
    view7f09016a = view;
    // Debounced: while an accepted click's posted re-enable has not yet run on the UI thread,
    // further taps on any debounced view are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_pic, "method 'onClick'");
    view7f09016b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    view7f090168 = view;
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
    // A second unbind throws because target is nulled right after this check.
    CreateShareHouseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvSelectNum = null;
    target.rlCopy = null;
    target.tvContent = null;

    // Each listener captures the activity, so it is detached before the view reference is dropped.
    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
    view7f09016b.setOnClickListener(null);
    view7f09016b = null;
    view7f090168.setOnClickListener(null);
    view7f090168 = null;
  }
}
