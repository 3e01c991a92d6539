/*
 * Assigns a DaysViewHolder's tvTitle and tvNum from views looked up by id in the row, each
 * required and cast to TextView. unbind clears both fields to null so the holder stops referring
 * to the row's views.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;

public class RvAdapterDays$DaysViewHolder$$ViewBinder<T extends RvAdapterDays.DaysViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tvNum, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tvNum, "field 'tvNum'");
    }

    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.tvNum = null;
    }
}
