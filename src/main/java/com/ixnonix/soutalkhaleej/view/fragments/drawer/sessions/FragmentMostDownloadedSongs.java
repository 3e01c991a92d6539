/*
 * Gives the paging base a sessions adapter, the shared sessions layout and
 * DataProvider.listMostDownloadedSessions for each requested page. Every row is redrawn when an
 * OnDownloadedTrackChangesEvent is delivered.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer.sessions;

import android.support.v7.widget.RecyclerView;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.SessionModel;
import com.ixnonix.soutalkhaleej.data.models.events.OnDownloadedTrackChangesEvent;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.view.adapters.RvAdapterSessions;
import com.ixnonix.soutalkhaleej.view.fragments.base.BaseRVPRFragment;

import java.util.List;

import rx.Observable;

/**
 * Most-downloaded sessions, a page at a time.
 */
public class FragmentMostDownloadedSongs extends BaseRVPRFragment<SessionModel> {

    @Override
    public RecyclerView.Adapter getRecyclerViewAdapter() {
        // Uses the activity as context, so it must be called while the fragment is attached.
        return new RvAdapterSessions(getActivity());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_list_sessions;
    }
    @Override
    public Observable<List<SessionModel>> getRequestObservable(int pageNumber) {
        return DataProvider.listMostDownloadedSessions(pageNumber);
    }

    public void onEvent(OnDownloadedTrackChangesEvent OnDownloadedTrackChangesEvent) {
        // The inherited adapter can still be null at event time, and the null check keeps an early
        // event from failing.
        if (recyclerViewAdapter != null) {
            recyclerViewAdapter.notifyDataSetChanged();
        }
    }
}
