package app.listeners;

import app.remote.ResultListener2;

/**
 * Callback handed on by RequestCallback's default kind (a ResponseCallback).
 */
public interface ChainedCallback extends ResultListener2 {
}
