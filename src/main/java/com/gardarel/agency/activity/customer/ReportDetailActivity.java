/*
 * Shows one customer report, picked by the "filingId" extra: the customer header, a progress list
 * that folds to its first entry, and action buttons for calling, messaging, sharing, take-look and
 * purchase. init must store the id before getData passes it to three presenter loads. The
 * presenter answers through the ReportDetailView callbacks, which fill the header, the list and
 * the buttons. Clicks open dialogs or intents and send actions through the presenter, whose
 * results lead to reloads. initEvent subscribes to CustomerStatusEvent on RxBus to reload, and
 * onDestroy detaches the presenter and ends that subscription.
 */
package com.gardarel.agency.activity.customer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.ReportDetailAdapter;
import com.gardarel.agency.bean.customer.CusReportProgressBean;
import com.gardarel.agency.bean.customer.ReportDetailBean;
import com.gardarel.agency.event.CustomerCountEvent;
import com.gardarel.agency.event.CustomerStatusEvent;
import com.gardarel.agency.module.Constant;
import com.gardarel.agency.presenter.customer.ReportDetailPresenter;
import com.gardarel.agency.view.customer.ReportDetailView;
import com.gardarel.agency.widget.CommonDialog;
import com.gardarel.agency.widget.CusStatusView;
import com.gardarel.agency.widget.OnlineMsgDialog;
import com.gardarel.agency.widget.ReportShareDialog;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.ColorUtil;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.widget.AutoSizeListView;
import com.gardarel.agencylib.widget.CircleImageView;
import com.gardarel.agencylib.widget.ListenedScrollView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@Deprecated
public class ReportDetailActivity extends BaseActivity implements ReportDetailView {

	@BindView(R.id.rlTopContainer)
	RelativeLayout mRlTopContainer;
	@BindView(R.id.civHead)
	CircleImageView mCivHead;
	@BindView(R.id.tvName)
	TextView mTvName;
	@BindView(R.id.tvPhone)
	TextView mTvPhone;
	@BindView(R.id.tvReportHouse)
	TextView mTvReportHouse;
	@BindView(R.id.ivIntentLevel)
	ImageView mIvIntentLevel;
	@BindView(R.id.tvReportResult)
	TextView mTvReportResult;
	@BindView(R.id.csvStatus)
	CusStatusView mCsvStatus;
	private int topIvHeight;//头部背景图片高度
	private int topViewHeight;//头部顶部框架整体的高度

	/**
	 * Scroll view whose offset drives the header fade set up in showCusProgress.
	 */
	@BindView(R.id.ptrSv)
	ListenedScrollView mPtrSv;

	//头部图片和标题
	@BindView(R.id.ivTopBg)
	ImageView mIvTopBg;
	@BindView(R.id.tvTitle)
	TextView mTvTitle;

	@BindView(R.id.lvReportDetail)
	AutoSizeListView mLvReportDetail;
	@BindView(R.id.llExpandContainer)
	LinearLayout mLlExpandContainer;
	@BindView(R.id.ivExpandIcon)
	ImageView mIvExpandIcon;
	@BindView(R.id.tvExpand)
	TextView mTvExpand;
	/**
	 * Full progress list from the last showCusProgress; the adapter holds either its first entry
	 * or all of it.
	 */
	private List<CusReportProgressBean> mDetailList;
	private ReportDetailAdapter mReportDetailAdapter;
	/**
	 * True while the adapter holds the whole list; every progress reload resets it to false.
	 */
	private boolean isExpand = false;

	private ReportShareDialog mReportShareDialog;//分享框
	@BindView(R.id.llTakeLookBtn1)
	LinearLayout mLlTakeLookBtn1;
	@BindView(R.id.llTakeLookBtn2)
	LinearLayout mLlTakeLookBtn2;
	@BindView(R.id.tvTakeLook1)
	TextView mTvTakeLook1;
	@BindView(R.id.tvTakeLook2)
	TextView mTvTakeLook2;
	private CommonDialog mTakeLookDialog;

	private ReportDetailPresenter mPresenter;
	/**
	 * Report id read in init, 0 when the extra is absent, and passed to every presenter request.
	 */
	private long mFilingid;
	/**
	 * RxBus subscription made in initEvent and released in onDestroy.
	 */
	private Subscription mSub;
	private CommonDialog mCommonDialog;
	@BindView(R.id.llContainer)
	LinearLayout mLlContainer;
	private OnlineMsgDialog mOnlineMsgDialog;

	@Override
	public void initPresenter() {
		mPresenter = new ReportDetailPresenter(this);
		// Attached here and detached in onDestroy, so presenter callbacks reach this view only in
		// between.
		mPresenter.attachView(this);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_report_detail;
	}

	@Override
	protected void setStatusBar(View v) {
		StatusBarUtil.setColorForImageView(this, Color.TRANSPARENT, mRlTopContainer);
		// The same transparent treatment goes to both the top bar and the main container.
		StatusBarUtil.setColorForImageView(this, Color.TRANSPARENT, mLlContainer);
	}

	@Override
	protected void init() {
		// The title starts invisible; the scroll listener raises its alpha as the header scrolls
		// away.
		mTvTitle.setAlpha(0);
		mFilingid = getIntent().getLongExtra("filingId", 0);

	}

	@Override
	protected void getData() {
		// Three independent requests: detail returns through showCustomerDetail, progress through
		// showCusProgress, and the share data stays in the presenter until the share icon reads
		// it.
		mPresenter.getReportDetail(mFilingid);
		mPresenter.getReprotProgress(mFilingid);
		mPresenter.getReportShareDetail(mFilingid);
	}

	@OnClick({R.id.ivBack, R.id.ivEdit, R.id.ivShare, R.id.llCounSelorContainer,
			R.id.llExpandContainer, R.id.llMsgContainer, R.id.ivMsg, R.id.ivPhone,
			R.id.llTakeLookBtn1, R.id.llTakeLookBtn2})
	public void onClick(View view) {
		// One handler serves every bound id; after any branch, control reaches the tracking call
		// at the end.
		switch (view.getId()) {
			case R.id.ivBack:
				finish();
				break;
			case R.id.ivEdit:
				// 编辑客户信息
				Intent intent = new Intent(ReportDetailActivity.this, EditReportCustomerActivity.class);
				Bundle bundle = new Bundle();
				// The presenter's current detail bean goes to the edit screen serialized under the
				// key "ReportDetailBean".
				bundle.putSerializable("ReportDetailBean", mPresenter.getReportDetailBean());
				intent.putExtras(bundle);
				startActivity(intent);
				break;

			case R.id.ivShare://分享---微信分享，短信
				// The share dialog opens only once share data has loaded; before that a tap does
				// nothing but get tracked.
				if (CommonUtils.isNotEmpty(mPresenter.getReprotShareBean())) {
					mReportShareDialog = new ReportShareDialog();

					mReportShareDialog.init(this, mPresenter.getReprotShareBean());
					mReportShareDialog.show(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//微信分享
							mPresenter.shareWeChat();
							mReportShareDialog.dismiss();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The SMS goes to the mobile in the share bean, with the presenter's
							// share text as its body.
							Uri smsToUri = Uri.parse("smsto:" + mPresenter.getReprotShareBean().getcMobile());
							Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);

							intent.putExtra("sms_body", mPresenter.getShareMsgContent());
							// With no app able to send SMS the error is only logged, and the
							// dialog is still dismissed.
							try {
								startActivity(intent);
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
							mReportShareDialog.dismiss();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				}

				break;
			case R.id.llCounSelorContainer://打电话
				String projectSaleName = mPresenter.getReportDetailBean().getProjectSaleName();
				String projectSaleMobile = mPresenter.getReportDetailBean().getProjectSaleMobile();
				// The toast appears only when both name and mobile are empty; if just the mobile
				// is missing, the dialog still shows with the phone-empty text after the phone
				// label.
				if (CommonUtils.isEmpty(projectSaleName) && CommonUtils.isEmpty(projectSaleMobile)) {
					showToast(R.string.customer_report_counselor_empty);
				} else {
					mCommonDialog = new CommonDialog();
					String inf1 = getString(R.string.customer_report_counselor_name) + projectSaleName;
					String inf2 = CommonUtils.isEmpty(projectSaleMobile) ?
							getString(R.string.customer_report_counselor_phone_empty) :
							projectSaleMobile;
					inf2 = getString(R.string.customer_report_counselor_phone) + inf2;
					String content = inf1 + "\n" + inf2;
					mCommonDialog.init(this, null, content, getString(R.string.common_false), getString(R.string.common_true), true);

					mCommonDialog.show(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The mobile is read again at confirm time, and callPhone shows a
							// toast instead of dialing when it is empty.
							callPhone(mPresenter.getReportDetailBean().getProjectSaleMobile());
							mCommonDialog.dismiss();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mCommonDialog.dismiss();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				}
				break;
			case R.id.llExpandContainer:
				//清掉adapter中所有数据
				mReportDetailAdapter.clear();
				isExpand = !isExpand;
				if (isExpand) {
					mReportDetailAdapter.addAll(mDetailList);
					mTvExpand.setText(getString(R.string.customer_report_detail_collapse));
					mIvExpandIcon.setImageResource(R.drawable.icon_close_arrow);
				} else {
					mReportDetailAdapter.add(mDetailList.get(0));
					mTvExpand.setText(getString(R.string.customer_report_detail_expand));
					mIvExpandIcon.setImageResource(R.drawable.icon_open_arrow);
				}
				mReportDetailAdapter.notifyDataSetChanged();
				break;
			case R.id.llMsgContainer://在线说
				mOnlineMsgDialog = new OnlineMsgDialog();
				mOnlineMsgDialog.init(this);
				mOnlineMsgDialog.show(new View.OnClickListener() {
					@Override
					public void onClick(View v) {//提交发言
						// The typed text is sent with the report id; the result comes back through
						// showSendOnlineMsgResult.
						mPresenter.sendOnlineMsg(mOnlineMsgDialog.getText(), mFilingid);
						mOnlineMsgDialog.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {//取消
						mOnlineMsgDialog.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				break;
			case R.id.ivMsg:
				// Texts the customer's own mobile from the detail bean, not the counselor's.
				String phone = mPresenter.getReportDetailBean().getcMobile();
				if (CommonUtils.isNotEmpty(phone)) {
					Uri smsToUri = Uri.parse("smsto:" + phone);
					Intent intent1 = new Intent(Intent.ACTION_SENDTO, smsToUri);
					try {
						startActivity(intent1);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					showToast(R.string.customer_detail_phone_empty);
				}
				break;
			case R.id.ivPhone:
				// Reuses the phone variable declared in the ivMsg case, since the whole switch
				// shares one scope.
				phone = mPresenter.getReportDetailBean().getcMobile();
				callPhone(phone);
				break;
			case R.id.llTakeLookBtn1:
				mTakeLookDialog = new CommonDialog();
				// Only a confirm listener is given; the second listener is null.
				mTakeLookDialog.init(this, getString(R.string.customer_report_detail_take_look_hint), null);
				mTakeLookDialog.show(new View.OnClickListener() {
					@Override
					public void onClick(View v) {//带看
						// The presenter answers through showTakeLookResult.
						mPresenter.takeLook(mFilingid);
						mTakeLookDialog.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				}, null);
				break;
			case R.id.llTakeLookBtn2://去申购

				// Reuses the intent and bundle variables from the ivEdit case, now carrying the
				// report id and the confirm date.
				intent = new Intent(this, SaleApplyActivity.class);
				bundle = new Bundle();
				bundle.putLong("filingId", mFilingid);
				bundle.putString("confirmDate", mPresenter.getReportDetailBean().getConfirmDate());
				intent.putExtras(bundle);
				startActivity(intent);
				break;
		}
		// Runs once for every click, whichever branch handled it.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * 打电话
	 */
	public void callPhone(String phoneMobile) {
		if (CommonUtils.isNotEmpty(phoneMobile)) {
			Uri uri = Uri.parse("tel:" + phoneMobile);
			// ACTION_DIAL opens the dialer with the number filled in; the user still places the
			// call.
			startActivity(new Intent(Intent.ACTION_DIAL, uri));
		} else {
			showToast(R.string.customer_detail_phone_empty);
		}
	}

	@Override
	public void showCustomerDetail(ReportDetailBean reportBean) {
		mTvName.setText(reportBean.getCustomerName());
		mTvPhone.setText(reportBean.getcMobile());
		if (CommonUtils.isNotEmpty(reportBean.getCustomerHeadImg())){
			ImageUtils.showNoHolder(reportBean.getCustomerHeadImg(),mCivHead);
		}
		// The intent icon is made visible first, then hidden again only for WILL_NO or an unknown
		// level.
		mTvReportHouse.setText(reportBean.getProjectName());
		//判断是否有意向
		mIvIntentLevel.setVisibility(View.VISIBLE);
		switch (reportBean.getIntentLevel()) {
			case Constant.WILL_STRONG://高
				mIvIntentLevel.setImageResource(R.drawable.customer_intent_high);
				break;
			case Constant.WILL_MIDDLE://中
				mIvIntentLevel.setImageResource(R.drawable.customer_intent_mid);
				break;
			case Constant.WILL_LOW://弱
				mIvIntentLevel.setImageResource(R.drawable.customer_intent_weak);
				break;
			case Constant.WILL_NO:
				mIvIntentLevel.setVisibility(View.GONE);
				break;
			default:
				mIvIntentLevel.setVisibility(View.GONE);
				break;
		}

		mTvReportResult.setText(reportBean.getStatusContent());
		// The order status goes to the status view, which draws the report's stage.
		mCsvStatus.setOrder(reportBean.getOrderStatus());
	}

	@Override
	public void showCusProgress(List<CusReportProgressBean> data) {
		// The expand row is shown whenever the size is not 1 and is never hidden here. The first
		// entry is read below, so the list must hold at least one entry.
		if (data.size() != 1) {//超过一条，显示展开按钮
			mLlExpandContainer.setVisibility(View.VISIBLE);
		}
		mDetailList = data;
		// Every reload, including the one after a take-look, starts collapsed with its label.
		isExpand = false;
		mTvExpand.setText(getString(R.string.customer_report_detail_expand));
		mIvExpandIcon.setImageResource(R.drawable.icon_open_arrow);
		List<CusReportProgressBean> firstData = new ArrayList<>();
		firstData.add(data.get(0));
		// Each reload builds a new adapter holding only the first entry, matching the collapsed
		// state set above.
		mReportDetailAdapter = new ReportDetailAdapter(this, firstData);
		mLvReportDetail.setAdapter(mReportDetailAdapter);
		//设置onSrcoll监听事件
		mPtrSv.setOnScrollListener(new ListenedScrollView.setOnScrollListener() {
			@Override
			public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
				float scrollY = scrollView.getScrollY();
				// Negative offsets, as during overscroll, leave the header unchanged.
				if (scrollY < 0) {
					return;
				}
				// Heights are read on every scroll event, so header size changes after layout are
				// picked up.
				topIvHeight = mIvTopBg.getHeight();
				topViewHeight=mRlTopContainer.getHeight();
				int statusHeight = 0;
				// From API 19 the status bar height counts toward the bar height, as the header
				// reaches under the status bar.
				if (Build.VERSION.SDK_INT >= 19) {
					statusHeight = StatusBarUtil.getStatusBarHeight(mContext);
					topViewHeight+=statusHeight;
				}
				//算出放大跟缩小的位置临界点
				float overHeight = topIvHeight - topViewHeight;
				//算出alpha值
				float alpha = 1 - Math.max((overHeight - scrollY) / overHeight, 0);

				// Once past the threshold the bar and status bar get the solid theme color, and
				// the title is fully opaque.
				if (alpha >= 1) {//超过这个临界值整个顶部背景变为主题色
					// alpha reaches 1 once scrollY is at least overHeight. With a 600px image, a
					// 150px bar and a 50px status bar, overHeight is 400, so scrollY 100 gives 1 -
					// 300/400 = 0.25, and scrollY 400 or more lands here.
					mTvTitle.setAlpha(1);
					mRlTopContainer.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
					StatusBarUtil.setColorForImageView(ReportDetailActivity.this, mContext.getResources().getColor(R.color.main_color), null);
				} else {
					//设置顶部标题的透明度
					mTvTitle.setAlpha(alpha);
					//渐变背景颜色
					int colorByStartEndColor = ColorUtil.getNewColorByStartEndColor(mContext, alpha, R.color.transparent, R.color.main_color);
					// The blended color goes to both the bar and the status bar, so they fade from
					// transparent to main_color together.
					mRlTopContainer.setBackgroundColor(colorByStartEndColor);
					StatusBarUtil.setColorForImageView(ReportDetailActivity.this, colorByStartEndColor, null);
				}

			}
		});
	}

	@Override
	public void showSendOnlineMsgResult(String result) {
		showToast(result);
		isExpand = false;
		mTvExpand.setText(getString(R.string.customer_report_detail_expand));
		mIvExpandIcon.setImageResource(R.drawable.icon_open_arrow);
		// Reloads the progress list so the new message shows; showCusProgress then rebuilds the
		// list in its collapsed form.
		mPresenter.getReprotProgress(mFilingid);
	}

	@Override
	public void showTakeLookBtn() {
		// Before a take-look, only the first button shows, with the take-look label.
		mLlTakeLookBtn1.setVisibility(View.VISIBLE);
		mLlTakeLookBtn2.setVisibility(View.GONE);
		mTvTakeLook1.setText(getString(R.string.customer_report_detail_take_look));
	}

	@Override
	public void showTakeLookResult(String result) {
		// Besides other screens, the CustomerStatusEvent with type 1 reaches this activity's own
		// subscription, which reloads both detail and progress.
		showToast(result);
		//刷新首页和客户列表总条数
		RxBusUtils.getDefault().post(new CustomerCountEvent());
		//刷新客户列表
		RxBusUtils.getDefault().post(new CustomerStatusEvent(1));
	}

	@Override
	public void showSaleApplyBtn(int saleOrderCount, int swipingCardCounts) {
		mLlTakeLookBtn2.setVisibility(View.VISIBLE);
		mTvTakeLook2.setText(getString(R.string.customer_report_detail_buy));
		// Re-take-look is offered only when both counts are zero, for example 0 and 0; any
		// existing order or card entry hides it and leaves only purchase.
		if (saleOrderCount + swipingCardCounts == 0) {//没有申购单和刷卡单
			mLlTakeLookBtn1.setVisibility(View.VISIBLE);
			mTvTakeLook1.setText(getString(R.string.customer_report_detail_re_take_look));
		} else {
			mLlTakeLookBtn1.setVisibility(View.GONE);
		}
	}

	@Override
	public void showNoBtnStatus() {

		// Neither action button is shown in this state.
		mLlTakeLookBtn1.setVisibility(View.GONE);
		mLlTakeLookBtn2.setVisibility(View.GONE);

	}

	@Override
	public void initEvent() {
		super.initEvent();
		mSub = RxBusUtils.getDefault().toObserverable(CustomerStatusEvent.class)
				.subscribe(new Action1<CustomerStatusEvent>() {
					@Override
					public void call(CustomerStatusEvent customerStatusEvent) {
						// Types 0 and 1 reload the detail, only type 1 also reloads the progress,
						// and other types are ignored.
						if (customerStatusEvent.type == 1 || customerStatusEvent.type == 0) {
							// 刷新报备信息
							mPresenter.getReportDetail(mFilingid);
						}
						if (customerStatusEvent.type == 1) {
							// 刷新带看信息
							mPresenter.getReprotProgress(mFilingid);
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unsubscribes only if the subscription exists and is still active, so a missing initEvent
		// call or an earlier unsubscribe does no harm.
		mPresenter.detachView();
		//解除事件总线监听
		if (mSub != null && !mSub.isUnsubscribed()) {
			mSub.unsubscribe();
		}
	}
}
