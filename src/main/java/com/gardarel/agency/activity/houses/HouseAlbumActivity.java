/*
 * Shows a house's photos grouped by type, one tab and one swipeable LoopPhotoView page per group.
 * The intent's flat list is split into runs of consecutive photos with the same attType, and each
 * run records its size and start position. The tapped photo's flat index picks the first tab and
 * the photo within it. The header title shows "type current/total": getPageTitle writes it, and
 * each photo view updates it as it pages.
 */
package com.gardarel.agency.activity.houses;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.bean.house.HouseAlbumBean;
import com.gardarel.agency.widget.LoopPhotoView;
import com.gardarel.agency.widget.OuterViewPager;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:楼盘相册页面
 */

public class HouseAlbumActivity extends BaseActivity {

    @BindView(R.id.house_album_outer_pager)
    OuterViewPager AlbumOuterPager;
    @BindView(R.id.house_album_type_tab)
    TabLayout AlbumTabLayout;
    @BindView(R.id.house_album_title)
    TextView albumTitle;
    private OuterViewPagerAdapter outerViewPagerAdapter;
    /**
     * Flat index of the photo to open first; defaults to 0.
     */
    private int index;
    /**
     * One entry per run of same-type photos, in list order, shared with the pager adapter.
     */
    private List<AlbumTypeBean> albumTypeList;

    @Override
    public void initPresenter() {

    }

    @Override
    protected void getData() {

    }


    @Override
    protected void init() {
        index = getIntent().getIntExtra("index", 0);
        // The extra must be present and non-empty, because getAlbumTypeList reads its first item.
        List<HouseAlbumBean> albumBeanList = (ArrayList<HouseAlbumBean>) getIntent().getSerializableExtra("albumBeanList");
        albumTypeList = getAlbumTypeList(albumBeanList);
        for (int i = 0; i < albumTypeList.size(); i++) {
            AlbumTypeBean mBean = albumTypeList.get(i);
            // Each tab is labelled with the type and its photo count in parentheses.
            AlbumTabLayout.addTab(AlbumTabLayout.newTab().setText(mBean.getType() + "(" + mBean.getTotal() + ")"));
        }
        // index is the tapped photo's position in the whole list (DetailsCarouselView): open the
        // tab whose run holds it, at that photo.
        int tab = 0;
        // Runs start in ascending order, so the last run whose start is at or below index wins.
        // With runs starting at 0, 5 and 12, index 7 gives tab 1.
        for (int i = 0; i < albumTypeList.size(); i++) {
            if (index >= albumTypeList.get(i).getStartIndex()) {
                tab = i;
            }
        }
        AlbumTypeBean startBean = albumTypeList.get(tab);
        // curIndex is 1-based and clamped to the run's last photo. For a run starting at 5 with 6
        // photos, index 7 gives min(2, 5) + 1 = 3.
        startBean.setCurIndex(Math.min(index - startBean.getStartIndex(), startBean.getTotal() - 1) + 1);
        outerViewPagerAdapter = new OuterViewPagerAdapter(albumTypeList);
        AlbumOuterPager.setAdapter(outerViewPagerAdapter);
        // The opening page is set without animation, and its tab is selected explicitly so the
        // strip matches the pager.
        AlbumOuterPager.setCurrentItem(tab, false);
        TabLayout.Tab startTab = AlbumTabLayout.getTabAt(tab);
        if (startTab != null) {
            startTab.select();
        }
        // Set after curIndex is updated, so the header names the starting photo, not photo 1.
        albumTitle.setText(outerViewPagerAdapter.getPageTitle(tab));
    }

    @Override
    public void initListener() {
        // Scrollable mode lets many photo types fit in the strip.
        AlbumTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Keeps the tab indicator in step when the user swipes pages.
        AlbumOuterPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(AlbumTabLayout));
        AlbumTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final int position = tab.getPosition();
                AlbumOuterPager.setCurrentItem(position, false);
                // On a tab change, the title is rebuilt from that group's stored curIndex.
                albumTitle.setText(outerViewPagerAdapter.getPageTitle(position));
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick({R.id.house_photos_back})
    public void onClick() {
        finish();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_house_album;
    }


    /**
     * Splits the list into runs of consecutive equal attType values. Types A,A,B,B,B,C give A
     * (total 2, start 0), B (3, 2) and C (1, 5). Each run's data is a subList view of the input
     * list, not a copy. A type that appears again later in the list becomes a separate run. At
     * least one item is required.
     */
    public static List<AlbumTypeBean> getAlbumTypeList(List<HouseAlbumBean> mList) {
        List<AlbumTypeBean> albumTypeList = new ArrayList<>();
        String preType = mList.get(0).getAttType();
        int preCount = 0;
        for (int i = 0; i < mList.size(); i++) {
            String nowType = mList.get(i).getAttType();
            // A new type closes the previous run: its total is i - preCount, and its range is
            // [preCount, i).
            if (!preType.equals(nowType)) {
                AlbumTypeBean mBean = new AlbumTypeBean(preType, i - preCount, preCount);
                mBean.setData(mList.subList(preCount, i));
                albumTypeList.add(mBean);
                preCount = i;
                preType = nowType;
            }
        }

        // The last run has no following type change to close it inside the loop, so it is added
        // here and ends at the list size.
        AlbumTypeBean mBean = new AlbumTypeBean(preType, mList.size() - preCount, preCount);
        mBean.setData(mList.subList(preCount, mList.size()));
        albumTypeList.add(mBean);

        return albumTypeList;
    }

    /**
     * One photo group: its type label, photo count, offset into the flat list, 1-based photo
     * position shown in the title, and its photos.
     */
    public static class AlbumTypeBean {
        private String type;
        private int total;
        private int startIndex;
        private int curIndex;
        private List<HouseAlbumBean> data;

        public List<HouseAlbumBean> getData() {
            return data;
        }

        public void setData(List<HouseAlbumBean> data) {
            this.data = data;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public int getCurIndex() {
            return curIndex;
        }

        public void setCurIndex(int curIndex) {
            this.curIndex = curIndex;
        }

        public AlbumTypeBean(String type, int total, int startIndex) {
            this.type = type;
            this.total = total;
            this.startIndex = startIndex;
            // A new group starts at its first photo.
            this.curIndex = 1;
        }

    }


    class OuterViewPagerAdapter extends PagerAdapter {

        private List<AlbumTypeBean> tabList;

        public OuterViewPagerAdapter(List<AlbumTypeBean> albumBeanList) {
            tabList = albumBeanList;
        }

        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        /**
         * Builds a LoopPhotoView for the group and lets it rewrite the shared header title
         * whenever it changes photo.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            AlbumTypeBean mBean = tabList.get(position);
            LoopPhotoView view = new LoopPhotoView(mContext);
            view.setPageChangeListener(new LoopPhotoView.OnPageChangeListener() {
                @Override
                public void pageChange(String info) {
                    albumTitle.setText(info);
                }
            });
            view.setPhotoList(mBean);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LoopPhotoView) object);
            // Resets the group's stored position, so a page rebuilt later (and its tab title)
            // counts from photo 1 again.
            tabList.get(position).setCurIndex(1);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Concatenates type, current position and total with no separator before the number;
            // type "X" on photo 3 of 7 gives "X3/7".
            CharSequence title = tabList.get(position).getType() + (tabList.get(position).getCurIndex()) + "/" + tabList.get(position).getTotal();
            return title;
        }

    }
}
