/*
 * A list header showing a swipeable row of promotion cards. getView inflates the header into a
 * ListView with its content hidden. setList builds one CardFragment per HotActivityBean, fills a
 * state pager adapter with them and shows the content, or hides it for an empty list. A tap on a
 * card calls back the IListener through a soft reference.
 */
package com.gardarel.agency.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.home.HotActivityBean;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.DensityUtils;
import com.gardarel.agencylib.widget.SmoothListView.HeaderViewInterface;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Its item type is String, but the header gets its cards through setList, not through the item.
 */
public class HotActivityView extends HeaderViewInterface<String> {
    private RelativeLayout rlContent;
    private CardFragmentPagerAdapter mFragmentCardAdapter;
    private ViewPager mViewPager;
    private FragmentActivity context;
    private IListener mListener;
    /**
     * The Activity is cast to FragmentActivity, because setList needs its support fragment
     * manager.
     */
    public HotActivityView(Activity context, IListener listener) {
        super(context);
        this.context = (FragmentActivity) context;
        this.mListener = listener;
    }

    @Override
    protected void getView(String item, ListView listView) {
        // Inflated with attachToRoot false and then added as a list header; the content stays
        // hidden until setList gets a non-empty list.
        @SuppressLint("InflateParams") View view = mInflate.inflate(R.layout.layout_hot_activity, listView, false);
        mViewPager = (ViewPager) view.findViewById(R.id.m_viewpager);
        rlContent = view.findViewById(R.id.rl_content);
        rlContent.setVisibility(View.GONE);
        listView.addHeaderView(view);
        mViewPager.setPageMargin(DensityUtils.dp2px(context, 0));
    }

    /**
     * Needs getView to have run first so rlContent and mViewPager are set, and list must not be
     * null.
     */
    public void setList(List<HotActivityBean> list){
        if (list.size() == 0) {
            rlContent.setVisibility(View.GONE);
        } else {
            rlContent.setVisibility(View.VISIBLE);

            // Each call makes a new adapter on the activity's fragment manager, with a base
            // elevation of 20, and puts it on the pager, then returns to the first card.
            mFragmentCardAdapter = new CardFragmentPagerAdapter(context.getSupportFragmentManager(),
                    20.0f);
            mFragmentCardAdapter.clear();
            for (HotActivityBean item : list) {
                CardFragment fragment = new CardFragment();
                fragment.setListenerSoftReference(mListener);
                fragment.setHotActivityBean(item);
                mFragmentCardAdapter.addCardFragment(fragment);
            }
            mViewPager.setAdapter(mFragmentCardAdapter);
            mViewPager.setCurrentItem(0);
        }
    }

    public void release() {

    }







    public interface CardAdapter {
        /**
         * Multiplier applied to a card's current elevation to set its maximum elevation.
         */
        int MAX_ELEVATION_FACTOR = 8;

        float getBaseElevation();

        CardView getCardViewAt(int position);

        int getCount();
    }


    /**
     * Keeps its own list of card fragments next to the state adapter, so a card's CardView can be
     * looked up by position.
     */
    public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {

        private List<CardFragment> mFragments;
        private float mBaseElevation;

        public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation) {
            super(fm);
            mFragments = new ArrayList<>();
            mBaseElevation = baseElevation;
        }

        @Override
        public float getBaseElevation() {
            return mBaseElevation;
        }

        @Override
        public CardView getCardViewAt(int position) {
            return mFragments.get(position).getCardView();
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The state adapter can return a fragment restored from saved state instead of the one
            // added, so the list entry is replaced to keep getCardViewAt pointing at the live
            // instance; the position must already exist in the list.
            Object fragment = super.instantiateItem(container, position);
            mFragments.set(position, (CardFragment) fragment);
            return fragment;
        }

        public void addCardFragment(CardFragment fragment) {
            mFragments.add(fragment);
        }

        public void clear() {
            mFragments.clear();
        }
    }

    /**
     * 按页面偏移缩放页面
     */
    public class ShadowTransformer implements ViewPager.PageTransformer {

        /**
         * Smallest scale, given to pages one full page or more from the centre.
         */
        private static final float MIN_SCALE = 0.9f;

        @Override
        public void transformPage(@NonNull View view, float position) {
            // Clamps the offset to the range from -1 to 1, so pages far off screen get the same
            // scale as their neighbours.
            if (position < -1) {     // [-Infinity,-1)
                // This page is way off-screen to the left.
                position = -1;
            } else if (position > 1) { // (1,+Infinity]
                // This page is way off-screen to the right.
                position = 1;
            }
            // Fraction of centering, from 0 to 1: offset -0.5 gives 0.5 and a scale of 0.9 + 0.05
            // = 0.95; offset 0 gives 1.0 and a scale of 1.0; offset 1 gives 0.9.
            float percenttototal = position < 0 ? position + 1f : 1f - position;
            float scaleValue = MIN_SCALE + percenttototal * 0.1f;
            view.setScaleX(scaleValue);
            view.setScaleY(scaleValue);
        }
    }


    /**
     * Static, so the framework can recreate it without an outer instance; its listener and bean
     * are set through setters, not arguments, so a recreated card has neither.
     */
    public static class CardFragment extends Fragment {

        private CardView mCardView;
        /**
         * Held softly, so the card does not keep the listener alive; the click handler checks both
         * the reference and the object it returns for null.
         */
        private SoftReference<IListener> listenerSoftReference;
        private HotActivityBean hotActivityBean;

        public void setListenerSoftReference(IListener listener) {
            this.listenerSoftReference = new SoftReference<IListener>(listener);
        }

        public void setHotActivityBean(HotActivityBean hotActivityBean) {
            this.hotActivityBean = hotActivityBean;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.item_hot_activity_layout, container, false);

            mCardView = (CardView) view.findViewById(R.id.cardView);

            ImageView imgPic = (ImageView) view.findViewById(R.id.img_pic);
            if (hotActivityBean != null) {
                // Loads only the first image of the bean, so the image array must hold at least
                // one entry; with no bean the placeholder layout stays as is.
                ImageUtils.showListRound2(getContext(), hotActivityBean.getImageArray()[0], imgPic, R.drawable.img_220_160);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks do nothing when no listener was set or the referenced listener has
                    // been collected, but the tap is still tracked.
                    IListener listener = listenerSoftReference != null ? listenerSoftReference.get() : null;
                    if (listener != null) {
                        listener.onHotActivityClick(hotActivityBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });
            // With an elevation of 5, for example, the maximum becomes 40.
            mCardView.setMaxCardElevation(mCardView.getCardElevation()
                    * CardAdapter.MAX_ELEVATION_FACTOR);
            return view;
        }

        public CardView getCardView() {
            return mCardView;
        }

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


    /**
     * Receives the bean of the tapped card.
     */
    public interface IListener{
        void onHotActivityClick(HotActivityBean activityBean);
    }

}
