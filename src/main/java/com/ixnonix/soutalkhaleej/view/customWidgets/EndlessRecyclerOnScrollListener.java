package com.ixnonix.soutalkhaleej.view.customWidgets;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Counts pages (1-based) and asks the listener for the next one when the list is scrolled near its
 * end. A page counts as loaded once the list holds more items than when it was asked for, so an
 * empty page (the end of the data) asks for nothing more until reset().
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * How many items before the last one the next page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    private LinearLayoutManager layoutManager;
    private IEndlessRecyclerOnScrollListener listener;

    private int currentPage = 1;
    private int previousTotal = 0;
    private boolean loading = true;

    public interface IEndlessRecyclerOnScrollListener {
        void onLoadMore(boolean isFirstFetch, int requestPageNumber);
    }

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager, IEndlessRecyclerOnScrollListener listener) {
        initComponent(layoutManager, listener);
    }

    /**
     * Binds to a new layout manager after the view is recreated; the page counter is kept.
     */
    public void initComponent(LinearLayoutManager layoutManager, IEndlessRecyclerOnScrollListener listener) {
        this.layoutManager = layoutManager;
        this.listener = listener;
    }

    /**
     * Starts over: asks for the first page at once.
     */
    public void reset() {
        currentPage = 1;
        previousTotal = 0;
        loading = true;
        if (listener != null)
            listener.onLoadMore(true, currentPage);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (layoutManager == null || listener == null)
            return;

        int totalItemCount = layoutManager.getItemCount();

        // The pending page has arrived once the list has grown.
        if (loading && totalItemCount > previousTotal)
            loading = false;

        if (!loading && totalItemCount > 0
                && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount - 1) {
            loading = true;
            previousTotal = totalItemCount;
            currentPage++;
            listener.onLoadMore(false, currentPage);
        }
    }
}
