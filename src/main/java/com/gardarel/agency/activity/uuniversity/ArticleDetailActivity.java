/*
 * Displays one article fetched by id, renders it in a web view and, when asked, shows a bottom bar
 * for signing up to a training activity with a live countdown. toActivity packs the id and the bar
 * and share flags into the intent. init reads them, getData asks the presenter, and onLoadSuccess
 * hands the result to setData, which fills the web view, stores the share fields and works out the
 * apply state. A Timer ticks once a second into a static Handler that decrements waitTime and
 * reloads the article when a countdown runs out. Share taps on the title bar build a city-tagged
 * link, and phone links from the web view pass a runtime permission check before dialing.
 */
package com.gardarel.agency.activity.uuniversity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.activity.my.BindStoreCodeActivity;
import com.gardarel.agency.bean.uuniversity.ArticleBean;
import com.gardarel.agency.dao.CityAddressDao;
import com.gardarel.agency.fragment.UnionUniversityFragment;
import com.gardarel.agency.presenter.uuniversity.ArticleDetailPresenter;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agency.view.uuniversity.ArticleDetailView;
import com.gardarel.agency.view.uuniversity.ArticleWebViewListener;
import com.gardarel.agency.widget.ApplyActivityDialog;
import com.gardarel.agency.widget.ApplyActivityResultDialog;
import com.gardarel.agency.widget.ArticleWebView;
import com.gardarel.agency.widget.CommonDialog;
import com.gardarel.agency.widget.ShareDialog;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.utils.UMengUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

public class ArticleDetailActivity extends BaseActivity implements ArticleDetailView, ArticleWebViewListener {
    /**
     * Intent extra keys shared by toActivity and init. START, END and HAND below are Handler
     * message codes: START for a tick before sign-up opens, END for a tick counting to the end,
     * HAND for the reload after a countdown runs out.
     */
    public static String ID = "id";
    public static String SHOWBOTTOM = "showBottom";
    public static String SHOWSHARE = "showShare";
    public static final int START = 0;
    public static final int END = 1;
    public static final int HAND = 2;

    @BindView(R.id.webView)
    ArticleWebView articleWebView;
    @BindView(R.id.fl_apply)
    LinearLayout bottomLayout;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * When false, setData hides the apply bar and never computes apply state or starts a timer.
     */
    private boolean showBottom;
    private boolean showShare;
    private ArticleDetailPresenter mPresenter;
    private Timer mTimer;
    private MyHandler handler;
    /**
     * Set by getType and true only for content type "6", so a finished share logs the activity
     * event key instead of the article one.
     */
    private boolean isActivity;
    /**
     * Seconds left in the current countdown; setApplyInfo derives it and handleTime decrements it
     * once per tick.
     */
    private long waitTime;
    private ApplyActivityDialog dialog;
    private ApplyActivityResultDialog resultDialog;
    private int id;
    /**
     * Kept so the permission result callback can still dial the number after the request returns.
     */
    private String phoneUrl;
    /**
     * Stays null until setData runs, and the share click checks it before doing anything.
     */
    private String shareUrl;
    private String contentTitle;
    private String summary;
    private String coverIcon;
    /**
     * Created on the first share tap and reused afterwards.
     */
    private CityAddressDao cityAddressDao;
    private boolean hadLoad;

    /**
     * showBottom toggles the apply bar, and showShare is stored under its own extra.
     */
    public static void toActivity(Context context, int id, boolean showBottom, boolean showShare) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(SHOWBOTTOM, showBottom);
        intent.putExtra(SHOWSHARE, showShare);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        mPresenter = new ArticleDetailPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        // Each extra is read only when present, so a missing id leaves id at 0 and the flags at
        // false.
        if (getIntent().hasExtra(ID)) {
            id = getIntent().getIntExtra(ID, 0);
        }
        if (getIntent().hasExtra(SHOWBOTTOM)) {
            showBottom = getIntent().getBooleanExtra(SHOWBOTTOM, false);
        }
        if (getIntent().hasExtra(SHOWSHARE)) {
            showShare = getIntent().getBooleanExtra(SHOWSHARE, false);
        }
        // The web view sends its callbacks, such as call, back to this activity and is handed the
        // title view to drive.
        articleWebView.setListener(this);
        articleWebView.setfTitletv(mTitleView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mTitleView.setOnRightViewListener(new TitleView.OnRightViewListener() {
            @Override
            public void OnRightViewonClick(View v) {
                // Nothing is shared before an article has loaded, because setData is what fills
                // shareUrl.
                if (TextUtils.isEmpty(shareUrl)) {
                    return;
                }
                final ShareDialog dialog = new ShareDialog(ArticleDetailActivity.this);
                dialog.setListener(new ShareDialog.IListener() {
                    @Override
                    public String onStart(String platform, int type) {
                        // Each share start asks the presenter to count one more share for this
                        // article, and the dialog gets null back.
                        mPresenter.addNum(id);
                        return null;
                    }

                    @Override
                    public void onComplete() {
                        if (isActivity) {
                            UMengUtils.onEventOnlyCity(mContext, "sllm_activity_share");
                        } else {
                            UMengUtils.onEventOnlyCity(mContext, "sllm_article_share");
                        }
                    }
                });
                // A relative cover path gets a fixed storage base prepended, so "img/a.png"
                // becomes that base followed by "img/a.png". A value that already starts with
                // "http" is kept.
                if (!coverIcon.startsWith("http")) {
                    coverIcon = "http://oss-bucket.example/" + coverIcon;
                }
                String cityName = SPUtils.getStringValue("global_city_name", "");
                if (cityAddressDao == null) {
                    cityAddressDao = new CityAddressDao(getHelper());
                }
                // Looks up the id for the globally saved city name, which is empty if none was
                // stored.
                String cityId = cityAddressDao.queryOrCityIdByCityName(cityName);
                String url;
                try {
                    // The city name is URL-encoded in UTF-8 so spaces survive in the query, e.g.
                    // "New York" becomes "New+York". If encoding throws, the raw name is used
                    // instead.
                    cityName = URLEncoder.encode(cityName, "utf-8");
                    url = shareUrl + "?share=02&cityId=" + cityId + "&cityName=" + cityName;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    url = shareUrl + "?share=02&cityId=" + cityId + "&cityName=" + cityName;
                }

                dialog.setData(contentTitle, summary, coverIcon, url);
            }
        });
    }

    @Override
    public void onRetryClick() {
        // Retry after a failed load shows the loading layout again and repeats the same fetch as
        // getData.
        showLayoutLoading();
        mPresenter.getData(id);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_article_detail;
    }

    @Override
    protected void getData() {
        showLayoutLoading();
        mPresenter.getData(id);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and the timer and pending Handler messages are dropped, so no
        // tick or delayed reload reaches a destroyed screen.
        super.onDestroy();
        mPresenter.detachView();
        releaseTime();
    }

    /**
     * Stops the countdown: cancelling the Timer ends further ticks, and clearing the Handler
     * removes any queued tick or delayed HAND reload.
     */
    private void releaseTime() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onLoadSuccess(ArticleBean data) {
        setData(data);
    }

    /**
     * Shows the article (title, type, release time, content) and keeps what the share dialog reads (title, summary,
     * cover, link); with the apply bar on, it follows the article's apply state.
     */
    public void setData(ArticleBean bean) {
        showContent();
        contentTitle = bean.getContentTitle();
        summary = bean.getSummary();
        coverIcon = bean.getCoverIcon();
        shareUrl = bean.getContentUrl();
        articleWebView.setTitle(contentTitle);
        // getType runs here because it also sets isActivity and, for activities, the title-bar
        // text that the share and title logic rely on.
        articleWebView.setType(getType(bean.getContentType()));
        articleWebView.setDate(DateUtils.milliseconds2String(bean.getReleaseTime(), getString(R.string.date_parse3)));
        articleWebView.setHtmlData(bean.getContent());
        bottomLayout.setVisibility(showBottom ? View.VISIBLE : View.GONE);
        if (showBottom) {
            setApplyInfo(bean);
        }
    }

    /**
     * Maps the content-type codes "1" to "9" to display names, and an unknown code gets an empty
     * name. An empty code returns before isActivity is reset, so it keeps its previous value.
     */
    private String getType(String type) {
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        String name = "";
        isActivity = false;
        switch (type) {
            case "1":
                name = "市场热点";
                break;
            case "2":
                name = "行业动态";
                break;
            case "3":
                name = "专题研究";
                break;
            case "4":
                name = "公司动态";
                break;
            case "5":
                name = "联盟资讯";
                break;
            case "6":
                // Only type "6" counts as an activity, and it also swaps the centered title-bar
                // text for the apply title.
                isActivity = true;
                mTitleView.setmCenterDesc(getString(R.string.article_title_apply));
                name = "培训报名";
                break;
            case "7":
                name = "联盟大学";
                break;
            case "8":
                name = "活动优惠";
                break;
            case "9":
                name = "综合类";
                break;
        }
        return name;
    }

    /**
     * Picks the apply bar state from server times in milliseconds, comparing against the bean's
     * currDate rather than the device clock.
     */
    private void setApplyInfo(ArticleBean bean) {
        // Before sign-up opens, the button is greyed and disabled and waitTime counts down to the
        // start. For example, startTime minus currDate of 90500 ms gives 90 seconds, because
        // integer division drops the remainder.
        if (bean.getCurrDate() < bean.getStartTime()) {
            tvApply.setText(getString(R.string.apply_wait));
            waitTime = (bean.getStartTime() - bean.getCurrDate()) / 1000;
            tvState.setTextColor(ContextCompat.getColor(this, R.color.color_cccccc));
            SpannableString content = new SpannableString(bean.getEnrolleds() + getString(R.string.apply_num_tip) + bean.getEnrolls() + getString(R.string.apply_num_tip2));
            // Only the enrolled count at the start of the text is red: with 12 enrolled, the span
            // covers the first 2 characters.
            content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ff5353)), 0, (bean.getEnrolleds() + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvState.setText(content);
            tvTime.setText(getString(R.string.apply_wait_tip) + DateUtils.formatDateTime(waitTime));
            tvApply.setBackgroundColor(ContextCompat.getColor(this, R.color.color_cccccc));
            tvApply.setClickable(false);
            startTimer(true);
        } else {
            SpannableString content = new SpannableString(bean.getEnrolleds() + getString(R.string.apply_num_tip) + bean.getEnrolls() + getString(R.string.apply_num_tip2));
            content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ff5353)), 0, (bean.getEnrolleds() + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvState.setText(content);
            tvTime.setText(getString(R.string.apply_to_end_tip) + DateUtils.milliseconds2String(bean.getEndTime(), getString(R.string.date_parse3)));
            // Once sign-up is open, checks run in a fixed order and the first match wins: the user
            // has already registered, then sign-up has ended, then it is full, otherwise it is
            // open.
            tvApply.setClickable(true);

            // A registration phone equal to the logged-in user's mobile counts as already applied,
            // so the button is disabled even if places remain.
            if (BaseApplication.userBean != null && !TextUtils.isEmpty(bean.getTelPhone()) && bean.getTelPhone().equals(BaseApplication.userBean.getMobile())) {
                tvApply.setText(getString(R.string.apply_over));
                tvApply.setClickable(false);
                tvApply.setBackgroundColor(ContextCompat.getColor(this, R.color.color_cccccc));
                return;
            }

            if (bean.getCurrDate() > bean.getEndTime()) {
                tvApply.setText(getString(R.string.apply_end));
                tvApply.setClickable(false);
                tvApply.setBackgroundColor(ContextCompat.getColor(this, R.color.color_cccccc));
                return;
            }
            // Full when the enrolled count reaches the cap, e.g. 30 of 30; 29 of 30 would fall
            // through to the open state.
            if (bean.getEnrolleds() >= bean.getEnrolls()) {
                tvApply.setText(getString(R.string.apply_full));
                tvApply.setClickable(false);
                tvApply.setBackgroundColor(ContextCompat.getColor(this, R.color.color_cccccc));
                return;
            }
            tvApply.setText(getString(R.string.article_apply));
            tvApply.setClickable(true);
            tvApply.setBackgroundColor(ContextCompat.getColor(this, R.color.main_color_new));
            // The open state counts down to the end time, e.g. 3600000 ms left gives 3600 seconds,
            // with ticks sent under the END code.
            waitTime = (bean.getEndTime() - bean.getCurrDate()) / 1000;
            tvTime.setText(getString(R.string.apply_to_end_tip2) + DateUtils.formatDateTime(waitTime));
            startTimer(false);
        }
    }

    @OnClick({R.id.tv_apply, 2131362279})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_apply) {
            if (checkLogin()) {
                if (CommonUtils.isEmpty(BaseApplication.userBean.getStoreName())) {
                    final CommonDialog mDialog = new CommonDialog();
                    mDialog.init(mContext, "", getString(R.string.apply_bind_tip), getString(R.string.common_bind_later), getString(R.string.common_bind_now), false);
                    mDialog.show(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, BindStoreCodeActivity.class);
                            mContext.startActivity(intent);
                            mDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                } else {
                    dialog = new ApplyActivityDialog();
                    dialog.show(ArticleDetailActivity.this, BaseApplication.userBean.getDisplayName(), BaseApplication.userBean.getMobile(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The city name falls back to a default string resource when none is
                            // saved. Its id comes from the DAO before the presenter submits the
                            // application.
                            String cityName = SPUtils.getStringValue("global_city_name", getString(R.string.city_sz));
                            String cityId = new CityAddressDao(getHelper()).queryOrCityByCityId(cityName);
                            mPresenter.apply(id, contentTitle, cityId, cityName);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onApplySuccess(String infoId) {
        // The countdown is stopped before the reload, because the reload goes back through
        // setApplyInfo, which may start a new timer. The result dialog then shows the returned
        // info id.
        releaseTime();
        dialog.dismiss();
        resultDialog = new ApplyActivityResultDialog();
        resultDialog.show(this, getString(R.string.apply_success_tip), infoId, true);
        mPresenter.getData(id);
    }

    @Override
    public void onApplyFaild(String msg) {
        // Same sequence as success, with the server message shown instead of an id.
        releaseTime();
        dialog.dismiss();
        resultDialog = new ApplyActivityResultDialog();
        resultDialog.show(this, getString(R.string.apply_faild_tip), msg, false);
        mPresenter.getData(id);
    }

    @Override
    public void onLoadFaild(String msg) {
        showError();
    }

    /**
     * Static, so it holds no hidden reference to the activity and reaches it only through a
     * SoftReference. It handles messages on the looper of the thread that created it.
     */
    private static class MyHandler extends Handler {

        private SoftReference<ArticleDetailActivity> reference;

        private MyHandler(ArticleDetailActivity activity) {
            reference = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START:
                    reference.get().handleTime(true);
                    break;
                case END:
                    reference.get().handleTime(false);
                    break;
                // After a countdown ends, notifies the union-university list through the event bus
                // and reloads this article so the bar moves to its next state.
                case HAND:
                    RxBusUtils.getDefault().post(new UnionUniversityFragment.NotifyEvent());
                    reference.get().getData();
                    break;
            }
        }
    }

    /**
     * Ticks start after one second and repeat every second on the Timer's own thread. Each tick
     * only posts a message, so the view updates in handleTime run on the Handler's thread.
     */
    private void startTimer(final boolean isStart) {
        mTimer = new Timer();
        handler = new MyHandler(this);
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isStart) {
                    handler.sendEmptyMessage(START);
                } else {
                    handler.sendEmptyMessage(END);
                }
            }
        }, 1000, 1000);
    }

    /**
     * Each tick decrements first and then shows the value, so starting from 90 the screen shows
     * 89, 88 and so on down to 0. The tick that reaches -1 cancels the timer and schedules the
     * reload one second later.
     */
    private void handleTime(boolean isStart) {
        waitTime--;
        if (waitTime >= 0) {
            if (isStart) {
                tvTime.setText(getString(R.string.apply_wait_tip) + DateUtils.formatDateTime(waitTime));
            } else {
                tvTime.setText(getString(R.string.apply_to_end_tip2) + DateUtils.formatDateTime(waitTime));
            }
        } else {
            handler.sendEmptyMessageDelayed(HAND, 1000);
            mTimer.cancel();
        }
    }

    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Override
    public void call(final String phoneUrl) {
        this.phoneUrl = phoneUrl;
        call();
    }

    private void call() {
        // From API 23 on, CALL_PHONE is checked at runtime; below that, the dial intent starts
        // directly. Dialing is skipped whenever the link is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // When the system reports that a rationale should be shown, the app details
                // settings screen opens instead of a second permission prompt.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.CALL_PHONE)) {
                    // 引导用户到设置中去进行设置
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            } else {
                if (!TextUtils.isEmpty(phoneUrl)) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(phoneUrl)));
                }
            }
        } else {
            if (!TextUtils.isEmpty(phoneUrl)) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(phoneUrl)));
            }
        }
    }

    /**
     * Only the CALL_PHONE request code is handled here. A single granted result dials the stored
     * link, and any other result shows a denial toast; other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!TextUtils.isEmpty(phoneUrl)) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(phoneUrl)));
                    }
                } else {
                    Toast.makeText(this, "请求权限被拒绝", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
