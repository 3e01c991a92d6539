/*
 * Feeds a ViewPager from a list of template fragments and a matching list of titles, paired by
 * index. getItem never hands out a stored fragment. It builds a fresh instance of the same class
 * with the same arguments through Fragment.instantiate. instantiateItem and destroyItem keep a
 * position-keyed SparseArray of the fragments the pager actually holds, so callers reach the live
 * page through getCurrentFragment rather than the template.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AdapterViewPagerFragmentsWithTitles extends FragmentPagerAdapter {

    private final Context mContext;

    /**
     * Filled in instantiateItem and cleared per position in destroyItem, so it holds only pages
     * the pager currently has alive.
     */
    private SparseArray<SuperBaseFragment> currentFragments = new SparseArray<>();

    private List<SuperBaseFragment> mFragmentList;
    private List<String> mFragmentTitleList;

    public AdapterViewPagerFragmentsWithTitles(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;

        mFragmentList = new ArrayList<>();
        mFragmentTitleList = new ArrayList<>();
    }

    /**
     * Appends to both lists together, keeping fragment i paired with title i.
     */
    public void addFragment(SuperBaseFragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    /**
     * Takes the caller's lists by reference instead of copying them. They need equal length, since
     * getPageTitle indexes titles by fragment position.
     */
    public void addFragments(List<SuperBaseFragment> fragments, List<String> titles) {
        mFragmentList = fragments;
        mFragmentTitleList = titles;
    }

    public SparseArray<SuperBaseFragment> getCurrentFragments() {
        return currentFragments;
    }

    /**
     * Returns null when the pager has no live page at that position.
     */
    public SuperBaseFragment getCurrentFragment(int position) {
        return currentFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment the FragmentManager already has instead of calling getItem,
        // so recording here covers both cases. The cast needs every page to be a
        // SuperBaseFragment.
        SuperBaseFragment fragment = (SuperBaseFragment) super.instantiateItem(container, position);
        currentFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before super detaches the fragment, so the map never points at a page being torn
        // down.
        currentFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // The stored fragment serves only as a template: just its class name and arguments bundle
        // are used.
        SuperBaseFragment fragment = mFragmentList.get(position);

        // create a new fragment instance so the original fragment here is safe
        return Fragment.instantiate(mContext, fragment.getClass().getName(), fragment.getArguments());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    @Override
    public int getCount() {
        // The null guard covers addFragments being handed a null list.
        return mFragmentList != null ? mFragmentList.size() : 0;
    }

}
