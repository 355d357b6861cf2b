/*
 * Shows a five-step progress indicator: labels, dots and connecting lines are inflated from
 * item_customer_status2_view, then recoloured and resized to mark how far a status has reached.
 * Every constructor runs init, which binds the views and copies them into three index-ordered
 * lists. setOrder maps a status string to a step index, and setTextStyle passes that index to
 * setPointStyle and setLineStyle. Label i and dot i belong to the same step, while the lines use
 * two slots per step.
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
 * 客户状态2
 */
public class CusStatus2View extends LinearLayout {

    /**
     * Pixel sizes for a normal dot (7) and for the current-step dot (15), both taken from
     * DensityUtils.dp2px once in init.
     */
    private int pointSize; // 原始点大小
    private int pointSizeSelect;  //选中点大小
    /**
     * Resolved colour values, used both for label text and for line backgrounds.
     */
    private int selectColor;
    private int unSelectColor;

    private List<TextView> mTvList = new ArrayList<>();
    private List<View> mPointList = new ArrayList<>(); //点集合
    private List<View> mLineList = new ArrayList<>(); //线集合

    private ViewHolder mViewHolder;

    public CusStatus2View(Context context) {
        super(context);
        init();
    }

    public CusStatus2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CusStatus2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Order matters here: the layout must be bound before the init*List calls, which read the
     * holder's fields, and the lists must be filled before any styling call indexes into them.
     */
    private void init(){
        pointSize = DensityUtils.dp2px(getContext(), 7f);
        pointSizeSelect = DensityUtils.dp2px(getContext(), 15f);
        selectColor = getResources().getColor(R.color.my_txt_color);
        unSelectColor = getResources().getColor(R.color.grey_line_color);
        View view = View.inflate(getContext(), R.layout.item_customer_status2_view, null);
        addView(view);
        mViewHolder = new ViewHolder(view);

        initTvList();
        initPointList();
        initLineList();

        // Gives the first dot the normal size up front; setPointStyle rewrites every dot's size
        // later anyway.
        ViewGroup.LayoutParams layoutParams1 = mViewHolder.mViewPoint1.getLayoutParams();
        layoutParams1.height = pointSize;
        layoutParams1.width = pointSize;
    }

    /**
     * Nine segments in left-to-right order. mViewLine11 is left out, so no styling call ever
     * changes its colour.
     */
    private void initLineList(){
        mLineList.add(mViewHolder.mViewLine12);
        mLineList.add(mViewHolder.mViewLine21);
        mLineList.add(mViewHolder.mViewLine22);
        mLineList.add(mViewHolder.mViewLine31);
        mLineList.add(mViewHolder.mViewLine32);
        mLineList.add(mViewHolder.mViewLine41);
        mLineList.add(mViewHolder.mViewLine42);
        mLineList.add(mViewHolder.mViewLine51);
        mLineList.add(mViewHolder.mViewLine52);
    }
    private void initPointList(){
        mPointList.add(mViewHolder.mViewPoint1);
        mPointList.add(mViewHolder.mViewPoint2);
        mPointList.add(mViewHolder.mViewPoint3);
        mPointList.add(mViewHolder.mViewPoint4);
        mPointList.add(mViewHolder.mViewPoint5);
    }

    private void initTvList(){
        mTvList.add(mViewHolder.mTvStep1);
        mTvList.add(mViewHolder.mTvStep2);
        mTvList.add(mViewHolder.mTvStep3);
        mTvList.add(mViewHolder.mTvStep4);
        mTvList.add(mViewHolder.mTvStep5);
    }

    /**
     * Statuses "1" to "3" pick steps 1 to 3, and "4" to "9" all land on the last step, 4. Step 0
     * is never chosen here. Any other string leaves the view unchanged, and a null string throws
     * NullPointerException from the switch.
     */
    public void setOrder(String orderStatus){
        switch (orderStatus){
            case "1":
                setTextStyle(1);
                break;
            case "2":
                setTextStyle(2);
                break;
            case "3":
                setTextStyle(3);
                break;

            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
                setTextStyle(4);
                break;
        }
    }


    /**
     * Labels up to and including stepCode take the selected colour, and later ones go grey. For
     * example, stepCode 2 colours labels 0, 1 and 2 and greys labels 3 and 4.
     */
    public void setTextStyle(int stepCode){
        for (int i = 0; i < mTvList.size(); i++) {
            if (i <=stepCode){
                mTvList.get(i).setTextColor(selectColor);
            }else {
                mTvList.get(i).setTextColor(unSelectColor);
            }
        }
        setPointStyle(stepCode);
        setLineStyle(stepCode);

    }

    /**
     * Each dot gets one of three drawables by comparing its index with stepCode: equal marks the
     * current dot, shown at pointSizeSelect; a lower index marks a passed dot and a higher one a
     * pending dot, both at pointSize.
     */
    public void setPointStyle(int stepCode){
        for (int i = 0; i < mPointList.size(); i++) {
            if (i == stepCode){
                //当前点
                mPointList.get(i).setBackgroundResource(R.drawable.shape_customer_status_now);
                ViewGroup.LayoutParams layoutParams = mPointList.get(i).getLayoutParams();
                layoutParams.height = pointSizeSelect;
                layoutParams.width = pointSizeSelect;
            }else if (i < stepCode){
                //状态不为空的点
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
     * position = stepCode * 2. For stepCode 2 this selects indices 0 to 3, mViewLine12 through
     * mViewLine31, ending at the segment that leads into dot 2. At stepCode 4, position is 8,
     * which colours indices 0 to 7 and leaves mViewLine52 grey.
     */
    public void setLineStyle(int stepCode){
        if (stepCode == 0){
            for (int i = 0; i < mLineList.size(); i++) {
                mLineList.get(i).setBackgroundColor(unSelectColor);
            }
        }else {
            int position = stepCode * 2;
            for (int i = 0; i < mLineList.size(); i++) {
                if (i < position){
                    mLineList.get(i).setBackgroundColor(selectColor);
                }else {
                    mLineList.get(i).setBackgroundColor(unSelectColor);
                }
            }
        }
    }


    /**
     * Field names and ids must stay in step with CusStatus2View$ViewHolder_ViewBinding, which
     * assigns these fields directly by name.
     */
    class ViewHolder {
        @BindView(R.id.view_line_1_1)
        View mViewLine11;
        @BindView(R.id.view_point_1)
        View mViewPoint1;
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

        ViewHolder(View view) {
            // Runs the binding constructor for this holder, which fills every field or throws if
            // an id is missing under view.
            ButterKnife.bind(this, view);
        }
    }
}
