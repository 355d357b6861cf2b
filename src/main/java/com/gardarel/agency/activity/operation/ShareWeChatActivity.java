/*
 * Shows the pictures passed in by the caller as a horizontal strip and shares them to WeChat
 * friends, Moments or Favorites through ShareSDK. toActivity packs the project id, caption text
 * and picture list into the Intent, and init reads them back and fills the adapter. When more than
 * one picture is present, init greys out the Moments and Favorites rows. Taps on the three rows
 * reach onClick, which builds share parameters from the adapter's items via initUrls, starts the
 * share and posts a share log to the server. Tapping a picture opens a zoom dialog over the same
 * cached list.
 */
package com.gardarel.agency.activity.operation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.operation.ShareHousePicSimpleAdapter;
import com.gardarel.agency.bean.operation.ShareHousePicBean;
import com.gardarel.agency.widget.ShowPicuturesZoomDialog;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.Convert;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Registered as the PlatformActionListener on each platform it shares to, but its three callbacks
 * have empty bodies, so share results are not shown to the user.
 */
public class ShareWeChatActivity extends BaseActivity implements PlatformActionListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Intent extra keys used by both toActivity and init, so each value is written and read under
     * the same key.
     */
    private final static String DATA = "data";
    private final static String ID = "projectId";
    private final static String CONTENT = "content";

    private ShareHousePicSimpleAdapter mAdapter;

    private long projectId;
    private ArrayList<ShareHousePicBean> data;
    private String content;

    /**
     * shareUrls and pictureUrls are filled together by initUrls, in adapter order, with each
     * item's local path or else its URL; pictureUrls stays null until the first call.
     */
    private String[] shareUrls;

    private List<String> pictureUrls;
    @BindView(R.id.tv_circle)
    TextView tvCircle;
    @BindView(R.id.tv_no_share_circle)
    TextView tvNoShareCircle;
    @BindView(R.id.tv_favorite)
    TextView tvFavorite;
    @BindView(R.id.tv_no_share_favorite)
    TextView tvNoShareFavorite;

    /**
     * The Moments and Favorites rows read element 0 of this list, so it needs at least one item
     * for those shares.
     */
    public static void toActivity(Context context, ArrayList<ShareHousePicBean> data, long id, String msg) {
        Intent intent = new Intent(context, ShareWeChatActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(CONTENT, msg);
        intent.putParcelableArrayListExtra(DATA, data);
        context.startActivity(intent);
    }

    @Override
    public void initListener() {
        super.initListener();
        // mAdapter is created in init, so this listener can only be attached after init has run.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                ShowPicuturesZoomDialog showPicuturesZoomDialog = new ShowPicuturesZoomDialog(ShareWeChatActivity.this);
                // Fills pictureUrls on first use; position indexes straight into it because the
                // list follows adapter order.
                initUrls();
                showPicuturesZoomDialog.showDialog(pictureUrls, position);
            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void init() {
        // A missing id extra gives 0, which is later sent as buildId in the share log.
        projectId = getIntent().getLongExtra(ID, 0);
        data = getIntent().getParcelableArrayListExtra(DATA);
        content = getIntent().getStringExtra(CONTENT);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAdapter = new ShareHousePicSimpleAdapter(this, 0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setDatas(data);
        mAdapter.notifyDataSetChanged();
        // Moments and Favorites shares here take a single image, so with two or more pictures both
        // rows show their "no share" label and grey text, and onClick returns early for them; with
        // one picture they stay enabled in txt_black2.
        if (data.size() > 1) {
            tvNoShareCircle.setVisibility(View.VISIBLE);
            tvCircle.setTextColor(ContextCompat.getColor(this,R.color.color_999999));
            tvNoShareFavorite.setVisibility(View.VISIBLE);
            tvFavorite.setTextColor(ContextCompat.getColor(this,R.color.color_999999));
        } else {
            tvNoShareCircle.setVisibility(View.GONE);
            tvCircle.setTextColor(ContextCompat.getColor(this,R.color.txt_black2));
            tvNoShareFavorite.setVisibility(View.GONE);
            tvFavorite.setTextColor(ContextCompat.getColor(this,R.color.txt_black2));
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_share_we_chat;
    }

    @OnClick({R.id.rl_friend, R.id.rl_circle, R.id.rl_favorite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_friend:
                initUrls();
                // Sets BypassApproval=true as the Wechat platform's dev info before each friend
                // share.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("BypassApproval", true);
                ShareSDK.setPlatformDevInfo(Wechat.NAME, hashMap);
                Platform.ShareParams shareParams = new Platform.ShareParams();
                // The friends share sends every picture as an image array, so it has no
                // single-picture limit.
                shareParams.setImageArray(shareUrls);
                shareParams.setShareType(Platform.SHARE_IMAGE);//设置图片分享类型
                Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                wx.setPlatformActionListener(this);
                wx.share(shareParams);
                // The log is posted right after share() is called, without waiting for a listener
                // callback, so a cancelled or failed share is still logged.
                saveShareLog(projectId);
                break;
            case R.id.rl_circle:
                initUrls();
                // Same single-picture rule as in init; returning here skips both the share and the
                // log.
                if (data.size()>1){
                   return;
                }
                Platform.ShareParams shareParams1 = new Platform.ShareParams();
                // A non-empty local path wins over the remote URL; for example, an item with path
                // "" and a URL shares the URL.
                if (!TextUtils.isEmpty(data.get(0).getPath()))
                shareParams1.setImagePath(data.get(0).getPath());
                else
                    shareParams1.setImageUrl(data.get(0).getUrl());
                // Only the Moments share carries the caption text passed to toActivity.
                shareParams1.setText(content);
                shareParams1.setShareType(Platform.SHARE_IMAGE);//设置图片分享类型
                Platform wx1 = ShareSDK.getPlatform(WechatMoments.NAME);
                wx1.setPlatformActionListener(this);
                wx1.share(shareParams1);
                saveShareLog(projectId);
                break;
            case R.id.rl_favorite:
                initUrls();
                if (data.size()>1){
                   return;
                }
                Platform.ShareParams shareParams2 = new Platform.ShareParams();
                if (!TextUtils.isEmpty(data.get(0).getPath()))
                    shareParams2.setImagePath(data.get(0).getPath());
                else
                    shareParams2.setImageUrl(data.get(0).getUrl());
                shareParams2.setShareType(Platform.SHARE_IMAGE);//设置图片分享类型
                Platform wx2 = ShareSDK.getPlatform(WechatFavorite.NAME);
                wx2.setPlatformActionListener(this);
                wx2.share(shareParams2);
                saveShareLog(projectId);
                break;
        }
    }

    /**
     * Builds the arrays only once: later calls see pictureUrls non-null and return, so both
     * reflect the adapter data at the first call. Example: items (path "a", url "x") and (path
     * null, url "u") give shareUrls ["a","u"] and pictureUrls ["a","u"]. The test here is for null
     * only, unlike the empty-string check in onClick.
     */
    private void initUrls() {
        if (pictureUrls == null) {
            shareUrls = new String[mAdapter.getDatas().size()];
            pictureUrls = new ArrayList<>();
            int i = 0;
            for (ShareHousePicBean reportPicBean : mAdapter.getDatas()) {
                if (reportPicBean.getPath() != null) {
                    shareUrls[i] = reportPicBean.getPath();
                    i++;
                    pictureUrls.add(reportPicBean.getPath());
                } else {
                    shareUrls[i] = reportPicBean.getUrl();
                    i++;
                    pictureUrls.add(reportPicBean.getUrl());

                }
            }
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }


    /**
     * Posts {"buildId": projectId, "lastShareTime": current epoch milliseconds} as JSON; tag(this)
     * ties the request to this activity so OkGo can cancel it by tag. Neither callback acts on the
     * result beyond the base class's error handling.
     */
    public void saveShareLog(final long projectId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("buildId", projectId);
        map.put("lastShareTime", System.currentTimeMillis());
        OkGo.post("https://api.agency.example/trade/share/saveShareLog")
                .tag(this)
                .upJson(Convert.toJson(map))
                .execute(new BeanCallback<BaseResponse<Object>>() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onSuccess(BaseResponse<Object> baseResponse, Call call, Response response) {
                    }
                }.setCallBack(Convert.toJson(map)));
    }
}
