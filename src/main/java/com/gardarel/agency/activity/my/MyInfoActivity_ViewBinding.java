/*
 * Binds the views of the activity's personal-info layout into its fields and sends clicks from
 * thirteen rows and buttons to its single onClick(View) handler. The constructor looks up each
 * view in a source view, stores it and attaches a listener. unbind() reverses this once: it clears
 * the activity's fields, detaches every listener and drops its own view references.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.CircleImageView;

/**
 * Holds the bound activity and one reference per clickable view, so unbind() can later detach
 * exactly the listeners it attached.
 */
public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  /**
   * Each View field like this one keeps a clicked view for unbind(); it is assigned in the
   * constructor and cleared to null in unbind().
   */
  private View view7f0a0094;

  private View view7f0a03a1;

  private View view7f0a03b9;

  private View view7f0a039c;

  private View view7f0a03aa;

  private View view7f0a03b1;

  private View view7f0a03a3;

  private View view7f0a0393;

  private View view7f0a03af;

  private View view7f0a0392;

  private View view7f0a0395;

  private View view7f0a0396;

  private View view7f0a03a7;

  /**
   * Uses the activity's window decor view as the search root, so every id below must exist
   * somewhere in the activity's content view.
   */
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: if an id is missing or has the wrong type, Utils throws and
   * names the field or method from the description string, so the layout and the activity's fields
   * must stay in step.
   */
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // The head image must be a CircleImageView; the other nine fields are TextViews.
    target.myInfoHead = Utils.findRequiredViewAsType(source, R.id.my_info_head, "field 'myInfoHead'", CircleImageView.class);
    target.myInfoWeixin = Utils.findRequiredViewAsType(source, R.id.my_info_weixin, "field 'myInfoWeixin'", TextView.class);
    target.myInfoEmail = Utils.findRequiredViewAsType(source, R.id.my_info_email, "field 'myInfoEmail'", TextView.class);
    target.myInfoName = Utils.findRequiredViewAsType(source, R.id.my_info_name, "field 'myInfoName'", TextView.class);
    target.myInfoGender = Utils.findRequiredViewAsType(source, R.id.my_info_gender, "field 'myInfoGender'", TextView.class);
    target.myInfoIdcard = Utils.findRequiredViewAsType(source, R.id.my_info_idcard, "field 'myInfoIdcard'", TextView.class);
    target.myInfoBirthday = Utils.findRequiredViewAsType(source, R.id.my_info_birthday, "field 'myInfoBirthday'", TextView.class);
    target.myInfoRemark = Utils.findRequiredViewAsType(source, R.id.my_info_remark, "field 'myInfoRemark'", TextView.class);
    target.myInfoStore = Utils.findRequiredViewAsType(source, R.id.my_info_store, "field 'myInfoStore'", TextView.class);
    target.mMyInfoBindPhone = Utils.findRequiredViewAsType(source, R.id.my_info_bind_phone, "field 'mMyInfoBindPhone'", TextView.class);
    // The same local variable is reused for each clickable view and then stored in its own field,
    // since unbind() needs each one separately.
    view = Utils.findRequiredView(source, R.id.btnExit, "method 'onClick'");
    view7f0a0094 = view;
    // DebouncingOnClickListener drops a repeated click that arrives while an earlier one is still
    // being handled, which keeps a quick double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All thirteen listeners pass the clicked view to the same method, so the activity must
        // tell the rows apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llHead, "method 'onClick'");
    view7f0a03a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWechat, "method 'onClick'");
    view7f0a03b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llEmail, "method 'onClick'");
    view7f0a039c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llName, "method 'onClick'");
    view7f0a03aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSex, "method 'onClick'");
    view7f0a03b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llIdNum, "method 'onClick'");
    view7f0a03a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBirthday, "method 'onClick'");
    view7f0a0393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRemark, "method 'onClick'");
    view7f0a03af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBindPhone, "method 'onClick'");
    view7f0a0392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llChangeBind, "method 'onClick'");
    view7f0a0395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llChangePwd, "method 'onClick'");
    view7f0a0396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLogout, "method 'onClick'");
    view7f0a03a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After unbind() runs, the activity's bound fields are null, so code that runs later must not
   * touch them.
   */
  @Override
  public void unbind() {
    MyInfoActivity target = this.target;
    // A second call finds target already null and throws, so unbind() must be called at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind() fail at the check above rather than partly
    // clearing state again.
    this.target = null;

    target.myInfoHead = null;
    target.myInfoWeixin = null;
    target.myInfoEmail = null;
    target.myInfoName = null;
    target.myInfoGender = null;
    target.myInfoIdcard = null;
    target.myInfoBirthday = null;
    target.myInfoRemark = null;
    target.myInfoStore = null;
    target.mMyInfoBindPhone = null;

    // Removing the listener breaks the link from the view back to this binding and the activity;
    // the field is nulled right after.
    view7f0a0094.setOnClickListener(null);
    view7f0a0094 = null;
    view7f0a03a1.setOnClickListener(null);
    view7f0a03a1 = null;
    view7f0a03b9.setOnClickListener(null);
    view7f0a03b9 = null;
    view7f0a039c.setOnClickListener(null);
    view7f0a039c = null;
    view7f0a03aa.setOnClickListener(null);
    view7f0a03aa = null;
    view7f0a03b1.setOnClickListener(null);
    view7f0a03b1 = null;
    view7f0a03a3.setOnClickListener(null);
    view7f0a03a3 = null;
    view7f0a0393.setOnClickListener(null);
    view7f0a0393 = null;
    view7f0a03af.setOnClickListener(null);
    view7f0a03af = null;
    view7f0a0392.setOnClickListener(null);
    view7f0a0392 = null;
    view7f0a0395.setOnClickListener(null);
    view7f0a0395 = null;
    view7f0a0396.setOnClickListener(null);
    view7f0a0396 = null;
    view7f0a03a7.setOnClickListener(null);
    view7f0a03a7 = null;
  }
}
