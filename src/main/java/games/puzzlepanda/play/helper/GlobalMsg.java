/*
 * Shows the title and info extras in the global_msg layout and closes on its button. A missing
 * extra gives null, which the TextView shows as empty text; the id extra is not read here.
 */
package games.puzzlepanda.play.helper;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import games.puzzlepanda.play.R;

/**
 * The server's global message, which Home shows 2 s after it starts (HomeTask mode 3). Extras:
 * id, title, info.
 */
public class GlobalMsg extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_msg);
        ((TextView) findViewById(R.id.global_msg_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.global_msg_info)).setText(getIntent().getStringExtra("info"));
        findViewById(R.id.global_msg_close).setOnClickListener(v -> finish());
    }
}
