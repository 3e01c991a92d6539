/*
 * Connects FragmentAddNewPlaylist to its layout. bind fills the name field, cover image and
 * placeholder from their ids, and attaches click listeners that call onSaveBtnClicked for the save
 * button and onBtnUploadClicked for the add-image area. Both are DebouncingOnClickListener, so a
 * rapid double tap does not run a handler twice. unbind clears only the three fields; the click
 * listeners stay on their views.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;

public class FragmentAddNewPlaylist$$ViewBinder<T extends FragmentAddNewPlaylist> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txtPlaylistName, "field 'txtPlaylistName'");
        target.txtPlaylistName = (EditText) finder.castView(view, R.id.txtPlaylistName, "field 'txtPlaylistName'");
        view = finder.findRequiredView(source, R.id.imgCover, "field 'imgCover'");
        target.imgCover = (ImageView) finder.castView(view, R.id.imgCover, "field 'imgCover'");
        view = finder.findRequiredView(source, R.id.listPlaceHolder, "field 'listPlaceHolder'");
        target.listPlaceHolder = (ListPlaceHolder) finder.castView(view, R.id.listPlaceHolder, "field 'listPlaceHolder'");
        // The description names the method, so a missing btnSave is reported as a missing method
        // binding rather than a missing field.
        view = finder.findRequiredView(source, R.id.btnSave, "method 'onSaveBtnClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveBtnClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.vgAddImage, "method 'onBtnUploadClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnUploadClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.txtPlaylistName = null;
        target.imgCover = null;
        target.listPlaceHolder = null;
    }
}
