package galnofen.com.driverapp.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import b.b.c.i;
import b.l.b.r;

import c.c.a.b.h.b_2;
import c.c.a.b.h.e_2;

import app.prefs.AppPreferences;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import galnofen.com.driverapp.R;

/**
 * Screen with a bottom navigation bar; this activity listens for item selection and swaps
 * fragments into the container.
 */
public class MainActivityV2 extends i implements BottomNavigationView.OnNavigationItemSelectedListener {

    public BottomNavigationView bottomNavigationView;
    public AppPreferences sessionManager;

    /**
     * Replaces whatever fragment occupies the container, so only one tab's fragment is shown at a
     * time.
     */
    public void showFragment(Fragment fragment) {
        r manager = t();
        b.l.b.a_2 transaction = new b.l.b.a_2(manager);
        transaction.c(R.id.fragment_container, fragment, null, 2);
        transaction.f = 0;
        transaction.f();
    }

    public boolean backPressedOnce = false;

    /**
     * Exit needs two presses within two seconds; the first press only arms the flag and shows a
     * hint.
     */
    @Override
    public void onBackPressed() {
        if (!backPressedOnce) {
            this.backPressedOnce= true;
            Toast.makeText(this, "Please click BACK again to exit.", Toast.LENGTH_SHORT).show();

            // Clears the flag after 2000 ms, so a second press later than that starts over instead
            // of exiting.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
        else {
            ExitUtils.exitApp();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v2);

        bottomNavigationView = findViewById(R.id.navigation);

        bottomNavigationView.setItemIconTintList(null);
        sessionManager = new AppPreferences(this);

        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           getWindow().setStatusBarColor(Color.parseColor("#0c1225"));
           } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
           getWindow().setStatusBarColor(Color.parseColor("#0c1225"));
           }

        // remove the padding of the label of each navigation item
        e_2 menuView = (e_2) bottomNavigationView.getChildAt(0);
        // Runs once per navigation item; a child without a large label TextView is left unchanged.
        for (int i = 0; i < menuView.getChildCount(); i++) {
            final View iconView = ((b_2) menuView.getChildAt(i)).findViewById(R.id.largeLabel);
            if (iconView instanceof TextView) {
                ((TextView)iconView).setPadding(0,0,0,0);
            }
        }

        // Selecting the home item after the listener is set makes the first fragment load through
        // the normal selection path.
        bottomNavigationView.setSelectedItemId(R.id.navigation_home);

       }

}
