/*
 * Runs the screen where the user names a new playlist and may pick a cover image before saving it.
 * One PlaylistModel, created in populateUI and kept while the fragment lives, collects the chosen
 * image path and, on save, the typed name. Choosing a cover first checks storage read permission,
 * then opens a single-photo picker whose result comes back through onActivityResult; each loaded
 * cover also sets the toolbar colour. Save checks that the name is not empty, sends the model to
 * DataProvider.addPlaylist behind a dimmed progress view, and finishes the host activity on
 * success.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.UIUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseFragment;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperBaseActivity;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.utils.PhotoPickerIntent;

import rx.Subscription;
import rx.functions.Action1;

public class FragmentAddNewPlaylist extends SuperBaseFragment {
    /**
     * Request code for the storage permission; onRequestPermissionsResult acts only on this value.
     */
    public static final int REQUEST_READ_EXTERNAL_STORAGE = 222;
    @Bind(R.id.imgCover)
    ImageView imgCover;
    @Bind(R.id.listPlaceHolder)
    ListPlaceHolder listPlaceHolder;
    @Bind(R.id.txtPlaylistName)
    EditText txtPlaylistName;

    /**
     * Not bound by ButterKnife: it is looked up in initUI and is null when the layout has no
     * toolbar view.
     */
    Toolbar toolbar;

    /**
     * Survives onDestroyView, so a recreated view shows the image already chosen.
     */
    private PlaylistModel playlistModel;
    private Subscription addNewPlaylistSubscribe;

    /**
     * Matched against the photo picker result in onActivityResult.
     */
    public final static int REQUEST_CODE_PHOTO_PICKER = 444;

    /**
     * Focuses the name field and forces the soft keyboard open when the field is tapped.
     */
    View.OnClickListener txtPlaylistClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            txtPlaylistName.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(txtPlaylistName, InputMethodManager.SHOW_FORCED);
        }

    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_new_playlist, container, false);
        ButterKnife.bind(this, view);
        // Order matters: initUI sets toolbar before populateUI loads the cover, and the cover
        // callback tints that toolbar.
        initUI(view);
        populateUI();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // On tablets in landscape the content width is 60 percent of the screen width, for
            // example 1200 px gives 720 px. Any failure, such as a missing view, is logged and the
            // layout is left as it is.
            if (MyApplication.isTabletAndLandscape()) {
                View vgContent = getView().findViewById(R.id.vgContent);
                if (vgContent != null) {
                    ViewGroup.LayoutParams layoutParams = vgContent.getLayoutParams();
                    layoutParams.width = UIUtils.getScreenSize(getActivity()).x * 60 / 100;
                    vgContent.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e) {
            GeneralUtils.logError(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful photo picker result is used; a cancelled pick keeps the current cover.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PHOTO_PICKER) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (photos != null && !photos.isEmpty()) {
                    // The picker is limited to one photo, so only the first path is taken.
                    onImageSelected(photos.get(0));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancel the save request before unbinding so its callbacks do not touch a nulled
        // listPlaceHolder.
        unSubscribe();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btnSave)
    public void onSaveBtnClicked() {
        if (validate()) {
            // playlistModel is not null here because populateUI creates it in onCreateView, before
            // any click can reach this handler.
            playlistModel.setName(txtPlaylistName.getText().toString());
            doAddNewPlaylist(playlistModel);
        }
    }

    @OnClick(R.id.vgAddImage)
    public void onBtnUploadClicked() {
        // Without READ_EXTERNAL_STORAGE the fragment requests it, and the picker then opens from
        // onRequestPermissionsResult once access is granted; otherwise the picker opens at once.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_READ_EXTERNAL_STORAGE);
        } else {
            OpenPhotoPicker();
        }
    }

    void OpenPhotoPicker() {
        PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
        // One photo only, with a camera option offered in the picker.
        intent.setPhotoCount(1);
        intent.setShowCamera(true);
        startActivityForResult(intent, REQUEST_CODE_PHOTO_PICKER);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are not handled here.
        if (requestCode != REQUEST_READ_EXTERNAL_STORAGE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An interrupted permission request delivers empty results
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            OpenPhotoPicker();
        } else {
            // A denial leaves the cover unchanged and shows a short message.
            Toast.makeText(getActivity(), getString(R.string.error_permission_denied),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void setupActionBar() {
        // Needs both a toolbar in the layout and a SuperBaseActivity host; otherwise the action
        // bar is left alone.
        if (toolbar != null && getActivity() instanceof SuperBaseActivity) {
            SuperBaseActivity activity = (SuperBaseActivity) getActivity();
            activity.setupActionBar(toolbar);
            activity.showHomeButton(activity.getSupportActionBar(), true);
        }
    }

    private void initUI(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        setupActionBar();
        txtPlaylistName.setOnClickListener(txtPlaylistClick);
    }

    private void populateUI() {
        // Three cases. On the first view creation a new model is made and the default drawable is
        // shown. A recreated view with a chosen image reloads it from the stored path. Otherwise
        // the default drawable is shown again.
        if (playlistModel == null) {
            playlistModel = new PlaylistModel();
            loadPhoto(ImageLoaderManager.getDrawableUrl(R.drawable.live_streaming_sout));
        } else if (playlistModel.getLocalImageFilePath() != null) {
            loadPhoto(playlistModel.getLocalImageFilePath());
        } else {
            loadPhoto(ImageLoaderManager.getDrawableUrl(R.drawable.live_streaming_sout));
        }
    }

    private void onImageSelected(String fileLocalPath) {
        playlistModel.setLocalImageFilePath(fileLocalPath);
        loadPhoto(Uri.fromFile(new File(fileLocalPath)).toString());
    }

    private boolean validate() {
        boolean result = true;
        // The error is shown on the field itself, and the save is skipped.
        if (ValidationUtils.isStringEmpty(txtPlaylistName.getText())) {
            txtPlaylistName.setError(getString(R.string.error_empty_field));
            result = false;
        }
        return result;
    }

    private void doAddNewPlaylist(PlaylistModel playlistModel) {
        listPlaceHolder.showDimProgress();
        // A second save cancels the first subscription, so only the latest response is handled.
        unSubscribe();

        addNewPlaylistSubscribe = DataProvider.addPlaylist(playlistModel, false)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String playlistId) {
                        // The returned id is not used; success closes the host activity.
                        Activity activity = getActivity();
                        listPlaceHolder.hideAll();
                        activity.finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        // On failure only the progress view is removed; no message is shown.
                        listPlaceHolder.hideAll();
                    }
                });
    }

    public void unSubscribe() {
        if (addNewPlaylistSubscribe != null) {
            addNewPlaylistSubscribe.unsubscribe();
        }
    }

    private void loadPhoto(final String url) {
        // The cover is decoded as a square, using one dimension for both width and height.
        int sizeImage = (int) getResources().getDimension(R.dimen.spacing_cover_image);

        // Clears the old cover so it is not shown while the new image loads.
        imgCover.setImageBitmap(null);
        ImageLoaderManager.getDefaultBuilder()
                .path(getActivity(), url)
                .widthAndHeight(sizeImage, sizeImage)
                .target(new ImageLoaderManager.Target() {
                    @Override
                    public void onImageReady(Bitmap drawables) {
                        // The image can arrive after onDestroyView has unbound imgCover, hence the
                        // null check.
                        if (imgCover != null) {
                            imgCover.setImageBitmap(drawables);
                        }
                        UIUtils.pickColorFromDrawableAndSetItToToolbar(getActivity(), drawables, toolbar);
                    }
                }).load();
    }
}
