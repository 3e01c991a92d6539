/*
 * Wires a SessionViewHolder's three view fields to views found by id in the row, and clears them
 * again. findRequiredView fails if an id is missing. castView converts each view to its field's
 * type, while imgDownloaded is kept as a plain View. unbind nulls all three fields so the holder
 * stops referring to the row's views.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;

public class RvAdapterArtistSessions$SessionViewHolder$$ViewBinder<T extends RvAdapterArtistSessions.SessionViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iBtnMenu, "field 'iBtnMenu'");
        target.iBtnMenu = finder.castView(view, R.id.iBtnMenu, "field 'iBtnMenu'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.imgDownloaded, "field 'imgDownloaded'");
        target.imgDownloaded = view;
    }

    @Override public void unbind(T target) {
        target.iBtnMenu = null;
        target.tvTitle = null;
        target.imgDownloaded = null;
    }
}
