/*
 * A titled row whose content text expands and collapses when its arrow is tapped. The two XML
 * constructors first read the title, content, initial expanded state and bottom-line visibility
 * from attributes; init then inflates the layout and applies them. A click on the arrow flips
 * contentVisible and updates the content and the icon together.
 */
package com.gardarel.agency.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 自定义折叠详情
 */
public class ExpandItemView extends RelativeLayout {
    private String title;
    private String content;

    private boolean contentVisible;
    private boolean bottomLine;

    private TextView tvContent;
    private ImageView imgExpand;

    /**
     * Without attributes, title and content stay null and the row starts collapsed. The bottom
     * line is INVISIBLE, because bottomLine keeps the field default false rather than the
     * attribute default true.
     */
    public ExpandItemView(Context context) {
        super(context);
        init(context);
    }

    public ExpandItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        /* 初始化属性 */
        readAttrs(context, attrs);
        /*
         * 初始化视图
         */
        init(context);
    }

    public ExpandItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /* 初始化属性 */
        readAttrs(context, attrs);
        /*
         * 初始化视图
         */
        init(context);
    }

    /**
     * 初始化视图
     */
    private void init(Context context) {
        View expand = View.inflate(context, R.layout.layout_expand_item, null);
        addView(expand);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvContent.setText(content);
        tvContent.setVisibility(contentVisible ? VISIBLE : GONE);
        View vLine = findViewById(R.id.v_line);
        // A hidden line is INVISIBLE rather than GONE, so it still takes up its space in the
        // layout.
        vLine.setVisibility(bottomLine ? VISIBLE : INVISIBLE);

        imgExpand = (ImageView) findViewById(R.id.img_expand);
        imgExpand.setImageResource(contentVisible ? R.drawable.help_up_icon : R.drawable.help_down_icon);
        imgExpand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon follows the state: the up arrow when expanded, the down arrow when
                // collapsed.
                contentVisible = !contentVisible;
                tvContent.setVisibility(contentVisible ? VISIBLE : GONE);
                imgExpand.setImageResource(contentVisible ? R.drawable.help_up_icon : R.drawable.help_down_icon);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 读取自定义属性
     */
    private void readAttrs(Context context, AttributeSet attrs) {
        /*
         * 读取自定义属性
         */
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandItemView);
        title = typedArray.getString(R.styleable.ExpandItemView_titleStr);
        content = typedArray.getString(R.styleable.ExpandItemView_content);
        // When unset in XML, the row starts collapsed and shows its bottom line.
        contentVisible = typedArray.getBoolean(R.styleable.ExpandItemView_contentVisible, false);
        bottomLine = typedArray.getBoolean(R.styleable.ExpandItemView_bottomLine, true);
        // recycle must come after the last read from the TypedArray.
        typedArray.recycle();
    }
}
