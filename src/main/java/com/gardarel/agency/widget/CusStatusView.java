/*
 * Draws a six-step progress track: six dots joined by short line segments, with a TextView label
 * for each step. Every constructor runs init, which inflates item_customer_status_view and binds
 * it through ViewHolder. It then copies the labels, dots and inner segments into three ordered
 * lists, where position i belongs to step i. setOrder turns an order code into a step index, and
 * setTextStyle recolors the labels, dots and segments in that order, so one call redraws the whole
 * track.
 */
package com.gardarel.agency.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardarel.agency.R;
import com.gardarel.agencylib.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户点状图
 */
public class CusStatusView extends LinearLayout {
    /**
     * One label per step, index 0 to 5. init fills it in step order, so index i matches index i of
     * mPointList.
     */
    private List<TextView> mTvList = new ArrayList<>();
    private List<View> mPointList = new ArrayList<>();
    /**
     * Holds the ten segments between dots, two per gap: indices 2j and 2j+1 lie between dot j and
     * dot j+1. The outer segments mViewLine11 and mViewLine62 are not included, so they keep
     * whatever background the layout gives them.
     */
    private List<View> mLineList = new ArrayList<>();
    private ViewHolder mViewHolder;
    /**
     * Normal and current dot sizes in pixels, from 7 and 15 passed through DensityUtils.dp2px.
     * selectColor marks done or current steps, and unSelectColor marks later ones.
     */
    private int pointSize, pointSizeSelect;
    private int selectColor, unSelectColor;

    public CusStatusView(Context context) {
        super(context);
        init();
    }

    public CusStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CusStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        pointSize = DensityUtils.dp2px(getContext(), 7);
        pointSizeSelect = DensityUtils.dp2px(getContext(), 15);
        selectColor = getResources().getColor(R.color.my_txt_color);
        unSelectColor = getResources().getColor(R.color.grey_line_color);
        // Inflates with no parent and then adds the result, so this LinearLayout holds the item
        // layout as a child.
        View view = View.inflate(getContext(), R.layout.item_customer_status_view, null);
        addView(view);
        // The holder must be bound before the three list initializers run, because they read its
        // fields.
        mViewHolder = new ViewHolder(view);
        initTvList();
        initPointList();
        initLineList();

        // Sets the first dot to the normal size in place; later setPointStyle calls resize every
        // dot the same way.
        ViewGroup.LayoutParams layoutParams = mViewHolder.mViewPoint1.getLayoutParams();
        layoutParams.height = pointSize;
        layoutParams.width = pointSize;
    }

    /**
     * 初始化线列表
     */
    private void initLineList() {
        // Order matters: setLineStyle colors by index, so the segments must be added from the
        // first dot toward the last.
        mLineList.add(mViewHolder.mViewLine12);
        mLineList.add(mViewHolder.mViewLine21);
        mLineList.add(mViewHolder.mViewLine22);
        mLineList.add(mViewHolder.mViewLine31);
        mLineList.add(mViewHolder.mViewLine32);
        mLineList.add(mViewHolder.mViewLine41);
        mLineList.add(mViewHolder.mViewLine42);
        mLineList.add(mViewHolder.mViewLine51);
        mLineList.add(mViewHolder.mViewLine52);
        mLineList.add(mViewHolder.mViewLine61);
    }

    /**
     * 初始化点列表
     */
    private void initPointList() {
        mPointList.add(mViewHolder.mViewPoint1);
        mPointList.add(mViewHolder.mViewPoint2);
        mPointList.add(mViewHolder.mViewPoint3);
        mPointList.add(mViewHolder.mViewPoint4);
        mPointList.add(mViewHolder.mViewPoint5);
        mPointList.add(mViewHolder.mViewPoint6);
    }

    /**
     * 初始化TextView列表
     */
    private void initTvList() {
        mTvList.add(mViewHolder.mTvStep1);
        mTvList.add(mViewHolder.mTvStep2);
        mTvList.add(mViewHolder.mTvStep3);
        mTvList.add(mViewHolder.mTvStep4);
        mTvList.add(mViewHolder.mTvStep5);
        mTvList.add(mViewHolder.mTvStep6);
    }

    /**
     * Holds the fields that ButterKnife binds. Every id must exist in item_customer_status_view,
     * or binding throws.
     */
    class ViewHolder {


        @BindView(R.id.view_point_1)
        View mViewPoint1;
        @BindView(R.id.view_line_1_1)
        View mViewLine11;
        @BindView(R.id.view_line_1_2)
        View mViewLine12;
        @BindView(R.id.view_line_2_1)
        View mViewLine21;
        @BindView(R.id.view_point_2)
        View mViewPoint2;
        @BindView(R.id.view_line_2_2)
        View mViewLine22;
        @BindView(R.id.view_line_3_1)
        View mViewLine31;
        @BindView(R.id.view_point_3)
        View mViewPoint3;
        @BindView(R.id.view_line_3_2)
        View mViewLine32;
        @BindView(R.id.view_line_4_1)
        View mViewLine41;
        @BindView(R.id.view_point_4)
        View mViewPoint4;
        @BindView(R.id.view_line_4_2)
        View mViewLine42;
        @BindView(R.id.view_line_5_1)
        View mViewLine51;
        @BindView(R.id.view_point_5)
        View mViewPoint5;
        @BindView(R.id.view_line_5_2)
        View mViewLine52;
        @BindView(R.id.view_line_6_1)
        View mViewLine61;
        @BindView(R.id.view_point_6)
        View mViewPoint6;
        @BindView(R.id.view_line_6_2)
        View mViewLine62;
        @BindView(R.id.tvStep1)
        TextView mTvStep1;
        @BindView(R.id.tvStep2)
        TextView mTvStep2;
        @BindView(R.id.tvStep3)
        TextView mTvStep3;
        @BindView(R.id.tvStep4)
        TextView mTvStep4;
        @BindView(R.id.tvStep5)
        TextView mTvStep5;
        @BindView(R.id.tvStep6)
        TextView mTvStep6;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Maps order codes to step indexes: "1" to "3" give step 0, "4" and "5" give step 1, and "6"
     * to "9" give steps 2 to 5. Any other string leaves the view unchanged. A null string throws
     * NullPointerException, because a Java switch on a null String does.
     */
    public void setOrder(String cusOrder) {
        switch (cusOrder) {
            case "1":
            case "2":
            case "3":
                setTextStyle(0);
                break;
            case "4":
            case "5":
                setTextStyle(1);
                break;
            case "6":
                setTextStyle(2);
                break;
            case "7":
                setTextStyle(3);
                break;
            case "8":
                setTextStyle(4);
                break;
            case "9":
                setTextStyle(5);
                break;
        }

    }

    /**
     * 设置状态
     */
    public void setTextStyle(int status) {
        // Labels up to and including status take selectColor. For example, status 2 colors labels
        // 0, 1 and 2 and greys labels 3 to 5.
        for (int i = 0; i < mTvList.size(); i++) {
            if (i <= status) {
                mTvList.get(i).setTextColor(selectColor);
            } else {
                mTvList.get(i).setTextColor(unSelectColor);
            }
        }
        setPointStyle(status);
        setLineStyle(status);
    }

    /**
     * 设置点样式
     */
    public void setPointStyle(int status) {
        // The dot at status gets the current shape and the larger size. Earlier dots get the done
        // shape and later ones the pending shape, both at normal size. A status above 5 marks all
        // six dots as done, and a negative one marks all as pending.
        for (int i = 0; i < mPointList.size(); i++) {
            if (i == status) {
                mPointList.get(i).setBackgroundResource(R.drawable.shape_customer_status_now);
                // Resizes the dot by writing into its existing LayoutParams object rather than
                // replacing it.
                ViewGroup.LayoutParams layoutParams = mPointList.get(i).getLayoutParams();
                layoutParams.height = pointSizeSelect;
                layoutParams.width = pointSizeSelect;

            } else if (i < status) {
                mPointList.get(i).setBackgroundResource(R.drawable.shape_customer_status_true);
                ViewGroup.LayoutParams layoutParams = mPointList.get(i).getLayoutParams();
                layoutParams.height = pointSize;
                layoutParams.width = pointSize;
            } else {
                mPointList.get(i).setBackgroundResource(R.drawable.shape_customer_status_false);
                ViewGroup.LayoutParams layoutParams = mPointList.get(i).getLayoutParams();
                layoutParams.height = pointSize;
                layoutParams.width = pointSize;
            }
        }
    }

    /**
     * 设置线样式
     */
    public void setLineStyle(int status) {
        // Status 0 greys every segment, which matches what the general branch would do, since
        // index would be 0.
        if (status == 0) {
            for (int i = 0; i < mLineList.size(); i++) {
                mLineList.get(i).setBackgroundColor(unSelectColor);
            }
        } else {
            // Two segments per completed gap. Status 2 gives index 4, which colors segments 0 to
            // 3, the gaps from dot 0 to dot 2. Status 5 colors all ten.
            int index = status * 2;
            for (int i = 0; i < mLineList.size(); i++) {
                if (i < index) {
                    mLineList.get(i).setBackgroundColor(selectColor);
                } else {
                    mLineList.get(i).setBackgroundColor(unSelectColor);
                }
            }
        }
    }
}
