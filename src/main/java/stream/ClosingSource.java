package stream;

import androidx.emoji2.text.t_2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import pc.r_2;
import pc.x_2;
import pc.z_2;

/**
 * Passes reads from delegate through, copying each chunk read into sink. The closed flag makes the
 * sink close or onError.a() happen once at most.
 */
public final class ClosingSource implements x_2 {
	private final pc.g_2 delegate;
	private final pc.f_2 sink;
	private boolean closed;
	private final t_2 onError;

	public ClosingSource(pc.g_2 delegate, t_2 onError, r_2 sink) {
		this.delegate = delegate;
		this.onError = onError;
		this.sink = sink;
	}

	@Override public z_2 F() {
		return delegate.F();
	}

	@Override public long b(pc.e_2 out, long byteCount) {
		try {
			long bytesRead;
			try {
				bytesRead = delegate.b(out, byteCount);
			} catch (Exception e) {
				// Only an IOException triggers onError, and only the first time. The exception is
				// rethrown either way.
				if (e instanceof IOException && !closed) {
					closed = true;
					onError.a();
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

			out.f(sink.E(), out.e - bytesRead, bytesRead);
			sink.L();
			return bytesRead;
		} catch (Throwable t) {
			// Checked exceptions rethrown here reach the caller unchanged even though b() declares
			// none.
			throw sneakyThrow(t);
		}
	}

	@Override public void close() throws IOException {
		if (!closed) {
			boolean success = false;
			try {
				// If this call returns false or throws an IOException within 100 ms, onError runs.
				success = fc.b_2.q(this, 100, TimeUnit.MILLISECONDS);
			} catch (Exception e) {
				// an IOException while discarding counts as a failed discard
				if (!(e instanceof IOException)) {
					throw e;
				}
			}
			if (!success) {
				closed = true;
				onError.a();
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
