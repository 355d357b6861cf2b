/*
 * Displays a swipeable carousel of house layout images, passed in as a list through the intent,
 * with a scrollable text panel describing the layout currently shown. init loads the list and the
 * starting index and fills the carousel. getData jumps to the starting page and writes its text,
 * so it needs init to have run first. A page-change listener then keeps the text in step with
 * swiping, and the back button closes the screen.
 */
package com.gardarel.agency.activity.houses;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.bean.house.HouseLayoutBean;
import com.gardarel.agency.widget.LayoutCarouselView;
import com.gardarel.agencylib.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class HouseLayoutActivity extends BaseActivity {
    @BindView(R.id.house_layout_viewpage)
    LayoutCarouselView houseLayoutViewpage;
    @BindView(R.id.house_layout_page_tv)
    TextView houseLayoutPageTv;
    /**
     * Its order matches the carousel pages, so a page position is used directly as an index into
     * this list.
     */
    List<HouseLayoutBean> layoutBeanList;
    private int index;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_house_layout;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void init() {
        // Defaults to the first page when the caller sends no index.
        index = getIntent().getIntExtra("index", 0);
        layoutBeanList = (ArrayList<HouseLayoutBean>) getIntent().getSerializableExtra("layoutBeanList");

        //户型详情文本可滚动
        houseLayoutPageTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        houseLayoutViewpage.initPicList(layoutBeanList);
    }

    @Override
    protected void getData() {
        // The text is also set directly, because selecting the page that is already current does
        // not call onPageSelected.
        houseLayoutViewpage.getViewpager().setCurrentItem(index);
        setHouseTypeDetail(index);
    }

    @Override
    public void initListener() {
        super.initListener();
        houseLayoutViewpage.getViewpager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the newly selected page matters here; scroll offsets and scroll state are
                // ignored.
                setHouseTypeDetail(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick({R.id.house_type_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.house_type_back:
                //返回
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setHouseTypeDetail(int position) {
        // position must be a valid index into layoutBeanList; the list comes from the intent and
        // its size is not checked here.
        HouseLayoutBean houseLayoutBean = layoutBeanList.get(position);
        String stockMeaning = "";
        // Every missing field is shown as 暂无, so each of the seven lines always has a value.
        if (TextUtils.isEmpty(houseLayoutBean.getStockMeaning())) {
            stockMeaning = "暂无";
        } else {
            stockMeaning = houseLayoutBean.getStockMeaning();
        }
        String houseTypeNameStr = houseLayoutBean.getHouseTypeName();
        if (CommonUtils.isEmpty(houseTypeNameStr)) {
            houseTypeNameStr = "暂无";
        }
        String decorateTypecd = houseLayoutBean.getDecorateTypecd();
        if (CommonUtils.isEmpty(decorateTypecd)) {
            decorateTypecd = "暂无";
        }

        String ladderType = houseLayoutBean.getLadderType();
        if (CommonUtils.isEmpty(ladderType)) {
            ladderType = "暂无";
        }

        String buildArea = houseLayoutBean.getBuildArea();
        if (CommonUtils.isEmpty(buildArea)) {
            buildArea = "暂无";
        } else {
            // The area gets the m² unit only when present: 89 becomes 89m², while an empty value
            // stays 暂无.
            buildArea = buildArea + "m²";
        }

        String houseTypedesc = houseLayoutBean.getHouseTypedesc();
        if (CommonUtils.isEmpty(houseTypedesc)) {
            houseTypedesc = "暂无";
        }

        String houseType = houseLayoutBean.getHouseType();
        if (CommonUtils.isEmpty(houseType)) {
            houseType = "暂无";
        }

        // Writes one line per field as label then value; the text view scrolls when this is taller
        // than the view.
        houseLayoutPageTv.setText("户型名称：" + houseTypeNameStr + "\n户型：" + houseType + "\n装修情况：" + decorateTypecd + "\n梯户情况：" + ladderType + "\n建筑面积：" + buildArea + "\n户型余量：" + stockMeaning + "\n户型品鉴：" + houseTypedesc);

    }
}
