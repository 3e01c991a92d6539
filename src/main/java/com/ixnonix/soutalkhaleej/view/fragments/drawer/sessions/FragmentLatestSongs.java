/*
 * Gives the paging base a sessions adapter, the shared sessions layout and
 * DataProvider.listLatestSessions for each requested page. When an OnDownloadedTrackChangesEvent
 * arrives, it redraws every row.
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
 * Latest sessions, newest first, a page at a time.
 */
public class FragmentLatestSongs extends BaseRVPRFragment<SessionModel> {

    @Override
    public RecyclerView.Adapter getRecyclerViewAdapter() {
        // Built from getActivity, which is null once the fragment is detached, so this is only
        // valid while attached.
        return new RvAdapterSessions(getActivity());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_list_sessions;
    }
    @Override
    public Observable<List<SessionModel>> getRequestObservable(int pageNumber) {
        return DataProvider.listLatestSessions(pageNumber);
    }

    public void onEvent(OnDownloadedTrackChangesEvent OnDownloadedTrackChangesEvent) {
        // The inherited adapter may not be set yet when the event arrives, so the redraw is
        // guarded.
        if (recyclerViewAdapter != null) {
            recyclerViewAdapter.notifyDataSetChanged();
        }
    }
}
