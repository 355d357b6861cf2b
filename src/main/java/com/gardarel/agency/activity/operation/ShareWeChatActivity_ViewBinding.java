/*
 * Connects ShareWeChatActivity's annotated view fields and click handler to its layout. The
 * constructor looks up each required view by id under the given root and casts it into the
 * activity's fields. It then attaches a debouncing click listener to the friend, Moments and
 * Favorites rows that forwards to target.onClick. unbind reverses all of this and may be called
 * only once.
 */
package com.gardarel.agency.activity.operation;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarel.agency.R;

public class ShareWeChatActivity_ViewBinding implements Unbinder {
    private ShareWeChatActivity target;

    /**
     * Kept so that unbind can detach the click listeners from the same views.
     */
    private View viewRlFriend;
    private View viewRlCircle;
    private View viewRlFavorite;

    public ShareWeChatActivity_ViewBinding(ShareWeChatActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ShareWeChatActivity_ViewBinding(final ShareWeChatActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvCircle = Utils.findRequiredViewAsType(source, R.id.tv_circle, "field 'tvCircle'", TextView.class);
        target.tvNoShareCircle = Utils.findRequiredViewAsType(source, R.id.tv_no_share_circle, "field 'tvNoShareCircle'", TextView.class);
        target.tvFavorite = Utils.findRequiredViewAsType(source, R.id.tv_favorite, "field 'tvFavorite'", TextView.class);
        target.tvNoShareFavorite = Utils.findRequiredViewAsType(source, R.id.tv_no_share_favorite, "field 'tvNoShareFavorite'", TextView.class);
        // All three rows share one onClick, and the activity tells them apart by view id;
        // DebouncingOnClickListener drops rapid repeat taps.
        view = Utils.findRequiredView(source, R.id.rl_friend, "method 'onClick'");
        viewRlFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_circle, "method 'onClick'");
        viewRlCircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_favorite, "method 'onClick'");
        viewRlFavorite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShareWeChatActivity target = this.target;
        // A second call throws, because target is set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvCircle = null;
        target.tvNoShareCircle = null;
        target.tvFavorite = null;
        target.tvNoShareFavorite = null;

        // Clearing the listeners removes the anonymous listeners' references to the activity.
        viewRlFriend.setOnClickListener(null);
        viewRlFriend = null;
        viewRlCircle.setOnClickListener(null);
        viewRlCircle = null;
        viewRlFavorite.setOnClickListener(null);
        viewRlFavorite = null;
    }
}
