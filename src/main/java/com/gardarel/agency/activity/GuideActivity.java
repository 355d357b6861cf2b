/*
 * Shows a full-screen, swipeable run of guide images with a row of dot indicators. On the last
 * page it swaps the dots for a button that opens the login screen or the main screen, depending on
 * whether a login token is stored. init builds exactly one dot and one page per entry in guidePic,
 * so the dot count, page count and array length stay equal. The page-change listener relies on
 * that equality to keep the enabled dot in step with the selected page. splashLl and
 * guideViewpager must already be bound when init and initListener run, since both use them
 * directly.
 */
package com.gardarel.agency.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.my.LoginActivity;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.DensityUtils;
import com.gardarel.agencylib.utils.SPUtils;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {


    @BindView(R.id.guide_viewpager)
    ViewPager guideViewpager;
    @BindView(R.id.splash_ll)
    LinearLayout splashLl;
    @BindView(R.id.splash_btn_go)
    Button splashBtnGo;

    private ArrayList<View> list = new ArrayList<>();

    /**
     * The number of entries here fixes the number of pages and dots, and its last index marks the
     * page that shows the button.
     */
    private int[] guidePic = {R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03, R.drawable.guide_04};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window calls come before super.onCreate so they take effect before any content view
        // is set; requestWindowFeature throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void init() {
        // Each pass adds one dot to splashLl and one page view to list, so four images give four
        // dots and four pages with matching indices.
        for (int i = 0; i < guidePic.length; i++) {
            View pointView = new View(this);
            pointView.setBackgroundResource(R.drawable.selector_enabl_point_main);
            // Each dot is a 6dp square spaced by a 6dp left margin; dp2px converts to pixels for
            // the device density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(mContext, 6), DensityUtils.dp2px(mContext, 6));
            // Only the first dot starts enabled, matching page 0, which the pager shows first; the
            // selector background draws enabled and disabled dots differently.
            if (i == 0) {
                pointView.setEnabled(true);
            } else {
                pointView.setEnabled(false);
            }
            params.leftMargin = DensityUtils.dp2px(mContext, 6);
            params.rightMargin = 0;
            pointView.setLayoutParams(params);
            splashLl.addView(pointView);

            // Inflated with no parent; the adapter attaches it to the pager only when that page is
            // instantiated.
            View view = View.inflate(mContext, R.layout.item_viewpager_guide, null);
            view.findViewById(R.id.view_guide).setBackgroundResource(guidePic[i]);
            list.add(view);
        }
        guideViewpager.setAdapter(new ViewPagerAdapter(list));
    }


    @Override
    protected void getData() {

    }

    @Override
    public void initListener() {
        guideViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The button is visible only at index guidePic.length - 1, which is page 3 with
                // four images.
                findViewById(R.id.splash_btn_go).setVisibility(position == guidePic.length - 1 ? View.VISIBLE : View.GONE);

                // On the last page the dots are hidden. On any other page every dot is disabled
                // first and then only the selected one is enabled; for example, position 2 enables
                // child 2.
                if (position == guidePic.length - 1) {
                    splashLl.setVisibility(View.GONE);
                } else {
                    splashLl.setVisibility(View.VISIBLE);
                    for (int i = 0; i < splashLl.getChildCount(); i++) {
                        splashLl.getChildAt(i).setEnabled(false);
                    }
                    // Because the dot count equals the page count, position is always below the
                    // child count and the modulo leaves it unchanged.
                    splashLl.getChildAt(position % splashLl.getChildCount()).setEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Serves the prebuilt page views kept in views. Each view is its own key: instantiateItem
     * attaches it and returns it, and isViewFromObject matches by identity. destroyItem only
     * detaches the view, so the same instance can be attached again when the user swipes back.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Either way the guide is finished, so Back does not return to it; an empty or missing token
     * counts as logged out.
     */
    @OnClick(R.id.splash_btn_go)
    public void onClick() {
        if (CommonUtils.isEmpty(SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, ""))) {
            startActivity(new Intent(GuideActivity.this, LoginActivity.class));
            finish();
        } else {
            startActivity(new Intent(GuideActivity.this, JKMainActivity.class));
            finish();
        }
    }
}
