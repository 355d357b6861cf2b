/*
 * Binds a project news item (HouseInfoBean.ProjectNewsBean) to a house_news_item row, showing its
 * title, project name and start date formatted as year-month-day.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.house.HouseInfoBean;
import com.gardarel.agencylib.utils.TimeUtils;

/**楼盘详情--楼盘快讯*/

public class HouseNewsAdapter extends GeneralAdapter<HouseInfoBean.ProjectNewsBean> {

    public HouseNewsAdapter(Context context){
        super(context, R.layout.house_news_item, null);
    }

    @Override
    public void convert(ViewHolder h, HouseInfoBean.ProjectNewsBean bean, int position) {
        TextView title = h.getView(R.id.house_news_title);
        TextView project = h.getView(R.id.house_news_project);
        TextView date = h.getView(R.id.house_news_date);

        title.setText(bean.newsTitle);
        project.setText(bean.projectName);
        // startDate must be a numeric string, because Long.valueOf throws NumberFormatException on
        // null or non-digit input before the date is formatted.
        date.setText(TimeUtils.getYearMonthDay(Long.valueOf(bean.startDate)));


    }

}
