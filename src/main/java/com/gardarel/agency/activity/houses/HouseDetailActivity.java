/*
 * Shows one real-estate project's detail page (carousel, price, tags, map, cooperation rules,
 * commissions, layouts, hotlines and viewer avatars) and leads an agent into customer reporting.
 * getData starts a batch of presenter requests, and each result comes back through one of the
 * HouseDetailView callbacks here, which fill views and keep pieces of state in fields. Later
 * clicks read those fields, so several actions depend on which callbacks have already run. Sharing
 * needs the comprehensive info, and reporting needs the cooperation window from showRules and the
 * project info. Customer mode, derived at start, hides the commission and rule sections. On
 * destroy the page broadcasts the final collection state and may open a follow-up screen.
 */
package com.gardarel.agency.activity.houses;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.activity.GuideActivity;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.activity.cooperation.CooperationActivity;
import com.gardarel.agency.activity.customer.ReportCustomerActivity;
import com.gardarel.agency.activity.customer.ReportedCusActivity;
import com.gardarel.agency.activity.my.AgencyAuthenticationActivity;
import com.gardarel.agency.activity.my.BindStoreCodeActivity;
import com.gardarel.agency.activity.my.LoginActivity;
import com.gardarel.agency.activity.operation.CreateShareHouseActivity;
import com.gardarel.agency.adapter.HouseBrokeragesAdapter;
import com.gardarel.agency.adapter.HouseCooperationRuleAdapter;
import com.gardarel.agency.adapter.HouseLayoutAdapter;
import com.gardarel.agency.bean.AgentType;
import com.gardarel.agency.bean.house.HouseAlbumBean;
import com.gardarel.agency.bean.house.HouseBrokeRageBean;
import com.gardarel.agency.bean.house.HouseCooperationRulesBean;
import com.gardarel.agency.bean.house.HouseHotLineBean;
import com.gardarel.agency.bean.house.HouseHotRateBean;
import com.gardarel.agency.bean.house.HouseInfoBean;
import com.gardarel.agency.bean.house.HouseLayoutBean;
import com.gardarel.agency.bean.house.HouseRulesBean;
import com.gardarel.agency.bean.house.ImageTxtBean;
import com.gardarel.agency.bean.house.ShareRecordBean;
import com.gardarel.agency.event.CloseSplash;
import com.gardarel.agency.event.CollectEvent;
import com.gardarel.agency.fragment.HouseCooperationRuleFragment;
import com.gardarel.agency.fragment.operation.HouseCollectionFragment;
import com.gardarel.agency.presenter.houses.HouseDetailPresenter;
import com.gardarel.agency.utils.UserActionManager;
import com.gardarel.agency.view.houses.HouseDetailView;
import com.gardarel.agency.widget.BindStoreTipDialog;
import com.gardarel.agency.widget.CommonNewDialog;
import com.gardarel.agency.widget.DetailsCarouselView;
import com.gardarel.agency.widget.HotLineDialog;
import com.gardarel.agency.widget.ShareHouseDialog;
import com.gardarel.agency.widget.ShowPicuturesZoomDialog;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agency.widget.ViewPagerForScrollView;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.log.KLog;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.utils.ClipboardUtils;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.DensityUtils;
import com.gardarel.agencylib.utils.DistanceUtils;
import com.gardarel.agencylib.utils.NoDoubleClickUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.utils.TabLayoutUtils;
import com.gardarel.agencylib.utils.TimeUtils;
import com.gardarel.agencylib.utils.ToastUtil;
import com.gardarel.agencylib.utils.UMengUtils;
import com.gardarel.agencylib.widget.AutoSizeListView;
import com.gardarel.agencylib.widget.CircleImageView;
import com.gardarel.agencylib.widget.FlowLayout;
import com.gardarel.agencylib.widget.ListenedScrollView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view: initPresenter attaches it and onDestroy detaches it, and in
 * between the presenter changes the page only through the HouseDetailView methods below.
 */
public class HouseDetailActivity extends BaseActivity implements HouseDetailView {
    @BindView(R.id.view_pager)
    ViewPagerForScrollView mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.layout_cooperation_rule)
    LinearLayout layoutCooperationRule;
    private HouseDetailPresenter houseDetailPresenter;
    @BindView(R.id.house_detail_scroll)
    ListenedScrollView houseDetailScroll;
    @BindView(R.id.houses_detail_addr)
    TextView housesDetailAddr;
    @BindView(R.id.houses_detail_addr_img)
    ImageView housesDetailAddrImg;
    @BindView(R.id.houses_detail_distance)
    TextView houses_detailDistance;
    @BindView(R.id.detail_back_top)
    ImageView detailBackTop;
    @BindView(R.id.house_detail_carouse)
    DetailsCarouselView houseDetailCarouse;
    @BindView(R.id.ll_image_txt)
    LinearLayout imageTxtLl;
    @BindView(R.id.house_detail_image_txt_ll)
    LinearLayout houseDetailImageTxtLl;
    @BindView(R.id.tv_image_txt)
    TextView tvImageTxt;
    @BindView(R.id.house_detail_project_name)
    TextView houseDetailProjectName;
    @BindView(R.id.houses_detail_price)
    TextView housesDetailPrice;
    @BindView(R.id.houses_detail_group)
    TextView housesDetailGroup;
    @BindView(R.id.houses_detail_group_rl)
    RelativeLayout housesDetailGroupRl;
    @BindView(R.id.house_detail_news)
    TextView houseDetailNews;
    @BindView(R.id.house_detail_news_rl)
    RelativeLayout houseDetailNewsRl;
    @BindView(R.id.house_detail_sale_rl)
    RelativeLayout houseDetailSaleRl;
    @BindView(R.id.house_detail_sale_point)
    TextView houseDetailSalePoint;
    @BindView(R.id.houses_detail_data)
    TextView housesDetailData;
    @BindView(R.id.house_detail_rule_date)
    TextView houseDetailRuleDate;
    @BindView(R.id.house_detail_rules)
    TextView houseDetailRules;
    @BindView(R.id.house_detail_rule_enddate)
    TextView houseDetailRuleEnddate;
    @BindView(R.id.house_detail_layout_ll)
    LinearLayout houseDetailLayoutLl;
    @BindView(R.id.house_detail_map_view)
    MapView houseDetailMapView;
    @BindView(R.id.houseDetailOvervieWebView)
    WebView houseDetailOvervieWebView;
    @BindView(R.id.house_detail_overview_ll)
    LinearLayout houseDetailOverviewLl;
    @BindView(R.id.house_detail_layout_lv)
    AutoSizeListView houseDetailLayoutLv;
    @BindView(R.id.commission_title_rl)
    RelativeLayout CommissionTitleRl;
    @BindView(R.id.detail_bottom_control)
    LinearLayout detailBottomControl;
    private HouseBrokeragesAdapter houseBrokeragesAdapter;
    @BindView(R.id.brokerage_recyclerView)
    RecyclerView brokerageRecyclerView;
    @BindView(R.id.img_brokerage_more)
    ImageView imgBrokerageMore;

    @BindView(R.id.tv_visit_rate)
    TextView tvVisitRate;
    @BindView(R.id.tv_deal_rate)
    TextView tvDealRate;
    @BindView(R.id.layout_house_hot_ll)
    LinearLayout layoutHouseHotLl;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Tracks whether the layout list is expanded to every item or collapsed to the first three;
     * only the switch listener set in showLayoutList reads or flips it.
     */
    private boolean isOpen = false;
    @BindView(R.id.house_detail_layout_switch)
    TextView houseDetailLayoutSwitch;

    @BindView(R.id.layout_share_record_ll)
    LinearLayout layoutShareRecordLl;
    @BindView(R.id.ll_like)
    LinearLayout llLike;

    /**
     * Intent extra key for a follow-up screen code; when present, onDestroy maps "0", "1" and "2"
     * to a next activity and then posts CloseSplash.
     */
    public static final String JUMP_ACT = "jump_act";
    private List<HouseHotLineBean> mHotLineList;//楼盘热线
    @BindView(R.id.detail_bottom_phone)
    LinearLayout detailBottomPhone;
    /**
     * Read from the intent with 0 as default, then passed to every presenter request, the
     * collection toggle, sharing and the report screens.
     */
    private long projectId;
    private String projectDisplayId;
    /**
     * Distance text built in showProjectInfo, or empty when the project has no coordinates;
     * showProjectComprehensive copies it into the distance view, so that view only gets text if
     * showProjectInfo ran first.
     */
    private String range;
    private String jumpAct;
    /**
     * Thumbnail path of the first album image, set by showAlbumList; it is used as the share image
     * and handed to the share record screen, and stays null while the album is empty.
     */
    private String shareImgUrl;
    /**
     * True when the user turned on customer mode in settings or is not bound according to
     * UserActionManager; it hides the commission block in showBrokerage and the cooperation rule
     * block in showCooperationRules.
     */
    private boolean customerMode;
    /**
     * Set by showProjectInfo; selectAgentType reads collideCustMode from it when it opens the
     * report screen.
     */
    private HouseInfoBean.ProjectInfo mProjectInfo;
    private String fromMessageId;

    /**
     * Set to true by showRules when the current time falls inside the cooperation window and never
     * set back to false; until showRules runs it stays false, and selectAgentType then refuses to
     * report.
     */
    private boolean isContain;
    /**
     * When true, init hides the second right title icon, the one that carries the collection
     * toggle.
     */
    private boolean isBanner;
    private String projectName;
    /**
     * Collection flag, 0 for not collected and any other value for collected; it starts from the
     * intent, is replaced by the server value in showProjectInfo, is flipped by setCollectType and
     * is broadcast in onDestroy.
     */
    private int isCollectProject;
    /**
     * Set by showProjectComprehensive only for a non-null bean; the share button, the share record
     * click and the basic info screen read it, and the first two show a toast instead while it is
     * null.
     */
    private HouseInfoBean.ProjectComprehensive mProjectComprehensive;
    @BindView(R.id.house_selling_point_ll)
    LinearLayout houseSellingPointLl;
    @BindView(R.id.houses_detail_flowlayout)
    FlowLayout housesDetailFlowlayout;

    @BindView(R.id.info_container)
    LinearLayout llInfoContainer;

    @BindView(R.id.houses_detail_area)
    TextView housesDetailArea;

    @BindView(R.id.ll_building_info)
    LinearLayout houseDetailBuildingLl;
    @BindView(R.id.ll_building_container)
    LinearLayout houseDetailBuildingContainerLl;
    @BindView(R.id.house_detail_brokerage_ll)
    LinearLayout houseDetailBrokerageLl;
    /**
     * Stored before any check so that hideBuildingInfo can read it; it is also passed as-is to the
     * building detail screen and stays null until showProjectCommercialOffice runs.
     */
    private HouseInfoBean.CommercialOfficeDTO mCommercialOfficeDTO;

    private HouseLayoutAdapter houseLayoutAdapter;

    @Override
    public void initPresenter() {
        // Created and attached here; every presenter call elsewhere in the class relies on this
        // having run.
        houseDetailPresenter = new HouseDetailPresenter();
        houseDetailPresenter.attachView(this);
    }

    @Override
    protected void init() {
        // The id pair identifies the project for requests, isCollectProject picks the icon shown
        // before the server answers, and isBanner hides the collection icon.
        projectId = getIntent().getLongExtra("projectId", 0);
        projectDisplayId = getIntent().getStringExtra("projectDisplayId");
        isCollectProject = getIntent().getIntExtra("isCollectProject", 0);
        isBanner = getIntent().getBooleanExtra("isBanner", false);
        if (getIntent().hasExtra(JUMP_ACT)) {
            jumpAct = getIntent().getStringExtra(JUMP_ACT);
        }
        if (getIntent().hasExtra("from_message_id")) {
            fromMessageId = getIntent().getStringExtra("from_message_id");
        }
        if (isBanner) {
            mTitleView.setOnRightView2ImgVisibility(View.GONE);
        }
        if (isCollectProject == 0) {
            mTitleView.setOnRightView2Img(R.drawable.collection_icon);
        } else {
            mTitleView.setOnRightView2Img(R.drawable.collection_icon_select);
        }
        boolean mode = SPUtils.getBooleanValue("setting_mode_customer", false);
        // An unbound user is always in customer mode whatever the stored setting says; a bound
        // user follows the setting.
        customerMode = mode || !UserActionManager.getInstance().isBind(BaseApplication.userBean);

        // Adapters are attached empty so showLayoutList and showBrokerage only need to set data
        // later; initListener registers a click listener on houseBrokeragesAdapter, so it must
        // exist before that runs.
        houseLayoutAdapter = new HouseLayoutAdapter(mContext);
        houseDetailLayoutLv.setAdapter(houseLayoutAdapter);

        houseBrokeragesAdapter = new HouseBrokeragesAdapter(mContext, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the commission cards scroll sideways in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brokerageRecyclerView.setLayoutManager(linearLayoutManager);
        brokerageRecyclerView.setAdapter(houseBrokeragesAdapter);

    }

    @Override
    public void initListener() {
        mTitleView.setOnLeftViewListener(new TitleView.OnLeftViewListener() {
            @Override
            public void onLeftViewonClick(View view) {
                finish();
            }
        });

        houseDetailScroll.setOnScrollListener(new ListenedScrollView.setOnScrollListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Uses the previous scroll offset: at 600 or more the back-to-top button shows, so
                // a scroll coming from 800 keeps it visible and one from 300 hides it.
                if (oldy < 600) {
                    detailBackTop.setVisibility(View.GONE);
                } else {
                    detailBackTop.setVisibility(View.VISIBLE);
                }
            }
        });

        // A tapped commission card opens its detail with both date lines read from the rule text
        // views at tap time, so they hold whatever showRules set, or their initial text if it has
        // not run yet.
        houseBrokeragesAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object data, int pos) {
                //傭金
                BrokeragesDetailActivity.toActivity(mContext, (HouseBrokeRageBean) data, houseDetailRuleDate.getText().toString(), houseDetailRuleEnddate.getText().toString());
            }
        });
    }

    @Override
    protected void getData() {
        //加载数据
        mLoadingLayout.showLoading();
        // The bottom bar stays hidden until showProjectInfo shows it; getHouseInfoError keeps it
        // hidden.
        detailBottomControl.setVisibility(View.GONE);
        // The requests start back to back without waiting for one another, and each result returns
        // through a view callback below; the house info and hotline requests take both ids, the
        // rest only the numeric id.
        houseDetailPresenter.getHouseInfo(projectId, projectDisplayId);
        houseDetailPresenter.getHouseRate(projectId);
        houseDetailPresenter.queryHotActivityFocusList(projectId);
        houseDetailPresenter.getHouseAlbum(projectId);
        houseDetailPresenter.getSettlementRuleList(projectId);
        houseDetailPresenter.getRulesInfo(projectId);
        houseDetailPresenter.getHouseLayoutList(projectId);
        houseDetailPresenter.getHotLineList(projectId, projectDisplayId);
        houseDetailPresenter.getRules(projectId);
    }

    @OnClick({R.id.detail_back_top, R.id.detail_bottom_edict, R.id.detail_bottom_client, R.id.info_title_ll,
            R.id.layout_share_record_ll, R.id.ll_building_info_title, R.id.tv_copy})
    public void onClick(View view) {
        // Cases that need an account call checkLogin first and break out when it fails; the
        // tracking call after the switch still runs for every click, early breaks included.
        switch (view.getId()) {
            case R.id.detail_back_top://返回顶部
                houseDetailScroll.smoothScrollTo(0, 0);
                break;
            case R.id.detail_bottom_edict://发起验证
                if (!checkLogin()) {
                    break;
                }
                // Begins the verification flow that continues through showInnerUserDialog or
                // notInnerUser and then selectAgentType below.
                houseDetailPresenter.checkIsInnerUser();
                break;
            case R.id.detail_bottom_client://客户报备
                if (!checkLogin()) {
                    break;
                }
                Intent intent = new Intent(mContext, ReportedCusActivity.class);
                intent.putExtra("projectId", projectId);
                intent.putExtra("projectName", projectName);
                startActivity(intent);
                break;
            case R.id.info_title_ll:
                //基本信息
                HouseDetailInfoActivity.toActivity(HouseDetailActivity.this, mProjectComprehensive);
                break;
            case R.id.layout_share_record_ll://查看全部访问录
                // Guarded because the share record screen needs the address, which only
                // showProjectComprehensive supplies.
                if (mProjectComprehensive == null) {
                    ToastUtil.showToast(getApplicationContext(), "楼盘信息丢失，请稍后重试");
                    break;
                }
                HouseShareRecordActivity.toActivity(HouseDetailActivity.this, shareImgUrl, mProjectInfo, mProjectComprehensive.addressName);
                break;
            case R.id.ll_building_info_title:
                // Passes mCommercialOfficeDTO as it stands, which is null if
                // showProjectCommercialOffice has not run.
                HouseDetailBuildingActivity.toActivity(HouseDetailActivity.this, mCommercialOfficeDTO);
                break;
            case R.id.tv_copy:
                // Copies the trimmed selling-point text that showProjectComprehensive put into
                // tvContent.
                ClipboardUtils.CopyToClipboard(this, tvContent.getText().toString().trim());
                ToastUtil.showToast(this, "已复制到剪切板");
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 相册
     *
     * @param albumBeanList
     */
    @Override
    public void showAlbumList(List<HouseAlbumBean> albumBeanList) {
        // An empty list leaves shareImgUrl unchanged, while the carousel still receives the empty
        // list.
        if (albumBeanList.size() != 0) {
            shareImgUrl = albumBeanList.get(0).getAttThumbPath();
        }
        houseDetailCarouse.initPicList(albumBeanList);

    }

    /**
     * 楼盘综合
     *
     * @param projectComprehensive
     */
    @Override
    public void showProjectComprehensive(final HouseInfoBean.ProjectComprehensive projectComprehensive) {
        if (projectComprehensive == null) {
            ToastUtil.showToast(getApplicationContext(), "楼盘信息丢失，请稍后重试");
            return;
        }
        // Fields and views are only touched after the null check; the distance view uses range,
        // which showProjectInfo computes.
        mProjectComprehensive = projectComprehensive;
        houses_detailDistance.setText(range);
        housesDetailAddr.setText(projectComprehensive.addressName);

        tvContent.setText(projectComprehensive.projectMarketPt);
        // The selling-point block is only ever made visible here, never hidden, so an empty value
        // leaves it as it was.
        if (!TextUtils.isEmpty(projectComprehensive.projectMarketPt)) {
            houseSellingPointLl.setVisibility(View.VISIBLE);
        }

        if (CommonUtils.isNotEmpty(projectComprehensive.sellingPoint)) {
            houseDetailSaleRl.setVisibility(View.VISIBLE);
            houseDetailSalePoint.setText(projectComprehensive.sellingPoint);
        }
        // The feature screen listener is set even when sellingPoint is empty; it captures this
        // call's bean, so a later call replaces it with the newer one.
        houseDetailSaleRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HouseFeatureActivity.class);
                intent.putExtra("projectDesc", projectComprehensive.projectDesc);
                intent.putExtra("sellingPoint", projectComprehensive.sellingPoint);
                intent.putExtra("complementDesc", projectComprehensive.complementDesc);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        /* 标签 */
        String projectTags = projectComprehensive.projectTags;
        // Tags appear only when projectTags is non-empty; then property type names come first,
        // followed by the semicolon-separated tags, e.g. types A and B with tags "x;y" give A, B,
        // x, y.
        if (CommonUtils.isNotEmpty(projectTags)) {
            List<String> textList = new ArrayList<>();
            if (CommonUtils.isNotEmpty(projectComprehensive.propertyTypes)) {
                for (Map.Entry<String, String> entry : projectComprehensive.propertyTypes.entrySet()) {
                    textList.add(entry.getKey());
                }
            }
            textList.addAll(Arrays.asList(projectTags.split(";")));

            for (int i = 0; i < textList.size(); i++) {
                TextView textView = new TextView(mContext);
                FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int paddingValue = (int) mContext.getResources().getDimension(R.dimen.dim20);
                lp.setMargins(0, 0, paddingValue, paddingValue);
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(lp);
                textView.setTextSize(11);

                // Styles cycle every four tags by index, so index 4 reuses the first style and
                // index 5 the second.
                switch (i % 4) {
                    case 0:
                        textView.setBackgroundResource(R.drawable.detail_bg_tips1);
                        textView.setTextColor(mContext.getResources().getColor(R.color.detail_color_tips1));
                        break;
                    case 1:
                        textView.setBackgroundResource(R.drawable.detail_bg_tips2);
                        textView.setTextColor(mContext.getResources().getColor(R.color.detail_color_tips2));
                        break;
                    case 2:
                        textView.setBackgroundResource(R.drawable.detail_bg_tips3);
                        textView.setTextColor(mContext.getResources().getColor(R.color.detail_color_tips3));
                        break;
                    case 3:
                        textView.setBackgroundResource(R.drawable.detail_bg_tips4);
                        textView.setTextColor(mContext.getResources().getColor(R.color.detail_color_tips4));
                        break;
                }

                textView.setText(textList.get(i));
                // Tag views are appended without clearing, so a second call adds another full set.
                housesDetailFlowlayout.addView(textView);
            }
        }

        StringBuilder builder = new StringBuilder();
        // Each permit number is followed by a space, e.g. P1 and P2 become "P1 P2 " with a
        // trailing space.
        if (CommonUtils.isNotEmpty(projectComprehensive.presalePermits)) {
            List<String> pList = projectComprehensive.presalePermits;
            for (String s : pList) {
                builder.append(s).append(" ");
            }
        }

        /*物业类型*/
        StringBuilder propertyBuilder = new StringBuilder();
        if (CommonUtils.isNotEmpty(projectComprehensive.propertyTypes)) {
            // Each property type becomes name(years followed by the year character), concatenated
            // with no separator, e.g. A with 70 and B with 40 give A(70年)B(40年).
            for (Map.Entry<String, String> entry : projectComprehensive.propertyTypes.entrySet()) {
                propertyBuilder.append(entry.getKey()).append("(").append(entry.getValue()).append("年").append(")");
            }
        }

        // Rows are appended in this fixed order; a value that is empty by CommonUtils.isEmpty
        // shows as a dash.
        addInfoChildView("开发商", projectComprehensive.developerName);
        addInfoChildView("物业类型", propertyBuilder.toString());
        addInfoChildView("预售许可证", builder.toString());
        addInfoChildView("销售状态", projectComprehensive.saleStatusNameDesc);
    }

    /**
     * Inflated without a parent, so the row's root layout parameters from XML are not applied; the
     * row is appended to the info container, so repeated calls add duplicate rows.
     */
    private void addInfoChildView(String title, String value) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_house_detail_info_item, null);
        TextView tvLeft = view.findViewById(R.id.tv_name);
        TextView tvRight = view.findViewById(R.id.tv_value);
        tvLeft.setText(title);
        tvRight.setText(CommonUtils.isEmpty(value) ? "—" : value);
        llInfoContainer.addView(view);
    }

    /**
     * Same row as addInfoChildView, but appended to the building container that
     * showProjectCommercialOffice reveals.
     */
    private void addBuildingChildView(String title, String value) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_house_detail_info_item, null);
        TextView tvLeft = view.findViewById(R.id.tv_name);
        TextView tvRight = view.findViewById(R.id.tv_value);
        tvLeft.setText(title);
        tvRight.setText(CommonUtils.isEmpty(value) ? "—" : value);
        houseDetailBuildingContainerLl.addView(view);
    }

    /**
     * 楼盘概述 楼栋
     *
     * @param buildBlockPointDTORes
     */
    @Override
    public void showProjectBlockPointDTORes(HouseInfoBean.BuildBlockPointDTORes buildBlockPointDTORes) {
        // The overview block appears only when a point id exists; the same id builds two page
        // addresses, one handed to initWebViewSettings as the full-page target for taps and one
        // loaded inline.
        if (CommonUtils.isNotEmpty(buildBlockPointDTORes.pointId)) {
            houseDetailOverviewLl.setVisibility(View.VISIBLE);
            KLog.d("https://m.house-overview.example/loudonggaikuang/a-" + buildBlockPointDTORes.pointId + ".html");

            // Touch handling and settings are set up before the load so the first page load
            // already uses them.
            initWebViewSettings("https://m.house-overview.example/loudonggaikuang/a-" + buildBlockPointDTORes.pointId + ".html");
            KLog.d("https://m.house-overview.example/loudonggaikuangnewforapp/a-" + buildBlockPointDTORes.pointId + ".html");
            //加载web页面
            String url = "https://m.house-overview.example/loudonggaikuangnewforapp/a-" + buildBlockPointDTORes.pointId + ".html";
            JSHookAop.loadUrl(houseDetailOvervieWebView, url);
            houseDetailOvervieWebView.loadUrl(url);
        }
    }

    /**
     * 图文模块
     *
     * @param buildPictureList
     */
    @Override
    public void showImageTxt(final List<ImageTxtBean> buildPictureList, String txt) {
        // Each image gets wrap-content size and becomes clickable; the caption text is set only
        // when the list has items.
        if (!CommonUtils.isEmpty(buildPictureList)) {
            houseDetailImageTxtLl.setVisibility(View.VISIBLE);
            for (final ImageTxtBean bean : buildPictureList) {
                ImageView imageView = new ImageView(mContext);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(lp);
                ImageUtils.show(bean.getAttUrlNameDesc(), imageView, R.drawable.image_placeholder_750_400, R.drawable.image_error_750_400);
                imageTxtLl.addView(imageView);
                imageView.setClickable(true);
                imageView.setEnabled(true);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The zoom dialog receives every image address in list order and starts at
                        // the tapped bean's position as found by indexOf.
                        ShowPicuturesZoomDialog showPicuturesZoomDialog = new ShowPicuturesZoomDialog(HouseDetailActivity.this);
                        List<String> imageArray = new ArrayList<>();
                        for (ImageTxtBean imageTxtBean : buildPictureList) {
                            imageArray.add(imageTxtBean.getAttUrlNameDesc());
                        }
                        showPicuturesZoomDialog.showDialog(imageArray, buildPictureList.indexOf(bean));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            tvImageTxt.setText(txt);
        }
    }

    /**
     * 楼盘详情
     *
     * @param projectInfo
     */
    @Override
    public void showProjectInfo(final HouseInfoBean.ProjectInfo projectInfo) {
        // Receiving project info is what switches the page from loading to content and reveals the
        // bottom bar.
        mProjectInfo = projectInfo;

        mLoadingLayout.showContent();
        detailBottomControl.setVisibility(View.VISIBLE);

        houseDetailCarouse.setHousesTip(projectInfo.hotProject, projectInfo.onSaleValidity);
        houseDetailProjectName.setText(projectInfo.projectName);
        projectName = projectInfo.projectName;


        //均价 空值 待定
        if (CommonUtils.isNotEmpty(CommonUtils.string2String(projectInfo.averagePrice))) {
            // The label uses the rent wording when saleType equals "rent" and the average-price
            // wording otherwise; the value is wrapped in a red font tag and followed by
            // priceDescName, and a blank price shows the pending wording instead.
            housesDetailPrice.setText(Html.fromHtml((projectInfo.saleType.equals("rent") ? "租金" : "均价") + "：<font color=\"#ff0000\">" + CommonUtils.string2String(projectInfo.averagePrice) + "</font>" + projectInfo.priceDescName));
        } else {
            housesDetailPrice.setText(Html.fromHtml((projectInfo.saleType.equals("rent") ? "租金" : "均价") + "：" + "待定"));
        }


        //计算距离
        double projectLng = projectInfo.gpsLongitude;
        double projectLat = projectInfo.gpsLatitude;
        // A zero latitude or longitude counts as missing: range becomes empty and the address
        // views get no map click listener.
        if (0 != projectLng && 0 != projectLat) {
            // The user's last longitude and latitude are stored in SPUtils as strings and parsed
            // as doubles, with "0" when absent.
            double dis = DistanceUtils.getDistance(projectLng, projectLat,
                    Double.parseDouble(SPUtils.getStringValue("longitude","0")),
                    Double.parseDouble(SPUtils.getStringValue("latitude","0")));
            // Divides by 1000 and formats with one decimal, e.g. 12345 gives "12.3 km " and 999
            // gives "1.0 km ".
            range = String.format("%.1f", dis / 1000) + " km ";

            //跳转地图
            housesDetailAddr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, HouseMapActivity.class);
                    intent.putExtra("porjectName", projectInfo.projectName);
                    intent.putExtra("Lat", projectInfo.gpsLatitude);
                    intent.putExtra("Long", projectInfo.gpsLongitude);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            //跳转到地图页面
            housesDetailAddrImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, HouseMapActivity.class);
                    intent.putExtra("porjectName", projectInfo.projectName);
                    intent.putExtra("Lat", projectInfo.gpsLatitude);
                    intent.putExtra("Long", projectInfo.gpsLongitude);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        } else {
            range = "";
        }

        //有效时间
        if (projectInfo.coStartDate == 0) {
            housesDetailData.setVisibility(View.GONE);
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // One day is added to the end date so the end day itself counts; with an end date at
            // midnight, the line shows until the following midnight. Both comparisons are strict.
            long endTimeMillis = projectInfo.coEndDate + 24 * 60 * 60 * 1000;

            if (currentTimeMillis > projectInfo.coStartDate && currentTimeMillis < endTimeMillis) {
                String startTime = TimeUtils.getYearMonthDay(projectInfo.coStartDate);
                String endTime = TimeUtils.getYearMonthDay(projectInfo.coEndDate);
                housesDetailData.setText("有效期：" + startTime + "至" + endTime);
            } else {
                housesDetailData.setVisibility(View.GONE);
            }
        }

        //团购
        housesDetailGroup.setText(projectInfo.grouponFavorable);
        housesDetailGroupRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HouseGroupBuyActivity.class);
                intent.putExtra("grouponId", projectInfo.grouponId);
                intent.putExtra("hotLine", projectInfo.hotLine);

                intent.putExtra("projectId", projectId);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The group-buy row is visible only with a non-empty offer text, while its click listener
        // is set either way.
        housesDetailGroupRl.setVisibility(!CommonUtils.isEmpty(projectInfo.grouponFavorable) ? View.VISIBLE : View.GONE);

        //是否收藏
        isCollectProject = projectInfo.isCollectProject;
        if (isCollectProject == 0) {
            mTitleView.setOnRightView2Img(R.drawable.collection_icon);
        } else {
            mTitleView.setOnRightView2Img(R.drawable.collection_icon_select);
        }

        //  收藏与分享
        mTitleView.setOnRightView2Listener(new TitleView.OnRightView2Listener() {
            @Override
            public void OnRightView2onClick(View view) {
                if (!checkLogin()) {
                    return;
                }
                // Sends the current flag; the icon and flag only change when setCollectType is
                // called back.
                houseDetailPresenter.collectProject(isCollectProject, projectId);
            }
        });

        mTitleView.setOnRightViewListener(new TitleView.OnRightViewListener() {
            @Override
            public void OnRightViewonClick(View view) {
                if (!checkLogin()) {
                    return;
                }

                if (mProjectComprehensive == null) {
                    ToastUtil.showToast(getApplicationContext(), "楼盘信息丢失，请稍后重试");
                    return;
                }

                ShareHouseDialog shareHouseDialog = new ShareHouseDialog(HouseDetailActivity.this);
                // The agent's display name is URL-encoded; if encoding throws, the name part of
                // the link stays empty. The link carries the project id, encoded name, mobile
                // number and user id.
                String displayName = BaseApplication.userBean.getDisplayName();
                String name = "";
                try {
                    name = URLEncoder.encode(displayName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String phone = BaseApplication.userBean.getMobile();
                long userId = BaseApplication.userBean.getUserId();
                String mShareUrl = "https://api.house-share.example/trade/app/lp-share/dist/indexpage?&projectId=" + projectId
                        + "&userName=" + name + "&mobileTel=" + phone + "&userId=" + userId;
                shareHouseDialog.setData(projectInfo.projectName, "位于" + mProjectComprehensive.addressName, shareImgUrl, mShareUrl, UserActionManager.getInstance().isBind(BaseApplication.userBean));
                shareHouseDialog.setListener(new ShareHouseDialog.IListener() {
                    @Override
                    public String onStart(String url, int type, boolean isBro) {
                        // Every share start logs the share and returns the link with a broker flag
                        // of 1 or 0 according to isBro.
                        houseDetailPresenter.saveShareLog(projectId);
                        return url + (isBro ? "&broker=1" : "&broker=0");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void sharePoster() {
                        // The poster always uses the non-broker variant of the share link.
                        String url = mShareUrl + "&broker=0";
                        CreateShareHouseActivity.toActivity(HouseDetailActivity.this, projectInfo.projectId, projectInfo.projectName,
                                mProjectComprehensive.addressName, projectInfo.averagePrice, projectInfo.priceDescName,
                                tvContent.getText().toString().trim(), url);
                    }
                });
            }
        });


        //地图
        LatLng latLng = new LatLng(projectInfo.gpsLatitude, projectInfo.gpsLongitude);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_location);
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
        // The small map is display-only: every gesture is turned off so drags scroll the page, and
        // taps reach the full map screen through the click listener set below.
        final BaiduMap mBaiduMap = houseDetailMapView.getMap();
        UiSettings mUiSettings = mBaiduMap.getUiSettings();//获取当前地图的UI设置并进行相关的设置

        mUiSettings.setRotateGesturesEnabled(false);//禁止手势旋转地图
        mUiSettings.setCompassEnabled(false);//禁止显示指南针
        mUiSettings.setOverlookingGesturesEnabled(false);//禁止地图俯视手势
        mUiSettings.setScrollGesturesEnabled(false);//禁止地图平移手势
        mUiSettings.setZoomGesturesEnabled(false);//禁止地图缩放手势

        // Removes the map view's second child by index, so this depends on the child order the map
        // view builds.
        houseDetailMapView.removeViewAt(1);//移除百度地图logo
        houseDetailMapView.showZoomControls(false);//移除地图缩放按钮


        mBaiduMap.addOverlay(markerOptions);
        // Centres on the project at zoom 18 after the marker has been placed.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(latLng)
                .zoom(18.0f)
                .build()));

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                //点击地图全屏
                Intent intent = new Intent(mContext, HouseMapActivity.class);
                intent.putExtra("porjectName", projectInfo.projectName);
                intent.putExtra("Lat", projectInfo.gpsLatitude);
                intent.putExtra("Long", projectInfo.gpsLongitude);
                startActivity(intent);

            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
    }

    @Override
    public void showProjectCommercialOffice(HouseInfoBean.CommercialOfficeDTO commercialOfficeDTO) {
        // Stored first because hideBuildingInfo reads the field, not the argument.
        mCommercialOfficeDTO = commercialOfficeDTO;
        if (CommonUtils.isNotEmpty(commercialOfficeDTO)) {
            // When every building field is empty the section is hidden and the area line is left
            // untouched.
            if (hideBuildingInfo()) {
                houseDetailBuildingLl.setVisibility(View.GONE);
                return;
            }

            if (CommonUtils.isNotEmpty(commercialOfficeDTO.rentAreaRange)) {
                housesDetailArea.setVisibility(View.VISIBLE);
                // Shows the area range in red with a square-metre suffix; with no range the area
                // line is hidden.
                housesDetailArea.setText(Html.fromHtml("面积段：<font color=\"#ff0000\">" + CommonUtils.string2String(commercialOfficeDTO.rentAreaRange) + "</font>㎡"));
            } else {
                housesDetailArea.setVisibility(View.GONE);
            }

            houseDetailBuildingLl.setVisibility(View.VISIBLE);
            addBuildingChildView("交通(地铁)", commercialOfficeDTO.subways);
            addBuildingChildView("业主类型", commercialOfficeDTO.ownerTypeDesc);
            addBuildingChildView("装修情况", commercialOfficeDTO.decorationDesc);
            addBuildingChildView("朝向", commercialOfficeDTO.orientationDesc);
            // Numeric fields are formatted by CommonUtils.double2String with a unit suffix;
            // results that come out empty show as a dash.
            addBuildingChildView("楼体高度", CommonUtils.double2String(commercialOfficeDTO.buildingHeight, "m"));
            addBuildingChildView("层数", commercialOfficeDTO.floorNum);
            addBuildingChildView("实用率", CommonUtils.double2String(commercialOfficeDTO.practicalRate, "%"));
            addBuildingChildView("办公面积", CommonUtils.double2String(commercialOfficeDTO.officeArea, "㎡"));
        } else {
            houseDetailBuildingLl.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when every listed field comes out empty, including several that no row in
     * showProjectCommercialOffice displays; a single non-empty field is enough to show the
     * section.
     */
    private boolean hideBuildingInfo() {
        return CommonUtils.isEmpty(mCommercialOfficeDTO.subways)
                && CommonUtils.isEmpty(mCommercialOfficeDTO.ownerTypeDesc)
                && CommonUtils.isEmpty(mCommercialOfficeDTO.decorationDesc)
                && CommonUtils.isEmpty(mCommercialOfficeDTO.orientationDesc)
                && CommonUtils.isEmpty(CommonUtils.double2String(mCommercialOfficeDTO.buildingHeight, "m"))
                && CommonUtils.isEmpty(mCommercialOfficeDTO.floorNum)
                && CommonUtils.isEmpty(CommonUtils.double2String(mCommercialOfficeDTO.practicalRate, "m"))
                && CommonUtils.isEmpty(CommonUtils.double2String(mCommercialOfficeDTO.officeArea, "m"))
                && CommonUtils.isEmpty(CommonUtils.string2String(mCommercialOfficeDTO.rentAreaRange, "m"))
                && CommonUtils.isEmpty(CommonUtils.string2String(mCommercialOfficeDTO.standardAreaRange, "m"))
                && CommonUtils.isEmpty(CommonUtils.double2String(mCommercialOfficeDTO.floorHeight, "m"))
                && CommonUtils.isEmpty(CommonUtils.double2String(mCommercialOfficeDTO.netHeight, "m"))
                && CommonUtils.isEmpty(CommonUtils.double2String(mCommercialOfficeDTO.hallHeight, "m"))
                && CommonUtils.isEmpty(mCommercialOfficeDTO.deliveryTime)
                && CommonUtils.isEmpty(mCommercialOfficeDTO.deliveryStandard)
                && CommonUtils.isEmpty(mCommercialOfficeDTO.parkFeeStandard)
                && CommonUtils.isEmpty(mCommercialOfficeDTO.elevatorSystem)
                && CommonUtils.isEmpty(mCommercialOfficeDTO.conditioningSystem)
                && CommonUtils.isEmpty(mCommercialOfficeDTO.toilet)
                && CommonUtils.isEmpty(mCommercialOfficeDTO.esgQualification)
                && CommonUtils.isEmpty(mCommercialOfficeDTO.entryTime)
                && CommonUtils.isEmpty(mCommercialOfficeDTO.brokerage)
                && CommonUtils.isEmpty(mCommercialOfficeDTO.mainCustType)
                && CommonUtils.isEmpty(mCommercialOfficeDTO.adContent);
    }


    /**
     * 楼盘新闻
     *
     * @param list
     */
    @Override
    public void showProjectNewsList(List<HouseInfoBean.ProjectNewsBean> list) {
        // Only the first news title is shown, and the row opens the full news list by project id;
        // a null or empty list hides the row.
        if (list != null && list.size() != 0) {
            HouseInfoBean.ProjectNewsBean projectNewsBean = list.get(0);
            houseDetailNews.setText(projectNewsBean.newsTitle);
            houseDetailNewsRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, HouseNewsActivity.class);
                    intent.putExtra("projectId", projectId);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            houseDetailNewsRl.setVisibility(View.GONE);
        }
    }

    /**
     * 楼盘佣金比例
     *
     * @param houseBrokeRageList
     */
    @Override
    public void showBrokerage(final List<HouseBrokeRageBean> houseBrokeRageList) {
        // An empty list returns before any visibility change, so the section keeps whatever state
        // it had.
        if (houseBrokeRageList.size() == 0) {
            return;
        }

        houseBrokeragesAdapter.setDatas(houseBrokeRageList);
        houseBrokeragesAdapter.notifyDataSetChanged();

        // Customer mode hides the commissions even when data exists.
        houseDetailBrokerageLl.setVisibility(customerMode ? View.GONE : View.VISIBLE);
        // The more arrow appears from two entries up; a single entry hides it.
        if (houseBrokeRageList.size() >= 2) {
            imgBrokerageMore.setVisibility(View.VISIBLE);
        } else {
            imgBrokerageMore.setVisibility(View.GONE);
        }

        imgBrokerageMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HouseBrokeragesActivity.class);
                // The list is passed as Serializable, so its runtime type must be serializable for
                // the extra to work.
                intent.putExtra("houseBrokeRageList", (Serializable) houseBrokeRageList);
                intent.putExtra("ruleDate", houseDetailRuleDate.getText().toString());
                intent.putExtra("ruleEnddate", houseDetailRuleEnddate.getText().toString());
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 合作时间与规则
     *
     * @param houseRulesBean
     */
    @Override
    public void showRules(HouseRulesBean houseRulesBean) {
        long nowTime = System.currentTimeMillis();

        long coStartDate = houseRulesBean.getCoStartDate();
        long coEndDate = houseRulesBean.getCoEndDate();
        // Same window as the validity line in showProjectInfo: now must be after the start and
        // before one day past the end.
        if (nowTime > coStartDate && nowTime < coEndDate + 24 * 60 * 60 * 1000) {
            isContain = true;
        }

        String startDate = TimeUtils.getYearMonthDayDetail(coStartDate);
        String endDate = TimeUtils.getYearMonthDayDetail(coEndDate);


        houseDetailRuleDate.setText("合作时间：" + startDate + "-" + endDate);
        // saleEndDate is a string parsed as a long. A non-numeric value leaves the end date line
        // unset, as with the guarded parse in showCooperationRules.
        try {
            houseDetailRuleEnddate.setText("认购截止：" + TimeUtils.getYearMonthDayDetail(Long.valueOf(houseRulesBean.getSaleEndDate())));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The other-rules line is only shown when text exists; this method never hides it.
        if (CommonUtils.isNotEmpty(houseRulesBean.getCoRules())) {
            houseDetailRules.setVisibility(View.VISIBLE);
            houseDetailRules.setText("其他规则：" + houseRulesBean.getCoRules());
        }
    }

    @Override
    public void showCooperationRules(HouseCooperationRulesBean houseCooperationRulesBean) {
        if (houseCooperationRulesBean != null) {
            // The whole block is hidden in customer mode or when any of the four filing and
            // appointment fields is empty.
            layoutCooperationRule.setVisibility(customerMode
                    || CommonUtils.isEmpty(houseCooperationRulesBean.getFilingValidity())
                    || CommonUtils.isEmpty(houseCooperationRulesBean.getFilingProtection())
                    || CommonUtils.isEmpty(houseCooperationRulesBean.getAppointmentEffectTime())
                    || CommonUtils.isEmpty(houseCooperationRulesBean.getAppointmentProtection()) ? View.GONE : View.VISIBLE);

            List<Fragment> fragments = new ArrayList<>();
            // Each rule text fills a string resource template with two values; rule3 stays empty
            // when saleEndDate is not a number.
            String rule1 = String.format(getString(R.string.house_rule_filling), houseCooperationRulesBean.getFilingValidity(),
                    houseCooperationRulesBean.getFilingProtection());
            String rule2 = String.format(getString(R.string.house_rule_appointment), houseCooperationRulesBean.getAppointmentEffectTime(),
                    houseCooperationRulesBean.getAppointmentProtection());
            String rule3 = "";
            try {
                rule3 = String.format(getString(R.string.house_rule_sale), houseCooperationRulesBean.getSaleEffectDate(),
                        TimeUtils.milliseconds2String(Long.valueOf(houseCooperationRulesBean.getSaleEndDate()), new SimpleDateFormat("yyyy年MM月dd日")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Three pages are always added, plus a fourth for coRules when present; the title
            // array is picked by the same coRules check.
            fragments.add(HouseCooperationRuleFragment.newInstance(rule1, false));
            fragments.add(HouseCooperationRuleFragment.newInstance(rule2, false));
            fragments.add(HouseCooperationRuleFragment.newInstance(rule3, false));
            String[] titles;
            if (TextUtils.isEmpty(houseCooperationRulesBean.getCoRules())) {
                titles = getResources().getStringArray(R.array.house_cooperation_rule2);
            } else {
                titles = getResources().getStringArray(R.array.house_cooperation_rule);
                fragments.add(HouseCooperationRuleFragment.newInstance(houseCooperationRulesBean.getCoRules(), true));
            }
            List<String> titleList = new ArrayList<>();
            for (int i = 0; i < titles.length; i++) {
                titleList.add(titles[i]);
            }

            // setupWithViewPager builds the tabs from the adapter's page titles, so titleList
            // decides the tab labels.
            HouseCooperationRuleAdapter adapter = new HouseCooperationRuleAdapter(getSupportFragmentManager(), fragments, titleList);
            mViewPager.setAdapter(adapter);
            mTabLayout.setupWithViewPager(mViewPager);

            // Both indicator values come from px2dp applied to 55.
            TabLayoutUtils.setIndicator(mTabLayout, DensityUtils.px2dp(this, 55), DensityUtils.px2dp(this, 55));
        }
    }

    @Override
    public void showLayoutList(final List<HouseLayoutBean> layoutBeanList) {
        // The section is shown for any list, empty included; an item click opens the layout screen
        // with the full list and the tapped position.
        houseDetailLayoutLl.setVisibility(View.VISIBLE);
        //户型
        houseDetailLayoutLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // NoDoubleClickUtils drops a quick second tap so only one layout screen opens.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    Intent intent = new Intent(mContext, HouseLayoutActivity.class);
                    intent.putExtra("layoutBeanList", (Serializable) layoutBeanList);
                    intent.putExtra("index", position);
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // Up to three layouts show directly; with more, the first three show and the switch
        // toggles to the full list, e.g. five layouts show three, then five after a tap, then
        // three again.
        if (layoutBeanList.size() <= 3) {
            houseLayoutAdapter.setData(layoutBeanList);
            houseDetailLayoutSwitch.setVisibility(View.GONE);
        } else {
            // subList is a view backed by layoutBeanList, so both lists share the same items.
            final List<HouseLayoutBean> layoutBeanThree = layoutBeanList.subList(0, 3);
            houseLayoutAdapter.setData(layoutBeanThree);

            //户型展开
            houseDetailLayoutSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isOpen) {
                        isOpen = false;
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_open_arrow);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        houseDetailLayoutSwitch.setCompoundDrawables(null, null, drawable, null);
                        houseDetailLayoutSwitch.setText("展开");
                        houseLayoutAdapter.setData(layoutBeanThree);
                    } else {
                        isOpen = true;
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_close_arrow);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        houseDetailLayoutSwitch.setCompoundDrawables(null, null, drawable, null);
                        houseDetailLayoutSwitch.setText("收起");
                        houseLayoutAdapter.setData(layoutBeanList);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * 热线
     *
     * @param hotLineList
     */
    @Override
    public void setHotLineList(List<HouseHotLineBean> hotLineList) {
        // The click listener reads this field when tapped, so a later call changes the list the
        // dialog will use.
        mHotLineList = hotLineList;
        //热线电话   弹框
        detailBottomPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When CommonUtils.isEmpty reports the list empty, a toast shows instead of the
                // dialog.
                if (!CommonUtils.isEmpty(mHotLineList) && mHotLineList.size() != 0) {
                    final HotLineDialog hotLineDialog = new HotLineDialog(HouseDetailActivity.this, mHotLineList);
                    hotLineDialog.init(true);
                    hotLineDialog.show(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            HouseHotLineBean hotLineListBean = mHotLineList.get(position);
                            if (CommonUtils.isNotEmpty(hotLineListBean) && CommonUtils.isNotEmpty(hotLineListBean.getMobiletel())) {
                                // ACTION_DIAL opens the dialer with the number filled in without
                                // placing the call; entries without a number leave the dialog
                                // open.
                                Uri uri = Uri.parse("tel:" + hotLineListBean.getMobiletel());
                                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                startActivity(intent);
                                hotLineDialog.dismiss();
                            }
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        }
                    });
                } else {
                    showToast("暂无楼盘热线!");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 收藏项目后改变icon状态
     */
    @Override
    public void setCollectType() {
        // Called after a toggle request; flips the local flag and icon, then posts a refresh event
        // for the collection list.
        if (isCollectProject == 0) {
            isCollectProject = 1;
            mTitleView.setOnRightView2Img(R.drawable.collection_icon_select);
        } else {
            isCollectProject = 0;
            mTitleView.setOnRightView2Img(R.drawable.collection_icon);
        }
        RxBusUtils.getDefault().post(new HouseCollectionFragment.RefreshEvent());
    }

    @Override
    public void getHouseInfoError() {
        // Error state for the house info request; the bottom bar stays hidden.
        mLoadingLayout.showError();
        detailBottomControl.setVisibility(View.GONE);
    }

    @Override
    public void getLikeDataSuccess(ShareRecordBean data) {
        // A null or empty viewer list hides the section and adds no views.
        if (data.getViewUserList() == null) {
            layoutShareRecordLl.setVisibility(View.GONE);
            return;
        }

        if (data.getViewUserList().size() > 0) {
            layoutShareRecordLl.setVisibility(View.VISIBLE);
        } else {
            layoutShareRecordLl.setVisibility(View.GONE);
            return;
        }


        // The row gets a count badge first, then up to six avatars, then a more icon when there
        // are more than six; nine viewers add 1 + 6 + 1 = 8 views.
        int maxItem = 6;

        //点赞人数
        View view = View.inflate(this, R.layout.item_like_layout, null);
        TextView countTv = view.findViewById(R.id.tv_content);

        CircleImageView likeImg = view.findViewById(R.id.img_header);
        likeImg.setImageResource(R.drawable.like_icon);
        countTv.setText(data.getViewUserList().size() + "");
        llLike.addView(view);

        for (int i = 0; i < data.getViewUserList().size(); i++) {
            if (i >= maxItem) {
                break;
            }

            ShareRecordBean.ViewUserBean viewUserBean = data.getViewUserList().get(i);
            View itemView = View.inflate(this, R.layout.item_like_layout, null);
            TextView contentTv = itemView.findViewById(R.id.tv_content);
            // INVISIBLE hides the count text in avatar items while keeping its space, so every
            // item keeps the same size.
            contentTv.setVisibility(View.INVISIBLE);
            CircleImageView imgHeader = itemView.findViewById(R.id.img_header);

            // Each avatar loads as a bitmap into a custom target that sets the image when ready;
            // the same default icon is given for placeholder and error.
            Glide.with(mContext).asBitmap().load(viewUserBean.getViewUserIcon()).error(R.drawable.like_default_icon).placeholder(R.drawable.like_default_icon)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bmp, Transition<? super Bitmap> transition) {
                            imgHeader.setImageBitmap(bmp);
                        }

                        @Override
                        public void onLoadCleared(Drawable drawable) {
                        }
                    });
            llLike.addView(itemView);
        }


        // The more icon is added only past six viewers and has no click listener.
        if (data.getViewUserList().size() > maxItem) {
            //更多
            View moreView = View.inflate(this, R.layout.item_like_layout, null);
            CircleImageView likeMoreImg = moreView.findViewById(R.id.img_header);
            likeMoreImg.setImageResource(R.drawable.like_more_icon);
            llLike.addView(moreView);
        }
    }

    @Override
    public void getHotRateSuccess(HouseHotRateBean bean) {
        // The raw rate values are shown with a percent sign appended; getHotRateFailed hides the
        // block instead.
        layoutHouseHotLl.setVisibility(View.VISIBLE);
        tvVisitRate.setText(bean.getVisitRate() + "%");
        tvDealRate.setText(bean.getOrderRate() + "%");
    }

    @Override
    public void getHotRateFailed() {
        layoutHouseHotLl.setVisibility(View.GONE);
    }


    /**
     * 非内部员工，继续查询经纪人类型
     */
    @Override
    public void notInnerUser() {
        // The inner-user check came back negative, so the next step asks the presenter for the
        // agent type.
        houseDetailPresenter.selectAgentType();
    }

    /**
     * 弹框
     */
    @Override
    public void showInnerUserDialog() {
        final CommonNewDialog commonDialog = new CommonNewDialog();
        // A single cancel button; show gets no listeners, so the dialog only informs.
        commonDialog.init(this, null, "您为内部员工，无法使用房友通进行客户报备", "取消", "", false);
        commonDialog.show(null, null);
    }

    @Override
    public void selectAgentType(AgentType agentType) {
        // Agent type code "2" stops the flow with a dialog whose confirm button closes it and
        // opens authentication.
        if ("2".equals(agentType.getAgentTypeCode())) {
            final CommonNewDialog commonDialog = new CommonNewDialog();
            commonDialog.init(this, null, agentType.getMessage().trim(), "取消", "我要做集客验证", false);
            commonDialog.show(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commonDialog.dismiss();
                    AgencyAuthenticationActivity.toActivity(mContext);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }, null);
            return;
        }

        // Depends on showRules having set isContain; outside the window, or before the rules
        // arrive, only a toast shows.
        if (!isContain) {
            showToast("该楼盘不在合作期内！");
            return;
        }

        // Without a store name the user is offered cooperation or store binding; otherwise the
        // report screen opens with source 2 and the project's collideCustMode, which needs
        // mProjectInfo to be set.
        if (CommonUtils.isEmpty(BaseApplication.userBean.getStoreName())) {
            new BindStoreTipDialog().show(HouseDetailActivity.this, new BindStoreTipDialog.IListener() {
                @Override
                public void cooperation() {
                    CooperationActivity.toActivity(HouseDetailActivity.this);
                }

                @Override
                public void bind() {
                    Intent mIntent = new Intent(mContext, BindStoreCodeActivity.class);
                    startActivity(mIntent);
                }
            });
        } else {
            Intent intent = new Intent(mContext, ReportCustomerActivity.class);
            intent.putExtra("projectId", projectId);
            intent.putExtra("source", 2);
            intent.putExtra("collideCustMode", mProjectInfo.collideCustMode);
            mContext.startActivity(intent);
            UMengUtils.onEventOnlyCity(mContext, "sljk_report_custom");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Broadcasts the final collection flag with the project id so other screens can update
        // after this one closes.
        RxBusUtils.getDefault().post(new CollectEvent(1, projectId, isCollectProject));
        houseDetailPresenter.detachView();
        // Map overlays are cleared before the map view is destroyed.
        if (houseDetailMapView != null) {
            houseDetailMapView.getMap().clear();
            houseDetailMapView.onDestroy();
        }
        // With a jump code the matching next screen starts and CloseSplash is posted; any other
        // non-empty code still posts the event but starts nothing.
        if (!TextUtils.isEmpty(jumpAct)) {
            switch (jumpAct) {
                case "0":
                    startActivity(new Intent(mContext, GuideActivity.class));
                    break;
                case "1":
                    startActivity(new Intent(mContext, LoginActivity.class));
                    break;
                case "2":
                    startActivity(new Intent(mContext, JKMainActivity.class));
                    break;
            }
            RxBusUtils.getDefault().post(new CloseSplash());
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_house_detail;
    }

    /**
     * Prepares the overview WebView: a touch listener that tells taps from drags and opens url on
     * a tap, plus the web settings for the inline page.
     */
    private void initWebViewSettings(final String url) {
        // 轻点 WebView 时打开完整页面，拖动时不打开
        houseDetailOvervieWebView.setOnTouchListener(new android.view.View.OnTouchListener() {

            private static final int FINGER_RELEASED = 0;
            private static final int FINGER_TOUCHED = 1;
            private static final int FINGER_DRAGGING = 2;
            private static final int FINGER_UNDEFINED = 3;

            // Each gesture starts released, moves to touched, dragging or undefined, and returns
            // to released on ACTION_UP.
            private int fingerState = FINGER_RELEASED;

            private float x = 0;
            private float y = 0;

            @Override
            public boolean onTouch(View pView, MotionEvent pEvent) {
                switch (pEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A down event while not released marks the gesture undefined; the start
                        // point is reset either way.
                        if (fingerState == FINGER_RELEASED) fingerState = FINGER_TOUCHED;
                        else fingerState = FINGER_UNDEFINED;
                        // reset the touch point
                        x = pEvent.getX();
                        y = pEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Anything but a drag opens the full page on lift, so both a tap and an
                        // undefined gesture open it.
                        if (fingerState != FINGER_DRAGGING) {
                            WebHouseActivity.toActivity(HouseDetailActivity.this, url);
                        }
                        fingerState = FINGER_RELEASED;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (fingerState == FINGER_TOUCHED || fingerState == FINGER_UNDEFINED) {
                            // Movement of more than 10 pixels on either axis from the down point
                            // makes the gesture a drag: 12 across and 3 down counts, 8 and 8 does
                            // not.
                            if (Math.abs(pEvent.getX() - x) > 10 || Math.abs(pEvent.getY() - y) > 10) {
                                fingerState = FINGER_DRAGGING;
                            }
                        } else if (fingerState != FINGER_DRAGGING) {
                            fingerState = FINGER_UNDEFINED;
                        }
                        break;
                    default:
                        fingerState = FINGER_UNDEFINED;
                }
                ((WebView) pView).requestDisallowInterceptTouchEvent(true);
                // Returning false lets the WebView handle the event itself; the disallow request
                // just before keeps the parent scroll view from taking over the gesture.
                return false;
            }

        });

        // JavaScript, script-opened windows and file access are enabled for the loaded page.
        WebSettings webSettings = houseDetailOvervieWebView.getSettings();
        //允许javascript
        /* Normal Settings*/
        webSettings.setJavaScriptEnabled(true);//设置使用JS
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSettings.setAllowFileAccess(true);////设置可以访问文件

        // Zoom support is off while built-in controls are on but hidden; wide viewport together
        // with overview mode fits the page to the view width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);//设置不支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);//设置隐藏缩放按钮
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setSupportMultipleWindows(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, mixed content is always allowed; older versions keep the platform
            // default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        /* To use the Local Cache */
        webSettings.setDomStorageEnabled(true);//开启DOM storage
        webSettings.setGeolocationEnabled(true);// 可以定位

        //开启应用缓存
        webSettings.setAppCacheEnabled(true);
        //设置缓存大小，此处加了最大值
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);

        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // LOAD_NO_CACHE makes each load go to the network without using the cache, even though the
        // app cache is enabled above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

}
