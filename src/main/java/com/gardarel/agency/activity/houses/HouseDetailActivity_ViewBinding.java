/*
 * Connects about fifty view fields of HouseDetailActivity to their layout ids and routes clicks on
 * seven views to the activity's single onClick method. The constructor looks up each view under a
 * root, assigns it to the matching field, and for clickable views installs a listener that
 * forwards the clicked view. The clickable views are also kept in private fields so unbind can
 * remove their listeners later. unbind sets every bound field to null, detaches the listeners and
 * can run only once per binding.
 */
package com.gardarel.agency.activity.houses;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.gardarel.agency.R;
import com.gardarel.agency.widget.DetailsCarouselView;
import com.gardarel.agency.widget.ViewPagerForScrollView;
import com.gardarel.agencylib.widget.AutoSizeListView;
import com.gardarel.agencylib.widget.FlowLayout;
import com.gardarel.agencylib.widget.ListenedScrollView;
import com.google.android.material.tabs.TabLayout;

public class HouseDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, and that null is what marks the binding as
   * already cleared.
   */
  private HouseDetailActivity target;

  /**
   * These seven references exist only so unbind can reach the clicked views again and detach their
   * listeners; none of them is read anywhere else.
   */
  private View detailBackTopView;
  private View layoutShareRecordView;
  private View detailBottomClientView;
  private View detailBottomEdictView;
  private View tvCopyView;
  private View infoTitleLlView;
  private View llBuildingInfoTitleView;

  public HouseDetailActivity_ViewBinding(HouseDetailActivity target) {
    // Convenience form that searches the whole window, using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous click listener below captures it to call onClick.
   */
  public HouseDetailActivity_ViewBinding(final HouseDetailActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view: each is first looked up as a plain View, then
    // cast and stored where a field also needs it.
    View view;
    // Every findRequiredViewAsType call throws if the id is missing under source or the view has
    // another type, so the layout must contain all of these ids with matching types.
    target.houseDetailCarouse = Utils.findRequiredViewAsType(source, R.id.house_detail_carouse, "field 'houseDetailCarouse'", DetailsCarouselView.class);
    target.llInfoContainer = Utils.findRequiredViewAsType(source, R.id.info_container, "field 'llInfoContainer'", LinearLayout.class);
    target.houseDetailLayoutLv = Utils.findRequiredViewAsType(source, R.id.house_detail_layout_lv, "field 'houseDetailLayoutLv'", AutoSizeListView.class);
    // detail_back_top is both a field and a click source, so it is found once as a View and then
    // cast with castView rather than looked up a second time.
    view = Utils.findRequiredView(source, R.id.detail_back_top, "field 'detailBackTop' and method 'onClick'");
    target.detailBackTop = Utils.castView(view, R.id.detail_back_top, "field 'detailBackTop'", ImageView.class);
    detailBackTopView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick, and each
    // listener passes the clicked view on so onClick can tell the seven sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.houseDetailScroll = Utils.findRequiredViewAsType(source, R.id.house_detail_scroll, "field 'houseDetailScroll'", ListenedScrollView.class);
    target.detailBottomControl = Utils.findRequiredViewAsType(source, R.id.detail_bottom_control, "field 'detailBottomControl'", LinearLayout.class);
    target.detailBottomPhone = Utils.findRequiredViewAsType(source, R.id.detail_bottom_phone, "field 'detailBottomPhone'", LinearLayout.class);
    target.houseDetailProjectName = Utils.findRequiredViewAsType(source, R.id.house_detail_project_name, "field 'houseDetailProjectName'", TextView.class);
    target.housesDetailAddrImg = Utils.findRequiredViewAsType(source, R.id.houses_detail_addr_img, "field 'housesDetailAddrImg'", ImageView.class);
    // The field name keeps its underscore as declared in the activity; the string argument only
    // names the field in error messages.
    target.houses_detailDistance = Utils.findRequiredViewAsType(source, R.id.houses_detail_distance, "field 'houses_detailDistance'", TextView.class);
    target.housesDetailAddr = Utils.findRequiredViewAsType(source, R.id.houses_detail_addr, "field 'housesDetailAddr'", TextView.class);
    target.housesDetailFlowlayout = Utils.findRequiredViewAsType(source, R.id.houses_detail_flowlayout, "field 'housesDetailFlowlayout'", FlowLayout.class);
    target.housesDetailPrice = Utils.findRequiredViewAsType(source, R.id.houses_detail_price, "field 'housesDetailPrice'", TextView.class);
    target.housesDetailArea = Utils.findRequiredViewAsType(source, R.id.houses_detail_area, "field 'housesDetailArea'", TextView.class);
    target.housesDetailData = Utils.findRequiredViewAsType(source, R.id.houses_detail_data, "field 'housesDetailData'", TextView.class);
    target.housesDetailGroupRl = Utils.findRequiredViewAsType(source, R.id.houses_detail_group_rl, "field 'housesDetailGroupRl'", RelativeLayout.class);
    target.housesDetailGroup = Utils.findRequiredViewAsType(source, R.id.houses_detail_group, "field 'housesDetailGroup'", TextView.class);
    target.CommissionTitleRl = Utils.findRequiredViewAsType(source, R.id.commission_title_rl, "field 'CommissionTitleRl'", RelativeLayout.class);
    target.imgBrokerageMore = Utils.findRequiredViewAsType(source, R.id.img_brokerage_more, "field 'imgBrokerageMore'", ImageView.class);
    target.brokerageRecyclerView = Utils.findRequiredViewAsType(source, R.id.brokerage_recyclerView, "field 'brokerageRecyclerView'", RecyclerView.class);
    target.houseDetailRuleDate = Utils.findRequiredViewAsType(source, R.id.house_detail_rule_date, "field 'houseDetailRuleDate'", TextView.class);
    target.houseDetailRuleEnddate = Utils.findRequiredViewAsType(source, R.id.house_detail_rule_enddate, "field 'houseDetailRuleEnddate'", TextView.class);
    target.houseDetailRules = Utils.findRequiredViewAsType(source, R.id.house_detail_rules, "field 'houseDetailRules'", TextView.class);
    target.houseDetailBrokerageLl = Utils.findRequiredViewAsType(source, R.id.house_detail_brokerage_ll, "field 'houseDetailBrokerageLl'", LinearLayout.class);
    target.houseDetailNewsRl = Utils.findRequiredViewAsType(source, R.id.house_detail_news_rl, "field 'houseDetailNewsRl'", RelativeLayout.class);
    target.houseDetailNews = Utils.findRequiredViewAsType(source, R.id.house_detail_news, "field 'houseDetailNews'", TextView.class);
    target.houseDetailSaleRl = Utils.findRequiredViewAsType(source, R.id.house_detail_sale_rl, "field 'houseDetailSaleRl'", RelativeLayout.class);
    target.houseDetailSalePoint = Utils.findRequiredViewAsType(source, R.id.house_detail_sale_point, "field 'houseDetailSalePoint'", TextView.class);
    target.houseDetailImageTxtLl = Utils.findRequiredViewAsType(source, R.id.house_detail_image_txt_ll, "field 'houseDetailImageTxtLl'", LinearLayout.class);
    target.imageTxtLl = Utils.findRequiredViewAsType(source, R.id.ll_image_txt, "field 'imageTxtLl'", LinearLayout.class);
    target.tvImageTxt = Utils.findRequiredViewAsType(source, R.id.tv_image_txt, "field 'tvImageTxt'", TextView.class);
    target.houseDetailOverviewLl = Utils.findRequiredViewAsType(source, R.id.house_detail_overview_ll, "field 'houseDetailOverviewLl'", LinearLayout.class);
    // The layout id here is spelled the same as the field, unlike the snake_case ids used
    // elsewhere in this constructor.
    target.houseDetailOvervieWebView = Utils.findRequiredViewAsType(source, R.id.houseDetailOvervieWebView, "field 'houseDetailOvervieWebView'", WebView.class);
    target.houseDetailLayoutLl = Utils.findRequiredViewAsType(source, R.id.house_detail_layout_ll, "field 'houseDetailLayoutLl'", LinearLayout.class);
    target.houseDetailLayoutSwitch = Utils.findRequiredViewAsType(source, R.id.house_detail_layout_switch, "field 'houseDetailLayoutSwitch'", TextView.class);
    // The Baidu MapView is bound like any other view; its lifecycle calls are outside this
    // binding.
    target.houseDetailMapView = Utils.findRequiredViewAsType(source, R.id.house_detail_map_view, "field 'houseDetailMapView'", MapView.class);
    // Same pattern as detail_back_top: layout_share_record_ll is kept as a LinearLayout field and
    // also forwards its clicks to onClick.
    view = Utils.findRequiredView(source, R.id.layout_share_record_ll, "field 'layoutShareRecordLl' and method 'onClick'");
    target.layoutShareRecordLl = Utils.castView(view, R.id.layout_share_record_ll, "field 'layoutShareRecordLl'", LinearLayout.class);
    layoutShareRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    target.layoutHouseHotLl = Utils.findRequiredViewAsType(source, R.id.layout_house_hot_ll, "field 'layoutHouseHotLl'", LinearLayout.class);
    target.tvVisitRate = Utils.findRequiredViewAsType(source, R.id.tv_visit_rate, "field 'tvVisitRate'", TextView.class);
    target.tvDealRate = Utils.findRequiredViewAsType(source, R.id.tv_deal_rate, "field 'tvDealRate'", TextView.class);
    target.houseSellingPointLl = Utils.findRequiredViewAsType(source, R.id.house_selling_point_ll, "field 'houseSellingPointLl'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.layoutCooperationRule = Utils.findRequiredViewAsType(source, R.id.layout_cooperation_rule, "field 'layoutCooperationRule'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPagerForScrollView.class);
    target.houseDetailBuildingLl = Utils.findRequiredViewAsType(source, R.id.ll_building_info, "field 'houseDetailBuildingLl'", LinearLayout.class);
    target.houseDetailBuildingContainerLl = Utils.findRequiredViewAsType(source, R.id.ll_building_container, "field 'houseDetailBuildingContainerLl'", LinearLayout.class);
    // From here on the views have no field in the activity; they are found only so a click
    // listener can be attached and later removed.
    view = Utils.findRequiredView(source, R.id.detail_bottom_client, "method 'onClick'");
    detailBottomClientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bottom client and edict views both end in the same onClick, so telling them apart
    // depends on onClick checking the view id.
    view = Utils.findRequiredView(source, R.id.detail_bottom_edict, "method 'onClick'");
    detailBottomEdictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_copy, info_title_ll and ll_building_info_title follow the same click-only pattern as the
    // two bottom views above.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_title_ll, "method 'onClick'");
    infoTitleLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last listener installed; unbind detaches the listeners in the same order they are
    // attached here.
    view = Utils.findRequiredView(source, R.id.ll_building_info_title, "method 'onClick'");
    llBuildingInfoTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The binding's own reference is copied and cleared before the fields are touched, so an
    // exception later in this method still leaves the binding marked as cleared.
    HouseDetailActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null so the activity no longer points at views of a layout that is
    // being torn down; after this, any code reading these fields gets null.
    target.houseDetailCarouse = null;
    target.llInfoContainer = null;
    target.houseDetailLayoutLv = null;
    target.detailBackTop = null;
    target.houseDetailScroll = null;
    target.detailBottomControl = null;
    target.detailBottomPhone = null;
    target.houseDetailProjectName = null;
    target.housesDetailAddrImg = null;
    target.houses_detailDistance = null;
    target.housesDetailAddr = null;
    target.housesDetailFlowlayout = null;
    target.housesDetailPrice = null;
    target.housesDetailArea = null;
    target.housesDetailData = null;
    target.housesDetailGroupRl = null;
    target.housesDetailGroup = null;
    // The capitalised field name is used exactly as it is declared in the activity.
    target.CommissionTitleRl = null;
    target.imgBrokerageMore = null;
    target.brokerageRecyclerView = null;
    target.houseDetailRuleDate = null;
    target.houseDetailRuleEnddate = null;
    target.houseDetailRules = null;
    target.houseDetailBrokerageLl = null;
    target.houseDetailNewsRl = null;
    target.houseDetailNews = null;
    target.houseDetailSaleRl = null;
    target.houseDetailSalePoint = null;
    target.houseDetailImageTxtLl = null;
    target.imageTxtLl = null;
    target.tvImageTxt = null;
    target.houseDetailOverviewLl = null;
    target.houseDetailOvervieWebView = null;
    target.houseDetailLayoutLl = null;
    target.houseDetailLayoutSwitch = null;
    target.houseDetailMapView = null;
    target.layoutShareRecordLl = null;
    target.llLike = null;
    target.layoutHouseHotLl = null;
    target.tvVisitRate = null;
    target.tvDealRate = null;
    target.houseSellingPointLl = null;
    target.tvContent = null;
    target.layoutCooperationRule = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.houseDetailBuildingLl = null;
    target.houseDetailBuildingContainerLl = null;

    // Each listener is removed before the reference is dropped, because the anonymous listener
    // holds target and would otherwise keep the activity reachable through the view.
    detailBackTopView.setOnClickListener(null);
    detailBackTopView = null;
    layoutShareRecordView.setOnClickListener(null);
    layoutShareRecordView = null;
    detailBottomClientView.setOnClickListener(null);
    detailBottomClientView = null;
    detailBottomEdictView.setOnClickListener(null);
    detailBottomEdictView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    infoTitleLlView.setOnClickListener(null);
    infoTitleLlView = null;
    llBuildingInfoTitleView.setOnClickListener(null);
    // After this line the binding holds no views and no activity, and only a new binding can
    // connect the fields again.
    llBuildingInfoTitleView = null;
  }
}
