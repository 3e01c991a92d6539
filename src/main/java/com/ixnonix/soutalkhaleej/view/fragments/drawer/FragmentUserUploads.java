/*
 * Shows a paged list of public uploads with a button that opens the upload screen. The first page
 * is requested in onActivityCreated. Later pages are requested from the scroll listener whenever
 * the user scrolls down to the last row. Each response is appended to allUploadsList, which the
 * adapter shows directly. The shared loading flag keeps more than one request from being sent at
 * once. When there is no connection or a request fails, the placeholder shows a message with a
 * retry action that calls loadMoreUploads again.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.SubmissionModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.utils.PlayerItemUtils;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerService;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.view.activities.ActivityUploadTalent;
import com.ixnonix.soutalkhaleej.view.activities.ActivityVideoPlayer;
import com.ixnonix.soutalkhaleej.view.adapters.RvAdapterUploads;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.fragments.base.BaseLandingFragment;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class FragmentUserUploads extends BaseLandingFragment {
    public static String CONST_FILE_ID_KEY = "FileIDKey";
    public static String CONST_AUDIO_TYPE = "0";
    /**
     * Compared with SubmissionModel.type in the item click handler: "1" opens the video player,
     * and any other value goes to the audio player service.
     */
    public static String CONST_VIDEO_TYPE = "1";
    public static String CONST_CATEGORY_1 = "0";
    public static String CONST_CATEGORY_2 = "1";
    public static String CONST_CATEGORY_3 = "2";
    /**
     * Scratch values refreshed on each downward scroll to decide whether the last row has come
     * into view.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    RecyclerView rvList;
    LinearLayoutManager linearManager;
    int pageIndex = 0;
    int pageSize = 10;
    /**
     * Upper bound checked in loadMoreUploads; at Integer.MAX_VALUE it places no limit on paging.
     */
    int mTotalUploadsCount = Integer.MAX_VALUE;
    /**
     * Holds every page loaded so far, in arrival order; the adapter is built over this same list,
     * so appending to it and notifying is enough to refresh the view.
     */
    List<SubmissionModel> allUploadsList = new ArrayList<>();
    RelativeLayout btnUpload;
    ProgressWheel pbProgress;
    ListPlaceHolder viewListPlaceHolder;
    private RvAdapterUploads rvAdapterUploads;
    /**
     * Set while a page request is in flight and cleared by both listeners; the scroll listener
     * checks it so one scroll burst cannot start several requests.
     */
    public boolean loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Instance retention is requested only on non-tablet devices, and it is set before the
        // base onCreate runs.
        setCanRetainInstance(!MyApplication.isTablet());
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_useruploads, container, false);

        viewListPlaceHolder = (ListPlaceHolder) view.findViewById(R.id.listPlaceHolder);
        rvList = (RecyclerView) view.findViewById(R.id.rvList);
        linearManager = new LinearLayoutManager(getActivity());
        linearManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(linearManager);
        // When the instance is retained across a view rebuild, the adapter and its list still
        // exist and are attached again instead of starting empty.
        if (rvAdapterUploads != null) rvList.setAdapter(rvAdapterUploads);

        btnUpload = (RelativeLayout) view.findViewById(R.id.btnUpload);
        btnUpload.setOnClickListener(btnUploadClick);
        pbProgress = (ProgressWheel) view.findViewById(R.id.pbProgress);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rvList.addOnScrollListener(entriesRecyclerViewOnScrollListener);
        viewListPlaceHolder.showProgress();

        // The first load is only attempted when online; otherwise the placeholder offers a retry
        // that calls loadMoreUploads.
        if (GeneralUtils.CheckConnectivity(getActivity())) {
            loadMoreUploads();
        } else {
            showNoConnectionMsg();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Menu creation and item handling are passed to whatever fragment occupies the multi-pane
        // content container, if one is present.
        Fragment fragment = getRetainedChildFragmentManager().findFragmentById(R.id.vgMultiPaneContent);
        if (fragment != null) {
            fragment.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment = getRetainedChildFragmentManager().findFragmentById(R.id.vgMultiPaneContent);
        if (fragment != null) {
            return fragment.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_user_uploads);
    }

    View.OnClickListener btnUploadClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ActivityUploadTalent.startActivityUploadTalent(getActivity());
        }
    };

    void showNoConnectionMsg() {
        viewListPlaceHolder.showMessage(getActivity().getString(R.string.error_no_internet_connection),
                new Runnable() {
                    @Override
                    public void run() {
                        loadMoreUploads();
                    }
                });
    }

    public void loadMoreUploads() {
        // A new page is requested only when the list holds whole pages. For example, 20 items with
        // pageSize 10 gives a remainder of 0 and requests page 2. 15 items gives a remainder of 5,
        // so nothing is sent, and a short last page therefore ends paging. An empty list gives
        // page 0.
        if (mod(allUploadsList.size(), pageSize) == 0 && allUploadsList.size() < mTotalUploadsCount) {
            int pageIndex = allUploadsList.size() / pageSize;
            Log.e("page index", Integer.toString(pageIndex));

            // The bottom progress wheel is only shown for later pages; the first page uses the
            // placeholder's progress view started in onActivityCreated.
            if (pageIndex > 0) pbProgress.setVisibility(View.VISIBLE);
            loading = true;
            DataProvider.getListOfPublicUploads(pageIndex, pageSize, uploadsResponseListener, uploadsErrorListener);
        }
    }

    /**
     * Remainder that is never negative: a negative x % y is shifted up by y, so mod(-3, 10) gives
     * 7 where % gives -3. With the non-negative list sizes used here it equals x % y.
     */
    private int mod(int x, int y) {
        int result = x % y;
        return result < 0 ? result + y : result;
    }

    Response.Listener<String> uploadsResponseListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            // Any placeholder and the bottom progress wheel are cleared before parsing, so they
            // are also cleared when parsing fails.
            viewListPlaceHolder.hideAll();
            pbProgress.setVisibility(View.GONE);

            try {
                // The body is read as a JSON array of SubmissionModel; a malformed body throws and
                // lands in the catch below.
                List<SubmissionModel> loadedUploadsList = new Gson().fromJson(response, new TypeToken<ArrayList<SubmissionModel>>() {
                }.getType());
                if (allUploadsList == null) allUploadsList = new ArrayList<>();
                allUploadsList.addAll(loadedUploadsList);

                // The adapter is created on the first successful page and reused afterwards; later
                // pages only need a data-set notification because the adapter holds allUploadsList
                // itself.
                if (rvAdapterUploads == null) {
                    rvAdapterUploads = new RvAdapterUploads(allUploadsList,
                            getActivity(), clickListner);
                    rvList.setAdapter(rvAdapterUploads);
                } else {
                    rvAdapterUploads.notifyDataSetChanged();
                }

                loading = false;
            } catch (Exception e) {
                Toast.makeText(getActivity(), getString(R.string.error_unknown_error_occured), Toast.LENGTH_LONG).show();
                // as a failed request: loading ends and a retry is offered
                uploadsErrorListener.onErrorResponse(null);
            }
        }
    };

    Response.ErrorListener uploadsErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The error argument is never read, so the response listener can call this with null.
            // Clearing loading lets scrolling or the retry action request the same page again.
            loading = false;
            pbProgress.setVisibility(View.GONE);
            viewListPlaceHolder.showMessage(viewListPlaceHolder.getContext()
                            .getString(R.string.error_unknown_error_occured),
                    new Runnable() {
                        @Override
                        public void run() {
                            loadMoreUploads();
                        }
                    });
        }
    };

    RvAdapterUploads.OnItemClickListener clickListner = new RvAdapterUploads.OnItemClickListener() {
        @Override
        public void onItemClick(SubmissionModel item) {
            // Video items open ActivityVideoPlayer with the file id passed under
            // CONST_FILE_ID_KEY; all others are converted to a PlayerItem and played through
            // PlayerService.
            if (item.type.equals(CONST_VIDEO_TYPE)) {
                Intent intent = new Intent(getActivity(), ActivityVideoPlayer.class);
                Bundle extras = new Bundle();
                extras.putString(CONST_FILE_ID_KEY, item.fileId);
                intent.putExtras(extras);
                startActivity(intent);
            } else {
                PlayerItem playerItem = PlayerItemUtils.getPlayerItem(item);
                PlayerService.startTrack(getActivity(), playerItem);
            }
        }
    };

    RecyclerView.OnScrollListener entriesRecyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls are checked. For example, 5 visible rows starting at position
            // 15 in a list of 20 gives 5 + 15 >= 20, so the next page is requested.
            if (dy > 0) //check for scroll down
            {
                visibleItemCount = linearManager.getChildCount();
                totalItemCount = linearManager.getItemCount();
                pastVisiblesItems = linearManager.findFirstVisibleItemPosition();

                if (!loading) {
                    if ((visibleItemCount + pastVisiblesItems) >=
                            totalItemCount) {
                        loading = true;
                        loadMoreUploads();
                    }
                }
            }
        }
    };
}
