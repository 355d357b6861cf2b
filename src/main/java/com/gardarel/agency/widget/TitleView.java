/*
 * Builds a title bar by inflating a fixed layout into this RelativeLayout, then applying the
 * TitleView attributes to the five child views it looks up. Each click handler reads its listener
 * field at the moment of the click. The listener setters can therefore be called at any time after
 * construction, and a null listener makes the click do nothing. The text and visibility setters
 * act directly on those views, overriding whatever the attributes chose.
 */
package com.gardarel.agency.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardarel.agency.R;

/**
 * 标题栏: a left icon (a back arrow unless the layout sets another one or @null), a centred title,
 * and on the right a text, an icon and a second icon. The right views show only when the layout
 * (attributes of R.styleable.TitleView) or the code gives them content. Clicks go to the listeners
 * set here: the left icon to OnLeftViewListener, the right text and right icon to
 * OnRightViewListener, the second right icon to OnRightView2Listener.
 */
public class TitleView extends RelativeLayout {

    private ImageView mLeftImg;
    private TextView mCenterDesc;
    private TextView mRightTxt;
    private ImageView mRightImg;
    private ImageView mRight2Img;

    private OnLeftViewListener mOnLeftViewListener;
    private OnRightViewListener mOnRightViewListener;
    private OnRightView2Listener mOnRightView2Listener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching with true makes the inflated views children of this bar, so the findViewById
        // calls below find them; they must run after inflation or they return null.
        LayoutInflater.from(context).inflate(R.layout.layout_title_view, this, true);
        mLeftImg = findViewById(R.id.title_view_left_img);
        mCenterDesc = findViewById(R.id.title_view_center_desc);
        mRightTxt = findViewById(R.id.title_view_right_txt);
        mRightImg = findViewById(R.id.title_view_right_img);
        mRight2Img = findViewById(R.id.title_view_right2_img);
        // A background from the layout or a style is kept; only a bar with none gets the default
        // colour.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.widget_title_bg));
        }
        // 48 dp converted to pixels, e.g. 144 px at density 3.
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics()));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        try {
            // Without tvCenterDesc, getString gives null and the title shows empty.
            mCenterDesc.setText(a.getString(R.styleable.TitleView_tvCenterDesc));
            // hasValue separates an absent attribute, which keeps the inflated icon, from @null,
            // which gives a null drawable and hides the icon.
            if (a.hasValue(R.styleable.TitleView_tvLeftImg)) {
                Drawable left = a.getDrawable(R.styleable.TitleView_tvLeftImg);
                mLeftImg.setImageDrawable(left);
                mLeftImg.setVisibility(left == null ? View.GONE : View.VISIBLE);
            }
            // A missing or empty right text leaves the text view as it was inflated.
            String rightTxt = a.getString(R.styleable.TitleView_tvRightTxt);
            if (!TextUtils.isEmpty(rightTxt)) {
                mRightTxt.setText(rightTxt);
                mRightTxt.setVisibility(View.VISIBLE);
            }
            // A missing icon attribute leaves its view as inflated rather than hiding it.
            Drawable right = a.getDrawable(R.styleable.TitleView_tvRightImg);
            if (right != null) {
                mRightImg.setImageDrawable(right);
                mRightImg.setVisibility(View.VISIBLE);
            }
            Drawable right2 = a.getDrawable(R.styleable.TitleView_tvRight2Img);
            if (right2 != null) {
                mRight2Img.setImageDrawable(right2);
                mRight2Img.setVisibility(View.VISIBLE);
            }
        } finally {
            // Recycling in finally releases the TypedArray even when reading an attribute throws.
            a.recycle();
        }

        mLeftImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLeftViewListener != null) {
                    mOnLeftViewListener.onLeftViewonClick(v);
                }
            }
        });
        // One handler serves both the right text and the right icon, so OnRightViewListener gets
        // either view as v and must compare it to tell them apart.
        OnClickListener rightClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRightViewListener != null) {
                    mOnRightViewListener.OnRightViewonClick(v);
                }
            }
        };
        mRightTxt.setOnClickListener(rightClick);
        mRightImg.setOnClickListener(rightClick);
        mRight2Img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRightView2Listener != null) {
                    mOnRightView2Listener.OnRightView2onClick(v);
                }
            }
        });
    }

    /**
     * 设置标题
     */
    public void setmCenterDesc(String centerDesc) {
        // Replaces the tvCenterDesc title; null shows an empty title.
        mCenterDesc.setText(centerDesc);
    }

    public void setOnLeftViewListener(OnLeftViewListener listener) {
        this.mOnLeftViewListener = listener;
    }

    public void setOnRightViewListener(OnRightViewListener listener) {
        this.mOnRightViewListener = listener;
    }

    public void setOnRightView2Listener(OnRightView2Listener listener) {
        this.mOnRightView2Listener = listener;
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE and overrides the visibility chosen from
     * tvRightTxt.
     */
    public void setOnRightTxtVisibility(int visibility) {
        mRightTxt.setVisibility(visibility);
    }

    public void setOnRightViewImgVisibility(int visibility) {
        mRightImg.setVisibility(visibility);
    }

    public void setOnRightView2ImgVisibility(int visibility) {
        mRight2Img.setVisibility(visibility);
    }

    /**
     * Sets the second right icon; it stays as visible or hidden as it was.
     */
    public void setOnRightView2Img(int resId) {
        // An icon set only here stays hidden if the view was hidden, so call
        // setOnRightView2ImgVisibility(View.VISIBLE) as well.
        mRight2Img.setImageResource(resId);
    }

    public interface OnLeftViewListener {
        void onLeftViewonClick(View v);
    }

    /**
     * Called for clicks on both the right text and the right icon.
     */
    public interface OnRightViewListener {
        void OnRightViewonClick(View v);
    }

    public interface OnRightView2Listener {
        void OnRightView2onClick(View v);
    }
}
