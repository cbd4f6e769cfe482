/*
 * Receives camera frames with their preview size, and camera errors, from CameraController.
 */
package com.sensetime.senseid.sdk.liveness.interactive.common.camera;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ImageSize;

public interface CameraListener {

  void onCameraDataFetched(byte[] data, ImageSize previewSize);

  void onError(CameraError cameraError);
}
