package stream;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;
import okhttp3.internal.cache.CacheRequest;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Source;
import okio.Timeout;

/**
 * Passes reads from delegate through, copying each chunk read into sink. The closed flag makes the
 * sink close or onError.abort() happen once at most.
 */
public final class ClosingSource implements Source {
	private final BufferedSource delegate;
	private final BufferedSink sink;
	private boolean closed;
	private final CacheRequest onError;

	public ClosingSource(BufferedSource delegate, CacheRequest onError, BufferedSink sink) {
		this.delegate = delegate;
		this.onError = onError;
		this.sink = sink;
	}

	@Override public Timeout timeout() {
		return delegate.timeout();
	}

	@Override public long read(Buffer out, long byteCount) {
		try {
			long bytesRead;
			try {
				bytesRead = delegate.read(out, byteCount);
			} catch (Exception e) {
				// Only an IOException triggers onError, and only the first time. The exception is
				// rethrown either way.
				if (e instanceof IOException && !closed) {
					closed = true;
					onError.abort();
				}
				throw e;
			}

			// On -1 the sink is closed once and -1 goes back to the caller.
			if (bytesRead == -1) {
				if (!closed) {
					closed = true;
					sink.close();
				}
				return -1L;
			}

			out.copyTo(sink.buffer(), out.size() - bytesRead, bytesRead);
			sink.emitCompleteSegments();
			return bytesRead;
		} catch (Throwable t) {
			// Checked exceptions rethrown here reach the caller unchanged.
			throw sneakyThrow(t);
		}
	}

	@Override public void close() throws IOException {
		if (!closed) {
			boolean success = false;
			try {
				// If this call returns false or throws an IOException within 100 ms, onError runs.
				success = Util.discard(this, 100, TimeUnit.MILLISECONDS);
			} catch (Exception e) {
				// an IOException while discarding counts as a failed discard
				if (!(e instanceof IOException)) {
					throw e;
				}
			}
			if (!success) {
				closed = true;
				onError.abort();
			}
		}
		// The delegate is closed even when this source was already marked closed.
		delegate.close();
	}

	// Rethrows a checked exception from a method that does not declare it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
