/*
 * Pager adapter that serves a caller-supplied list of fragments and gives the first three pages
 * fixed titles from string resources. getCount and getItem both read the same list, so pages
 * follow its order and its length.
 */
package com.mivatia.bts.shimeji.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mivatia.bts.shimeji.R;

import java.util.ArrayList;

public class EarnPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;

    public EarnPagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);

        this.context = context;
        this.fragments = fragments;
    }

    private ArrayList<Fragment> fragments;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 to 2 have titles. Any further page, for example position 3 in a
        // four-fragment list, gets an empty string.
        switch (position) {
            case 0:
                return context.getString(R.string.q);
            case 1:
                return context.getString(R.string.G);
            case 2:
                return context.getString(R.string.f);
        }
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
