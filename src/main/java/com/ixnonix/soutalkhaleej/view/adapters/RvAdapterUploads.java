/*
 * Lists user submissions, each showing the uploader's name, a media-type icon, a category label
 * and a round profile image, and reports row taps to a listener given at construction. It reads a
 * List of SubmissionModel passed in directly and finds its views by id in the holder. Each bind
 * sets the texts and icons, loads the profile image from a path obtained from DataProvider, and
 * attaches a click listener that hands the row's model to the caller.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.SubmissionModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentUserUploads;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RvAdapterUploads extends RecyclerView.Adapter<RvAdapterUploads.UploadsViewHolder> {

    /**
     * Rows are read straight from this list, and getItemCount calls size on it, so it must not be
     * null.
     */
    List<SubmissionModel> uploadsList;
    Context context;
    private final OnItemClickListener listener;

    public RvAdapterUploads(List<SubmissionModel> uploadsList, Context context, OnItemClickListener listener) {
        this.uploadsList = uploadsList;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return uploadsList.size();
    }

    @Override
    public UploadsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_uploads_item, parent, false);
        return new UploadsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(UploadsViewHolder viewHolder, int position) {
        SubmissionModel model = uploadsList.get(position);


        // Nothing is set for a null entry.
        if (model != null) {

            viewHolder.txtUserName.setText(model.username);

            // Any type other than CONST_AUDIO_TYPE, including an unknown one, gets the video icon.
            if (model.type.equals(FragmentUserUploads.CONST_AUDIO_TYPE)) {

                viewHolder.imgIconType.setImageResource(R.drawable.ic_audio);

            } else {

                viewHolder.imgIconType.setImageResource(R.drawable.ic_video_type);

            }

            // Two known categories get their own label, and every other value falls back to
            // radioOther.
            if (model.category.equals(FragmentUserUploads.CONST_CATEGORY_1)) {

                viewHolder.txtType.setText(context.getString(R.string.radioSinging));

            } else if (model.category.equals(FragmentUserUploads.CONST_CATEGORY_2)) {

                viewHolder.txtType.setText(context.getString(R.string.radioPresenting));

            } else {

                viewHolder.txtType.setText(context.getString(R.string.radioOther));

            }


            // The profile image is loaded square, spacing_32 pixels on each side.
            int size = (int) context.getResources().getDimension(R.dimen.spacing_32);

            // DataProvider turns the userImage id into the path the loader uses.
            String path = DataProvider.getImageFilePathById(model.userImage);


            ImageLoaderManager.getDefaultBuilder()
                    .path(context, path)
                    .imageView(viewHolder.imgProfileImage)
                    .widthAndHeight(size, size)
                    .load();




            // methods on onClick the item
            viewHolder.bind(model, listener);


        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * Callback for a tapped row. It receives the submission itself rather than its position.
     */
    public interface OnItemClickListener {

        void onItemClick(SubmissionModel model);
    }


    public static class UploadsViewHolder extends RecyclerView.ViewHolder {

        TextView txtUserName, txtType;
        ImageView imgIconType;
        CircleImageView imgProfileImage;

        UploadsViewHolder(View itemView) {

            super(itemView);

            txtUserName = (TextView) itemView.findViewById(R.id.txtUserName);
            imgIconType = (ImageView) itemView.findViewById(R.id.imgIconType);
            imgProfileImage = (CircleImageView) itemView.findViewById(R.id.imgProfileImage);
            txtType = (TextView) itemView.findViewById(R.id.txtType);

        }

        /**
         * Replaces the item view's click listener on every bind, so a recycled holder reports the
         * model it was last bound to.
         */
        public void bind(final SubmissionModel item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called with no null check, so one must be given at
                    // construction.
                    listener.onItemClick(item);
                }
            });
        }
    }
}
