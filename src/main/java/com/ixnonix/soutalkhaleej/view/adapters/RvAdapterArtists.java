/*
 * Shows artists as title-and-image rows in a fast-scroll RecyclerView, kept sorted by
 * ArtistModel.AscendingComparator. addAll appends, or replaces the list when refreshing, then
 * re-sorts and redraws. getSectionName gives the fast-scroll bubble the first letter of each
 * nickname. Row taps go to the IOnItemClicked listener with the position, the artist and the row's
 * image view.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.ArtistModel;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.UIUtils;
import com.ixnonix.soutalkhaleej.view.adapters.base.BaseRvDynamicAdapter;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.Collections;
import java.util.List;

public class RvAdapterArtists extends BaseRvDynamicAdapter<RvAdapterArtists.ArtistViewHolder, ArtistModel> implements FastScrollRecyclerView.SectionedAdapter {

    private UIUtils.IOnItemClicked<ArtistModel> iOnItemClicked;
    /**
     * The listener arrives untyped and is stored as IOnItemClicked<ArtistModel>, so it must accept
     * ArtistModel items.
     */
    public RvAdapterArtists(UIUtils.IOnItemClicked _iOnItemClicked) {
        iOnItemClicked = _iOnItemClicked;
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_title_and_image, parent, false);
    }

    @Override
    public void onBindViewHolder(final ArtistViewHolder vh, int position) {

        Context context = vh.itemView.getContext();

        //bind values
        ArtistModel artistModel = data.get(position);
        vh.tvTitle.setText(artistModel.getNickName());

        // spacing_100 is converted to pixels and truncated to an int, then used as the image load
        // height.
        int dimen = (int) context.getResources().getDimension(R.dimen.spacing_100);

        ImageLoaderManager.getDefaultBuilder()
                .fileId(context, artistModel.getPhotoFileId())
                .imageView(vh.imgImage)
                .height(dimen)
                .load();

        // set listeners
        vh.itemView.setTag(position);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                ArtistModel item = data.get(index);

                if (iOnItemClicked != null) {

                    // The row's image view is passed too, so the receiver gets the exact view that
                    // was tapped.
                    iOnItemClicked.onItemClicked(index, item, vh.imgImage);
                }
            }
        });

    }


    @Override
    public void addAll(boolean isRefresh, List<ArtistModel> list) {

        // Null or empty input returns early, so a refresh with no items leaves the old list shown.
        if (list == null || list.isEmpty())
            return;

        if (isRefresh) reset();

        data.addAll(list);
        // The whole list is re-sorted after appending, so newly added artists can land between
        // existing rows, not only at the end.
        Collections.sort(data, ArtistModel.AscendingComparator);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public String getSectionName(int index) {
        // "#" is the label when the nickname is null or empty: toLowerCase or charAt(0) then
        // throws, and the exception is logged. Lowercasing happens before trimming, so " Zed"
        // becomes " zed", then "zed", giving "z".
        String title = "#";
        try {
            title = String.valueOf(data.get(index).getNickName().toLowerCase().trim().charAt(0));
        } catch (Exception ex) {
            GeneralUtils.logError(ex);
        }
        return title;
    }

    public static class ArtistViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvTitle)
        TextView tvTitle;


        @Bind(R.id.imgImage)
        ImageView imgImage;

        public ArtistViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
