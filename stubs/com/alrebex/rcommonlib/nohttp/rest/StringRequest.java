// Stand-in for NoHttp's StringRequest (the shaded NoHttp is not served): URL, method, form
// parameters (query string for GET, form body for POST) and headers; run over HttpURLConnection.
package com.alrebex.rcommonlib.nohttp.rest;

import com.alrebex.rcommonlib.nohttp.NoHttp;
import com.alrebex.rcommonlib.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class StringRequest {
    private final String url;
    private final RequestMethod method;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public StringRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public StringRequest add(Map<String, ?> map) {
        for (Map.Entry<String, ?> e : map.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) params.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return this;
    }

    public StringRequest add(String key, String value) {
        params.put(key, value);
        return this;
    }

    public StringRequest addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public String url() {
        return url;
    }

    /** The request URL with the "alrebex.server.url" setting applied. */
    static String target(String url) throws IOException {
        String base = System.getProperty(NoHttp.SERVER_URL_PROPERTY);
        if (base == null || base.isEmpty()) return url;
        // NoHttp itself sends to the URL as given; here the URL's scheme, host and port give way
        // to the base, one trailing slash of the base is dropped, getFile() keeps path and query,
        // and the fragment is appended back.
        URL u = new URL(url);
        String rest = u.getFile();
        if (u.getRef() != null) rest += "#" + u.getRef();
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + rest;
    }

    private String encoded() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    Response<String> execute() {
        HttpURLConnection conn = null;
        try {
            String target = target(url);
            String query = encoded();
            if (method == RequestMethod.GET && !query.isEmpty()) {
                target += (target.contains("?") ? "&" : "?") + query;
            }
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(method.name());
            for (Map.Entry<String, String> h : headers.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
            if (method == RequestMethod.POST) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(query.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = "";
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                in.close();
                body = out.toString("UTF-8");
            }
            return new Response<>(code, body, null);
        } catch (IOException e) {
            return new Response<>(-1, null, e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
