/*
 * Shows the right and wrong answer counts passed in the extras "benar" and "salah", with a banner
 * ad and a slide-in animation of the result panel. Its button returns to MainActivity and closes
 * this screen.
 */
package com.aldezo.sman11medan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.aldezo.sman11medan.utility.DataManager;

public class selesai extends Activity implements View.OnClickListener{
    Button doneButton;

    TextView rightCountView, wrongCountView;
    String rightCount, wrongCount;

    /* BANNER ADS */
    private AdView adView;
    private static final String AD_UNIT_ID = DataManager.admobid;

    @Override
    public void onClick(View v){
        // finish() only marks this screen to close, so the following startActivity still opens
        // MainActivity.
        if(v == doneButton){
            //Return ke utama
            Intent i = new Intent(selesai.this, MainActivity.class);
            finish();
            startActivity(i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selesai);

        /*Insialisasi komponen*/
        doneButton = findViewById(R.id.btnSelesai);
        doneButton.setOnClickListener(this);

        rightCountView = findViewById(R.id.txtright);
        wrongCountView = findViewById(R.id.txtwrong);

        // The counts arrive as strings and are shown as they are, without parsing.
        rightCount = getIntent().getStringExtra("benar");
        wrongCount = getIntent().getStringExtra("salah");

        rightCountView.setText(rightCount);
        wrongCountView.setText(wrongCount);


        /*Banner Ads*/
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AD_UNIT_ID);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        LinearLayout adsLayout = findViewById(R.id.ads);
        adsLayout.addView(adView);


        // The result panel slides up over 1900 milliseconds when the screen opens.
        YoYo.with(Techniques.SlideInUp)
                .duration(1900)
                .playOn(findViewById(R.id.hasil));

    }

}
