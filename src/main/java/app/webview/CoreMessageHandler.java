/*
 * Handles one kind of incoming AdMessage, chosen by the kind given at construction. Kinds 0, 4, 5
 * and 6 reply at once with a success flag, a CRC32, a SHA-1 or a list of UUIDs. Kinds 1, 2, 3, 7
 * and 8 hand the message to the main thread, to the heartbeat state or to the log level. Any other
 * kind runs the device-info InfoTask on MainThreadHandler's executor. The no-argument constructor
 * fixes kind 8 and registers the handler for "CustomMessage.controller_send", so those messages
 * become posted BridgeActions.
 */
package app.webview;

import java.util.UUID;
import java.util.concurrent.RejectedExecutionException;
import java.util.zip.CRC32;

import core.SdkContext;
import data.DataArray;
import util.JsonUtils;

public final class CoreMessageHandler implements MessageHandler {
    public final int kind;

    public CoreMessageHandler(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void handle(final AdMessage message) {
        switch (kind) {
            case 0: {
                final DataMap replyData = new DataMap();
                JsonUtils.putBoolean(replyData, "success", true);
                message.reply(replyData).send();
                break;
            }
            case 1: {
                MainThreadHandler.post(new InfoTask(message, 0));
                break;
            }
            case 2: {
                HeartbeatState.get().onMessage(message);
                break;
            }
            case 3: {
                AdLogger.level = message.data.getInt("level");
                break;
            }
            case 4: {
                final DataMap replyData = new DataMap();
                final String data = message.data.getString("data");
                final CRC32 crc = new CRC32();
                // CRC32.update(int) uses only the low eight bits of its argument, so each char
                // adds one byte. For ASCII text this matches the CRC of the string's bytes.
                for (int i = 0, length = data.length(); i < length; i++) {
                    crc.update(data.charAt(i));
                }
                // getValue returns the unsigned 32-bit CRC in a long. The int cast keeps the bits,
                // so 0xFFFFFFFF is sent as -1.
                JsonUtils.putInt((int) crc.getValue(), replyData, "crc32");
                message.reply(replyData).send();
                break;
            }
            case 5: {
                final DataMap replyData = new DataMap();
                JsonUtils.putString(replyData, "sha1", MainThreadHandler.sha1(message.data.getString("data")));
                message.reply(replyData).send();
                break;
            }
            case 6: {
                final int number = message.data.getInt("number");
                final DataMap replyData = new DataMap();
                final DataArray uuids = JsonUtils.newArray();
                // A number of zero or less gives an empty array.
                for (int i = 0; i < number; i++) {
                    uuids.add(UUID.randomUUID().toString());
                }
                JsonUtils.putArray(replyData, "uuids", uuids);
                message.reply(replyData).send();
                break;
            }
            case 7:
                HeartbeatState.get().reset();
                break;
            case 8: {
                final DataMap data = message.data;
                final String type = data.getString("type");
                final String text = data.getString("message");
                MainThreadHandler.post(new BridgeAction(type, text, 0, 0));
                break;
            }
            default: {
                final InfoTask task = new InfoTask(message, 1);
                boolean submitted = false;
                try {
                    MainThreadHandler.executor.execute(task);
                    submitted = true;
                } catch (final RejectedExecutionException ignored) {
                    // reported below
                }
                // If the executor rejects the task, the info lookup never runs, so the failure is
                // logged and the web views are cleaned up.
                if (!submitted) {
                    SdkContext.getController().getLogger().log("Error retrieving device info, disabling AdColony.", 0, true, 0);
                    WebViewCleanup.clean();
                }
            }
        }
    }

    public CoreMessageHandler() {
        kind = 8;
        SdkContext.addMessageHandler("CustomMessage.controller_send", this);
    }
}
