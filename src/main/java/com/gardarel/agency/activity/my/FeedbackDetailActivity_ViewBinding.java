// Generated code from Butter Knife. Do not modify!
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.gardarel.agency.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills FeedbackDetailActivity's text and image fields from its layout. No listeners are set, so
 * unbind only has to clear fields.
 */
public class FeedbackDetailActivity_ViewBinding implements Unbinder {
  private FeedbackDetailActivity target;

  @UiThread
  public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target) {
    // Uses the window's decor view, so the content view must be set before this call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException that names the field if the id is absent or the
    // view has the wrong type. A layout lacking any one of these views stops binding.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Three image slots for the submitted feedback pictures are bound in order 1 to 3; the
    // activity decides how many of them get images.
    target.imgPic1 = Utils.findRequiredViewAsType(source, R.id.img_pic1, "field 'imgPic1'", ImageView.class);
    target.imgPic2 = Utils.findRequiredViewAsType(source, R.id.img_pic2, "field 'imgPic2'", ImageView.class);
    target.imgPic3 = Utils.findRequiredViewAsType(source, R.id.img_pic3, "field 'imgPic3'", ImageView.class);
    target.tvOpinion = Utils.findRequiredViewAsType(source, R.id.tv_opinion, "field 'tvOpinion'", TextView.class);
    // A second set of three image slots, alongside tvOpinion and tvOpinionTime, for the result
    // part of the detail.
    target.imgResultPic1 = Utils.findRequiredViewAsType(source, R.id.img_result_pic1, "field 'imgResultPic1'", ImageView.class);
    target.imgResultPic2 = Utils.findRequiredViewAsType(source, R.id.img_result_pic2, "field 'imgResultPic2'", ImageView.class);
    target.imgResultPic3 = Utils.findRequiredViewAsType(source, R.id.img_result_pic3, "field 'imgResultPic3'", ImageView.class);
    target.tvOpinionTime = Utils.findRequiredViewAsType(source, R.id.tv_opinion_time, "field 'tvOpinionTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackDetailActivity target = this.target;
    // Unbinding more than once throws; target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops holding the views.
    target.tvType = null;
    target.tvState = null;
    target.tvContent = null;
    target.tvContact = null;
    target.tvTime = null;
    target.imgPic1 = null;
    target.imgPic2 = null;
    target.imgPic3 = null;
    target.tvOpinion = null;
    target.imgResultPic1 = null;
    target.imgResultPic2 = null;
    target.imgResultPic3 = null;
    target.tvOpinionTime = null;
  }
}
