/*
 * Builds a shareable poster or link for either a property listing or a SongTa item, then hands it
 * to a share dialog. The launch extras pick the kind and id, and getData asks the presenter for
 * the matching data. The presenter answers through the SharePosterView callbacks, which fill the
 * commission line and store the share URL and background image. Once both are known, createPoster
 * lays out an offscreen view, loads the background with Glide, renders it into the poster bitmap
 * and keeps that bitmap for sharing. The share button then either saves that bitmap to disk after
 * storage permission is granted, or sends a link.
 */
package com.gardarel.agency.activity.songta;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.activity.my.BindStoreCodeActivity;
import com.gardarel.agency.bean.house.HouseAlbumBean;
import com.gardarel.agency.bean.house.HouseBrokeRageBean;
import com.gardarel.agency.bean.house.HouseInfoBean;
import com.gardarel.agency.bean.songta.PopularizeInfoBean;
import com.gardarel.agency.presenter.songta.SharePosterPresenter;
import com.gardarel.agency.utils.AmountUtils;
import com.gardarel.agency.view.store.SharePosterView;
import com.gardarel.agency.widget.CommonDialog;
import com.gardarel.agency.widget.ShareDialog;
import com.gardarel.agencylib.utils.BitmapUtils;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.DensityUtils;
import com.gardarel.agencylib.utils.DiskUtils;
import com.gardarel.agencylib.utils.FileUtils;
import com.gardarel.agencylib.utils.QRCodeUtil;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.utils.StringUtils;
import com.gardarel.agencylib.utils.ToastUtil;
import com.gardarel.agencylib.utils.UMengUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.rallevel.rn.weshop.utils.PermissionInterceptor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Type "1" loads project info, brokerage and album through three separate presenter calls. Type
 * "2" loads one detail record. The kind fixed at launch decides every later branch.
 */
public class SharePosterActivity extends BaseActivity implements SharePosterView {

    public static final String ID = "id";//楼盘 id或松塔 id
    public static final String TYPE = "type";//楼盘, 1  松塔 2

    public static final String HOUSE = "1";
    public static final String SONGTA = "2";

    @BindView(R.id.img_share_poster)
    ImageView imgSharePoster;
    @BindView(R.id.img_share_url)
    ImageView imgShareUrl;
    @BindView(R.id.img_poster)
    ImageView imgPoster;
    @BindView(R.id.tv_share_gain)
    TextView tvShareGain;

    private SharePosterPresenter mPresenter;
    private ShareDialog dialog;
    /**
     * Starts false, so until the user taps the poster option, the share button sends a link
     * instead of an image.
     */
    private boolean isSharePoster = false;
    /**
     * Holds -1 when the launch intent carried no id; init finishes the activity in that case.
     */
    private long id;//楼盘 id或松塔 id
    private String type;
    /**
     * The last bitmap createPoster rendered. It stays null until the background image load
     * finishes; savePoster reads it.
     */
    private Bitmap poster;
    /**
     * Set by onLoadSuccess. The SongTa link branch of shareSongTa reads it, so that branch needs a
     * successful load first.
     */
    private PopularizeInfoBean bean;


    private HouseInfoBean houseInfoBean;
    /**
     * Built in showProjectInfo and used both as the QR content and as the shared link.
     */
    private String shareHouseUrl;
    /**
     * The first album thumbnail. The house poster is drawn only once this and houseInfoBean are
     * both set.
     */
    private String shareHouseImg;


    /**
     * Launch helper. Pass SharePosterActivity.HOUSE or SONGTA as type, because getData and both
     * share paths compare against exactly those strings.
     */
    public static void toActivity(Context context, long id, String type) {
        Intent intent = new Intent(context, SharePosterActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public void initPresenter() {
        mPresenter = new SharePosterPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_share_poster;
    }

    @Override
    protected void init() {
        // getLongExtra returns the -1L default when the extra is missing, and that value is the
        // signal to close.
        id = getIntent().getLongExtra(ID, -1L);
        type = getIntent().getStringExtra(TYPE);
        if (id == -1L) {
            finish();
        }
    }

    @Override
    protected void getData() {
        // Any type other than HOUSE or SONGTA shows the loading layout but sends no request.
        showLayoutLoading();
        if (HOUSE.equals(type)) {
            mPresenter.getHouseInfo(id);
            // All three house requests run independently, so their results can arrive in any
            // order. showProjectInfo and showAlbumList each check whether the other has already
            // landed.
            mPresenter.getSettlementRuleList(id);
            mPresenter.getHouseAlbum(id);
        } else if (SONGTA.equals(type)) {
            mPresenter.getSongTaDetail(id);
        }
    }

    @Override
    protected void permissionOk() {
        // Runs the same share path as the share button again for the current kind.
        if (HOUSE.equals(type)) {
            shareHouse();
        } else if (SONGTA.equals(type)) {
            shareSongTa();
        }
    }

    @Override
    public void onRetryClick() {
        getData();
    }

    @OnClick({R.id.ll_share_poster, R.id.ll_share_url, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_share_poster:
                // The two options act as a radio pair. Each tap sets the flag and swaps the
                // selected and unselected icons.
                isSharePoster = true;
                imgSharePoster.setImageResource(R.drawable.share_icon_selected);
                imgShareUrl.setImageResource(R.drawable.share_icon_select);
                break;
            case R.id.ll_share_url:
                isSharePoster = false;
                imgShareUrl.setImageResource(R.drawable.share_icon_selected);
                imgSharePoster.setImageResource(R.drawable.share_icon_select);
                break;
            case R.id.tv_share:
                if (HOUSE.equals(type)) {
                    shareHouse();
                } else if (SONGTA.equals(type)) {
                    shareSongTa();
                }
                break;
            default:
                break;
        }
    }

    private void shareHouse() {
        // Both guards return quietly. Sharing a house needs a logged-in user and loaded project
        // info, because the link text and image come from houseInfoBean.
        if (!checkLogin()) {
            return;
        }
        if (houseInfoBean == null) {
            return;
        }
        // A single ShareDialog is created on first use and reused on later taps.
        if (dialog == null) {
            dialog = new ShareDialog(this);
        }
        if (isSharePoster) {
            // Saving the poster writes a file, so both storage permissions are requested. The
            // poster is saved and shared only when every requested permission is granted.
            XXPermissions.with(this)
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .interceptor(new PermissionInterceptor() {
                        @Override
                        public String getMessage() {
                            return getString(R.string.app_name) + "将在您下载更新安装包、上传文件、下载文件、保存图片到本地、读取本地相册时使用您的存储权限";
                        }

                        @Override
                        public String getTitle() {
                            return "存储权限";
                        }
                    })
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                //分享海报
                                String path = savePoster();
                                // House shares pass false as the last flag, while SongTa shares
                                // pass true.
                                dialog.setShareImageData(path, false);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                showToast("被永久拒绝授权，请手动授予存储权限");
                            } else {
                                showToast("获取存储权限失败");
                            }
                        }
                    });
        } else {
            //发送链接
            dialog.setData(houseInfoBean.projectInfo.projectName, "点我～好房等着你！", shareHouseImg, shareHouseUrl, false);

        }

    }


    private void shareSongTa() {
        if (!checkLogin()) {
            return;
        }
        // SongTa sharing needs a bound store. An empty store name opens a prompt instead of
        // sharing and stops here.
        if (CommonUtils.isEmpty(BaseApplication.userBean.getStoreName())) {
            //未绑定门店提示
            CommonDialog mDialog = new CommonDialog();
            mDialog.init(mContext, "", getString(R.string.share_bind_tip), getString(R.string.common_bind_later), getString(R.string.common_bind_now), false);
            // The first listener opens the store-binding screen. Both listeners close the prompt
            // and report the click to the Sensors analytics helper.
            mDialog.show(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, BindStoreCodeActivity.class);
                    mContext.startActivity(intent);
                    mDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            return;
        }

        if (dialog == null) {
            dialog = new ShareDialog(this);
        }

        if (isSharePoster) {
            //分享海报
            XXPermissions.with(this)
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .interceptor(new PermissionInterceptor() {
                        @Override
                        public String getMessage() {
                            return getString(R.string.app_name) + "将在您下载更新安装包、上传文件、下载文件、保存图片到本地、读取本地相册时使用您的存储权限";
                        }

                        @Override
                        public String getTitle() {
                            return "存储权限";
                        }
                    })
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                //分享海报
                                String path = savePoster();
                                dialog.setShareImageData(path, true);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                showToast("被永久拒绝授权，请手动授予存储权限");
                            } else {
                                showToast("获取存储权限失败");
                            }
                        }
                    });
        } else {
            //发送链接
            String shareUrl = bean.getLinkUrl() + "&sourceTypeCode=sllm&sourceUserId=" + BaseApplication.userBean.getUserId() + "&share_link=1";
            dialog.setData(bean.getSlName(), getString(R.string.share_content), bean.getTitleIcon(), shareUrl, true);
        }
        // The listener is set on every SongTa share, including the poster path. onComplete sends
        // an analytics event with the item id and the cached city name, which falls back to an
        // empty string.
        dialog.setListener(new ShareDialog.IListener() {
            @Override
            public String onStart(String url, int type) {
                return null;
            }

            @Override
            public void onComplete() {
                String cityName = SPUtils.getStringValue("global_city_name", "");
                Map<String, String> map = new HashMap<>();
                map.put("tagId", "" + bean.getId());
                map.put("tagCity", cityName);
                UMengUtils.onEvent(mContext, "sllm_sc_share", map);
            }
        });

    }

    /**
     * Fills an offscreen poster layout and renders it to a bitmap only after the background image
     * load succeeds or fails, so the bitmap always includes a background. The price branch reads
     * the activity's type field, not the arguments, so averagePrice matters only for HOUSE and
     * minPrice/maxPrice only for SONGTA.
     */
    private void createPoster(
            CallBack<Bitmap> callBack,
            final String shareContent,
            final String slName,
            double minPrice,
            double maxPrice,
            String averagePrice,
            String shareUrl,
            String imageUrl
    ) {
        final View view = View.inflate(this, R.layout.view_share_poster, null);
        TextView tvShareHint = view.findViewById(R.id.tv_share_hint);
        TextView tvShareName = view.findViewById(R.id.tv_share_name);
        TextView tvShareMoney = view.findViewById(R.id.tv_share_money);
        final ImageView imgShareBg = view.findViewById(R.id.img_share_bg);
        ImageView imgShareQr = view.findViewById(R.id.img_share_qr);
        tvShareHint.setText(shareContent);
        tvShareName.setText(slName);
        if (HOUSE.equals(type)) {
            imgShareBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An average price of "0" is treated like a missing one. For example, "0" shows
            // "均价：待定" in gray, while "12000" shows the price tip plus "12000元/m²" with its first
            // three characters grayed.
            if (CommonUtils.isNotEmpty(averagePrice) && !"0".equals(averagePrice)) {
                SpannableString spannableString = new SpannableString(getString(R.string.price_tip2) + averagePrice + "元/m²");
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_cccccc)),
                        0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvShareMoney.setText(spannableString);
            } else {
                tvShareMoney.setTextColor(ContextCompat.getColor(mContext, R.color.color_cccccc));
                tvShareMoney.setText("均价：待定");
            }
        } else if (SONGTA.equals(type)) {
            setPrice(tvShareMoney, minPrice, maxPrice);
        }


        // The QR code encodes the share URL at 200dp square. It is generated synchronously before
        // the image load starts.
        Bitmap bitmap = generateBitmap(shareUrl, DensityUtils.dp2px(this, 200), DensityUtils.dp2px(this, 200));
        imgShareQr.setImageBitmap(bitmap);

        Glide.with(mContext)
                .asBitmap()
                .load(imageUrl)
                .error(R.drawable.image_error_750_500)
                .placeholder(R.drawable.image_error_300_200)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imgShareBg.setImageBitmap(resource);
                        // Rendering happens inside the Glide callback because the background must
                        // be in place before the view is drawn.
                        call();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        imgShareBg.setImageDrawable(errorDrawable);
                        // A failed load still renders the poster, using the error drawable as the
                        // background.
                        call();
                    }

                    // renders the inflated poster layout into a bitmap and hands it to the callback
                    private void call() {
                        // The view is never attached to a window, so it is measured and laid out
                        // by hand. It gets a fixed 250dp width and whatever height its content
                        // needs, and its drawing cache is then copied onto a fresh ARGB_8888
                        // bitmap of that measured size.
                        view.setDrawingCacheEnabled(true);
                        int widthSpec = View.MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(SharePosterActivity.this, 250f),
                                View.MeasureSpec.EXACTLY);
                        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        view.measure(widthSpec, heightSpec);
                        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawBitmap(view.getDrawingCache(), 0, 0, null);
                        canvas.save();
                        callBack.call(bitmap);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // 加载素材被清除时被调用
                    }
                });

    }

    /**
     * Thin wrapper so createPoster can build the QR bitmap for the given content and pixel size.
     */
    public static Bitmap generateBitmap(String content, int widthPix, int heightPix) {
        return QRCodeUtil.generateBitmap(content, widthPix, heightPix);
    }


    /**
     * Receives the finished poster bitmap. Every caller in this class stores it in poster and
     * shows it in the preview image.
     */
    public interface CallBack<T> {
        void call(T bitmap);
    }

    /**
     * Returns null when no usable poster exists or the old file cannot be replaced. Otherwise it
     * writes a JPEG at quality 100 to POSTER.jpg under the "JK" disk directory, overwriting the
     * file from any earlier share.
     */
    private String savePoster() {
        String path = null;
        if (poster != null && !poster.isRecycled()) {
            String dir = DiskUtils.getDiskDir("JK");
            dir = dir + "/" + "POSTER.jpg";
            boolean flag = FileUtils.createFileByDeleteOldFile(dir);
            if (flag) {
                path = BitmapUtils.writeBitmapToFile(poster, dir, Bitmap.CompressFormat.JPEG, 100);
            }
        }
        return path;
    }

    /**
     * Shows a single value when either bound is zero or both are equal, and the non-zero one is
     * preferred. For example, 0 and 500 show 500, 300 and 300 show 300, and 200 and 800 show
     * "200~800". When both are zero, the text shows the zero.
     */
    private void setCommission(TextView tvShareHouseGain, double minCommission, double maxCommission) {
        if (minCommission == 0 || maxCommission == 0 || minCommission == maxCommission) {
            //显示一个
            if (minCommission != 0) {
                tvShareHouseGain.setText(getString(R.string.share_poster_gain_tip) + AmountUtils.subZeroAndDot(minCommission));
            } else {
                tvShareHouseGain.setText(getString(R.string.share_poster_gain_tip) + AmountUtils.subZeroAndDot(maxCommission));
            }
        } else {
            tvShareHouseGain.setText(getString(R.string.share_poster_gain_tip) + AmountUtils.subZeroAndDot(minCommission) + "~" + AmountUtils.subZeroAndDot(maxCommission));
        }
    }

    /**
     * Uses the same one-or-range rule as setCommission, with a " ￥" before each amount. In every
     * case the first three characters of the text are grayed.
     */
    private void setPrice(TextView tvPrice, double minPrice, double maxPrice) {
        if (minPrice == 0 || maxPrice == 0 || minPrice == maxPrice) {
            //显示一个
            if (minPrice != 0) {
                SpannableString spannableString = new SpannableString(getString(R.string.price_tip) + " ￥" + AmountUtils.subZeroAndDot(minPrice));
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_cccccc)),
                        0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPrice.setText(spannableString);

            } else {

                SpannableString spannableString = new SpannableString(getString(R.string.price_tip) + " ￥" + AmountUtils.subZeroAndDot(maxPrice));
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_cccccc)),
                        0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPrice.setText(spannableString);
            }
        } else {
            SpannableString spannableString = new SpannableString(getString(R.string.price_tip) + " ￥" + AmountUtils.subZeroAndDot(minPrice) + "~￥" + AmountUtils.subZeroAndDot(maxPrice));
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_cccccc)),
                    0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(spannableString);
        }

    }

    @Override
    public void onLoadSuccess(final PopularizeInfoBean bean) {
        showContent();
        this.bean = bean;
        // Sets the commission line before the poster exists, so it appears even if the image load
        // is slow.
        setCommission(tvShareGain, bean.getMinCommission(), bean.getMaxCommission());
        String shareUrl = bean.getLinkUrl() + "&sourceTypeCode=sllm&sourceUserId=" + BaseApplication.userBean.getUserId() + "&share_link=1";
        String rollUrl = null;

        // Uses the URL of the first shelves file whose class is "show" as the poster background,
        // and falls back to the title icon when none matches.
        if (bean.getShelvesFileVo() != null && bean.getShelvesFileVo().size() > 0) {
            for (PopularizeInfoBean.ShelvesItem item : bean.getShelvesFileVo()) {
                if (!TextUtils.isEmpty(item.fileClass) && "show".equals(item.fileClass)) {
                    rollUrl = item.fileUrl;
                    break;
                }
            }
        }

        if (rollUrl == null) {
            rollUrl = bean.getTitleIcon();
        }

        createPoster(new CallBack<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                poster = bitmap;
                imgPoster.setImageBitmap(bitmap);
            }
        }, getString(R.string.share_content), bean.getSlName(), bean.getMinPrice(), bean.getMaxPrice(), "", shareUrl, rollUrl);

    }

    @Override
    public void onLoadFailed() {
        showError();
        ToastUtil.showToast(this, getString(R.string.share_poster_load_failed));
    }

    @Override
    public void showProjectInfo(HouseInfoBean houseInfoBean) {
        showContent();
        this.houseInfoBean = houseInfoBean;
        // The display name is URL-encoded as UTF-8 so it can sit in a query parameter. If that
        // encoding is reported unsupported, the name is left out.
        String encodeUserName = BaseApplication.userBean.getDisplayName();
        try {
            encodeUserName = URLEncoder.encode(encodeUserName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodeUserName = "";
        }
        String userPhone = BaseApplication.userBean.getMobile();
        long createdBy = BaseApplication.userBean.getUserId();

        // The project id, encoded user name, mobile number and user id are joined as query
        // parameters onto the project's share URL.
        shareHouseUrl = houseInfoBean.projectInfo.jkProjectDetailShareUrl + "?&projectId=" + houseInfoBean.projectInfo.projectId + "&username=" + encodeUserName + "&mobiletel=" + userPhone + "&createdBy=" + createdBy;

        // Draws the poster here only if the album response came first. Otherwise showAlbumList
        // does it once the thumbnail is known.
        if (shareHouseImg != null) {
            createPoster(new CallBack<Bitmap>() {
                @Override
                public void call(Bitmap bitmap) {
                    poster = bitmap;
                    imgPoster.setImageBitmap(bitmap);
                }
            }, getString(R.string.share_content2), houseInfoBean.projectInfo.projectName, 0, 0, houseInfoBean.projectInfo.averagePrice, shareHouseUrl, shareHouseImg);
        }

    }

    @Override
    public void showBrokerage(final List<HouseBrokeRageBean> houseBrokeRageList) {
        // Only the first brokerage entry is shown. An empty list hides the gain line.
        if (houseBrokeRageList.size() != 0) {
            tvShareGain.setVisibility(View.VISIBLE);
            HouseBrokeRageBean bean = houseBrokeRageList.get(0);
            // With no preset display text, the line is built from the bonus total plus "元",
            // followed by "+" and the scale and "%" only when the scale is non-zero. For example,
            // a bonus of 5000 with a scale of 0 gives just the 5000 amount followed by "元".
            if (TextUtils.isEmpty(bean.getAppShowBrokerage())) {
                double scaleTotal = bean.getScaleTotal();
                String scaleTotalString = "";
                if (scaleTotal != 0) {
                    scaleTotalString = "+" + StringUtils.formatZero(scaleTotal) + "%";
                }
                tvShareGain.setText(getString(R.string.share_poster_gain_tip2) + StringUtils.formatZero(bean.getBonusTotal()) + "元" + scaleTotalString);
            } else {
                tvShareGain.setText(getString(R.string.share_poster_gain_tip2) + bean.getAppShowBrokerage());
            }
        } else {
            tvShareGain.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAlbumList(List<HouseAlbumBean> albumBeanList) {
        // An empty album leaves shareHouseImg null, so no house poster is drawn at all.
        if (albumBeanList.size() != 0) {
            HouseAlbumBean albumBean = albumBeanList.get(0);
            shareHouseImg = albumBean.getAttThumbPath();
        }

        // This covers the case where project info arrived before the album. Both pieces are needed
        // because the URL and name come from houseInfoBean.
        if (houseInfoBean != null && shareHouseImg != null) {
            createPoster(new CallBack<Bitmap>() {
                @Override
                public void call(Bitmap bitmap) {
                    poster = bitmap;
                    imgPoster.setImageBitmap(bitmap);
                }
            }, getString(R.string.share_content2), houseInfoBean.projectInfo.projectName, 0, 0, houseInfoBean.projectInfo.averagePrice, shareHouseUrl, shareHouseImg);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view from the presenter after the activity is torn down, so later results
        // are not delivered to this screen.
        mPresenter.detachView();
    }
}
