/*
 * Binds the feedback screen's word-count label, save button and feedback input from a root view
 * onto the activity's fields, and sends save-button clicks to the activity's onClick(). unbind()
 * reverses this once by clearing the fields and the listener, and a second call throws.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View btnSaveView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.mTvWordCount = Utils.findRequiredViewAsType(source, R.id.tvWordCount, "field 'mTvWordCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    // Kept here so that unbind() can still detach the listener after the target's field has been
    // nulled.
    btnSaveView = view;
    // The debouncing listener keeps rapid repeated taps from each calling onClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mEtFeedback = Utils.findRequiredViewAsType(source, R.id.etFeedback, "field 'mEtFeedback'", EditText.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWordCount = null;
    target.mBtnSave = null;
    target.mEtFeedback = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
