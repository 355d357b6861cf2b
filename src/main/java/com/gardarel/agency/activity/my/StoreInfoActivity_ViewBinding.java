/*
 * Assigns StoreInfoActivity's six view fields from its layout by id and clears them again in
 * unbind. No listeners are set here, so unbind only nulls fields; a second call fails with
 * IllegalStateException.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class StoreInfoActivity_ViewBinding implements Unbinder {
  private StoreInfoActivity target;

  public StoreInfoActivity_ViewBinding(StoreInfoActivity target) {
    // Searches the window's decor view, so every id must be present in the activity's content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public StoreInfoActivity_ViewBinding(StoreInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails at once with the quoted field name if the id is missing or the view has a
    // different type.
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvManagerName = Utils.findRequiredViewAsType(source, R.id.tv_manager_name, "field 'tvManagerName'", TextView.class);
    target.tvManagerPhone = Utils.findRequiredViewAsType(source, R.id.tv_manager_phone, "field 'tvManagerPhone'", TextView.class);
    target.tvStoreAgency = Utils.findRequiredViewAsType(source, R.id.tv_store_agency, "field 'tvStoreAgency'", TextView.class);
    target.tvStoreManagerTip = Utils.findRequiredViewAsType(source, R.id.tv_store_manager_tip, "field 'tvStoreManagerTip'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind hits the guard above.
    this.target = null;

    target.tvStoreName = null;
    target.recyclerView = null;
    target.tvManagerName = null;
    target.tvManagerPhone = null;
    target.tvStoreAgency = null;
    target.tvStoreManagerTip = null;
  }
}
