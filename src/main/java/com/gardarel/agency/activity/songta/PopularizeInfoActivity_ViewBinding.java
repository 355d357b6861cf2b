/*
 * Connects PopularizeInfoActivity's annotated fields and click handler to views found under a root
 * view, and undoes that in unbind. The constructor looks up each view by id through ButterKnife's
 * Utils, which throws when a required view is missing. Both clickable views get a debouncing
 * listener that forwards to the activity's onClick. unbind nulls the fields and listeners and can
 * run only once.
 */
package com.gardarel.agency.activity.songta;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;
import com.gardarel.agency.widget.SongTaImageCarouselView;

public class PopularizeInfoActivity_ViewBinding implements Unbinder {
  private PopularizeInfoActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View view2131363732;

  private View view2131363574;

  public PopularizeInfoActivity_ViewBinding(PopularizeInfoActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PopularizeInfoActivity_ViewBinding(final PopularizeInfoActivity target, View source) {
    this.target = target;

    View view;
    target.imgCarouse = Utils.findRequiredViewAsType(source, R.id.img_carouse, "field 'imgCarouse'", SongTaImageCarouselView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvShareGain = Utils.findRequiredViewAsType(source, R.id.tv_share_gain, "field 'tvShareGain'", TextView.class);
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    view2131363732 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
    view2131363574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PopularizeInfoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCarouse = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvShareGain = null;
    target.tvMark = null;

    view2131363732.setOnClickListener(null);
    view2131363732 = null;
    view2131363574.setOnClickListener(null);
    view2131363574 = null;
  }
}
