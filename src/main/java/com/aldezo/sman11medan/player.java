/*
 * Shows a banner ad and plays one YouTube video whose id comes from the launching intent's
 * id_video extra. The player view observes the activity's lifecycle, so the library can follow it.
 * Once the player reports ready, the video is loaded from the start.
 */
package com.aldezo.sman11medan;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.aldezo.sman11medan.utility.DataManager;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class player extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        LinearLayout layout = findViewById(R.id.ads);
        layout.addView(adView);

        Intent i = getIntent();
        videoId = i.getStringExtra("id_video");
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);

        // Registering the view as an observer lets the player library react to the activity's
        // lifecycle events.
        getLifecycle().addObserver(youTubePlayerView);

        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // videoId is set before the listener is added, so it is already available when
                // onReady runs; 0.0F starts playback at the beginning.
                youTubePlayer.loadVideo(player.this.videoId, 0.0F);
            }
        });
    }

    /**
     * The ad unit id is taken from DataManager.admobid, the same source Tugas uses.
     */
    private static final String adUnitId = DataManager.admobid;
    private AdView adView;
    String videoId;
}
