/*
 * Fills an ArtistViewHolder's imgImage and tvTitle from views found by id in the row.
 * findRequiredView fails if either is absent, and castView converts each to its field's type.
 * unbind sets both fields back to null.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;

public class RvAdapterArtists$ArtistViewHolder$$ViewBinder<T extends RvAdapterArtists.ArtistViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imgImage, "field 'imgImage'");
        target.imgImage = finder.castView(view, R.id.imgImage, "field 'imgImage'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    }

    @Override public void unbind(T target) {
        target.imgImage = null;
        target.tvTitle = null;
    }
}
