/*
 * A two-tab filter bar: index 0 is the SongTa tab and index 1 the old-house tab, each made of a
 * text label and an underline. Tapping the unselected tab restyles both tabs through selectTab and
 * reports the new index to the registered listener. Tapping the tab that is already selected
 * changes nothing and notifies no one. Each constructor calls init, which inflates the bar, finds
 * its views, attaches click handling and adds the bar as a child.
 */
package com.gardarel.agency.widget.smoothlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class StoreFilterView extends LinearLayout implements View.OnClickListener{
    /**
     * Index of the selected tab. It starts at 0 without a call to selectTab, so the bar's first
     * look comes from the layout itself.
     */
    private int currentCheck=0;
    TextView filterTvSongTa;
    TextView filterTvOldHouse;
    private Context mContext;
    private OnItemFilterClickListener listener;
    View filterLineSongTa,filterLineOldHouse;
    /**
     * Field initialisers run after the superclass constructor and before the constructor body
     * calls init, so both colours are ready before any tab is styled.
     */
    int selectColor=getResources().getColor(R.color.main_color_new);
    int unselectColor=getResources().getColor(R.color.grey_txt_color);
    public StoreFilterView(Context context) {
        super(context);
        init(context);
    }

    public StoreFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StoreFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    private void init(Context context){
        mContext = context;
        View view = View.inflate(context, R.layout.store_view_filter_layout,null);
        // The bar is inflated with no parent and so has no layout params of its own; full width
        // and the dim80 height are set here before addView.
        view.setLayoutParams( new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.dim80)));
        initData();
        // initView must run before initListener, which attaches handlers to the views that
        // initView finds.
        initView(view);
        initListener();
        addView(view);
    }

    private void initData(){

    }
    private void initView(View view) {
        filterTvSongTa = (TextView) view.findViewById(R.id.filter_tv_songta);
        filterTvOldHouse = (TextView) view.findViewById(R.id.filter_tv_old_house);
        filterLineSongTa=view.findViewById(R.id.filter_line_songta);
        filterLineOldHouse=view.findViewById(R.id.filter_line_old_house);
    }
    private void initListener() {
        filterTvSongTa.setOnClickListener(this);
        filterTvOldHouse.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_tv_songta:
                // Tapping the tab that is already chosen is tracked and returns at once, so the
                // listener hears only real changes.
                if (currentCheck == 0){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                currentCheck = 0;
                selectTab(0);
                if(listener!=null){
                    listener.onItemFilterClick(currentCheck);
                }
                break;

            case R.id.filter_tv_old_house:
                if (currentCheck == 1){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                currentCheck = 1;
                selectTab(1);
                if(listener!=null){
                    listener.onItemFilterClick(currentCheck);
                }
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Clears both tabs, then highlights the given one. A value other than 0 or 1 leaves both tabs
     * unselected and currentCheck unchanged. Calling it directly does not notify the listener.
     */
    public  void selectTab(int position){
        noColor();
        switch (position){
            case 0:
                filterTvSongTa.setTextColor(selectColor);
                filterLineSongTa.setVisibility(View.VISIBLE);
                currentCheck = 0;
                break;
            case 1:
                filterTvOldHouse.setTextColor(selectColor);
                filterLineOldHouse.setVisibility(View.VISIBLE);
                currentCheck = 1;
                break;
            default:break;
        }
    }
    public void noColor(){
        filterTvSongTa.setTextColor(unselectColor);
        filterLineSongTa.setVisibility(View.GONE);
        filterTvOldHouse.setTextColor(unselectColor);
        filterLineOldHouse.setVisibility(View.GONE);
    }
    /**
     * Receives the newly chosen tab index, 0 or 1, after the bar has already restyled itself.
     */
    public interface OnItemFilterClickListener{
        void onItemFilterClick(int position);
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener listener) {
        this.listener = listener;
    }
}
