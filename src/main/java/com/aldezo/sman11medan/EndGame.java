/*
 * Shows a quiz result screen. It reads the "benar", "menang" and "kalah" string extras from the
 * launching intent and shows a success or failure message. It then loads a result image from a URL
 * made by appending the win or lose value to a DataManager prefix. A banner ad is built in code
 * and placed in the ads container. Back and the toolbar home button both close this screen and
 * start MainActivity, but only Back sets the "splash" action and turns off the transition
 * animation.
 */
package com.aldezo.sman11medan;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Priority;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.aldezo.sman11medan.utility.DataManager;

public class EndGame extends AppCompatActivity {
    TextView resultText;

    ImageView resultImage;

    private AdView adView;
    private static final String adUnitId = DataManager.admobid;
    String winCount, loseCount, correctCount;
    String winImageUrl, loseImageUrl;

    /**
     * Back does not return to the previous screen: it opens a new MainActivity with action
     * "splash", and overridePendingTransition(0,0) removes the switch animation.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(EndGame.this,MainActivity.class);
        i.setAction("splash");
        finish();
        startActivity(i);
        overridePendingTransition(0,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_game);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        resultText = findViewById(R.id.txtresult);
        resultImage = findViewById(R.id.imgreslt);

        // The banner is built in code and attached to the R.id.ads LinearLayout; its size and unit
        // id are set before loadAd, which the ads library requires.
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        LinearLayout layout = findViewById(R.id.ads);
        layout.addView(adView);

        // "benar" must be supplied, because it is dereferenced without a null check in the branch
        // below.
        correctCount = getIntent().getStringExtra("benar");
        winCount = getIntent().getStringExtra("menang");
        loseCount = getIntent().getStringExtra("kalah");

        // Both URLs are built although only one is loaded; a missing extra is concatenated as the
        // text "null".
        winImageUrl = DataManager.menang_game + winCount;
        loseImageUrl = DataManager.kalah_game + loseCount;

        // Only the exact value "5" counts as success; for example "4", "05" or " 5" all take the
        // failure branch.
        if (correctCount.equalsIgnoreCase("5")){
            resultText.setText("Selamat, Anda berhasil");
            ImageLoader.with(EndGame.this)
                    .loadUrl(winImageUrl)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.mediz3)
                    .fitCenter()
                    .priority(Priority.HIGH)
                    .into(resultImage);
            resultImage.setVisibility(View.VISIBLE);
        }else{
            resultText.setText("Maaf, Anda gagal");
            ImageLoader.with(EndGame.this)
                    .loadUrl(loseImageUrl)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.sad11)
                    .fitCenter()
                    .priority(Priority.HIGH)
                    .into(resultImage);
            resultImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Every menu item is consumed with true, but only the home (Up) item acts: it finishes and
     * starts MainActivity without the "splash" action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            Intent i = new Intent(EndGame.this,MainActivity.class);
            finish();
            startActivity(i);
        }
        return true;
    }
}
