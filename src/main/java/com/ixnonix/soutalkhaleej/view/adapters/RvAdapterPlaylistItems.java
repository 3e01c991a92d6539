/*
 * Shows the items of one playlist as rows with a title, an icon, a downloaded marker and a menu
 * button. Tapping a row starts playback of the whole playlist at that item, and the menu opens a
 * popup that can remove the item. Each item holds either an episode or a session, and the title
 * and image URL come from whichever is present. Each row's position is stored as its view tag, so
 * the click handlers read the item from the inherited data list at click time. Removal is
 * optimistic: the item leaves data at once and is reinserted at the same index if the API
 * observable reports an error.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.managers.DownloadedTracksManager;
import com.ixnonix.soutalkhaleej.data.models.EpisodeModel;
import com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel;
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.data.models.SessionModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.utils.PlayerItemUtils;
import com.ixnonix.soutalkhaleej.data.utils.PlaylistModelUtils;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerService;
import com.ixnonix.soutalkhaleej.view.adapters.base.BaseRvDynamicAdapter;
import com.ixnonix.soutalkhaleej.view.managers.PopUpManager;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * Adapter for playlist items
 */
public class RvAdapterPlaylistItems extends BaseRvDynamicAdapter<RvAdapterPlaylistItems.PlaylistItemViewHolder, PlaylistItemModel> {

    //===================================================
    // Constructor
    //===================================================
    public RvAdapterPlaylistItems(int playlistType, PlaylistModel listModel) {
        // Together with playlistModel, this value decides through canUpdatePlaylist whether the
        // popup receives the playlist for editing.
        this.playlistType = playlistType;

        // Its id is used to build every PlayerItem, and onBindViewHolder calls getId without a
        // check, so it must not be null.
        this.playlistModel = listModel;
    }

    //===================================================
    // Initialization data
    //===================================================
    private int playlistType;
    private PlaylistModel playlistModel;


    //===================================================
    // View Holder
    //===================================================
    public static class PlaylistItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are set by ButterKnife.bind in the constructor, through the matching
         * ViewBinder.
         */
        @Bind(R.id.iBtnMenu)
        ImageButton iBtnMenu;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.imgIcon)
        ImageView imgIcon;
        @Bind(R.id.imgDownloaded)
        ImageView imgDownloaded;


        public PlaylistItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    //===================================================
    // Load Views
    //===================================================
    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        // Inflating against the parent gives the row the parent's layout params. Passing false
        // leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_horizontal_item_big, parent, false);
        return view;
    }


    @Override
    public void onBindViewHolder(PlaylistItemViewHolder holder, int position) {
        Context context = holder.itemView.getContext();


        PlaylistItemModel playlistItemModel = data.get(position);
        PlayerItem playerItem= PlayerItemUtils.getPlayerItem(playlistModel.getId(), playlistItemModel);

        // This is checked on every bind, so a recycled row shows or hides the marker for its
        // current item.
        boolean isDownloaded = DownloadedTracksManager.isMarkedAsDownloaded(playerItem);
        holder.imgDownloaded.setVisibility(isDownloaded?View.VISIBLE:View.GONE);

        EpisodeModel episodeModel = playlistItemModel.getEpisode();
        SessionModel sessionModel = playlistItemModel.getSession();

        String title = "";
        String imageUrl = "";
        // The episode wins when both are set. If neither is set, the title and image path stay
        // empty. The episode branch calls getProgram() with no null check.
        if (episodeModel != null) {
            title = episodeModel.getTitle();
            imageUrl = DataProvider.getImageFilePathById(episodeModel.getProgram().getPhotoFileId());
        } else if (sessionModel != null) {
            title = sessionModel.getDisplayName();
            PlayerItem pPlayerItem = PlayerItemUtils.getPlayerItem(sessionModel);
            imageUrl = pPlayerItem.getImageUrl();
        }


        holder.tvTitle.setText(title);
        // getDimension returns pixels as a float, which is truncated here to give a square load
        // size.
        int imgSize = (int) context.getResources().getDimension(R.dimen.spacing_50);

        ImageLoaderManager.getDefaultBuilder()
                .path(context, imageUrl)
                .imageView(holder.imgIcon)
                .widthAndHeight(imgSize, imgSize)
                .load();


        // The tags hold the position at bind time. After a removal, notifyDataSetChanged rebinds
        // the rows, which refreshes the tags to match the shifted list.
        holder.iBtnMenu.setTag(position);
        holder.itemView.setTag(position);

        holder.iBtnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int pos = (int) v.getTag();
                final PlaylistItemModel item = data.get(pos);
                PlayerItem playerItem = PlayerItemUtils.getPlayerItem(playlistModel.getId(), item);

                // The playlist is passed only when it can be updated; otherwise null is passed.
                PopUpManager.showPlayerItemPopup(v,
                        (PlaylistModelUtils.canUpdatePlaylist(playlistType, playlistModel) ? playlistModel : null),
                        playerItem, new PopUpManager.IPlayerItemPopUpListener() {
                            @Override
                            public void notifyDataSetChanged() {
                                RvAdapterPlaylistItems.this.notifyDataSetChanged();
                            }

                            @Override
                            public void onMenuItemRemoveFromPlaylistClicked(Observable<String> apiObservable) {
                                // pos was captured at click time, and removing the item shifts
                                // every later item down by one.
                                data.remove(pos);
                                RvAdapterPlaylistItems.this.notifyDataSetChanged();

                                // The success value is ignored because the item was already
                                // removed.
                                apiObservable.subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String s) {

                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // On failure the item goes back at its original index and
                                        // the list is redrawn.
                                        data.add(pos, item);
                                        RvAdapterPlaylistItems.this.notifyDataSetChanged();
                                    }
                                });
                            }
                        });
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = ((int) v.getTag());
                PlaylistItemModel playlistItemModel = data.get(position);
                PlayerItem playerItem = PlayerItemUtils.getPlayerItem(playlistModel.getId(), playlistItemModel);

                // A null PlayerItem means the tap does nothing.
                if (playerItem == null) return;

                // The whole data list is converted, and the tapped item's id tells startPlaylist
                // where to begin.
                List<PlayerItem> playerItemList = PlayerItemUtils.getPlayerItem(playlistModel.getId(), data);
                PlayerService.startPlaylist(v.getContext(), playerItem.getId(), playerItemList);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data is shown as zero rows.
        return data != null ? data.size() : 0;
    }
}
