/*
 * Serves files from an AssetFile root over HTTP, and only to clients on the loopback address. The
 * socket is bound when the object is built, and the constructor then starts a daemon accept loop
 * that hands each accepted socket, together with this server, to a new HttpSession. serveFile maps
 * a request path and its header properties to one HttpResponse. In order, it picks an error, a
 * directory redirect, an index page or generated listing, a byte range, a 304 or the whole file,
 * and it adds no-cache headers to every result. The static mimeTypes table is filled once at class
 * load and sets each file's content type.
 */
package app.webbridge;

import httpserver.HttpSession;
import httpserver.HttpResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * Small HTTP server on port 8082 that serves files below the home directory.
 */
public final class LocalFileServer {
    /**
     * Root that every request path is resolved against; serveFile refuses to serve anything when
     * it is not a directory.
     */
    public final AssetFile homeDir;
    public final Thread serverThread;
    public final ServerSocket serverSocket = new ServerSocket(8082, 50, InetAddress.getByName("127.0.0.1"));
    /**
     * Locale.US keeps day and month names in English; the static block pins the zone to GMT.
     */
    public static final SimpleDateFormat gmtDateFormat = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss 'GMT'", Locale.US);
    /**
     * Raw table from lower-case file extension to content type, filled by the static block.
     */
    public static final Hashtable mimeTypes = new Hashtable();

    public LocalFileServer(AssetFile assetFile) throws IOException {
        this.homeDir = assetFile;
        // The accept loop: one HttpSession per connection until the socket is closed.
        Thread thread = new Thread(() -> {
            try {
                while (true) {
                    new HttpSession(this, serverSocket.accept());
                }
            } catch (Exception ignored) {
            }
        });
        this.serverThread = thread;
        // As a daemon, the accept thread never keeps the process alive by itself.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Escapes the five HTML-special characters for text and quoted attributes in generated pages,
     * e.g. a<b&c becomes a&lt;b&amp;c.
     */
    private static String escapeHtml(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Header names must be lower case, because only the keys range and if-none-match are looked
     * up. Every branch ends in a response, so the result is not null unless an unchecked exception
     * escapes.
     */
    public final HttpResponse serveFile(String uri, Properties headers) {
        String path;
        AssetFile dir;
        InputStream fileInputStream;
        HttpResponse response;
        long start;
        // A root that is not a directory yields 500 at once, and the path cleanup and checks are
        // skipped.
        HttpResponse homeDirError = homeDir.isDirectory() ? null : new HttpResponse("500 Internal Server Error", "text/plain", "INTERNAL ERRROR: serveFile(): given homeDir is not a directory.");
        // Each later step runs only while response is still null, so the first error decides the
        // reply.
        if (homeDirError == null) {
            // Separators become slashes and the query is cut off, e.g. /img/a.png?v=2 becomes
            // /img/a.png.
            path = uri.trim().replace(File.separatorChar, '/');
            if (path.indexOf('?') >= 0) {
                path = path.substring(0, path.indexOf('?'));
            }
            // A path that starts or ends with .. or contains ../ is refused with 403, e.g.
            // /a/../b; a name that only holds dots, like /a..b/, passes.
            if (path.startsWith("..") || path.endsWith("..") || path.indexOf("../") >= 0) {
                response = new HttpResponse("403 Forbidden", "text/plain", "FORBIDDEN: Won't serve ../ for security reasons.");
            } else {
                response = homeDirError;
            }
        } else {
            path = uri;
            response = homeDirError;
        }
        // The file is built even when an error is already set; each check below tests response
        // first, so an earlier error is never overwritten.
        AssetFile file = new AssetFile(homeDir, path);
        if (response == null && !file.exists()) {
            response = new HttpResponse("404 Not Found", "text/plain", "Error 404, file not found.");
        }
        // Directory requests are handled here; if response is still null afterwards, file points
        // at an index page that is served like any other file.
        if (response == null && file.isDirectory()) {
            // Without a trailing slash, relative links in the page would resolve against the
            // parent, so /games is answered with a 301 to /games/ and a Location header.
            if (path.endsWith("/")) {
                dir = file;
            } else {
                String redirectPath = path.concat("/");
                HttpResponse redirect = new HttpResponse("301 Moved Permanently", "text/html", "<html><body>Redirected: <a href=\"" + escapeHtml(redirectPath) + "\">" + escapeHtml(redirectPath) + "</a></body></html>");
                redirect.addHeader("Location", redirectPath);
                dir = file;
                response = redirect;
                path = redirectPath;
            }
            // Reached only for paths ending in a slash: index.html wins over index.htm, then comes
            // a listing if the directory is readable, and otherwise a 403.
            if (response == null) {
                AssetFile indexFile = new AssetFile(dir, "index.html");
                if (indexFile.exists()) {
                    file = new AssetFile(homeDir, path + "/index.html");
                } else {
                    indexFile = new AssetFile(dir, "index.htm");
                    if (indexFile.exists()) {
                        file = new AssetFile(homeDir, path + "/index.htm");
                    } else if (dir.canRead()) {
                        String[] names = dir.list();
                        StringBuilder html = new StringBuilder("<html><body><h1>Directory " + escapeHtml(path) + "</h1><br/>");
                        // Parent link: for /a/b/, the trimmed /a/b has its last slash at index 2,
                        // so the link is /a/; the root / gets none.
                        if (path.length() > 1) {
                            String withoutSlash = path.substring(0, path.length() - 1);
                            int parentEnd = withoutSlash.lastIndexOf('/');
                            if (parentEnd >= 0 && parentEnd < withoutSlash.length()) {
                                html.append("<b><a href=\"");
                                html.append(escapeHtml(path.substring(0, parentEnd + 1)));
                                html.append("\">..</a></b><br/>");
                            }
                        }
                        // A directory that cannot be listed gives null names, which leaves only
                        // the heading and the parent link.
                        if (names != null) {
                            for (int i = 0; i < names.length; i++) {
                                AssetFile entry = new AssetFile(dir, names[i]);
                                boolean isDir = entry.isDirectory();
                                if (isDir) {
                                    html.append("<b>");
                                    // Subdirectories get a trailing slash and bold text, so their
                                    // links point straight at the slash form.
                                    names[i] = names[i] + "/";
                                }
                                html.append("<a href=\"");
                                String href = path + names[i];
                                StringBuilder encodedHref = new StringBuilder();
                                // Delimiters come back as tokens, so slashes survive and spaces
                                // become %20 rather than the + that URLEncoder would produce;
                                // /docs/my file.txt becomes /docs/my%20file.txt.
                                StringTokenizer stringTokenizer = new StringTokenizer(href, "/ ", true);
                                while (stringTokenizer.hasMoreTokens()) {
                                    String token = stringTokenizer.nextToken();
                                    if (token.equals("/")) {
                                        encodedHref.append("/");
                                    } else if (token.equals(" ")) {
                                        encodedHref.append("%20");
                                    } else {
                                        encodedHref.append(URLEncoder.encode(token));
                                    }
                                }
                                html.append(encodedHref.toString());
                                html.append("\">");
                                html.append(escapeHtml(names[i]));
                                html.append("</a>");
                                if (entry.isFile()) {
                                    long size = entry.length();
                                    html.append(" &nbsp;<font size=2>(");
                                    // Sizes use integer math: 1536 bytes gives 1 KB with a
                                    // remainder of 512, and 512/10%100 is 51, so the text reads
                                    // 1.51 KB.
                                    if (size < 1024) {
                                        html.append(size);
                                        html.append(" bytes");
                                    } else if (size < 1048576) {
                                        html.append(size / 1024);
                                        html.append(".");
                                        html.append((size % 1024) / 10 % 100);
                                        html.append(" KB");
                                    } else {
                                        html.append(size / 1048576);
                                        html.append(".");
                                        html.append((size % 1048576) / 10 % 100);
                                        html.append(" MB");
                                    }
                                    html.append(")</font>");
                                }
                                html.append("<br/>");
                                if (isDir) {
                                    html.append("</b>");
                                }
                            }
                        }
                        html.append("</body></html>");
                        response = new HttpResponse("200 OK", "text/html", html.toString());
                    } else {
                        response = new HttpResponse("403 Forbidden", "text/plain", "FORBIDDEN: No directory listing.");
                    }
                }
            }
        }
        if (response == null) {
            try {
                // The type comes from the lower-cased text after the last dot of the canonical
                // path, so Logo.PNG maps to image/png; no dot, or an extension not in the table,
                // falls back to application/octet-stream.
                String canonicalPath = file.getCanonicalPath();
                int dot = canonicalPath.lastIndexOf('.');
                String mimeType = dot >= 0 ? (String) mimeTypes.get(file.getCanonicalPath().substring(dot + 1).toLowerCase()) : null;
                if (mimeType == null) {
                    mimeType = "application/octet-stream";
                }
                // The ETag hashes the path, modification time and size together, so a change to
                // any of them normally changes the tag.
                String etag = Integer.toHexString((file.getAbsolutePath() + file.lastModified() + file.length()).hashCode());
                String range = headers.getProperty("range");
                long end = -1;
                // Only the first-last form is parsed. bytes=100-199 gives start 100 and end 199,
                // bytes=100- leaves end at -1, and a suffix such as bytes=-500 has its dash at 0
                // and starts at 0; a non-numeric start also becomes 0.
                if (range == null || !range.startsWith("bytes=")) {
                    start = 0;
                } else {
                    range = range.substring(6);
                    int dash = range.indexOf('-');
                    if (dash > 0) {
                        try {
                            start = Long.parseLong(range.substring(0, dash));
                            dash++;
                            try {
                                end = Long.parseLong(range.substring(dash));
                            } catch (NumberFormatException unused2) {
                            }
                        } catch (NumberFormatException unused) {
                            start = 0;
                        }
                    } else {
                        start = 0;
                    }
                }
                long length = file.length();
                // A Range header in any form selects the partial branch; one without the bytes=
                // prefix reads from byte 0.
                if (range != null && start >= 0) {
                    // A start past the last byte cannot be met: for a 1000-byte file, bytes=1000-
                    // gets a 416 with Content-Range bytes 0-0/1000.
                    if (start >= length) {
                        response = new HttpResponse("416 Requested Range Not Satisfiable", "text/plain", "");
                        response.addHeader("Content-Range", "bytes 0-0/" + length);
                        response.addHeader("ETag", etag);
                    } else {
                        // an open-ended range, or one past the end, runs to the last byte
                        if (end < 0 || end >= length) {
                            end = length - 1;
                        }
                        // For a 1000-byte file, bytes=200- ends at 999 and counts 800 bytes, sent
                        // as bytes 200-999/1000; an end before the start would give a negative
                        // count, which is held at 0.
                        long count = end - start + 1;
                        if (count < 0) {
                            count = 0;
                        }
                        // Files under the asset path are opened through file.assets by their path;
                        // any other file is read from disk.
                        if (file.isAssetPath()) {
                            fileInputStream = file.assets.open(file.path);
                        } else {
                            fileInputStream = new FileInputStream(file);
                        }
                        // The stream is moved to start and handed on unread, and the response
                        // carries Content-Length set to count.
                        fileInputStream.skip(start);
                        response = new HttpResponse(fileInputStream, "206 Partial Content", mimeType);
                        response.addHeader("Content-Length", "" + count);
                        response.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
                        response.addHeader("ETag", etag);
                    }
                } else if (etag.equals(headers.getProperty("if-none-match"))) {
                    response = new HttpResponse("304 Not Modified", mimeType, "");
                } else {
                    if (file.isAssetPath()) {
                        fileInputStream = file.assets.open(file.path);
                    } else {
                        fileInputStream = new FileInputStream(file);
                    }
                    response = new HttpResponse(fileInputStream, "200 OK", mimeType);
                    response.addHeader("Content-Length", "" + length);
                    response.addHeader("ETag", etag);
                }
            } catch (IOException unused3) {
                // Any I/O failure while resolving or opening the file, including getCanonicalPath,
                // becomes a 403.
                response = new HttpResponse("403 Forbidden", "text/plain", "FORBIDDEN: Reading file failed.");
            }
        }
        // These headers go on every response, errors and redirects included, and tell clients to
        // cache nothing.
        response.addHeader("Accept-Ranges", "bytes");
        response.addHeader("Cache-Control", "no-cache, no-store, must-revalidate");
        response.addHeader("Pragma", "no-cache");
        response.addHeader("Expires", "0");
        return response;
    }

    static {
        // The default delimiters split on spaces and tabs alike, so runs of tabs collapse and the
        // tokens pair up as extension, then type. The string must hold an even number of tokens,
        // or the second nextToken throws.
        StringTokenizer stringTokenizer = new StringTokenizer("css\t\ttext/css htm\t\ttext/html html\t\ttext/html xml\t\ttext/xml txt\t\ttext/plain asc\t\ttext/plain gif\t\timage/gif jpg\t\timage/jpeg jpeg\t\timage/jpeg png\t\timage/png mp3\t\taudio/mpeg m3u\t\taudio/mpeg-url mp4\t\tvideo/mp4 ogv\t\tvideo/ogg flv\t\tvideo/x-flv mov\t\tvideo/quicktime swf\t\tapplication/x-shockwave-flash js\t\t\tapplication/javascript pdf\t\tapplication/pdf doc\t\tapplication/msword ogg\t\tapplication/x-ogg zip\t\tapplication/octet-stream exe\t\tapplication/octet-stream class\t\tapplication/octet-stream ");
        while (stringTokenizer.hasMoreTokens()) {
            mimeTypes.put(stringTokenizer.nextToken(), stringTokenizer.nextToken());
        }
        gmtDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }
}
