/*
 * Hosts the main screen. It installs the toolbar as the action bar with an empty title, starts
 * Mobile Ads SDK initialization and links the bottom navigation view to the NavController of
 * nav_host_fragment. The four destinations passed to AppBarConfiguration are treated as top-level,
 * so the action bar shows no Up arrow on them. The options menu comes from main_menu, and its
 * logout item ends the session through SessionManager and closes this activity.
 */
package com.aldezo.sman11medan;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.aldezo.sman11medan.utility.SessionManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Passes an empty string to setTitle, where EndGame and Materi pass their screen names.
        getSupportActionBar().setTitle("");

        // The completion listener is empty, so nothing waits for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // The same four ids given to AppBarConfiguration.Builder are used with navController, which also drives
        // navView below.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_kelas, R.id.navigation_tugas, R.id.navigation_games, R.id.navigation_setting)
                .build();
        // Needs the layout set above, since nav_host_fragment must already exist in the view tree.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only logout has an action; every item still returns true, so none is passed on.
        if (item.getItemId() == R.id.action_logout){
            new SessionManager(this).logoutUser();
            finish();
        }
        return true;
    }

}
