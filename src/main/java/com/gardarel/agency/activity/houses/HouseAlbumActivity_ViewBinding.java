/*
 * Connects HouseAlbumActivity's annotated fields and its back button to views in the layout. The
 * constructors look up each view by id and check its type, and the back button gets a debouncing
 * listener that calls target.onClick(). unbind() may run only once: it clears the fields and the
 * listener so the view tree no longer points back to the activity.
 */
package com.gardarel.agency.activity.houses;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agency.widget.OuterViewPager;
import com.google.android.material.tabs.TabLayout;

public class HouseAlbumActivity_ViewBinding implements Unbinder {
  private HouseAlbumActivity target;

  private View houseBackView;

  public HouseAlbumActivity_ViewBinding(HouseAlbumActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public HouseAlbumActivity_ViewBinding(final HouseAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.AlbumOuterPager = Utils.findRequiredViewAsType(source, R.id.house_album_outer_pager, "field 'AlbumOuterPager'", OuterViewPager.class);
    target.AlbumTabLayout = Utils.findRequiredViewAsType(source, R.id.house_album_type_tab, "field 'AlbumTabLayout'", TabLayout.class);
    target.albumTitle = Utils.findRequiredViewAsType(source, R.id.house_album_title, "field 'albumTitle'", TextView.class);
    // Kept in a field so unbind can detach its click listener.
    view = Utils.findRequiredView(source, R.id.house_photos_back, "method 'onClick'");
    houseBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    HouseAlbumActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.AlbumOuterPager = null;
    target.AlbumTabLayout = null;
    target.albumTitle = null;

    houseBackView.setOnClickListener(null);
    houseBackView = null;
  }
}
