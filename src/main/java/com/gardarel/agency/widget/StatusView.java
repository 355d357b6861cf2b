/*
 * Builds a horizontal progress track for a list of statuses: each status has a label below a dot,
 * the dots are joined by lines, and progress up to the current status is highlighted. The
 * constructor converts the dp sizes to pixels once. getView finds the current index with
 * getCurrIndex and, for each status, adds one label and a line-dot-line triple. Entries before the
 * current one use the highlight colour, the current one gets a large dot with shorter lines, and
 * later ones are grey. If no entry matches, all are grey. Line widths come from the screen width
 * divided by the entry count, so each triple fills one label's column.
 */
package com.gardarel.agency.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.FlexValue;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.DensityUtils;

import java.util.List;

/**
 * desc: 状态视图
 *
 */

public class StatusView {
    /**
     * Small dot, large current dot and line thickness in pixels, converted from 6, 16 and 1 dp.
     */
    private int pointPx = 0;
    private int pointBigPx = 0;
    private int lineHeightPx = 0;
    private Context mContext;
    private int leftPadding;
    private int rightPadding;
    private List<FlexValue> mList;
    /**
     * Status code matched against each entry's comma-separated flex value to find the current
     * index.
     */
    private String currStatus;

    public StatusView(Context context, List<FlexValue> statusName, String statusCode) {
        this.mContext = context;
        this.mList = statusName;
        pointPx = DensityUtils.dp2px(mContext, 6);
        pointBigPx = DensityUtils.dp2px(mContext, 16);
        lineHeightPx = DensityUtils.dp2px(mContext, 1);
        leftPadding = DensityUtils.dp2px(mContext, 10);
        rightPadding = DensityUtils.dp2px(mContext, 10);
        currStatus = statusCode;
    }

    public View getView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(layoutParams);
        LinearLayout llText = new LinearLayout(mContext);
        layoutParams.gravity = Gravity.CENTER;
        llText.setLayoutParams(layoutParams);
        LinearLayout llPoint = new LinearLayout(mContext);
        RelativeLayout rl = new RelativeLayout(mContext);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER;
        llPoint.setOrientation(LinearLayout.HORIZONTAL);
        llPoint.setLayoutParams(layoutParams2);
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        rl.setLayoutParams(rlp);
        int size = mList.size();
        // Index of the first entry whose flex value contains currStatus, or -1 if none does.
        int isRed = getCurrIndex(currStatus);
        for (int i = 0; i < size; i++) {
            String text = mList.get(i).getFlexValueMeaning();
            if (isRed >= 0) {
                if (i < isRed) {
                    llText.addView(initStatusText(true, text));
                    llPoint.addView(initLine(R.color.customer_detail_status_circle));
                    llPoint.addView(initImage(true));
                    llPoint.addView(initLine(R.color.customer_detail_status_circle));
                } else if (i == isRed) {
                    llText.addView(initStatusText(true, text));
                    llPoint.addView(initshortLine(R.color.customer_detail_status_circle));
                    llPoint.addView(initbigImage(true));
                    llPoint.addView(initshortLine(R.color.grey_line_color));
                } else {
                    llText.addView(initStatusText(false, text));
                    llPoint.addView(initLine(R.color.grey_line_color));
                    llPoint.addView(initImage(false));
                    llPoint.addView(initLine(R.color.grey_line_color));
                }
            } else {
                llText.addView(initStatusText(false, text));
                llPoint.addView(initLine(R.color.grey_line_color));
                llPoint.addView(initImage(false));
                llPoint.addView(initLine(R.color.grey_line_color));
            }

        }
        // Blanks the leading line of the first dot and the trailing line of the last, so the track
        // starts and ends at the outer dots. With three statuses there are 9 children, and indexes
        // 0 and 8 become transparent.
        int childCount = llPoint.getChildCount();
        if (childCount > 0) {
            llPoint.getChildAt(0).setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            llPoint.getChildAt(childCount - 1).setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }

        ll.addView(llPoint);
        ll.addView(llText);
        return ll;
    }

    private boolean isCurr(String statusCode, String status) {
        // An entry's value may list several codes separated by commas; for example, "10,20"
        // matches status "20".
        String[] statusArry = statusCode.split(",");
        boolean isCurr = false;
        for (String s : statusArry) {
            if (status.equals(s)) {
                isCurr = true;
                break;
            }
        }
        return isCurr;
    }

    private int getCurrIndex(String status) {
        int isRed = -1;
        int size = mList.size();
        // The first match wins, so later entries sharing the code are never marked current.
        for (int i = 0; i < size; i++) {
            if (isCurr(mList.get(i).getFlexValue(), status)) {
                isRed = i;
                break;
            }
        }
        return isRed;
    }

    private View initStatusText(boolean isRed, String text) {
        // Zero width with weight 1 gives every label an equal share of the row, matching the
        // column that each dot triple spans.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        int margin = DensityUtils.dp2px(mContext, 10);
        layoutParams.setMargins(0, margin, 0, margin);
        TextView statusText = new TextView(mContext);
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        statusText.setText(text);
        statusText.setLayoutParams(layoutParams);
        if (isRed) {
            statusText.setTextColor(mContext.getResources().getColor(R.color.customer_detail_status_circle));
        } else {
            statusText.setTextColor(mContext.getResources().getColor(R.color.grey_txt_color));
        }
        return statusText;
    }

    private ImageView initImage(boolean isRed) {
        ImageView img = new ImageView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pointPx, pointPx);
        layoutParams.gravity = Gravity.CENTER;
        img.setScaleType(ImageView.ScaleType.CENTER);
        img.setLayoutParams(layoutParams);
        if (isRed) {
            img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shape_customer_status_true));
        } else {
            img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shape_customer_status_false));
        }
        return img;
    }

    private ImageView initbigImage(boolean isRed) {
        ImageView img = new ImageView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pointBigPx, pointBigPx);
        layoutParams.gravity = Gravity.CENTER;
        img.setScaleType(ImageView.ScaleType.CENTER);
        img.setLayoutParams(layoutParams);
        // getView only calls this with true; with false no drawable is set and the view stays
        // empty at the large size.
        if (isRed) {
            img.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shape_customer_status_now));
        }
        return img;
    }

    private View initLine(int res) {
        View line = new View(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getLineWidth(), lineHeightPx);
        layoutParams.gravity = Gravity.CENTER;
        line.setLayoutParams(layoutParams);
        line.setBackgroundColor(mContext.getResources().getColor(res));
        return line;
    }

    private View initshortLine(int res) {
        View line = new View(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getshortLineWidth(), lineHeightPx);
        layoutParams.gravity = Gravity.CENTER;
        line.setLayoutParams(layoutParams);
        line.setBackgroundColor(mContext.getResources().getColor(res));
        return line;
    }


    /**
     * Half of one column minus the small dot. For a 1080 px screen, 4 statuses and an 18 px dot,
     * (1080/4 - 18)/2 = 126 px, and 126 + 18 + 126 = 270 fills the column. getView calls this only
     * inside its entry loop, where size is at least 1.
     */
    public int getLineWidth() {
        int size = mList.size();
        return (CommonUtils.getScreenWidth(mContext) / size - pointPx) / 2;
    }

    /**
     * The same split around the large dot: (270 - 48)/2 = 111 px for a 48 px dot, keeping the
     * current column 270 px wide.
     */
    public int getshortLineWidth() {
        int size = mList.size();
        return (CommonUtils.getScreenWidth(mContext) / size - pointBigPx) / 2;
    }

}
