/*
 * A runnable with two modes chosen by kind. Kind 0 replies to the message with the message's own
 * data. Any other kind builds a device-info map from ScreenMetrics: the base info, the advertising
 * info and the app set id. A value already loaded is used at once, and one not yet loaded is
 * fetched by a DeviceInfoCallable with a 2000 ms limit, with the fetches running in parallel. The
 * parts are merged and posted to the main thread as a BridgeAction with code 13.
 */
package app.webview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import core.SdkContext;
import util.JsonUtils;

public final class InfoTask implements Runnable {
    public final int kind;
    public final AdMessage message;

    public InfoTask(final AdMessage message, final int kind) {
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                message.reply(message.data).send();
                break;
            }
            default:
                final ScreenMetrics parent = SdkContext.getController().getScreenMetrics();

                // It is copied into an ArrayList because Collections.singletonList cannot be added
                // to.
                final List<DataMap> infoList = new ArrayList<DataMap>(Collections.singletonList(parent.getInfo()));
                final List<Callable<DataMap>> infoTasks = new ArrayList<Callable<DataMap>>();
                if (parent.advertisingIdState.loaded) {
                    infoList.add(parent.getAdvertisingInfo());
                } else {
                    infoTasks.add(new DeviceInfoCallable(parent, 2000L, 0));
                }

                if (parent.appSetIdState.loaded) {
                    final DataMap appSetInfo = new DataMap();
                    JsonUtils.putString(appSetInfo, "app_set_id", parent.appSetId);
                    infoList.add(appSetInfo);
                } else {
                    infoTasks.add(new DeviceInfoCallable(parent, 2000L, 1));
                }
                if (!infoTasks.isEmpty()) {
                    final List<DataMap> infoResults = new ArrayList<DataMap>();
                    // The pool has one thread per pending lookup, one or two, so the lookups run
                    // at the same time. invokeAll blocks until every one has finished.
                    final ExecutorService service = Executors.newFixedThreadPool(infoTasks.size());
                    final List<Future<DataMap>> futureList = new ArrayList<Future<DataMap>>();
                    try {
                        // If invokeAll throws, futureList stays empty, so only the info already
                        // loaded is merged.
                        futureList.addAll(service.invokeAll(infoTasks));
                        service.shutdownNow();
                    } catch (final Exception ignored) {
                    }
                    for (int i = 0; i < futureList.size(); i++) {
                        final Future<DataMap> callbackResult = futureList.get(i);
                        // A cancelled or failing lookup adds nothing, so the merged map just lacks
                        // those fields.
                        if (!callbackResult.isCancelled()) {
                            try {
                                infoResults.add(callbackResult.get());
                            } catch (final Exception ignored) {
                            }
                        } else {
                            infoTasks.get(i);
                        }
                    }
                    infoList.addAll(infoResults);
                }
                // The maps are merged in order: base info, then the values already loaded, then
                // the fetched results.
                final DataMap info = JsonUtils.mergeAll(infoList.toArray(new DataMap[0]));
                MainThreadHandler.post(new BridgeAction(this, info, 13));
        }
    }
}
