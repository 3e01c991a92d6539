/*
 * Shows notification history in a paged list that loads more as the user scrolls down. Pages of
 * pageSize items are requested through DataProvider.getNotificationHistory with Volley listeners.
 * Each response string is parsed with Gson and appended to allNotificationsList, which the adapter
 * wraps directly, so later pages need only notifyDataSetChanged. The loading flag is shared by the
 * scroll, response and error listeners to hold back a second request while one is in flight. A
 * failed request, a parse failure or no connectivity at start shows a placeholder message whose
 * retry calls loadMoreNotifications. Tapping a notification hands it to PushNotificationHandler
 * unless its type is 5.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.Notification;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.helpers.onesignal.PushNotificationHandler;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.view.adapters.RvAdapterNotifications;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.fragments.base.BaseLandingFragment;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class FragmentNotifications extends BaseLandingFragment {

    ListPlaceHolder viewListPlaceHolder;

    RecyclerView rvList;
    ProgressWheel pbProgress;
    int pageIndex = 0;
    /**
     * The page size, and also the divisor that tells loadMoreNotifications whether the last page
     * came back full.
     */
    int pageSize = 10;
    /**
     * Upper bound on items to fetch. At Integer.MAX_VALUE the size check in loadMoreNotifications
     * always passes, so the full-page test alone stops loading.
     */
    int mTotalNotificationsCount = Integer.MAX_VALUE;
    /**
     * The adapter is built on this same list, so appending to it and notifying the adapter is
     * enough to show new rows.
     */
    List<Notification> allNotificationsList = new ArrayList<>();
    LinearLayoutManager mLinearLayoutManager;
    private RvAdapterNotifications rvAdapterNotifications;

    public FragmentNotifications() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        viewListPlaceHolder = (ListPlaceHolder) view.findViewById(R.id.listPlaceHolder);
        rvList = (RecyclerView) view.findViewById(R.id.rvList);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(mLinearLayoutManager);
        // When the view is recreated, the adapter from the earlier view is reattached so rows
        // already loaded reappear.
        if (rvAdapterNotifications != null) rvList.setAdapter(rvAdapterNotifications);
        pbProgress = (ProgressWheel) view.findViewById(R.id.pbProgress);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Added here rather than in onCreateView, after rvList and mLinearLayoutManager exist, and
        // before the first load starts.
        rvList.addOnScrollListener(entriesRecyclerViewOnScrollListener);
        viewListPlaceHolder.showProgress();
        // Connectivity is checked only for the first load. Later pages rely on the error listener.
        if (GeneralUtils.CheckConnectivity(getActivity()))
        {
            loadMoreNotifications();
        } else {
            showNoConnectionMsg();
        }
    }

    void showNoConnectionMsg() {
        viewListPlaceHolder.showMessage(getActivity().getString(R.string.error_no_internet_connection), new Runnable() {
            @Override
            public void run() {
                loadMoreNotifications();
            }
        });
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_notifications);
    }

    Response.Listener<String> notificationsResponseListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            // Both progress indicators are hidden before parsing, so they are cleared even when
            // parsing fails and the catch shows an error instead.
            viewListPlaceHolder.hideAll();
            pbProgress.setVisibility(View.GONE);
            try {
                List<Notification> notificationsList = new Gson().fromJson(response, new TypeToken<ArrayList<Notification>>() {
                }.getType());
                if (allNotificationsList == null) {
                    allNotificationsList = new ArrayList<>();
                }
                // An empty body makes Gson return null, so addAll throws and the catch handles it
                // like a failed request.
                allNotificationsList.addAll(notificationsList);
                if (rvAdapterNotifications == null) {
                    rvAdapterNotifications = new RvAdapterNotifications(allNotificationsList, getActivity(), clickListner);

                    rvList.setAdapter(rvAdapterNotifications);
                } else {
                    rvAdapterNotifications.notifyDataSetChanged();
                }
                // Cleared only after the rows are in place, so the scroll listener cannot request
                // the next page before this one is counted in the list size.
                loading = false;
            } catch (Exception ex) {
                Toast.makeText(getActivity(), getString(R.string.error_unknown_error_occured), Toast.LENGTH_LONG).show();
                // as a failed request: loading ends and a retry is offered
                notificationsErrorListener.onErrorResponse(null);
            }
        }
    };

    Response.ErrorListener notificationsErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The parse-failure path calls this with a null error, so the error argument is never
            // read.
            loading = false;
            pbProgress.setVisibility(View.GONE);
            viewListPlaceHolder.showMessage(viewListPlaceHolder.getContext().getString(R.string.error_unknown_error_occured), new Runnable() {
                @Override
                public void run() {
                    loadMoreNotifications();
                }
            });
        }
    };

    public void loadMoreNotifications() {
        // Worked example with pageSize 10. At size 0, page 0 is requested. After 10 items the
        // remainder is 0 and size/pageSize gives page 1. If that page returns 7 items, the size is
        // 17, the remainder is 7 and no further request is made, which is how the end of the list
        // is detected.
        if (mod(allNotificationsList.size(), pageSize) == 0 && allNotificationsList.size() < mTotalNotificationsCount) {
            int pageIndex = allNotificationsList.size() / pageSize;
            Log.e("page index", Integer.toString(pageIndex));
            // The footer progress wheel is shown only for later pages. The first load uses the
            // placeholder progress shown in onActivityCreated.
            if(pageIndex > 0)
                pbProgress.setVisibility(View.VISIBLE);
            // Set before the request is sent, so scroll events while it is pending do not start
            // another.
            loading = true;
            DataProvider.getNotificationHistory(pageIndex, pageSize, notificationsResponseListener, notificationsErrorListener);
        }
    }

    /**
     * Java's % keeps the sign of the dividend, so this adds y to a negative remainder. For
     * example, mod(-3, 10) gives -3 + 10 = 7. For non-negative list sizes it equals x % y.
     */
    private int mod(int x, int y) {
        int result = x % y;
        return result < 0 ? result + y : result;
    }

    RvAdapterNotifications.OnItemClickListener clickListner = new RvAdapterNotifications.OnItemClickListener() {
        @Override
        public void onItemClick(Notification notification) {
            if(notification.type != 5) {
                PushNotificationHandler pushNotificationHandler = new PushNotificationHandler(notification);
                pushNotificationHandler.HandlePush();
            }
        }
    };

    public boolean loading = false;
    /**
     * Scratch values refreshed on each downward scroll from the layout manager.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;

    RecyclerView.OnScrollListener entriesRecyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Upward scrolls and calls with dy of 0 are ignored.
            if (dy > 0) //check for scroll down
            {
                visibleItemCount = mLinearLayoutManager.getChildCount();
                totalItemCount = mLinearLayoutManager.getItemCount();
                pastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();

                // Example: 8 rows on screen starting at position 2, with 10 loaded, gives 8 + 2 >=
                // 10. The next page is requested once the last row comes into view.
                if (!loading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                    loading = true;
                    loadMoreNotifications();
                }
            }
        }
    };

}
