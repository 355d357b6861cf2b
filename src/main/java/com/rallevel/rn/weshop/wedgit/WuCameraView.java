/*
 * Hosts a live camera preview inside a React Native view and uploads photos taken from it. The
 * camera opens only once a drawing surface exists: init and open either start at once when
 * isHasSurface is set or register this view as the SurfaceView callback, and surfaceCreated then
 * sets the flag and opens the camera after permission is granted. takePicture has CameraManager
 * capture a cropped image, uploads the resulting file through ALiOSS and dispatches a
 * WuCameraEvent with the uploaded URL to JS. close and onDestroy stop the preview and release the
 * driver, and detaching from the window calls onDestroy.
 */
package com.rallevel.rn.weshop.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.rallevel.rn.weshop.R;
import com.rallevel.rn.weshop.ali.ALiOSS;
import com.rallevel.rn.weshop.logger.Logger;
import com.rallevel.rn.weshop.rn.image.WuCameraEvent;
import com.rallevel.rn.weshop.utils.PermissionCallback;
import com.rallevel.rn.weshop.utils.ToastUtil;
import com.rallevel.rn.weshop.utils.XPermissionUtils;
import com.rallevel.rn.weshop.utils.camera.CameraManager;
import com.rallevel.rn.weshop.web.RecordRean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WuCameraView extends RelativeLayout implements SurfaceHolder.Callback {

    private CameraManager cameraManager;
    /**
     * 相机预览的View
     */
    private SurfaceView scanPreview;
    /**
     * Tracks whether the SurfaceView currently has a live surface. It decides whether the camera
     * can open immediately or must wait for surfaceCreated.
     */
    private boolean isHasSurface = false;
    private Context mContext;
    /**
     * Set only by the ThemedReactContext constructor. Upload results reach JS through it.
     */
    private EventDispatcher mEventDispatcher;

    public WuCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WuCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WuCameraView(ThemedReactContext reactContext) {
        super(reactContext);
        mEventDispatcher = reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();
        init(reactContext);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        if (getWidth() > 0 && getHeight() > 0) {
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getPaddingLeft() + getLeft(), getPaddingTop() + getTop(),
                    getWidth() + getPaddingLeft() + getLeft(), getHeight() + getPaddingTop() + getTop());
        }
    }

    /**
     * isHasSurface is still false when this runs from a constructor, so the callback branch is
     * taken and the camera opens in surfaceCreated.
     */
    private void init(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View root = mInflater.inflate(R.layout.layout_camera_wu, this);
        scanPreview = root.findViewById(R.id.surfaceView);
        cameraManager = new CameraManager(context);
        mContext = context;
        if (isHasSurface) {
            initCamera(scanPreview.getHolder());
        } else {
            scanPreview.getHolder().addCallback(this);
        }
    }

    /**
     * 初始化Camera
     */
    private void initCamera(final SurfaceHolder surfaceHolder) {
        // Permission is requested on every open. On refusal disagree does nothing, so the preview
        // stays blank.
        XPermissionUtils.requestCameraPermission(getContext(), new PermissionCallback() {
            @Override
            public void agree() {
                if (surfaceHolder == null) {
                    throw new IllegalStateException("No SurfaceHolder provided");
                }
                // Prevents a second openDriver when both open() and a late surfaceCreated reach
                // this point.
                if (cameraManager.isOpen()) {
                    Logger.w("initCamera() while already open -- late SurfaceView callback?");
                    return;
                }
                try {
                    //打开Camera硬件设备
                    cameraManager.openDriver(surfaceHolder, scanPreview.getWidth(), scanPreview.getHeight());
                    //开始预览
                    cameraManager.startPreview();
                } catch (IOException e) {
                    Logger.e(e.getMessage());
                } catch (RuntimeException e) {
                    Logger.e("Unexpected error initializing camera", e);
                }
            }

            @Override
            public void disagree() {

            }
        });

    }

    /**
     * Crop and size values pass straight to CameraManager. The saved path is wrapped in a
     * one-element list because the upload helper takes a list.
     */
    public void takePicture(int x, int y, int cropWidth, int cropHeight, int width, int height) {
        if (cameraManager != null) {
            cameraManager.takePicture(x, y, cropWidth, cropHeight, width, height, new CameraManager.Callback() {
                @Override
                public void takeOver(String imgpath) {
                    Logger.d("takeOver====>");
                    List<String> pathList = new ArrayList<>();
                    pathList.add(imgpath);
                    updataImgListToAli(pathList);
                }
            });
        }
    }

    /**
     * The surface callback is removed only when no surface is live. While a surface exists the
     * callback stays registered, so surfaceDestroyed can still clear the flag.
     */
    public void onDestroy() {
        if (cameraManager != null) {
            cameraManager.stopPreview();
            cameraManager.closeDriver();
        }
        if (!isHasSurface) {
            Logger.d("-------onDestroy----------");
            scanPreview.getHolder().removeCallback(this);
        }
    }

    public void close() {
        if (cameraManager != null) {
            cameraManager.stopPreview();
            cameraManager.closeDriver();
        }
        if (!isHasSurface) {
            Logger.d("-------onDestroy----------");
            scanPreview.getHolder().removeCallback(this);
        }
    }

    /**
     * Replaces the camera manager with a fresh one and then follows the same surface-dependent
     * start as init, for reopening after close().
     */
    public void open() {
        cameraManager = new CameraManager(mContext);
        if (isHasSurface) {
            initCamera(scanPreview.getHolder());
        } else {
            scanPreview.getHolder().addCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag guard means repeated surfaceCreated calls open the camera only once per
        // surface.
        if (!isHasSurface) {
            isHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Resetting the flag makes the next open() wait for a new surface instead of using a dead
        // holder.
        isHasSurface = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.d("-------onDetachedFromWindow----------");
        onDestroy();
    }

    private void updataImgListToAli(final List<String> imgPath) {
        Logger.d("updataImgListToAli====>");
        ALiOSS.getInstance().initOSS(getContext(), new ALiOSS.InitCallBack() {
            @Override
            public void callBack() {
                ALiOSS.getInstance().resetNumber();
                ALiOSS.getInstance().upload(imgPath, false, false, new ALiOSS.ListCallback() {
                    @Override
                    public void onSuccess(List<String> urlList, List<String> pathList) {
                        // Only the first URL is sent, matching the single path passed in by
                        // takePicture.
                        mEventDispatcher.dispatchEvent(new WuCameraEvent(getId(), urlList.get(0)));
                    }

                    @Override
                    public void onFailure() {
                        ToastUtil.showToast(getContext(), "图片上传失败，请稍后重试");
                    }

                    @Override
                    public void onSuccessBean(List<RecordRean> urlList, List<String> pathList) {

                    }
                });
            }
        });
    }
}
