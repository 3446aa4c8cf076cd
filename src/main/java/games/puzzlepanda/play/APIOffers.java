/*
 * An activity that requests one offer from the server, given an offer id and an optional title in
 * its launch extras. It fills the static request fields of JsonPaths from ConfigStore lookups,
 * AppState and the default preferences. It then posts a JSON body built by AppState through the
 * shared Volley queue. One RequestCallback receives every outcome: the response, a network error,
 * or an immediate failure when no body could be built.
 */
package games.puzzlepanda.play;

import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import app.queue.RequestManager;

import app.remote.AppState;
import app.remote.ConfigStore;
import app.remote.JsonPaths;
import app.remote.RequestErrorListener;
import app.remote.ServerConfig;

import app.ui.FullscreenActivity;

import app.listeners.Reporter;
import app.listeners.RequestCallback;

public class APIOffers extends FullscreenActivity {
  public ProgressBar progressBar;
  public RecyclerView offersRecycler;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.offers_api);
    // The activity must be launched with extras; if there are none, getExtras() returns null and
    // the getString call throws.
    BaseBundle extras = getIntent().getExtras();
    String offerId = extras.getString("id");
    // Without an offer id there is nothing to request. The return after finish() matters because
    // finish() does not stop the rest of onCreate from running.
    if (offerId == null) {
      finish();
      return;
    }
    String title = extras.getString("title");
    if (title != null) {
      ((TextView) findViewById(R.id.offers_api_title)).setText(title);
    }
    RecyclerView recyclerView = findViewById(R.id.offers_api_recyclerView);
    offersRecycler = recyclerView;
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    progressBar = findViewById(R.id.offers_api_progressBar);
    Reporter reporter = new Reporter(this, 0);
    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    String[] keys = JsonPaths.pathSeparators;
    // These static fields must be set before the callback or request is built, since they are read
    // through JsonPaths rather than passed along; the keys are picked by index from the same
    // array.
    JsonPaths.token = ConfigStore.lookup(keys[2]);
    JsonPaths.baseUrl = AppState.getBaseUrl(this);
    JsonPaths.appId = ConfigStore.lookup(keys[6]);
    JsonPaths.apiKey = defaultSharedPreferences.getString(keys[7], "");
    String lookup = ConfigStore.lookup(keys[4]);
    // A missing version falls back to "0", so version becomes 0; a value that is not an integer
    // makes parseInt throw.
    if (lookup == null) {
      lookup = "0";
    }
    JsonPaths.version = Integer.parseInt(lookup);
    RequestCallback callback = new RequestCallback(this, offerId, reporter);
    String body = AppState.buildRequestBody(this);
    // A null body fails at once with code -1 and the message keys[3], and no request is queued.
    if (body == null) {
      callback.onFailure(-1, keys[3]);
    } else {
      // The final URL is the server base plus a path suffix taken from the same key array.
      String url = ServerConfig.serverUrl + keys[1];
      Response.Listener<String> listener = callback::onSuccess;
      // A failed request is passed to the callback: -9 for no connection or a timeout, else 0.
      RequestManager.getQueue(getApplicationContext()).add(new StringRequest(Request.Method.POST, url, listener,
          error -> callback.onFailure(RequestErrorListener.statusOf(error), error.getMessage() + "")) {
        @Override
        public byte[] getBody() {
          return body.getBytes();
        }

        @Override
        public String getBodyContentType() {
          // Tells the server to read the posted bytes as UTF-8 JSON.
          return "application/json; charset=utf-8";
        }
      });
    }
    // The close button works on every path that reaches this point, including the one that failed
    // at once.
    findViewById(R.id.offers_api_close).setOnClickListener(v -> finish());
  }
}
