/*
 * Shows programs as title-and-image items and hands taps to a listener supplied by the caller.
 * Each bind sets the title from ProgramModelUtils, loads the program's photo by file id at a fixed
 * height taken from resources, and tags the item view with its position. The click handler uses
 * that tag to look the model back up.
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
import com.ixnonix.soutalkhaleej.data.models.ProgramModel;
import com.ixnonix.soutalkhaleej.data.utils.ProgramModelUtils;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.utils.UIUtils;
import com.ixnonix.soutalkhaleej.view.adapters.base.BaseRvDynamicAdapter;

public class RvAdapterPrograms extends BaseRvDynamicAdapter<RvAdapterPrograms.ProgramViewHolder, ProgramModel> {
    /**
     * Receives the tapped position, the model and the image view. It may be null, in which case
     * taps are ignored.
     */
    UIUtils.IOnItemClicked<ProgramModel> iOnItemClicked;


    public RvAdapterPrograms(UIUtils.IOnItemClicked<ProgramModel> iOnItemClicked){
        this.iOnItemClicked = iOnItemClicked;
    }

    public static class ProgramViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imgImage)
        ImageView imgImage;
        @Bind(R.id.tvTitle)
        TextView tvTitle;

        public ProgramViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_title_and_image, parent, false);
    }

    @Override
    public void onBindViewHolder(final ProgramViewHolder holder,final int position) {
        Context context = holder.itemView.getContext();
        final ProgramModel model = this.data.get(position);
        holder.tvTitle.setText(ProgramModelUtils.getProgramTitle(model));
        // Height in pixels from the spacing_100 dimension, truncated to int, and used to size the
        // photo load.
        int height = (int) context.getResources().getDimension(R.dimen.spacing_100);
        ImageLoaderManager.getDefaultBuilder()
                .fileId(context, model.getPhotoFileId())
                .imageView(holder.imgImage)
                .height(height)
                .load();

        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if(iOnItemClicked != null){
                    // Passes the holder's image view along with the model, so the listener can
                    // reach the view that shows the photo.
                    iOnItemClicked.onItemClicked(position, data.get(position), holder.imgImage);
                }
            }
        });
    }
}
