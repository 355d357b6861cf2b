/*
 * Binds HelpAndFeedbackActivity's title container to its field and sends clicks on the back,
 * record and feedback views to the activity's onClick. The three clicked views are kept so unbind
 * can detach their listeners.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class HelpAndFeedbackActivity_ViewBinding implements Unbinder {
  private HelpAndFeedbackActivity target;

  private View imgBackView;

  private View tvRecordView;

  private View rlFeedbackOView;

  /**
   * Searches from the window's decor view, so the content view must be set before this runs.
   */
  public HelpAndFeedbackActivity_ViewBinding(HelpAndFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All three clickable views get listeners but no fields. A missing id throws
   * IllegalStateException naming the onClick method.
   */
  public HelpAndFeedbackActivity_ViewBinding(final HelpAndFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.rlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_title_container, "field 'rlTitleContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'onClick'");
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback_o, "method 'onClick'");
    rlFeedbackOView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpAndFeedbackActivity target = this.target;
    // A second unbind finds the target already null and throws, because the target is nulled
    // before the views are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleContainer = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
    rlFeedbackOView.setOnClickListener(null);
    rlFeedbackOView = null;
  }
}
