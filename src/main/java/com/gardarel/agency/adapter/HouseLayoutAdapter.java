/*
 * Binds one floor-plan (HouseLayoutBean) to a house_layout_item row: it loads the plan image, then
 * fills five labelled text rows. These are name, layout type, stairs-to-units ratio, build area
 * and remaining stock. Each row gets its label plus the bean's value, or the label plus 暂无 when
 * that value is empty, so every row always shows text.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.house.HouseLayoutBean;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.CommonUtils;

/**
 *房源详情--户型
 */

public class HouseLayoutAdapter extends GeneralAdapter<HouseLayoutBean> {
    public HouseLayoutAdapter(Context context) {
        super(context, R.layout.house_layout_item, null);
    }

    @Override
    public void convert(ViewHolder h, HouseLayoutBean bean, int position) {
        ImageView img = h.getView(R.id.house_layout_img);
        ImageUtils.show(bean.getLayoutSourceImg(),img,R.drawable.image_placeholder_300_200,R.drawable.image_error_300_200);

        TextView name = h.getView(R.id.house_layout_name);
        TextView type = h.getView(R.id.house_layout_style);
        TextView layout = h.getView(R.id.house_layout_type);
        TextView area = h.getView(R.id.house_layout_area);
        TextView stock = h.getView(R.id.house_layout_stock);

        String typeName = bean.getHouseTypeName();
        String houseStyle = bean.getHouseType();
        String houseLayout = bean.getLadderType();
        String houseArea = bean.getBuildArea();

        // Each field uses the same pattern: the value is appended after its label when non-empty,
        // otherwise the 暂无 placeholder is used. Only one branch runs, so no text is left over from
        // an earlier bind.
        if (CommonUtils.isNotEmpty(typeName)) {
            name.setText("户型名称：" + typeName);
        } else {
            name.setText("户型名称：暂无");
        }
        if (CommonUtils.isNotEmpty(houseStyle)) {
            type.setText("户型：" + houseStyle);
        } else {
            type.setText("户型：暂无");
        }
        if (CommonUtils.isNotEmpty(houseLayout)) {
            layout.setText("梯户情况：" + houseLayout);
        } else {
            layout.setText("梯户情况：暂无");
        }
        if (CommonUtils.isNotEmpty(houseArea)) {
            // The area value is shown as stored, with m² appended; for example "89.5" becomes
            // 建筑面积：89.5m².
            area.setText("建筑面积：" + houseArea+"m²");
        } else {
            area.setText("建筑面积：暂无");
        }
        // Stock is checked with TextUtils.isEmpty, which is true for both null and "", and its
        // value is shown without a unit.
        if(TextUtils.isEmpty(bean.getStockMeaning())){
            stock.setText("户型余量：暂无");
        }else{
            stock.setText("户型余量："+bean.getStockMeaning());
        }
    }
}
