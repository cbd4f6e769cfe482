// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: sends the request over HTTP on a
// background thread (a form, or multipart when it carries files) and reports to the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.content.InputStreamBody;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final int timeout;

    public HttpUtils(int timeout) {
        this.timeout = timeout;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        HttpHandler<T> handler = new HttpHandler<>(callBack);
        post(() -> {
            if (!handler.isCancelled()) {
                callBack.onStart();
            }
        });
        // Unlike xUtils 2, this stub sends no progress to onLoading, and the whole reply is read
        // before onSuccess runs.
        handler.setTask(EXECUTOR.submit(() -> {
            try {
                ResponseInfo<T> info = execute(method, url, params == null ? new RequestParams() : params);
                post(() -> {
                    if (!handler.isCancelled()) {
                        callBack.onSuccess(info);
                    }
                });
            } catch (HttpException e) {
                post(() -> {
                    if (!handler.isCancelled()) {
                        callBack.onFailure(e, e.getMessage());
                    }
                });
            }
        }));
        return handler;
    }

    @SuppressWarnings("unchecked")
    private <T> ResponseInfo<T> execute(HttpRequest.HttpMethod method, String url, RequestParams params) throws HttpException {
        boolean bodyless = method == HttpRequest.HttpMethod.GET;
        String query = encode(params.getQueryStringParams());
        if (bodyless && !params.getBodyParams().isEmpty()) {
            query = query.isEmpty() ? encode(params.getBodyParams()) : query + "&" + encode(params.getBodyParams());
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod(method.name());
            for (NameValuePair header : params.getHeaders()) {
                connection.setRequestProperty(header.getName(), header.getValue());
            }
            if (!bodyless) {
                connection.setDoOutput(true);
                if (params.getFileParams().isEmpty()) {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(encode(params.getBodyParams()).getBytes(StandardCharsets.UTF_8));
                    }
                } else {
                    writeMultipart(connection, params);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : read(in);
            if (status >= 300) {
                throw new HttpException(status, body.isEmpty() ? connection.getResponseMessage() : body);
            }
            return new ResponseInfo<>((T) body, status);
        } catch (IOException e) {
            throw new HttpException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void writeMultipart(HttpURLConnection connection, RequestParams params) throws IOException {
        String boundary = "----xutils" + System.nanoTime();
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            for (NameValuePair pair : params.getBodyParams()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pair.getName()
                        + "\"\r\n\r\n" + (pair.getValue() == null ? "" : pair.getValue()) + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            for (Map.Entry<String, Object> part : params.getFileParams().entrySet()) {
                InputStreamBody body = (InputStreamBody) part.getValue();
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                        + "\"; filename=\"" + body.getFilename() + "\"\r\nContent-Type: " + body.getMimeType()
                        + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                try (InputStream in = body.getInputStream()) {
                    in.transferTo(out);
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String encode(List<NameValuePair> pairs) {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(pair.getName(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            stream.transferTo(buffer);
            return buffer.toString(StandardCharsets.UTF_8);
        }
    }
}
