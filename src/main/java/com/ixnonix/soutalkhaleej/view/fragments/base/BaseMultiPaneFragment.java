/*
 * Adds an optional details pane to the paged list fragment. When the layout contains a multi-pane
 * view, clicking an item replaces the child fragment in R.id.vgMultiPaneContent; without one, the
 * click goes to onSinglePaneClicked. The clicked position is remembered in currentSelectedPos.
 * loadFirstDetails reopens that item, or item 0, after the view is created and after the first
 * page of data arrives. Activity results are passed on to the details fragment that is showing.
 */
package com.ixnonix.soutalkhaleej.view.fragments.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.helpers.utils.UIUtils;
import com.ixnonix.soutalkhaleej.view.adapters.base.BaseRvDynamicAdapter;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseFragment;

import java.util.List;

public abstract class BaseMultiPaneFragment<T> extends BaseRVPRFragment<T> implements UIUtils.IOnItemClicked<T>
{
	/**
	 * The adapter's data list, reread after every onNext; null until the first response arrives.
	 */
	private List<T> models;
	/**
	 * Index of the last clicked item, kept across reloads and reset to 0 in loadFirstDetails when
	 * it is out of range.
	 */
	private int currentSelectedPos;
	private boolean hasMultiPaneView;

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Decided on each view creation from the inflated layout; models may still be null here,
		// in which case loadFirstDetails hides the pane.
		hasMultiPaneView = UIUtils.hasMultiPaneView(getView());

		if(hasMultiPaneView())
			loadFirstDetails();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to the fragment currently in the details pane, if there is one.
		Fragment detailsFragment = getRetainedChildFragmentManager().findFragmentById(R.id.vgMultiPaneContent);
		if(detailsFragment != null)
			detailsFragment.onActivityResult(requestCode, resultCode, data);
	}

	public boolean hasMultiPaneView()
	{
		return hasMultiPaneView;
	}

	@Override
	public int getSpanCount()
	{
		// Tablets in landscape use 2 columns; other devices keep the parent's span count.
		if(MyApplication.isTabletAndLandscape())
			return 2;

		return super.getSpanCount();
	}

	@Override
	public void onNext(boolean isFirstFetch, List<T> items)
	{
		super.onNext(isFirstFetch, items);
		// Read after the parent has handled the page, so models reflects the adapter's full data
		// rather than only this page.
		models = ((BaseRvDynamicAdapter) recyclerViewAdapter).getData();

		// Only the first page selects details automatically; later pages keep the current
		// selection.
		if(isFirstFetch && hasMultiPaneView())
			loadFirstDetails();
	}

	//called on item click when there is no details pane
	protected abstract void onSinglePaneClicked(ImageView ivThumbnail, T object);

	/**
	 * The result must be a SuperBaseFragment, because onItemClicked casts it to one.
	 */
	@NonNull
	protected abstract Fragment getDetailsFragment(T object);

	protected void inflateDetailsFragment(SuperBaseFragment detailsFragment)
	{
		// Skips the transaction when there is no activity or no details fragment is given.
		if(getActivity() == null || detailsFragment == null)
			return;

		getRetainedChildFragmentManager().beginTransaction().replace(R.id.vgMultiPaneContent, detailsFragment).commit();
	}

	@Override
	public void onItemClicked(int position, T object, ImageView ivThumbnail)
	{
		currentSelectedPos = position;

		if(hasMultiPaneView())
		{
			SuperBaseFragment detailsFragment = (SuperBaseFragment) getDetailsFragment(object);
			// The details fragment is marked not to retain its instance before it is placed in the
			// pane.
			detailsFragment.setCanRetainInstance(false);
			inflateDetailsFragment(detailsFragment);
		}
		else
			onSinglePaneClicked(ivThumbnail, object);
	}

	public void loadFirstDetails()
	{
		if(!hasMultiPaneView())
			return;

		View rootView = getView();
		if(models != null && !models.isEmpty())
		{
			// currentSelectedPos falls back to 0 when it is not below models.size(). A null thumbnail is
			// fine because the multi-pane path ignores it.
			if(currentSelectedPos >= models.size())
				currentSelectedPos = 0;
			// Replays a click on the remembered item so the pane shows it; for example, when a
			// refresh returns 3 items while item 4 was selected, item 0 is loaded.
			onItemClicked(currentSelectedPos, models.get(currentSelectedPos), null);

			// The pane becomes visible only when there is an item to show, and it is hidden when
			// no items are loaded.
			if(rootView != null)
				rootView.findViewById(R.id.vgMultiPaneContent).setVisibility(View.VISIBLE);
		}
		else if(rootView != null)
			rootView.findViewById(R.id.vgMultiPaneContent).setVisibility(View.GONE);


	}
}
