/*
 * Shows a project's introduction, surrounding facilities and selling points as one scrolling block
 * of text. The three strings come from intent extras. A missing extra is replaced with the
 * placeholder 暂无 before all three are built into HTML with coloured headings. The back icon closes
 * the screen.
 */
package com.gardarel.agency.activity.houses;

import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;

public class HouseFeatureActivity extends BaseActivity {

    @BindView(R.id.house_feature_tv)
    TextView houseFeatureTv;
    private String projectDesc;
    private String sellingPoint;
    private String complementDesc;

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_house_feature;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void init() {
        projectDesc = getIntent().getStringExtra("projectDesc");
        sellingPoint = getIntent().getStringExtra("sellingPoint");
        complementDesc = getIntent().getStringExtra("complementDesc");

        // Lets the TextView scroll its own long content.
        houseFeatureTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Only a null extra is replaced, so an empty string still gives an empty section.
        if (projectDesc == null) {
            projectDesc = "暂无";
        }
        if (sellingPoint == null) {
            sellingPoint = "暂无";
        }
        if (complementDesc == null) {
            complementDesc = "暂无";
        }

        // Html.fromHtml renders the coloured headings and <br> breaks. The extras are inserted
        // without escaping, so any markup in them is also interpreted.
        houseFeatureTv.setText(Html.fromHtml("<font color=\"#4ec2cd\">【楼盘简介】</font><br>"
                + projectDesc
                + "<br>"
                + "<font color=\"#4ec2cd\">【周边配套】</font><br>"
                + complementDesc
                + "<br>"
                + "<font color=\"#4ec2cd\">【楼盘卖点】</font><br>"
                +
                sellingPoint));

    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
