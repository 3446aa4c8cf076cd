/*
 * A bare activity that gives a splash ad a full-window container to draw into.
 */
package com.alrebex.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.alrebex.out.splash.RXSplashAd;

/**
 * Started by RXSDKBridge.showSplash with the unit id in the "unit_id" extra: shows the splash ad
 * cached for that unit in a full-screen container, or closes at once when none is ready.
 */
public class RXSplashBridgeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String unitId = getIntent().getStringExtra("unit_id");
        RXSplashAd splashAd = unitId == null ? null : RXSDKBridge.getSplashAd(unitId);
        // A missing extra, no ad, or an ad that is not ready all finish before any content is set,
        // so the activity closes without drawing anything.
        if (splashAd == null || !splashAd.isReady()) {
            finish();
            return;
        }
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        splashAd.show(container);
    }
}
