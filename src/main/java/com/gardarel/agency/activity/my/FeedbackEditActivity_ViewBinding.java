/*
 * Connects FeedbackEditActivity's layout to its fields and click handler. The constructors look up
 * each view by id, store it on the activity, and route clicks from nine views to the activity's
 * single onClick, which must tell them apart by view id. References to the clickable views are
 * kept here so unbind can detach their listeners later. unbind may be called only once, and
 * afterwards the activity's bound view fields are null.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class FeedbackEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private FeedbackEditActivity target;

  /**
   * Each of these View fields holds a clickable view only so unbind can remove its listener. They
   * are filled by the two-argument constructor and cleared by unbind.
   */
  private View tvType1View;

  private View tvType2View;

  private View tvType3View;

  private View tvType4View;

  private View imgPic1DeleteView;

  private View imgPic2DeleteView;

  private View imgPic3DeleteView;

  private View imgCameraView;

  private View tvSubmitView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required-view lookups fail.
   */
  public FeedbackEditActivity_ViewBinding(FeedbackEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id or a view of the wrong class throws
   * IllegalStateException naming the field or method from the description string. The layout must
   * therefore contain all these ids. Clicks go through DebouncingOnClickListener, which ignores
   * repeat clicks arriving in quick succession, and then reach target.onClick with the clicked
   * view.
   */
  public FeedbackEditActivity_ViewBinding(final FeedbackEditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_type1, "field 'tvType1' and method 'onClick'");
    target.tvType1 = Utils.castView(view, R.id.tv_type1, "field 'tvType1'", TextView.class);
    tvType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type2, "field 'tvType2' and method 'onClick'");
    target.tvType2 = Utils.castView(view, R.id.tv_type2, "field 'tvType2'", TextView.class);
    tvType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type3, "field 'tvType3' and method 'onClick'");
    target.tvType3 = Utils.castView(view, R.id.tv_type3, "field 'tvType3'", TextView.class);
    tvType3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type4, "field 'tvType4' and method 'onClick'");
    target.tvType4 = Utils.castView(view, R.id.tv_type4, "field 'tvType4'", TextView.class);
    tvType4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three picture views get fields but no listener; only their delete icons, bound next,
    // react to clicks.
    target.imgPic1 = Utils.findRequiredViewAsType(source, R.id.img_pic1, "field 'imgPic1'", ImageView.class);
    target.imgPic2 = Utils.findRequiredViewAsType(source, R.id.img_pic2, "field 'imgPic2'", ImageView.class);
    target.imgPic3 = Utils.findRequiredViewAsType(source, R.id.img_pic3, "field 'imgPic3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_pic1_delete, "field 'imgPic1Delete' and method 'onClick'");
    target.imgPic1Delete = Utils.castView(view, R.id.img_pic1_delete, "field 'imgPic1Delete'", ImageView.class);
    imgPic1DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pic2_delete, "field 'imgPic2Delete' and method 'onClick'");
    target.imgPic2Delete = Utils.castView(view, R.id.img_pic2_delete, "field 'imgPic2Delete'", ImageView.class);
    imgPic2DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pic3_delete, "field 'imgPic3Delete' and method 'onClick'");
    target.imgPic3Delete = Utils.castView(view, R.id.img_pic3_delete, "field 'imgPic3Delete'", ImageView.class);
    imgPic3DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // editInput, editContact and tvNum are plain field bindings with no click handling.
    target.editInput = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'editInput'", EditText.class);
    target.editContact = Utils.findRequiredViewAsType(source, R.id.edit_contact, "field 'editContact'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_camera, "field 'imgCamera' and method 'onClick'");
    target.imgCamera = Utils.castView(view, R.id.img_camera, "field 'imgCamera'", ImageView.class);
    imgCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit view gets a listener but no field on the activity, so the activity reaches it
    // only through the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views, so any later call to unbind hits the exception
    // above.
    this.target = null;

    target.tvType1 = null;
    target.tvType2 = null;
    target.tvType3 = null;
    target.tvType4 = null;
    target.imgPic1 = null;
    target.imgPic2 = null;
    target.imgPic3 = null;
    target.imgPic1Delete = null;
    target.imgPic2Delete = null;
    target.imgPic3Delete = null;
    target.editInput = null;
    target.editContact = null;
    target.tvNum = null;
    target.imgCamera = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the activity; each View field is then nulled.
    tvType1View.setOnClickListener(null);
    tvType1View = null;
    tvType2View.setOnClickListener(null);
    tvType2View = null;
    tvType3View.setOnClickListener(null);
    tvType3View = null;
    tvType4View.setOnClickListener(null);
    tvType4View = null;
    imgPic1DeleteView.setOnClickListener(null);
    imgPic1DeleteView = null;
    imgPic2DeleteView.setOnClickListener(null);
    imgPic2DeleteView = null;
    imgPic3DeleteView.setOnClickListener(null);
    imgPic3DeleteView = null;
    imgCameraView.setOnClickListener(null);
    imgCameraView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
