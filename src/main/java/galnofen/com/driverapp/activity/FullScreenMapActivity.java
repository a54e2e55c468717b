package galnofen.com.driverapp.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import b.b.c.i;

import galnofen.com.driverapp.R;

/**
 * Only inflates the full-screen map layout. The frame reference is looked up but not used.
 */
public class FullScreenMapActivity extends i {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_map);

        FrameLayout fullScreenFrame = (FrameLayout) findViewById(R.id.frame_full);
    }

}
