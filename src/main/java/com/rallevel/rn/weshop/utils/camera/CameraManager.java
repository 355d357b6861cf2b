/*
 * Opens the first back-facing camera, or camera 0 when none faces back, and turns its preview to
 * match the display. It picks a preview size by aspect ratio and the largest picture size.
 * openDriver must run before startPreview, and takePicture acts only while the preview runs. The
 * picture callback restarts the preview, turns the JPEG upright, crops it by a rectangle given in
 * preview coordinates and saves it. Every public method is synchronized on the instance and shares
 * mCamera and mPreviewing; closeDriver releases the camera and resets both.
 */
package com.rallevel.rn.weshop.utils.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.rallevel.rn.weshop.config.WeShopSDK;
import com.rallevel.rn.weshop.files.DirType;
import com.rallevel.rn.weshop.files.FileUtils;
import com.rallevel.rn.weshop.utils.PhotoBitmapUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 相机管理
 * <p>
 * Opens the back camera on a SurfaceView, previews upright, and takes a picture cropped to a part
 * of the preview.
 */
@SuppressWarnings("deprecation")
public class CameraManager {

    private final Context mContext;
    private Camera mCamera;
    /**
     * True only between startPreview and the next stopPreview, closeDriver or takePicture; it
     * keeps startPreview and stopPreview from calling the camera twice.
     */
    private boolean mPreviewing;
    /**
     * Degrees the camera's picture must turn to be upright on the screen.
     */
    private int mRotation;

    public CameraManager(Context context) {
        mContext = context;
    }

    /**
     * 打开相机
     *
     * @param holder 预览的Surface
     * @param width  预览区域宽(px)
     * @param height 预览区域高(px)
     * @throws IOException when there is no camera or the preview cannot be attached
     */
    public synchronized void openDriver(SurfaceHolder holder, int width, int height) throws IOException {
        // A second call while a camera is open does nothing, so a new holder or size is ignored
        // until closeDriver runs.
        if (mCamera != null) {
            return;
        }
        int cameraId = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
        // With no back camera, camera 0 is used and info is filled again so the rotation below
        // uses that camera's orientation.
        if (cameraId < 0 && Camera.getNumberOfCameras() > 0) {
            cameraId = 0;
            Camera.getCameraInfo(0, info);
        }
        Camera camera = cameraId < 0 ? null : Camera.open(cameraId);
        if (camera == null) {
            throw new IOException("无法打开相机");
        }
        // Worked: orientation 90 with the display at ROTATION_0 gives (90 - 0 + 360) % 360 = 90;
        // with the display at 270 it gives (90 - 270 + 360) % 360 = 180.
        mRotation = (info.orientation - displayRotation() + 360) % 360;
        camera.setDisplayOrientation(mRotation);
        Camera.Parameters parameters = camera.getParameters();
        // The preview is compared in the camera's own orientation, where width and height swap
        // when the picture is turned by 90 or 270 degrees.
        boolean swap = mRotation % 180 != 0;
        // Example: a 1080x1920 portrait area with mRotation 90 asks for 1920x1080, so sizes near a
        // 1.78 ratio win.
        Camera.Size preview = bestSize(parameters.getSupportedPreviewSizes(), swap ? height : width, swap ? width : height);
        if (preview != null) {
            parameters.setPreviewSize(preview.width, preview.height);
        }
        Camera.Size picture = largestSize(parameters.getSupportedPictureSizes());
        if (picture != null) {
            parameters.setPictureSize(picture.width, picture.height);
        }
        if (parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        try {
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
        } catch (IOException | RuntimeException e) {
            // The camera is released before rethrowing so it is not left held, and mCamera stays
            // null so openDriver can be tried again; a RuntimeException is wrapped so callers
            // handle only IOException.
            camera.release();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        // mCamera is set only after every setup step succeeded, so isOpen never reports a
        // half-configured camera.
        mCamera = camera;
    }

    public synchronized boolean isOpen() {
        return mCamera != null;
    }

    /**
     * 开始预览
     */
    public synchronized void startPreview() {
        // Does nothing before openDriver or while the preview already runs.
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    /**
     * 停止预览
     */
    public synchronized void stopPreview() {
        if (mCamera != null && mPreviewing) {
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    /**
     * 关闭相机
     */
    public synchronized void closeDriver() {
        // Calling it when no camera is open does nothing; resetting mPreviewing lets a later
        // openDriver and startPreview begin fresh.
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
            mPreviewing = false;
        }
    }

    /**
     * 拍照并裁剪
     * <p>
     * The crop rectangle (x, y, cropWidth, cropHeight) is given in the coordinates of a preview of
     * width x height; it is mapped onto the upright picture, saved as a JPEG in the image directory,
     * and its path goes to the callback. The preview starts again afterwards.
     */
    public synchronized void takePicture(final int x, final int y, final int cropWidth, final int cropHeight,
                                         final int width, final int height, final Callback callback) {
        if (mCamera == null || !mPreviewing) {
            return;
        }
        // Cleared at once because the camera stops its preview while taking a picture, and it
        // blocks a second takePicture until the callback restarts the preview.
        mPreviewing = false;
        mCamera.takePicture(null, null, (data, camera) -> {
            // The preview restarts before decoding, so it resumes even when decoding fails and the
            // callback returns early.
            startPreview();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                return;
            }
            // Turning by mRotation makes the bitmap match the upright preview, so the
            // preview-space rectangle lines up with it.
            bitmap = PhotoBitmapUtils.rotateBitmap(bitmap, mRotation);
            Bitmap cropped = crop(bitmap, x, y, cropWidth, cropHeight, width, height);
            File file = new File(WeShopSDK.getDirectoryPath(DirType.image), System.currentTimeMillis() + ".jpg");
            // The callback gets a path only when saving succeeds; a failed save reports nothing.
            if (FileUtils.save(cropped, file, Bitmap.CompressFormat.JPEG) && callback != null) {
                callback.takeOver(file.getAbsolutePath());
            }
        });
    }

    private static Bitmap crop(Bitmap bitmap, int x, int y, int cropWidth, int cropHeight, int width, int height) {
        // Any non-positive size skips cropping and returns the whole bitmap.
        if (width <= 0 || height <= 0 || cropWidth <= 0 || cropHeight <= 0) {
            return bitmap;
        }
        // Worked: a 3000x4000 picture with a 750x1000 preview gives scale 4, so rectangle (100,
        // 200, 500, 300) becomes left 400, top 800, w 2000, h 1200; clamping keeps the corner
        // inside the bitmap and w and h between 1 and the space to the right or bottom edge.
        float scaleX = (float) bitmap.getWidth() / width;
        float scaleY = (float) bitmap.getHeight() / height;
        int left = clamp(Math.round(x * scaleX), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round(y * scaleY), 0, bitmap.getHeight() - 1);
        int w = clamp(Math.round(cropWidth * scaleX), 1, bitmap.getWidth() - left);
        int h = clamp(Math.round(cropHeight * scaleY), 1, bitmap.getHeight() - top);
        return Bitmap.createBitmap(bitmap, left, top, w, h);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    private int displayRotation() {
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the display counts as unrotated.
        int rotation = manager == null ? Surface.ROTATION_0 : manager.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * The supported size closest to the wanted aspect ratio, larger sizes winning ties.
     */
    private static Camera.Size bestSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        if (width <= 0 || height <= 0) {
            return largestSize(sizes);
        }
        float wanted = (float) width / height;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) size.width / size.height - wanted);
            // A size replaces the best only if its ratio is more than 0.001 closer, or within
            // 0.001 and larger in area; for wanted 1.78, 1920x1080 beats 1280x720 at the same
            // ratio, and 1600x1200 at 1.33 loses to both.
            if (best == null || diff < bestDiff - 0.001f
                    || (Math.abs(diff - bestDiff) <= 0.001f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    private static Camera.Size largestSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // Starting from the first element means equal areas keep the earlier size.
        Camera.Size largest = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (size.width * size.height > largest.width * largest.height) {
                largest = size;
            }
        }
        return largest;
    }

    /**
     * 拍照完成
     */
    public interface Callback {
        /**
         * @param imgPath 裁剪后的图片路径
         */
        void takeOver(String imgPath);
    }
}
