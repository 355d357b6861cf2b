/*
 * Registers VideoUploadView with React Native. JavaScript sets its imageHeight prop, sends it the
 * upload and cancel commands, and receives onProgress, onSuccess and onFailure as direct events.
 * The upload command reads one options map and builds an UploadFileBean and an AliOssResponse from
 * it. It hands both, with the bucket and host, to the view, which does the uploading and
 * dispatches the events.
 */
package com.rallevel.rn.weshop.rn.video;

import android.content.Context;
import android.net.Uri;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.rallevel.rn.weshop.ali.AliOssResponse;
import com.rallevel.rn.weshop.bean.UploadFileBean;
import com.rallevel.rn.weshop.files.FileUtils;
import com.rallevel.rn.weshop.utils.CommUtil;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class VideoUploadManager extends SimpleViewManager<VideoUploadView> {

    /**
     * Command ids exported through getCommandsMap; JavaScript sends these numbers back to
     * receiveCommand.
     */
    public static final int UPLOAD = 1;
    public static final int CANCEL = 2;
    private Context mContext;

    public VideoUploadManager(ReactApplicationContext reactApplicationContext) {
        mContext = reactApplicationContext;
    }

    @Nonnull
    @Override
    protected VideoUploadView createViewInstance(@Nonnull ThemedReactContext reactContext) {
        return new VideoUploadView(reactContext);
    }

    @Override
    public void onDropViewInstance(@Nonnull VideoUploadView view) {
        super.onDropViewInstance(view);
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of(
                "upload",
                UPLOAD,
                "cancel",
                CANCEL);
    }

    @Override
    public void receiveCommand(@Nonnull VideoUploadView root, int commandId, @Nullable ReadableArray args) {
        // Unknown command ids fall to default and do nothing.
        switch (commandId) {
            case UPLOAD:
                upload(root, args);
                break;
            case CANCEL:
                cancel(root);
                break;
            default:
                break;
        }
    }

    @ReactProp(name = "imageHeight")
    public void setImageHeight(VideoUploadView root, int imageHeight) {
        root.setImageHeight(imageHeight);
    }

    private void upload(@Nonnull VideoUploadView root, @Nullable ReadableArray args) {
        // Only the first argument is read, and it must be a map; null or empty args or a null map
        // start no upload and send no event.
        if (args != null && args.size() > 0) {
            ReadableMap map = args.getMap(0);
            if (map != null) {
                //视频上传到阿里视频路径
                String folderName = map.getString("folderName");
                //图片上传到阿里静态图片路径
                String imgFolderName = map.getString("imgFolderName");
                //文件名
                String fileName = map.getString("fileName");
                //视频路径
                String uri = map.getString("uri");
                if (uri != null && uri.startsWith("file://")) {
                    uri = uri.replace("file://", "");
                }
                // initParams is a JSON string that Gson maps onto AliOssResponse for the OSS
                // client setup.
                String initParams = map.getString("initParams");
                //视频上传bucket
                String bucketName = map.getString("bucketName");
                //视屏上传域名
                String aliYunHost = map.getString("aliYunHost");
                AliOssResponse aliOssResponse = CommUtil.getGson().fromJson(initParams, AliOssResponse.class);
                // Resolves the uri to a file path through FileUtils, using the application context
                // kept by the constructor.
                String realFilePath = FileUtils.getRealFilePath(mContext, Uri.parse(uri));
                UploadFileBean uploadFileBean = new UploadFileBean();
                uploadFileBean.setFileName(fileName);
                uploadFileBean.setPath(realFilePath);
                // The bean carries both the stripped uri, which the view loads as the cover
                // source, and the resolved path.
                uploadFileBean.setUri(uri);
                uploadFileBean.setFolderName(folderName);
                uploadFileBean.setImgFolderName(imgFolderName);
                root.upload(uploadFileBean, aliOssResponse, bucketName, aliYunHost);
            }
        }
    }

    private void cancel(@Nonnull VideoUploadView root) {
        root.cancel();
    }

    @Override
    @Nullable
    public Map getExportedCustomDirectEventTypeConstants() {
        // Registration names equal the event names, so JavaScript attaches handlers as onProgress,
        // onSuccess and onFailure props.
        return MapBuilder.builder()
                .put("onProgress", MapBuilder.of("registrationName", "onProgress"))
                .put("onSuccess", MapBuilder.of("registrationName", "onSuccess"))
                .put("onFailure", MapBuilder.of("registrationName", "onFailure"))
                .build();
    }

    @Nonnull
    @Override
    public String getName() {
        // Name of the JavaScript component, which differs from this manager class's name.
        return "VideoUploadView";
    }
}
