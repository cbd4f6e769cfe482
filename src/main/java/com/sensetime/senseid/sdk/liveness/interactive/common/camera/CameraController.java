/*
 * Drives an android.hardware.Camera for a preview view. setPreviewView registers a surface
 * callback: each surface creation runs openCamera and then configurePreview, and surface
 * destruction calls releaseCamera. openCamera picks a camera by facing, and configurePreview
 * chooses the preview size, focus and orientation. configurePreview then starts the preview with a
 * PreviewFrameCallback, which passes every frame to the CameraListener and calls triggerAutoFocus.
 * AutoFocusCallback and PreviewFrameCallback read and write the package-private fields directly. A
 * failure to open or configure the camera ends in releaseCamera and, if a listener is set, an
 * OPEN_CAMERA error.
 */
package com.sensetime.senseid.sdk.liveness.interactive.common.camera;

import android.hardware.Camera;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ImageSize;

import java.util.Iterator;
import java.util.List;

public final class CameraController {

  /**
   * True when a continuous focus mode was set or the last autoFocus succeeded; while true,
   * triggerAutoFocus sends no requests.
   */
  boolean continuousFocus = false;
  /**
   * Last value passed to setDisplayOrientation; -1 until configurePreview succeeds, and
   * releaseCamera does not reset it.
   */
  private int displayOrientation = -1;
  /**
   * elapsedRealtime of the last autoFocus request, used to keep requests at least 1000 ms apart.
   */
  long lastAutoFocusTime = 0L;
  Camera camera = null;
  Camera.CameraInfo cameraInfo = null;
  CameraListener listener = null;
  /**
   * Starts as the preferred size from setPreviewView and is replaced by the size configurePreview
   * settles on, so a later surface creation prefers the previously chosen size.
   */
  ImageSize previewSize = null;
  private ImageSize expectedSize = null;

  /**
   * Returns the display rotation set by configurePreview, else the sensor orientation of the
   * opened camera, else -1 when there is no camera info yet.
   */
  public final int getCameraOrientation() {
    if (this.displayOrientation >= 0) {
      return this.displayOrientation;
    } else {
      return this.cameraInfo == null ? -1 : this.cameraInfo.orientation;
    }
  }

  public final ImageSize getPreviewSize() {
    return this.previewSize;
  }

  /**
   * cameraInfo is kept after releaseCamera, so this still reports the facing of the last opened
   * camera.
   */
  public final boolean isUsingFrontCamera() {
    return this.cameraInfo != null && this.cameraInfo.facing == 1;
  }

  /**
   * Clears the preview callback before stopping so that no more frames reach PreviewFrameCallback;
   * the field is nulled even when one of the steps throws.
   */
  public final void releaseCamera() {
    if (this.camera != null) {
      try {
        this.camera.setPreviewCallback(null);
        this.camera.stopPreview();
        this.camera.release();
      } catch (Exception exception) {
        exception.printStackTrace();
      }

      this.camera = null;
    }
  }

  public final void setOnCameraListener(CameraListener listener) {
    this.listener = listener;
  }

  /**
   * Does nothing for a null view. The camera is opened only when the surface is created, and again
   * on every re-creation, because the callback stays registered.
   */
  public final void setPreviewView(
      CameraPreviewView previewView,
      boolean useFrontCamera,
      ImageSize preferredSize,
      ImageSize expectedSize,
      int screenRotation) {
    if (previewView != null) {
      this.continuousFocus = false;
      // With -1, the first interval check passes as soon as elapsedRealtime reaches 999 ms.
      this.lastAutoFocusTime = -1L;
      this.previewSize = preferredSize;
      this.expectedSize = expectedSize;
      previewView.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
        @Override
        public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

        @Override
        public final void surfaceCreated(SurfaceHolder holder) {
          CameraController.openCamera(CameraController.this, holder, useFrontCamera);
          // Reads the expectedSize field at callback time, so a later setPreviewView call changes
          // what this callback uses.
          CameraController.configurePreview(CameraController.this, previewView, CameraController.this.expectedSize, screenRotation);
        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder holder) {
          CameraController.this.releaseCamera();
        }
      });
    }
  }

  /**
   * Releases any held camera, then opens the first camera whose facing matches (1 front, 0 back),
   * moving on to the next match if open throws. The same CameraInfo object is reused for every
   * query and is stored on success.
   */
  static void openCamera(CameraController cameraController,SurfaceHolder surfaceHolder,boolean useFrontFacingCamera) {
    cameraController.releaseCamera();
    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

    for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
      Camera.getCameraInfo(i, cameraInfo);
      if (cameraInfo.facing == (useFrontFacingCamera ? 1 : 0)) {
        try {
          cameraController.camera = Camera.open(i);
          cameraController.cameraInfo = cameraInfo;
          break;
        } catch (RuntimeException runtimeException) {
          runtimeException.printStackTrace();
          if (cameraController.camera != null) {
            cameraController.camera.release();
            cameraController.camera = null;
          }
        }
      }
    }

    // Fall back to the first camera when none with the requested facing could be opened
    if (cameraController.camera == null) {
      try {
        cameraController.camera = Camera.open(0);
        Camera.getCameraInfo(0, cameraInfo);
        cameraController.cameraInfo = cameraInfo;
      } catch (RuntimeException runtimeException2) {
        runtimeException2.printStackTrace();
        if (cameraController.camera != null) {
          cameraController.camera.release();
          cameraController.camera = null;
        }
      }
    }

    // Both failures, no camera opened or the surface could not be attached, reach the listener as
    // OPEN_CAMERA, and in the second case the camera is released first.
    if (cameraController.camera == null) {
      if (cameraController.listener != null) {
        cameraController.listener.onError(CameraError.OPEN_CAMERA);
      }
    } else {
      try {
        cameraController.camera.setPreviewDisplay(surfaceHolder);
      } catch (Exception exception) {
        cameraController.releaseCamera();
        if (cameraController.listener != null) {
          cameraController.listener.onError(CameraError.OPEN_CAMERA);
        }
      }
    }
  }

  /**
   * Does nothing if openCamera failed. An exception here releases the camera and the listener
   * gets OPEN_CAMERA, as when the camera cannot be opened.
   */
  static void configurePreview(CameraController cameraController,CameraPreviewView cameraContainer,ImageSize expected,int rotation) {
    if (cameraController.camera != null) {
      try {
        Camera.Parameters parameters = cameraController.camera.getParameters();
        parameters.setPreviewFormat(17);
        ImageSize previewSize = cameraController.previewSize;
        List<Camera.Size> list = cameraController.camera.getParameters().getSupportedPreviewSizes();
        Iterator<Camera.Size> iterator;
        Camera.Size size;
        if (list != null && !list.isEmpty()) {
          sizeChosen:
          {
            // Use the preferred size if the camera supports it directly or rotated
            if (previewSize != null) {
              iterator = list.iterator();

              while (iterator.hasNext()) {
                size = iterator.next();
                if (size.width == previewSize.getWidth() && size.height == previewSize.getHeight()) {
                  break sizeChosen;
                }

                // A rotated match stores the camera's own orientation; for example, preferred
                // 480x640 with supported 640x480 becomes 640x480.
                if (size.width == previewSize.getHeight() && size.height == previewSize.getWidth()) {
                  previewSize = new ImageSize(size.width, size.height);
                  break sizeChosen;
                }
              }
            }

            // With neither a preferred nor an expected size, the first supported entry is taken as
            // is.
            if (previewSize == null && expected== null) {
              previewSize = new ImageSize(list.get(0).width, list.get(0).height);
            } else {
              // Otherwise pick the supported size with the closest aspect ratio
              float ratio;
              // The target ratio is always the long side over the short side; for example,
              // expected 480x640 gives 1.333.
              if (previewSize == null) {
                if (expected.getWidth() > expected.getHeight()) {
                  ratio = (float)expected.getWidth() / (float)expected.getHeight();
                } else {
                  ratio = (float)expected.getHeight() / (float)expected.getWidth();
                }
              } else if (previewSize.getWidth() > previewSize.getHeight()) {
                ratio = (float)previewSize.getWidth() / (float)previewSize.getHeight();
              } else {
                ratio = (float)previewSize.getHeight() / (float)previewSize.getWidth();
              }

              float bestDistance = Float.MAX_VALUE;
              iterator = list.iterator();

              while (iterator.hasNext()) {
                size = iterator.next();
                // Supported sizes are compared as width over height. With target 1.333, 640x480
                // (distance 0) beats 1280x720 (1.778, distance 0.444), and strict less-than keeps
                // the first of equal distances.
                float r = (float)size.width / (float)size.height;
                float distance = Math.abs(r - ratio);
                if (distance < bestDistance) {
                  previewSize = new ImageSize(size.width, size.height);
                  bestDistance = distance;
                }
              }
            }
          }
        } else {
          // A null or empty list leaves previewSize null, so the setPreviewSize call below throws
          // and the catch path releases the camera and reports OPEN_CAMERA.
          previewSize = null;
        }

        cameraController.previewSize = previewSize;
        parameters.setPreviewSize(cameraController.previewSize.getWidth(), cameraController.previewSize.getHeight());

        // Resets compensation to 0 only when the range is symmetric around zero, for example -12
        // to 12.
        if (parameters.getMinExposureCompensation() < 0 && parameters.getMaxExposureCompensation() > 0 && Math.abs(parameters.getMinExposureCompensation()) == parameters.getMaxExposureCompensation()) {
          parameters.setExposureCompensation(0);
        }

        // Focus modes are set only for facing 0. The continuous modes set continuousFocus so
        // triggerAutoFocus stays idle, while auto relies on the per-frame requests.
        if (cameraController.cameraInfo.facing == 0) {
          if (parameters.getSupportedFocusModes().contains("continuous-picture")) {
            parameters.setFocusMode("continuous-picture");
            cameraController.continuousFocus = true;
          } else if (parameters.getSupportedFocusModes().contains("continuous-video")) {
            parameters.setFocusMode("continuous-video");
            cameraController.continuousFocus = true;
          } else if (parameters.getSupportedFocusModes().contains("auto")) {
            parameters.setFocusMode("auto");
          } else {
            parameters.setFocusMode("fixed");
          }
        }

        parameters.setSceneMode("auto");
        // A screen orientation of 2 selects landscape parameters; any other value sets portrait
        // with rotation 90.
        if (cameraContainer.getScreenOrientation() != 2) {
          parameters.set("orientation", "portrait");
          parameters.set("rotation", 90);
        } else {
          parameters.set("orientation", "landscape");
        }

        int degrees = 0;
        // Rotation values 0 to 3 map to 0, 90, 180 and 270 degrees; any other value counts as 0.
        switch(rotation) {
          case 1:
            degrees = 90;
            break;
          case 2:
            degrees = 180;
            break;
          case 3:
            degrees = 270;
        }

        // Front camera preview is mirrored, so its rotation is compensated the other way
        int result;
        // For example, a back camera with orientation 90 and rotation 1 gives (90 - 90 + 360) %
        // 360 = 0, and a front camera with orientation 270 and rotation 0 gives (360 - 270) % 360
        // = 90.
        if (cameraController.cameraInfo.facing == 1) {
          result = (cameraController.cameraInfo.orientation + degrees) % 360;
          result = (360 - result) % 360;
        } else {
          result = (cameraController.cameraInfo.orientation - degrees + 360) % 360;
        }

        cameraController.camera.setDisplayOrientation(result);
        cameraController.displayOrientation = result;
        cameraController.camera.setParameters(parameters);
        // Reads the size back after setParameters, so the view and every frame report the size the
        // camera actually uses.
        Camera.Size size2 = cameraController.camera.getParameters().getPreviewSize();
        if (size2 != null) {
          cameraController.previewSize = new ImageSize(size2.width, size2.height);
        }

        cameraContainer.updatePreviewSize(cameraController.previewSize.getWidth(), cameraController.previewSize.getHeight());
        // Installed after sizing, so each frame is paired with the final previewSize; startPreview
        // comes last.
        cameraController.camera.setPreviewCallback(new PreviewFrameCallback(cameraController));
        cameraController.camera.startPreview();
      } catch (Exception exception) {
        exception.printStackTrace();
        cameraController.releaseCamera();
        if (cameraController.listener != null) {
          cameraController.listener.onError(CameraError.OPEN_CAMERA);
        }
      }

    }
  }

  /**
   * Requests autofocus only for the back camera without continuous focus, and at most once per
   * 1000 ms; it is called after every delivered frame. It reads cameraInfo and camera without
   * checks, so a camera must be open.
   */
  static void triggerAutoFocus(CameraController cameraController) {
    if (cameraController.cameraInfo.facing == 0 && !cameraController.continuousFocus && SystemClock.elapsedRealtime() - cameraController.lastAutoFocusTime >= 1000L) {
      cameraController.lastAutoFocusTime = SystemClock.elapsedRealtime();
      cameraController.camera.autoFocus(new AutoFocusCallback(cameraController));
    }

  }
}
