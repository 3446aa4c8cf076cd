/*
 * A multi-purpose adapter: each instance wraps one target object, and an integer kind records
 * which constructor built it. Every interface method casts target to the type it expects and
 * forwards the work, so a method called on an instance built for another target type fails with
 * ClassCastException. Only onMenuItemSelected, onMenuModeChange and onTaskDone branch on kind. The
 * methods cover menu callbacks, database helper creation, activity lifecycle forwarding, network
 * response delivery, big-endian buffer reading, ad redirect handling and video task results.
 */
package app.versions;

import sdk.SdkContext;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.h1_2;
import androidx.appcompat.widget.s2;

import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.messages.VideoResponseMessage;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.internal.api.AudienceNetworkActivityApi;

import tasks.TaskResult;

import callbacks.Callback;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import app.webview.AdSession;
import app.webview.StreamSerializer;
import ads.WebViewListener;
import ads.HeartbeatState;
import ads.MainThreadHandler;
import ads.ScreenMetrics;
import ads.ListenerEntry;
import app.webview.DataMap;
import app.webview.WebHostAdapter;
import app.webview.AdMessage;

import menus.ViewCreateAction;
import menus.MenuHelper;
import menus.DropdownPopup;
import menus.MessageView;
import menus.MenuPresenter;
import menus.MenuBuilder;
import menus.MenuItemHolder;
import menus.HoverAction;

import compat.LegacyImpl;
import compat.Api29Impl;
import compat.Api30Impl;

import storage.ErrorCallback;

import json.JsonUtils;

import retry.RetryTask;
import retry.RetryOwner;
import retry.RetryData;

import framework.FrameworkOpenHelper;

import sqlite.OpenHelper;
import sqlite.OpenHelperConfig;
import sqlite.OpenHelperFactory;

import network.HandlerExecutor;
import network.Request;
import network.RequestError;

import app.ui2.DispatchRunnable;

import actionbar.ActionHolder;
import actionbar.ActionState;

import content.UriPermission;

import app.ads.ActionCode;

import util.Utils;

import unnamed.AdRequestState;
import unnamed.Config;
import unnamed.Launcher;
import unnamed.Listener;
import unnamed.ExecutionListener;
import unnamed.Tracker;
import unnamed.VideoCallback;

public class WrappedDelegate implements MenuPresenter, s2, ViewCreateAction, h1_2, Callback, OpenHelperFactory, ExecutionListener, WebViewListener, Listener, AudienceNetworkActivityApi {
    /**
     * Volatile, so a write from one thread is visible to reads on other threads without locking.
     */
    public static volatile WrappedDelegate instance;

    /**
     * Fixed at construction. It selects the branch in the methods that switch on it.
     */
    public final int kind;
    /**
     * Its runtime type depends on kind. It is null for kind 29.
     */
    public Object target;

    /**
     * Wraps the logger under kind 8.
     */
    public WrappedDelegate(com.facebook.appevents.n_2 logger) {
        this.kind = 8;
        this.target = logger;
    }

    /**
     * Always sends a reply to the AdMessage target. "odt" is added only for a non-null result, so
     * a null result still sends a reply with empty data.
     */
    @Override
    public final void onResult(Object obj) {
        StreamSerializer streamSerializer = (StreamSerializer) obj;
        AdMessage adMessage = (AdMessage) this.target;
        DataMap jsonData = new DataMap();
        if (streamSerializer != null) {
            JsonUtils.putObject(jsonData, "odt", streamSerializer.toJson());
        }
        adMessage.createReply(jsonData).send();
    }

    /**
     * Returns false without forwarding when the submenu is the very object held in presenter.f.
     * Otherwise it defers to the h callback, and returns false when h is unset.
     */
    @Override
    public final boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        androidx.appcompat.widget.m_2 presenter = (androidx.appcompat.widget.m_2) this.target;
        if (menuBuilder == presenter.f) {
            return false;
        }
        // null checks on the submenu's item and on the presenter
        ((MessageView) menuBuilder).item.getClass();
        presenter.getClass();
        ViewCreateAction callback = ((androidx.appcompat.widget.m_2) this.target).h;
        if (callback != null) {
            return callback.onOpenSubMenu(menuBuilder);
        }
        return false;
    }

    /**
     * The checks run in order: callback, then context, then name. A config missing several pieces
     * therefore reports the callback error first. An empty name is rejected just like a null one.
     */
    @Override
    public final OpenHelper create(OpenHelperConfig openHelperConfig) {
        Context context = (Context) this.target;
        String name = openHelperConfig.name;
        ErrorCallback callback = openHelperConfig.callback;
        if (callback != null) {
            if (context != null) {
                if (!TextUtils.isEmpty(name)) {
                    return new FrameworkOpenHelper(context, name, callback, true);
                }
                throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
            }
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        throw new IllegalArgumentException("Must set a callback to create the configuration.");
    }

    /**
     * Removes only the pending messages whose token is this menu, which cancels the delayed
     * HoverAction that o() posts for it.
     */
    @Override
    public final void d(MenuBuilder menuBuilder, MenuItem menuItem) {
        ((DropdownPopup) this.target).handler.removeCallbacksAndMessages(menuBuilder);
    }

    /**
     * Passes its arguments unchanged to the activity's static accessor.
     */
    @Override
    public final void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        AudienceNetworkActivity.access$1201((AudienceNetworkActivity) this.target, prefix, fileDescriptor, printWriter, args);
    }

    /**
     * Kind 2 never handles a selection. Other kinds assume a Toolbar target and report true only
     * when R is set and itself returns true.
     */
    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        boolean selected = false;
        switch (this.kind) {
            case 2:
                return false;
            default:
                MenuPresenter menuPresenter = ((Toolbar) this.target).R;
                if (menuPresenter != null && menuPresenter.onMenuItemSelected(menuBuilder, menuItem)) {
                    selected = true;
                }
                return selected;
        }
    }

    @Override
    public void onEvent(int code) {
    }

    @Override
    public final void finish(int reason) {
        // The reason argument is not passed on.
        AudienceNetworkActivity.access$601((AudienceNetworkActivity) this.target);
    }

    @Override
    public void onStatus(int code) {
    }

    /**
     * Assumes the object is a TaskResult; any other type throws ClassCastException.
     */
    @Override
    public final int getCode(Object obj) {
        return ((TaskResult) obj).code;
    }

    @Override
    public final boolean isSuccessful(Object obj) {
        return ((TaskResult) obj).successful;
    }

    /**
     * Does nothing once the module is initialized. Otherwise it writes orientation, position, size
     * and session id into the info map in place. Width and height are divided by the screen
     * density and truncated; for example, 1080 pixels at density 2.75 gives 392.
     */
    public final void sendSessionInfo() {
        if (!((WebHostAdapter) this.target).getModuleInitialized()) {
            // Calling getClass() makes a null device info throw NullPointerException here, before
            // any field is written.
            SdkContext.getInstance().getDeviceInfo().getClass();
            float density = ScreenMetrics.density();
            DataMap info = ((WebHostAdapter) this.target).getInfo();
            AdSession webHostAdapter = (WebHostAdapter) this.target;
            JsonUtils.putInt(MainThreadHandler.getRotation(MainThreadHandler.getOrientation()), info, "app_orientation");
            int csSafeX = MainThreadHandler.getX(webHostAdapter);
            JsonUtils.putInt(csSafeX, info, "x");
            int csSafeY = MainThreadHandler.getY(webHostAdapter);
            JsonUtils.putInt(csSafeY, info, "y");
            JsonUtils.putInt((int) (((float) webHostAdapter.getCurrentWidth()) / density), info, "width");
            JsonUtils.putInt((int) (((float) webHostAdapter.getCurrentHeight()) / density), info, "height");
            JsonUtils.putString(info, "ad_session_id", webHostAdapter.getAdSessionId());
        }
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
        // Kind 2 works on an ActionHolder target. Every other kind assumes a Toolbar and finally
        // hands the change on to R when it is set.
        switch (this.kind) {
            case 2:
                ActionMenuView actionMenuView = ((ActionHolder) this.target).toolbarWrapper.toolbar.d;
                boolean overflowShowing = false;
                if (actionMenuView != null) {
                    androidx.appcompat.widget.m_2 presenter = actionMenuView.w;
                    // A missing menu view or presenter counts as not showing, which leads to the
                    // prepare-and-open path.
                    overflowShowing = presenter != null && presenter.k();
                }
                // 108 is the support action bar's panel feature id
                if (overflowShowing) {
                    ((ActionHolder) this.target).windowCallback.onPanelClosed(108, menuBuilder);
                } else if (((ActionHolder) this.target).windowCallback.onPreparePanel(0, null, menuBuilder)) {
                    ((ActionHolder) this.target).windowCallback.onMenuOpened(108, menuBuilder);
                }
                return;
            default:
                androidx.appcompat.widget.m_2 toolbarPresenter = ((Toolbar) this.target).d.w;
                // Registered entries in J.b are looked at only when the presenter is absent or its
                // k() returns false.
                if (!(toolbarPresenter != null ? toolbarPresenter.k() : false)) {
                    Iterator iterator = ((Toolbar) this.target).J.b.iterator();
                    if (iterator.hasNext()) {
                        // any registered provider ends in a NullPointerException
                        Utils.checkCast(iterator.next());
                        throw null;
                    }
                }
                MenuPresenter menuPresenter = ((Toolbar) this.target).R;
                if (menuPresenter != null) {
                    menuPresenter.onMenuModeChange(menuBuilder);
                    return;
                }
                return;
        }
    }

    /**
     * The lock is held only while the view is created. The returned set is a read-only live view,
     * not a copy, so iterating it later sees concurrent changes and is not synchronized.
     */
    public final Set snapshotSet() {
        Set unmodifiableSet;
        synchronized (((Set) this.target)) {
            unmodifiableSet = Collections.unmodifiableSet((Set) this.target);
        }
        return unmodifiableSet;
    }

    /**
     * The marker is added before dispatch. The error is wrapped in a HeartbeatState so that the
     * same runnable type delivers both errors and responses.
     */
    public final void postError(Request request, RequestError volleyError) {
        request.addMarker("post-error");
        HeartbeatState response = new HeartbeatState(volleyError);
        ((Executor) this.target).execute(new DispatchRunnable(request, response, null, 13, 0));
    }

    /**
     * delivered is set under the request's own lock, so threads that read it under that lock see
     * the change before the marker is added and delivery starts.
     */
    public final void postResponse(Request request, HeartbeatState response, androidx.appcompat.widget.j_2 runnable) {
        synchronized (request.lock) {
            request.delivered = true;
        }
        request.addMarker("post-response");
        ((Executor) this.target).execute(new DispatchRunnable(request, response, runnable, 13, 0));
    }

    /**
     * Clears all pending hover actions (a null token matches every message). It then finds this
     * menu in the list and, 200 ms later, posts a HoverAction for the next menu, using this menu
     * as the token so that d() can cancel it.
     */
    @Override
    public final void o(MenuBuilder menuBuilder, MenuItemHolder menuItemHolder) {
        ((DropdownPopup) this.target).handler.removeCallbacksAndMessages(null);
        int size = ((DropdownPopup) this.target).menus.size();
        int index = 0;
        while (true) {
            // A linear search by identity. -1 means the menu is not in the list; in that case
            // nothing is posted, but earlier callbacks are already cleared.
            if (index >= size) {
                index = -1;
                break;
            } else if (menuBuilder == ((MenuHelper) ((DropdownPopup) this.target).menus.get(index)).menu) {
                break;
            } else {
                index++;
            }
        }
        if (index != -1) {
            // Example: with 3 menus and a match at index 2, nextIndex is 3, which is not below 3,
            // so the next menu passed on is null.
            int nextIndex = index + 1;
            MenuHelper popupMenuItem = null;
            if (nextIndex < ((DropdownPopup) this.target).menus.size()) {
                popupMenuItem = (MenuHelper) ((DropdownPopup) this.target).menus.get(nextIndex);
            }
            ((DropdownPopup) this.target).handler.postAtTime(new HoverAction(this, popupMenuItem, menuItemHolder, menuBuilder, 0), menuBuilder, SystemClock.uptimeMillis() + 200);
        }
    }

    /**
     * This and the other lifecycle and input methods below cast target to the activity and pass
     * their arguments unchanged to the matching static accessor.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AudienceNetworkActivity.access$1101((AudienceNetworkActivity) this.target, requestCode, resultCode, intent);
    }

    @Override
    public final void onBackPressed() {
        AudienceNetworkActivity.access$801((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        AudienceNetworkActivity.access$901((AudienceNetworkActivity) this.target, configuration);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        AudienceNetworkActivity.access$001((AudienceNetworkActivity) this.target, bundle);
    }

    @Override
    public final void onDestroy() {
        AudienceNetworkActivity.access$701((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onPause() {
        AudienceNetworkActivity.access$201((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onResume() {
        AudienceNetworkActivity.access$301((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        AudienceNetworkActivity.access$501((AudienceNetworkActivity) this.target, bundle);
    }

    @Override
    public final void onStart() {
        AudienceNetworkActivity.access$101((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onStop() {
        AudienceNetworkActivity.access$401((AudienceNetworkActivity) this.target);
    }

    @Override
    public final void onTaskDone(boolean success, Object result, boolean fromCache) {
        // A result counts as filled only when success is true and the status equals "fill".
        // Because of short-circuit evaluation, the cast of the result happens only on success.
        switch (this.kind) {
            case 24:
                if (success && ((VideoResponseMessage) result).getStatus() != null && ((VideoResponseMessage) result).getStatus().equals("fill")) {
                    RetryOwner retryOwner = (RetryOwner) this.target;
                    AyetSdk.a(((RetryData) retryOwner.data).context, ((RetryData) retryOwner.data).adSlot, result, ((RetryData) retryOwner.data).options, (String) retryOwner.label, ((RetryData) retryOwner.data).callback);
                    return;
                }
                // Each unfilled result creates a new Timer, and with it a new thread, then
                // schedules one RetryTask 3000 ms later that holds this instance.
                new Timer().schedule(new RetryTask(this, 0), 3000);
                return;
            default:
                // Same fill test as kind 24, but the data comes from an ActionState target.
                if (success && ((VideoResponseMessage) result).getStatus() != null && ((VideoResponseMessage) result).getStatus().equals("fill")) {
                    ActionState actionState = (ActionState) this.target;
                    AyetSdk.a(((RetryData) actionState.data).context, ((RetryData) actionState.data).adSlot, result, ((RetryData) actionState.data).options, (String) actionState.label, ((RetryData) actionState.data).callback);
                    return;
                }
                ((VideoCallback) ((RetryData) ((ActionState) this.target).data).callback).onError();
                return;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return AudienceNetworkActivity.access$1001((AudienceNetworkActivity) this.target, motionEvent);
    }

    /**
     * General constructor: the caller supplies both values, and no check ties the target's type to
     * the kind.
     */
    public WrappedDelegate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Reads four bytes in the buffer's current byte order and advances the position by 4. The mask
     * turns the signed int into its unsigned value; for example, bytes FF FF FF FE give -2, which
     * becomes 4294967294.
     */
    public final long readUnsignedInt() {
        return ((long) ((ByteBuffer) this.target).getInt()) & 4294967295L;
    }

    /**
     * Moves the position forward without reading. The cast makes the call bind to
     * Buffer.position(int), which every runtime has, rather than ByteBuffer's covariant override.
     * A result past the limit or below zero throws IllegalArgumentException.
     */
    public final void skipBytes(int count) {
        ((Buffer) ((ByteBuffer) this.target)).position(((ByteBuffer) this.target).position() + count);
    }

    /**
     * Kind 21 wraps the message that onResult replies to.
     */
    public WrappedDelegate(AdMessage webHost) {
        this.kind = 21;
        this.target = webHost;
    }

    @Override
    public final void onRedirect(String url) {
        // Starts from the ad's stored URL. A redirect is used only when it is accepted.
        String redirectionUrl = ((AdRequestState) this.target).ad.getRedirectionUrl();
        String urlPattern = ((AdRequestState) this.target).urlPattern;
        Objects.toString(url == null ? "NULL" : Boolean.valueOf(url.matches(urlPattern)));
        // A URL is accepted when urlPattern is the "any" constant or when the whole URL matches it
        // as a regular expression. For example, "abc" matches "a.*" but not "b", because matches()
        // needs the full string.
        if (url != null && (((AdRequestState) this.target).urlPattern == "any" || url.matches(((AdRequestState) this.target).urlPattern))) {
            redirectionUrl = url;
        } else {
            AdRequestState adRequestState = (AdRequestState) this.target;
            // With the "testing" pattern, a rejected URL does not stop the flow; the ad's original
            // URL is launched instead.
            if (adRequestState.urlPattern != "testing") {
                Tracker tracker = adRequestState.config.tracker;
                if (tracker != null) {
                    tracker.onRedirectRejected();
                }
                String message = ((AdRequestState) this.target).config.message;
                // A null or empty message skips the toast. Either way the method returns without
                // launching anything.
                if (message != null && message.length() > 0) {
                    Toast.makeText(((AdRequestState) this.target).config.context.getApplicationContext(), ((AdRequestState) this.target).config.message, Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            }
        }
        AdRequestState adRequestState2 = (AdRequestState) this.target;
        // Launch mode 1 passes the URL straight to Launcher.launch. Any other mode first stores
        // the URL on the ad, then opens the ad.
        if (adRequestState2.launchMode == 1) {
            Config config = adRequestState2.config;
            Launcher.launch(config.context, adRequestState2.placement, redirectionUrl, "", "", config.message, config.tracker);
            return;
        }
        adRequestState2.ad.setRedirectionUrl(redirectionUrl);
        AdRequestState adRequestState3 = (AdRequestState) this.target;
        Launcher.open(adRequestState3.config.context, adRequestState3.ad);
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        // Closing a submenu also closes its root menu, so the whole menu chain closes together.
        if (menuBuilder instanceof MessageView) {
            menuBuilder.getRootMenu().close(false);
        }
        ViewCreateAction callback = ((androidx.appcompat.widget.m_2) this.target).h;
        if (callback != null) {
            callback.onCloseMenu(menuBuilder, allMenusAreClosing);
        }
    }

    /**
     * Kinds 1, 11, 15, 19, 20, 27, 28 and 29 get dedicated targets. Every other kind gets a
     * HashSet, which is the Set that snapshotSet() and LibraryVersionSet.describe() expect.
     */
    public WrappedDelegate(int kind) {
        this.kind = kind;
        if (kind != 1) {
            if (kind != 11) {
                if (kind != 15) {
                    if (kind != 19) {
                        if (kind != 20) {
                            switch (kind) {
                                case 27:
                                    this.target = new ConcurrentHashMap();
                                    return;
                                case 28:
                                    // Keys 0 to 6 each map to one ActionCode, and no two keys
                                    // share an argument value, so the lookup is one-to-one.
                                    SparseArray sparseArray = new SparseArray(10);
                                    this.target = sparseArray;
                                    sparseArray.put(0, new ActionCode(1));
                                    sparseArray.put(1, new ActionCode(5));
                                    sparseArray.put(2, new ActionCode(4));
                                    sparseArray.put(3, new ActionCode(0));
                                    sparseArray.put(4, new ActionCode(6));
                                    sparseArray.put(5, new ActionCode(3));
                                    sparseArray.put(6, new ActionCode(2));
                                    return;
                                case 29:
                                    this.target = null;
                                    return;
                                default:
                                    this.target = new HashSet();
                                    return;
                            }
                        } else {
                            this.target = new ListenerEntry();
                            return;
                        }
                    } else {
                        this.target = new StringBuilder();
                        return;
                    }
                } else {
                    this.target = new HashMap();
                    return;
                }
            } else {
                // Picks the newest implementation whose minimum level the device meets. For
                // example, SDK 29 gets Api29Impl, and SDK 28 gets LegacyImpl.
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 30) {
                    this.target = new Api30Impl();
                } else if (sdkInt >= 29) {
                    this.target = new Api29Impl();
                } else {
                    this.target = new LegacyImpl();
                }
                return;
            }
        } else {
            this.target = new ArrayDeque();
        }
    }

    /**
     * Kind 23 wraps the handler as the Executor that postError and postResponse dispatch through.
     */
    public WrappedDelegate(Handler handler) {
        this.kind = 23;
        this.target = new HandlerExecutor(handler);
    }

    /**
     * From SDK 25 on, the permission wrapper is used. Older devices get an ActionState built from
     * the same three values plus fixed arguments 4 and 0.
     */
    public WrappedDelegate(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
        this.kind = 12;
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new UriPermission(contentUri, clipDescription, linkUri);
        } else {
            this.target = new ActionState(contentUri, clipDescription, linkUri, 4, 0);
        }
    }

    /**
     * Sets the byte order on the caller's buffer itself, so readUnsignedInt reads big-endian, and
     * any other user of the same buffer also sees the change.
     */
    public WrappedDelegate(ByteBuffer byteBuffer) {
        this.kind = 14;
        this.target = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }
}
