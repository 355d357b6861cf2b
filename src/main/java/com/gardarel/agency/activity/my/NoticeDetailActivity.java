/*
 * Shows one notice, dynamic or message item, which it fetches by id from the server. init() reads
 * the type and id from the launching intent's extras and sets up the WebView. getData() then
 * requests the item, shows a shortened title and a formatted time, and renders the HTML body in
 * the WebView.
 */
package com.gardarel.agency.activity.my;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.bean.my.NoticeDetailBean;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.TimeUtils;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import okhttp3.Call;
import okhttp3.Response;

public class NoticeDetailActivity extends BaseActivity {

    @BindView(R.id.frameDynamicHouse)
    FrameLayout frameDynamicHouse;

    /**
     * 公告或动态
     */
    public static final String DETAIL_TYPE = "detail_type";
    public static final int NOTICE_TYPE = 1;
    public static final int DYNAMIC_TYPE = 2;
    public static final int MESSAGE_TYPE = 3;

    public static final String DETAIL_ID = "detail_id";
    private long projectId = 0;
    private int detailType = 0;
    private long infoid = 0;

    @BindView(R.id.txtNoticeDetailTitle)
    TextView txtNoticeDetailTitle;
    @BindView(R.id.txtNoticeDetailTime)
    TextView txtNoticeDetailTime;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.txtDetailHousePrice)
    TextView txtDetailHousePrice;
    @BindView(R.id.txtDetailHouseTitle)
    TextView txtDetailHouseTitle;

    private static final String TAG = "NoticeDetailActivity";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void init() {
        // Without extras both values keep their default of 0, and getData then requests infoid 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            detailType = bundle.getInt(DETAIL_TYPE);
            infoid = bundle.getLong(DETAIL_ID);
        }
        WebSettings settings = webView.getSettings();
        // Sets the fallback text encoding the WebView uses when page content does not declare one.
        settings.setDefaultTextEncodingName("UTF-8");
        //禁用水平滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        //禁用垂直滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        //禁用滚动条淡入淡出
        webView.setScrollbarFadingEnabled(false);
        //禁用 webview 放大缩小
        webView.getSettings().setBuiltInZoomControls(false);
    }

    /**
     * Bound to the relDetailHouse view, but it does nothing when clicked.
     */
    @OnClick(R.id.relDetailHouse)
    public void onClick() {
    }

    @Override
    protected void getData() {
        OkGo.post("https://api.agency.example/jike/common/information/selectInformationById")
                .tag(this)
                .params("userId", BaseApplication.userBean.getUserId())
                .params("infoid", infoid)
                .execute(new BeanCallback<BaseResponse<NoticeDetailBean>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<NoticeDetailBean> noticeDetailBeanBaseResponse, Call call, Response response) {

                        NoticeDetailBean data = noticeDetailBeanBaseResponse.data;
                        String title = data.getTitle();

                        // A title longer than nine characters is cut; for example, a 12-character
                        // title shows its first nine characters followed by "...".
                        if (!CommonUtils.isEmpty(title)){
                            if (title.length()>9){
                                title = title.substring(0,9)+"...";
                            }
                            txtNoticeDetailTitle.setText(title);
                        }
                        // The creation date goes through Long.valueOf and is formatted as year,
                        // month, day and hour.
                        txtNoticeDetailTime.setText(TimeUtils.getYearMonthDayHour(Long.valueOf(data.getCreationDate())));
                        String content = data.getContent();
                        String s = formatHtmlData(content);
                        // The body is loaded with a null base URL as text/html in utf-8.
                        JSHookAop.loadDataWithBaseURL(webView,null,s, "text/html", "utf-8", null);
                        webView.loadDataWithBaseURL(null,s, "text/html", "utf-8",null);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }

    /**
     * Turns escaped markup back into tags before it reaches the WebView, so "&lt;p&gt;" becomes
     * "<p>". Content that CommonUtils.isNotEmpty rejects gives an empty page.
     */
    private String formatHtmlData(String s){
        if (!CommonUtils.isNotEmpty(s)){
            return "";
        }
       // The entity for & is replaced last, so "&amp;lt;" turns into the literal text "&lt;"
       // rather than into "<".
       return s.replaceAll("&quot;","\"").replaceAll("&lt;","<").replaceAll("&gt;",">").replaceAll("&amp;","&");
    }

    @Override
    public void initPresenter() {

    }
}
