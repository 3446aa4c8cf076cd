// Stand-in for NoHttp's Response (the shaded NoHttp is not served): status code and body.
package com.alrebex.rcommonlib.nohttp.rest;

public final class Response<T> {
    private final int code;
    private final T result;
    private final Exception exception;

    public Response(int code, T result, Exception exception) {
        this.code = code;
        this.result = result;
        this.exception = exception;
    }

    public int responseCode() {
        return code;
    }

    public T get() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
