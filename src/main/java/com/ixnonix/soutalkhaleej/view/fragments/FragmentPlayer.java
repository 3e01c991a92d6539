/*
 * Shows the player screen for a track or playlist and keeps it in step with PlayerService through
 * PlayerEventBus events. The fragment starts in preview mode, where it shows the track passed in
 * its arguments without controlling playback. It enters listen mode when the user presses play or
 * when the service reports the same track or a live stream. In listen mode, metadata, state and
 * progress events update the shared fields currentItem, currentPlaylist, currentMediaType and the
 * progress values. The play, seek, next, shuffle and spinner controls send commands back to
 * PlayerService. The collapsed and expanded layouts are cross-faded by onSlide.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.managers.DownloadedTracksManager;
import com.ixnonix.soutalkhaleej.data.models.events.OnDownloadedTrackAddedEvent;
import com.ixnonix.soutalkhaleej.data.utils.DeepLinkingUtils;
import com.ixnonix.soutalkhaleej.data.utils.PlayerItemUtils;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerEventBus;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerService;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.UIUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;
import com.ixnonix.soutalkhaleej.view.activities.ActivityPlaylistDetails;
import com.ixnonix.soutalkhaleej.view.activities.imageAlbum.ImageAlbumActivity;
import com.ixnonix.soutalkhaleej.view.adapters.BaseAdapterPlayerItems;
import com.ixnonix.soutalkhaleej.view.dialogs.DialogFragmentShowUserPlaylists;
import com.ixnonix.soutalkhaleej.view.fragments.base.BaseLandingFragment;

import java.util.List;

import org.parceler.Parcels;

/**
 * The fragment itself is the listener for every button, the seek bar and the live-stream spinner,
 * and it dispatches each callback by view id.
 */
public class FragmentPlayer extends BaseLandingFragment implements SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, AdapterView.OnItemSelectedListener {



    /**
     * Set as the transition name of ivImage, so the key image can be matched by name in a
     * shared-element transition.
     */
    public static final String TRANSITION_IMAGE_NAME =
            "FragmentPlayer:image";

    /**
     * Argument keys written by the create-bundle factories below and read back in onCreate.
     */
    private static final String KEY_LISTEN_MODE = "KEY_LISTEN_MODE";
    private static final String KEY_UI_MODE = "KEY_UI_MODE";
    private static final String KEY_MEDIA_ID = "KEY_MEDIA_ID";
    private static final String KEY_PLAYLIST = "KEY_PLAYLIST";
    /**
     * Holds an int media type, not a boolean; createBundleForLiveStreaming stores 3 here, and
     * onCreate copies it into currentMediaType.
     */
    private static final String KEY_LIVE_STREAMING = "KEY_LIVE_STREAMING";

    /**
     * Passed to requestPermissions in onDownloadBtnPressed and matched in
     * onRequestPermissionsResult to resume the download.
     */
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 333;
    // Views
    View vgActions;

    View vgUpperView;
    View vgLowerView;


    Spinner spPlaylist;

    ImageView ivImage;
    ImageView ivImagePlayingNow;

    // Main Buttons
    ImageButton btnPlay;
    ImageButton btnPlayPlayingNow;
    ImageButton btnPlaylist;
    ImageButton btnNext;
    ImageButton btnPrevious;
    ImageButton btnShuffle;

    // TextViews
    TextView txtTitle;
    TextView txtTitlePlayingNow;
    TextView txtSubTitle;
    TextView txtSubTitlePlayingNow;
    TextView txtCurrTime;
    TextView txtEndTime;

    // SeekBar & Duration
    SeekBar sbProgress;

    // Extra Buttons
    ImageButton btnYoutube;
    ImageButton btnShare;
    ImageButton btnAddToPlaylist;
    ImageButton btnDownload;


    /**
     * When true, the compact play button starts fully opaque and the playlist button hidden,
     * matching an onSlide offset of 0.
     */
    private boolean isCollapseMode;

    // Data
    private boolean isListenMode;

    /**
     * Id of the track on screen; every metadata update replaces it, and playMediaTrack compares it
     * to decide between toggling and restarting.
     */
    private String currentMediaId;
    /**
     * Compared with 3 in refreshUIAccordingToIsLiveStreaming; it is set from the arguments and
     * then from each item's type.
     */
    private int currentMediaType;
    /**
     * Null until the first metadata update, so click handlers that use it check for null first.
     */
    private PlayerItem currentItem;
    private List<PlayerItem> currentPlaylist;
    /**
     * Shuffle flag from the last metadata event; it only changes the tint of the shuffle button.
     */
    private boolean currentIsShuffle;

    /**
     * Last state reported by the service; playMediaTrack only toggles play/pause when this is
     * neither 3 nor 0.
     */
    private int mPlayerState;

    /**
     * True while the user drags the seek bar, so progress events don't move the thumb under their
     * finger.
     */
    private boolean isSeekBarOnTouch;


    /**
     * Last position and duration in milliseconds; the duration turns a dropped seek bar percentage
     * back into a seek time.
     */
    private int currentProgressPosition;
    private int currentProgressDuration;


    /**
     * Builds a playlist bundle opened at the first live-stream item and adds the live-stream media
     * type, so onCreate takes its first branch.
     */
    public static Bundle createBundleForLiveStreaming() {
        List<PlayerItem> liveStreamingPlaylist = PlayerItemUtils.getLiveStreamingPlaylist();
        PlayerItem liveStreamingItem = liveStreamingPlaylist.get(0);
        Bundle bundle = createBundleForPlaylist(liveStreamingItem.getId(), liveStreamingPlaylist);
        // media type 3 marks live streaming
        bundle.putInt(KEY_LIVE_STREAMING, 3);
        return bundle;
    }

    /**
     * The playlist is wrapped with Parceler so it fits in the Bundle; onCreate unwraps it with
     * Parcels.unwrap.
     */
    public static Bundle createBundleForPlaylist(String id, List<PlayerItem> currentPlayList) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MEDIA_ID, id);
        bundle.putParcelable(KEY_PLAYLIST, Parcels.wrap(currentPlayList));
        return bundle;
    }

    /**
     * Listen-mode arguments carry no track or playlist; the screen is filled entirely from the
     * data PlayerService sends back.
     */
    public static Bundle createBundleForListenMode(boolean isCollapseMode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_LISTEN_MODE, true);
        bundle.putBoolean(KEY_UI_MODE, isCollapseMode);
        return bundle;
    }


    /**
     * Reads one of three argument shapes: a playlist, possibly with a media type; a listen-mode
     * flag with a UI mode; or a UI mode alone.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Only the live-stream bundle has all three keys; this is the only place the media
            // type is taken from the arguments.
            if (getArguments().containsKey(KEY_MEDIA_ID)
                    && getArguments().containsKey(KEY_PLAYLIST) && getArguments().containsKey(KEY_LIVE_STREAMING)) {
                this.currentMediaId = getArguments().getString(KEY_MEDIA_ID);
                this.currentPlaylist = Parcels.unwrap(getArguments().getParcelable(KEY_PLAYLIST));
                this.currentMediaType = getArguments().getInt(KEY_LIVE_STREAMING);
            }

            // The playlist check comes first, so a bundle holding both a playlist and a listen
            // flag would be treated as a playlist.
            if (getArguments().containsKey(KEY_MEDIA_ID)
                    && getArguments().containsKey(KEY_PLAYLIST)) {
                this.currentMediaId = getArguments().getString(KEY_MEDIA_ID);
                this.currentPlaylist = Parcels.unwrap(getArguments().getParcelable(KEY_PLAYLIST));
            } else if (getArguments().containsKey(KEY_LISTEN_MODE) && getArguments().containsKey(KEY_UI_MODE)) {
                this.isListenMode = getArguments().getBoolean(KEY_LISTEN_MODE);
                this.isCollapseMode = getArguments().getBoolean(KEY_UI_MODE);
            } else if (getArguments().containsKey(KEY_UI_MODE)) {
                this.isCollapseMode = getArguments().getBoolean(KEY_UI_MODE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        initUI(view);

        return view;
    }

    /**
     * Registration happens before populateUI, so the replies that requestAllData triggers can
     * reach the onEvent methods.
     */
    @Override
    public void onResume() {
        super.onResume();

        GeneralUtils.log("onFragmentResume");
        PlayerEventBus.getDefault().register(this);
        populateUI();
    }

    /**
     * Unregistered on every pause, so no events arrive while the fragment is in the background;
     * onResume asks for fresh data again.
     */
    @Override
    public void onPause() {
        super.onPause();

        GeneralUtils.log("onFragmentPause");
        PlayerEventBus.getDefault().unregister(this);
    }

    /**
     * Finds every view and hooks up the listeners; each view may be missing from a layout, so each
     * is null-checked before a listener is set.
     */
    private void initUI(View view) {
        vgActions = view.findViewById(R.id.vgActions);
        vgUpperView = view.findViewById(R.id.vgUpperView);
        vgLowerView = view.findViewById(R.id.vgLowerView);

        spPlaylist = (Spinner) view.findViewById(R.id.spPlaylist);

        ivImage = (ImageView) view.findViewById(R.id.ivImage);
        ivImagePlayingNow = (ImageView) view.findViewById(R.id.ivImagePlayingNow);


        // Main Buttons
        btnPlay = (ImageButton) view.findViewById(R.id.btnPlay);
        btnPlayPlayingNow = (ImageButton) view.findViewById(R.id.btnPlayPlayingNow);

        btnPlaylist = (ImageButton) view.findViewById(R.id.btnPlaylist);
        btnNext = (ImageButton) view.findViewById(R.id.btnNext);
        btnPrevious = (ImageButton) view.findViewById(R.id.btnPrevious);
        btnShuffle = (ImageButton) view.findViewById(R.id.btnShuffle);

        // TextViews
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        txtTitlePlayingNow = (TextView) view.findViewById(R.id.txtTitlePlayingNow);
        txtSubTitle = (TextView) view.findViewById(R.id.txtSubTitle);
        txtSubTitlePlayingNow = (TextView) view.findViewById(R.id.txtSubTitlePlayingNow);
        txtCurrTime = (TextView) view.findViewById(R.id.txtCurrTime);
        txtEndTime = (TextView) view.findViewById(R.id.txtEndTime);

        // SeekBar & Duration
        sbProgress = (SeekBar) view.findViewById(R.id.sbProgress);

        // Extra Buttons
        btnYoutube = (ImageButton) view.findViewById(R.id.btnYoutube);
        btnShare = (ImageButton) view.findViewById(R.id.btnShare);
        btnAddToPlaylist = (ImageButton) view.findViewById(R.id.btnAddToPlaylist);
        btnDownload = (ImageButton) view.findViewById(R.id.btnDownload);

        if (btnPlay != null) {
            btnPlay.setOnClickListener(this);
        }
        if (btnPlayPlayingNow != null) {
            btnPlayPlayingNow.setOnClickListener(this);
        }
        if (btnPlaylist != null) {
            btnPlaylist.setOnClickListener(this);
        }
        if (btnNext != null) {
            btnNext.setOnClickListener(this);
        }
        if (btnPrevious != null) {
            btnPrevious.setOnClickListener(this);
        }
        if (btnYoutube != null) {
            btnYoutube.setOnClickListener(this);
        }
        if (btnShare != null) {
            btnShare.setOnClickListener(this);
        }
        if (btnAddToPlaylist != null) {
            btnAddToPlaylist.setOnClickListener(this);
        }
        if (btnDownload != null) {
            btnDownload.setOnClickListener(this);
        }
        if (btnShuffle != null) {
            btnShuffle.setOnClickListener(this);
        }

        if (sbProgress != null) {
            sbProgress.setOnSeekBarChangeListener(this);
        }

        // Sets the initial cross-fade between the compact play button and the playlist button;
        // onSlide later changes the same two alpha values.
        if (!isCollapseMode) {
            ViewCompat.setAlpha(btnPlayPlayingNow, 0f);
            ViewCompat.setAlpha(btnPlaylist, 1f);
        } else {
            ViewCompat.setAlpha(btnPlayPlayingNow, 1f);
            ViewCompat.setAlpha(btnPlaylist, 0f);
        }


        // Tapping the image opens the album screen for the current item, and does nothing before
        // metadata has arrived.
        if (ivImage != null) {
            ViewCompat.setTransitionName(ivImage, TRANSITION_IMAGE_NAME);
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentItem != null) {
                        ImageAlbumActivity.startActivityForDisplayingAlbumImages(getActivity(), 1, currentItem.getImageUrl(), currentItem.getTitle());
                    }
                }
            });
        }

    }

    /**
     * In preview mode with a playlist, it first draws the requested track at zero progress
     * locally, then asks the service to post its current data.
     */
    private void populateUI() {
        GeneralUtils.log("populateUI isListenMode: " + isListenMode);
        if (!isListenMode) {
            if (this.currentPlaylist != null) {
                // Resolves which item of the playlist matches the requested id, so a synthetic
                // metadata event can drive the usual update path.
                int defaultTrackIndex = PlayerUtils.getPlaylistItemIndexInPlaylist(currentMediaId, currentPlaylist);
                updateUIFromPlayerMetaDataEvent(new PlayerService.PlayerMetaDataEvent(defaultTrackIndex, currentPlaylist, false));
                updateUIFromPlayerProgressEvent(new PlayerService.PlayerProgressEvent(0, 0));
            }
        }

        // Called in both modes; in listen mode the UI is filled only by the events this request
        // produces.
        PlayerService.requestAllData(getActivity());
    }


    /**
     * Both play buttons always show the same icon: states 0, 2 and 3 show play, state 1 shows
     * pause, and any other value changes nothing.
     */
    private void updatePlayButton(int mPlayerState) {
        if (btnPlay != null) {
            switch (mPlayerState) {
                case 0:
                case 2:
                case 3:
                    if (btnPlay != null) {
                        btnPlay.setImageResource(R.drawable.ic_play_grey);
                    }
                    if (btnPlayPlayingNow != null) {
                        btnPlayPlayingNow.setImageResource(R.drawable.ic_play_grey);
                    }
                    break;
                case 1:
                    if (btnPlay != null) {
                        btnPlay.setImageResource(R.drawable.ic_pause_grey);
                    }
                    if (btnPlayPlayingNow != null) {
                        btnPlayPlayingNow.setImageResource(R.drawable.ic_pause_grey);
                    }
                    break;
            }
        }
    }

    private void updateTitle(CharSequence title) {
        if (txtTitle != null) {
            txtTitle.setText(title);
        }
        if (txtTitlePlayingNow != null) {
            txtTitlePlayingNow.setText(title);
        }
    }

    private void updateSubTitle(CharSequence title) {
        if (txtSubTitle != null) {
            txtSubTitle.setText(title);
        }
        if (txtSubTitlePlayingNow != null) {
            txtSubTitlePlayingNow.setText(title);
        }
    }


    private void updateCurrTextView(String progress) {
        if (txtCurrTime != null) {
            txtCurrTime.setText(progress);
        }
    }

    private void updateDurationTextView(PlayerService.PlayerProgressEvent event) {
        if (txtEndTime != null) {
            txtEndTime.setText(UIUtils.convertMillisToMinAndSec(event.currentProgressDuration));
        }
    }

    private void updateImage(int type, String imageUrl) {
        if (ivImage != null) {
            ImageLoaderManager.getDefaultBuilder()
                    .path(getActivity(), imageUrl)
                    .imageView(ivImage)
                    .load();
        }
        if (ivImagePlayingNow != null) {
            ImageLoaderManager.getDefaultBuilder()
                    .path(getActivity(), imageUrl)
                    .imageView(ivImagePlayingNow)
                    .load();
        }
    }


    /**
     * Turns milliseconds into a 0–100 percentage; a zero or negative duration disables the bar and
     * resets it to 0.
     */
    private void updateSeekBar(int currVal, int maxVal) {
        if (sbProgress == null) {
            return;
        }
        if (maxVal > 0) {
            // For example, 30000 of 120000 gives 3000000 / 120000 = 25; the multiplication stays
            // within int range while the position is below 21474837 ms.
            int value = (currVal * 100) / maxVal;
            sbProgress.setEnabled(true);
            sbProgress.setProgress(value);
        } else {
            sbProgress.setEnabled(false);
            sbProgress.setProgress(0);
        }
    }


    /**
     * Re-applies every per-track button state after currentItem changes; the shuffle button
     * appears only for playlists with more than one item, tinted with the accent colour while
     * shuffle is on.
     */
    private void refreshUIOnMetaDataChanges() {
        // shuffle button
        if (this.currentPlaylist != null && this.currentPlaylist.size() > 1) {
            btnShuffle.setVisibility(View.VISIBLE);
            if (this.currentIsShuffle) {
                UIUtils.colorDrawable(getActivity(), btnShuffle.getDrawable(), R.color.colorAccent);
            } else {
                UIUtils.colorDrawable(getActivity(), btnShuffle.getDrawable(), Color.WHITE);
            }
        } else {
            btnShuffle.setVisibility(View.GONE);
        }


        // download button
        if (DownloadedTracksManager.isMarkedAsDownloaded(currentItem)) {
            // A track that is already downloaded gets a disabled, accent-tinted button, so the
            // same item can't be downloaded twice from here.
            btnDownload.setEnabled(false);
            UIUtils.colorDrawable(getActivity(), btnDownload.getDrawable(), R.color.colorAccent);
        } else {
            // getDisableButtons returns a Boolean, so a null value counts as false and leaves the
            // button enabled.
            if (currentItem != null && currentItem.getDisableButtons() != null && currentItem.getDisableButtons()) {
                btnDownload.setEnabled(false);
            } else {
                btnDownload.setEnabled(true);
            }
            UIUtils.colorDrawable(getActivity(), btnDownload.getDrawable(), Color.WHITE);
        }

        // The YouTube button is shown only when the item has a non-empty link.
        if (ValidationUtils.isStringEmpty(currentItem.getYoutubeLink())) {
            btnYoutube.setVisibility(View.GONE);
        } else {
            btnYoutube.setVisibility(View.VISIBLE);
        }

        // The same disable flag that blocks downloading also blocks adding the track to a user
        // playlist.
        if (currentItem != null && currentItem.getDisableButtons() != null && currentItem.getDisableButtons()) {
            btnAddToPlaylist.setEnabled(false);
        } else {
            btnAddToPlaylist.setEnabled(true);
        }

        refreshUIAccordingToIsLiveStreaming();
    }

    /**
     * Switches the layout between live-stream and normal tracks: a live stream hides the titles,
     * the time and seek controls, next/previous and the actions bar, and it shows the item
     * spinner.
     */
    private void refreshUIAccordingToIsLiveStreaming() {

        // media type 3 marks live streaming
        boolean isLiveStreaming = currentMediaType == 3;

        // title
        if (txtTitle != null) {
            txtTitle.setVisibility(isLiveStreaming ? View.GONE : View.VISIBLE);
        }
        // sub title
        if (txtSubTitle != null) {
            txtSubTitle.setVisibility(isLiveStreaming ? View.GONE : View.VISIBLE);
        }
        if (txtSubTitlePlayingNow != null) {
            txtSubTitlePlayingNow.setVisibility(isLiveStreaming ? View.GONE : View.VISIBLE);
        }
        // current time
        if (txtCurrTime != null) {
            // The times and the actions bar use INVISIBLE rather than GONE, so they keep their
            // space and the layout doesn't shift between the two modes.
            txtCurrTime.setVisibility(isLiveStreaming ? View.INVISIBLE : View.VISIBLE);
        }
        // total time
        if (txtEndTime != null) {
            txtEndTime.setVisibility(isLiveStreaming ? View.INVISIBLE : View.VISIBLE);
        }
        // bottom buttons bar
        if (vgActions != null) {
            vgActions.setVisibility(isLiveStreaming ? View.INVISIBLE : View.VISIBLE);
        }
        // seek bar
        if (sbProgress != null) {
            sbProgress.setVisibility(isLiveStreaming ? View.GONE : View.VISIBLE);
        }
        // next and previous buttons
        if (btnNext != null) {
            btnNext.setVisibility(isLiveStreaming ? View.GONE : View.VISIBLE);
        }
        if (btnPrevious != null) {
            btnPrevious.setVisibility(isLiveStreaming ? View.GONE : View.VISIBLE);
        }
        // items spinner, only shown for live streaming
        if (spPlaylist != null) {
            spPlaylist.setVisibility(isLiveStreaming ? View.VISIBLE : View.GONE);
        }
        // The spinner adapter is rebuilt from currentPlaylist on every metadata refresh, so the
        // list always matches the latest playlist from the service.
        if (spPlaylist != null && isLiveStreaming) {
            BaseAdapterPlayerItems baseAdapterPlayerItems = new BaseAdapterPlayerItems(getActivity(), currentPlaylist);
            spPlaylist.setAdapter(baseAdapterPlayerItems);
            // The listener is removed while the current index is selected in code, so restoring
            // the selection doesn't count as a user choice and restart playback.
            spPlaylist.setOnItemSelectedListener(null);
            spPlaylist.setSelection(
                    PlayerUtils.getPlaylistItemIndexInPlaylist(currentMediaId, currentPlaylist));
            spPlaylist.setOnItemSelectedListener(this);
        }
    }


    @Override
    protected String getTitle() {
        return "Player";
    }


    /**
     * Delegates to playMediaTrack, which starts, toggles or restarts playback depending on the
     * mode and the player state.
     */
    public void onPlayBtnPressed() {
        playMediaTrack(currentMediaId, currentPlaylist);
    }


    /**
     * Next and previous do nothing in preview mode, because the service is not playing this
     * fragment's playlist yet.
     */
    public void onNextBtnPressed() {
        if (isListenMode) {
            PlayerService.next(getActivity());
        }
    }


    public void onPreviousBtnPressed() {
        if (isListenMode) {
            PlayerService.previous(getActivity());
        }
    }

    private void onAddToPlaylistPressed() {
        DialogFragmentShowUserPlaylists.showPlaylistsDialog(getActivity(), currentItem);
    }

    /**
     * Asks for storage write permission first, and otherwise downloads straight away; with no
     * current item, the press is ignored.
     */
    private void onDownloadBtnPressed() {
        if (currentItem != null) {
            // Check Permission
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The download resumes asynchronously in onRequestPermissionsResult when the user
                // grants this request.
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                DownloadItems();
            }
        }
    }


    /**
     * Shows the downloading toast, then hands currentItem to DownloadedTracksManager; completion
     * arrives later as OnDownloadedTrackAddedEvent.
     */
    void DownloadItems() {
        GeneralUtils.showToast(getActivity(), R.string.txt_downloading);
        DownloadedTracksManager.downloadPlayerItem(getActivity(), currentItem);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the first result is checked, since exactly one permission is requested, and an
            // empty array means the request was cancelled.
            case REQUEST_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, start the download
                    DownloadItems();
                } else {

                    // permission denied
                    Toast.makeText(getActivity(), getString(R.string.error_permission_denied), Toast.LENGTH_SHORT).show();
                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void onShareBtnPressed() {
        if (currentItem != null) {
            DeepLinkingUtils.sharePlayerItem(getActivity(), currentItem);
        }
    }

    private void onYoutubeBtnPressed() {
        if (currentItem != null) {
            PlayerItemUtils.openPlayerItemOnYoutube(getActivity(), currentItem);
        }
    }

    /**
     * Uses the same more-than-one-item rule as the shuffle button's visibility.
     */
    private void onShuffleBtnPressed() {
        if (this.currentPlaylist != null && this.currentPlaylist.size() > 1) {
            PlayerService.shuffle(getActivity());
        }
    }


    /**
     * Both play buttons, the full-size one and the compact one, go through the same handler, so
     * they always behave the same way.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPlay:
            case R.id.btnPlayPlayingNow:
                onPlayBtnPressed();
                break;


            // Opens the playlist details for the current item, and does nothing before metadata
            // has arrived.
            case R.id.btnPlaylist:
                if (currentItem != null) {
                    ActivityPlaylistDetails.startPlaylistDetailsActivity(getActivity(), currentItem);
                }
                break;


            case R.id.btnNext:
                onNextBtnPressed();
                break;


            case R.id.btnPrevious:
                onPreviousBtnPressed();
                break;

            case R.id.btnShuffle:
                onShuffleBtnPressed();
                break;


            case R.id.btnAddToPlaylist:
                onAddToPlaylistPressed();
                break;

            case R.id.btnDownload:
                onDownloadBtnPressed();
                break;

            case R.id.btnShare:
                onShareBtnPressed();
                break;

            case R.id.btnYoutube:
                onYoutubeBtnPressed();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * The flag is set here and cleared in onStopTrackingTouch; onEvent for progress ignores
     * updates in between.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeekBarOnTouch = true;
    }

    /**
     * Converts the dropped percentage back to milliseconds using the duration from the last
     * progress event, updates the time label at once, then seeks.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // For example, progress 25 with a duration of 120000 gives 25 * 120000 / 100 = 30000 ms; a
        // duration of 0 always seeks to 0.
        int progressSelected = (seekBar.getProgress() * currentProgressDuration) / 100;
        updateCurrTextView(UIUtils.convertMillisToMinAndSec(progressSelected));

        seekTo(progressSelected);

        isSeekBarOnTouch = false;
    }


    private void seekTo(int progressSelected) {
        PlayerService.seekTo(getActivity(), progressSelected);
    }

    // spinner callbacks
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Selecting the track that is already current is ignored, so only a real change starts the
        // playlist at the chosen item.
        if (i != PlayerUtils.getPlaylistItemIndexInPlaylist(currentMediaId, currentPlaylist)) {
            playMediaTrack(currentPlaylist.get(i).getId(), currentPlaylist);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    /**
     * Listeners
     */
    public void onSlide(float slideOffset) {
        slideOffset *= 1;
        // Clamps the offset to the range 0 to 1 before it is used as an alpha value.
        if (slideOffset >= 1f) {
            slideOffset = 1f;
        } else if (slideOffset <= 0f) {
            slideOffset = 0f;
        }

        // Cross-fades the two states: at an offset of 0.3, the compact play button has alpha 0.7,
        // while the playlist button and the lower view have alpha 0.3.
        ViewCompat.setAlpha(btnPlayPlayingNow, 1f - slideOffset);
        ViewCompat.setAlpha(btnPlaylist, slideOffset);

        ViewCompat.setAlpha(vgLowerView, slideOffset);

    }

    /**
     * Progress updates are applied only in listen mode, and never during a drag, so a preview
     * never shows another track's progress.
     */
    public void onEvent(PlayerService.PlayerProgressEvent event) {
        if (isSeekBarOnTouch) {
            return;
        }

        if (isListenMode) {
            updateUIFromPlayerProgressEvent(event);
        }
    }


    /**
     * State changes update the play icons and may reset progress, but only once the fragment is in
     * listen mode.
     */
    public void onEvent(PlayerService.PlayerStateEvent event) {
        if (isListenMode) {
            updateUIFromPlayerStateEvent(event);
        }
    }


    /**
     * In preview mode, the fragment joins the running playback when the service plays the same id
     * or both tracks are live streams, then requests all data so the next events fill the UI.
     */
    public void onEvent(PlayerService.PlayerMetaDataEvent event) {
        if (isListenMode) {
            updateUIFromPlayerMetaDataEvent(event);
        } else {
            // check both the new track and the current item are live streams
            boolean isSameAsCurrentTypePlayer = (event.playList.get(event.currentTrackIndex).getItemType() == PlayerItem.TYPE_LIVE_STREAMING && currentItem.getItemType() == PlayerItem.TYPE_LIVE_STREAMING);
            boolean isSameAsCurrentMediaId = currentMediaId.equals(event.playList.get(event.currentTrackIndex).getId());
            // After the switch, this event itself is not drawn; the data requested by
            // requestAllData arrives as new events that update the screen.
            if (isSameAsCurrentTypePlayer || isSameAsCurrentMediaId) {
                isListenMode = true;
                PlayerService.requestAllData(getActivity());
            }
        }
    }


    /**
     * If the service reports that it has no playlist, the fragment starts its own playlist at the
     * current id, as long as that playlist isn't empty.
     */
    public void onEvent(PlayerService.PlayerErrorEvent event) {
        if (!isListenMode) {
            return;
        }
        if (event instanceof PlayerService.PlayerErrorEvent.PlayerHasNoPlayListError) {
            if (currentPlaylist != null && !currentPlaylist.isEmpty()) {
                PlayerService.startPlaylist(getActivity(), currentMediaId, currentPlaylist);
            }
        }
    }


    /**
     * Refreshes the buttons only when the current track is now marked as downloaded, which
     * disables the download button and tints it with the accent colour.
     */
    public void onEvent(OnDownloadedTrackAddedEvent event) {
        if (currentItem == null) {
            return;
        }

        if (DownloadedTracksManager.isMarkedAsDownloaded(currentItem)) {
            refreshUIOnMetaDataChanges();
        }
    }

    /**
     * UI
     */


    private synchronized void updateUIFromPlayerStateEvent(final PlayerService.PlayerStateEvent event) {
        // Events are dropped until a view exists, because the update methods write straight into
        // the view fields.
        if (getView() != null) {
            GeneralUtils.log("updateUIFromPlayerStateEvent Called");

            mPlayerState = event.state;

            updatePlayButton(mPlayerState);

            // States 3 and 0 also reset the time labels and the seek bar to zero through a
            // synthetic progress event.
            if (mPlayerState == 3 || mPlayerState == 0) {
                updateUIFromPlayerProgressEvent(new PlayerService.PlayerProgressEvent(0, 0));
            }
        }
    }

    /**
     * Copies the playlist, shuffle flag and current track out of the event, then redraws the
     * title, subtitle, image and buttons; it runs only while the view exists.
     */
    private synchronized void updateUIFromPlayerMetaDataEvent(final PlayerService.PlayerMetaDataEvent event) {
        if (event == null) {
            return;
        }
        if (getView() != null) {
            this.currentPlaylist = event.playList;
            this.currentIsShuffle = event.isShuffle;
            // The event's index must be valid for its playlist, and the id and type are then taken
            // from that item rather than from the arguments.
            this.currentItem = this.currentPlaylist.get(event.currentTrackIndex);
            this.currentMediaId = currentItem.getId();
            this.currentMediaType = currentItem.getItemType();

            updateTitle(PlayerItemUtils.getTitle(currentItem));
            updateSubTitle(currentItem.getSubTitle());
            updateImage(currentItem.getItemType(), currentItem.getImageUrl());

            refreshUIOnMetaDataChanges();
        }
    }


    /**
     * Stores position and duration for later seek calculations, then updates both time labels and
     * the seek bar percentage.
     */
    private synchronized void updateUIFromPlayerProgressEvent(final PlayerService.PlayerProgressEvent event) {
        if (event == null) {
            return;
        }
        if (getView() != null) {
            this.currentProgressPosition = event.currentProgressPosition;
            this.currentProgressDuration = event.currentProgressDuration;

            updateDurationTextView(event);
            updateCurrTextView(UIUtils.convertMillisToMinAndSec(event.currentProgressPosition));
            updateSeekBar(this.currentProgressPosition, this.currentProgressDuration);

        }
    }

    /**
     * Logic
     */


    private void playMediaTrack(String mediaId, List<PlayerItem> playList) {
        // A null id does nothing, which covers a press before any track is known.
        if (mediaId == null) {
            return;
        }

        // The first play from preview starts the playlist at this id and switches to listen mode;
        // with a null playlist in preview mode nothing happens.
        if (!isListenMode && playList != null) {
            PlayerService.startPlaylist(getActivity(), mediaId, playList);
            isListenMode = true;
        } else if (isListenMode) {

            // The same track in a state other than 3 or 0 is toggled with playPause; any other
            // track or state restarts the playlist at the chosen id.
            if (mPlayerState != 3
                    && mPlayerState != 0
                    && mediaId.equals(currentMediaId)) {

                PlayerService.playPause(getActivity());
            } else {
                PlayerService.startPlaylist(getActivity(), mediaId, playList);
            }
        }
    }


}
