/*
 * Connects OrdersFragment to its layout. The constructor looks up the seven count and rate text
 * views by id, stores them in the fragment's fields and wires the all-records view to
 * OrdersFragment.onClick. unbind reverses this, clearing the fields and the click listener.
 */
package com.gardarel.agency.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class OrdersFragment_ViewBinding implements Unbinder {
  private OrdersFragment target;

  /**
   * Kept so unbind can remove the click listener it was given.
   */
  private View myAllRecordsView;

  public OrdersFragment_ViewBinding(final OrdersFragment target, View source) {
    this.target = target;

    View view;
    target.mMyReportNum = Utils.findRequiredViewAsType(source, R.id.my_report_num, "field 'mMyReportNum'", TextView.class);
    target.mMySeeNum = Utils.findRequiredViewAsType(source, R.id.my_see_num, "field 'mMySeeNum'", TextView.class);
    target.mMySubscribeNum = Utils.findRequiredViewAsType(source, R.id.my_subscribe_num, "field 'mMySubscribeNum'", TextView.class);
    target.mMySignNum1 = Utils.findRequiredViewAsType(source, R.id.my_sign_num1, "field 'mMySignNum1'", TextView.class);
    target.mMySignNum2 = Utils.findRequiredViewAsType(source, R.id.my_sign_num2, "field 'mMySignNum2'", TextView.class);
    target.mMyVisitRate = Utils.findRequiredViewAsType(source, R.id.my_visit_rate, "field 'mMyVisitRate'", TextView.class);
    target.mMyTurnoverRate = Utils.findRequiredViewAsType(source, R.id.my_turnover_rate, "field 'mMyTurnoverRate'", TextView.class);
    // Lookups throw if the view is missing; findRequiredViewAsType also throws on a view of
    // another type.
    view = Utils.findRequiredView(source, R.id.my_all_records, "method 'onClick'");
    myAllRecordsView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws if bindings were already cleared; target is nulled first, so this object no longer
    // holds the fragment after unbinding.
    OrdersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyReportNum = null;
    target.mMySeeNum = null;
    target.mMySubscribeNum = null;
    target.mMySignNum1 = null;
    target.mMySignNum2 = null;
    target.mMyVisitRate = null;
    target.mMyTurnoverRate = null;

    myAllRecordsView.setOnClickListener(null);
    myAllRecordsView = null;
  }
}
