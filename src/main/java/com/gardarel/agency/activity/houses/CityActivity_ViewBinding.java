/*
 * Assigns CityActivity's annotated view fields from its layout and routes tvLocation clicks to
 * CityActivity.onClick. The one-argument constructor searches the window's decor view, and every
 * lookup throws if the id is missing or has another type. unbind clears each field and detaches
 * the click listener. It may run only once.
 */
package com.gardarel.agency.activity.houses;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agencylib.widget.ClearEditText;
import com.gardarel.agencylib.widget.SideBar;

public class CityActivity_ViewBinding implements Unbinder {
  private CityActivity target;

  /**
   * Kept so unbind can remove the click listener it attached, after the activity's own field has
   * been cleared.
   */
  private View tvLocationView;

  public CityActivity_ViewBinding(CityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CityActivity_ViewBinding(final CityActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleView.class);
    target.mTvSideBarBg = Utils.findRequiredViewAsType(source, R.id.tvSideBarBg, "field 'mTvSideBarBg'", TextView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'", SideBar.class);
    target.cityListView = Utils.findRequiredViewAsType(source, R.id.lvCity, "field 'cityListView'", ListView.class);
    // tvLocation is found as a plain View first, because the same view is needed both as the
    // TextView field and as the click source.
    view = Utils.findRequiredView(source, R.id.tvLocation, "field 'mTvLocation' and method 'onClick'");
    target.mTvLocation = Utils.castView(view, R.id.tvLocation, "field 'mTvLocation'", TextView.class);
    tvLocationView = view;
    // DebouncingOnClickListener drops clicks that follow another in quick succession, so a double
    // tap cannot return the city twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.citySearchEdit = Utils.findRequiredViewAsType(source, R.id.city_search_edit, "field 'citySearchEdit'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    CityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call throws rather than running again.
    this.target = null;

    target.mTitleBar = null;
    target.mTvSideBarBg = null;
    target.mSideBar = null;
    target.cityListView = null;
    target.mTvLocation = null;
    target.citySearchEdit = null;

    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
  }
}
