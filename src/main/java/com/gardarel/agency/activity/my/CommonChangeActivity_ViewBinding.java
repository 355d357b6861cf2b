/*
 * Connects a CommonChangeActivity to its layout. The constructor finds the title bar, the left
 * label and the right edit text by id and stores them in the activity's fields. It also hooks the
 * save button so that a debounced click calls the activity's no-argument onClick. unbind undoes
 * all of this once.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agency.widget.TitleView;

public class CommonChangeActivity_ViewBinding implements Unbinder {
  private CommonChangeActivity target;

  private View view7f0a009f;

  public CommonChangeActivity_ViewBinding(CommonChangeActivity target) {
    // Searches the whole window's decor view, so this must run after the activity has set its
    // content view or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public CommonChangeActivity_ViewBinding(final CommonChangeActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mTvLeftDesc = Utils.findRequiredViewAsType(source, R.id.tvLeftDesc, "field 'mTvLeftDesc'", TextView.class);
    target.mEtRightDesc = Utils.findRequiredViewAsType(source, R.id.etRightDesc, "field 'mEtRightDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    view7f0a009f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CommonChangeActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw rather than touch the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvLeftDesc = null;
    target.mEtRightDesc = null;

    // The anonymous listener captures the activity, so detaching it stops the button from keeping
    // the activity reachable.
    view7f0a009f.setOnClickListener(null);
    view7f0a009f = null;
  }
}
