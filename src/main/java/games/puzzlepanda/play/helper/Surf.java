/*
 * In-app browser activity. A true fullscreen extra sets FLAG_FULLSCREEN before the layout is
 * inflated. Close, back and forward go to SurfClickListener 2, 3 and 4. The WebView gets
 * JavaScript, DOM storage, a plain WebViewClient, MultiWebChromeClient 4 and DownloadStartListener
 * 2, and loads the url extra if present. Back walks the page history before leaving the activity,
 * and the download dialog's cancel and ok buttons are SurfClickListener 0 and 1.
 */
package games.puzzlepanda.play.helper;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.SurfClickListener;
import app.webbridge.DownloadStartListener;
import app.webview.MultiWebChromeClient;

import games.puzzlepanda.play.R;

/**
 * In-app browser for the privacy and terms pages and web offers. Extras: url, fullscreen.
 * Downloads ask first (startDownload) and go through DownloadManager (SurfClickListener 1).
 */
public class Surf extends AppCompatActivity {
    public WebView webView;
    public TextView titleView;
    public ProgressBar progressBar;
    public Dialog downloadDialog;
    public String downloadUrl;
    public String mimeType;
    public String userAgent;
    public String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, so the window is only made fullscreen when the extra asks for it.
        if (getIntent().getBooleanExtra("fullscreen", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.surf);
        titleView = findViewById(R.id.surf_title);
        progressBar = findViewById(R.id.surf_progress);
        webView = findViewById(R.id.surf_webView);
        findViewById(R.id.surf_close).setOnClickListener(new SurfClickListener(this, 2));
        findViewById(R.id.surf_back).setOnClickListener(new SurfClickListener(this, 3));
        findViewById(R.id.surf_forward).setOnClickListener(new SurfClickListener(this, 4));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new MultiWebChromeClient(this, 4));
        webView.setDownloadListener(new DownloadStartListener(this, 2));
        String url = getIntent().getStringExtra("url");
        // With no url extra, nothing loads and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** Asks whether to download fileName; DownloadStartListener calls it once storage is allowed. */
    public void startDownload() {
        // A new dialog on every call; downloadDialog always holds the latest one.
        downloadDialog = new Dialog(this);
        downloadDialog.setContentView(R.layout.dialog_surf_download);
        ((TextView) downloadDialog.findViewById(R.id.dialog_surf_download_name)).setText(fileName);
        downloadDialog.findViewById(R.id.dialog_surf_download_cancel).setOnClickListener(new SurfClickListener(this, 0));
        downloadDialog.findViewById(R.id.dialog_surf_download_ok).setOnClickListener(new SurfClickListener(this, 1));
        downloadDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 131: the storage request DownloadStartListener makes before a download.
        if (requestCode == 131 && grantResults.length > 0 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
            startDownload();
        }
    }

    @Override
    public void onBackPressed() {
        // For example, after visiting A, then B, then C, back goes to B, then to A, and only the
        // next back closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView; it must not be used after this.
        webView.destroy();
        super.onDestroy();
    }
}
