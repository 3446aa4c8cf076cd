package app.listeners;

import app.remote.ResultListener2;

/**
 * Listener of ProfileUploadCallback (avatar upload).
 */
public interface ProfileUpdateListener extends ResultListener2 {
}
