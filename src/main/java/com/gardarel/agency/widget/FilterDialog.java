/*
 * A filter panel that slides in from the right as a dialog, with four tab pages (area, price,
 * layout type or acreage, and more) that share one SearchResultBean. The bean is restored from
 * shared preferences when the view is built, and each page reports a choice by posting a
 * FilterEvent on the Rx bus. A subscription here copies each event's value into the matching bean
 * field. Confirm hands the bean to the registered listener and saves it back under the same
 * preference key. Reset swaps in an empty bean and broadcasts a FilterResetEvent, and the
 * subscription is dropped when the view is destroyed.
 */
package com.gardarel.agency.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.house.SearchResultBean;
import com.gardarel.agency.dao.DatabaseHelper;
import com.gardarel.agency.event.FilterEvent;
import com.gardarel.agency.event.FilterResetEvent;
import com.gardarel.agency.fragment.NewFilterAcreageFragment;
import com.gardarel.agency.fragment.NewFilterAreaFragment;
import com.gardarel.agency.fragment.NewFilterMoreFragment;
import com.gardarel.agency.fragment.NewFilterPriceFragment;
import com.gardarel.agency.fragment.NewFilterTypeFragment;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.google.android.material.tabs.TabLayout;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import rx.Subscription;
import rx.functions.Action1;

/**
 * A DialogFragment, so it is shown through a FragmentManager, and its page fragments live in its
 * child fragment manager.
 */
public class FilterDialog extends DialogFragment{
    /**
     * Argument key for the dialog variant; onCreateView reads it and falls back to TYPE_NORMAL
     * when it is absent.
     */
    public static String TYPE = "type";
    public static String DATA = "data";

    /**
     * TYPE_NORMAL gives the layout-type third tab; any other value, such as TYPE_RENT or
     * TYPE_SELL, gives the acreage tab and is also passed to the price and more pages.
     */
    public static String TYPE_NORMAL = "type_normal";
    public static String TYPE_RENT = "type_rent";
    public static String TYPE_SELL = "type_sell";

    private String type;
    private TextView mTvCancel;
    private TabLayout mTab;
    private ViewPager mViewPager;
    private String TAG = "FilterDialog";
    /**
     * Every page fragment gets this same instance by reference, and the FilterEvent subscription
     * writes into it, so page choices gather here until confirm.
     */
    private SearchResultBean mSearchResultBean; //最终筛选的结果
    private DatabaseHelper databaseHelper = null;
    /**
     * Bus subscription opened in initEvent and closed in onDestroyView; without the unsubscribe,
     * events would keep writing into a bean of a destroyed view.
     */
    private Subscription mSub;

    /**
     * Stores the variant in the arguments, so it is restored with the fragment instead of being
     * held only in a field.
     */
    public static FilterDialog newInstance(String type){
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        FilterDialog fragment = new FilterDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title and uses a transparent background, so only the inflated layout shows,
        // pinned to the right edge with the slide animation style.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.RIGHT);
        window.setWindowAnimations(R.style.filter_dialog_anim);
        View view = inflater.inflate(R.layout.item_dialog_filter, container);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTab = (TabLayout) view.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        Button btnReset = (Button) view.findViewById(R.id.btnReset); //重置
        Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm); //完成
        // Must run before the adapter is built below, because the pages are created with
        // mSearchResultBean and need the restored or fresh bean, not null.
        initEvent();
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the dialog's field gets a new empty bean; the pages are told to clear their
                // own selections through the posted FilterResetEvent.
                mSearchResultBean = new SearchResultBean();
                RxBusUtils.getDefault().post(new FilterResetEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //完成筛选
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is delivered and persisted only when a listener is set; either way the
                // dialog closes, so without a listener the choices are not saved.
                if (CommonUtils.isNotEmpty(listener)){
                    listener.searchResult(mSearchResultBean);
                    SPUtils.setObjectValue("filter_data", mSearchResultBean);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Assigned before the adapter is constructed, because FilterAdapter's title array reads
        // type in its field initializer and would fail on null.
        type = getArguments().getString(TYPE, TYPE_NORMAL);
        FilterAdapter adapter = new FilterAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // There are four pages, so a limit of 3 keeps every page alive from any position, and
        // their selections and subscriptions survive swiping.
        mViewPager.setOffscreenPageLimit(3);
        mTab.setupWithViewPager(mViewPager);

        return view;
    }

    /**
     * Loads the last confirmed filter, or an empty bean when nothing was saved, and then starts
     * listening for selections from the pages.
     */
    private void initEvent() {
        mSearchResultBean = (SearchResultBean) SPUtils.getObjectValue("filter_data");
        if (mSearchResultBean == null){
            mSearchResultBean =  new SearchResultBean();
        }
        mSub = RxBusUtils.getDefault().toObserverable(FilterEvent.class).subscribe(new Action1<FilterEvent>() {
            @Override
            public void call(FilterEvent filterEvent) {

                // Each event type names one bean field to overwrite with the event's value; a type
                // that matches no case is ignored, and a later event of the same type replaces the
                // earlier value.
                switch (filterEvent.getType()){
                    case "filter_area":
                        mSearchResultBean.setFilter_area(filterEvent.getValue());
                        mSearchResultBean.setFilter_area_id(filterEvent.getValueId());
                        break;
                    case "filter_region":
                        mSearchResultBean.setFilter_region(filterEvent.getValue());
                        break;
                    case "filter_business_area":
                        mSearchResultBean.setFilter_business_area(filterEvent.getValue());
                        break;
                    // For a subway line, the event's value goes into the line id field and its
                    // valueId into the line code field, unlike the area case, where valueId fills
                    // the id field.
                    case "filter_subway_line":
                        mSearchResultBean.setFilter_subway_line_id(filterEvent.getValue());
                        mSearchResultBean.setFilter_subway_line_code(filterEvent.getValueId());
                        break;
                    case "filter_subway_station":
                        mSearchResultBean.setFilter_subway_station_id(filterEvent.getValue());
                        break;
                    case "filter_distance":
                        mSearchResultBean.setFilter_distance(filterEvent.getValue());
                        break;
                    case "filter_total":
                        mSearchResultBean.setFilter_total(filterEvent.getValue());
                        break;
                    case "filter_average":
                        mSearchResultBean.setFilter_average(filterEvent.getValue());
                        break;
                    case "filter_house_type":
                        mSearchResultBean.setFilter_house_type(filterEvent.getValue());
                        break;
                    case "filter_property_type":
                        mSearchResultBean.setFilter_property_type(filterEvent.getValue());
                        break;
                    case "filter_decoration":
                        mSearchResultBean.setFilter_decoration(filterEvent.getValue());
                        break;
                    case "filter_orientation":
                        mSearchResultBean.setFilter_orientation(filterEvent.getValue());
                        break;
                    case "filter_owner_type":
                        mSearchResultBean.setFilter_owner_type(filterEvent.getValue());
                        break;
                    case "filter_tag":
                        mSearchResultBean.setFilter_tag(filterEvent.getValue());
                        break;
                    case "filter_activity_label":  //房源标签
                        mSearchResultBean.setFilter_activity_label(filterEvent.getValue());
                        break;
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window after super.onStart, to one pixel less than the screen width and the
        // full height.
        int width = CommonUtils.getScreenWidth(getContext());
        getDialog().getWindow().setLayout(width-1, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroyView() {
        if (mSub != null && !mSub.isUnsubscribed()) {
            mSub.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Builds the four pages on first request and caches each one in a field, so repeated getItem
     * calls return the same instance.
     */
    public class FilterAdapter extends FragmentPagerAdapter{
        /**
         * Four titles, one per page; the third depends on type, so it always agrees with the
         * fragment chosen for position 2 in getItem.
         */
        String[] title = {getString(R.string.filter_title_area), getString(R.string.filter_title_price), !type.equals(TYPE_NORMAL)?getString(R.string.filter_title_more_area): getString(R.string.filter_title_house_type), getString(R.string.filter_title_more)};
        NewFilterAreaFragment areaFg;
        NewFilterPriceFragment priceFg;
        NewFilterTypeFragment typeFg;
        NewFilterAcreageFragment acreageFg;
        NewFilterMoreFragment moreFg;

        public FilterAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Positions 0 to 3 match the title array; any other position returns null.
            switch (position){
                case 0:
                    if (areaFg == null){
                        areaFg = NewFilterAreaFragment.newInstance(mSearchResultBean);
                    }
                    fragment = areaFg;
                    break;
                case 1:
                    if (priceFg == null){
                        priceFg = NewFilterPriceFragment.newInstance(type, mSearchResultBean);
                    }
                    fragment = priceFg;

                    break;
                case 2:
                    // Normal mode shows the layout-type page; rent and sell modes show the acreage
                    // page in the same slot.
                    if (type.equals(TYPE_NORMAL)){
                        if (typeFg == null){//户型
                            typeFg = NewFilterTypeFragment.newInstance(mSearchResultBean);
                        }
                        fragment = typeFg;
                    }else{
                        if (acreageFg == null){//面积
                            acreageFg = NewFilterAcreageFragment.newInstance(mSearchResultBean);
                        }
                        fragment = acreageFg;
                    }

                    break;
                case 3:
                    if (moreFg == null){
                        // The boolean is true for rent or sell and false for normal, and the page
                        // gets the same shared bean as the others.
                        moreFg = NewFilterMoreFragment.newInstance(!type.equals(TYPE_NORMAL), mSearchResultBean);
                    }
                    fragment = moreFg;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }

    /**
     * Creates the ORMLite helper lazily on the first call and returns the cached helper on every
     * call after that.
     */
    public DatabaseHelper getHelper(Context context) {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Callback that receives the shared bean when the user confirms.
     */
    public interface OnSearchResultListener{
        public void searchResult(SearchResultBean bean);
    }

    public OnSearchResultListener listener;

    public void setOnSearchResultListener(OnSearchResultListener listener) {
        this.listener = listener;
    }


    /**
     * This and the lifecycle overrides below call super first and then report the same event to
     * the analytics tracking helper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
