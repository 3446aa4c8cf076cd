/*
 * Runs one of many bridge tasks, chosen by an integer id. The switch in run covers controller
 * setup, ad-view building and teardown, file-system requests, dialog display, message forwarding,
 * web-view creation and the heartbeat check. Most file cases follow one pattern: refresh the file
 * manager, do one operation on a path read from the incoming ControllerMessage, reply with a JSON
 * object carrying "success", then release the FileBridge's utils. target and payload are untyped,
 * and each case casts them to the types it expects, so whoever creates the action must pair each
 * id with matching objects. The heartbeat check is the default branch, so every id without its own
 * case runs it.
 */
package app.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.o4_2;
import androidx.emoji2.text.w;

import com.iab.omid.library.adcolony.adsession.FriendlyObstructionPurpose;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;

import app.data.ViewHolder;
import app.dialog.DialogState;
import app.files.FileUtils;
import app.json.JsonUtils;
import app.sdk.SdkContext;
import app.text.StringUtils;

/**
 * Runnable whose work is selected by {@link #actionId}; {@link #target} and {@link #payload}
 * carry the objects that work needs.
 */
public final class BridgeAction implements java.lang.Runnable {
    /**
     * Picks the switch branch in run. Any value without its own case falls through to the
     * heartbeat check, which casts target to HeartbeatMonitor.
     */
    public final int actionId;
    /**
     * First object handed to the chosen branch. Its type depends on actionId: for example
     * FileBridge for ids 17 to 25, BridgeHolder for 6 to 9, and ViewCreateAction for 3 and 4.
     */
    public final Object target;
    /**
     * Second object handed to the chosen branch. In most message-driven cases it is the
     * ControllerMessage whose reply is sent.
     */
    public final Object payload;

    /**
     * Runs exactly one branch. Some branches return and others break, but nothing follows the
     * switch, so both simply end the call.
     */
    @Override  // java.lang.Runnable
    public final void run() {
        switch (this.actionId) {
            // Case 10 builds a "Controller.create" message that holds the device info (with
            // "os_name" set), a file path and a fresh message id. It then starts a
            // ControllerLoader with the context held in payload.
            case 10: {
                    ModuleRegistry moduleRegistry = (ModuleRegistry) this.target;
                    Context activity = (Context) this.payload;
                    JsonObject jSONObject6 = (JsonObject) SdkContext.getController().getDeviceInfo().info;
                    JsonObject jSONObject7 = new JsonObject();
                    JsonUtils.putString(jSONObject6, "os_name", "android");
                    JsonUtils.putString(jSONObject7, "filepath", (String) SdkContext.getController().getFileManager().path + "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5");
                    JsonUtils.putObject(jSONObject7, "info", jSONObject6);
                    JsonUtils.putInt(0, jSONObject7, "m_origin");
                    // nextId is post-incremented, so the message takes the current value and the
                    // registry moves on. For example, nextId 5 gives m_id 5 and leaves the
                    // registry at 6, so each create message gets its own id.
                    JsonUtils.putInt(moduleRegistry.nextId++, jSONObject7, "m_id");
                    JsonUtils.putString(jSONObject7, "m_type", "Controller.create");
                    ControllerMessage controllerMessage1 = new ControllerMessage(jSONObject7);
                    try {
                        // A RuntimeException thrown while starting the loader is caught here. It
                        // is logged, WebViewCleanup.disable() runs, and the exception never leaves
                        // run.
                        new ControllerLoader(activity, controllerMessage1).start();
                    } catch (RuntimeException e) {
                        String str3 = e.toString() + ": during WebView initialization.";
                        String str32 = str3 + " Disabling AdColony.";
                        SdkContext.getController().getLogger().log(str32, 0, false, 0);
                        WebViewCleanup.disable();
                    }
                    break;
            }
            // Case 12 reports an event (the payload string) for a session. The session type,
            // session id and event go into an inner object, which is sent to the controller as an
            // "iab_hook" custom message.
            case 12: {
                    JsonObject jSONObject10 = new JsonObject();
                    JsonObject jSONObject11 = new JsonObject();
                    SessionState sessionState = (SessionState) this.target;
                    JsonUtils.putInt(sessionState.sessionType, jSONObject11, "session_type");
                    JsonUtils.putString(jSONObject11, "session_id", sessionState.sessionId);
                    JsonUtils.putString(jSONObject11, "event", (String) this.payload);
                    JsonUtils.putString(jSONObject10, "type", "iab_hook");
                    // The inner object is stored as a string, not as a nested object, so the
                    // receiver has to parse "message" a second time.
                    JsonUtils.putString(jSONObject10, "message", jSONObject11.toString());
                    new ControllerMessage(0, jSONObject10, "CustomMessage.controller_send").send();
                    break;
            }
            // Case 8 builds an AdView2 for the message's "ad_session_id". It fills the view from
            // the message fields, sizes it, registers eight view listeners, stores it in the
            // registry and then replies with success.
            case 8: {
                o4_2 viewRegistry = ((BridgeHolder) this.target).registry;
                ControllerMessage controllerMessage2 = (ControllerMessage) this.payload;
                String str;
                JsonObject message9;

                // Without an SdkContext context the case returns at once: no view is built and no
                // reply is sent.
                Context context = SdkContext.context;
                if (context == null) {
                    return;
                }
                JsonObject message = controllerMessage2.message;
                str = message.getString("ad_session_id");
                AdView2 adView2 = new AdView2(context.getApplicationContext(), str);
                // All maps and lists are created before any listener is registered, because the
                // ViewCreateAction branches (cases 3 and 4 here) read and fill these maps.
                adView2.videoViews = new HashMap<>();
                adView2.textViews = new HashMap<>();
                adView2.webViews = new HashMap<>();
                adView2.imageViews = new HashMap<>();
                adView2.viewsById = new HashMap<>();
                adView2.objectsById = new HashMap<>();
                adView2.views = new HashMap<>();
                adView2.viewCreateActions = new ArrayList<>();
                adView2.viewActionNames = new ArrayList<>();
                message9 = controllerMessage2.message;
                // Background colour 0 is fully transparent in Android's ARGB int form.
                if (message9.getBoolean("transparent")) {
                    adView2.setBackgroundColor(0);
                }
                adView2.id = message9.getInt("id");
                adView2.width = message9.getInt("width");
                adView2.height = message9.getInt("height");
                adView2.moduleId = message9.getInt("module_id");
                adView2.viewabilityEnabled = message9.getBoolean("viewability_enabled");
                // primary starts as true only for id 1. The width check further down can clear it
                // again.
                adView2.primary = adView2.id == 1;
                AdController controller = SdkContext.getController();
                // A size of 0 by 0 means the view takes a screen rectangle: the full-screen one
                // when fullscreen is set, otherwise the visible one. In that case no layout params
                // are set here. For example, a visible rect of 1080x1920 gives width 1080 and
                // height 1920. Any other size becomes explicit FrameLayout params.
                if (adView2.width == 0 && adView2.height == 0) {
                    Rect fullScreenRect;
                    if (adView2.fullscreen) {
                        controller.getScreenMetrics();
                        fullScreenRect = ScreenMetrics.getFullScreenRect();
                    } else {
                        controller.getScreenMetrics();
                        fullScreenRect = ScreenMetrics.getVisibleRect();
                    }
                    adView2.width = fullScreenRect.width();
                    adView2.height = fullScreenRect.height();
                } else {
                    adView2.setLayoutParams(new FrameLayout.LayoutParams(adView2.width, adView2.height));
                }
                // The eight listeners get indexes 0 to 7. They are registered in the same order
                // the names are added to viewActionNames below, so entry n of viewCreateActions
                // matches name n of that list.
                ArrayList arrayList = adView2.viewCreateActions;
                ViewCreateAction viewCreateAction = new ViewCreateAction(adView2, 0);
                SdkContext.addListener("VideoView.create", viewCreateAction);
                arrayList.add(viewCreateAction);
                ViewCreateAction viewCreateAction2 = new ViewCreateAction(adView2, 1);
                SdkContext.addListener("VideoView.destroy", viewCreateAction2);
                arrayList.add(viewCreateAction2);
                ViewCreateAction viewCreateAction3 = new ViewCreateAction(adView2, 2);
                SdkContext.addListener("WebView.create", viewCreateAction3);
                arrayList.add(viewCreateAction3);
                ViewCreateAction viewCreateAction4 = new ViewCreateAction(adView2, 3);
                SdkContext.addListener("WebView.destroy", viewCreateAction4);
                arrayList.add(viewCreateAction4);
                ViewCreateAction viewCreateAction5 = new ViewCreateAction(adView2, 4);
                SdkContext.addListener("TextView.create", viewCreateAction5);
                arrayList.add(viewCreateAction5);
                ViewCreateAction viewCreateAction6 = new ViewCreateAction(adView2, 5);
                SdkContext.addListener("TextView.destroy", viewCreateAction6);
                arrayList.add(viewCreateAction6);
                ViewCreateAction viewCreateAction7 = new ViewCreateAction(adView2, 6);
                SdkContext.addListener("ImageView.create", viewCreateAction7);
                arrayList.add(viewCreateAction7);
                ViewCreateAction viewCreateAction8 = new ViewCreateAction(adView2, 7);
                SdkContext.addListener("ImageView.destroy", viewCreateAction8);
                arrayList.add(viewCreateAction8);
                adView2.viewActionNames.add("VideoView.create");
                adView2.viewActionNames.add("VideoView.destroy");
                adView2.viewActionNames.add("WebView.create");
                adView2.viewActionNames.add("WebView.destroy");
                adView2.viewActionNames.add("TextView.create");
                adView2.viewActionNames.add("TextView.destroy");
                adView2.viewActionNames.add("ImageView.create");
                adView2.viewActionNames.add("ImageView.destroy");
                // A VideoView is always added as a child. It starts GONE, so it takes no layout
                // space until it is shown.
                adView2.videoView = new VideoView(adView2.context);
                adView2.videoView.setVisibility(View.GONE);
                adView2.addView(adView2.videoView);
                adView2.setClipToPadding(false);
                // Viewability tracking is posted to run 200 ms later, with the message's
                // "advanced_viewability" flag. Nothing is posted when viewability is disabled.
                if (adView2.viewabilityEnabled) {
                    MainThreadHandler.postDelayed(new ViewabilityRunnable(2, adView2, controllerMessage2.message.getBoolean("advanced_viewability")), 200L);
                }
                ((HashMap) viewRegistry.b).put(str, adView2);
                // This checks the original message's width, not the view's resolved width. When it
                // is 0, the view is attached to the DropdownPopup already stored under the same
                // session id. The view has already been stored in the registry, so it stays there
                // even when no popup is found and no success reply is sent.
                if (message.getInt("width") == 0) {
                    DropdownPopup dropdownPopup = (DropdownPopup) ((ConcurrentHashMap) viewRegistry.c).get(str);
                    if (dropdownPopup == null) {
                        o4_2.g(controllerMessage2.origin, str);
                        return;
                    }
                    dropdownPopup.view = adView2;
                } else {
                    // A non-zero width always clears primary. For example, id 1 with width 300
                    // ends up not primary.
                    adView2.primary = false;
                }
                JsonObject jSONObject = new JsonObject();
                JsonUtils.putBoolean(jSONObject, "success", true);
                controllerMessage2.reply(jSONObject).send();
                return;
            }
            // Case 9 looks up the AdView2 that case 8 stored under the same "ad_session_id" and
            // passes it to the registry's i. An unknown session id goes to g together with the
            // message origin instead.
            case 9: {
                o4_2 viewRegistry2 = ((BridgeHolder) this.target).registry;
                ControllerMessage controllerMessage3 = (ControllerMessage) this.payload;

                String string = controllerMessage3.message.getString("ad_session_id");
                AdView2 adView2 = (AdView2) ((HashMap) viewRegistry2.b).get(string);
                if (adView2 == null) {
                    o4_2.g(controllerMessage3.origin, string);
                    return;
                }
                viewRegistry2.i(adView2);
                return;
            }
            // Case 18 deletes the file at "filepath" and replies with the boolean result of
            // FileUtils.delete as "success".
            case 18: {
                ControllerMessage controllerMessage = (ControllerMessage) this.payload;
                File file = new File(controllerMessage.message.getString("filepath"));
                FileBridge fileBridge = (FileBridge) this.target;

                SdkContext.getController().getFileManager().refresh();
                JsonObject jSONObject = new JsonObject();
                if (FileUtils.delete(file)) {
                    JsonUtils.putBoolean(jSONObject, "success", true);
                    controllerMessage.reply(jSONObject).send();
                } else {
                    JsonUtils.putBoolean(jSONObject, "success", false);
                    controllerMessage.reply(jSONObject).send();
                }
                // release runs after the reply on both the success and the failure path.
                FileUtils.release(fileBridge.utils);
                break;
            }
            // Case 17 writes "data" to "filepath". The encoding flag is true only when "encoding"
            // is exactly "utf8". An IOException is turned into a success-false reply instead of
            // propagating.
            case 17: {
                    FileBridge fileBridge2 = (FileBridge) this.target;
                    ControllerMessage controllerMessage4 = (ControllerMessage) this.payload;

                    JsonObject message10 = controllerMessage4.message;
                    String string2 = message10.getString("filepath");
                    String string3 = message10.getString("data");
                    boolean equals = message10.getString("encoding").equals("utf8");
                    SdkContext.getController().getFileManager().refresh();
                    JsonObject jSONObject9 = new JsonObject();
                    try {
                        FileUtils.write(string2, string3, equals);
                        JsonUtils.putBoolean(jSONObject9, "success", true);
                        controllerMessage4.reply(jSONObject9).send();
                    } catch (IOException unused) {
                        JsonUtils.putBoolean(jSONObject9, "success", false);
                        controllerMessage4.reply(jSONObject9).send();
                    }
                    FileUtils.release(fileBridge2.utils);
                    break;
            }
            // Case 19 lists one directory. Each entry is reported with its name and an "is_folder"
            // flag.
            case 19: {
                FileBridge fileBridge3 = (FileBridge) this.target;
                ControllerMessage controllerMessage5 = (ControllerMessage) this.payload;

                String string4 = controllerMessage5.message.getString("filepath");
                SdkContext.getController().getFileManager().refresh();
                JsonObject jSONObject10 = new JsonObject();
                String[] list = new File(string4).list();

                // File.list returns null when the path is not a directory or cannot be read, and
                // that gives success false. An empty directory gives success true with an empty
                // "entries" array.
                if (list != null) {
                    ViewHolder newArray = JsonUtils.newArray();
                    for (String keyFileName : list) {
                        JsonObject jSONObject11 = new JsonObject();
                        JsonUtils.putString(jSONObject11, "filename", keyFileName);
                        if (new File(com.applovin.impl.adview.x_2.h(string4, keyFileName)).isDirectory()) {
                            JsonUtils.putBoolean(jSONObject11, "is_folder", true);
                        } else {
                            JsonUtils.putBoolean(jSONObject11, "is_folder", false);
                        }
                        newArray.addObject(jSONObject11);
                    }
                    JsonUtils.putBoolean(jSONObject10, "success", true);
                    JsonUtils.putArray(jSONObject10, "entries", newArray);
                    controllerMessage5.reply(jSONObject10).send();
                } else {
                    JsonUtils.putBoolean(jSONObject10, "success", false);
                    controllerMessage5.reply(jSONObject10).send();
                }
                FileUtils.release(fileBridge3.utils);
                break;
            }
            // Case 20 reads the whole file through FileUtils.read and returns its text as "data".
            // The flag passed is true only for "utf8".
            case 20: {
                FileBridge fileBridge4 = (FileBridge) this.target;
                ControllerMessage controllerMessage6 = (ControllerMessage) this.payload;

                JsonObject message11 = controllerMessage6.message;
                String string5 = message11.getString("filepath");
                String string6 = message11.getString("encoding");
                // The null check means a missing encoding is read as non-utf8 rather than throwing
                // here.
                boolean equals2 = string6 != null && string6.equals("utf8");
                SdkContext.getController().getFileManager().refresh();
                JsonObject jSONObject12 = new JsonObject();
                try {
                    StringBuilder read = FileUtils.read(string5, equals2);
                    JsonUtils.putBoolean(jSONObject12, "success", true);
                    JsonUtils.putString(jSONObject12, "data", read.toString());
                    controllerMessage6.reply(jSONObject12).send();
                } catch (IOException unused2) {
                    JsonUtils.putBoolean(jSONObject12, "success", false);
                    controllerMessage6.reply(jSONObject12).send();
                }
                FileUtils.release(fileBridge4.utils);
                break;
            }
            // Case 21 renames "filepath" to "new_filepath". File.renameTo reports most failures by
            // returning false. Any exception thrown, such as a SecurityException, is also turned
            // into success false.
            case 21: {
                FileBridge fileBridge5 = (FileBridge) this.target;
                ControllerMessage controllerMessage7 = (ControllerMessage) this.payload;

                JsonObject message12 = controllerMessage7.message;
                String string7 = message12.getString("filepath");
                String string8 = message12.getString("new_filepath");
                SdkContext.getController().getFileManager().refresh();
                JsonObject jSONObject13 = new JsonObject();
                try {
                    if (new File(string7).renameTo(new File(string8))) {
                        JsonUtils.putBoolean(jSONObject13, "success", true);
                        controllerMessage7.reply(jSONObject13).send();
                    } else {
                        JsonUtils.putBoolean(jSONObject13, "success", false);
                        controllerMessage7.reply(jSONObject13).send();
                    }
                } catch (Exception unused3) {
                    JsonUtils.putBoolean(jSONObject13, "success", false);
                    controllerMessage7.reply(jSONObject13).send();
                }
                FileUtils.release(fileBridge5.utils);
                break;
            }
            // Case 22 replies with both "result" (whether the path exists) and "success". On an
            // exception both are false, and the stack trace is printed as well.
            case 22: {
                FileBridge fileBridge6 = (FileBridge) this.target;
                ControllerMessage controllerMessage8 = (ControllerMessage) this.payload;

                String string9 = controllerMessage8.message.getString("filepath");
                SdkContext.getController().getFileManager().refresh();
                JsonObject jSONObject14 = new JsonObject();
                try {
                    JsonUtils.putBoolean(jSONObject14, "result", new File(string9).exists());
                    JsonUtils.putBoolean(jSONObject14, "success", true);
                    controllerMessage8.reply(jSONObject14).send();
                } catch (Exception e2) {
                    JsonUtils.putBoolean(jSONObject14, "result", false);
                    JsonUtils.putBoolean(jSONObject14, "success", false);
                    controllerMessage8.reply(jSONObject14).send();
                    e2.printStackTrace();
                }
                FileUtils.release(fileBridge6.utils);
                break;
            }
            // Case 23 reads a slice of a file described by "offset" and "size" and can gunzip it.
            // If "output_filepath" is empty, the bytes come back inline as "data"; otherwise they
            // are written to that file. Either way "size" reports how many bytes came out of the
            // stream.
            case 23: {
                FileBridge fileBridge7 = (FileBridge) this.target;
                ControllerMessage controllerMessage9 = (ControllerMessage) this.payload;

                JsonObject message13 = controllerMessage9.message;
                String string10 = message13.getString("filepath");
                SdkContext.getController().getFileManager().refresh();
                JsonObject jSONObject15 = new JsonObject();
                try {
                    int i4 = message13.getInt("offset");
                    int i5 = message13.getInt("size");
                    boolean z3 = message13.getBoolean("gunzip");
                    String string11 = message13.getString("output_filepath");
                    InputStream fileSlice = new FileSlice(new FileInputStream(string10), i4, i5);
                    if (z3) {
                        // The GZIP stream wraps the slice, so only the sliced bytes are
                        // decompressed, and "size" counts the decompressed length, not the slice
                        // length.
                        fileSlice = new GZIPInputStream(fileSlice, 1024);
                    }
                    if (string11.equals("")) {
                        // available() only sets the starting capacity of the builder. The loop
                        // reads until end of stream whatever that estimate was.
                        StringBuilder sb = new StringBuilder(fileSlice.available());
                        byte[] bArr = new byte[1024];
                        while (true) {
                            int read2 = fileSlice.read(bArr, 0, 1024);
                            if (read2 < 0) {
                                break;
                            }
                            // ISO-8859-1 maps each byte to exactly one char, so no character is
                            // split across 1024-byte reads and sb.length() equals the byte count.
                            // For example, reads of 1024, 1024 and 952 bytes give size 3000.
                            sb.append(new String(bArr, 0, read2, "ISO-8859-1"));
                        }
                        JsonUtils.putInt(sb.length(), jSONObject15, "size");
                        JsonUtils.putString(jSONObject15, "data", sb.toString());
                    } else {
                        FileOutputStream fileOutputStream = new FileOutputStream(string11);
                        byte[] bArr2 = new byte[1024];
                        int i6 = 0;
                        while (true) {
                            int read3 = fileSlice.read(bArr2, 0, 1024);
                            if (read3 < 0) {
                                break;
                            }
                            fileOutputStream.write(bArr2, 0, read3);
                            // i6 adds up the bytes written, and that total becomes the reply's
                            // "size".
                            i6 += read3;
                        }
                        fileOutputStream.close();
                        JsonUtils.putInt(i6, jSONObject15, "size");
                    }
                    fileSlice.close();
                    JsonUtils.putBoolean(jSONObject15, "success", true);
                    controllerMessage9.reply(jSONObject15).send();
                } catch (IOException unused4) {
                    JsonUtils.putBoolean(jSONObject15, "success", false);
                    controllerMessage9.reply(jSONObject15).send();
                } catch (OutOfMemoryError unused5) {
                    SdkContext.getController().getLogger().log("Out of memory error - disabling AdColony.", 0, false, 0);
                    SdkContext.getController().disableSdk();
                    JsonUtils.putBoolean(jSONObject15, "success", false);
                    controllerMessage9.reply(jSONObject15).send();
                }
                FileUtils.release(fileBridge7.utils);
                break;
            }
            // Case 24 splits a bundle file into separate files. Output names come from
            // "bundle_filenames", each prefixed with "filepath", and the reply lists every entry's
            // size as "file_sizes".
            case 24: {
                FileBridge fileBridge8 = (FileBridge) this.target;
                ControllerMessage controllerMessage10 = (ControllerMessage) this.payload;

                JsonObject message14 = controllerMessage10.message;
                String string12 = message14.getString("filepath");
                String bundlePath = message14.getString("bundle_path");
                ViewHolder bundleFilenames = JsonUtils.getArray(message14, "bundle_filenames");
                SdkContext.getController().getFileManager().refresh();
                JsonObject jSONObject16 = new JsonObject();
                unpack: {
                    try {
                        File bundleFile = new File(bundlePath);
                        RandomAccessFile bundle = new RandomAccessFile(bundleFile, "r");
                        byte[] entryName = new byte[32];
                        // The first header int is read and discarded, only to move the file
                        // pointer. The second header int is the number of entries.
                        bundle.readInt();
                        int entryCount = bundle.readInt();
                        ViewHolder fileSizes = new ViewHolder(14);
                        byte[] buffer = new byte[1024];
                        // Each 44-byte entry after the 8-byte header: 32-byte name, an unused int, data offset and data size.
                        for (int i = 0; i < entryCount; i++) {
                            // Table entries are 44 bytes long and start after the 8-byte header.
                            // For example, entry 2 begins at 2*44+8 = 96.
                            bundle.seek(i * 44 + 8);
                            bundle.read(entryName);
                            bundle.readInt();
                            int entryOffset = bundle.readInt();
                            int entrySize = bundle.readInt();
                            fileSizes.addInt(entrySize);
                            String outputPath;
                            long position;
                            try {
                                // The output path is plain string concatenation, so "filepath" has
                                // to end with its own separator. For example, "/a/b/" + "x.js"
                                // gives "/a/b/x.js".
                                outputPath = string12 + ((JSONArray) bundleFilenames.values).get(i);
                                position = entryOffset;
                            } catch (JSONException e3) {
                                String error = "Couldn't extract file name at index " + i
                                        + " unpacking ad unit bundle at " + bundlePath;
                                SdkContext.getController().getLogger().log(error, 0, false, 0);
                                JsonUtils.putBoolean(jSONObject16, "success", false);
                                controllerMessage10.reply(jSONObject16).send();
                                break unpack;
                            }
                            bundle.seek(position);
                            FileOutputStream outputStream = new FileOutputStream(outputPath);
                            // Data is copied in 1024-byte chunks followed by a tail. For example,
                            // entrySize 2500 gives 2 full chunks and a 452-byte tail, and
                            // entrySize 2048 gives 2 chunks and an empty tail.
                            int fullChunks = entrySize / 1024;
                            int remainder = entrySize % 1024;
                            for (int chunk = 0; chunk < fullChunks; chunk++) {
                                bundle.read(buffer, 0, 1024);
                                outputStream.write(buffer, 0, 1024);
                            }
                            bundle.read(buffer, 0, remainder);
                            outputStream.write(buffer, 0, remainder);
                            outputStream.close();
                        }
                        bundle.close();
                        // The bundle file is deleted only after every entry has been extracted,
                        // and before the success reply.
                        bundleFile.delete();
                        JsonUtils.putBoolean(jSONObject16, "success", true);
                        JsonUtils.putArray(jSONObject16, "file_sizes", fileSizes);
                        controllerMessage10.reply(jSONObject16).send();
                    } catch (IOException unused6) {
                        com.applovin.impl.adview.x_2.u(StringUtils.concat("Failed to find or open ad unit bundle at path: ",
                                bundlePath), 0, true, 0);
                        JsonUtils.putBoolean(jSONObject16, "success", false);
                        controllerMessage10.reply(jSONObject16).send();
                    } catch (OutOfMemoryError unused7) {
                        SdkContext.getController().getLogger().log("Out of memory error - disabling AdColony.", 0, false, 0);
                        SdkContext.getController().disableSdk();
                        JsonUtils.putBoolean(jSONObject16, "success", false);
                        controllerMessage10.reply(jSONObject16).send();
                    }
                }
                FileUtils.release(fileBridge8.utils);
                break;
            }
            // Case 25 uses File.mkdir, which creates only the last path element. An existing
            // directory or a missing parent makes it return false, and that becomes success false.
            case 25: {
                FileBridge fileBridge9 = (FileBridge) this.target;
                ControllerMessage controllerMessage11 = (ControllerMessage) this.payload;

                String string13 = controllerMessage11.message.getString("filepath");
                SdkContext.getController().getFileManager().refresh();
                JsonObject jSONObject17 = new JsonObject();
                try {
                    if (new File(string13).mkdir()) {
                        JsonUtils.putBoolean(jSONObject17, "success", true);
                        controllerMessage11.reply(jSONObject17).send();
                    } else {
                        JsonUtils.putBoolean(jSONObject17, "success", false);
                        controllerMessage11.reply(jSONObject17).send();
                    }
                } catch (Exception unused8) {
                    JsonUtils.putBoolean(jSONObject17, "success", false);
                    controllerMessage11.reply(jSONObject17).send();
                }
                FileUtils.release(fileBridge9.utils);
                break;
            }
            // Case 14 sets shown before the dialog appears, then keeps the dialog returned by
            // builder.show() so it can be referred to later.
            case 14: {
                    DialogState dialogState = (DialogState) this.target;
                    dialogState.shown = true;
                    AlertDialog.Builder builder = (AlertDialog.Builder) this.payload;

                    dialogState.dialog = builder.show();
                    break;
            }
            // Case 13 uses the dispatcher's messages to build a reply carrying the payload object,
            // and sends it.
            case 13:
                    ((MessageDispatcher) this.target).messages.reply((JsonObject) this.payload).send();
                    break;
            case 7:
                    // The looked-up session is not used.
                    ((ConcurrentHashMap) ((BridgeHolder) this.target).registry.c).get(((ControllerMessage) this.payload).message.getString("id"));
                    break;
            // Case 5 forwards the payload to the page as script, and only while messages are
            // enabled. For example, payload "[1]" and nativeId 4 evaluate
            // NativeLayer.dispatch_messages(ADC3_update([1]), '4');. The payload is inserted as it
            // is, so it must already be a valid script expression.
            case 5: {
                    MessageView messageView = (MessageView) this.target;
                    if (messageView.getEnableMessages()) {
                        messageView.evaluate("NativeLayer.dispatch_messages(" + String.format("ADC3_update(%s)", (String) this.payload) + ", '" + messageView.nativeId + "');");
                    }
                    break;
            }
            case 6:
                    // The looked-up session is not used.
                    ((ConcurrentHashMap) ((BridgeHolder) this.target).registry.c).get(((ControllerMessage) this.payload).message.getString("id"));
                    break;
            // Case 16 stops the loader held in payload first, then flushes the controller's
            // logger.
            case 16:
                    ((ControllerLoader) this.payload).stop();
                    ((AdController) this.target).getLogger().flush();
                    break;
            // Case 15 appends the payload entry to the holder's listener list. Nothing stops the
            // same entry from being added twice.
            case 15:
                    ((List) ((ListenerHolder) this.target).listeners).add((ListenerEntry) this.payload);
                    break;
            // Case 0 uses the payload string both as the key into customMessageListeners and as
            // the first CustomMessage argument, with target as the second. Any RuntimeException
            // thrown during lookup or delivery is dropped.
            case 0:
                    try {
                        CustomMessageListener listener = (CustomMessageListener) SdkContext.getController().customMessageListeners.get((String) this.payload);
                        if (listener != null) {
                            listener.onCustomMessage(new CustomMessage((String) this.payload, (String) this.target));
                        }
                    } catch (RuntimeException ignored) {
                    }
                    return;
            // Case 1 clears WebViewCleanup state for the payload string before calling m on
            // target.
            case 1: {
                    com.facebook.appevents.n_2 appEvents = (com.facebook.appevents.n_2) this.target;
                    WebViewCleanup.clear((String) this.payload);
                    appEvents.m();
                    return;
            }
            // Case 2 adds a square CornerView to the host's container, in the bottom-left corner.
            // Its side is density times 4, truncated to an int, and its top margin is the
            // container height minus that side. For example, density 2.75 gives 11 px, and a
            // height of 600 gives a top margin of 589.
            case 2: {
                    AdViewHost host = (AdViewHost) this.target;
                    host.cornerView = new CornerView(host, (Context) this.payload);
                    int size;
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size = (int) (host.density * 4.0F), size);
                    AdView2 container = host.container;
                    params.setMargins(0, container.height - (int) (host.density * 4.0F), 0, 0);
                    params.gravity = 0;
                    container.addView(host.cornerView, params);
                    return;
            }
            // Case 3 creates a web view for the ad view behind a ViewCreateAction. Module views
            // are taken from controller.webViewModules by "module_id", then initialized and
            // loaded. All others are built by AdWebView.create. The result is stored under "id"
            // and a reply is sent with its module ids.
            case 3: {
                    AdView2 adView = ((ViewCreateAction) this.target).adView;
                    ControllerMessage controllerMessage12 = (ControllerMessage) this.payload;
                    JsonObject message15 = controllerMessage12.message;
                    int id = message15.getInt("id");
                    boolean isModule = message15.getBoolean("is_module");
                    AdController controller = SdkContext.getController();
                    AdWebView webView;
                    if (isModule) {
                        webView = (AdWebView) controller.webViewModules.get(message15.getInt("module_id"));
                        if (webView == null) {
                            com.applovin.impl.adview.x_2.u("Module WebView created with invalid id", 0, false, 0);
                            webView = null;
                            adView.addFriendlyObstruction(webView, FriendlyObstructionPurpose.OTHER);
                            return;
                        }
                        webView.init(controllerMessage12, id, adView);
                        webView.load();
                    } else {
                        try {
                            // A RuntimeException during creation is handled the same way as in
                            // case 10: it is logged, WebViewCleanup.disable() runs, and no reply
                            // is sent.
                            webView = AdWebView.create(adView.context, controllerMessage12, id, adView);
                        } catch (RuntimeException e) {
                            String str4 = e.toString() + ": during WebView initialization.";
                            String str42 = str4 + " Disabling AdColony.";
                            SdkContext.getController().getLogger().log(str42, 0, false, 0);
                            WebViewCleanup.disable();
                            webView = null;
                            adView.addFriendlyObstruction(webView, FriendlyObstructionPurpose.OTHER);
                            return;
                        }
                    }
                    // The view goes into both webViews and views under the same id, which is what
                    // case 4 expects when it removes both entries.
                    adView.webViews.put(id, webView);
                    adView.views.put(id, webView);
                    JsonObject jSONObject18 = new JsonObject();
                    JsonUtils.putInt(webView.getWebViewModuleId(), jSONObject18, "module_id");
                    // "mraid_module_id" is added only for MraidWebView instances. Other views
                    // reply with "module_id" alone.
                    if (webView instanceof MraidWebView) {
                        JsonUtils.putInt(((MraidWebView) webView).getAdcModuleId(), jSONObject18, "mraid_module_id");
                    }
                    controllerMessage12.reply(jSONObject18).send();
                    // The view is registered as a friendly obstruction only after the reply has
                    // been sent.
                    adView.addFriendlyObstruction(webView, FriendlyObstructionPurpose.OTHER);
                    return;
            }
            // Case 4 removes the id from both views and webViews. The view is detached only when
            // both entries existed, and a BridgeWebView also has its module removed from the
            // module registry. If either entry is missing, g is called with the origin and the id
            // as text.
            case 4: {
                    AdView2 adView = ((ViewCreateAction) this.target).adView;
                    ControllerMessage controllerMessage13 = (ControllerMessage) this.payload;
                    int id = controllerMessage13.message.getInt("id");
                    AdController controller = SdkContext.getController();
                    View view = (View) adView.views.remove(Integer.valueOf(id));
                    AdWebView webView = (AdWebView) adView.webViews.remove(Integer.valueOf(id));
                    if (webView != null && view != null) {
                        if (webView instanceof BridgeWebView) {
                            ModuleRegistry moduleRegistry = controller.getModuleRegistry();
                            BridgeWebView bridgeWebView = (BridgeWebView) webView;
                            moduleRegistry.removeModule(((MessageView) bridgeWebView).getAdcModuleId());
                        }
                        adView.removeView(webView);
                    } else {
                        controller.getViewRegistry();
                        // Concatenating with "" turns the int id into the String that g takes.
                        String idText = "" + id;
                        o4_2.g(controllerMessage13.origin, idText);
                    }
                    return;
            }
            default: {
                    // Heartbeat check: report a timeout, stop, or schedule the next check.
                    HeartbeatMonitor monitor = (HeartbeatMonitor) this.target;
                    // pendingCheck is cleared first, whatever the outcome. If SdkContext is not
                    // initialized, nothing else happens and no further check is scheduled.
                    monitor.pendingCheck = null;
                    if (SdkContext.isInitialized()) {
                        AdController controller = SdkContext.getController();
                        w timeout = (w) this.payload;
                        // A timeout is reported only when a() returns 0 and heartbeat settings are
                        // enabled; the report is logged and the monitor stops. If the controller
                        // has stopped, the monitor stops without a report. Otherwise heartbeatTask
                        // is posted again after heartbeatInterval ms, which keeps the check
                        // looping.
                        if (timeout.a() == 0L && controller.heartbeatSettings.enabled) {
                            controller.handleHeartbeatTimeout();
                            StringBuilder builder = new StringBuilder("Controller heartbeat timeout occurred. ");
                            builder.append("Timeout set to: " + timeout.b + " ms. ");
                            builder.append("Interval set to: " + controller.heartbeatInterval + " ms. ");
                            // When no reply has arrived yet, the report ends with "Heartbeat last
                            // reply: null".
                            builder.append("Heartbeat last reply: ");
                            ViewHolder lastReply = (ViewHolder) monitor.lastReply;
                            if (lastReply != null) {
                                builder.append(lastReply.toString());
                            } else {
                                builder.append("null");
                            }
                            String report = builder.toString();
                            SdkContext.getController().getLogger().log(report, 0, true, 0);
                            monitor.stop();
                        } else if (controller.stopped) {
                            monitor.stop();
                        } else {
                            MainThreadHandler.postDelayed((Runnable) monitor.heartbeatTask, controller.heartbeatInterval);
                        }
                    }
                    return;
            }
        }
    }

    /**
     * The first argument becomes target and the second becomes payload.
     */
    public BridgeAction(Object f0, Object f1, int id) {
        super();
        this.actionId = id;
        this.target = f0;
        this.payload = f1;
    }

    /** Same as the three-argument form, with the two objects in the opposite order. */
    public BridgeAction(Object f0, Object f1, int id, int unused) {
        // The fourth argument is never read. It only gives this constructor a signature distinct
        // from the three-argument one.
        super();
        this.actionId = id;
        this.payload = f0;
        this.target = f1;
    }
}
