/*
 * Shows a learning material page: the URL from the "file" extra is loaded into a WebView with
 * JavaScript enabled, and a banner ad sits in the ads container. A progress dialog opens before
 * loading. It closes when a page finishes, or at once with a toast when there is no connection.
 * Links opened from the page load in the same WebView, and the home button finishes the activity.
 */
package com.aldezo.sman11medan;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.aldezo.sman11medan.utility.DataManager;
import com.aldezo.sman11medan.utility.NetworkChecker;

public class Materi extends AppCompatActivity {

    ProgressDialog progressDialog;
    String fileUrl;
    NetworkChecker networkChecker;
    private AdView adView;
    private static final String adUnitId = DataManager.admobid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materi);

        fileUrl = getIntent().getStringExtra("file");

        getIntent().getStringExtra("id_materi");
        getIntent().getStringExtra("judul_materi");
        getIntent().getStringExtra("nama_guru");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Materi");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        networkChecker = new NetworkChecker(Materi.this);

        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        LinearLayout layout = findViewById(R.id.ads);
        layout.addView(adView);

        networkChecker = new NetworkChecker(this);
        WebView webView = findViewById(R.id.webviewKu);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setJavaScriptEnabled(true);

        progressDialog = ProgressDialog.show(Materi.this, "Loading",
                "Harap tunggu sebentar...");
        progressDialog.show();

        // The client is set before loadUrl, so onPageFinished for the first page reaches the
        // dismiss below.
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire for every page and redirect, so the isShowing guard
                // skips dismissing an already closed dialog.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            // Loading the URL here and returning true keeps links inside this WebView instead of
            // handing them to an external browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,String url){
                view.loadUrl(url);
                return true;
            }

        });

        // Offline, the page is never requested, so the dialog must be dismissed here or it would
        // stay open.
        if (networkChecker.isConnected()) {
            webView.loadUrl(fileUrl);
        } else {
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            Toast.makeText(getApplicationContext(),"Tidak Ada Koneksi Internet...",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every item returns true, but only Up finishes the screen.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return true;
    }
}
