// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a multipart part read from a stream.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.InputStream;

public class InputStreamBody {
    public static final String DEFAULT_FILENAME = "file";
    private final InputStream in;
    private final long length;
    private final String filename;
    private final String mimeType;

    public InputStreamBody(InputStream in, long length) {
        this(in, length, DEFAULT_FILENAME, "application/octet-stream");
    }

    public InputStreamBody(InputStream in, long length, String filename, String mimeType) {
        this.in = in;
        this.length = length;
        this.filename = filename == null ? DEFAULT_FILENAME : filename;
        this.mimeType = mimeType == null ? "application/octet-stream" : mimeType;
    }

    public InputStream getInputStream() {
        return in;
    }

    public long getContentLength() {
        return length;
    }

    public String getFilename() {
        return filename;
    }

    public String getMimeType() {
        return mimeType;
    }
}
