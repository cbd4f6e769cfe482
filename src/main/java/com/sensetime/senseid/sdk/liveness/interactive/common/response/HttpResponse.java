/*
 * Holds the outcome of an HTTP exchange: result code, body text, response headers and content
 * type. No method changes these values after construction. It is the value handed to
 * ResponseCallback.onFinished.
 */
package com.sensetime.senseid.sdk.liveness.interactive.common.response;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ContentType;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.List;
import java.util.Map;

public final class HttpResponse {

  private ResultCode resultCode;
  private String resultData;
  private Map<String, List<String>> headerFields;
  private ContentType contentType;

  /**
   * Two-argument form for responses without a body or headers; both stay null.
   */
  HttpResponse(ResultCode resultCode, ContentType contentType) {
    this(resultCode, null, null, contentType);
  }

  HttpResponse(
      ResultCode resultCode, String resultData, Map<String, List<String>> headerFields, ContentType contentType) {
    this.resultCode = null;
    this.resultData = null;
    this.headerFields = null;
    this.contentType = null;
    this.resultCode = resultCode;
    this.resultData = resultData;
    this.headerFields = headerFields;
    this.contentType = contentType;
  }

  public final ContentType getContentType() {
    return this.contentType;
  }

  /**
   * Returns only the first value listed for the key, or null when there is no header map, the key
   * is absent or its list is empty. The lookup is an exact map get, so the key's case must match.
   */
  public final String getHeaderField(String key) {
    if (headerFields != null && headerFields.size() > 0) {
      List<String> val;
      if ((val = headerFields.get(key)) != null && !val.isEmpty()) {
        return val.get(0);
      }
    }
    return null;
  }

  /**
   * Returns the stored map itself, not a copy.
   */
  public final Map<String, List<String>> getHeaderFields() {
    return this.headerFields;
  }

  public final ResultCode getResultCode() {
    return this.resultCode;
  }

  public final String getResultData() {
    return this.resultData;
  }
}
