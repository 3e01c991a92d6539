/*
 * Shows the episodes of one program as small horizontal items, each with a title, a downloaded
 * marker and a menu button. Each row turns its EpisodeModel into a PlayerItem using the adapter's
 * ProgramModel, so the program must be set, through the constructor or setProgramModel, before
 * rows bind or are clicked. A row tap starts a playlist built from the whole data list, positioned
 * by the tapped episode's id. The menu button opens a popup whose callback redraws the whole
 * adapter.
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
import com.ixnonix.soutalkhaleej.data.models.EpisodeModel;
import com.ixnonix.soutalkhaleej.data.models.ProgramModel;
import com.ixnonix.soutalkhaleej.data.utils.PlayerItemUtils;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerService;
import com.ixnonix.soutalkhaleej.view.adapters.base.BaseRvDynamicAdapter;
import com.ixnonix.soutalkhaleej.view.managers.PopUpManager;

public class RvAdapterProgramEpisodes extends BaseRvDynamicAdapter<RvAdapterProgramEpisodes.EpisodeViewHolder, EpisodeModel> {

    /**
     * Program the episodes belong to. Each episode is paired with it to build its PlayerItem.
     */
    private ProgramModel mProgramModel;
    /**
     * Context handed to the popup. Inflation and playback use the views' own contexts instead.
     */
    Context mainContext;

    public RvAdapterProgramEpisodes(ProgramModel programModel,Context context) {
        this.mProgramModel = programModel;
        this.mainContext = context;
    }

    public static class EpisodeViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iBtnMenu)
        ImageButton iBtnMenu;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.imgDownloaded)
        View imgDownloaded;

        public EpisodeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_horizontal_item_small, parent, false);
    }

    @Override
    public void onBindViewHolder(final EpisodeViewHolder holder, final int position) {
        final Context context = holder.itemView.getContext();
        // data is the list kept by BaseRvDynamicAdapter, and position indexes it directly.
        final EpisodeModel model = this.data.get(position);
        final PlayerItem playerItem = PlayerItemUtils.getPlayerItem(mProgramModel, model);
        holder.tvTitle.setText(model.getTitle());
        // GONE takes the marker out of the layout. Every bind sets one state or the other, so a
        // recycled row never keeps a stale marker.
        holder.imgDownloaded.setVisibility(
                DownloadedTracksManager.isMarkedAsDownloaded(playerItem)?View.VISIBLE:View.GONE
        );
        // Both views carry the bound position as a tag, and the listeners read the index back from
        // the clicked view.
        holder.iBtnMenu.setTag(position);
        holder.itemView.setTag(position);
        //menu button opens the episode's popup
        holder.iBtnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // Without a program no PlayerItem can be built, so the menu tap does nothing.
                if(mProgramModel  == null){
                    return;
                }
                PlayerItem playerItem = PlayerItemUtils.getPlayerItem(mProgramModel, data.get(position));
                PopUpManager.showPlayerItemPopup(mainContext, v, playerItem, new PopUpManager.IPlayerItemPopUpListener() {
                    @Override
                    public void notifyDataSetChanged() {
                        if(RvAdapterProgramEpisodes.this!=null) {
                            // Redraws every row after the popup reports a change, which checks
                            // each downloaded marker again.
                            RvAdapterProgramEpisodes.this.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                EpisodeModel model = data.get(position);
                // The tapped episode's id is passed with the PlayerItems built from all of data,
                // so playback begins at that episode within the full list.
                PlayerItem playerItem = PlayerItemUtils.getPlayerItem(mProgramModel, model);
                //start appropriate playlist.
                PlayerService.startPlaylist(v.getContext(), playerItem.getId(), PlayerItemUtils.getPlayerItems(mProgramModel,data));
            }
        });
    }


    @Override
    public int getItemCount() {
        // Reports zero rows while no list has been set.
        return data != null ? data.size() : 0;
    }

    /**
     * Clicks read this field when they happen, so they use the new program at once. Downloaded
     * markers change only when rows are bound again.
     */
    public void setProgramModel(ProgramModel programModel) {
        this.mProgramModel = programModel;
    }

}
