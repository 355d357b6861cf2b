/*
 * Looks up the four tab views of MainActivity in a layout source, stores each in the activity's
 * matching field, and sends their clicks to the activity's one onClick handler; unbind clears
 * those fields again.
 */
package com.gardarel.agency.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.gardarel.agency.R;
import com.gardarel.agencylib.widget.TabRadioView;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required: findRequiredView fails with the quoted description if the id is
   * missing, and castView checks that the view fits the TabRadioView field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_radio_main, "field 'radioMain' and method 'onClick'");
    target.radioMain = finder.castView(view, R.id.main_radio_main, "field 'radioMain'");
    // Each tab gets its own listener, but every listener calls the same target.onClick, which
    // tells the tabs apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.main_radio_houses, "field 'radioHouses' and method 'onClick'");
    target.radioHouses = finder.castView(view, R.id.main_radio_houses, "field 'radioHouses'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.main_radio_operate, "field 'radioOperate' and method 'onClick'");
    target.radioOperate = finder.castView(view, R.id.main_radio_operate, "field 'radioOperate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.main_radio_my, "field 'radioMy' and method 'onClick'");
    target.radioMy = finder.castView(view, R.id.main_radio_my, "field 'radioMy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.radioMain = null;
    target.radioHouses = null;
    target.radioOperate = null;
    target.radioMy = null;
  }
}
