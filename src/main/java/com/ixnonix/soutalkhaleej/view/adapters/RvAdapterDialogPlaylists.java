/*
 * Lists playlists in a dialog, with one row kind for each playlist and another for an add-playlist
 * entry. Each item's own view type picks the branch at bind time. Type 0 shows the playlist's name
 * with a fixed icon and reports that playlist when tapped. Any other type shows the add icon and a
 * localized label, and a tap asks the listener to create a new playlist. The rows come from the
 * inherited data list.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.view.adapters.base.BaseRvDynamicAdapter;

public class RvAdapterDialogPlaylists extends BaseRvDynamicAdapter<RvAdapterDialogPlaylists.PlaylistViewHolder, PlaylistModel> {

    /**
     * Receives row taps; when it is null, taps do nothing.
     */
    IShowPlaylistsDialog iShowPlaylistsDialog;

    public interface IShowPlaylistsDialog {
        void onPlaylistSelected(PlaylistModel playlistModel);

        void onAddNewPlaylist();
    }

    public RvAdapterDialogPlaylists(IShowPlaylistsDialog iShowPlaylistsDialog) {
        this.iShowPlaylistsDialog = iShowPlaylistsDialog;
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_dialog_playlist, parent, false);
    }

    @Override
    public void onBindViewHolder(final PlaylistViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        final PlaylistModel playlistModel = data.get(position);

        // The tag is rewritten on every bind, so a recycled row reports its current index when the
        // click handler reads it back from the tapped view.
        holder.itemView.setTag(position);

        int viewType = getItemViewType(position);

        // Type 0 means a playlist row; every other value falls through to the add-new branch.
        if (viewType == 0) {
            holder.imgIcon.setImageResource(R.drawable.ic_side_menu_sesseions);
            holder.txtTitle.setText(playlistModel.getName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();

                    if (iShowPlaylistsDialog != null) {
                        // If this is not add NEW button

                        iShowPlaylistsDialog.onPlaylistSelected(data.get(position));
                    }
                }
            });

        } else {
            holder.imgIcon.setImageResource(R.drawable.ic_add);
            holder.txtTitle.setText(context.getString(R.string.txt_add_playlist));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (iShowPlaylistsDialog != null) {
                        iShowPlaylistsDialog.onAddNewPlaylist();
                    }
                }
            });
        }
    }

    /**
     * Delegates to the model, so each item in data must carry its own view type, and position must
     * be within the range of data.
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position).getViewType();
    }

    public static class PlaylistViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txtTitle)
        TextView txtTitle;

        @Bind(R.id.imgIcon)
        ImageView imgIcon;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
