package com.aldezo.sman11medan;

import a.m.n;
import a.m.t.c_2;
import a.m.t.d_2;

import android.os.Bundle;

import androidx.appcompat.app.e;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends e {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        a(toolbar);

        // Passes an empty string to l().a, where EndGame and Materi pass their screen names.
        l().a("");

        // The completion listener is empty; nothing here waits for it before other screens request
        // ads.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // The same four ids given to c_2.b_2 are used with navController, which also drives
        // navView below.
        c_2 appBarConfiguration = new c_2.b_2(
                R.id.navigation_kelas, R.id.navigation_tugas, R.id.navigation_games, R.id.navigation_setting)
                .a();
        a.m.e navController = n.a(this, R.id.nav_host_fragment);
        d_2.a(this, navController, appBarConfiguration);
        d_2.a(navView, navController);

    }

}
