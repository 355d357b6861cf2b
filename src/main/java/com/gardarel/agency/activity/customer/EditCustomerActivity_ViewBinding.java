/*
 * Wires EditCustomerActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and routes clicks on the head image and the save button to
 * the activity's onClick. unbind undoes this, and it can be called only once.
 */
package com.gardarel.agency.activity.customer;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.CircleImageView;

public class EditCustomerActivity_ViewBinding implements Unbinder {
  private EditCustomerActivity target;

  private View viewCivHead;

  private View viewBtnSave;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity layout.
   */
  public EditCustomerActivity_ViewBinding(EditCustomerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditCustomerActivity_ViewBinding(final EditCustomerActivity target, View source) {
    this.target = target;

    target.mEtName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'mEtName'", EditText.class);
    target.mEtFirstPhone = Utils.findRequiredViewAsType(source, R.id.etFirstPhone, "field 'mEtFirstPhone'", EditText.class);
    target.mEtSecondPhone = Utils.findRequiredViewAsType(source, R.id.etSecondPhone, "field 'mEtSecondPhone'", EditText.class);
    target.mEtThirdPhone = Utils.findRequiredViewAsType(source, R.id.etThirdPhone, "field 'mEtThirdPhone'", EditText.class);
    // The head image is both a field and a click source. It is found once as a plain View, cast
    // for the field, and kept so unbind can clear its listener.
    View view = Utils.findRequiredView(source, R.id.civHead, "field 'mCivHead' and method 'onClick'");
    target.mCivHead = Utils.castView(view, R.id.civHead, "field 'mCivHead'", CircleImageView.class);
    viewCivHead = view;
    // ButterKnife's debouncing listener drops a rapid second tap before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    EditCustomerActivity target = this.target;
    // The first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtFirstPhone = null;
    target.mEtSecondPhone = null;
    target.mEtThirdPhone = null;
    target.mCivHead = null;

    // Clearing the listeners on the kept views stops them from holding the activity.
    viewCivHead.setOnClickListener(null);
    viewCivHead = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
