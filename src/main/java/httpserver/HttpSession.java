/*
 * Serves one request of the local file server per connection. The constructor starts a thread that
 * runs run(), which parses the request line, drops the query string, percent-decodes the path and
 * collects headers under lowercased names. It then passes the path and headers to
 * LocalFileServer.serveFile. send() writes the reply as HTTP/1.0, and the finally block closes the
 * socket, so each connection carries only one request. A parse error, an IOException or a null
 * reply becomes a plain-text error reply.
 */
package httpserver;

import app.webbridge.LocalFileServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Handles one connection of the local file server on its own daemon thread: reads the request line
 * and headers (names lowercased), decodes the path, asks the server for the reply and writes it
 * ("HTTP/1.0 ..."), then closes the socket.
 */
public final class HttpSession implements Runnable {
    private final LocalFileServer server;
    private final Socket socket;

    public HttpSession(LocalFileServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
        // A daemon thread does not keep the JVM from exiting, so an open connection cannot hold up
        // shutdown.
        Thread thread = new Thread(this);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        try {
            InputStream in = socket.getInputStream();
            // ISO-8859-1 maps each byte to one char, so the request line and headers are read byte
            // for byte; percent-encoded UTF-8 in the path is decoded later by URLDecoder.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
            String line = reader.readLine();
            // A connection closed before it sends anything gets no reply; the finally block still
            // closes the socket.
            if (line == null) {
                return;
            }
            StringTokenizer tokens = new StringTokenizer(line);
            // "GET /index.html HTTP/1.1": the method, then the path.
            if (tokens.countTokens() < 2) {
                sendError("400 Bad Request", "BAD REQUEST: Syntax error.");
                return;
            }
            tokens.nextToken();
            String uri = tokens.nextToken();
            // The query is cut off before decoding, so "/a.html?x=1" asks for "/a.html", while an
            // encoded "%3F" stays part of the file name.
            int query = uri.indexOf('?');
            if (query >= 0) {
                uri = uri.substring(0, query);
            }
            try {
                // URLDecoder also turns '+' into a space; a malformed escape such as "%zz" throws
                // IllegalArgumentException, which is answered with 400.
                uri = URLDecoder.decode(uri, "UTF-8");
            } catch (IllegalArgumentException badEncoding) {
                sendError("400 Bad Request", "BAD REQUEST: Bad percent-encoding.");
                return;
            }
            Properties headers = new Properties();
            // Headers end at the first blank line or at end of stream. A line without a colon, or
            // one that starts with a colon, is skipped, and a repeated name keeps its last value.
            while ((line = reader.readLine()) != null && line.trim().length() > 0) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    // Names are lowercased with Locale.US so that lookups match whatever case the
                    // client used, independent of the device locale.
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                }
            }
            HttpResponse response = server.serveFile(uri, headers);
            if (response == null) {
                sendError("500 Internal Server Error", "SERVER INTERNAL ERROR: Serve() returned a null response.");
            } else {
                send(response);
            }
        } catch (IOException e) {
            // Part of a reply may already have been written when the IOException occurred. A
            // second failure while sending the error is swallowed so that the socket still gets
            // closed.
            try {
                sendError("500 Internal Server Error", "SERVER INTERNAL ERROR: IOException: " + e.getMessage());
            } catch (Throwable ignored) {
            }
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void sendError(String status, String message) throws IOException {
        send(new HttpResponse(status, "text/plain", message));
    }

    /**
     * Writes the status line, Content-Type, Date, the reply's headers and the body. A reply with a
     * Content-Length gets exactly that many body bytes (a range reply's stream runs to the end of
     * the file).
     */
    private void send(HttpResponse response) throws IOException {
        OutputStream out = socket.getOutputStream();
        PrintWriter pw = new PrintWriter(new java.io.OutputStreamWriter(out, StandardCharsets.ISO_8859_1));
        pw.print("HTTP/1.0 " + response.status + " \r\n");
        if (response.mimeType != null) {
            pw.print("Content-Type: " + response.mimeType + "\r\n");
        }
        // A Date header is added only when the reply has none. The formatter is static and shared
        // by every session thread, so it is locked while it formats.
        if (response.header.getProperty("Date") == null) {
            synchronized (LocalFileServer.gmtDateFormat) {
                pw.print("Date: " + LocalFileServer.gmtDateFormat.format(new Date()) + "\r\n");
            }
        }
        for (Enumeration<?> names = response.header.keys(); names.hasMoreElements(); ) {
            String name = (String) names.nextElement();
            pw.print(name + ": " + response.header.getProperty(name) + "\r\n");
        }
        pw.print("\r\n");
        pw.flush();
        InputStream data = response.data;
        if (data != null) {
            try {
                String length = response.header.getProperty("Content-Length");
                // Without Content-Length the body is copied until the stream ends. With one, for
                // example 1000, each read is capped at min(16384, remaining), so at most 1000
                // bytes go out even if the stream holds more.
                long pending = length != null ? Long.parseLong(length) : Long.MAX_VALUE;
                byte[] buf = new byte[16384];
                while (pending > 0) {
                    int n = data.read(buf, 0, (int) Math.min(buf.length, pending));
                    if (n < 0) {
                        break;
                    }
                    out.write(buf, 0, n);
                    pending -= n;
                }
            } finally {
                // The body stream is closed even when writing to the socket fails.
                data.close();
            }
        }
        out.flush();
    }
}
