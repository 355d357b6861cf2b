/*
 * Renders a filing schedule as a vertical timeline, one FilingScheduleBean per row of
 * item_lv_report_detail. The first row gets the viewPointTrue marker and every later row gets
 * viewPointFlase. Rows whose cSubModule is appointDatum take their remark and attachment from the
 * presenter's appointDatum map, keyed by segment1. A tap on the attachment label opens
 * HousePhotoScaleActivity with that one URL. Other rows show cSubModule and description directly.
 * The map is read both at bind time and at click time, so it should be filled before the list is
 * shown.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.houses.HousePhotoScaleActivity;
import com.gardarel.agency.bean.customer.FilingScheduleBean;
import com.gardarel.agency.presenter.customer.ReportDetailsPresenter;
import com.gardarel.agencylib.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 带看报备详情
 *
 */
public class ReportDetailsAdapter extends GeneralAdapter<FilingScheduleBean> {

    private Context mContext;
    /**
     * Supplies the appointDatum map that convert looks up by segment1.
     */
    private ReportDetailsPresenter mPresenter;
    private List<FilingScheduleBean> list;

    public ReportDetailsAdapter(Context context, List<FilingScheduleBean> list, ReportDetailsPresenter presenter) {
        super(context, R.layout.item_lv_report_detail, list);
        this.mContext = context;
        this.list = list;
        mPresenter = presenter;
    }

    @Override
    public void convert(ViewHolder holder, final FilingScheduleBean item, int position) {
        TextView tvTitle = holder.getView(R.id.tvTitle);
        TextView tvDesc = holder.getView(R.id.tvDesc);
        TextView tvTime = holder.getView(R.id.tvTime);
        TextView tvProfile = holder.getView(R.id.tvProfile);
        View viewPointFlase = holder.getView(R.id.viewPointFlase);
        View viewPointTrue = holder.getView(R.id.viewPointTrue);
        // Both markers are set in each branch so a holder bound earlier at another position keeps
        // neither marker's old visibility.
        if (position == 0) {
            viewPointTrue.setVisibility(View.VISIBLE);
            viewPointFlase.setVisibility(View.GONE);
        }else{
            viewPointTrue.setVisibility(View.GONE);
            viewPointFlase.setVisibility(View.VISIBLE);
        }
        //预约看房需求上传的附件信息
        if (item.cSubModule.equals("appointDatum")) {
            tvTitle.setText(item.description);
            // The attachment label shows only when the map has an entry for segment1 and that
            // entry's attachmentUrl is not empty. The remark line below follows the same rule for
            // remark.
            tvProfile.setVisibility(mPresenter.getAppointDatumBeanMap().get(item.segment1) == null || !CommonUtils.isNotEmpty(mPresenter.getAppointDatumBeanMap().get(item.segment1).attachmentUrl) ? View.GONE : View.VISIBLE);
            tvDesc.setVisibility(mPresenter.getAppointDatumBeanMap().get(item.segment1) == null || !CommonUtils.isNotEmpty(mPresenter.getAppointDatumBeanMap().get(item.segment1).remark) ? View.GONE : View.VISIBLE);
            if (mPresenter.getAppointDatumBeanMap().get(item.segment1) != null) {
                tvDesc.setText(mPresenter.getAppointDatumBeanMap().get(item.segment1).remark);
                tvProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HousePhotoScaleActivity.class);
                        ArrayList<String> list = new ArrayList<>();
                        // The URL is looked up again when tapped and sent as a one-item list under
                        // the albumList extra.
                        list.add(mPresenter.getAppointDatumBeanMap().get(item.segment1).attachmentUrl);
                        intent.putStringArrayListExtra("albumList", list);
                        mContext.startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else {
            // Without an appointDatum entry, the description always shows and the attachment label
            // never does.
            tvProfile.setVisibility(View.GONE);
            tvDesc.setVisibility(View.VISIBLE);
            tvTitle.setText(item.cSubModule);
            tvDesc.setText(item.description);
        }
        tvTime.setText(item.logTime);
    }
}
