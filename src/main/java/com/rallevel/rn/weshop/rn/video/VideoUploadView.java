/*
 * Shows a video cover with a progress bar and uploads a video in two stages, reporting to
 * JavaScript through direct events. upload keeps its arguments in fields and has Glide load the
 * uri as a bitmap. Once the bitmap arrives it is shown and, on a new thread, written to a file in
 * the image directory, which uploadImg sends through ALiOSS. Only after the cover upload succeeds
 * does uploadVideo start the video upload through AliOssFile, sending ProgressEvent and finally
 * SuccessEvent. A failed cover load, an IOException while saving, or a failed cover or video
 * upload sets an error message on the same UploadFileBean and sends FailureEvent.
 */
package com.rallevel.rn.weshop.rn.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.ContentLoadingProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.rallevel.rn.weshop.R;
import com.rallevel.rn.weshop.ali.ALiOSS;
import com.rallevel.rn.weshop.ali.AliOssFile;
import com.rallevel.rn.weshop.ali.AliOssResponse;
import com.rallevel.rn.weshop.bean.UploadFileBean;
import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.files.DirType;
import com.rallevel.rn.weshop.logger.Logger;
import com.rallevel.rn.weshop.utils.CommUtil;
import com.rallevel.rn.weshop.utils.DensityUtils;
import com.rallevel.rn.weshop.web.RecordRean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoUploadView extends RelativeLayout {
    private Context mContext;

    /**
     * Taken from the UIManagerModule in the ThemedReactContext constructor; each event is
     * addressed by this view's id and carries the shared bean.
     */
    private EventDispatcher mEventDispatcher;
    private ImageView imgVideo;
    private ContentLoadingProgressBar pb;
    private UploadFileBean uploadFileBean;
    private AliOssResponse aliOssResponse;
    private String bucketName;
    private String aliYunHost;

    public VideoUploadView(ThemedReactContext context) {
        super(context);
        mContext = context;
        mEventDispatcher = context.getNativeModule(UIManagerModule.class).getEventDispatcher();
        init(context);
    }

    public VideoUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoUploadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video_upload, this);
        imgVideo = view.findViewById(R.id.img_video);
        pb = view.findViewById(R.id.pb);
        // The bar shows a percentage from 0 to 100.
        pb.setMax(100);
    }

    public void setImageHeight(int imageHeight) {
        imgVideo.getLayoutParams().height = DensityUtils.dp2px(mContext, imageHeight);
    }

    public void cancel() {
        // Cancels through the AliOssFile singleton, the same instance uploadVideo uses.
        AliOssFile.getInstance().cancel();
    }

    public void upload(UploadFileBean uploadFileBean, AliOssResponse aliOssResponse, String bucketName, String aliYunHost) {
        // The arguments are kept in fields because the later stages run in callbacks after this
        // method returns.
        this.uploadFileBean = uploadFileBean;
        this.aliOssResponse = aliOssResponse;
        this.bucketName = bucketName;
        this.aliYunHost = aliYunHost;

        // Glide decodes the uri as a bitmap for the cover; DiskCacheStrategy.ALL caches both the
        // source data and the transformed result.
        Glide.with(mContext)
                .asBitmap()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(uploadFileBean.getUri())
                .into(new BitmapImageViewTarget(imgVideo) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The whole upload chain continues from here; saveBitmap starts the cover
                        // upload, which in turn starts the video upload.
                        if (resource != null) {
                            saveBitmap(resource);
                            imgVideo.setImageBitmap(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        uploadFileBean.setErrorMsg("视频封面图加载失败，请重试");
                        mEventDispatcher.dispatchEvent(new FailureEvent(getId(), uploadFileBean));
                    }
                });
    }

    private void uploadVideo() {
        // uploadFile is called inside the callback passed to initOSS, so the video upload starts
        // only from that callback.
        AliOssFile.getInstance().initOSS(mContext, aliOssResponse, bucketName, aliYunHost, () -> {
            AliOssFile.getInstance().uploadFile(uploadFileBean, new AliOssFile.Callback() {
                // Starts at 0, so the first progress callback always passes the throttle.
                long lastTime;

                @Override
                public void onProgressUpdate(long currentSize, long totalSize) {
                    // Progress events and bar updates go out at most once per second; callbacks
                    // inside that window are dropped, not queued.
                    if (System.currentTimeMillis() - lastTime < 1000) {
                        return;
                    }

                    lastTime = System.currentTimeMillis();
                    uploadFileBean.setCurrentSize(currentSize);
                    uploadFileBean.setTotalSize(totalSize);
                    mEventDispatcher.dispatchEvent(new ProgressEvent(getId(), uploadFileBean));
                    // Integer percent, capped at 98 so the bar reaches 100 only in onSuccess; for
                    // example, 990 of 1000 bytes gives 99, shown as 98.
                    int progress = (int) (currentSize * 100 / totalSize);
                    if (progress > 98) {
                        progress = 98;
                    }
                    pb.setProgress(progress);
                }

                @Override
                public void onSuccess(String url, String path) {
                    pb.setProgress(100);
                    uploadFileBean.setUrl(url);
                    mEventDispatcher.dispatchEvent(new SuccessEvent(getId(), uploadFileBean));
                }

                @Override
                public void onFailure() {
                    uploadFileBean.setErrorMsg("视频上传失败，请重试");
                    mEventDispatcher.dispatchEvent(new FailureEvent(getId(), uploadFileBean));
                    // The bar returns to 0 after a failure.
                    pb.setProgress(0);
                }
            });
        });
    }

    /*保存bitmap到临时文件中*/
    private void saveBitmap(Bitmap bm) {
        new Thread(() -> {
            // The file name is the current time in milliseconds; the bitmap is compressed as PNG,
            // for which the quality value 100 has no effect.
            String pathBitmap = WeShopSDK.getDirectoryPath(DirType.image) + "/" + System.currentTimeMillis() + ".jpg";
            Logger.d("path===>" + pathBitmap);
            Logger.d("bm===>" + bm);
            File f = new File(pathBitmap);
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(f);
                bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
                // The cover upload begins on this background thread, only after the file is
                // flushed and closed.
                uploadImg(pathBitmap);
                Logger.d("已经保存");
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException sends FailureEvent with the exception's message and stops the
                // chain before any upload.
                uploadFileBean.setErrorMsg(e.getMessage());
                mEventDispatcher.dispatchEvent(new FailureEvent(getId(), uploadFileBean));
            }
        }).start();
    }

    private void uploadImg(String pathBitmap) {
        List<String> list = new ArrayList<>();
        //选中的文件path集合，用于上传到阿里
        list.add(pathBitmap);
        // BRANCH_NAME is a static field on ALiOSS, set to the cover folder before each cover
        // upload.
        ALiOSS.BRANCH_NAME = uploadFileBean.getImgFolderName();
        ALiOSS.getInstance().initOSS(mContext, () -> {
            ALiOSS.getInstance().resetNumber();
            ALiOSS.getInstance().upload(list, false, true, new ALiOSS.ListCallback() {
                @Override
                public void onSuccess(List<String> urlList, List<String> pathList) {
                    // An empty URL list leaves imgUrl unset, but the video upload still proceeds.
                    if (CommUtil.isNotEmpty(urlList)) {
                        uploadFileBean.setImgUrl(urlList.get(0));
                    }
                    uploadVideo();
                }

                @Override
                public void onFailure() {
                    uploadFileBean.setErrorMsg("视频封面图上传失败，请稍后重试");
                    mEventDispatcher.dispatchEvent(new FailureEvent(getId(), uploadFileBean));
                }

                @Override
                public void onSuccessBean(List<RecordRean> urlList, List<String> pathList) {

                }
            });
        });
    }
}
