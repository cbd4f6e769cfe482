/*
 * Callback that receives the HttpResponse once a request has finished.
 */
package com.sensetime.senseid.sdk.liveness.interactive.common.response;

public interface ResponseCallback {

  void onFinished(HttpResponse response);
}
