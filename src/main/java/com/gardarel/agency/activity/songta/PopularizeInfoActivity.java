/*
 * Shows the detail page of one promoted item and lets the user open its web page or share it. The
 * launching intent carries an integer id, getData shows a loading layout and asks the presenter
 * for that id, and results arrive through onLoadSuccess or onLoadFaild. On success the bean is
 * kept for the detail button, the carousel gets image URLs, and the price and commission are
 * written as a single amount or a range. Sharing first needs checkLogin to pass and a non-empty
 * store name on the user; without one, a dialog offers the store-binding screen.
 */
package com.gardarel.agency.activity.songta;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.activity.WebActivity;
import com.gardarel.agency.activity.my.BindStoreCodeActivity;
import com.gardarel.agency.bean.songta.PopularizeInfoBean;
import com.gardarel.agency.presenter.songta.PopularizeInfoPresenter;
import com.gardarel.agency.utils.AmountUtils;
import com.gardarel.agency.view.songta.PopularizeInfoView;
import com.gardarel.agency.widget.CommonDialog;
import com.gardarel.agency.widget.ShareDialog;
import com.gardarel.agency.widget.SongTaImageCarouselView;
import com.gardarel.agencylib.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * Summary:推广详情
 */
public class PopularizeInfoActivity extends BaseActivity implements PopularizeInfoView {
    @BindView(R.id.img_carouse)
    SongTaImageCarouselView imgCarouse;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_share_gain)
    TextView tvShareGain;
    @BindView(R.id.tv_mark)
    TextView tvMark;

    /**
     * Key of the int extra that toActivity writes and init reads.
     */
    public static String ID = "id";

    private PopularizeInfoPresenter mPresenter;
    /**
     * Stays 0 when the intent has no id extra, and 0 is then sent to the presenter.
     */
    private int id;
    /**
     * Null until the first successful load, so a detail click before then does nothing.
     */
    private PopularizeInfoBean bean;
    private ShareDialog dialog;

    public static void toActivity(Context context, int id) {
        Intent intent = new Intent(context, PopularizeInfoActivity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_popularize_info;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PopularizeInfoPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        if (getIntent().hasExtra(ID)) {
            id = getIntent().getIntExtra(ID, 0);
        }
    }

    @Override
    protected void getData() {
        showLayoutLoading();
        mPresenter.getDetail(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view reference the presenter was given in initPresenter.
        mPresenter.detachView();
    }

    @OnClick({R.id.tv_share, R.id.tv_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                share();
                break;
            case R.id.tv_detail:
                if (bean != null) {
                    WebActivity.toActivity(this, bean.getLinkUrl(), bean.getSlName());
                }
                break;
        }
        // Runs for both the share and the detail click, after their handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void share() {
        // When checkLogin returns false, nothing else happens here.
        if (checkLogin()) {
            // An empty store name means sharing is blocked: one dialog listener opens
            // BindStoreCodeActivity and the other only dismisses.
            if (CommonUtils.isEmpty(BaseApplication.userBean.getStoreName())) {
                CommonDialog mDialog = new CommonDialog();
                mDialog.init(mContext, "", getString(R.string.share_bind_tip), getString(R.string.common_bind_later), getString(R.string.common_bind_now), false);
                mDialog.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(PopularizeInfoActivity.this.mContext, BindStoreCodeActivity.class);
                        PopularizeInfoActivity.this.mContext.startActivity(intent);
                        mDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                // Passes the id from the intent, not from the loaded bean, so sharing works even
                // before the detail has loaded.
                SharePosterActivity.toActivity(this, id, "2");
            }
        }
    }

    @Override
    public void onLoadSuccess(PopularizeInfoBean bean) {
        showContent();
        this.bean = bean;
        ArrayList<String> list = new ArrayList<>();
        // Only entries whose fileClass is exactly "show" reach the carousel, so a non-empty file
        // list with no "show" entries gives an empty carousel. The title icon is used only when
        // the list is null or empty.
        if (bean.getShelvesFileVo()!=null && bean.getShelvesFileVo().size()>0){
            for (PopularizeInfoBean.ShelvesItem item:bean.getShelvesFileVo()) {
                if (!TextUtils.isEmpty(item.fileClass) && "show".equals(item.fileClass)) {
                    list.add(item.fileUrl);
                }
            }
        }else{
            list.add(bean.getTitleIcon());
        }

        imgCarouse.setUrls(list);
        tvTitle.setText(bean.getSlName());
        setPrice(tvPrice, bean.getMinPrice(), bean.getMaxPrice());
        setPrice(tvShareGain, bean.getMinCommission(), bean.getMaxCommission());
    }

    @Override
    public void onLoadFaild() {
        showError();
    }

    private void setPrice(TextView textView, double minPrice, double maxPrice) {
        // Shows one amount when either bound is zero or both are equal, otherwise a range: 0 and
        // 30 gives "￥30", 10 and 10 gives "￥10", 10 and 30 gives "￥10~￥30". Both zero still prints
        // the zero amount.
        if (minPrice == 0 || maxPrice == 0 || minPrice == maxPrice){
            if (minPrice != 0) {
                textView.setText("￥" + AmountUtils.subZeroAndDot(minPrice));
            } else {
                textView.setText("￥" + AmountUtils.subZeroAndDot(maxPrice));
            }
        }else{
            textView.setText("￥" + AmountUtils.subZeroAndDot(minPrice) + "~￥" + AmountUtils.subZeroAndDot(maxPrice));
        }
    }
}
