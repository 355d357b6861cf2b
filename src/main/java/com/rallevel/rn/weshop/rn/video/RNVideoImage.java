/*
 * Custom view that inflates layout_video_image into itself and shows an image from a URI with
 * Glide, at a height given in dp.
 */
package com.rallevel.rn.weshop.rn.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.react.uimanager.ThemedReactContext;
import com.rallevel.rn.weshop.R;
import com.rallevel.rn.weshop.utils.DensityUtils;

public class RNVideoImage extends FrameLayout {

    private Context mContext;
    private ImageView videoImage;

    public RNVideoImage(ThemedReactContext context) {
        super(context);
        mContext = context;
        init(context);
    }

    public RNVideoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RNVideoImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as root attaches the inflated layout to this view, so the returned view is
        // this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video_image, this);
        videoImage = view.findViewById(R.id.img_video);
    }

    public void setImageHeight(int imageHeight) {
        // The dp value is converted to pixels by DensityUtils.dp2px and written straight into the
        // existing layout params.
        videoImage.getLayoutParams().height = DensityUtils.dp2px(mContext, imageHeight);
    }

    public void setImageUri(String uri) {
        Glide.with(mContext).load(uri).into(videoImage);
    }
}
