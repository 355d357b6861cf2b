/*
 * Builds a shareable poster for a housing project and lets the user share or save pictures chosen
 * from a horizontal list. Project details arrive as intent extras, and getData fetches the
 * project's album. For a non-empty album, the first photo becomes the poster background, laid out
 * with name, address, price and a QR code of the share link. The poster is written to disk and
 * becomes the first list entry, preselected; every entry also carries an album thumbnail URL.
 * Sharing passes the selected pictures and the marketing text onward. Saving first downloads any
 * missing bitmaps one by one through the shared saveNum and downloading fields, then writes them
 * in a background task.
 */
package com.gardarel.agency.activity.operation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.operation.ShareHousePicAdapter;
import com.gardarel.agency.bean.house.HouseAlbumBean;
import com.gardarel.agency.bean.operation.ShareHousePicBean;
import com.gardarel.agency.widget.ShowPicuturesZoomDialog;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.http.ListResponse;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.utils.BitmapUtils;
import com.gardarel.agencylib.utils.ClipboardUtils;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.DensityUtils;
import com.gardarel.agencylib.utils.DiskUtils;
import com.gardarel.agencylib.utils.FileUtils;
import com.gardarel.agencylib.utils.MD5;
import com.gardarel.agencylib.utils.QRCodeUtil;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 生成分享图片海报
 */
public class CreateShareHouseActivity extends BaseActivity implements ShareHousePicAdapter.IListener {
    /**
     * Intent extra keys; toActivity writes each of them and init reads each one back.
     */
    public static final String PROJECTID = "projectId";// 楼盘id
    public static final String NAME = "name";//  名称
    public static final String ADDRESS = "address";//  地址
    public static final String MONEY = "money";//   均价
    public static final String MARKET_PT = "projectMarketPt";//楼盘营销亮点文案说明
    public static final String PRICE_DESC_NAME = "priceDescName";//  楼盘均价单位(元/平)
    public static final String SHAREURL = "shareUrl";//      分享的链接地址

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.rl_copy)
    RelativeLayout rlCopy;
    @BindView(R.id.tv_content)
    EditText tvContent;

    private ShareHousePicAdapter mAdapter;
    private long projectId;
    private String name;
    private String address;
    private String money;
    private String priceDescName;
    private String projectMarketPt;
    private String shareUrl;

    /**
     * The url argument is stored under SHAREURL and later encoded into the poster's QR code.
     */
    public static void toActivity(Context mContext, long projectId, String name, String address, String money, String priceDescName, String projectMarketPt, String url) {
        Intent intent = new Intent(mContext, CreateShareHouseActivity.class);
        intent.putExtra(PROJECTID, projectId);
        intent.putExtra(NAME, name);
        intent.putExtra(ADDRESS, address);
        intent.putExtra(MONEY, money);
        intent.putExtra(PRICE_DESC_NAME, priceDescName);
        intent.putExtra(MARKET_PT, projectMarketPt);
        intent.putExtra(SHAREURL, url);
        mContext.startActivity(intent);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_create_share_house;
    }

    @Override
    public void initListener() {
        super.initListener();
        // Dereferences mAdapter, which is created in init, so this listener setup depends on init
        // having run first.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final RecyclerView.ViewHolder viewHolder, final Object bean, final int position) {
                //查看放大图片
                ShowPicuturesZoomDialog showPicuturesZoomDialog = new ShowPicuturesZoomDialog(CreateShareHouseActivity.this);
                List<String> paths = new ArrayList<>();
                // Uses the item's local path when set and its URL otherwise, so the poster entry
                // shows the saved file and the dialog index still matches the adapter position.
                for (ShareHousePicBean obj : mAdapter.getDatas()) {
                    if (obj.getPath() != null) {
                        paths.add(obj.getPath());
                    } else {
                        paths.add(obj.getUrl());
                    }
                }
                showPicuturesZoomDialog.showDialog(paths, position);
            }
        });
    }

    @Override
    protected void init() {
        StatusBarUtil.setColorForImageViewInFragment(this, getResources().getColor(R.color.white), mTitleView);
        StatusBarUtil.setLightStatusBar(this, true);

        // A missing project id falls back to 0 and is still sent to the album request.
        projectId = getIntent().getLongExtra(PROJECTID, 0);
        name = getIntent().getStringExtra(NAME);
        address = getIntent().getStringExtra(ADDRESS);
        money = getIntent().getStringExtra(MONEY);
        projectMarketPt = getIntent().getStringExtra(MARKET_PT);
        shareUrl = getIntent().getStringExtra(SHAREURL);
        priceDescName = getIntent().getStringExtra(PRICE_DESC_NAME);

        LinearLayoutManager layoutManger = new LinearLayoutManager(this);
        layoutManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Passes the activity as the adapter's IListener.
        mAdapter = new ShareHousePicAdapter(this, 0, this);
        recyclerView.setLayoutManager(layoutManger);
        recyclerView.setAdapter(mAdapter);

        // With no marketing text, the copy block is hidden; otherwise the text is editable before
        // it is copied or shared.
        if (TextUtils.isEmpty(projectMarketPt)){
            rlCopy.setVisibility(View.GONE);
        }else {
            tvContent.setText(projectMarketPt);
        }
    }

    @Override
    protected void getData() {
        getHouseAlbum(projectId);
    }

    @OnClick({R.id.tv_share_weChat, R.id.tv_save_pic, R.id.tv_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share_weChat:
                share();
                break;
            case R.id.tv_save_pic:
                save();
                break;
            case R.id.tv_copy:
                ClipboardUtils.CopyToClipboard(this,tvContent.getText().toString().trim());
                ToastUtil.showToast(this,"已复制到剪切板");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void share() {
        List<ShareHousePicBean> datas = mAdapter.getDatas();
        // Before the album has loaded the list is empty, and the tap does nothing.
        if (datas.size() == 0) return;
        ArrayList<ShareHousePicBean> shares = new ArrayList<>();
        for (ShareHousePicBean sharePicBean : datas) {
            if (sharePicBean.isSelect()) {
                // Each selected item is rebuilt from only its URL and path before being passed to
                // the share screen.
                shares.add(new ShareHousePicBean(sharePicBean.getUrl(), sharePicBean.getPath()));
            }
        }
        if (shares.size() == 0) {
            ToastUtil.showToast(this, "请选择要分享的图片");
            return;
        }
        // Copies the text to the clipboard as well as passing it on.
        ClipboardUtils.CopyToClipboard(this,tvContent.getText().toString().trim());
        ShareWeChatActivity.toActivity(this, shares, projectId,tvContent.getText().toString().trim());
    }

    /**
     * Collects the selected items, noting which still lack a bitmap. If any do, a guarded
     * sequential download runs first, and the save task starts with the full selection only after
     * every download succeeds; otherwise the task starts at once. Example: three selected, with
     * the poster already holding its bitmap, gives two downloads and then a task over all three,
     * in which the poster entry is skipped.
     */
    private void save() {
        List<ShareHousePicBean> datas = mAdapter.getDatas();
        if (datas.size() == 0) return;
        final List<ShareHousePicBean> shares = new ArrayList<>();
        List<ShareHousePicBean> saveData = new ArrayList<>();
        for (ShareHousePicBean sharePicBean : datas) {
            if (sharePicBean.isSelect()) {
                if (sharePicBean.getBitmap() == null) {
                    shares.add(sharePicBean);
                }
                saveData.add(sharePicBean);
            }
        }
        if (shares.size() > 0) {
            // Ignores further taps while a download chain is running; saveNum is reset because
            // getBitmap uses it as its list index.
            if (downloading) return;
            downloading = true;
            saveNum = 0;
            final List<ShareHousePicBean> finalSaveData = saveData;
            getBitmap(shares, new CallBack<Boolean>() {
                @Override
                public void call(Boolean success) {
                    // Cleared on both outcomes so that a later tap can try again.
                    downloading = false;
                    if (success) {
                        SaveAsync saveAsync = new SaveAsync(CreateShareHouseActivity.this);
                        saveAsync.execute(finalSaveData);
                    } else {
                        ToastUtil.showToast(CreateShareHouseActivity.this, "获取图片失败");
                    }
                }
            });
        } else if (saveData.size() > 0) {
            SaveAsync saveAsync = new SaveAsync(this);
            saveAsync.execute(saveData);
        } else {
            ToastUtil.showToast(this, "请选择要保存的图片");
        }
    }

    /**
     * Writes the selected bitmaps on a background thread and reaches the activity only through a
     * SoftReference. Entries flagged as code, the poster, are skipped because that poster was
     * written to disk when the album loaded. A null result means some write failed, and any
     * non-null result means all writes succeeded; onPostExecute turns this into the matching
     * toast.
     */
    private static class SaveAsync extends AsyncTask<List<ShareHousePicBean>, Object, String> {

        private SoftReference<CreateShareHouseActivity> reference;

        public SaveAsync(CreateShareHouseActivity context) {
            reference = new SoftReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            reference.get().showLoading();
        }

        @Override
        protected String doInBackground(List<ShareHousePicBean>... params) {
            List<ShareHousePicBean> sharePicBeen = params[0];
            for (ShareHousePicBean bean : sharePicBeen) {
                if (!bean.isCode()) {
                    //预加载图片的名称是MD5加密的
                    if (reference.get().savePoster(bean.getBitmap(), DiskUtils.getDiskDir("JK") + "/" + MD5.getMD5(bean.getUrl()) + "_" + System.currentTimeMillis() + ".jpg") == null) {
                        // Stops at the first failed write; files written before it stay on disk.
                        return null;
                    }
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            reference.get().hideLoading();
            reference.get().showToast(s == null ? "保存失败" : "保存成功");
        }
    }

    /**
     * Inflates an off-screen poster layout and fills the text and QR code at once. It then loads
     * the background with Glide. Only after that load succeeds or fails is the view measured, laid
     * out and drawn into a bitmap for callBack, so the poster always includes the background or
     * the error image.
     */
    private void createPoster(final CallBack<Bitmap> callBack, String name, String address, String money, String url, String backUrl) {
        final View viewLayout = View.inflate(this, R.layout.view_share_poster_house, null);
        TextView tvShareName = viewLayout.findViewById(R.id.tv_share_name);
        TextView tvShareAddress = viewLayout.findViewById(R.id.tv_share_address);
        TextView tvShareMoney = viewLayout.findViewById(R.id.tv_share_money);
        ImageView imgShareBg = viewLayout.findViewById(R.id.img_share_bg);
        ImageView imgShareQr = viewLayout.findViewById(R.id.img_share_qr);
        tvShareName.setText(name);
        tvShareAddress.setText("地址：" + address);
        // The average price is shown only when it is non-empty and not "0", followed by the unit
        // from the priceDescName field; otherwise a pending label is shown.
        if (CommonUtils.isNotEmpty(money) && !"0".equals(money)){
            tvShareMoney.setText(Html.fromHtml("均价：<font color=\"#f3242d\">" + money + "</font>"+priceDescName));
        }else {
            tvShareMoney.setText(Html.fromHtml("均价：待定"));
        }
        // The QR code encodes the share link in a 180dp square.
        Bitmap qrCodes = generateBitmap(url, DensityUtils.dp2px(this,180), DensityUtils.dp2px(this,180));
        imgShareQr.setImageBitmap(qrCodes);
        Glide.with(mContext).asBitmap().load(backUrl)
                .error(R.drawable.image_error_750_500)
                .placeholder(R.drawable.image_error_300_200)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        imgShareBg.setImageBitmap(resource);
                        call();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        imgShareBg.setImageDrawable(errorDrawable);
                        call();
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    private void call(){
                        viewLayout.setDrawingCacheEnabled(true);
                        // EXACTLY 250dp width with UNSPECIFIED height lets the poster grow to fit
                        // its content; layout must follow measure so the drawing cache has a sized
                        // view to render.
                        viewLayout.measure(View.MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(CreateShareHouseActivity.this,250), View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        viewLayout.layout(0, 0, viewLayout.getMeasuredWidth(), viewLayout.getMeasuredHeight());
                        // Copies the drawing cache into a new ARGB_8888 bitmap of the measured
                        // size, which is what the callback receives.
                        Bitmap bitmap = Bitmap.createBitmap(viewLayout.getMeasuredWidth(), viewLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawBitmap(viewLayout.getDrawingCache(), 0, 0, null);
                        canvas.save();
                        callBack.call(bitmap);
                    }
                });
    }

    public static Bitmap generateBitmap(String content, int width, int height) {
        return QRCodeUtil.generateBitmap(content, width, height);
    }

    /**
     * Shared download state: saveNum is the index into the list given to getBitmap, and
     * downloading stops save from starting a second chain.
     */
    private int saveNum = 0;
    private boolean downloading = false;

    /**
     * Downloads the items' bitmaps one after another, using saveNum as the index. Each success
     * stores the bitmap on the current item and advances saveNum, then either recurses or, once
     * saveNum equals data.size(), reports true. Any failure reports false at once and ends the
     * chain. The caller must reset saveNum to 0 and pass a non-empty list. With two items: index 0
     * loads and saveNum becomes 1; then index 1 loads, saveNum becomes 2, which equals the size,
     * and true is reported.
     */
    private void getBitmap(final List<ShareHousePicBean> data, final CallBack<Boolean> callBack) {
        Glide.with(this).asBitmap().load(data.get(saveNum).getUrl())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        data.get(saveNum).setBitmap(resource);
                        saveNum++;
                        if (saveNum == data.size()) {
                            callBack.call(true);
                        } else {
                            getBitmap(data, callBack);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        callBack.call(false);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    /**
     * Single-method callback, used here both for the finished poster bitmap and for the download
     * result.
     */
    public interface CallBack<T> {
        void call(T data);
    }

    /**
     * Posts the project id and tags the request with this activity. A success hands the album rows
     * to loadDataSuccess, while an error is left to BeanCallback's default handling.
     */
    public void getHouseAlbum(long id) {
        OkGo.post("https://api.agency.example/jike/thumb/selectThumbVoList")
                .tag(this)
                .params("projectId", id)
                .execute(new BeanCallback<ListResponse<HouseAlbumBean>>(this) {

                    @Override
                    public void onSuccess(ListResponse<HouseAlbumBean> responseData, Call call, Response response) {
                        loadDataSuccess(responseData.data.rows);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void loadDataSuccess(final List<HouseAlbumBean>  rows) {
        // An empty album leaves the list empty and builds no poster.
        if (rows.size() > 0) {
            createPoster(new CallBack<Bitmap>() {
                @Override
                public void call(Bitmap data) {
                    List<ShareHousePicBean> shareHousePic = new ArrayList<>();
                    for (int i = 0; i < rows.size(); i++) {
                        HouseAlbumBean item = rows.get(i);
                        ShareHousePicBean shareHousePicBean = new ShareHousePicBean(false, item.getAttThumbPath(),false);
                        // Only the first row becomes the poster entry: it is preselected, flagged
                        // as code, and given the poster bitmap and its saved file path. Every
                        // other row starts unselected with only its thumbnail URL.
                        if (i == 0) {
                            shareHousePicBean.setSelect(true);
                            shareHousePicBean.setCode(true);
                            shareHousePicBean.setBitmap(data);
                            shareHousePicBean.setPath(savePoster(data, DiskUtils.getDiskDir("JK") + "/HOUSE_POSTER_" + System.currentTimeMillis() + "_.jpg"));
                        }
                        shareHousePic.add(shareHousePicBean);
                    }
                    mAdapter.setDatas(shareHousePic);
                    mAdapter.notifyDataSetChanged();
                    // The count label starts at one, matching the single preselected poster entry.
                    tvSelectNum.setText("已选1张");
                }
            },name, address, money, shareUrl, rows.get(0).getAttThumbPath());
        }
    }

    @Override
    public void selectChange() {
        int num = 0;
        for (ShareHousePicBean shareHousePic : mAdapter.getDatas()) {
            if (shareHousePic.isSelect()) num++;
        }
        tvSelectNum.setText("已选" + num + "张");
    }

    /**
     * Returns null for a null or recycled bitmap, or when the file cannot be created after any old
     * file at that path is deleted. Otherwise it returns the result of writing a quality-100 JPEG,
     * which callers store as the item's path or check against null.
     */
    private String savePoster(Bitmap bitmap, String path) {
        if (bitmap == null || bitmap.isRecycled()) return null;
        if (!FileUtils.createFileByDeleteOldFile(path)) {
            return null;
        } else {
            return BitmapUtils.writeBitmapToFile(bitmap, path, Bitmap.CompressFormat.JPEG, 100);
        }
    }
}
