package galnofen.com.driverapp.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.driver.ui.LocationFragment;

import galnofen.com.driverapp.R;

/**
 * Inflates the full-screen map layout and hosts a LocationFragment in its frame, with the
 * intent's extras (Full_screen = 1) as the fragment's arguments.
 */
public class FullScreenMapActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_map);

        FrameLayout fullScreenFrame = (FrameLayout) findViewById(R.id.frame_full);
        if (savedInstanceState == null) {
            LocationFragment fragment = new LocationFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(fullScreenFrame.getId(), fragment).commit();
        }
    }

}
