package app.adapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds tab pages and their titles in two parallel lists, kept at the same index.
 */
public class FragmentTabAdapter extends b.l.b.w {
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public FragmentTabAdapter(b.l.b.r fm) {
        super(fm);
    }

    // Number of pages
    @Override
    public int c() {
        // Page count comes from fragments alone; titles is expected to be as long.
        return fragments.size();
    }
}
