// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: the headers, query, form fields and
// file parts of a request; HttpUtils sends them.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.multipart.content.InputStreamBody;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
    private final List<NameValuePair> headers = new ArrayList<>();
    private final List<NameValuePair> queryStringParams = new ArrayList<>();
    private final List<NameValuePair> bodyParams = new ArrayList<>();
    private final Map<String, Object> fileParams = new LinkedHashMap<>();

    public void addHeader(String name, String value) {
        headers.add(new BasicNameValuePair(name, value));
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    public void addQueryStringParameter(NameValuePair nameValuePair) {
        queryStringParams.add(nameValuePair);
    }

    public void addQueryStringParameter(List<NameValuePair> nameValuePairs) {
        queryStringParams.addAll(nameValuePairs);
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(NameValuePair nameValuePair) {
        bodyParams.add(nameValuePair);
    }

    public void addBodyParameter(List<NameValuePair> nameValuePairs) {
        bodyParams.addAll(nameValuePairs);
    }

    public void addBodyParameter(String key, File file) {
        addBodyParameter(key, file, file.getName(), null, null);
    }

    public void addBodyParameter(String key, File file, String mimeType) {
        addBodyParameter(key, file, file.getName(), mimeType, null);
    }

    public void addBodyParameter(String key, File file, String mimeType, String charset) {
        addBodyParameter(key, file, file.getName(), mimeType, charset);
    }

    public void addBodyParameter(String key, File file, String fileName, String mimeType, String charset) {
        try {
            // This stub ignores the charset and opens the file at once, so a missing file throws
            // IllegalArgumentException here. xUtils 2 instead keeps the File with its charset and
            // reads it only when the request is sent.
            fileParams.put(key, new InputStreamBody(new FileInputStream(file), file.length(), fileName, mimeType));
        } catch (FileNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void addBodyParameter(String key, InputStream stream, long length) {
        fileParams.put(key, new InputStreamBody(stream, length));
    }

    public void addBodyParameter(String key, InputStream stream, long length, String fileName) {
        fileParams.put(key, new InputStreamBody(stream, length, fileName, null));
    }

    public void addBodyParameter(String key, InputStream stream, long length, String fileName, String mimeType) {
        fileParams.put(key, new InputStreamBody(stream, length, fileName, mimeType));
    }

    public List<NameValuePair> getHeaders() {
        return headers;
    }

    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }

    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }

    public Map<String, Object> getFileParams() {
        return fileParams;
    }
}
