/*
 * Builds a list header with an image carousel whose height comes from the ratio 480/1000. The
 * carousel is given a default image and a from-university flag before the header joins the list.
 * getView assigns the carousel, so setBannerList must only be called after getView; it loads new
 * data into the carousel and restarts it.
 */
package com.gardarel.agency.widget.smoothlistview;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.NewBannerBean;
import com.gardarel.agency.widget.NewAdCarouselView;
import com.gardarel.agencylib.utils.DensityUtils;
import com.gardarel.agencylib.widget.SmoothListView.HeaderViewInterface;

import java.util.List;

/**
 * 轮播自定义headerview
 */

public class StoreHeaderBannerView extends HeaderViewInterface<String> {
    private int bannerHeight;
    private NewAdCarouselView carouselView;
    private int defaultDrawable;
    private boolean formUuniversity;// 是否来自大学

    public StoreHeaderBannerView(Activity context, int defaultDrawable, boolean formUuniversity) {
        super(context);
        // The ratio 480/1000 is applied once here, and every later layout of the header uses the
        // result.
        bannerHeight = DensityUtils.getBannerH(context, 480f / 1000f);
        this.defaultDrawable = defaultDrawable;
        this.formUuniversity = formUuniversity;
    }

    @Override
    protected void getView(String header, ListView listView) {
        View bannerLayout = mInflate.inflate(R.layout.new_carousel_view, listView, false);
        RelativeLayout rl_banner = (RelativeLayout) bannerLayout.findViewById(R.id.rl_banner);
        carouselView = (NewAdCarouselView) bannerLayout.findViewById(R.id.header_banner_layout);
        // Both settings reach the carousel before it is attached to the list or given any banners.
        carouselView.setDefaultImg(defaultDrawable);
        carouselView.setForm(formUuniversity);
        // The params are list-item params because the layout was inflated against the ListView;
        // the cast depends on that.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) rl_banner.getLayoutParams();
        params.height = bannerHeight;
        rl_banner.setLayoutParams(params);
        listView.addHeaderView(bannerLayout);
    }

    /**
     * 刷新相关数据，不会出现局部刷新
     */
    public void setBannerList(List<NewBannerBean> bannerBeanList) {
        // Returns without touching the carousel when given null, so the carousel keeps its current
        // pictures.
        if (bannerBeanList == null)
            return;
        // For an empty list, one blank NewBannerBean is appended to the caller's list, so the
        // carousel is never started with zero entries.
        if (bannerBeanList.size() == 0) {
            bannerBeanList.add(new NewBannerBean());
        }
        carouselView.initPicList(bannerBeanList);
        carouselView.resetRun();

    }

}
