/*
 * Connects the add-customer screen's views to the activity. The constructor finds the head image,
 * the name box, the three phone boxes and the save button in the source view. It stores the head
 * image and the boxes in the activity's fields, and sends clicks on the head image and the save
 * button to the activity's onClick. unbind undoes this once, nulling the fields and removing both
 * listeners.
 */
package com.gardarel.agency.activity.customer;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.CircleImageView;

/**
 * Binds activity_add_customer to AddCustomerActivity; the head image and the save button both go
 * to onClick.
 */
public class AddCustomerActivity_ViewBinding implements Unbinder {
  private AddCustomerActivity target;

  /**
   * Kept apart from mCivHead so that unbind can still remove the click listener after the field is
   * nulled.
   */
  private View viewCivHead;

  private View viewBtnSave;

  public AddCustomerActivity_ViewBinding(AddCustomerActivity target) {
    // Without an explicit view, the window's decor view is searched, so the whole activity layout
    // is covered.
    this(target, target.getWindow().getDecorView());
  }

  public AddCustomerActivity_ViewBinding(final AddCustomerActivity target, View source) {
    this.target = target;

    // findRequiredView throws when civHead is missing from the layout, and castView throws when
    // the view is not a CircleImageView.
    View view = Utils.findRequiredView(source, R.id.civHead, "field 'mCivHead' and method 'onClick'");
    target.mCivHead = Utils.castView(view, R.id.civHead, "field 'mCivHead'", CircleImageView.class);
    viewCivHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'mEtName'", EditText.class);
    target.mEtFirstPhone = Utils.findRequiredViewAsType(source, R.id.etFirstPhone, "field 'mEtFirstPhone'", EditText.class);
    target.mEtSecondPhone = Utils.findRequiredViewAsType(source, R.id.etSecondPhone, "field 'mEtSecondPhone'", EditText.class);
    target.mEtThirdPhone = Utils.findRequiredViewAsType(source, R.id.etThirdPhone, "field 'mEtThirdPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddCustomerActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivHead = null;
    target.mEtName = null;
    target.mEtFirstPhone = null;
    target.mEtSecondPhone = null;
    target.mEtThirdPhone = null;

    // The listeners hold the activity, so removing them keeps the views from referring to it after
    // unbind.
    viewCivHead.setOnClickListener(null);
    viewCivHead = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
