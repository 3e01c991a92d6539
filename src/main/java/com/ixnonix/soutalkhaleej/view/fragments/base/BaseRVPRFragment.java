/*
 * Shows a paged list in a RecyclerView with pull-to-refresh and a placeholder for progress, empty
 * and error states. EndlessRecyclerOnScrollListener calls onLoadMore with a page number, and
 * doMakeRequest then subscribes to the subclass's observable for that page. Results go to onNext,
 * which adds them to the adapter, or to onError, which offers a retry for the first page. A new
 * request cancels the previous subscription, and destroying the view cancels the current one.
 */
package com.ixnonix.soutalkhaleej.view.fragments.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.UIUtils;
import com.ixnonix.soutalkhaleej.helpers.volley.MessageError;
import com.ixnonix.soutalkhaleej.helpers.volley.RequestErrorHandler;
import com.ixnonix.soutalkhaleej.view.adapters.base.BaseRvDynamicAdapter;
import com.ixnonix.soutalkhaleej.view.adapters.base.IAdapterManipulator;
import com.ixnonix.soutalkhaleej.view.customWidgets.EndlessRecyclerOnScrollListener;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.customWidgets.RtlGridLayoutManager;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseRVPRFragment<T> extends BaseLandingFragment implements SwipeRefreshLayout.OnRefreshListener, EndlessRecyclerOnScrollListener.IEndlessRecyclerOnScrollListener
{
	/**
	 * The three bound views are set by the view binder in onCreateView and nulled in
	 * onDestroyView, so they are valid only while the view exists.
	 */
	@Bind(R.id.vgRefreshLayout)
	SwipeRefreshLayout vgRefreshLayout;
	@Bind(R.id.listPlaceHolder)
	protected ListPlaceHolder listPlaceHolder;
	@Bind(R.id.rvList)
	protected RecyclerView rvList;


	/**
	 * Kept across view recreation: initUI asks the subclass for an adapter only while this is
	 * null, so a recreated view reuses the same adapter and its items.
	 */
	protected RecyclerView.Adapter recyclerViewAdapter;
	/**
	 * The current request, cancelled before a new one starts and in onDestroyView.
	 */
	private Subscription requestSubscription;
	/**
	 * Created once, then rebound to each new layout manager in initUI.
	 */
	private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;


	public abstract RecyclerView.Adapter getRecyclerViewAdapter();
	/**
	 * Returns the request for a page; returning null is reported to onError as a Not Implemented
	 * error.
	 */
	public abstract Observable<List<T>> getRequestObservable(int requestPageNumber);

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View rootView = inflater.inflate(getLayoutResId(), container, false);
		// Binding must come before initUI, which uses the bound views.
		ButterKnife.bind(this,rootView);
		initUI();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The running request is cancelled and the adapter detached before unbind nulls the views
		// that the request callbacks use.
		unSubscribe();
		rvList.setAdapter(null);
		ButterKnife.unbind(this);
	}

	@Override
	public void onRefresh()
	{
		// Only a BaseRvDynamicAdapter can be reset, which clears its data and resets the scroll
		// listener; any other adapter just stops the spinner and logs an error.
		if(recyclerViewAdapter != null && recyclerViewAdapter instanceof BaseRvDynamicAdapter)
		{
			BaseRvDynamicAdapter baseRvDynamicAdapter= (BaseRvDynamicAdapter) recyclerViewAdapter;
			baseRvDynamicAdapter.resetWithNotify();
			endlessRecyclerOnScrollListener.reset();
		}
		else
		{
			vgRefreshLayout.setRefreshing(false);
			GeneralUtils.logError(new MessageError("onRefresh adapter Not BaseRvDynamicAdapter"), true);
		}
	}

	@Override
	protected String getTitle() {
		// Drawer list fragments must override this, because onActivityCreated calls getTitle
		// whenever a position argument and a host callback are both present.
		throw new RuntimeException("title not implemented");
	}

	public int getSpanCount()
	{
		return UIUtils.getGridSpanCount();
	}

	public LinearLayoutManager getLinearLayoutManager()
	{
		// Returns the grid manager typed as a LinearLayoutManager, which the endless scroll
		// listener takes; subclasses change columns through getSpanCount.
		return new RtlGridLayoutManager(getActivity(), getSpanCount());
	}

	public boolean hasPagination()
	{
		// When false, the endless scroll listener is not attached to the list.
		return true;
	}

	public void onNext(boolean isFirstFetch, List<T> items)
	{
		// A null or empty first page shows the no-content message and adds nothing, but empty
		// later pages still reach the adapter; for example, page 1 with 0 items shows the message,
		// while page 2 with 0 items calls addAll(false, items).
		if(isFirstFetch && (items == null || items.isEmpty()))
			listPlaceHolder.showMessage(getString(R.string.txt_no_content));
		else if(recyclerViewAdapter != null && recyclerViewAdapter instanceof IAdapterManipulator)
			((IAdapterManipulator)recyclerViewAdapter).addAll(isFirstFetch, items);
	}

	public void onError(final boolean isFirstFetch, Throwable e, final int pageNumber)
	{
		// Only first-page failures are shown, with a retry that repeats the same page request;
		// failures on later pages cause no visible change here.
		if(isFirstFetch)
		{
			RequestErrorHandler.handleError(listPlaceHolder, e, new Runnable()
			{
				@Override
				public void run()
				{
					doMakeRequest(isFirstFetch, pageNumber);
				}
			});
		}
	}

	private void initUI()
	{
		vgRefreshLayout.setOnRefreshListener(this);

		LinearLayoutManager layoutManager = getLinearLayoutManager();
		rvList.setLayoutManager(layoutManager);
		rvList.setHasFixedSize(true);

		// The listener outlives the view, so a recreated view rebinds the existing one instead of
		// creating a new one.
		if(endlessRecyclerOnScrollListener == null)
			endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager, this);
		else
			endlessRecyclerOnScrollListener.initComponent(layoutManager, this);

		if(recyclerViewAdapter == null)
			recyclerViewAdapter = getRecyclerViewAdapter();

		if(hasPagination())
			rvList.addOnScrollListener(endlessRecyclerOnScrollListener);

		if(recyclerViewAdapter != null)
		{
			rvList.setAdapter(recyclerViewAdapter);
			//an empty adapter starts loading from the first page again
			if(recyclerViewAdapter.getItemCount() == 0)
				endlessRecyclerOnScrollListener.reset();
		}
	}

	private void doMakeRequest(final boolean isFirstFetch, final int requestPageNumber)
	{
		try
		{
			if(isFirstFetch)
			{
				// A first fetch shows the progress placeholder unless the swipe spinner is already
				// running, in which case the placeholder is hidden so only one loading indicator
				// appears.
				if(!vgRefreshLayout.isRefreshing())
					listPlaceHolder.showProgress();
				else
					listPlaceHolder.hideAll();
			}

			Observable<List<T>> requestObservable = getRequestObservable(requestPageNumber);

			if(requestObservable != null)
			{
				// Cancels any earlier request so its response cannot arrive after this one's.
				unSubscribe();

				requestSubscription = requestObservable.subscribe(new Action1<List<T>>()
				{
					@Override
					public void call(List<T> items)
					{
						// Exceptions thrown while handling results are logged here and do not
						// reach the error callback.
						try
						{
							// Clears the loading state before onNext, which may show the
							// no-content message again.
							listPlaceHolder.hideAll();
							vgRefreshLayout.setRefreshing(false);
							onNext(isFirstFetch, items);
						}
						catch (Throwable e)
						{
							GeneralUtils.logError(e);
						}
					}
				}, new Action1<Throwable>()
				{
					@Override
					public void call(Throwable throwable)
					{
						try
						{
							vgRefreshLayout.setRefreshing(false);
							onError(isFirstFetch, throwable, requestPageNumber);
						}
						catch (Throwable e)
						{
							GeneralUtils.logError(e);
						}
					}
				});
			}
			else
			{
				// A null observable is treated as a failure, so a first page shows the error
				// placeholder with a retry.
				vgRefreshLayout.setRefreshing(false);
				onError(isFirstFetch, new MessageError("Not Implemented"), requestPageNumber);
			}
		}
		catch (Throwable e)
		{
			GeneralUtils.logError(e);
		}
	}

	private void unSubscribe()
	{
		if(requestSubscription != null)
			requestSubscription.unsubscribe();
	}

	//region ----------------- EndlessRecyclerOnScrollListener\.IEndlessRecyclerOnScrollListener----------------------------
	@Override
	public void onLoadMore(boolean isFirstFetch, int requestPageNumber)
	{
		// The scroll listener supplies the page number and whether this is the first fetch.
		doMakeRequest(isFirstFetch, requestPageNumber);
	}
	//endregion ********* EndlessRecyclerOnScrollListener***************************

	public int getLayoutResId()
	{
		// A subclass may return another layout, but it must contain vgRefreshLayout,
		// listPlaceHolder and rvList for binding to succeed.
		return R.layout.fragment_rvpr;
	}
}
