/*
 * Shows a list of player items, each with a title, a square thumbnail and a menu button. Incoming
 * items are sorted with the item date comparator before the base adapter stores them. Tapping the
 * menu button opens an item popup that can ask the adapter to refresh. Tapping the row starts
 * playback over the whole current list. If that item is marked as downloaded but its local copy is
 * missing, a tap also downloads it again.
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
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerService;
import com.ixnonix.soutalkhaleej.view.adapters.base.BaseRvDynamicAdapter;
import com.ixnonix.soutalkhaleej.view.managers.PopUpManager;

import java.util.Collections;
import java.util.List;

public class RvAdapterDownloads extends BaseRvDynamicAdapter<RvAdapterDownloads.PlayerItemViewHolder, PlayerItem> implements View.OnClickListener{

    /**
     * Context handed to the item popup; the no-argument constructor leaves it null.
     */
    Context mainContext;


    public RvAdapterDownloads(Context mainContext) {
        this.mainContext = mainContext;
    }

    public RvAdapterDownloads() {
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_horizontal_item_big, parent, false);
    }

    @Override
    public void onBindViewHolder(PlayerItemViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        PlayerItem playerItem = data.get(position);


        holder.tvTitle.setText(playerItem.getTitle());

        // The dimension comes back in pixels and is truncated to int. The same value serves as
        // both width and height, so the thumbnail is requested square.
        int imgSize = (int) context.getResources().getDimension(R.dimen.spacing_50);

        ImageLoaderManager.getDefaultBuilder().path(context, playerItem.getImageUrl())
                .imageView(holder.imgIcon)
                .widthAndHeight(imgSize,imgSize)
                .load();


        // Both the menu button and the row carry the bound position, because each click path reads
        // the index back from the clicked view rather than from the holder.
        holder.iBtnMenu.setTag(position);
        holder.itemView.setTag(position);

        holder.iBtnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int)v.getTag();

                PlayerItem playerItem = data.get(position);

                PopUpManager.showPlayerItemPopup(mainContext, v, playerItem, new PopUpManager.IPlayerItemPopUpListener() {
                    @Override
                    public void notifyDataSetChanged() {
                        // Refreshes every row after the popup reports a change.
                        RvAdapterDownloads.this.notifyDataSetChanged();
                    }
                });
            }
        });

        // One shared listener, the adapter's own onClick, handles taps on every row.
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void addAll(boolean clearCurrentData, List<PlayerItem> data) {

        // Sort Collection
        Collections.sort(data, PlayerItem.dateComparator);

        super.addAll(clearCurrentData, data);
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();

        if (context == null) return;

        int position = (int)v.getTag();

        PlayerItem playerItem = data.get(position);


        // Playback gets the clicked item's id plus the full adapter list, and it starts before the
        // re-download check below.
        PlayerService.startPlaylist(v.getContext(), playerItem.getId(), data);

        // Marked as downloaded but missing locally: download it again
        if(DownloadedTracksManager.isMarkedAsDownloaded(playerItem) &&
                !DownloadedTracksManager.isDownloadedLocally(playerItem)) {

            DownloadedTracksManager.downloadPlayerItem(v.getContext(), playerItem);
        }

    }

    public static class PlayerItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.imgIcon)
        ImageView imgIcon;
        @Bind(R.id.iBtnMenu)
        ImageButton iBtnMenu;


        public PlayerItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
