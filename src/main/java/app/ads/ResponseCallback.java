/*
 * Gives each screen handler one object that satisfies all four listener interfaces, so a single
 * subclass can be passed to any request kind. Each remote callback forwards to a hook that does
 * nothing by default, and subclasses replace only the hooks they react to.
 */
package app.ads;

import app.listeners.ChainedCallback;
import app.listeners.ConfigResultListener;
import app.listeners.ProfileUpdateListener;
import app.listeners.RemoteConfigListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the screens' response handlers. The remote layer reports through ResultListener2
 * (onStatus, onLoaded, onList, onSuccess); subclasses override the handlers they need. A failure
 * reaches onFailure, which hands it on to onError, so a subclass may override either one.
 */
public abstract class ResponseCallback implements ChainedCallback, ConfigResultListener,
        ProfileUpdateListener, RemoteConfigListener {

    @Override
    public void onSuccess(String result) { }

    /**
     * A subclass that overrides onFailure cuts out onError entirely, because only this default
     * forwards to it.
     */
    public void onFailure(int status, String message) {
        onError(status, message);
    }

    public void onError(int status, String message) { }

    public void onMap(HashMap data) { }

    public void onItemsLoaded(ArrayList<HashMap<String, String>> items) { }

    @Override
    public void onStatus(int status, String message) {
        onFailure(status, message);
    }

    @Override
    public void onLoaded(HashMap data) {
        onMap(data);
    }

    @Override
    public void onList(ArrayList items) {
        onItemsLoaded(items);
    }
}
