package httpserver;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * One HTTP reply of the local file server: status line text ("200 OK"), MIME type, body stream and
 * extra headers. HttpSession writes it to the socket.
 */
public final class HttpResponse {
    public String status;
    public String mimeType;
    public InputStream data;
    public final Properties header = new Properties();

    // A text body, sent as UTF-8.
    public HttpResponse(String status, String mimeType, String text) {
        this.status = status;
        this.mimeType = mimeType;
        this.data = new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    public HttpResponse(InputStream data, String status, String mimeType) {
        this.status = status;
        this.mimeType = mimeType;
        this.data = data;
    }

    public void addHeader(String name, String value) {
        header.put(name, value);
    }
}
