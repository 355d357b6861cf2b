/*
 * Shows saved house bookmark collections, each expandable into a nested list of its projects. The
 * constructor loads the collide_cust_mode lookup from the FlexValue table into a code-to-meaning
 * map. convert passes that map with each collection's project list to
 * ReportCollectUtils.change2List, which builds the beans for a nested ReportHouseAdapter. A click
 * on a nested row reports the outer and inner positions; a click on the row's container reports
 * the outer position.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.FlexValue;
import com.gardarel.agency.bean.customer.CreateHouseBean;
import com.gardarel.agency.bean.customer.SelectReportHouseBean;
import com.gardarel.agency.dao.DatabaseHelper;
import com.gardarel.agency.dao.FlexValueDao;
import com.gardarel.agency.utils.ReportCollectUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建新房收藏列表
 */

public class ReportCreateHouseAdapter extends GeneralAdapter<CreateHouseBean> {

  /**
   * Like mLvDetail, reassigned in every convert, so it refers to the row bound most recently.
   */
  private ReportHouseAdapter mAdapter;
  private OnListAllClickListener listAllistener;
  private OnListItemClickListener listener;
  private List<CreateHouseBean> data;
  private ListView mLvDetail;
  private FlexValueDao mFlexValueDao;
  /**
   * Maps flex value codes to display meanings. It is built once at construction, so later database
   * changes are not picked up.
   */
  private Map<String, String> collideCustModeMaps;

  public ReportCreateHouseAdapter(Context ctx, List<CreateHouseBean> data,
      DatabaseHelper databaseHelper) {
    super(ctx, R.layout.item_lv_create_house, data);
    this.data = data;
    mFlexValueDao = new FlexValueDao(databaseHelper);
    collideCustModeMaps = new HashMap<>();
    List<FlexValue> flexValueList = mFlexValueDao
        .queryByColumn("flexValueSetName", "collide_cust_mode");
    for (int i = 0; i < flexValueList.size(); i++) {
      // Null entries and entries with an empty meaning are skipped. A repeated code keeps the last
      // meaning put in.
      if (flexValueList.get(i) != null && !TextUtils
          .isEmpty(flexValueList.get(i).getFlexValueMeaning())) {
        collideCustModeMaps.put(flexValueList.get(i).getFlexValue(),
            flexValueList.get(i).getFlexValueMeaning());
      }
    }
  }

  @Override
  public void convert(ViewHolder holder, final CreateHouseBean item, final int position) {
    TextView tvCreateHouseName = (TextView) holder.getView(R.id.tvCreateHouseName);
    TextView tvCreateHouseNum = (TextView) holder.getView(R.id.tvCreateHouseNum);
    LinearLayout llListContainer = (LinearLayout) holder.getView(R.id.llListContainer);
    View viewLine = holder.getView(R.id.viewLine);
    ImageView ivListClick = (ImageView) holder.getView(R.id.ivListClick);
    ImageView ivArrow = (ImageView) holder.getView(R.id.ivArrow);
    mLvDetail = (ListView) holder.getView(R.id.lvHouseDetail);
    // The nested list is rebuilt from the bean's project list on every bind, so inner row state
    // comes from that data and not from an earlier adapter.
    List<SelectReportHouseBean> selectHouseList = ReportCollectUtils.change2List(item.getProjectList(), collideCustModeMaps);
    mAdapter = new ReportHouseAdapter(ctx, selectHouseList);
    mLvDetail.setAdapter(mAdapter);
    mAdapter.notifyDataSetChanged();

    // The outer position is captured from convert's final parameter, and position2 is the index
    // within the nested list. Both listeners are null-checked, so either may be left unset.
    mLvDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
        if (listener != null) {
          listener.onListItemClick(position, position2);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position2);
      }
    });
    llListContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listAllistener != null) {
          listAllistener.onListAllClick(position);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    tvCreateHouseName.setText(item.getBookMarkTitle());
    // Shows the project count followed by the "盘" suffix.
    tvCreateHouseNum.setText(item.getProjectCount() + "盘");
    ivListClick
        .setImageResource(item.isSelect() ? R.drawable.select_house_click : R.drawable.select_house_unclick);
    // The bean's click flag drives the arrow, the nested list and the divider together, so they
    // expand and collapse as one.
    ivArrow.setImageResource(item.isClick() ? R.drawable.icon_up_arrow : R.drawable.icon_down_arrow);
    mLvDetail.setVisibility(item.isClick() ? View.VISIBLE : View.GONE);
    viewLine.setVisibility(item.isClick() ? View.VISIBLE : View.GONE);
    // The last row always shows its divider, even when collapsed.
    if (position == data.size() - 1) {
      viewLine.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 内列表条目点击事件
   */
  public interface OnListItemClickListener {

    void onListItemClick(int position, int position2);
  }

  public void setOnListItemClickListener(
      OnListItemClickListener mOnListItemClickListener) {
    this.listener = mOnListItemClickListener;
  }

  /**
   * 单个列表选择点击事件
   */
  public interface OnListAllClickListener {

    void onListAllClick(int position);
  }

  public void setOnListAllClickListener(OnListAllClickListener listAllistener) {
    this.listAllistener = listAllistener;
  }
}
