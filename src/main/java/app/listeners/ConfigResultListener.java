package app.listeners;

import app.remote.ResultListener2;

/**
 * Listener of ConfigFetchCallback (profile update).
 */
public interface ConfigResultListener extends ResultListener2 {
}
