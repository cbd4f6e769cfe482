/*
 * Forwards each preview frame and the controller's current preview size to the listener, then lets
 * the controller request autofocus. With no listener set, frames are dropped and no autofocus is
 * requested.
 */
package com.sensetime.senseid.sdk.liveness.interactive.common.camera;

import android.hardware.Camera;

final class PreviewFrameCallback implements Camera.PreviewCallback {

  final CameraController controller;

  PreviewFrameCallback(CameraController controller) {
    this.controller = controller;
  }

  @Override
  public final void onPreviewFrame(byte[] data, Camera camera) {
    if (this.controller.listener != null) {
      this.controller.listener.onCameraDataFetched(data, this.controller.previewSize);
      CameraController.triggerAutoFocus(this.controller);
    }
  }
}
