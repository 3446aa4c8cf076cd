/*
 * Packs several unrelated deferred jobs into one Runnable: the kind given at construction selects
 * the branch that run executes, and owner, first, second and third carry that branch's inputs.
 * Each branch casts the four slots to the types it expects, so a caller must pair each kind with
 * matching argument types or run fails with a ClassCastException. Kinds 0 to 10 have their own
 * branches, and any other value falls through to a service lookup. Both constructors fill the same
 * fields and differ only in parameter order.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.o4_2;
import androidx.fragment.app.d1_2;
import androidx.fragment.app.l1_2;
import androidx.work.h_2;
import androidx.work.q_2;
import androidx.work.z_2;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import app.futures.SettableResult;
import app.graphics.BitmapScaler;
import app.imageload.DisplayOptions;
import app.imageload.LoadTask;
import app.imagesource.LoadSource;
import app.model.LoaderEngine;
import app.model.ProgressRecord;
import app.model.SpecRecord;
import app.sdk.SdkContext;
import app.services.ServiceRegistry;
import app.tasks.TaskCallback;
import app.versions.WrappedDelegate;
import app.webview.ColumnInfo2;
import app.webview.DataMap;
import app.webview.DbWorker;
import app.webview.AdSession;
import app.webview.EventStore;
import app.webview.EventWriter;
import app.webview.HeartbeatState;
import app.webview.Interstitial;
import app.webview.LayoutState;
import app.webview.QueryResult;
import app.webview.SettingsHolder;
import app.webview.StreamConfig;
import app.webview.StreamEntry;
import app.webview.StreamSerializer;
import app.webview.WebContainer;
import app.workutils.ComponentSwitch;
import app.workutils.ProgressUpdater;

import org.json.JSONException;

import unnamed.JsonObject;
import unnamed.WebBridge;

public final class DispatchRunnable implements Runnable {
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object owner;
   /**
    * Selects the branch in run and is fixed at construction.
    */
   public final int kind;

	public DispatchRunnable(Object p_owner, Object p_first, Object p_second, Object p_third, int p_kind) {
		this.kind = p_kind;
		this.owner = p_owner;
		this.first = p_first;
		this.second = p_second;
		this.third = p_third;
	}
	
	@Override
	public final void run() {
		switch (kind) {
			case 0:
			// When first is a MenuHelper, its menu is closed with false, and the popup's closing
			// flag is held true only for the duration of that call.
			if (first != null) {
				((DropdownPopup)((WrappedDelegate)owner).target).closing = true;
				((MenuHelper)first).menu.close(false);
				((DropdownPopup)((WrappedDelegate)owner).target).closing = false;
			}

			// The submenu step runs whether or not first was null, and only for an item that is
			// both enabled and has a submenu.
			MenuItem item = (MenuItem)second;
			if (item.isEnabled() && item.hasSubMenu()) {
				((MenuBuilder)third).q(item, null, 4);
			}
			return;
			case 1:
		  ((l1_2)first).getClass();
			l1_2.h((View)second, (Rect)third);
			return;
			case 2:
			// Each extra defaults to false, so an intent that lacks a key disables that proxy
			// component. The finally block finishes the broadcast's PendingResult even if a toggle
			// throws, because an async broadcast that is never finished stays pending with the
			// system.
			try {
				boolean batteryNotLow = ((Intent)first).getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
				boolean batteryCharging = ((Intent)first).getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
				boolean storageNotLow = ((Intent)first).getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
				boolean networkState = ((Intent)first).getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
				q_2 logger = q_2.o();
				int receiverId = ConstraintProxyUpdateReceiver.a;
				String.format("Updating proxies: BatteryNotLowProxy enabled (%s), BatteryChargingProxy enabled (%s), StorageNotLowProxy (%s), NetworkStateProxy enabled (%s)",
						Boolean.valueOf(batteryNotLow), Boolean.valueOf(batteryCharging),
						Boolean.valueOf(storageNotLow), Boolean.valueOf(networkState));
				logger.m();
				// second is the Context used to switch each of the four constraint proxy receivers
				// on or off.
				ComponentSwitch.setComponentEnabled((Context)second, ConstraintProxy$BatteryNotLowProxy.class, batteryNotLow);
				ComponentSwitch.setComponentEnabled((Context)second, ConstraintProxy$BatteryChargingProxy.class, batteryCharging);
				ComponentSwitch.setComponentEnabled((Context)second, ConstraintProxy$StorageNotLowProxy.class, storageNotLow);
				ComponentSwitch.setComponentEnabled((Context)second, ConstraintProxy$NetworkStateProxy.class, networkState);
			  return;
			} finally {
				((BroadcastReceiver.PendingResult)third).finish();
			}
			case 3:
			String id = ((UUID)first).toString();
			q_2 progressLogger = q_2.o();
			String progressTag = ProgressUpdater.TAG;
			String.format("Updating progress for %s (%s)", (UUID)first, (h_2)second);
			progressLogger.m();
			ProgressUpdater my = (ProgressUpdater)owner;
			// The spec read and the progress insert share one transaction, and endTransaction is
			// called on both the success path and the error path.
			my.database.beginTransaction();
			try {
				SpecRecord spec = ((ProgressUpdater)owner).database.specDao().getSpec(id);
				// A missing spec means the work has already completed; the exception thrown here
				// is caught below and delivered to the future, so it does not escape run.
				if (spec == null) {
					throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
				}

				// Progress is stored only while the spec is RUNNING. In any other state it is
				// skipped, but the future still completes with null.
				if (spec.state == z_2.RUNNING) {
					ProgressRecord progress = new ProgressRecord(id, (h_2)second);
					((ProgressUpdater)owner).database.progressDao().insert(progress);
				} else {
					q_2.o().H(progressTag, String.format("Ignoring setProgressAsync(...). WorkSpec (%s) is not in a RUNNING state.", id));
				}

				((SettableResult)third).set((Object)null);
				((ProgressUpdater)owner).database.setTransactionSuccessful();
			} catch (Throwable head) {
				// Any failure, including the missing-spec case, is logged and set on the future.
				// The transaction then ends without being marked successful, so SQLite rolls it
				// back.
				try {
					q_2.o().n(ProgressUpdater.TAG, "Error updating Worker progress", head);
					((SettableResult)third).setException(head);
				} finally {
					my.database.endTransaction();
				}

				return;
			}
			my.database.endTransaction();
			return;
			case 4:
			// owner is the bridge that supplies the context and the web view; first, second and
			// third are passed through in order.
			JsonObject.c(((WebBridge)owner).context, ((String)first), (String)second, (WebView)((WebBridge)owner).webView, (String)third, new TaskCallback(21, null));
						return;
			case 5:
				o4_2 adRegistry = (o4_2)owner;
				try {
					// first is the key looked up in both of the registry's maps.
					Interstitial ad = (Interstitial)((ConcurrentHashMap)adRegistry.c).get((String)first);
					WebContainer container = (WebContainer)((Map)adRegistry.f).get((String)first);
					LayoutState layoutState = null;
					// The interstitial's layout state takes priority, and the container's is used
					// only when there is no interstitial or it has none. Example: with no
					// interstitial and a container whose layout is in state 2, the session still
					// gets attached.
					if (ad != null) {
						layoutState = ad.layoutState;
					}
					
					if (layoutState == null) {
						if (container != null) {
							layoutState = container.getLayoutState();
						}
					}
					
					int state = layoutState == null ? -1 : layoutState.state;
					// only a layout in state 2 takes the session and settings
					if (layoutState != null && state == 2) {
						layoutState.attachSession((AdSession)second);
						layoutState.setSettings((SettingsHolder)third);
					  return;
					} else {
				  	return;
					}

				} catch (IllegalArgumentException illegalArgument) {
					// An IllegalArgumentException raised while attaching is reported and
					// swallowed, so run returns normally.
					com.applovin.impl.adview.x_2.u("IllegalArgumentException when creating omid session", 0, true, 0);
					return;
				}
			case 6:
			// For each stream, the value of every map entry is run as a raw SQL query on the
			// database in second, and the entry's key labels the result.
			Iterator streamIterator = ((StreamConfig)first).streams.iterator();

			while(streamIterator.hasNext()) {
				StreamEntry stream = (StreamEntry)streamIterator.next();
				Iterator entryIterator = stream.values.entrySet().iterator();

				while(entryIterator.hasNext()) {
					Map.Entry entry = (Map.Entry)entryIterator.next();
					SQLiteDatabase database = (SQLiteDatabase)second;
					DbWorker worker = null;

					// try-with-resources closes the cursor. A failed query is reported and leaves
					// worker null, so only that entry is skipped and the loops continue.
					try (Cursor cursor = database.rawQuery((String)entry.getValue(), null)) {
						if (cursor != null && cursor.moveToFirst()) {
							// A worker is built only when the cursor has at least one row, so an
							// empty result adds nothing. Each column's index, name and type are
							// recorded first, and then every row is read.
							worker = new DbWorker(5);

							for(int column = 0; column < cursor.getColumnCount(); ++column) {
								String columnName = cursor.getColumnName(column);
								int type = cursor.getType(column);
								((List)worker.columns).add(new ColumnInfo2(column, columnName, type));
							}

							do {
								DbWorker.readRow(worker, cursor);
							} while(cursor.moveToNext());
						}
					} catch (SQLException sqlError) {
						com.applovin.impl.adview.x_2.u("SQLException on execute query: " + sqlError.toString(), 0, true, 0);
					} catch (Throwable queryError) {
						com.applovin.impl.adview.x_2.u("Error on execute query: " + queryError.toString(), 0, true, 0);
					}

					if (worker != null) {
						StreamSerializer serializer = (StreamSerializer)third;
						String key = (String)entry.getKey();
						serializer.getClass();
						QueryResult result = new QueryResult(key, worker);
						ConcurrentHashMap results = serializer.results;
						String name = stream.name;
						// Results are grouped by stream name: an existing list is appended to, and
						// otherwise a new one-element list is stored. Example: two successful
						// entries in stream A leave two QueryResults under A.
						if (results.containsKey(name)) {
							ArrayList list = (ArrayList)results.get(name);
							if (list != null) {
								list.add(result);
								continue;
							}
						}
						results.put(name, new ArrayList<>(Collections.singletonList(result)));
					}
				}
			}

			// Only after every stream has been processed does the shared heartbeat state receive
			// the serializer and the ready flag. The latch in owner is then counted down to
			// release a waiting thread.
			HeartbeatState heartbeat = HeartbeatState.getInstance();
			heartbeat.serializer = (StreamSerializer)third;
			heartbeat.ready = true;
			((CountDownLatch)owner).countDown();
			return;
				case 7:
				// A JSONException while parsing first leaves config null, and the branch then does
				// nothing.
				StreamConfig config = null;

				try {
					config = new StreamConfig((DataMap)first);
				} catch (JSONException ignored) {
				}

				if (config != null) {
					// Locking on the store serialises opening the database and setting the enabled
					// flag with any other code that locks the same store.
					synchronized(((EventStore)owner)) {
						try {
							// The database is opened, with third as the Context, when it was never
							// opened or has been closed.
							if (((EventStore)owner).database == null || !((EventStore)owner).database.isOpen()) {
								((EventStore)owner).database = ((Context)third).openOrCreateDatabase("adc_events_db", 0, (SQLiteDatabase.CursorFactory)null);
							}

							// When the stored version is older than config.version, storing is
							// enabled only if shouldStore accepts the config and an uploader
							// exists, and the uploader is started in that case. Otherwise storing
							// is simply enabled.
							if (((EventStore)owner).database.needUpgrade(config.version)) {
								EventStore store = ((EventStore)owner);
								boolean shouldEnable;
								if (store.shouldStore(config) && ((EventStore)owner).uploader != null) {
									shouldEnable = true;
								} else {
									shouldEnable = false;
								}

								store.enabled = shouldEnable;
								if (((EventStore)owner).enabled) {
									((EventStore)owner).uploader.start();
								}
							} else {
								((EventStore)owner).enabled = true;
							}

							// The writer in second receives the config only while the store is
							// enabled.
							if (((EventStore)owner).enabled) {
								((EventWriter)second).write(config);
							}
						} catch (SQLiteException openError) {
							// An open or upgrade failure is logged and swallowed, enabled keeps
							// its previous value, and the write is skipped.
							SdkContext.get().logger().log("Database cannot be opened" + openError.toString(), 0, true, 1);
						}

					}
				}

			return;
				case 8:
					android.support.v4.media.e_2 info = (android.support.v4.media.e_2)third;
				String cacheKey = (String)info.b;
					com.facebook.appevents.g_2.d("PostProcess image before displaying [%s]", new Object[]{cacheKey});
				com.facebook.internal.q_2 processor = ((DisplayOptions)info.e).postProcessor;
				Bitmap bitmap = (Bitmap)second;
				processor.getClass();

				try {
					// The bitmap is scaled using processor.d; any exception keeps the unscaled
					// bitmap, so display still goes ahead.
					bitmap = BitmapScaler.toBitmap(BitmapScaler.scale(bitmap, processor.d));
				} catch (Exception scaleError) {
				}

				LoaderEngine engine = (LoaderEngine)first;
				// The bitmap is passed on as a memory-cache load, using the options' synchronous
				// flag and the Handler held in owner.
				LoadTask.runTask(new d1_2(bitmap, info, engine, LoadSource.MEMORY_CACHE), ((DisplayOptions)info.e).synchronous, (Handler)owner, engine);
					return;
				case 9:
					((com.vungle.warren.i_2)(com.vungle.warren.downloader.c_2)first).a((com.vungle.warren.downloader.a_2)second, (com.vungle.warren.downloader.m_2)third);
				return;
				case 10:
					String downloaderTag = com.vungle.warren.downloader.j_2.n;
					Objects.toString((com.vungle.warren.downloader.m_2)first);
					((com.vungle.warren.downloader.c_2)second).getClass();
				return;
			default: {
				ServiceRegistry services = (ServiceRegistry)owner;
				String serviceName = (String)first;
				// The service is resolved on the current thread by class and name. The follow-up
				// runnable, built from this object and the resolved value, then goes to the
				// registry's executor.
				Object resolved = ServiceRegistry.lookup(services, (Class)second, serviceName);
				services.executor.execute(new androidx.appcompat.widget.j_2(this, resolved, 23));
			}

		}
	}

	// the trailing int only selects this argument order
	public DispatchRunnable(Object p_first, Object p_second, Object p_third, Object p_owner, int p_kind, int p_variant) {
		this.kind = p_kind;
		this.first = p_first;
		this.second = p_second;
		this.third = p_third;
		this.owner = p_owner;
	}
}
