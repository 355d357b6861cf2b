/*
 * Shows a drop-down list of DataStatisticsPopBean rows under an anchor view and reports which row
 * was chosen. The constructor builds the PopupWindow and the RecyclerView once, and showPopWindow
 * displays the popup and loads the list into the adapter. Tapping a row calls IListener.choose
 * with that row and then closes the popup. Every dismissal, whether from a choice or from
 * closePopWindow, calls IListener.onDismiss, so choose always comes before onDismiss.
 */
package com.gardarel.agency.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardarel.agency.R;
import com.gardarel.agency.adapter.my.DataStatisticsPopAdapter;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * 数据统计弹窗
 *
 */
public class DataStatisticsPopupWindow {
    /**
     * 弹窗实体
     */
    private PopupWindow popupWindow;
    private IListener listener;
    private DataStatisticsPopAdapter mAdapter;

    /**
     * callback must not be null, since both the dismiss listener and the item click listener call
     * it without a check.
     */
    public DataStatisticsPopupWindow(Context context, IListener callback) {
        listener = callback;
        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.layout_data_statistics_pop, null, false);
        popupWindow = new PopupWindow(view,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The transparent color resource is used as the background, so only the inflated layout is
        // visible.
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new DataStatisticsPopAdapter(context, 0);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                // The cast requires every item in the adapter to be a DataStatisticsPopBean.
                // choose runs before closePopWindow, so the listener sees the choice before
                // onDismiss.
                listener.choose((DataStatisticsPopBean) data);
                closePopWindow();
            }
        });
    }

    public void showPopWindow(View parent, List<DataStatisticsPopBean> list) {
        // The popup is shown before the data is set; notifyDataSetChanged then redraws the rows
        // from the new list.
        popupWindow.showAsDropDown(parent);
        mAdapter.setDatas(list);
        mAdapter.notifyDataSetChanged();
    }

    public void closePopWindow() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }


    /**
     * One row: name comes from key, and value and unit are optional. The shorter constructors
     * leave them null, so getValue and getUnit can return null.
     */
    public static class DataStatisticsPopBean {
        public DataStatisticsPopBean(String key, String value, boolean selected) {
            this.name = key;
            this.value = value;
            this.selected = selected;
        }

        public DataStatisticsPopBean(String key, String value, String unit, boolean selected) {
            this.name = key;
            this.value = value;
            this.unit = unit;
            this.selected = selected;
        }

        public DataStatisticsPopBean(String key, boolean selected) {
            this.name = key;
            this.selected = selected;
        }

        private String name;

        private String value;
        private String unit;
        //是否选中
        private boolean selected;


        public String getUnit() {
            return unit;
        }

        public String getName() {
            return name;
        }


        public boolean isSelected() {
            return selected;
        }

        /**
         * selected is the only mutable field; name, value and unit are fixed at construction.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getValue() {
            return value;
        }
    }

    public interface IListener {
        void choose(DataStatisticsPopBean bean);

        void onDismiss();
    }
}
