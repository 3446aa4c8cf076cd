/*
 * Carries an HTTP failure: the (String, int) constructor records a status code and error body,
 * while the other three constructors set code to -998 and leave errorBody null. toString puts code
 * and body before the standard exception text.
 */
package http;

public final class HttpStatusException extends Exception {
	public final int code;
	public String errorBody;

	public HttpStatusException(String message, Object any) {
		super(message);
		this.code = -998;
	}

	public HttpStatusException(String message) {
		super(message);
		this.code = -998;
	}

	public HttpStatusException(Exception ex) {
		super("Exception", ex);
		this.code = -998;
	}

	public HttpStatusException(String errorBody, int code) {
		super("Http Error");
		this.code = code;
		this.errorBody = errorBody;
	}

	@Override
	public String toString() {
		return "HttpStatusException{" +
				"code=" + code +
				", errorBody='" + errorBody + '\'' +
				'}' + "'" + super.toString();
	}
}
