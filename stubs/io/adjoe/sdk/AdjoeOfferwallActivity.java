// Stand-in for the adjoe SDK (see Adjoe): the offerwall screen, a plain text view that tells the
// offerwall listener when it opens and when it closes.
package io.adjoe.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public final class AdjoeOfferwallActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("adjoe offerwall (stand-in): " + getIntent().getStringExtra("placement"));
        setContentView(text);
        if (Adjoe.offerwallListener != null) {
            Adjoe.offerwallListener.onOfferwallOpened("offerwall");
        }
    }

    @Override
    protected void onDestroy() {
        if (isFinishing() && Adjoe.offerwallListener != null) {
            Adjoe.offerwallListener.onOfferwallClosed("offerwall");
        }
        super.onDestroy();
    }
}
