/*
 * Lists news items and a more-news entry, choosing how to draw each row from its model's type.
 * Type 0 rows show the title and an image loaded by the photo file id at a fixed height. A tap on
 * such a row reports the item to the click listener together with the row's image view. Any other
 * type shows a fixed more-news label and image, and a tap opens the more-news address in a
 * browser.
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
import com.ixnonix.soutalkhaleej.data.models.NewsModel;
import com.ixnonix.soutalkhaleej.data.utils.NewsModelUtils;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.UIUtils;
import com.ixnonix.soutalkhaleej.view.adapters.base.BaseRvDynamicAdapter;

public class RvAdapterNews extends BaseRvDynamicAdapter<RvAdapterNews.NewsViewHolder, NewsModel> {

    /**
     * Receives news row taps; when it is null, those taps do nothing.
     */
    UIUtils.IOnItemClicked<NewsModel> iOnItemClicked;

    public RvAdapterNews(UIUtils.IOnItemClicked<NewsModel> iOnItemClicked) {
        this.iOnItemClicked = iOnItemClicked;
    }

    /**
     * Forwards the style together with -1 to the base adapter; the one-argument constructor keeps
     * the base defaults.
     */
    public RvAdapterNews(int style, UIUtils.IOnItemClicked<NewsModel> iOnItemClicked) {
        super(style, -1);
        this.iOnItemClicked = iOnItemClicked;
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_news, parent, false);
    }

    @Override
    public void onBindViewHolder(final NewsViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        final NewsModel newsModel = data.get(position);

        // The tag is rewritten on each bind so that recycled rows report their current index.
        holder.itemView.setTag(position);

        int viewType = getItemViewType(position);

        if (viewType == 0) { // News

            holder.tvTitle.setText(newsModel.getTitle());

            int height = (int) context.getResources().getDimension(R.dimen.spacing_90);

            // The image is requested by file id with only a height, which is the dimension in
            // pixels truncated to int.
            ImageLoaderManager.getDefaultBuilder().fileId(context, newsModel.getPhotoFileId())
                    .imageView(holder.imgImage).height(height)
                    .load();

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {int position = (int) view.getTag();

                    final NewsModel model = data.get(position);

                    if (iOnItemClicked != null) {
                        // Passes the tag position, the model captured when the row was bound, and
                        // the row's image view.
                        iOnItemClicked.onItemClicked(position, newsModel, holder.imgImage);
                    }


                }
            });
        } else { // More news
            holder.tvTitle.setText(R.string.txt_more_news);
            holder.imgImage.setImageResource(R.drawable.more_news);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();

                    // The address comes from the news utilities, so every more-news row opens the
                    // same page.
                    GeneralUtils.browseTo(view.getContext(), NewsModelUtils.getUrlLoadMoreNews());

                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each model's type drives the branch, so data must hold a model for every position shown.
        return data.get(position).getType();
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.imgImage)
        ImageView imgImage;

        @Bind(R.id.tvTitle)
        TextView tvTitle;

        public NewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
