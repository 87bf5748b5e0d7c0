package com.amap.api.services.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stand-in for the search SDK's HTTP sender, handing on to HttpURLConnection. send posts the
 * request's parameters as a form through the request's proxy; sendDirect puts them in the URL
 * and connects without a proxy. Both answer the body bytes.
 */
final class HttpProtocol {
    private static final HttpProtocol INSTANCE = new HttpProtocol();

    static HttpProtocol getInstance() {
        return INSTANCE;
    }

    byte[] send(Request2 request) throws RequestException {
        Proxy proxy = request.network == null ? Proxy.NO_PROXY : request.network;
        return exchange(request.getUrl(), proxy, request.getHeaders(), encode(request.getParams()), true);
    }

    static byte[] sendDirect(Request2 request) throws RequestException {
        String query = encode(request.getParams());
        String url = request.getUrl();
        if (query.length() > 0) {
            url = url + (url.endsWith("?") ? "" : (url.contains("?") ? "&" : "?")) + query;
        }
        return exchange(url, Proxy.NO_PROXY, request.getHeaders(), null, false);
    }

    private static String encode(Map<String, String> params) throws RequestException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                throw new RequestException(e.getMessage(), "未知的错误");
            }
        }
        return body.toString();
    }

    private static byte[] exchange(String url, Proxy proxy, Map<String, String> headers, String form,
                                   boolean post) throws RequestException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection(proxy);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new RequestException("http连接失败 - ConnectionException", "http状态码 " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            return body.toByteArray();
        } catch (IOException e) {
            throw new RequestException("http连接失败 - ConnectionException", e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
