/*
 * Browser activity for a pushed page. onCreate binds the views and wires close, link and prompt to
 * PushSurfClickListener 0, 1 and 4. It sets up the WebView with JavaScript, DOM storage,
 * MultiWebChromeClient 3 and DownloadStartListener 1, then loads the url extra if one was sent.
 * Downloads go through DownloadStartListener, then the permission result, then startDownload,
 * whose cancel and ok buttons are PushSurfClickListener 2 and 3.
 */
package games.puzzlepanda.play.helper;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.PushSurfClickListener;
import app.webbridge.DownloadStartListener;
import app.webview.MultiWebChromeClient;

import games.puzzlepanda.play.R;

/**
 * Browser for a page sent by push message (extra url): a prompt offers to open the page in the
 * device's browser (linkButton); dismissing the prompt brings the link button back after 2 s.
 */
public class PushSurf extends AppCompatActivity {
    public WebView webView;
    public TextView titleView;
    public ProgressBar progressBar;
    public View linkButton;
    public View promptView;
    public Dialog downloadDialog;
    /**
     * The url extra; it is null when none was sent, and then nothing loads.
     */
    public String externalUrl;
    /**
     * This and the next three fields describe the pending download; startDownload itself reads
     * only fileName.
     */
    public String downloadUrl;
    public String mimeType;
    public String userAgent;
    public String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_surf);
        titleView = findViewById(R.id.push_surf_title);
        progressBar = findViewById(R.id.push_surf_progress);
        webView = findViewById(R.id.push_surf_webView);
        linkButton = findViewById(R.id.push_surf_link);
        promptView = findViewById(R.id.push_surf_prompt);
        findViewById(R.id.push_surf_close).setOnClickListener(new PushSurfClickListener(this, 0));
        linkButton.setOnClickListener(new PushSurfClickListener(this, 1));
        promptView.setOnClickListener(new PushSurfClickListener(this, 4));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new MultiWebChromeClient(this, 3));
        webView.setDownloadListener(new DownloadStartListener(this, 1));
        externalUrl = getIntent().getStringExtra("url");
        if (externalUrl != null) {
            webView.loadUrl(externalUrl);
        }
    }

    /** Asks whether to download fileName; DownloadStartListener calls it once storage is allowed. */
    public void startDownload() {
        // A new dialog on every call; downloadDialog always holds the latest one, which is the one
        // the buttons act on.
        downloadDialog = new Dialog(this);
        downloadDialog.setContentView(R.layout.dialog_surf_download);
        ((TextView) downloadDialog.findViewById(R.id.dialog_surf_download_name)).setText(fileName);
        downloadDialog.findViewById(R.id.dialog_surf_download_cancel).setOnClickListener(new PushSurfClickListener(this, 2));
        downloadDialog.findViewById(R.id.dialog_surf_download_ok).setOnClickListener(new PushSurfClickListener(this, 3));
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
    protected void onDestroy() {
        // Releases the WebView; it must not be used after this.
        webView.destroy();
        super.onDestroy();
    }
}
