/*
 * Shows one playlist's cover image and its items, and lets the user replace the cover photo. The
 * playlist model and owner type come in through the arguments bundle built by prepareBundle and
 * are read in onCreate. onCreateView picks a layout, then initUI binds views and listeners, and
 * populateUI sets the title and cover and fetches the items when the adapter is empty. A picked
 * photo is held as a local path on the model until Save uploads it or Cancel reverts to the stored
 * photo. Both network subscriptions and the adapter observer are released in onDestroyView.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.data.models.events.OnDownloadedTrackChangesEvent;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.utils.PlaylistModelUtils;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.UIUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;
import com.ixnonix.soutalkhaleej.helpers.volley.RequestErrorHandler;
import com.ixnonix.soutalkhaleej.view.activities.imageAlbum.ImageAlbumActivity;
import com.ixnonix.soutalkhaleej.view.adapters.RvAdapterPlaylistItems;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.customWidgets.WrappableLinearLayoutManager;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseFragment;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.CheckPhotoPickerPermissionsActivity;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperBaseActivity;

import java.io.File;
import java.util.ArrayList;

import org.parceler.Parcels;

import rx.Subscription;

public class FragmentPlaylistDetails extends SuperBaseFragment {

    /**
     * Set on imgCover in initUI so a shared-element transition from another screen can match the
     * cover image by this name.
     */
    public static final String TRANSITION_IMAGE_NAME ="FragmentPlaylistDetails:image";
    private RvAdapterPlaylistItems rvAdapterPlaylistItems;

    private static final String KEY_PLAYLIST_MODEL = "KEY_PLAYLIST_MODEL";
    private static final String KEY_PLAYLIST_OWNER_TYPE="KEY_PLAYLIST_OWNER_TYPE";


    private PlaylistModel mPlaylistModel;
    private int mPlaylistType;

    /**
     * getDetailsSubscribe tracks the item fetch and imageUploadSubscribe the photo upload; both
     * are cancelled in onDestroyView so their callbacks do not run against views that no longer
     * exist.
     */
    private Subscription getDetailsSubscribe,imageUploadSubscribe;

    ImageView imgCover;

    RecyclerView rvList;

    ListPlaceHolder listPlaceHolderUpdate;

    ListPlaceHolder listPlaceHolder;

    View vgImgActions;

    View vgAddImage;

    View btnCancel;

    View btnSave;

    CollapsingToolbarLayout collapsingToolbar;

    Toolbar toolbar;

    /**
     * The model is wrapped with Parceler because it is stored as a Parcelable; onCreate expects
     * both keys, so the fragment's arguments must be this bundle.
     */
    public static Bundle prepareBundle(int playlistOwnerType,PlaylistModel playlistModel) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PLAYLIST_OWNER_TYPE, playlistOwnerType);
        bundle.putParcelable(KEY_PLAYLIST_MODEL, Parcels.wrap(playlistModel));
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here, so the fragment has to be created with
        // prepareBundle's bundle; a missing owner type key reads as 0.
        mPlaylistModel = Parcels.unwrap(getArguments().getParcelable(KEY_PLAYLIST_MODEL));
        mPlaylistType = getArguments().getInt(KEY_PLAYLIST_OWNER_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The multipane layout is used only when this fragment is nested in another fragment on a
        // tablet; otherwise the single-pane layout is used.
        int layoutResId = ((getParentFragment() != null) && MyApplication.isTablet()) ? R.layout.fragment_playlist_details_multipane :R.layout.fragment_playlist_details;
        View rootView = inflater.inflate(layoutResId, container, false);
        initUI(rootView);
        populateUI();
        return rootView;
    }


    /**
     * Only full notifyDataSetChanged calls reach onChanged; range notifications use the base
     * class's methods, which this observer does not override. The message is shown when the list
     * becomes empty but is not hidden here when items return.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (rvAdapterPlaylistItems !=null && rvAdapterPlaylistItems.isEmpty()){
                listPlaceHolder.showMessage(getString(R.string.txt_no_content));
            }
        }
    };

    /**
     * Layouts without a collapsing toolbar hide the cover shadow; with one, its built-in title is
     * turned off, so the title shown is the one set on the activity by setTitle. The toolbar
     * becomes the action bar only when the host is a SuperBaseActivity.
     */
    private void setupActionBar(View parent) {
        if (collapsingToolbar == null && parent.findViewById(R.id.imgCoverShadow) !=null) {
            parent.findViewById(R.id.imgCoverShadow).setVisibility(View.GONE);
        }else if (collapsingToolbar !=null) {
            collapsingToolbar.setTitleEnabled(false);
        }
        if ( toolbar!=null && (getActivity() instanceof SuperBaseActivity)) {
            SuperBaseActivity baseAppCompatActivity = (SuperBaseActivity) getActivity();
            baseAppCompatActivity.setupActionBar(toolbar);
            baseAppCompatActivity.showHomeButton(baseAppCompatActivity.getSupportActionBar(),true);
        }
    }

    private void initUI(View rootView) {
        collapsingToolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsingToolbar);
        toolbar  = (Toolbar) rootView.findViewById(R.id.toolbar);
        imgCover = (ImageView) rootView.findViewById(R.id.imgCover);
        rvList = (RecyclerView) rootView.findViewById(R.id.rvList);
        listPlaceHolder = (ListPlaceHolder) rootView.findViewById(R.id.listPlaceHolder);
        listPlaceHolderUpdate = (ListPlaceHolder) rootView.findViewById(R.id.listPlaceHolderUpdate);
        vgImgActions = rootView.findViewById(R.id.vgImgActions);
        vgAddImage = rootView.findViewById(R.id.vgAddImage);
        btnCancel = rootView.findViewById(R.id.btnCancel);
        btnSave = rootView.findViewById(R.id.btnSave);

        imgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlaylistModel == null) {
                    return;
                }
                // A picked but unsaved local image takes priority; otherwise the path is derived
                // from the stored photo file id.
                String imageFilePath  = (!ValidationUtils.isStringEmpty(mPlaylistModel.getLocalImageFilePath())) ? mPlaylistModel.getLocalImageFilePath() : DataProvider.getImageFilePathById(mPlaylistModel.getPhotoFileId());
                ImageAlbumActivity.startActivityForDisplayingAlbumImages(getActivity(),1,imageFilePath,mPlaylistModel.getName());
            }
        });

        vgAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission handling is delegated to the host activity; with any other host type
                // the click does nothing.
                if (getActivity() instanceof CheckPhotoPickerPermissionsActivity) {
                    ((CheckPhotoPickerPermissionsActivity)getActivity()).requestPhotoPickerPermissions();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discards the pending local image and reloads the stored photo, or passes null
                // when the playlist has no photo id.
                mPlaylistModel.setLocalImageFilePath(null);
                if (!ValidationUtils.isStringEmpty(mPlaylistModel.getPhotoFileId())) {
                    loadPhoto(DataProvider.getImageFilePathById(mPlaylistModel.getPhotoFileId()));
                } else {
                    loadPhoto(null);
                }

                vgImgActions.setVisibility(View.GONE);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save uploads only while a local image is pending; with no picked image the click
                // is ignored.
                if (!ValidationUtils.isStringEmpty(mPlaylistModel.getLocalImageFilePath())) {
                    doUpdatePlaylist(mPlaylistModel);
                }
            }
        });

        ViewCompat.setTransitionName(imgCover, TRANSITION_IMAGE_NAME);

        setupActionBar(rootView);
        // Tablets in landscape use WrappableLinearLayoutManager; all other configurations use a
        // plain LinearLayoutManager.
        RecyclerView.LayoutManager layoutManager = MyApplication.isTabletAndLandscape() ? new WrappableLinearLayoutManager(getActivity()) : new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(layoutManager);
        rvList.setHasFixedSize(true);
        // The adapter field outlives the view, so the adapter is created only the first time a
        // view is built. Its data observer is registered with every view, since it is removed in
        // onDestroyView.
        if (rvAdapterPlaylistItems==null){
            rvAdapterPlaylistItems = new RvAdapterPlaylistItems(mPlaylistType,mPlaylistModel);
        }
        rvAdapterPlaylistItems.registerAdapterDataObserver(adapterDataObserver);
        rvList.setAdapter(rvAdapterPlaylistItems);


    }

    private void populateUI() {
        setTitle(mPlaylistModel.getName());

        // The add-image control is hidden when PlaylistModelUtils reports that this owner type may
        // not update the playlist.
        if (!PlaylistModelUtils.canUpdatePlaylist(mPlaylistType,mPlaylistModel)) {
            vgAddImage.setVisibility(View.GONE);
        }

        // Cover source priority: the pending local file, then the stored photo, else null for the
        // image loader.
        if (!ValidationUtils.isStringEmpty(mPlaylistModel.getLocalImageFilePath())) {
            loadPhoto(mPlaylistModel.getLocalImageFilePath());
        } else if (!ValidationUtils.isStringEmpty(mPlaylistModel.getPhotoFileId())) {
            loadPhoto(DataProvider.getImageFilePathById(mPlaylistModel.getPhotoFileId()));
        } else {
            loadPhoto(null);
        }

        // Items are fetched only while the adapter is empty, so when the retained adapter already
        // holds items after the view is rebuilt, they are shown again without a new request.
        if (rvAdapterPlaylistItems !=null && rvAdapterPlaylistItems.isEmpty()) {
            doGetPlaylistItems();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 5555 is handled; when several photos come back, only
        // the first path is used.
        if (resultCode == Activity.RESULT_OK) {
            // result of the photo picker
            if (requestCode == 5555) {
                if (data !=null) {
                    ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (paths !=null && !paths.isEmpty()){
                        onImageSelected(paths.get(0));
                    }
                }
            }
        }
    }

    private void onImageSelected(String path) {
        mPlaylistModel.setLocalImageFilePath(path);
        vgImgActions.setVisibility(View.VISIBLE);
        // The raw file path is turned into a file URI string for the image loader, while stored
        // photos use the path returned by DataProvider.
        loadPhoto(Uri.fromFile(new File(path)).toString());
    }


    /**
     * Shows progress, then on success stores the items on the model and hands them to the adapter,
     * showing the no-content message if it is still empty. On failure the error handler gets a
     * callback that reruns this method.
     */
    private void doGetPlaylistItems() {
        listPlaceHolder.showProgress();
        getDetailsSubscribe = DataProvider.getPlaylistItems(mPlaylistModel.getId()).subscribe( playlistItemModels -> {
            listPlaceHolder.hideAll();
            mPlaylistModel.setPlaylistItems(playlistItemModels);
            if (rvAdapterPlaylistItems !=null) {
                rvAdapterPlaylistItems.addAll(true,mPlaylistModel.getPlaylistItems());
                if (rvAdapterPlaylistItems.isEmpty()) {
                    listPlaceHolder.showMessage(getString(R.string.txt_no_content));
                }
            }
        },throwable -> {
            RequestErrorHandler.handleError(listPlaceHolder,throwable,() -> doGetPlaylistItems());
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unSubscribeGetPlaylistItems();
        unSubscribeUpdatePlaylist();

        try {
            if (rvAdapterPlaylistItems !=null && rvAdapterPlaylistItems.hasObservers()) {
                rvAdapterPlaylistItems.unregisterAdapterDataObserver(adapterDataObserver);
            }
        } catch (Exception ex) {}
    }

    /**
     * Safe to call before any fetch has started, because a null subscription is skipped.
     */
    public void unSubscribeGetPlaylistItems() {
        if (getDetailsSubscribe!=null) {
            getDetailsSubscribe.unsubscribe();
        }
    }

    /**
     * Shows a dimmed progress overlay and cancels any earlier upload first, so only one upload is
     * active. On success the given model becomes mPlaylistModel and its local path is cleared,
     * which marks the photo as saved and hides Save and Cancel. On failure the overlay is hidden
     * and the error is reported through the activity.
     */
    private void doUpdatePlaylist(PlaylistModel playlistModel) {
        listPlaceHolderUpdate.showDimProgress();
        unSubscribeUpdatePlaylist();
        imageUploadSubscribe = DataProvider.updatePlaylistPhoto(playlistModel).subscribe( string ->  {
            listPlaceHolderUpdate.hideAll();
            vgImgActions.setVisibility(View.GONE);
            mPlaylistModel = playlistModel;
            mPlaylistModel.setLocalImageFilePath(null);
            GeneralUtils.showToast(getActivity(),getString(R.string.txt_playlist_updated_successfully),new int[0]);
        }, throwable -> {
            listPlaceHolderUpdate.hideAll();
            RequestErrorHandler.handleError(getActivity(),throwable);
        });
    }

    private void unSubscribeUpdatePlaylist() {
        if (imageUploadSubscribe!=null) {
            imageUploadSubscribe.unsubscribe();
        }
    }

    /**
     * Rebinds every row of the adapter when a downloaded-track change event arrives; it does
     * nothing while no adapter exists.
     */
    public void onEvent(OnDownloadedTrackChangesEvent event) {
        if (rvAdapterPlaylistItems !=null) {
            rvAdapterPlaylistItems.notifyDataSetChanged();
        }
    }


    /**
     * Does nothing for layouts without a toolbar; otherwise the title goes to the host activity
     * when it is a SuperBaseActivity.
     */
    private void setTitle(String title) {
        if (toolbar == null) {
            return;
        }
        if(getActivity() instanceof SuperBaseActivity)  {
            ((SuperBaseActivity)getActivity()).setTitle(title);
        }

    }

    /**
     * Clears the current bitmap first so the previous cover does not stay visible while the new
     * one loads. The image is requested as a square whose side is the spacing_cover_image
     * dimension. In the callback, the bitmap's colour is applied to the collapsing toolbar when
     * present, otherwise to the plain toolbar.
     */
    private void loadPhoto(String path) {
        final int imageSize = (int) getResources().getDimension(R.dimen.spacing_cover_image);
        imgCover.setImageBitmap(null);
        ImageLoaderManager.getDefaultBuilder().path(getActivity(),path).widthAndHeight(imageSize,imageSize).target( bitmap -> {
            if (imgCover!=null) {
                imgCover.setImageBitmap(bitmap);
            }
            if (collapsingToolbar !=null) {
                UIUtils.pickColorFromDrawableAndSetItToToolbar(getActivity(),bitmap,collapsingToolbar);
            } else if (toolbar!=null) {
                UIUtils.pickColorFromDrawableAndSetItToToolbar(getActivity(),bitmap,toolbar);
            }
        }).load();
    }

}
