/*
 * Builds the "more" panel of a house search, where each filter is a grid of options filled from a
 * named option list and the commercial flag picks which grids are shown and loaded. newInstance
 * packs the flag and an earlier search result into the arguments, init reads them and toggles the
 * sections, and getData asks the presenter for each list by name. showItem, the FilterView
 * callback, gets each list with its name and hands it to one show method, which rebuilds that
 * grid's adapter, restores the earlier choice unless resetting, and posts a FilterEvent on the
 * shared RxBus at load and on every tap. A FilterResetEvent makes it fetch the lists again with a
 * reset flag, and onDestroy detaches the presenter and drops that subscription.
 */
package com.gardarel.agency.fragment;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.adapter.FilterAdapter;
import com.gardarel.agency.bean.house.FilterBean;
import com.gardarel.agency.bean.house.SearchResultBean;
import com.gardarel.agency.event.FilterEvent;
import com.gardarel.agency.event.FilterResetEvent;
import com.gardarel.agency.module.Constant;
import com.gardarel.agency.presenter.houses.FilterPtr;
import com.gardarel.agency.view.houses.FilterView;
import com.gardarel.agency.widget.FilterDialog;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.widget.AutoSizeGridView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 搜索-更多
 */

public class NewFilterMoreFragment extends BaseFragment implements FilterView {
    /**
     * Key for the commercial flag in the arguments Bundle; newInstance writes it and init reads it
     * back.
     */
    public static String IS_BUSINESS = "is_business";
    @BindView(R.id.gvTenement)
    AutoSizeGridView mGvPropertyType;
    @BindView(R.id.gvArea)
    AutoSizeGridView mGvHouseType;
    @BindView(R.id.gvOwnerType)
    AutoSizeGridView mGvOwnerType;
    @BindView(R.id.gvDecoration)
    AutoSizeGridView mGvDecoration;
    @BindView(R.id.gvDistance)
    AutoSizeGridView mGvDistance;
    @BindView(R.id.gvOrientation)
    AutoSizeGridView mGvOrientation;
    @BindView(R.id.gvSpecial)
    AutoSizeGridView mGvSpecial;
    @BindView(R.id.gvActivityLabel)
    AutoSizeGridView mGvActivityLabel;
    @BindView(R.id.ll_house_type)
    LinearLayout mLlHouseType;
    @BindView(R.id.ll_owner)
    LinearLayout mLlOwner;
    @BindView(R.id.ll_decoration)
    LinearLayout mLlDecoration;
    @BindView(R.id.ll_distance)
    LinearLayout mLlDistance;
    @BindView(R.id.ll_orientation)
    LinearLayout mLlOrientation;
    @BindView(R.id.ll_activity_label)
    LinearLayout mLlActivityLabel;
    /**
     * One adapter per grid, replaced each time its list arrives, so the click handlers read the
     * newest data through these fields rather than a captured copy.
     */
    private FilterAdapter mPropertyTypeAdapter;
    private FilterAdapter mHouseTypeAdapter;
    private FilterAdapter mOwnerTypeAdapter;
    private FilterAdapter mDecorationAdapter;
    private FilterAdapter mDistanceAdapter;
    private FilterAdapter mOrientationAdapter;
    private FilterAdapter mSpecialAdapter;
    private FilterAdapter mActivityLabelAdapter;
    private FilterPtr mPresenter;
    private boolean isBusiness;//查看更多的是否是商用的，不是，就是住宅的。
    /**
     * Earlier search state used to pre-select options; when it is empty, each grid starts from its
     * default choice.
     */
    private SearchResultBean searchResultBean;
    /**
     * Kept so onDestroy can end the reset-event subscription made in initEvent.
     */
    private Subscription mSub;


    /**
     * @param isBusiness       是否是商用房的搜索
     * @param searchResultBean 需要回显的数据
     */
    public static NewFilterMoreFragment newInstance(boolean isBusiness, SearchResultBean searchResultBean) {
        // The flag and the earlier result travel in the arguments Bundle, so they are still there
        // when Android re-creates the fragment; the result is stored as a Serializable under
        // FilterDialog's key.
        Bundle args = new Bundle();
        args.putBoolean(IS_BUSINESS, isBusiness);
        args.putSerializable(FilterDialog.DATA, searchResultBean);
        NewFilterMoreFragment frag = new NewFilterMoreFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_filter_more;
    }


    @Override
    public void initPresenter() {
        // attachView links this fragment to the presenter, so the requests made in getData and on
        // reset can come back through showItem.
        mPresenter = new FilterPtr(mActivity, getHelper());
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        // Relies on arguments set the way newInstance sets them; a missing flag defaults to false,
        // which means the residential layout.
        isBusiness = getArguments().getBoolean(IS_BUSINESS, false);
        searchResultBean = (SearchResultBean) getArguments().getSerializable(FilterDialog.DATA);
        // Commercial shows house type, owner, decoration and orientation and hides distance and
        // activity label; residential does the reverse. The property-type and special grids are
        // never hidden here.
        mLlHouseType.setVisibility(isBusiness ? View.VISIBLE : View.GONE);
        mLlOwner.setVisibility(isBusiness ? View.VISIBLE : View.GONE);
        mLlDecoration.setVisibility(isBusiness ? View.VISIBLE : View.GONE);
        mLlOrientation.setVisibility(isBusiness ? View.VISIBLE : View.GONE);
        mLlDistance.setVisibility(isBusiness ? View.GONE : View.VISIBLE);
        mLlActivityLabel.setVisibility(isBusiness ? View.GONE : View.VISIBLE);

    }

    @Override
    protected void getData() {
        //获取物业类型数据
        mPresenter.getFlexList("Project_propertyType");
        // Each name asked for here must have a case in showItem or its list is dropped. Commercial
        // asks for Project_sb_tag and residential for Project_tag, and both fill the same special
        // grid.
        if (isBusiness) {//商用的
            mPresenter.getFlexList("Project_houseType");
            mPresenter.getFlexList("build_owner_type");
            mPresenter.getFlexList("build_sb_decoration");
            mPresenter.getFlexList(Constant.ORIENTATION);
            mPresenter.getFlexList("Project_sb_tag");
        } else {
            mPresenter.getFlexList("Project_distance");
            mPresenter.getFlexList("Project_hd_tag");
            mPresenter.getFlexList("Project_tag");
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Repeats getData's requests with an extra true flag, so the two lists of names must stay
        // the same; the show methods pick default choices when isReset is true.
        mSub = RxBusUtils.getDefault().toObserverable(FilterResetEvent.class).subscribe(new Action1<FilterResetEvent>() {
            @Override
            public void call(FilterResetEvent filterResetEvent) {
                mPresenter.getFlexList("Project_propertyType", true);
                if (isBusiness) {//商用的
                    mPresenter.getFlexList("Project_houseType", true);
                    mPresenter.getFlexList("build_owner_type", true);
                    mPresenter.getFlexList("build_sb_decoration", true);
                    mPresenter.getFlexList(Constant.ORIENTATION, true);
                    mPresenter.getFlexList("Project_sb_tag", true);
                } else {
                    mPresenter.getFlexList("Project_distance", true);
                    mPresenter.getFlexList("Project_hd_tag", true);
                    mPresenter.getFlexList("Project_tag", true);
                }
            }
        });
    }

    @Override
    public void showItem(List<FilterBean> items, String flex, boolean isReset) {
        // Picks the grid by list name; a name with no case is ignored, and both tag lists go to
        // showSpecial.
        switch (flex) {
            case "Project_hd_tag":
                showActivityLabel(items, isReset);
                break;
            case "build_owner_type":
                showOwnerType(items, isReset);
                break;
            case "build_sb_decoration":
                showDecoration(items, isReset);
                break;
            case "Project_distance":
                showDistance(items, isReset);
                break;
            case "Project_houseType":
                showHouseType(items, isReset);
                break;
            case Constant.ORIENTATION:
                showOrientation(items, isReset);
                break;
            case "Project_sb_tag":
            case "Project_tag":
                showSpecial(items, isReset);
                break;
            case "Project_propertyType":
                showPropertyType(items, isReset);
                break;
        }
    }

    /**
     * Single-choice grid. With an earlier result and no reset, it checks each item whose flex
     * value equals the saved property type and posts that saved value even if none matched;
     * otherwise it checks position 0. Example: values A, B, C with saved B check index 1 and post
     * B.
     */
    private void showPropertyType(List<FilterBean> propertyTypeBeans, boolean isReset) {
        mPropertyTypeAdapter = new FilterAdapter(mActivity, propertyTypeBeans);
        mGvPropertyType.setAdapter(mPropertyTypeAdapter);
        mGvPropertyType.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        if (CommonUtils.isNotEmpty(searchResultBean) && !isReset) {
            String filter_property_type = searchResultBean.getFilter_property_type();//默认选中的
            for (int i = 0; i < propertyTypeBeans.size(); i++) {
                if (propertyTypeBeans.get(i).getFlexValue().equals(filter_property_type)) {
                    mGvPropertyType.setItemChecked(i, true);
                }
            }
            // Posting at load puts the restored value on the bus before any tap, so the search
            // sees it without user input.
            RxBusUtils.getDefault().post(new FilterEvent("filter_property_type", filter_property_type));
        } else {
            mGvPropertyType.setItemChecked(0, true);
        }
        mGvPropertyType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CommonUtils.isNotEmpty(mPropertyTypeAdapter)) {
                    // Uses the grid's checked position, not the tapped position; AbsListView
                    // updates its choice state before it calls onItemClick, so this is the item
                    // just tapped.
                    FilterBean filterBean = mPropertyTypeAdapter.getData().get(mGvPropertyType.getCheckedItemPosition());
                    RxBusUtils.getDefault().post(new FilterEvent("filter_property_type", filterBean.getFlexValue()));
                }
                // Reports the tap to the analytics tracking helper, after the filter event has
                // been posted.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Same pattern as showPropertyType, for house type, under the key filter_house_type.
     */
    private void showHouseType(List<FilterBean> filterBeans, boolean isReset) {
        mHouseTypeAdapter = new FilterAdapter(mActivity, filterBeans);
        mGvHouseType.setAdapter(mHouseTypeAdapter);
        mGvHouseType.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        if (CommonUtils.isNotEmpty(searchResultBean) && !isReset) {
            String filter_house_type = searchResultBean.getFilter_house_type();//默认选中的
            for (int i = 0; i < filterBeans.size(); i++) {
                if (filterBeans.get(i).getFlexValue().equals(filter_house_type)) {
                    mGvHouseType.setItemChecked(i, true);
                }
            }
            RxBusUtils.getDefault().post(new FilterEvent("filter_house_type", filter_house_type));
        } else {
            mGvHouseType.setItemChecked(0, true);
        }
        mGvHouseType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CommonUtils.isNotEmpty(mHouseTypeAdapter)) {
                    FilterBean filterBean = mHouseTypeAdapter.getData().get(mGvHouseType.getCheckedItemPosition());
                    RxBusUtils.getDefault().post(new FilterEvent("filter_house_type", filterBean.getFlexValue()));
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Same pattern as showPropertyType, for owner type, under the key filter_owner_type.
     */
    private void showOwnerType(List<FilterBean> filterBeans, boolean isReset) {
        mOwnerTypeAdapter = new FilterAdapter(mActivity, filterBeans);
        mGvOwnerType.setAdapter(mOwnerTypeAdapter);
        mGvOwnerType.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        if (CommonUtils.isNotEmpty(searchResultBean) && !isReset) {
            String filter_owner_type = searchResultBean.getFilter_owner_type();//默认选中的
            for (int i = 0; i < filterBeans.size(); i++) {
                if (filterBeans.get(i).getFlexValue().equals(filter_owner_type)) {
                    mGvOwnerType.setItemChecked(i, true);
                }
            }
            RxBusUtils.getDefault().post(new FilterEvent("filter_owner_type", filter_owner_type));
        } else {
            mGvOwnerType.setItemChecked(0, true);
        }
        mGvOwnerType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CommonUtils.isNotEmpty(mOwnerTypeAdapter)) {
                    FilterBean filterBean = mOwnerTypeAdapter.getData().get(mGvOwnerType.getCheckedItemPosition());
                    RxBusUtils.getDefault().post(new FilterEvent("filter_owner_type", filterBean.getFlexValue()));
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Same pattern as showPropertyType, for decoration, under the key filter_decoration.
     */
    private void showDecoration(List<FilterBean> filterBeans, boolean isReset) {
        mDecorationAdapter = new FilterAdapter(mActivity, filterBeans);
        mGvDecoration.setAdapter(mDecorationAdapter);
        mGvDecoration.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        if (CommonUtils.isNotEmpty(searchResultBean) && !isReset) {
            String filter_decoration = searchResultBean.getFilter_decoration();//默认选中的
            for (int i = 0; i < filterBeans.size(); i++) {
                if (filterBeans.get(i).getFlexValue().equals(filter_decoration)) {
                    mGvDecoration.setItemChecked(i, true);
                }
            }
            RxBusUtils.getDefault().post(new FilterEvent("filter_decoration", filter_decoration));
        } else {
            mGvDecoration.setItemChecked(0, true);
        }
        mGvDecoration.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CommonUtils.isNotEmpty(mDecorationAdapter)) {
                    FilterBean filterBean = mDecorationAdapter.getData().get(mGvDecoration.getCheckedItemPosition());
                    RxBusUtils.getDefault().post(new FilterEvent("filter_decoration", filterBean.getFlexValue()));
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Same pattern as showPropertyType, for distance, under the key filter_distance; here the
     * choice mode is set before the adapter.
     */
    private void showDistance(List<FilterBean> filterBeans, boolean isReset) {
        mDistanceAdapter = new FilterAdapter(mActivity, filterBeans);
        mGvDistance.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mGvDistance.setAdapter(mDistanceAdapter);
        if (CommonUtils.isNotEmpty(searchResultBean) && !isReset) {
            String filter_distance = searchResultBean.getFilter_distance();//默认选中的
            for (int i = 0; i < filterBeans.size(); i++) {
                if (filterBeans.get(i).getFlexValue().equals(filter_distance)) {
                    mGvDistance.setItemChecked(i, true);
                }
            }
            RxBusUtils.getDefault().post(new FilterEvent("filter_distance", filter_distance));
        } else {
            mGvDistance.setItemChecked(0, true);
        }
        mGvDistance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CommonUtils.isNotEmpty(mDistanceAdapter)) {
                    FilterBean filterBean = mDistanceAdapter.getData().get(mGvDistance.getCheckedItemPosition());
                    RxBusUtils.getDefault().post(new FilterEvent("filter_distance", filterBean.getFlexValue()));
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Same pattern as showPropertyType, for orientation, under the key filter_orientation.
     */
    private void showOrientation(List<FilterBean> filterBeans, boolean isReset) {
        mOrientationAdapter = new FilterAdapter(mActivity, filterBeans);
        mGvOrientation.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mGvOrientation.setAdapter(mOrientationAdapter);
        if (CommonUtils.isNotEmpty(searchResultBean) && !isReset) {
            String filter_orientation = searchResultBean.getFilter_orientation();//默认选中的
            for (int i = 0; i < filterBeans.size(); i++) {
                if (filterBeans.get(i).getFlexValue().equals(filter_orientation)) {
                    mGvOrientation.setItemChecked(i, true);
                }
            }
            RxBusUtils.getDefault().post(new FilterEvent("filter_orientation", filter_orientation));
        } else {
            mGvOrientation.setItemChecked(0, true);
        }
        mGvOrientation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CommonUtils.isNotEmpty(mOrientationAdapter)) {
                    FilterBean filterBean = mOrientationAdapter.getData().get(mGvOrientation.getCheckedItemPosition());
                    RxBusUtils.getDefault().post(new FilterEvent("filter_orientation", filterBean.getFlexValue()));
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Same pattern as showPropertyType, for activity label, under the key filter_activity_label.
     */
    private void showActivityLabel(List<FilterBean> filterBeans, boolean isReset) {
        mActivityLabelAdapter = new FilterAdapter(mActivity, filterBeans);
        mGvActivityLabel.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mGvActivityLabel.setAdapter(mActivityLabelAdapter);
        if (CommonUtils.isNotEmpty(searchResultBean) && !isReset) {
            String filter_activity_label = searchResultBean.getFilter_activity_label();//默认选中的
            for (int i = 0; i < filterBeans.size(); i++) {
                if (filterBeans.get(i).getFlexValue().equals(filter_activity_label)) {
                    mGvActivityLabel.setItemChecked(i, true);
                }
            }
            RxBusUtils.getDefault().post(new FilterEvent("filter_activity_label", filter_activity_label));
        } else {
            mGvActivityLabel.setItemChecked(0, true);
        }
        mGvActivityLabel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (CommonUtils.isNotEmpty(mActivityLabelAdapter)) {
                    FilterBean filterBean = mActivityLabelAdapter.getData().get(mGvActivityLabel.getCheckedItemPosition());
                    RxBusUtils.getDefault().post(new FilterEvent("filter_activity_label", filterBean.getFlexValue()));
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Multi-choice grid for tags, posted under filter_tag. The restore splits the saved tag string
     * on ';' and checks each item that matches any part, so "x;y" checks the items valued x and y.
     * On reset, or with no earlier result, it clears all checks and posts nothing.
     */
    private void showSpecial(List<FilterBean> filterBeans, boolean isReset) {
        if (CommonUtils.isNotEmpty(filterBeans)) {
            // Drops the list's first entry before display; the list passed in is changed in place,
            // so positions in the grid are one lower than in the list delivered.
            filterBeans.remove(0);
        }
        mSpecialAdapter = new FilterAdapter(mActivity, filterBeans);
        mGvSpecial.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        mGvSpecial.setAdapter(mSpecialAdapter);
        if (CommonUtils.isNotEmpty(searchResultBean) && !isReset) {
            String filter_tag = searchResultBean.getFilter_tag();//默认选中的
            String[] tag = filter_tag.split(";");
            for (int i = 0; i < filterBeans.size(); i++) {
                for (int j = 0; j < tag.length; j++) {
                    if (filterBeans.get(i).getFlexValue().equals(tag[j])) {
                        mGvSpecial.setItemChecked(i, true);
                    }
                }
            }
            // Posts the saved string as it was, not one rebuilt from the items that matched.
            RxBusUtils.getDefault().post(new FilterEvent("filter_tag", filter_tag));
        } else {
            mGvSpecial.clearChoices();
        }
        mGvSpecial.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds the whole tag string from every checked position on each tap, with a
                // ';' after each value. For example, checked positions 0 and 2 over x, y, z give
                // "x;z;". With nothing checked the string is empty.
                StringBuilder tags = new StringBuilder();
                if (CommonUtils.isNotEmpty(mSpecialAdapter)) {
                    List data = mSpecialAdapter.getData();
                    SparseBooleanArray checkedItem = mGvSpecial.getCheckedItemPositions();
                    for (int i = 0; i < data.size(); i++) {
                        if (checkedItem.get(i)) {//被选中
                            tags.append(((FilterBean) data.get(i)).getFlexValue()).append(";");
                        }
                    }
                    RxBusUtils.getDefault().post(new FilterEvent("filter_tag", tags.toString()));
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reset subscription is ended here as well, so a later reset event cannot drive the
        // presenter after it has been detached.
        mPresenter.detachView();
        // The null check covers a fragment destroyed before initEvent subscribed.
        if (mSub != null && !mSub.isUnsubscribed()) {
            mSub.unsubscribe();
        }
    }

}
