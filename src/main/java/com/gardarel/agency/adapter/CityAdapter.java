/*
 * Renders an alphabetical city list with letter headers. Each row shows a city name. The header
 * letter appears only on the first row whose sort letter matches, and the divider is hidden on the
 * last such row. Both lookups scan the whole data list on every bind, so each bind costs time
 * proportional to the list size.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.CityBean;

import java.util.List;

/**
 * 城市Adapter
 */
public class CityAdapter extends GeneralAdapter<CityBean> {

    public CityAdapter(Context context, List<CityBean> data) {
        super(context, R.layout.city_item_addr, data);
    }

    @Override
    public void convert(ViewHolder holder, CityBean bean, int position) {
        TextView title = (TextView) holder.getView(R.id.city_item_title);
        TextView name = (TextView) holder.getView(R.id.city_item_name);
        View line = holder.getView(R.id.city_item_grey_line);
        name.setText(bean.getAddressName());

        // 根据position获取分类的首字母的Char ascii值
        String mSortLetters = bean.getSortLetters();
        // The char is widened to its code, e.g. "B" gives 66. It is not upper-cased here while
        // both lookups upper-case, so a lower-case letter never matches: no header, divider shown.
        // An empty sort string throws StringIndexOutOfBoundsException.
        int section = mSortLetters.charAt(0);
        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            title.setVisibility(View.VISIBLE);
            title.setText(mSortLetters);
        } else {
            title.setVisibility(View.GONE);
        }

        // For letters [A, A, B], position 1 is the last A, so its divider is hidden, while
        // position 0 keeps its divider.
        if (position == getLastPositionForSection(section)) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 根据分类首字母的Char ascii值获取其第一次出现的位置
     */
    public int getPositionForSection(int section) {
        // Scans forward and returns the first index whose upper-cased first letter equals the
        // section code, or -1 if none does.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = getData().get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 根据分类首字母的Char ascii值获取其最后一次出现的位置
     */
    public int getLastPositionForSection(int section) {
        // Same comparison as getPositionForSection but scans backward, so it returns the last
        // matching index or -1.
        for (int i = getCount() - 1; i >= 0; i--) {
            String sortStr = getData().get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

}
