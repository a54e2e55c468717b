/*
 * Pager adapter backed by two public parallel lists, one of pages and one of their titles. Callers
 * add to both lists in the same order so that a title at index i belongs to the page at index i.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    public final List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Must hold at least as many entries as mFragmentList. The page count comes from the fragment
     * list, so a page without a matching title throws IndexOutOfBoundsException in getPageTitle.
     */
    public final List<String> mFragmentTitleList = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    // Number of pages
    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }
}
