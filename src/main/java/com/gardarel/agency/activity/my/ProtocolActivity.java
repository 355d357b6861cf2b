/*
 * Shows a member cooperation agreement as styled text. The text is fetched by a fixed title and
 * loaded in init(), not getData(), and getData() is left empty. The title bar's left view closes
 * the screen.
 */
package com.gardarel.agency.activity.my;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.bean.ProtocolBean;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class ProtocolActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.tvProtocol)
    TextView mTvProtocol;


    @Override
    protected void init() {

        // The server looks the text up by its title, so the Chinese title string must match the
        // server's record exactly.
        OkGo.post("https://api.agency.example/jike/common/information/selectInformationByTitle")
                .tag(this)
                .params("title","房联宝会员合作条款")
                .execute(new BeanCallback<BaseResponse<ProtocolBean>>(ProtocolActivity.this) {
                    @Override
                    public void onSuccess(BaseResponse<ProtocolBean> protocolBeanBaseResponse, Call call, Response response) {
                        // Html.fromHtml turns the returned markup into styled text for the
                        // TextView rather than showing the raw tags.
                        mTvProtocol.setText(Html.fromHtml(protocolBeanBaseResponse.data.getContent()));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    public void initListener() {
        // The left view of the title bar acts as the back control and closes this activity.
        mTitleBar.setOnLeftViewListener(new TitleView.OnLeftViewListener() {
            @Override
            public void onLeftViewonClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void getData() {

    }

    @Override
    public void initPresenter() {

    }
}
