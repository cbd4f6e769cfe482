/*
 * Base activity for camera-driven liveness screens: it owns a camera controller, binds it to a
 * preview view, and hands each preview frame to the subclass through onCameraDataFetched. A
 * subclass calls initCameraView to create the controller. Before that call the preview-size,
 * orientation and front-camera queries fall back to null, 0 and false. A camera error sets result
 * code 3 and finishes the activity, and onPause detaches the listener and releases the camera.
 * convertResultCode turns SDK ResultCode values into the integer codes declared here.
 */
package com.sensetime.senseid.sdk.liveness.interactive.common.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.sensetime.senseid.sdk.liveness.interactive.common.camera.CameraController;
import com.sensetime.senseid.sdk.liveness.interactive.common.camera.CameraError;
import com.sensetime.senseid.sdk.liveness.interactive.common.camera.CameraListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.camera.CameraPreviewView;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ImageSize;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

public abstract class AbstractCameraActivity extends Activity {

    /**
     * Null until initCameraView runs. The getters and onPause test for null, so they can be called
     * before initialization.
     */
    private CameraController cameraController = null;


    /**
     * Integer result codes for the caller. convertResultCode yields codes 4 to 23 (or -1), and
     * code 3 is set when the camera reports an error.
     */
    public static final int RESULT_CODE_NO_PERMISSIONS = 2;
    public static final int RESULT_CODE_CAMERA_ERROR = 3;
    public static final int RESULT_CODE_LICENSE_FILE_NOT_FOUND = 4;
    public static final int RESULT_CODE_WRONG_STATE = 5;
    public static final int RESULT_CODE_LICENSE_EXPIRE = 6;
    public static final int RESULT_CODE_LICENSE_PACKAGE_NAME_MISMATCH = 7;
    public static final int RESULT_CODE_CHECK_LICENSE_FAIL = 8;
    public static final int RESULT_CODE_TIMEOUT = 9;
    public static final int RESULT_CODE_CHECK_MODEL_FAIL = 10;
    public static final int RESULT_CODE_MODEL_FILE_NOT_FOUND = 11;
    public static final int RESULT_CODE_ERROR_API_KEY_SECRET = 12;
    public static final int RESULT_CODE_MODEL_EXPIRE = 13;
    public static final int RESULT_CODE_SERVER = 14;
    public static final int RESULT_CODE_DETECT_FAIL = 15;
    public static final int RESULT_CODE_FACE_STATE = 16;
    public static final int RESULT_CODE_SDK_VERSION_MISMATCH = 17;
    public static final int RESULT_CODE_PLATFORM_NOTSUPPORTED = 18;
    public static final int RESULT_CODE_FACE_COVERED = 19;
    public static final int RESULT_CODE_NETWORK_TIMEOUT = 20;
    public static final int RESULT_CODE_FARCLOSE_INVALID = 21;
    public static final int RESULT_CODE_INVALID_ARGUMENTS = 22;
    public static final int RESULT_CODE_HACK = 23;

    /**
     * STID_E_DETECT_FAIL and STID_E_CHECK_CONFIG_FAIL both map to 15. Any value without a case
     * yields -1, so callers must handle -1 separately. A null argument makes the enum switch throw
     * NullPointerException.
     */
    protected int convertResultCode(ResultCode resultCode) {
        switch (resultCode) {
            case STID_E_LICENSE_FILE_NOT_FOUND:
                return RESULT_CODE_LICENSE_FILE_NOT_FOUND;
            case STID_E_CALL_API_IN_WRONG_STATE:
                return RESULT_CODE_WRONG_STATE;
            case STID_E_LICENSE_EXPIRE:
                return RESULT_CODE_LICENSE_EXPIRE;
            case STID_E_LICENSE_BUNDLE_ID_INVALID:
                return RESULT_CODE_LICENSE_PACKAGE_NAME_MISMATCH;
            case STID_E_LICENSE_INVALID:
                return RESULT_CODE_CHECK_LICENSE_FAIL;
            case STID_E_TIMEOUT:
                return RESULT_CODE_TIMEOUT;
            case STID_E_MODEL_INVALID:
                return RESULT_CODE_CHECK_MODEL_FAIL;
            case STID_E_MODEL_FILE_NOT_FOUND:
                return RESULT_CODE_MODEL_FILE_NOT_FOUND;
            case STID_E_API_KEY_INVALID:
                return RESULT_CODE_ERROR_API_KEY_SECRET;
            case STID_E_MODEL_EXPIRE:
                return RESULT_CODE_MODEL_EXPIRE;
            case STID_E_SERVER_ACCESS:
                return RESULT_CODE_SERVER;
            case STID_E_DETECT_FAIL:
            case STID_E_CHECK_CONFIG_FAIL:
                return RESULT_CODE_DETECT_FAIL;
            case STID_E_NOFACE_DETECTED:
                return RESULT_CODE_FACE_STATE;
            case STID_E_LICENSE_VERSION_MISMATCH:
                return RESULT_CODE_SDK_VERSION_MISMATCH;
            case STID_E_LICENSE_PLATFORM_NOT_SUPPORTED:
                return RESULT_CODE_PLATFORM_NOTSUPPORTED;
            case STID_E_FACE_COVERED:
                return RESULT_CODE_FACE_COVERED;
            case STID_E_SERVER_TIMEOUT:
                return RESULT_CODE_NETWORK_TIMEOUT;
            case STID_E_FARCLOSE_INVALID:
                return RESULT_CODE_FARCLOSE_INVALID;
            case STID_E_INVALID_ARGUMENTS:
                return RESULT_CODE_INVALID_ARGUMENTS;
            case STID_E_HACK:
                return RESULT_CODE_HACK;
            default:
                return -1;
        }
    }

    /**
     * Invoked from the camera listener for each fetched preview frame with its raw bytes and size.
     */
    public abstract void onCameraDataFetched(byte[] imageData, ImageSize imageSize);

    /**
     * Each call creates a fresh controller. resId must name a CameraPreviewView in the current
     * layout, so the content view has to be set first. The current display rotation is passed
     * along with the requested sizes.
     */
    protected void initCameraView(int resId, boolean frontCamera, ImageSize rotationImageSize, ImageSize holderImageSize) {
        cameraController = new CameraController();
        CameraPreviewView cameraView = findViewById(resId);
        cameraController.setPreviewView(cameraView, frontCamera, rotationImageSize, holderImageSize, getWindowManager().getDefaultDisplay().getRotation());
        cameraController.setOnCameraListener(new CameraListener() {
            @Override
            public void onError(CameraError cameraError) {
                // A camera failure ends the screen with RESULT_CODE_CAMERA_ERROR instead of
                // leaving a preview with no frames.
                setResult(RESULT_CODE_CAMERA_ERROR);
                finish();
            }

            @Override
            public void onCameraDataFetched(byte[] imageData, ImageSize imageSize) {
                AbstractCameraActivity.this.onCameraDataFetched(imageData, imageSize);
            }
        });
    }

    protected ImageSize getPreviewSize() {
        return null == cameraController ? null : cameraController.getPreviewSize();
    }

    /**
     * A null or empty argument counts as granted. Before Android 6.0 permissions are granted at
     * install time, so true is returned without checking. From 6.0 on, the first missing
     * permission returns false.
     */
    protected boolean checkPermission(String... permissions) {
        if (null == permissions || permissions.length <= 0) {
            return true;
        }
        // 6.0以支持运行时权限检查
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    protected int getCameraOrientation() {
        return null == cameraController ? 0 : cameraController.getCameraOrientation();
    }

    protected boolean isUsingFrontCamera() {
        return null != cameraController && cameraController.isUsingFrontCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != cameraController) {
            // The listener is detached before the camera is released, so the paused activity is no
            // longer registered for frame or error callbacks. The controller object is kept, so
            // the getters still answer.
            cameraController.setOnCameraListener(null);
            cameraController.releaseCamera();
        }
    }
}
