/*
 * Shows one project's detail fields as a vertical list of label and value rows. A caller opens it
 * with toActivity, which stores the ProjectComprehensive under the "data" key. init reads that
 * object back and joins its permit list and property-type map into single strings. It then adds
 * one inflated row per field to the container, which HouseDetailInfoActivity_ViewBinding assigns
 * to linearLayout. Any value that CommonUtils.isEmpty reports as empty is shown as a dash.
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

import java.util.Iterator;
import java.util.Map;

public class HouseDetailInfoActivity extends BaseActivity {

    @BindView(R.id.container)
    LinearLayout linearLayout;
    private HouseInfoBean.ProjectComprehensive projectComprehensive;

    public static void toActivity(Context context, HouseInfoBean.ProjectComprehensive projectComprehensive) {
        Intent intent = new Intent(context, HouseDetailInfoActivity.class);
        // The key "data" must match the one that init reads back with getSerializableExtra.
        intent.putExtra("data", projectComprehensive);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_house_detail_info;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void init() {
        // The activity must be started with this extra, because the object is dereferenced
        // straight away.
        projectComprehensive = (HouseInfoBean.ProjectComprehensive) getIntent().getSerializableExtra("data");

        StringBuilder presalePermitsData = new StringBuilder();
        if (!CommonUtils.isEmpty(projectComprehensive.presalePermits)) {
            for (String str : projectComprehensive.presalePermits) {
                // Each permit is followed by one space, so ["A","B"] becomes "A B " with a
                // trailing space. A list that isEmpty rejects leaves "", which shows as a dash.
                presalePermitsData.append(str).append(" ");
            }
        }

        StringBuilder propertyTypesData = new StringBuilder();
        if (!CommonUtils.isEmpty(projectComprehensive.propertyTypes)) {
            for (Iterator<Map.Entry<String, String>> it = projectComprehensive.propertyTypes.entrySet().iterator(); it.hasNext();) {
                Map.Entry<String, String> entry = it.next();
                // Each entry becomes key(value年), for example 住宅 with 70 gives "住宅(70年)". Entries
                // are joined with no separator, in the map's iteration order.
                propertyTypesData.append(entry.getKey()).append("(").append(entry.getValue()).append("年)");
            }
        }

        addChildView("开发商", projectComprehensive.developerName);
        addChildView("物业类型", propertyTypesData.toString());
        addChildView("预售许可证", presalePermitsData.toString());
        addChildView("物业公司", projectComprehensive.tenementCompany);
        addChildView("销售状态", projectComprehensive.saleStatusNameDesc);
        addChildView("装修情况", projectComprehensive.decorateTypeCd);
        addChildView("占地面积", projectComprehensive.floorArea);
        addChildView("建筑面积", projectComprehensive.coveredArea);
        // Adding "" always yields a non-empty string, even "null" for a null object, so the dash
        // fallback in addChildView never applies to this row or the two parking rows.
        addChildView("容积率", projectComprehensive.plotRation + "");
        addChildView("建筑结构", projectComprehensive.projectTypeNameDesc);
        addChildView("地下车位数", projectComprehensive.undergroundParking + "");
        addChildView("地上车位数", projectComprehensive.overgroundParking + "");
        addChildView("车位配比", projectComprehensive.parkingSpaceRatio);
        // The percent sign is added only to a non-empty rate, so "35" becomes "35%". Otherwise ""
        // is passed and the row shows a dash.
        addChildView("绿化率", !CommonUtils.isEmpty(projectComprehensive.greeningRate) ? projectComprehensive.greeningRate + "%" : "");
        addChildView("供电类型", projectComprehensive.powersupplyNameDesc);
        addChildView("供水类型", projectComprehensive.watersupplyNameDesc);
        addChildView("供暖方式", projectComprehensive.heatingNameDesc);
        addChildView("规划户数", projectComprehensive.households);
        addChildView("物业费", projectComprehensive.propertyFee);
        addChildView("项目配套", projectComprehensive.buildSupporting);
    }

    /**
     * Rows are appended in call order, so the order of calls in init is the order shown on screen.
     */
    private void addChildView(String name, String value) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_house_detail_info_item, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_value)).setText(CommonUtils.isEmpty(value) ? "—" : value);
        linearLayout.addView(view);
    }
}
