package com.gardarel.agencylib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引侧边栏
 * <p>
 * Shows the section letters top to bottom. Touching or sliding over it reports the letter under
 * the finger (once per change) and shows it in the TextView given by setTextView, which hides
 * again when the finger lifts. The default letters are the customer list's: "新" (new
 * customers), A-Z and "#"; in CITY mode they are the city list's: "历史" (history), "热门" (hot
 * cities) and A-Z, each matched by its first character.
 */
public class SideBar extends View {

    /**
     * 城市列表的索引
     */
    public static final int CITY = 1;

    private static final String[] CUSTOMER_LETTERS = {"新", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final String[] CITY_LETTERS = {"历史", "热门", "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private String[] mLetters = CUSTOMER_LETTERS;
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;
    private OnTouchingLetterChangedListener mListener;

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Chooses the letters: CITY for the city list, anything else for the customer list.
     */
    public void setSideMode(int mode) {
        mLetters = mode == CITY ? CITY_LETTERS : CUSTOMER_LETTERS;
        mChoose = -1;
        invalidate();
    }

    /**
     * The view that shows the touched letter in large.
     */
    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float singleHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / mLetters.length;
        float density = getResources().getDisplayMetrics().scaledDensity;
        for (int i = 0; i < mLetters.length; i++) {
            mPaint.setColor(i == mChoose ? 0xFF44BFD5 : Color.parseColor("#666666"));
            mPaint.setTypeface(i == mChoose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Two-character labels are drawn smaller to fit the bar's width.
            mPaint.setTextSize((mLetters[i].length() > 1 ? 9 : 11) * density);
            float y = getPaddingTop() + singleHeight * i + singleHeight / 2f
                    - (mPaint.descent() + mPaint.ascent()) / 2f;
            canvas.drawText(mLetters[i], width / 2f, y, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float usable = getHeight() - getPaddingTop() - getPaddingBottom();
        int index = usable <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / usable * mLetters.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
        } else if (index != mChoose && index >= 0 && index < mLetters.length) {
            if (mListener != null) {
                mListener.onTouchingLetterChanged(mLetters[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(mLetters[index]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            mChoose = index;
            invalidate();
        }
        return true;
    }

    /**
     * 触摸字母改变的回调
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
