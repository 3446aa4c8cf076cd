/*
 * Pairs a status code with the response text and an HttpStatusException; toString prints all three
 * plus a headers entry that is always null.
 */
package http;

public final class HttpResult {
	public final int code;
	public final String response;
	public final HttpStatusException errorResponse;

	public HttpResult(int code, String response, HttpStatusException ex) {
		this.code = code;
		this.response = response;
		this.errorResponse = ex;
	}

	@Override
	public String toString() {
		return "Result{" +
				"code=" + code +
				", response='" + response + '\'' +
				", errorResponse=" + errorResponse +
				", headers=" + null +
				'}';
	}
}
