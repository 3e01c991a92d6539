/*
 * Lists artists a page at a time in the multi-pane base, loading each page with
 * DataProvider.listArtists and using its own artists layout. For a clicked ArtistModel it gives
 * the base a FragmentArtistDetails whose arguments come from FragmentArtistDetails.prepareBundle.
 * On single-pane clicks it starts ActivityArtistDetails with the row's image view.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer.sessions;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.ArtistModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.view.activities.ActivityArtistDetails;
import com.ixnonix.soutalkhaleej.view.adapters.RvAdapterArtists;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentArtistDetails;
import com.ixnonix.soutalkhaleej.view.fragments.base.BaseMultiPaneFragment;

import java.util.List;

import rx.Observable;

public class FragmentListArtists extends BaseMultiPaneFragment<ArtistModel> {
    /**
     * Android re-creates fragments through a public no-argument constructor, so this constructor
     * must stay.
     */
    public FragmentListArtists() {
    }

    @Override
    public RvAdapterArtists getRecyclerViewAdapter() {
        // This adapter receives the fragment itself, whereas the session lists pass the activity.
        return new RvAdapterArtists(this);
    }

    @Override
    public Observable<List<ArtistModel>> getRequestObservable(int pageNumber) {
        return DataProvider.listArtists(pageNumber);
    }

    @NonNull
    @Override
    protected Fragment getDetailsFragment(ArtistModel artistModel) {
        FragmentArtistDetails detailsFargment = new FragmentArtistDetails();
        detailsFargment.setArguments(FragmentArtistDetails.prepareBundle(artistModel));
        return detailsFargment;
    }

    @Override
    protected void onSinglePaneClicked(ImageView imageView , ArtistModel artistModel) {
        ActivityArtistDetails.startArtistDetailsActivity(getContext() , imageView , artistModel);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_list_artists;
    }
}
