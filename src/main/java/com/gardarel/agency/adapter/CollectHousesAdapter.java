/*
 * Binds saved-house entries into collect_house_item rows. The adapter runs in one of two modes set
 * at construction: MyCollect shows a "more" button on each row that opens an EditCollectDialog,
 * and MyForm hides that button. An edit flag, changed by edit(), shows a select box on each row.
 * The selection is stored on each CollectHouseBean, so selectAll() and row taps change the beans
 * and then call notifyDataSetChanged to redraw. An action picked in the dialog is passed to the
 * registered OnItemOperatListenner as the row position plus the action index.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.house.CollectHouseBean;
import com.gardarel.agency.widget.EditCollectDialog;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 我的收藏列表
 */

public class CollectHousesAdapter extends GeneralAdapter<CollectHouseBean> {

    /**
     * Mode values for type; convert compares against MyForm to decide whether the more button
     * shows.
     */
    public static final int MyCollect = 1;
    public static final int MyForm = 2;
    private OnItemOperatListenner listenner;
    /**
     * Stays MyCollect when the one-argument constructor is used.
     */
    private int type = MyCollect;
    /**
     * When true, convert shows the select box on every row; it is changed only through edit(),
     * which also redraws.
     */
    private boolean edit = false;


    public CollectHousesAdapter(Context context) {
        super(context, R.layout.collect_house_item, null);
    }

    public CollectHousesAdapter(Context context,int type) {
        super(context, R.layout.collect_house_item, null);
        this.type = type;
    }

    public void setOnItemOperatListenner(OnItemOperatListenner listenner) {
        this.listenner = listenner;
    }

    public void edit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    /**
     * Sets the flag on every loaded bean, then redraws so each select icon matches its bean.
     */
    public void selectAll(boolean all) {
        List<CollectHouseBean> data = getData();
        for (CollectHouseBean info : data) {
            info.setSelect(all);
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, final CollectHouseBean item, final int position) {
        ImageView imageView = holder.getView(R.id.collect_item_img);
        TextView name = holder.getView(R.id.collect_item_name);
        TextView type = holder.getView(R.id.collect_item_type);
        TextView price = holder.getView(R.id.collect_item_price);
        TextView area = holder.getView(R.id.collect_item_addr);

        // Without an image path the placeholder is set directly, so a reused row view does not
        // keep an earlier row's picture.
        if (CommonUtils.isNotEmpty(item.getImagePath())) {
            ImageUtils.show(item.getImagePath(), imageView, R.drawable.image_placeholder_200_150, R.drawable.image_error_200_150);
        }else {
            imageView.setImageResource(R.drawable.image_placeholder_200_150);
        }

        // Uses the collection's own content as the title, and falls back to the project extend
        // name when it is empty.
        if (CommonUtils.isNotEmpty(item.getCollectionContent())) {
            name.setText(item.getCollectionContent());
        }else {
            name.setText(item.getProjectExtendName());
        }
        // The type label ends GONE in both branches; its text is filled only when a property type
        // exists.
        if (CommonUtils.isNotEmpty(item.getPropertyType())) {
            type.setVisibility(View.GONE);
            type.setText(item.getPropertyType());
        }else {
            type.setVisibility(View.GONE);
        }

        // A price of "0" counts as missing and shows 均价：待定. Otherwise the price goes inside a font
        // tag so that Html.fromHtml colours only the number.
        if (CommonUtils.isNotEmpty(item.getAveragePrice()) && !"0".equals(item.getAveragePrice())) {
            String priceStr = "均价：<font color=\"#ff0000\">" + item.getAveragePrice() + "</font>元/m²";
            price.setText(Html.fromHtml(priceStr));
        }else {
            price.setText("均价：待定");
        }
        // The address is city then area with no separator, so city "A" and area "B" give "AB".
        // With no area, only the city shows.
        String projectAddr = item.getArea();
        if (CommonUtils.isNotEmpty(projectAddr)) {
            String addrStr =  item.getCity() + projectAddr ;
            area.setText(addrStr);
        }else {
            area.setText(item.getCity());
        }
        ImageView more = holder.getView(R.id.collect_item_more);
        ImageView select = holder.getView(R.id.ivSelect);
        // The listener is set again on every bind so that it captures this row's position, not the
        // position of an earlier row that used the same view.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHouseEdit(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // In MyForm mode the more button is hidden, so the edit dialog cannot be opened from the
        // row.
        if (this.type == MyForm) {
            more.setVisibility(View.GONE);
        }else {
            more.setVisibility(View.VISIBLE);
        }
        if (edit) {
            select.setVisibility(View.VISIBLE);
        }else {
            select.setVisibility(View.GONE);
        }
        // The icon is set from the bean's flag on every bind, because row views are reused.
        select.setImageResource(item.isSelect() ? R.drawable.select_house_click : R.drawable.select_house_unclick);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips only this bean, then redraws the whole list so the icon refreshes.
                item.setSelect(!item.isSelect());
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds a new dialog on each call. The index clicked in the dialog is forwarded with the
     * captured row position, and the click does nothing if no listener is set.
     */
    public void showHouseEdit(final int clickPostion) {

        EditCollectDialog dialog = new EditCollectDialog();
        dialog.init(ctx, 2, new EditCollectDialog.OnEditItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (listenner != null) {
                    listenner.onItemAction(clickPostion, position);
                }
            }
        });
        dialog.show();
    }



    public interface OnItemOperatListenner {
        /**
         * 收藏列表项操作回调
         * @param itemPostion 选中项所在位置
         * @param action 弹窗中点击的操作项位置
         */
        void onItemAction(int itemPostion, int action);
    }

}
