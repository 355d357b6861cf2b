/*
 * Binds SongTaSearchActivity with ButterKnife. The constructor finds the required XRecycleView,
 * throwing if it is absent, and stores it in the activity's field. unbind nulls that field and
 * works once; a second call throws IllegalStateException because target is already cleared.
 */
package com.gardarel.agency.activity.songta;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agencylib.recycleview.XRecycleView;

public class SongTaSearchActivity_ViewBinding implements Unbinder {
  private SongTaSearchActivity target;

  public SongTaSearchActivity_ViewBinding(SongTaSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SongTaSearchActivity_ViewBinding(SongTaSearchActivity target, View source) {
    this.target = target;

    target.xRecycleView = Utils.findRequiredViewAsType(source, R.id.xRecycleView, "field 'xRecycleView'", XRecycleView.class);
  }

  @Override
  public void unbind() {
    SongTaSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecycleView = null;
  }
}
