/*
 * Shows one type of program as a paged list inside the multi-pane base. newInstance stores the
 * type in the arguments, onCreate reads it back, and each page request passes it with the page
 * number to DataProvider.listPrograms. For a clicked ProgramModel it gives the base a
 * FragmentProgramDetails built from that model. On single-pane clicks it starts
 * ActivityProgramDetails with the row's image view. A RefreshProgramsEvent reloads the list
 * through onRefresh.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer.programs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.data.models.ProgramModel;
import com.ixnonix.soutalkhaleej.data.models.events.RefreshProgramsEvent;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.view.activities.ActivityProgramDetails;
import com.ixnonix.soutalkhaleej.view.adapters.RvAdapterPrograms;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentProgramDetails;
import com.ixnonix.soutalkhaleej.view.fragments.base.BaseMultiPaneFragment;

import java.util.List;

import rx.Observable;

public class FragmentListPrograms extends BaseMultiPaneFragment<ProgramModel> {
    private static final String KEY_PROGRAM_TYPE = "KEY_PROGRAM_TYPE";
    /**
     * Program type sent with every page request; it is 1 when the arguments lack the key.
     */
    private int type;

    public static FragmentListPrograms newInstance(int type) {
        FragmentListPrograms fragmentListPrograms = new FragmentListPrograms();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PROGRAM_TYPE , type);
        fragmentListPrograms.setArguments(bundle);
        return fragmentListPrograms;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Please, Do Not change this line
        setCanRetainInstance(!MyApplication.isTablet());
        // Retention is requested only off tablets, and it is set before the base class's onCreate
        // runs.
        super.onCreate(savedInstanceState);
        // getArguments is null unless arguments were set, so this fragment must be created through
        // newInstance.
        type = getArguments().getInt(KEY_PROGRAM_TYPE , 1);
    }

    @Override
    public RvAdapterPrograms getRecyclerViewAdapter() {
        return new RvAdapterPrograms(this);
    }

    @Override
    public Observable<List<ProgramModel>> getRequestObservable(int pageNumber) {
        return DataProvider.listPrograms(type , pageNumber);
    }

    public void onEvent(RefreshProgramsEvent o) {
        onRefresh();
    }

    @NonNull
    @Override
    protected Fragment getDetailsFragment(ProgramModel programModel) {
        FragmentProgramDetails detailsFragment = new FragmentProgramDetails();
        detailsFragment.setArguments(FragmentProgramDetails.prepareBundle(programModel));
        return detailsFragment;
    }

    @Override
    protected void onSinglePaneClicked(ImageView imageView , ProgramModel programModel) {
        ActivityProgramDetails.startProgramDetailsActivity(getContext() , imageView, programModel);
    }
}
