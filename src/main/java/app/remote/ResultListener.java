package app.remote;

/**
 * Callback for a step's outcome: an int status plus a message.
 */
public interface ResultListener {
    void handleResult(int status, String message);
}
