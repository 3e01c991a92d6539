/*
 * Binds the ViewPager and TabLayout fields of BaseVTFragment from the inflated layout by resource
 * id, and clears them on unbind; a missing id makes the required-view lookup fail during bind.
 */
package com.ixnonix.soutalkhaleej.view.fragments.base;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;

public class BaseVTFragment$$ViewBinder<T extends com.ixnonix.soutalkhaleej.view.fragments.base.BaseVTFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.vgTabs, "field 'vgTabs'");
    target.vgTabs = (TabLayout) finder.castView(view, R.id.vgTabs, "field 'vgTabs'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind, which the fragment calls in onDestroyView.
    target.viewPager = null;
    target.vgTabs = null;
  }
}
