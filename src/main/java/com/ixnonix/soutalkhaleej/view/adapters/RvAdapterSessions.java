/*
 * Shows sessions as rows with an image, a display name, a subtitle, a downloaded marker and a menu
 * button. Each bind turns the SessionModel into a PlayerItem, which supplies the image URL, the
 * subtitle and the download state. Tapping a row plays that one track through PlayerService. The
 * menu button opens a popup for the same item and redraws the whole list when the popup reports a
 * change.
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
import com.ixnonix.soutalkhaleej.data.models.SessionModel;
import com.ixnonix.soutalkhaleej.data.utils.PlayerItemUtils;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerService;
import com.ixnonix.soutalkhaleej.view.adapters.base.BaseRvDynamicAdapter;
import com.ixnonix.soutalkhaleej.view.managers.PopUpManager;

public class RvAdapterSessions extends BaseRvDynamicAdapter<RvAdapterSessions.SongViewHolder, SessionModel> {
    /**
     * Context given to the popup. Only the Context constructor sets it.
     */
    Context mainContext;

    public RvAdapterSessions() {

    }

    public RvAdapterSessions(Context context) {
        this.mainContext = context;
    }

    /**
     * Forwards the span count to BaseRvDynamicAdapter's constructor, with -1 as the second
     * argument.
     */
    public RvAdapterSessions(int spanCount){
        super(spanCount, -1);
    }

    public static class SongViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iBtnMenu)
        ImageButton iBtnMenu;
        @Bind(R.id.imgImage)
        ImageView imgImage;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvSubTitle)
        TextView tvSubTitle;
        @Bind(R.id.imgDownloaded)
        View imgDownloaded;

        public SongViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_session, parent, false);
    }


    @Override
    public void onBindViewHolder(SongViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        final SessionModel model = this.data.get(position);
        // A session builds its PlayerItem from the model alone, with no program model.
        final PlayerItem playerItem = PlayerItemUtils.getPlayerItem(model);
        String imageUrl = playerItem.getImageUrl();
        String subTitle = playerItem.getSubTitle();

        // The title comes from the model's display name, while the subtitle and image come from
        // the PlayerItem.
        holder.tvTitle.setText(model.getDisplayName());
        holder.tvSubTitle.setText(subTitle);

        // Image height is the spacing_90 dimension in pixels, truncated to int.
        int height = (int) context.getResources().getDimension(R.dimen.spacing_90);
        ImageLoaderManager.getDefaultBuilder()
                .path(context, imageUrl)
                .imageView(holder.imgImage)
                .height(height)
                .load();

        // Set on every bind, so a recycled row never keeps an earlier session's marker.
        holder.imgDownloaded.setVisibility(
                DownloadedTracksManager.isMarkedAsDownloaded(playerItem) ? View.VISIBLE : View.GONE
        );
        holder.itemView.setTag(position);
        holder.iBtnMenu.setTag(position);
        holder.iBtnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // The PlayerItem is rebuilt from the tagged position at tap time instead of
                // reusing the one built at bind time.
                PlayerItem playerItem = PlayerItemUtils.getPlayerItem(data.get(position));
                PopUpManager.showPlayerItemPopup(mainContext, v, playerItem, new PopUpManager.IPlayerItemPopUpListener() {
                    @Override
                    public void notifyDataSetChanged() {
                        RvAdapterSessions.this.notifyDataSetChanged();
                    }
                });
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                PlayerItem playerItem = PlayerItemUtils.getPlayerItem(data.get(position));
                // Starts only this track, while the episode list starts a playlist of the whole
                // program.
                PlayerService.startTrack(v.getContext(), playerItem);
            }
        });

    }

}
