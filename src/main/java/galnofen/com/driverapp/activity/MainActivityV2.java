/*
 * Hosts a bottom-navigation screen where each tab swaps a newly created fragment into one
 * container. onCreate registers this activity as the selection listener and then selects the home
 * tab, which runs onNavigationItemSelected and shows the trip fragment. The passenger tab reads a
 * saved flag from AppPreferences to choose between two fragments. Back presses use a two-step
 * exit, guarded by a flag that a delayed task clears.
 */
package galnofen.com.driverapp.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;

import app.driver.core.prefs.AppPreferences;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.driver.core.ui.BusFragment;
import app.driver.ui.DocumentFragment;
import app.driver.ui.LuggageFragment;
import app.driver.ui.PassengerFragment;
import app.driver.ui.SettingsFragment;
import app.driver.ui.TripFragment;

import galnofen.com.driverapp.R;

public class MainActivityV2 extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    public BottomNavigationView bottomNavigationView;
    public AppPreferences sessionManager;

    /**
     * Replaces whatever fragment is in the container and adds no back-stack entry, so Back never
     * returns to an earlier tab and goes straight to onBackPressed. Each call gets a new instance,
     * so a tab does not keep its earlier state.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commit();
    }

    /**
     * Shows the fragment of the selected item; the passenger item shows the reservation chart when
     * the saved ResrvationChart flag is "1".
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.navigation_home) {
            showFragment(new TripFragment());
        } else if (id == R.id.navigation_passenger) {
            if (sessionManager.getReservationChart().equalsIgnoreCase("1")) {
                showFragment(new BusFragment());
            } else {
                showFragment(new PassengerFragment());
            }
        } else if (id == R.id.navigation_luggage) {
            showFragment(new LuggageFragment());
        } else if (id == R.id.navigation_document) {
            showFragment(new DocumentFragment());
        } else if (id == R.id.navigation_setting) {
            showFragment(new SettingsFragment());
        } else {
            // Returning false leaves the bar's selection unchanged; the true at the end marks the
            // tapped item as selected.
            return false;
        }
        return true;
    }

    /**
     * Set by the first Back press and cleared 2000 ms later; while it is true, a second Back press
     * exits.
     */
    public boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        if (!backPressedOnce) {
            this.backPressedOnce= true;
            Toast.makeText(this, "Please click BACK again to exit.", Toast.LENGTH_SHORT).show();

            // Example: Back at 0 ms shows the toast, and Back again at 1500 ms exits. Back at 2500
            // ms instead finds the flag cleared and only shows the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
        else {
            ExitUtils.exitApp(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v2);

        bottomNavigationView = findViewById(R.id.navigation);

        // A null tint list lets each icon keep its own drawable colors instead of the bar's tint.
        bottomNavigationView.setItemIconTintList(null);
        // Must be created before the listener can run, because the passenger tab reads it on
        // selection.
        sessionManager = new AppPreferences(this);

        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           getWindow().setStatusBarColor(Color.parseColor("#0c1225"));
           } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
           getWindow().setStatusBarColor(Color.parseColor("#0c1225"));
           }

        // remove the padding of the label of each navigation item
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        // The cast above assumes the bar's first child is its menu view. The loop visits each item
        // view, and the instanceof check skips items whose large label is missing or is not a
        // TextView.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View labelView = ((BottomNavigationItemView) menuView.getChildAt(i)).findViewById(R.id.largeLabel);
            if (labelView instanceof TextView) {
                ((TextView)labelView).setPadding(0,0,0,0);
            }
        }

        // Because this comes after the listener is set, the selection triggers
        // onNavigationItemSelected and shows the first fragment.
        bottomNavigationView.setSelectedItemId(R.id.navigation_home);

       }

}
