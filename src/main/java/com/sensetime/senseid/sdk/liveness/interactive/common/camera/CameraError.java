/*
 * The one error CameraController reports when opening or configuring a camera fails.
 */
package com.sensetime.senseid.sdk.liveness.interactive.common.camera;

public enum CameraError {

  OPEN_CAMERA
}
