/*
 * Builds a list header holding an image carousel whose height is fixed from a ratio, and feeds it
 * banner data. getView assigns the carousel that setBannerList fills and restarts, so getView must
 * be called before setBannerList.
 */
package com.gardarel.agency.widget.smoothlistview;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.BannerBean;
import com.gardarel.agency.widget.AdCarouselView;
import com.gardarel.agencylib.utils.DensityUtils;
import com.gardarel.agencylib.widget.SmoothListView.HeaderViewInterface;

import java.util.List;

/**
 * 轮播自定义headerview
 */

public class HeaderBannerView extends HeaderViewInterface<String> {
    private int bannerHeight;
    private AdCarouselView carouselView;

    public HeaderBannerView(Activity context) {
        super(context);
        // The height is computed once, by DensityUtils from the ratio 512/960, and reused for the
        // header's layout.
        bannerHeight = DensityUtils.getBannerH(context, 512f / 960f);
    }

    @Override
    protected void getView(String header, ListView listView) {
        View bannerLayout = mInflate.inflate(R.layout.carousel_view, listView, false);
        RelativeLayout rl_banner = (RelativeLayout) bannerLayout.findViewById(R.id.rl_banner);
        carouselView = (AdCarouselView) bannerLayout.findViewById(R.id.header_banner_layout);
        // The layout was inflated against the ListView, so its params are list-item params; the
        // cast relies on that.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) rl_banner.getLayoutParams();
        params.height = bannerHeight;
        rl_banner.setLayoutParams(params);
        listView.addHeaderView(bannerLayout);
    }

    /**
     * 刷新相关数据，不会出现局部刷新
     */
    public void setBannerList(List<BannerBean> bannerBeanList) {
        // An empty list gets one placeholder bean with a blank image and type, so the carousel has
        // one entry to show. This changes the caller's list, which must therefore accept add. A
        // null list is passed on to the carousel unchanged.
        if (bannerBeanList != null && bannerBeanList.size() == 0) {
            BannerBean bb = new BannerBean();
            bb.setThumb("");
            bb.setTypeName("");
            bannerBeanList.add(bb);
        }
        carouselView.initPicList(bannerBeanList);
        carouselView.resetRun();

    }

}
