/*
 * Supplies a two-page tab pager whose position 0 builds a fresh ListEquipamentos fragment and
 * position 1 a fresh ListMateriais fragment, with titles to match.
 */
package br.net.rallazo.Activity.TabPager.Estoque;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ListEqMatPagerAdapter extends FragmentPagerAdapter {

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible page to the resumed state,
     * while the other page stays started.
     */
    public ListEqMatPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Each createInstance call also overwrites that class's static instance field, so
        // getInstance afterward returns the page the pager created.
        switch (position) {
            case 0:
                return ListEquipamentos.createInstance();
            case 1:
                return ListMateriais.createInstance();
            default:
                return ListEquipamentos.createInstance();
        }
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of cases handled in getItem and getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Equipamentos";
            case 1:
                return "Materiais";
        }
        // Positions outside 0 and 1 fall back to the PagerAdapter default, which returns null.
        return super.getPageTitle(position);
    }
}
