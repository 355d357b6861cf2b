/*
 * Shows the attributes of a commercial office building as a column of label and value rows.
 * toActivity stores the building record in the Intent under "data", and init reads it back from
 * there, sets the page title and adds twenty rows in a fixed order. Measured values are turned
 * into text with a unit suffix by CommonUtils before display, other values are shown as they are,
 * and an empty value is shown as a dash.
 */
package com.gardarel.agency.activity.houses;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.bean.house.HouseInfoBean;
import com.gardarel.agencylib.utils.CommonUtils;

public class HouseDetailBuildingActivity extends BaseActivity {

    /**
     * The container that receives one inflated row per attribute.
     */
    @BindView(R.id.container)
    LinearLayout linearLayout;

    /**
     * The building record read from the launching Intent; every row in init is built from it.
     */
    private HouseInfoBean.CommercialOfficeDTO commercialOfficeDTO;

    /**
     * The record is stored under the key "data", the same key init uses to read it back with
     * getSerializableExtra.
     */
    public static void toActivity(Context mContext, HouseInfoBean.CommercialOfficeDTO commercialOfficeDTO) {
        Intent intent = new Intent(mContext, HouseDetailBuildingActivity.class);
        intent.putExtra("data", commercialOfficeDTO);
        mContext.startActivity(intent);
    }

    @Override
    protected void init() {
        // The page heading comes from the title view's centre text, and the separate tv_title view
        // is hidden.
        mTitleView.setmCenterDesc(getString(R.string.house_detail_building_info));
        findViewById(R.id.tv_title).setVisibility(View.GONE);

        // If the activity is started without this extra, the value is null and the first field
        // access on the next line throws NullPointerException.
        commercialOfficeDTO = (HouseInfoBean.CommercialOfficeDTO) getIntent().getSerializableExtra("data");
        // double2String is used for the numeric fields with units m, % and ㎡, and string2String
        // for the two area ranges, which are already text; the other fields are passed on as plain
        // strings.
        addChildView("楼体高度", CommonUtils.double2String(commercialOfficeDTO.buildingHeight, "m"));
        addChildView("层数", commercialOfficeDTO.floorNum);
        addChildView("实用率", CommonUtils.double2String(commercialOfficeDTO.practicalRate, "%"));
        addChildView("办公面积", CommonUtils.double2String(commercialOfficeDTO.officeArea, "㎡"));
        addChildView("可租赁面积段", CommonUtils.string2String(commercialOfficeDTO.rentAreaRange, "㎡"));
        addChildView("标准层面积", CommonUtils.string2String(commercialOfficeDTO.standardAreaRange, "㎡"));
        addChildView("层高", CommonUtils.double2String(commercialOfficeDTO.floorHeight, "m"));
        addChildView("净高", CommonUtils.double2String(commercialOfficeDTO.netHeight, "m"));
        addChildView("大堂层高", CommonUtils.double2String(commercialOfficeDTO.hallHeight, "m"));
        addChildView("交付时间", commercialOfficeDTO.deliveryTime);
        addChildView("交付标准", commercialOfficeDTO.deliveryStandard);
        addChildView("停车收费标准", commercialOfficeDTO.parkFeeStandard);
        addChildView("电梯系统", commercialOfficeDTO.elevatorSystem);
        addChildView("空调系统", commercialOfficeDTO.conditioningSystem);
        addChildView("卫生间", commercialOfficeDTO.toilet);
        addChildView("ESG认证", commercialOfficeDTO.esgQualification);
        addChildView("入市时间", commercialOfficeDTO.entryTime);
        // The row order on screen is the order of these calls, because addChildView appends each
        // row to the end of the container.
        addChildView("佣金点数", commercialOfficeDTO.brokerage);
        addChildView("主要客户类型", commercialOfficeDTO.mainCustType);
        addChildView("宣传内容", commercialOfficeDTO.adContent);
    }

    private void addChildView(String name, String value) {
        // Inflated with a null parent, so the layout parameters on the row's root tag are dropped
        // and addView applies the container's defaults; the name view then gets weight 3, which
        // needs its parent to be a LinearLayout or the cast throws, and any value
        // CommonUtils.isEmpty reports as empty is replaced by a dash.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_house_detail_info_item, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(name);
        ((LinearLayout.LayoutParams)view.findViewById(R.id.tv_name).getLayoutParams()).weight = 3;
        ((TextView) view.findViewById(R.id.tv_value)).setText(CommonUtils.isEmpty(value) ? "—" : value);
        // Each call adds one more row below the previous ones; nothing clears the container, so
        // calling init twice would show every row twice.
        linearLayout.addView(view);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_house_detail_info;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void getData() {

    }
}
