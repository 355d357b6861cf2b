/*
 * Shows a swipeable, zoomable pager of photos. init reads the photo list and starting index from
 * the intent and installs an adapter that builds one PhotoView per page. It also writes the
 * "n/total" counter into two text views. The page-change listener keeps both counters in step as
 * the user swipes.
 */
package com.gardarel.agency.activity.houses;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.widget.HackyViewPager;
import com.gardarel.agencylib.widget.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class HousePhotoScaleActivity extends BaseActivity {
    @BindView(R.id.txtPage)
    TextView txtPage;
    @BindView(R.id.viewPager)
    HackyViewPager viewPager;
    @BindView(R.id.house_photos_title)
    TextView housePhotosTitle;
    private int currIndex;
    private List<String> photoList = new ArrayList<>();

    @Override
    public void initPresenter() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_house_photo_scanle;
    }

    @Override
    protected void init() {
        // currIndex is zero-based and the counters add one, e.g. index 2 of 5 photos reads "3/5".
        currIndex = getIntent().getIntExtra("currIndex", 0);
        photoList = getIntent().getStringArrayListExtra("albumList");
        // With a null or empty list, no adapter or listener is set and both counters keep their
        // layout text.
        if (photoList == null || photoList.size() <= 0) {
            return;
        }
        viewPager.setAdapter(new SamplePagerAdapter());
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Jumps to the requested photo with a smooth scroll.
        viewPager.setCurrentItem(currIndex, true);
        txtPage.setText(currIndex + 1 + "/" + photoList.size());
        housePhotosTitle.setText(currIndex + 1 + "/" + photoList.size());
    }

    @Override
    protected void getData() {

    }

    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // Each page view is added at full size and returned as its own key, which is why
            // isViewFromObject compares by identity and destroyItem removes that same object.
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

            // Loads the image at this position into the page's PhotoView.
            ImageUtils.show(photoList.get(position), photoView);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Writes the same one-based counter into both text views, e.g. position 0 of 4 shows
            // "1/4".
            txtPage.setText(position + 1 + "/" + photoList.size());
            housePhotosTitle.setText(position + 1 + "/" + photoList.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * The back icon closes the screen.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
