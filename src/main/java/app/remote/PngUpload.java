/*
 * Uploads the image held by a ProfileUploadCallback as a single-part multipart/form-data POST,
 * with the access code header when that code is non-null. getBody writes the part headers, the PNG
 * bytes and the closing boundary into one byte array. The raw NetworkResponse goes to the
 * ResponseParser without changes, and failures go to the CallbackWrapper passed as the error
 * listener.
 */
package app.remote;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The avatar upload: a multipart POST of the image as PNG (quality 80) under its file name, with
 * the access code; ResponseParser reads the reply.
 */
public final class PngUpload extends Request<NetworkResponse> {

    // The form field's and the header's names are absent with the class: declared with no text.
    public static final String[] keys = new String[2];

    /**
     * Built once per process from System.nanoTime in hex, so every upload in a run shares it.
     * getBodyContentType and getBody must use this same value, or the server cannot find where the
     * part starts and ends.
     */
    private static final String BOUNDARY = "----PngUpload" + Long.toHexString(System.nanoTime());

    public final ProfileUploadCallback upload;
    public final String accessCode;
    public final ResponseParser listener;

    public PngUpload(ProfileUploadCallback upload, String url, String accessCode, ResponseParser listener, CallbackWrapper errorListener) {
        super(Request.Method.POST, url, errorListener);
        this.upload = upload;
        this.accessCode = accessCode;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        if (accessCode != null) {
            headers.put(keys[1], accessCode);
        }
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The order matters: the opening boundary, then Content-Disposition with the form field
        // and file name, then Content-Type, then the empty line that the double CRLF makes, after
        // which the image bytes begin.
        String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + keys[0]
                + "\"; filename=\"" + upload.name + "\"\r\nContent-Type: image/png\r\n\r\n";
        byte[] headBytes = head.getBytes(StandardCharsets.UTF_8);
        out.write(headBytes, 0, headBytes.length);
        // PNG is lossless, so Android ignores the quality value of 80. compress writes straight
        // into out, between the part header and the tail.
        upload.image.compress(Bitmap.CompressFormat.PNG, 80, out);
        // The trailing "--" after the boundary marks the last part, and the leading CRLF separates
        // it from the image bytes.
        byte[] tail = ("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8);
        out.write(tail, 0, tail.length);
        return out.toByteArray();
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The whole response is kept (status, headers and raw bytes), so ResponseParser does its
        // own decoding; the cache entry comes from the reply's headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }
}
