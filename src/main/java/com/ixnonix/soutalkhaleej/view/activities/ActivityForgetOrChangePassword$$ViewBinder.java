/*
 * ButterKnife binder for ActivityForgetOrChangePassword: bind looks up the toolbar view, failing
 * if it is absent, and casts it into the activity's toolbar field; unbind clears that field.
 */
package com.ixnonix.soutalkhaleej.view.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;

public class ActivityForgetOrChangePassword$$ViewBinder<T extends com.ixnonix.soutalkhaleej.view.activities.ActivityForgetOrChangePassword> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
	}

	@Override public void unbind(T target) {
		target.toolbar = null;
	}
}
