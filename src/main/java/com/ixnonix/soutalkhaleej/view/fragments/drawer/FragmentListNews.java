/*
 * Shows a news list through BaseMultiPaneFragment, fetching items with DataProvider.listNews with
 * pagination off. A selected item opens either in a FragmentNewsDetails built from that item or,
 * in single-pane mode, in ActivityNewsDetails together with the item's image view. Once the first
 * details are loaded, the options menu is enabled. Menu creation and item selection are forwarded
 * to whatever child fragment sits in vgMultiPaneContent, so that fragment supplies the menu.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.NewsModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.view.activities.ActivityNewsDetails;
import com.ixnonix.soutalkhaleej.view.adapters.RvAdapterNews;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentNewsDetails;
import com.ixnonix.soutalkhaleej.view.fragments.base.BaseMultiPaneFragment;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class FragmentListNews extends BaseMultiPaneFragment<NewsModel> {
    public FragmentListNews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retain the instance on phones only
        setCanRetainInstance(!MyApplication.isTablet());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Super is not called, so the only items come from the details fragment. With no details
        // fragment the menu stays empty.
        Fragment detailsFragment = getRetainedChildFragmentManager().findFragmentById(R.id.vgMultiPaneContent);
        if (detailsFragment != null) {
            detailsFragment.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment detailsFragment = getRetainedChildFragmentManager().findFragmentById(R.id.vgMultiPaneContent);
        if (detailsFragment != null) {
            // The details fragment's result is returned as is, even when false, without falling
            // back to super.
            return detailsFragment.onOptionsItemSelected(item);
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public RecyclerView.Adapter getRecyclerViewAdapter() {
        return new RvAdapterNews(this);
    }

    @Override
    public Observable<List<NewsModel>> getRequestObservable(int pageIndex) {
        // Each request asks for 5 items. doOnNext then appends one extra NewsModel built with 1 to
        // each non-null list before it goes downstream, so a full page of 5 arrives as 6 entries.
        return DataProvider.listNews(pageIndex, 5).doOnNext(new Action1<List<NewsModel>>() {
            @Override
            public void call(List<NewsModel> newsModels) {
                if (newsModels != null) {
                    newsModels.add(new NewsModel(1));
                }
            }
        });
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_list_news);
    }

    @Override
    public void loadFirstDetails() {
        super.loadFirstDetails();
        //Enable the options menu
        setHasOptionsMenu(true);
        //Refresh
        getActivity().supportInvalidateOptionsMenu();
    }

    @NonNull
    @Override
    protected Fragment getDetailsFragment(NewsModel selectedItem) {
        FragmentNewsDetails detailsFragment = new FragmentNewsDetails();
        // The selected item travels in the arguments bundle rather than through a setter, so the
        // fragment can be recreated from its arguments.
        detailsFragment.setArguments(FragmentNewsDetails.prepareBundle(selectedItem));
        return detailsFragment;
    }

    @Override
    protected void onSinglePaneClicked(ImageView mSharedImageView, NewsModel selectedItem) {
        ActivityNewsDetails.startNewsDetailsActivity(getContext(), mSharedImageView, selectedItem);
    }

    @Override
    public boolean hasPagination() {
        return false;
    }
}
