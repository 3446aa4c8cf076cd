package games.puzzlepanda.play.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

import java.util.HashMap;

import app.ui.BaseActivity;
import app.dialogs.DialogUtils;

/**
 * Initialises AppLovin with "sdk_key" from the params and the "user" extra, then shows one
 * rewarded ad: MAX when "unit_id_r" is given, else the incentivized interstitial
 * (AppLovinInitListener).
 */
public class applovin extends BaseActivity {
    public static int initCount;
    public ProgressDialog progressDialog;
    public String adUnitId;
    public AppLovinSdk sdkKey;
    public AppLovinIncentivizedInterstitial incentivized;
    public applovin$1 incentivizedListener;
    public MaxRewardedAd rewardedAd;
    public boolean adLoaded;
    public Handler handler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent p = getIntent();
        HashMap<String, String> d = DialogUtils.getParams(p); String u = p.getStringExtra("user");
        if (d == null || u == null) {finish(); return;}

        progressDialog = DialogUtils.createProgressDialog(this);
        progressDialog.show();
        adUnitId = d.get("unit_id_r");
        sdkKey = AppLovinSdk.getInstance(d.get("sdk_key"), new AppLovinSdkSettings(this), this);
        sdkKey.setUserIdentifier(u);
        if (adUnitId != null && !adUnitId.isEmpty()) sdkKey.setMediationProvider("max");
        initCount++;
        sdkKey.initializeSdk(new AppLovinInitListener(this));
    }
}
