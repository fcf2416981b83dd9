/*
 * Supplies two tabs to a ViewPager, today's and tomorrow's order lists, and lets only the visible
 * tab reach the resumed state.
 */
package br.net.rallazo.Activity.TabPager.Atendimento;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ListOSPagerAdapter extends FragmentPagerAdapter {
    public ListOSPagerAdapter(FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull @Override public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Each call makes a new fragment through newInstance, which getInstance then
                // returns. Any position other than 1 gets the today list.
                return ListOSNow.newInstance();
            case 1:
                return ListOSTomorrow.newInstance();
            default: return ListOSNow.newInstance();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "OS's de Hoje";
            case 1:
                return "OS's de amanha";
            // Other positions get the base title, which is null.
            default: return super.getPageTitle(position);
        }

    }
}
