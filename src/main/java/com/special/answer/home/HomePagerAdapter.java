/*
 * Supplies the home screen's pages to a ViewPager: one page, or three when the full feature set is
 * enabled, created by position as home, task and me fragments.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the shown page reach the resumed state. The
 * adapter also remembers the primary page through a weak reference, so callers can get the shown
 * fragment without keeping it alive.
 */
package com.special.answer.home;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.special.common.CommonCondition;

import java.lang.ref.WeakReference;

public class HomePagerAdapter extends FragmentPagerAdapter {
    private WeakReference<Fragment> currentFragment;
    private int pageCount;
    public HomePagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Only the home page is shown unless the full feature set is enabled
        if(CommonCondition.isFullFeatureEnabled()){
            pageCount = 3;
        } else {
            pageCount = 1;
        }
    }

    /**
     * Returns null before any primary item has been set, or once the fragment has been collected.
     */
    public Fragment getCurrentFragment() {
        return currentFragment != null ? currentFragment.get() : null;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof Fragment) {
            // A weak reference lets the fragment be collected once the fragment manager releases
            // it.
            currentFragment = new WeakReference<>((Fragment) object);
        } else {
            currentFragment = null;
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position){
            case 0:
                fragment =  HomeFragment.newInstance();
                break;
            case 1:
                fragment =  TaskFragment.newInstance();
                break;
            case 2:
                fragment =  MeFragment.newInstance();
                break;
            // Positions past 2 get a plain empty fragment; the null check below covers a factory
            // that returns null.
            default:
                fragment = new Fragment();
        }
        if(fragment == null){
            fragment = new Fragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so each stored fragment is tied to its page position.
        return position;
    }
}
