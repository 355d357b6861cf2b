/*
 * Frame layout that switches between four state screens (empty, error, loading, no network) and
 * its own content by child index. The constructor inflates the four state layouts as children 0 to
 * 3 and can customize the empty one from XML attributes. Children declared in XML are added after
 * that, so the first content child is index 4. Each show method makes one index visible and hides
 * the rest, and both retry buttons forward to a single retry listener.
 */
package com.gardarel.agency.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class UnionLoadingLayout extends FrameLayout {

    private int emptyView;
    private int errorView;
    private int loadingView;
    private int noNetView;

    private ImageView emptyImg;
    private TextView emptyTv;
    private TextView emptyRetryTv;
    private View.OnClickListener onRetryClickListener;
	
    public UnionLoadingLayout(Context context) {
        this(context, null);
    }

    public UnionLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public UnionLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        // With null attrs (the one-argument constructor) every value falls back to the defaults
        // given below.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.LoadingLayout, 0, 0);
        
        try {
            // Attributes are read by position in R.styleable.LoadingLayout: 3 to 6 are layout ids,
            // 1 is the empty image, 2 the empty text and 0 the retry text.
            emptyView = a.getResourceId(3, R.layout.union_loading_empty);
            errorView = a.getResourceId(4, R.layout.union_loading_error);
            loadingView = a.getResourceId(5, R.layout.union_loading_load);
            noNetView = a.getResourceId(6, R.layout.union_loading_no_net);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The inflation order fixes the indices the show methods rely on: empty 0, error 1,
            // loading 2, no network 3.
            View layoutEmpty = inflater.inflate(emptyView, this, true);
            emptyImg = layoutEmpty.findViewById(R.id.empty_img);
            emptyTv = layoutEmpty.findViewById(R.id.btn_empty_tip);
			emptyRetryTv = layoutEmpty.findViewById(R.id.btn_empty_retry);
            Drawable drawableEmpty = a.getDrawable(1);
            String strEmpty = a.getString(2);
            String strEmptyRetry = a.getString(0);
            if (drawableEmpty != null && emptyImg != null) {
                emptyImg.setImageDrawable(drawableEmpty);
            }
            if (!TextUtils.isEmpty(strEmpty) && emptyTv != null) {
                emptyTv.setText(strEmpty);
            }
            if (!TextUtils.isEmpty(strEmptyRetry) && emptyRetryTv != null) {
				emptyRetryTv.setText(strEmptyRetry);
			}
            inflater.inflate(errorView, this, true);
            inflater.inflate(loadingView, this, true);
            inflater.inflate(noNetView, this, true);

        } finally {
            // The TypedArray is recycled even if inflation throws.
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Hides every child except the last, so with a single content child the content starts out
        // visible.
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(GONE);
        }
        // The empty and error retry buttons both call onRetryClickListener, which is read at click
        // time, so it can be set after inflation.
        if (findViewById(R.id.btn_empty_retry) != null) {
			findViewById(R.id.btn_empty_retry).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onRetryClickListener != null) {
						onRetryClickListener.onClick(v);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
        if (findViewById(R.id.btn_error_retry) != null) {
            findViewById(R.id.btn_error_retry).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onRetryClickListener != null) {
						onRetryClickListener.onClick(v);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
        }
        
    }

    /**
     * Replaces the empty-retry click handler outright, so onRetryClickListener no longer runs for
     * that button.
     */
    public void onNewEmptyListener(final OnClickListener listener) {
    	if (findViewById(R.id.btn_empty_retry) != null) {
			findViewById(R.id.btn_empty_retry).setOnClickListener(listener);
		}
    }

	public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
		this.onRetryClickListener = onRetryClickListener;
	}

	public void showEmpty() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 0) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }

        }
    }

    public void showError() {

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 1) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }

        }
    }

    public void showLoading() {

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 2) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }

        }
    }
    
    public void showNoNet() {

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 3) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }

        }
    }
    
    /**
     * Only index 4 is shown; any further content children stay hidden.
     */
    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 4) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

	/**
	 * emptyRetryTv, emptyImg and emptyTv are null when the empty layout lacks those ids, so these
	 * methods assume a layout that has them.
	 */
	public void hiddenRetry(){
		emptyRetryTv.setVisibility(View.GONE);
	}

	public void showRetry(){
		emptyRetryTv.setVisibility(View.VISIBLE);
	}

	public void setContent(String text, Drawable drawable){
		emptyImg.setImageDrawable(drawable);
		emptyTv.setText(text);
    }

}
