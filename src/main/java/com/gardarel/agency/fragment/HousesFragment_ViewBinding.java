/*
 * Connects HousesFragment's annotated fields and click handler to views in its layout in the
 * ButterKnife style. The constructor looks up each required view by id and assigns it to the
 * fragment, and three clickable views get a DebouncingOnClickListener that forwards to
 * HousesFragment.onClick. Those three views are also kept here so unbind can remove their
 * listeners after it clears every bound field.
 */
package com.gardarel.agency.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agency.widget.smoothlistview.BusinessFilterView;
import com.gardarel.agency.widget.smoothlistview.BusinessTabView;
import com.gardarel.agency.widget.smoothlistview.FilterView;
import com.gardarel.agencylib.widget.ClearEditText;
import com.gardarel.agencylib.widget.SmoothListView.SmoothListView;

/**
 * Holds the fragment until unbind, after which a null target marks the bindings as cleared.
 */
public class HousesFragment_ViewBinding implements Unbinder {
  private HousesFragment target;

  /**
   * Kept only so unbind can remove its click listener, and the two fields below are kept for the
   * same reason.
   */
  private View headChooseRlView;

  private View housesCustomerTypeView;

  private View housesBackTopView;

  public HousesFragment_ViewBinding(final HousesFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type fails here, and the description string names the
    // field in the error.
    target.smoothListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'smoothListView'", SmoothListView.class);
    target.rlSearchContainer = Utils.findRequiredViewAsType(source, R.id.rl_search_container, "field 'rlSearchContainer'", RelativeLayout.class);
    // The lookup and the cast are separate steps because the same view also needs the click
    // listener below.
    view = Utils.findRequiredView(source, R.id.head_choose_rl, "field 'headChooseRl' and method 'onClick'");
    target.headChooseRl = Utils.castView(view, R.id.head_choose_rl, "field 'headChooseRl'", RelativeLayout.class);
    headChooseRlView = view;
    // The debouncing listener drops clicks that follow too closely after another, and then passes
    // the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabListFilter = Utils.findRequiredViewAsType(source, R.id.tab_list_filter, "field 'tabListFilter'", FilterView.class);
    target.llBusinessTab = Utils.findRequiredViewAsType(source, R.id.ll_business_tab, "field 'llBusinessTab'", LinearLayout.class);
    target.tabListBusinessFilter = Utils.findRequiredViewAsType(source, R.id.tab_list_business_filter, "field 'tabListBusinessFilter'", BusinessFilterView.class);
    target.tabListBusiness = Utils.findRequiredViewAsType(source, R.id.tab_list_business, "field 'tabListBusiness'", BusinessTabView.class);
    view = Utils.findRequiredView(source, R.id.houses_customer_type, "field 'housesCustomerType' and method 'onClick'");
    target.housesCustomerType = Utils.castView(view, R.id.houses_customer_type, "field 'housesCustomerType'", TextView.class);
    housesCustomerTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.houses_back_top, "field 'housesBackTop' and method 'onClick'");
    target.housesBackTop = Utils.castView(view, R.id.houses_back_top, "field 'housesBackTop'", ImageView.class);
    housesBackTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headSearchTv = Utils.findRequiredViewAsType(source, R.id.head_search_tv, "field 'headSearchTv'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    HousesFragment target = this.target;
    // A second unbind throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smoothListView = null;
    target.rlSearchContainer = null;
    target.headChooseRl = null;
    target.tabListFilter = null;
    target.llBusinessTab = null;
    target.tabListBusinessFilter = null;
    target.tabListBusiness = null;
    target.housesCustomerType = null;
    target.housesBackTop = null;
    target.headSearchTv = null;

    // Listeners are removed so the views no longer hold a reference back to the fragment through
    // onClick.
    headChooseRlView.setOnClickListener(null);
    headChooseRlView = null;
    housesCustomerTypeView.setOnClickListener(null);
    housesCustomerTypeView = null;
    housesBackTopView.setOnClickListener(null);
    housesBackTopView = null;
  }
}
