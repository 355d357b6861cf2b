/*
 * Shows a policy text fetched from the server once, when the screen initialises. init sets the
 * title bar text, then posts the info-title string as the title parameter; on success the
 * response's HTML content is converted and put into mTvProtocol. The title bar's left view closes
 * the screen. getData and initPresenter are empty because the request runs from init and no
 * presenter is used.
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

/**
 * Shows the privacy policy, fetched from the server by its title, in a TextView; the counterpart
 * of ProtocolActivity (the membership terms), with the same layout.
 */
public class PersonProtocolActivity extends BaseActivity {

    /**
     * Filled by PersonProtocolActivity_ViewBinding before init runs.
     */
    @BindView(R.id.titleBar)
    TitleView mTitleBar;
    @BindView(R.id.tvProtocol)
    TextView mTvProtocol;

    @Override
    protected void init() {
        // Only the title bar text differs from ProtocolActivity; the policy itself comes from the
        // request below.
        mTitleBar.setmCenterDesc(getString(R.string.person_protocol_title));
        // The request is tagged with this activity so it can be matched by tag later. It is sent
        // each time init runs.
        OkGo.post("https://api.agency.example/jike/common/information/selectInformationByTitle")
                .tag(this)
                .params("title", getString(R.string.person_protocol_info_title))
                .execute(new BeanCallback<BaseResponse<ProtocolBean>>(PersonProtocolActivity.this) {
                    @Override
                    public void onSuccess(BaseResponse<ProtocolBean> protocolBeanBaseResponse, Call call, Response response) {
                        // The policy is stored as HTML; basic tags become styled text.
                        mTvProtocol.setText(Html.fromHtml(protocolBeanBaseResponse.data.getContent()));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // No extra handling; on a failed request the text view keeps whatever it
                        // showed before.
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    public void initListener() {
        // The left view of the title bar closes the screen.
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

    /**
     * Left empty because the policy is already requested from init.
     */
    @Override
    protected void getData() {

    }

    /**
     * No presenter; the request is made directly with OkGo.
     */
    @Override
    public void initPresenter() {

    }
}
