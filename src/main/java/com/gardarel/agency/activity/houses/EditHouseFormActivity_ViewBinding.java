// Generated code from Butter Knife. Do not modify!
package com.gardarel.agency.activity.houses;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Binds an EditHouseFormActivity to its image, two text inputs and word-count label, and sends
 * clicks on the image and the done view to the activity's onClick with the clicked view. The
 * constructor must run after the layout exists, and unbind clears the activity's fields and
 * detaches both listeners.
 */
public class EditHouseFormActivity_ViewBinding implements Unbinder {
  private EditHouseFormActivity target;

  private View view7f0901b3;

  private View view7f0901b7;

  @UiThread
  public EditHouseFormActivity_ViewBinding(EditHouseFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditHouseFormActivity_ViewBinding(final EditHouseFormActivity target, View source) {
    this.target = target;

    View view;
    // edit_form_img is both stored and made clickable; castView throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.edit_form_img, "field 'editFormImg' and method 'onClick'");
    target.editFormImg = Utils.castView(view, R.id.edit_form_img, "field 'editFormImg'", ImageView.class);
    view7f0901b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both inputs are required EditText views; a missing id or another type throws
    // IllegalStateException at bind time.
    target.editFormName = Utils.findRequiredViewAsType(source, R.id.edit_form_name, "field 'editFormName'", EditText.class);
    target.editFormDesc = Utils.findRequiredViewAsType(source, R.id.edit_form_desc, "field 'editFormDesc'", EditText.class);
    target.mTvWordCount = Utils.findRequiredViewAsType(source, R.id.tvWordCount, "field 'mTvWordCount'", TextView.class);
    // edit_form_done gets only a listener, so it is reachable later only through the private field
    // below.
    view = Utils.findRequiredView(source, R.id.edit_form_done, "method 'onClick'");
    view7f0901b7 = view;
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
    EditHouseFormActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editFormImg = null;
    target.editFormName = null;
    target.editFormDesc = null;
    target.mTvWordCount = null;

    // Both listeners are removed so the views stop calling the unbound activity.
    view7f0901b3.setOnClickListener(null);
    view7f0901b3 = null;
    view7f0901b7.setOnClickListener(null);
    view7f0901b7 = null;
  }
}
