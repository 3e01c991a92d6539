/*
 * Wires the views of one playlist row into a PlaylistViewHolder. bind looks up each required view
 * by id in the source view and assigns it to the matching holder field, and unbind clears the same
 * thirteen fields. The holder's constructor calls ButterKnife.bind, which runs this binder, so
 * every field the adapter reads is set before onBindViewHolder uses the holder.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;

public class RvAdapterPlaylists$PlaylistViewHolder$$ViewBinder<T extends RvAdapterPlaylists.PlaylistViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the given description if an id is missing from the inflated
     * layout, and castView converts the found view to the field's declared type: ImageView,
     * ImageButton or TextView.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imgImage, "field 'imgImage'");
        target.imgImage = finder.castView(view, R.id.imgImage, "field 'imgImage'");
        view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'");
        target.imgUser = finder.castView(view, R.id.imgUser, "field 'imgUser'");
        view = finder.findRequiredView(source, R.id.imgState, "field 'imgState'");
        target.imgState = finder.castView(view, R.id.imgState, "field 'imgState'");
        view = finder.findRequiredView(source, R.id.iBtnMenu, "field 'iBtnMenu'");
        target.iBtnMenu = finder.castView(view, R.id.iBtnMenu, "field 'iBtnMenu'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tvSubTitle, "field 'tvSubTitle'");
        target.tvSubTitle = finder.castView(view, R.id.tvSubTitle, "field 'tvSubTitle'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        // The tvState field is filled from the tvMessage id, so the description names the field
        // rather than the id; the holder's @Bind annotation uses the same id.
        view = finder.findRequiredView(source, R.id.tvMessage, "field 'tvState'");
        target.tvState = finder.castView(view, R.id.tvMessage, "field 'tvState'");
        // This field and the four below are declared as plain View, so the found view is assigned
        // without a cast.
        view = finder.findRequiredView(source, R.id.imgPlay, "field 'imgPlay'");
        target.imgPlay = view;
        view = finder.findRequiredView(source, R.id.vAddPlaylist, "field 'vAddPlaylist'");
        target.vAddPlaylist = view;
        view = finder.findRequiredView(source, R.id.vPlaylistContent, "field 'vPlaylistContent'");
        target.vPlaylistContent = view;
        view = finder.findRequiredView(source, R.id.vgUser, "field 'vgUser'");
        target.vgUser = view;
        view = finder.findRequiredView(source, R.id.vgState, "field 'vgState'");
        target.vgState = view;
    }

    /**
     * Sets every field bound above back to null so the holder keeps no references to the row's
     * views; this list must stay in step with the fields set in bind.
     */
    @Override public void unbind(T target) {
        target.imgImage = null;
        target.imgUser = null;
        target.imgState = null;
        target.iBtnMenu = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.tvName = null;
        target.tvState = null;
        target.imgPlay = null;
        target.vAddPlaylist = null;
        target.vPlaylistContent = null;
        target.vgUser = null;
        target.vgState = null;
    }
}
