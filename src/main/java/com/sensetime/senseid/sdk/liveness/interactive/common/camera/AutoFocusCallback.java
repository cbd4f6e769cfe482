/*
 * Stores each autofocus result in the controller's continuousFocus flag, so a successful focus
 * stops further triggerAutoFocus requests.
 */
package com.sensetime.senseid.sdk.liveness.interactive.common.camera;

import android.hardware.Camera;

final class AutoFocusCallback implements android.hardware.Camera.AutoFocusCallback {

  final CameraController controller;

  AutoFocusCallback(CameraController controller) {
    this.controller = controller;
  }

  @Override
  public final void onAutoFocus(boolean b, Camera camera) {
    this.controller.continuousFocus = b;
  }
}
