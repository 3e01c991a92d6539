/*
 * Lists an artist's sessions in a RecyclerView, with a title, a downloaded marker and a menu
 * button per row. Rows come from onCreateView and are bound from the base class's data list. Each
 * row and its menu button carry their position as a tag, which the click listeners read back to
 * find the session. A row tap starts the player on every session turned into PlayerItems,
 * beginning at the tapped one. A menu tap opens a popup for that item and redraws the list when
 * the popup asks. mArtistModel is combined with each session for playback and can be swapped with
 * setArtistModel.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.managers.DownloadedTracksManager;
import com.ixnonix.soutalkhaleej.data.models.ArtistModel;
import com.ixnonix.soutalkhaleej.data.models.SessionModel;
import com.ixnonix.soutalkhaleej.data.utils.PlayerItemUtils;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerService;
import com.ixnonix.soutalkhaleej.view.adapters.base.BaseRvDynamicAdapter;
import com.ixnonix.soutalkhaleej.view.managers.PopUpManager;

public class RvAdapterArtistSessions extends BaseRvDynamicAdapter<RvAdapterArtistSessions.SessionViewHolder, SessionModel> {

    private ArtistModel mArtistModel;

    /**
     * Used as the context for the popup menu, while rows take their context from their own views.
     */
    Context mainContext;
    public RvAdapterArtistSessions(ArtistModel mArtistModel, Context mainContext) {
        this.mArtistModel = mArtistModel;
        this.mainContext = mainContext;

    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_horizontal_item_small, parent, false);
    }

    @Override
    public void onBindViewHolder(SessionViewHolder holder, int position) {

        Context context = holder.itemView.getContext();

        SessionModel sessionModel = data.get(position);
        // The downloaded check builds its PlayerItem from the session alone, whereas both click
        // paths below also pass mArtistModel.
        PlayerItem playerItem = PlayerItemUtils.getPlayerItem(sessionModel);

        holder.tvTitle.setText(sessionModel.getDisplayName());
        holder.imgDownloaded.setVisibility(DownloadedTracksManager.isMarkedAsDownloaded(playerItem) ? View.VISIBLE : View.GONE);

        // The listeners read these tags instead of capturing the session, so they act on whatever
        // position the row was last bound to.
        holder.iBtnMenu.setTag(position);

        holder.itemView.setTag(position);

        // set listeners
        holder.iBtnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();

                SessionModel sessionModel = data.get(index);
                final PlayerItem playerItem = PlayerItemUtils.getPlayerItem(mArtistModel, sessionModel);

                // When the popup reports a change, every row is redrawn, which re-reads each
                // downloaded marker from DownloadedTracksManager.
                PopUpManager.showPlayerItemPopup(mainContext ,v, playerItem, new PopUpManager.IPlayerItemPopUpListener() {
                    @Override
                    public void notifyDataSetChanged() {
                        if (RvAdapterArtistSessions.this != null)
                            RvAdapterArtistSessions.this.notifyDataSetChanged();
                    }
                });


            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int index = (int) v.getTag();

                SessionModel sessionModel = data.get(index);
                PlayerItem playerItem = PlayerItemUtils.getPlayerItem(mArtistModel, sessionModel);

                // The queue is built from every session in data, and the tapped item's id picks
                // where playback starts. For example, tapping the third of five rows queues all
                // five and starts at the third.
                PlayerService.startPlaylist(v.getContext(), playerItem.getId(),
                        PlayerItemUtils.getPlayerItems(mArtistModel, data));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null data list gives zero rows.
        return data != null ? data.size() : 0;
    }

    /**
     * Clicks read mArtistModel when they fire, so the new artist applies to the next tap without a
     * rebind.
     */
    public void setArtistModel(ArtistModel artistModel) {
        mArtistModel = artistModel;
    }

    /**
     * Its fields are package-visible so the binder class can assign them when ButterKnife.bind
     * runs in the constructor.
     */
    public static class SessionViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvTitle)
        TextView tvTitle;

        @Bind(R.id.iBtnMenu)
        ImageButton iBtnMenu;


        @Bind(R.id.imgDownloaded)
        View imgDownloaded;


        public SessionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
