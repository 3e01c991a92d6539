/*
 * Shows a list of PlaylistModel rows in a RecyclerView and runs the actions offered on each row.
 * onBindViewHolder fills a row from the model at its position, choosing a local file path or a
 * remote file id for the image, and, depending on playlistType, either the owner's name and photo
 * or an approval-state label. It stores the position in view tags that click listeners read back
 * to fetch the model from data at click time. Menu choices from PopUpManager hand an Observable to
 * a do* method; most of these change the list or model at once, subscribe, and undo the change if
 * the Observable fails. Each action keeps its own Subscription, which is cancelled before a new
 * one of that kind starts, and all of them are cancelled together by unSubscribeAll.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.managers.DownloadedTracksManager;
import com.ixnonix.soutalkhaleej.data.managers.localUserPlaylists.LocalUserPlaylistsManager;
import com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel;
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.utils.PlayerItemUtils;
import com.ixnonix.soutalkhaleej.data.utils.PlaylistModelUtils;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerService;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.UIUtils;
import com.ixnonix.soutalkhaleej.view.activities.ActivityProfile;
import com.ixnonix.soutalkhaleej.view.adapters.base.BaseRvDynamicAdapter;
import com.ixnonix.soutalkhaleej.view.managers.PopUpManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * data and reset come from BaseRvDynamicAdapter. addAll here re-sorts data after every addition,
 * so row positions can shift whenever items are added.
 */
public class RvAdapterPlaylists extends BaseRvDynamicAdapter<RvAdapterPlaylists.PlaylistViewHolder, PlaylistModel> {
    /**
     * Modes for doGetPlaylistItems that choose what happens to the fetched items: GET_MODE_PLAY
     * starts playback, and GET_MODE_DOWNLOAD hands the items to DownloadedTracksManager.
     */
    private static final int GET_MODE_PLAY = 0;
    private static final int GET_MODE_DOWNLOAD = 1;

    /**
     * There is one subscription per action kind. Starting an action cancels the previous one of
     * the same kind, so only the latest request of each kind still delivers results or runs its
     * error handler.
     */
    private Subscription deletePlaylistSubscription;
    private Subscription addPlaylistToAccountSubscription;
    private Subscription addPlaylistToFavouritesSubscription;
    private Subscription getPlaylistDetailsSubscription;
    private Subscription publishSubscribe;

    /**
     * Optional row-click callback; when it is null, tapping a row does nothing.
     */
    private UIUtils.IOnItemClicked<PlaylistModel> iOnItemClicked;

    /**
     * Compared with 2 in onBindViewHolder to choose the state display over the user display, and
     * passed to PopUpManager to build the row menu.
     */
    private int playlistType;

    public RvAdapterPlaylists(UIUtils.IOnItemClicked<PlaylistModel> iOnItemClicked, int playlistType) {
        super();
        this.iOnItemClicked = iOnItemClicked;
        this.playlistType = playlistType;
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_playlist, parent, false);
    }

    @Override
    public void onBindViewHolder(final PlaylistViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();

        // isLocalPlaylist decides the image source, and it also decides whether a row with no user
        // still shows the user or state area.
        final PlaylistModel playlistModel = data.get(position);
        boolean isLocalPlaylist = LocalUserPlaylistsManager.isLocalUserPlaylist(playlistModel);

        //View type
        int viewType = getItemViewType(position);
        //---- Set Data ----//

        //Add playlist
        holder.vAddPlaylist.setVisibility(View.GONE);

        //Playlist content
        holder.vPlaylistContent.setVisibility(View.VISIBLE);

        //Title
        holder.tvTitle.setText(playlistModel.getName());

        //Sub-title
        holder.tvSubTitle.setText(PlaylistModelUtils.getNumOfPlaylistItemsText(context, playlistModel));

        //Image
        ImageLoaderManager.Builder builder = ImageLoaderManager.getDefaultBuilder();

        // Local playlists load their image from a file path and remote ones from a file id. Both
        // then use the same target view and a height of spacing_100.
        if (isLocalPlaylist) {
            String path = playlistModel.getLocalImageFilePath();

            builder.path(context, path);

        } else {
            //Remote
            builder.fileId(context, playlistModel.getPhotoFileId());
        }
        builder.imageView(holder.imgImage)
                .height((int) context.getResources().getDimension(R.dimen.spacing_100))
                .load();

        //Subtitle - User image / image state
        if (playlistModel.getUser() != null || isLocalPlaylist) {
            if (playlistType != 2) {
                bindUserData(holder, playlistModel, position);
            } else {
                bindStateData(holder, playlistModel);
            }
        } else {
            holder.vgUser.setVisibility(View.GONE);
            holder.vgState.setVisibility(View.GONE);
        }

        //---- Set actions ----//

        holder.iBtnMenu.setTag(position);
        // Each listener reads its row position back from the tag and looks the model up in data
        // when clicked, so a recycled holder acts on the model last bound to it.
        holder.imgPlay.setTag(position);
        holder.itemView.setTag(position);

        //Menu search
        holder.iBtnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final int pos = (int) v.getTag();
                final PlaylistModel playlistModel = data.get(pos);

                PopUpManager.showPlaylistPopup(v, playlistType, playlistModel, new PopUpManager.IPlaylistPopUpListener() {
                    @Override
                    public void onMenuItemClicked(int menuItem, Observable observable) {
                        // Menu numbers map to actions as follows: 4 deletes, 3 downloads the
                        // items, 0 transfers to the account, 2 toggles favourite and 1 publishes.
                        // The Observable supplied by the popup is what the chosen method
                        // subscribes to.
                        switch (menuItem) {
                            case 4:
                                doDeletePlaylist(pos, observable);

                                break;
                            case 3:
                                doGetPlaylistItems(v, playlistModel, GET_MODE_DOWNLOAD, observable);
                                break;
                            case 0:
                                doTransferPlaylistToAccount(pos, observable);
                                break;
                            case 2:
                                doFavouriteOrUnFavouritePlaylist(v, observable, playlistModel);
                                break;
                            case 1:
                                // The current approval value is passed so that doPublishPlaylist
                                // can restore it if publishing fails.
                                doPublishPlaylist(v, observable, playlistModel, playlistModel.getAdminApproval());

                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });

        //Item click
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final int pos = (int) v.getTag();
                final PlaylistModel playlistModel = data.get(pos);

                if (iOnItemClicked != null) {
                    iOnItemClicked.onItemClicked(pos, playlistModel, holder.imgImage);
                }
            }
        });

        //Play button click
        holder.imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final int pos = (int) v.getTag();
                final PlaylistModel playlistModel = data.get(pos);

                // Play builds its own Observable through DataProvider from the playlist id instead
                // of using one from the popup, and runs in GET_MODE_PLAY.
                doGetPlaylistItems(v, playlistModel, GET_MODE_PLAY, DataProvider.getPlaylistItems(playlistModel.getId()));
            }
        });
    }

    /**
     * Shows the owner group and hides the state group, then fills in the owner's name and a square
     * avatar of spacing_32, with a placeholder and no animation. The position tag on vgUser lets
     * its click listener open ActivityProfile for the user of the model currently at that
     * position, passing imgUser along.
     */
    private void bindUserData(final PlaylistViewHolder holder, PlaylistModel playlistModel, int position) {
        holder.vgUser.setVisibility(View.VISIBLE);
        holder.vgState.setVisibility(View.GONE);

        final Context context = holder.itemView.getContext();

        //Save position
        holder.vgUser.setTag(position);

        //Name text view
        holder.tvName.setText(playlistModel.getUser().getFullName());

        //User image view
        int imageDimension = (int) context.getResources().getDimension(R.dimen.spacing_32);

        ImageLoaderManager.getDefaultBuilder()
                .fileId(context, playlistModel.getUser().getImageFileId())
                .imageView(holder.imgUser)
                .widthAndHeight(imageDimension, imageDimension)
                .animate(false)
                .placeHolder(R.drawable.user_image)
                .load();

        holder.vgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();

                PlaylistModel playlistModel = data.get(pos);

                ActivityProfile.startProfileActivity(v.getContext(), holder.imgUser, playlistModel.getUser());
            }
        });
    }

    /**
     * Shows the state group and picks a label and a tint for the circle drawable. Local playlists
     * get txt_local_playlist in colorBrightPrimary. For remote playlists, admin approval 3 maps to
     * approved, 1 to rejected, 2 to pending, and any other value to private in green.
     */
    private void bindStateData(final PlaylistViewHolder holder, PlaylistModel playlistModel) {
        holder.vgUser.setVisibility(View.GONE);
        holder.vgState.setVisibility(View.VISIBLE);

        final Context context = holder.itemView.getContext();

        int textResource = R.string.txt_private;
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.rounded_circle_shape);

        //Local user playlist
        if (LocalUserPlaylistsManager.isLocalUserPlaylist(playlistModel)) {
            textResource = R.string.txt_local_playlist;

            // mutate() gives this drawable its own state, so the color filter does not tint other
            // drawables loaded from the same resource.
            drawable.mutate().setColorFilter(ContextCompat.getColor(context, R.color.colorBrightPrimary), PorterDuff.Mode.SRC_ATOP);

        } else {
            //Remote user playlist
            switch (playlistModel.getAdminApproval()) {
                default://private
                    textResource = R.string.txt_private;

                    drawable.mutate().setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);

                    break;
                case 3:
                    textResource = R.string.txt_approved;

                    drawable.mutate().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

                    break;
                case 1:
                    textResource = R.string.txt_rejected;

                    drawable.mutate().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);

                    break;
                case 2:
                    textResource = R.string.txt_pending;

                    drawable.mutate().setColorFilter(ContextCompat.getColor(context, R.color.colorDarkOrange), PorterDuff.Mode.SRC_ATOP);
                    break;
            }
        }

        holder.tvState.setText(textResource);

        holder.imgState.setImageDrawable(drawable);
    }

    /**
     * Null or empty input returns before anything else, so the existing rows are kept even when
     * cleanList is true. Otherwise the new items are appended and the whole list is sorted with
     * AdminApprovalComparator. An item re-added after a failed request therefore goes to its
     * sorted place, not its old index.
     */
    @Override
    public void addAll(boolean cleanList, List<PlaylistModel> customPlaylistInfoModels) {
        if (customPlaylistInfoModels == null || customPlaylistInfoModels.isEmpty()) return;

        if (cleanList) {
            reset();
        }

        data.addAll(customPlaylistInfoModels);

        //Sort based on approval
        Collections.sort(data, PlaylistModel.AdminApprovalComparator);

        notifyDataSetChanged();
    }

    /**
     * Removes the row at position from data right away, then subscribes to the given Observable;
     * on error, the backed-up clone is added back through addAll. Returns without doing anything
     * if the application context is null.
     */
    private void doDeletePlaylist(int position, Observable observable) {
        final Context context = MyApplication.getAppContext();

        if (context == null) return;

        // A clone is taken before removal so the row can be restored if the request fails. The
        // success handler is empty because the row is already gone.
        try {
            //Toast
            GeneralUtils.showToast(context, R.string.txt_downloading);

            //Backup data
            final PlaylistModel playlistModel = data.get(position).clone();

            //Remove from the list
            data.remove(position);
            notifyDataSetChanged();

            //Call sever
            unSubscribeDeletePlaylist();

            // Any earlier delete subscription was cancelled just above, so its error handler can
            // no longer re-add its row.
            deletePlaylistSubscription = observable.subscribe(new Action1<String>() {
                @Override
                public void call(String offlineTracksInfoModelArray) {

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    //Re-add the item
                    addAll(false, Arrays.asList(playlistModel));
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while removing or subscribing, such as an out-of-range position,
            // are logged and shown as a generic error toast.
            GeneralUtils.logError(e, true);

            if (context != null) {
                GeneralUtils.showToast(context, R.string.error_unknown_error_occured);
            }
        }
    }

    /**
     * Follows the same remove, subscribe and re-add-on-error steps as doDeletePlaylist, but with
     * its own subscription field, so a transferred playlist leaves this list at once.
     */
    private void doTransferPlaylistToAccount(int position, Observable observable) {
        final Context context = MyApplication.getAppContext();

        if (context == null) return;

        try {
            //Toast
            GeneralUtils.showToast(context, R.string.txt_downloading);

            //Backup data
            final PlaylistModel playlistModel = data.get(position).clone();

            //Remove from the list
            data.remove(position);
            notifyDataSetChanged();

            //Call sever
            unSubscribeTransferPlaylistToAccount();

            addPlaylistToAccountSubscription = observable.subscribe(new Action1<String>() {
                @Override
                public void call(String offlineTracksInfoModelArray) {

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    //Re-add the item
                    addAll(false, Arrays.asList(playlistModel));
                }
            });
        } catch (Exception e) {
            GeneralUtils.logError(e, true);

            if (context != null) {
                GeneralUtils.showToast(context, R.string.error_unknown_error_occured);
            }
        }
    }

    /**
     * Toggles the favourite flag on the model itself and refreshes, then toggles it back if the
     * Observable fails; the row stays in the list either way. Unlike the delete path, a null
     * application context does not stop the action and only suppresses the error toast.
     */
    private void doFavouriteOrUnFavouritePlaylist(final View v, Observable observable, final PlaylistModel playlistModel) {
        final Context context = MyApplication.getAppContext();

        try {
            //Favorite
            playlistModel.toggleFavourite();

            notifyDataSetChanged();

            //Call sever
            unSubscribeAddPlaylistToFavourites();

            addPlaylistToFavouritesSubscription = observable.subscribe(new Action1<String>() {
                @Override
                public void call(String json) {
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // If the clicked view or its context is null, the undo is skipped and the
                    // model keeps the toggled value.
                    if (v == null || v.getContext() == null) return;

                    //UnFavorite
                    playlistModel.toggleFavourite();

                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            GeneralUtils.logError(e, true);

            if (context != null) {
                GeneralUtils.showToast(context, R.string.error_unknown_error_occured);
            }
        }
    }

    /**
     * Sets the approval to 2, which bindStateData shows as pending, refreshes, and restores
     * currentAdminApproval on failure. addAll is not called, so the list is not re-sorted by the
     * new approval value.
     */
    private void doPublishPlaylist(final View v, Observable observable, final PlaylistModel playlistModel, final int currentAdminApproval) {
        final Context context = MyApplication.getAppContext();

        try {
            //Publish (pending approval)
            playlistModel.setAdminApproval(2);

            notifyDataSetChanged();

            //Call sever
            unSubscribePublishPlaylist();

            // The success handler is a raw Action1, so it accepts whatever the Observable emits
            // and ignores it.
            publishSubscribe = observable.subscribe(new Action1() {
                @Override
                public void call(Object o) {

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (v == null || v.getContext() == null) return;

                    //Un-Publish
                    playlistModel.setAdminApproval(currentAdminApproval);

                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            GeneralUtils.logError(e, true);

            if (context != null) {
                GeneralUtils.showToast(context, R.string.error_unknown_error_occured);
            }
        }
    }

    /**
     * Needs a non-null view with a context. A model that reports zero items gets an empty-playlist
     * toast and no request is made. Otherwise it subscribes to the item list and, depending on
     * mode, downloads the items or converts them to PlayerItems and starts PlayerService.
     */
    private void doGetPlaylistItems(final View v, final PlaylistModel playlistModel, final int mode, Observable observable) {
        final Context context = MyApplication.getAppContext();

        if (v == null || v.getContext() == null) return;

        try {
            // A null model skips this check and still subscribes; the success handler then returns
            // early.
            if (playlistModel != null && playlistModel.getPlaylistItemsCount() == 0) {
                GeneralUtils.showToast(v.getContext(), R.string.error_playlist_is_empty);

                return;
            }

            //Toast
            GeneralUtils.showToast(v.getContext(), R.string.txt_downloading);

            unSubscribeGetPlaylistItems();

            getPlaylistDetailsSubscription = observable.subscribe(new Action1<List<PlaylistItemModel>>() {
                @Override
                public void call(List<PlaylistItemModel> info) {
                    // Results are dropped when the view, its context, the list or the model is
                    // null.
                    if (v == null || v.getContext() == null || info == null || playlistModel == null) return;

                    switch (mode) {
                        case GET_MODE_DOWNLOAD:
                            DownloadedTracksManager.downloadPlaylistItems(v.getContext(), info);
                            break;
                        case GET_MODE_PLAY:
                            //Start playing from the first item
                            List<PlayerItem> playlist = PlayerItemUtils.getPlayerItem(playlistModel.getId(), info);

                            // Playback begins at the id of the first converted item, and the whole
                            // list is passed so the later items follow it.
                            PlayerService.startPlaylist(v.getContext(), playlist.get(0).getId(), playlist);
                            break;
                        default:
                            break;
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Fetch errors show the same download error toast in both modes.
                    if (v == null || v.getContext() == null) return;

                    //Toast
                    Context context = v.getContext();
                    GeneralUtils.showToast(context, context.getString(R.string.error_downloading_file));
                }
            });
        } catch (Exception e) {
            GeneralUtils.logError(e, true);

            if (context != null) {
                GeneralUtils.showToast(context, R.string.error_unknown_error_occured);
            }
        }
    }

    //---- UnSubscribes ----//
    private void unSubscribeDeletePlaylist() {
        // A null subscription means this action never ran, and unsubscribing one that has already
        // finished has no effect in RxJava.
        if (deletePlaylistSubscription != null) {
            deletePlaylistSubscription.unsubscribe();
        }
    }

    private void unSubscribeTransferPlaylistToAccount() {
        if (addPlaylistToAccountSubscription != null) {
            addPlaylistToAccountSubscription.unsubscribe();
        }
    }

    private void unSubscribeAddPlaylistToFavourites() {
        if (addPlaylistToFavouritesSubscription != null) {
            addPlaylistToFavouritesSubscription.unsubscribe();
        }
    }

    private void unSubscribePublishPlaylist() {
        if (publishSubscribe != null) {
            publishSubscribe.unsubscribe();
        }
    }

    private void unSubscribeGetPlaylistItems() {
        if (getPlaylistDetailsSubscription != null) {
            getPlaylistDetailsSubscription.unsubscribe();
        }
    }

    /**
     * Cancels every pending action. Any change already made, such as a removed row, a toggled
     * favourite or a pending approval, stays as it is, because the error handlers that would undo
     * it no longer run.
     */
    public void unSubscribeAll() {
        unSubscribeDeletePlaylist();
        unSubscribeTransferPlaylistToAccount();
        unSubscribeAddPlaylistToFavourites();
        unSubscribeGetPlaylistItems();
        unSubscribePublishPlaylist();
    }

    /**
     * Holds the row views, which ButterKnife.bind fills in the constructor through the generated
     * binder; tvState is bound to the tvMessage id. The fields are package-private so that binder
     * can assign them directly.
     */
    public static class PlaylistViewHolder extends RecyclerView.ViewHolder {
        //Main
        @Bind(R.id.imgImage)
        ImageView imgImage;

        @Bind(R.id.imgUser)
        ImageView imgUser;

        @Bind(R.id.imgState)
        ImageView imgState;

        @Bind(R.id.iBtnMenu)
        ImageButton iBtnMenu;

        @Bind(R.id.tvTitle)
        TextView tvTitle;

        @Bind(R.id.tvSubTitle)
        TextView tvSubTitle;

        @Bind(R.id.tvName)
        TextView tvName;

        @Bind(R.id.tvMessage)
        TextView tvState;

        /**
         * imgPlay and the four group views below are used only for visibility, tags and click
         * listeners, so they are declared as plain View.
         */
        @Bind(R.id.imgPlay)
        View imgPlay;

        @Bind(R.id.vAddPlaylist)
        View vAddPlaylist;

        @Bind(R.id.vPlaylistContent)
        View vPlaylistContent;

        @Bind(R.id.vgUser)
        View vgUser;

        @Bind(R.id.vgState)
        View vgState;

        public PlaylistViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
