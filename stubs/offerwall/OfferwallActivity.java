// Stand-in for the Fyber Offer Wall SDK (see OfferwallInitializer): the wall screen, a plain text
// view naming the app and user it was opened for.
package offerwall;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public final class OfferwallActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Fyber offer wall (stand-in): " + getIntent().getStringExtra("app_id")
                + " / " + getIntent().getStringExtra("user_id"));
        setContentView(text);
    }
}
