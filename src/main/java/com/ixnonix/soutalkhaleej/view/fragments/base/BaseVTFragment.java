/*
 * Shows child fragments as tabs. Subclasses supply a list of fragments and a list of titles, and
 * populateUI puts both into a pager adapter that uses the retained child fragment manager and
 * links the pager to the tab strip. The view is bound in onCreateView and filled in onViewCreated.
 * Activity results are passed on to the fragment on the current page.
 */
package com.ixnonix.soutalkhaleej.view.fragments.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.view.adapters.AdapterViewPagerFragmentsWithTitles;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseFragment;

import java.util.List;

public abstract class BaseVTFragment extends BaseLandingFragment implements ViewPager.OnPageChangeListener
{
	@Bind(R.id.viewPager)
	protected ViewPager viewPager;
	@Bind(R.id.vgTabs)
	protected TabLayout vgTabs;

	protected AdapterViewPagerFragmentsWithTitles adapter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		// Set before super.onCreate: phones retain the instance, tablets do not.
		setCanRetainInstance(!MyApplication.isTablet());
		super.onCreate(savedInstanceState);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(getLayoutResId(), container, false);
		ButterKnife.bind(this,view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		populateUI();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
			if(viewPager != null && adapter != null)
			{
				// Only the fragment on the current page receives the result; any exception while
				// finding or calling it is logged rather than thrown.
				Fragment visibleFragment = adapter.getCurrentFragment(viewPager.getCurrentItem());
				if(visibleFragment != null)
					visibleFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
		catch (Throwable e)
		{
			GeneralUtils.logError(e);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	protected String getTitle() {
		// Returning null gives the host no title of its own for tab containers.
		return null;
	}

	public void populateUI()
	{
		// A new adapter is built every time populateUI runs, which happens on each view creation.
		adapter=new AdapterViewPagerFragmentsWithTitles(getActivity(), getRetainedChildFragmentManager());
		// Fragments and titles are paired by index, so the two lists are expected to have the same
		// length.
		adapter.addFragments(getFragments(),getFragmentsTitles());
		viewPager.setAdapter(adapter);
		vgTabs.setupWithViewPager(viewPager);
		viewPager.addOnPageChangeListener(this);

		// On tablets in landscape the tabs are centred and made scrollable.
		if(MyApplication.isTabletAndLandscape())
		{
			vgTabs.setTabGravity(TabLayout.GRAVITY_CENTER);
			vgTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
		}
	}


	//region ----------------- Abstract Methods For Sub Classes----------------------------------------
	public abstract List<SuperBaseFragment> getFragments();
	/**
	 * Titles in the same order as getFragments.
	 */
	public abstract List<String> getFragmentsTitles();
	//endregion ********* Abstract Methods For Sub Classes***************************


	//region ----------------- OnPageChangeListener ----------------------------------------

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}

	/**
	 * All three page-change callbacks do nothing here; subclasses override the ones they need.
	 */
	@Override
	public void onPageSelected(int position)
	{

	}

	@Override
	public void onPageScrollStateChanged(int state)
	{

	}

	//endregion ********* OnPageChangeListener***************************
	public int getLayoutResId()
	{
		// A subclass layout must contain viewPager and vgTabs for binding to succeed.
		return R.layout.fragment_vt;
	}
}
