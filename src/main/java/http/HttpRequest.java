/*
 * Describes one HTTP request: url, method and body are fixed, headers and params start as empty
 * maps for the caller to fill, and both timeouts default to 60000 ms.
 */
package http;

import java.util.HashMap;
import java.util.Map;

public final class HttpRequest {
	public final String url;

	public final String method;

	public final Map headers;

	public final Map params;

	public final String body;

	public int connectTimeout = 60*1000;
	public int readTimeout = 60*1000;

	public HttpRequest(String url, String method, String body) {
		this.url = url;
		this.method = method;
		this.headers = new HashMap<>();
		this.params = new HashMap<>();
		this.body = body;
	}
}
