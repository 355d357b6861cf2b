/*
 * Shows a five-slot progress indicator whose dots, labels and lines are inflated from
 * item_customer_status4 and recoloured to mark the step reached. init binds the views through
 * ViewHolder and loads them into three lists. The step index comes from the order of those lists,
 * not from the field names. setOrder maps a status string to that index, and setTextStyle then
 * applies it to the labels, dots and lines in turn.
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
 * 客户状态4
 */
public class CusStatus4View extends LinearLayout {

    /**
     * Dot sizes in pixels, taken from DensityUtils.dp2px with 7 and 15.
     */
    private int pointSize; // 原始点大小
    private int pointSizeSelect;  //选中点大小
    private int selectColor;
    private int unSelectColor;

    /**
     * Step index i means mTvStep3, mTvStep41, mTvStep42, mTvStep5 and mTvStep6 for i = 0 to 4. The
     * dot list follows the same order.
     */
    private List<TextView> mTvList = new ArrayList<>();
    private List<View> mPointList = new ArrayList<>(); //点集合
    private List<View> mLineList = new ArrayList<>(); //线集合

    private ViewHolder mViewHolder;

    public CusStatus4View(Context context) {
        super(context);
        init();
    }

    public CusStatus4View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CusStatus4View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Binding has to come before the list setup, which reads the holder's fields. All of this runs
     * from every constructor, so the lists are full before any public method is called.
     */
    private void init(){
        pointSize = DensityUtils.dp2px(getContext(), 7f);
        pointSizeSelect = DensityUtils.dp2px(getContext(), 15f);
        selectColor = getResources().getColor(R.color.my_txt_color);
        unSelectColor = getResources().getColor(R.color.grey_line_color);
        View view = View.inflate(getContext(), R.layout.item_customer_status4, null);
        addView(view);
        mViewHolder = new ViewHolder(view);

        initTvList();
        initPointList();
        initLineList();

        // Sets only the first dot's size here; setPointStyle later resizes all the dots.
        ViewGroup.LayoutParams layoutParams = mViewHolder.mViewPoint3.getLayoutParams();
        layoutParams.height = pointSize;
        layoutParams.width = pointSize;
    }

    /**
     * Eight segments. mViewLine421 comes before mViewLine42 in this order. mViewLine31 and
     * mViewLine62 are never added, so they keep their layout colour.
     */
    private void initLineList(){
        mLineList.add(mViewHolder.mViewLine32);
        mLineList.add(mViewHolder.mViewLine41);
        mLineList.add(mViewHolder.mViewLine421);
        mLineList.add(mViewHolder.mViewLine42);
        mLineList.add(mViewHolder.mViewLine422);
        mLineList.add(mViewHolder.mViewLine51);
        mLineList.add(mViewHolder.mViewLine52);
        mLineList.add(mViewHolder.mViewLine61);
    }
    private void initPointList(){
        mPointList.add(mViewHolder.mViewPoint3);
        mPointList.add(mViewHolder.mViewPoint4);
        mPointList.add(mViewHolder.mViewPoint42);
        mPointList.add(mViewHolder.mViewPoint5);
        mPointList.add(mViewHolder.mViewPoint6);
    }

    private void initTvList(){
        mTvList.add(mViewHolder.mTvStep3);
        mTvList.add(mViewHolder.mTvStep41);
        mTvList.add(mViewHolder.mTvStep42);
        mTvList.add(mViewHolder.mTvStep5);
        mTvList.add(mViewHolder.mTvStep6);
    }

    /**
     * Statuses "1" to "6" all show step 0, "7" to "9" show steps 2 to 4, and "10" shows step 1.
     * The status numbers therefore do not run in the same order as the steps. Unlisted strings
     * leave the view as it was, and null throws NullPointerException.
     */
    public void setOrder(String orderStatus){
        switch (orderStatus){
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
                setTextStyle(0);
                break;
            case "7":
                setTextStyle(2);
                break;
            case "8":
                setTextStyle(3);
                break;
            case "9":
                setTextStyle(4);
                break;
            case "10":
                setTextStyle(1);
                break;
        }
    }


    /**
     * For stepCode 1 (status "10"), labels 0 and 1, mTvStep3 and mTvStep41, take the selected
     * colour and the other three go grey.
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
     * stepCode 2 (status "7") makes mViewPoint42 the current dot at pointSizeSelect. It marks
     * mViewPoint3 and mViewPoint4 as passed and the last two dots as pending, all four at
     * pointSize.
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
     * position = stepCode * 2. stepCode 2 selects indices 0 to 3: mViewLine32, mViewLine41,
     * mViewLine421 and mViewLine42. stepCode 4 gives 8 and selects all eight segments. stepCode 0,
     * used for statuses "1" to "6", greys every line.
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
     * Fields are written by name from CusStatus4View$ViewHolder_ViewBinding, so renaming one here
     * means changing it there too.
     */
    class ViewHolder {
        @BindView(R.id.view_line_3_1)
        View mViewLine31;
        @BindView(R.id.view_point_3)
        View mViewPoint3;
        @BindView(R.id.view_line_3_2)
        View mViewLine32;
        @BindView(R.id.tvStep3)
        TextView mTvStep3;
        @BindView(R.id.view_line_4_1)
        View mViewLine41;
        @BindView(R.id.view_point_4)
        View mViewPoint4;
        @BindView(R.id.view_line_4_2)
        View mViewLine42;
        @BindView(R.id.tvStep4_1)
        TextView mTvStep41;
        @BindView(R.id.view_line_5_1)
        View mViewLine51;
        @BindView(R.id.view_point_5)
        View mViewPoint5;
        @BindView(R.id.view_line_5_2)
        View mViewLine52;
        @BindView(R.id.tvStep5)
        TextView mTvStep5;
        @BindView(R.id.view_line_6_2)
        View mViewLine62;
        @BindView(R.id.view_line_6_1)
        View mViewLine61;
        @BindView(R.id.view_point_6)
        View mViewPoint6;
        @BindView(R.id.tvStep6)
        TextView mTvStep6;
        @BindView(R.id.view_line_4_2_1)
        View mViewLine421;
        @BindView(R.id.view_point_4_2)
        View mViewPoint42;
        @BindView(R.id.view_line_4_2_2)
        View mViewLine422;
        @BindView(R.id.tvStep4_2)
        TextView mTvStep42;

        ViewHolder(View view) {
            // Runs the binding constructor for this holder, which fills every field or throws if
            // an id is missing under view.
            ButterKnife.bind(this, view);
        }
    }
}
