package app.listeners;

import app.remote.ResultListener2;

/**
 * Listener of AuthRetryCallback (gift catalog).
 */
public interface RemoteConfigListener extends ResultListener2 {
}
