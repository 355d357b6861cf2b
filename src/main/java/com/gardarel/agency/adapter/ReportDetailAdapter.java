/*
 * Binds history track entries into a timeline. Each row shows the submodule title, description and
 * log time. The first row gets the highlighted point marker and every other row gets the plain
 * one. The profile text's click handler only records the click with the analytics helper.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.customer.CusReportProgressBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 *  历史轨迹Adappter
 */

public class ReportDetailAdapter extends GeneralAdapter<CusReportProgressBean> {

    private Context mContext;
    private List<CusReportProgressBean> list;

    public ReportDetailAdapter(Context mContext, List<CusReportProgressBean> list) {
        super(mContext, R.layout.item_lv_report_detail, list);
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public void convert(ViewHolder holder, CusReportProgressBean item, int position) {

        TextView tvDesc = (TextView) holder.getView(R.id.tvDesc);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvTime = (TextView) holder.getView(R.id.tvTime);
        TextView tvProfile = (TextView) holder.getView(R.id.tvProfile);
        View viewPointFlase = holder.getView(R.id.viewPointFlase);
        View viewPointTrue = holder.getView(R.id.viewPointTrue);

        // Position 0 is the only row with the highlighted marker. Both markers are set explicitly
        // because row views are recycled.
        if (position == 0) {
            viewPointTrue.setVisibility(View.VISIBLE);
            viewPointFlase.setVisibility(View.GONE);
        } else {
            viewPointTrue.setVisibility(View.GONE);
            viewPointFlase.setVisibility(View.VISIBLE);
        }

        tvTitle.setText(item.getcSubModule());
        tvDesc.setText(item.getDescription());
        tvTime.setText(item.getLogTime());
        // The handler calls only the tracking helper; no other action follows the click.
        tvProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
