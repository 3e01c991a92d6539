/*
 * Shows one artist's nickname, cover photo and list of sessions, starting from the artist model
 * passed in the arguments. onCreate unwraps that model. onCreateView picks a layout, binds the
 * views and adapter in initUI, then calls populateUI. populateUI requests full details from
 * DataProvider when the adapter is empty, or only reloads the photo when sessions are already
 * present. A successful request replaces the model and refreshes the title, photo and list; a
 * failure goes to RequestErrorHandler with a retry. The adapter survives view recreation, and the
 * pending request is cancelled in onDestroyView.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.ArtistModel;
import com.ixnonix.soutalkhaleej.data.models.events.OnDownloadedTrackChangesEvent;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.utils.UIUtils;
import com.ixnonix.soutalkhaleej.helpers.volley.RequestErrorHandler;
import com.ixnonix.soutalkhaleej.view.activities.imageAlbum.ImageAlbumActivity;
import com.ixnonix.soutalkhaleej.view.adapters.RvAdapterArtistSessions;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.customWidgets.WrappableLinearLayoutManager;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseFragment;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperBaseActivity;

import org.parceler.Parcels;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Responsible for getting and displaying artist details and his sessions
 */

public class FragmentArtistDetails extends SuperBaseFragment {
    /**
     * Request code sent with the READ_EXTERNAL_STORAGE request and matched again in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 222;

    /**
     * Transition name given to imgCover, so a shared-element transition from another screen can
     * land on the cover image.
     */
    public static final String TRANSITION_IMAGE_NAME = "FragmentArtistDetails:image";
    //region Statics
    private static final String KEY_ARTIST_MODEL = "KEY_ARTIST_MODEL";
    //endregion
    CollapsingToolbarLayout collapsingToolbar;
    /**
     * These view fields are refilled from each new view in initUI; a layout may lack
     * collapsingToolbar or toolbar, which is why both are null-checked wherever they are used.
     */
    AppBarLayout appBarLayout;
    Toolbar toolbar;
    ImageView imgCover;
    RecyclerView rvList;
    ListPlaceHolder listPlaceHolder;
    /**
     * Holds the model from the arguments at first, then the fuller model returned by the details
     * request.
     */
    private ArtistModel mArtistModel;
    /**
     * The in-flight details request, kept so it can be cancelled before a new request and when the
     * view is destroyed.
     */
    private Subscription requestSubscription;
    /**
     * Created once and kept across view recreation, so sessions loaded earlier are reused and
     * populateUI skips the request.
     */
    private RvAdapterArtistSessions rvAdapterArtistSessions;

    //region Context
    public FragmentArtistDetails() {
    }
    //endregion Context

    //region Bundle Util
    public static Bundle prepareBundle(ArtistModel artistModel) {
        Bundle bundle = new Bundle();
        // Parceler wraps the model so ArtistModel itself needn't be Parcelable; onCreate unwraps
        // it with the same key.
        bundle.putParcelable(KEY_ARTIST_MODEL, Parcels.wrap(artistModel));

        return bundle;
    }
    //endregion Bundle Util

    //region Fragment LifeCycle
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs each time the host activity is created, but the dialog appears only while the
        // permission is missing.
        RequestNeededPermissions();
    }

    void RequestNeededPermissions() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_WRITE_EXTERNAL_STORAGE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE_EXTERNAL_STORAGE:
                // An empty result array counts as a denial, just like an explicit refusal; the
                // only effect of either is a toast.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), getString(R.string.error_permission_denied), Toast.LENGTH_SHORT).show();

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments built by prepareBundle; without them getArguments() returns null and
        // this line throws.
        mArtistModel = Parcels.unwrap(getArguments().getParcelable(KEY_ARTIST_MODEL));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        // The multipane layout is used only when nested in a parent fragment on a tablet; a
        // stand-alone fragment on a tablet gets the regular layout.
        if (getParentFragment() != null && MyApplication.isTablet()) {
            view = inflater.inflate(R.layout.fragment_artist_details_multipane, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_artist_details, container, false);
        }

        // initUI must run first, because populateUI reads the adapter and listPlaceHolder that
        // initUI sets up.
        initUI(view);
        populateUI();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here keeps the request callbacks from updating views of a view hierarchy that
        // is gone.
        unSubscribe();
    }
    //endregion Fragment LifeCycle

    //region Action Bar
    private void setupActionBar(View fragmentView) {
        // Without a collapsing toolbar, the cover shadow view is hidden if the layout has one.
        if (collapsingToolbar == null && fragmentView.findViewById(R.id.imgCoverShadow) != null) {
            fragmentView.findViewById(R.id.imgCoverShadow).setVisibility(View.GONE);
        }

        if (collapsingToolbar != null) {
            // The collapsing toolbar's own title is turned off, so the title comes only from
            // setTitle through the activity.
            collapsingToolbar.setTitleEnabled(false);
        }

        if (toolbar != null) {
            // The toolbar is handed to the activity only when the host is a SuperBaseActivity;
            // other hosts leave it unattached.
            if (getActivity() instanceof SuperBaseActivity) {
                SuperBaseActivity superBaseActivity = ((SuperBaseActivity) getActivity());
                superBaseActivity.setupActionBar(toolbar);
                superBaseActivity.showHomeButton(superBaseActivity.getSupportActionBar(), true);
            }
        }
    }
    //endregion Action Bar

    //region UI
    private void initUI(View fragmentView) {
        collapsingToolbar = ((CollapsingToolbarLayout) fragmentView.findViewById(R.id.collapsingToolbar));
        appBarLayout = ((AppBarLayout) fragmentView.findViewById(R.id.appBarLayout));
        toolbar = ((Toolbar) fragmentView.findViewById(R.id.toolbar));
        imgCover = ((ImageView) fragmentView.findViewById(R.id.imgCover));
        rvList = ((RecyclerView) fragmentView.findViewById(R.id.rvList));
        listPlaceHolder = ((ListPlaceHolder) fragmentView.findViewById(R.id.listPlaceHolder));

        ViewCompat.setTransitionName(imgCover, TRANSITION_IMAGE_NAME);

        setupActionBar(fragmentView);

        imgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mArtistModel when clicked, so after the details request it opens the photo
                // of the refreshed model, titled with its nickname.
                if (mArtistModel != null)
                    ImageAlbumActivity.startActivityForDisplayingAlbumImages(getActivity(), 1, DataProvider.getImageFilePathById(mArtistModel.getPhotoFileId()), mArtistModel.getNickName());
            }
        });

        // Tablet in landscape uses a wrapping layout manager
        LinearLayoutManager layoutManager;
        if (MyApplication.isTabletAndLandscape())
            layoutManager = new WrappableLinearLayoutManager(getActivity());
        else
            layoutManager = new LinearLayoutManager(getActivity());

        rvList.setLayoutManager(layoutManager);
        // Fixed size improves performance
        rvList.setHasFixedSize(true);

        // A surviving adapter is reused; a new one starts from the model as it stands now, which
        // after a configuration change is the argument model.
        if (rvAdapterArtistSessions == null)
            rvAdapterArtistSessions = new RvAdapterArtistSessions(mArtistModel, getActivity());
        rvList.setAdapter(rvAdapterArtistSessions);
    }
    //endregion UI

    //region Functionality
    private void populateUI() {
        // The title is shown at once from the argument model, before any request finishes.
        setTitle(mArtistModel.getNickName());

        //Check if we have current artist details, and not populate them again.
        if (isAdapterEmpty()) {
            // An empty adapter triggers a request, so an artist with zero sessions is fetched
            // again each time the view is recreated.
            doGetArtistDetailsRequest(mArtistModel.getId());
        } else {
            // Sessions are already shown, but the new ImageView is blank, so only the photo is
            // loaded.
            loadPhoto(mArtistModel.getPhotoFileId());
        }
    }

    //endregion Functionality

    //region Network Requests
    private void doGetArtistDetailsRequest(final int artistId) {
        listPlaceHolder.showProgress();
        // Any earlier request is cancelled first, so only one result can reach the views.
        unSubscribe();

        requestSubscription = DataProvider.getArtistDetails(artistId).subscribe(new Action1<ArtistModel>() {
            @Override
            public void call(ArtistModel artistModel) {
                // The placeholder is hidden for any result; a null model leaves the title, photo
                // and list as they were.
                listPlaceHolder.hideAll();

                if (artistModel != null) {
                    mArtistModel = artistModel;
                    setTitle(mArtistModel.getNickName());
                    loadPhoto(mArtistModel.getPhotoFileId());

                    if (rvAdapterArtistSessions != null) {
                        // The adapter gets the new model before its sessions are added.
                        rvAdapterArtistSessions.setArtistModel(artistModel);
                        rvAdapterArtistSessions.addAll(true, artistModel.getSessionModels());
                    }

                    // If the returned model had no sessions, the list stays empty and a no-content
                    // message is shown instead.
                    if (isAdapterEmpty())
                        listPlaceHolder.showMessage(getString(R.string.txt_no_content));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The error handler gets the placeholder and a retry that repeats the request with
                // the same id; each retry shows progress and cancels again.
                RequestErrorHandler.handleError(listPlaceHolder, throwable, new Runnable() {
                    @Override
                    public void run() {
                        doGetArtistDetailsRequest(artistId);
                    }
                });
            }
        });
    }

    private void unSubscribe() {
        // Null before the first request.
        if (requestSubscription != null)
            requestSubscription.unsubscribe();
    }
    //endregion Network Requests

    //region UI Utils
    private boolean isAdapterEmpty() {
        // Needs the adapter created in initUI; it is called both before the request and after its
        // sessions are added.
        return rvAdapterArtistSessions.getItemCount() == 0;
    }

    private void setTitle(String title) {
        // The title is only set when this fragment has its own toolbar
        if (toolbar == null) {
            return;
        }

        // Sets the activity title, which the toolbar shows once setupActionBar has attached it.
        if (getActivity() instanceof SuperBaseActivity) {
            ((SuperBaseActivity) getActivity()).setTitle(title);
        }
    }

    private void loadPhoto(String photoFileId) {
        // The cover is requested as a square, with spacing_cover_image used for both sides; the
        // cast truncates, so 180.7px becomes 180.
        int imageSize = (int) getResources().getDimension(R.dimen.spacing_cover_image);

        ImageLoaderManager.getDefaultBuilder()
                .fileId(getActivity(), photoFileId)
                .widthAndHeight(imageSize, imageSize)
                .target(new ImageLoaderManager.Target() {
                    @Override
                    public void onImageReady(Bitmap bitmap) {
                        if (imgCover != null)
                            imgCover.setImageBitmap(bitmap);

                        // The toolbar colour is picked from the loaded bitmap, using the
                        // collapsing toolbar when present and the plain toolbar otherwise.
                        if (collapsingToolbar != null)
                            UIUtils.pickColorFromDrawableAndSetItToToolbar(getActivity(), bitmap, collapsingToolbar);
                        else if (toolbar != null) {
                            UIUtils.pickColorFromDrawableAndSetItToToolbar(getActivity(), bitmap, toolbar);
                        }
                    }
                }).load();
    }
    //endregion UI Utils


    //region Event
    public void onEvent(OnDownloadedTrackChangesEvent onDownloadedTrackChangesEvent) {
        // Redraws every row when downloaded tracks change; before initUI there is no adapter, so
        // the event is ignored.
        if (rvAdapterArtistSessions != null)
            rvAdapterArtistSessions.notifyDataSetChanged();
    }
    //endregion Event
}
