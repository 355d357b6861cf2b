/*
 * Shows one message fetched by its id. init reads the id from the launching intent's extras, then
 * getData posts it with the current user's id, fills the title, date and content views, and
 * rewrites each link in the content as a clickable span. Tapping such a link opens MsgWebActivity
 * with the message title and the link address, then closes this screen. The title field is shared
 * between the response handler and the span's click handler, so a link always carries the title
 * from the last successful load.
 */
package com.gardarel.agency.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.bean.my.MyMsgDetailBean;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.utils.TimeUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import okhttp3.Call;
import okhttp3.Response;

public class MsgDetailActivity extends BaseActivity {
    @BindView(R.id.txtMsgTitle)
    TextView txtMsgTitle;
    @BindView(R.id.txtDate)
    TextView txtDate;
    @BindView(R.id.txtContent)
    TextView txtContent;

    private String id;
    private String title;

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_msg_detail;
    }

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, id stays null when the request is built.
            id = bundle.getString("id");
        }
    }

    @Override
    protected void getData() {
        PostRequest request = OkGo.<BaseResponse<MyMsgDetailBean>>post("https://api.agency.example/jike/common/message/readMessage")
                .tag(this)
                .params("userId", BaseApplication.userBean.getUserId())
                .params("id", id);
        request.execute(new BeanCallback<BaseResponse<MyMsgDetailBean>>(mContext) {
            @Override
            public void onSuccess(BaseResponse<MyMsgDetailBean> responseData, Call call, Response response) {
                MyMsgDetailBean bean = responseData.data;
                title = bean.getTitle();
                txtMsgTitle.setText(title);
                // creationDate goes through Long.valueOf, so it must be a decimal number string;
                // anything else throws NumberFormatException inside the success callback.
                txtDate.setText(TimeUtils.getYearMonthDayHour(Long.valueOf(bean.getCreationDate())));
                txtContent.setText(bean.getContent());
                //获取文字内容
                CharSequence text = txtContent.getText();
                // Links are replaced only when the view holds its text as a Spannable; plain text
                // is left exactly as set above.
                if (text instanceof Spannable) {
                    int end = text.length();
                    Spannable sp = (Spannable) txtContent.getText();
                    //获取到所有URLSpan
                    URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
                    //这里通过SpannableStringBuilder 去设置Span   而不是直接在原来的text上设置
                    SpannableStringBuilder style = new SpannableStringBuilder(text);
                    // clearSpans removes every copied span, including the URLSpans and any other
                    // styling, so the loop re-adds only MsgUrlSpan replacements at the original
                    // start and end offsets read from sp.
                    style.clearSpans();
                    for (URLSpan urlSpan : urlSpans) {
                        style.setSpan(new MsgUrlSpan(urlSpan.getURL()), sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    txtContent.setText(style);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }


    /**
     * ClickableSpan that sends a link tap to this app's web screen, in place of the URLSpan it
     * replaces.
     */
    private class MsgUrlSpan extends ClickableSpan {
        private String mUrl;

        MsgUrlSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(MsgDetailActivity.this, MsgWebActivity.class);//创建意图对象
            intent.putExtra("title", title);//存入标题
            intent.putExtra("url", mUrl);//存入网页地址
            startActivity(intent);
            //点击后背景设为透明
            view.setBackgroundColor(Color.parseColor("#00000000"));
            // The detail screen closes right after the web screen is launched, so going back skips
            // this message.
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
