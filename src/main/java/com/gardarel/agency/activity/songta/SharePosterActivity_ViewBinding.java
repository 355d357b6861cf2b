/*
 * Binds SharePosterActivity's views with ButterKnife. The constructor puts four required views
 * into the activity's fields and gives three more views debounced click listeners that all forward
 * to target.onViewClicked. It keeps those three clickable views in fields so that unbind can
 * remove their listeners. unbind clears the activity fields and listeners and works once; a second
 * call throws IllegalStateException.
 */
package com.gardarel.agency.activity.songta;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class SharePosterActivity_ViewBinding implements Unbinder {
  private SharePosterActivity target;

  private View tvShareView;

  private View llShareUrlView;

  private View llSharePosterView;

  public SharePosterActivity_ViewBinding(SharePosterActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SharePosterActivity_ViewBinding(final SharePosterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong class; the
    // quoted text names the field in that error.
    target.tvShareGain = Utils.findRequiredViewAsType(source, R.id.tv_share_gain, "field 'tvShareGain'", TextView.class);
    target.imgShareUrl = Utils.findRequiredViewAsType(source, R.id.img_share_url, "field 'imgShareUrl'", ImageView.class);
    target.imgSharePoster = Utils.findRequiredViewAsType(source, R.id.img_share_poster, "field 'imgSharePoster'", ImageView.class);
    target.imgPoster = Utils.findRequiredViewAsType(source, R.id.img_poster, "field 'imgPoster'", ImageView.class);
    // All three click targets call the same onViewClicked, so the activity must tell them apart by
    // the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    // Kept only so unbind can detach this listener later.
    tvShareView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_url, "method 'onViewClicked'");
    llShareUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_poster, "method 'onViewClicked'");
    llSharePosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SharePosterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the null check above.
    this.target = null;

    target.tvShareGain = null;
    target.imgShareUrl = null;
    target.imgSharePoster = null;
    target.imgPoster = null;

    tvShareView.setOnClickListener(null);
    tvShareView = null;
    llShareUrlView.setOnClickListener(null);
    llShareUrlView = null;
    llSharePosterView.setOnClickListener(null);
    llSharePosterView = null;
  }
}
