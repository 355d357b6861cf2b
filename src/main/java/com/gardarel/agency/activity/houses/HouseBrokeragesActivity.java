/*
 * Shows a vertical list of brokerage entries handed over by the launching screen and opens a
 * detail screen for whichever entry is tapped. init reads the serialized list and the two rule
 * date strings from the Intent, builds the adapter with those dates, attaches it to the bound
 * RecyclerView and fills it. The same two date strings are passed along again on every item click,
 * so the list rows and the detail screen work from the same rule period.
 */
package com.gardarel.agency.activity.houses;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.HouseBrokeragesVerticalAdapter;
import com.gardarel.agency.bean.house.HouseBrokeRageBean;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class HouseBrokeragesActivity extends BaseActivity {

    @BindView(R.id.house_detail_brokerage_lv)
    RecyclerView houseDetailBrokerageLv;

    private HouseBrokeragesVerticalAdapter adapter;

    private List<HouseBrokeRageBean> houseBrokeRageList;

    private String ruleDate;

    private String ruleEnddate;

    /**
     * Intent extra keys for the rule start and end date strings; a launching screen must use these
     * keys, while the list itself is read under the literal key "houseBrokeRageList".
     */
    public static final String RULEDATE = "ruleDate";
    public static final String RULEENDDATE = "ruleEnddate";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_brokerage_list;
    }

    @Override
    protected void init() {
        StatusBarUtil.setColorForImageViewInFragment(this, getResources().getColor(R.color.white), mTitleView);
        StatusBarUtil.setLightStatusBar(this, true);
        // getSerializableExtra returns null when the extra is absent, and the cast throws
        // ClassCastException if the extra holds some other Serializable type.
        houseBrokeRageList = (ArrayList<HouseBrokeRageBean>) getIntent().getSerializableExtra("houseBrokeRageList");
        ruleDate = getIntent().getStringExtra(RULEDATE);
        ruleEnddate =getIntent().getStringExtra(RULEENDDATE);
        // The rule dates go to the adapter at construction, so they are fixed for the life of this
        // adapter.
        adapter = new HouseBrokeragesVerticalAdapter(mContext, 0,ruleDate,ruleEnddate);
        LinearLayoutManager layoutManager = new LinearLayoutManager(HouseBrokeragesActivity.this);
        houseDetailBrokerageLv.setLayoutManager(layoutManager);
        houseDetailBrokerageLv.setAdapter(adapter);
        // The list is given to the adapter after it is attached to the RecyclerView, and
        // notifyDataSetChanged then makes the view redraw its rows.
        adapter.setDatas(houseBrokeRageList);
        adapter.notifyDataSetChanged();

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object data, int position) {
                // The untyped item is cast back to HouseBrokeRageBean, which matches the element
                // type of the list given to setDatas.
                BrokeragesDetailActivity.toActivity(mContext,(HouseBrokeRageBean) data,ruleDate,ruleEnddate);
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void getData() {

    }
}
