/*
 * Shows a program schedule per day: a list of days to pick from and the list of programs for the
 * picked day. onCreateView binds the views, initUI attaches layout managers and adapters, and
 * populateUI loads today's schedule only if the programs adapter holds nothing. The adapters live
 * on the fragment instance rather than on the view, so their data survives a view being destroyed
 * and recreated. Picking a day in the days adapter calls onItemSelected, which runs
 * doGetProgramsSchedule. Only the latest request subscription is kept; it is cancelled before each
 * new request and when the view is destroyed.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.DayModel;
import com.ixnonix.soutalkhaleej.data.models.ProgramScheduleModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.utils.ProgramModelUtils;
import com.ixnonix.soutalkhaleej.helpers.volley.RequestErrorHandler;
import com.ixnonix.soutalkhaleej.helpers.volley.VolleySingleton;
import com.ixnonix.soutalkhaleej.view.adapters.RvAdapterDays;
import com.ixnonix.soutalkhaleej.view.adapters.RvAdapterProgramsSchedule;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.fragments.base.BaseLandingFragment;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Registered as the days adapter's listener in initUI, so day selections come back through
 * onItemSelected.
 */
public class FragmentProgramSchedule extends BaseLandingFragment implements RvAdapterDays.IRvAdapterDays {


    /**
     * Created once per fragment instance and reused when the view is rebuilt.
     */
    private RvAdapterDays rvAdapterDays;
    private RvAdapterProgramsSchedule rvAdapterProgramsSchedule;
    /**
     * Holds the latest schedule request, or null before the first one; unSubscribe cancels it.
     */
    private Subscription requestSubscription;

    @Bind(R.id.rvDays)
    RecyclerView rvDays;
    @Bind(R.id.rvList)
    RecyclerView rvList;
    @Bind(R.id.listPlaceHolder)
    ListPlaceHolder listPlaceHolder;

    //--------------------------------------------------------------------------------------------
    //------------------------------------------- Life Cycle -------------------------------------
    //--------------------------------------------------------------------------------------------

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_program_schedule, container, false);
        ButterKnife.bind(this, rootView);

        initUI();
        populateUI();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing comes before unbind, which nulls rvList and listPlaceHolder, so a late
        // response can no longer reach the success or error callbacks that use them.
        unSubscribe();//Stop the running request
        ButterKnife.unbind(this);
    }


    //--------------------------------------------------------------------------------------------
    //------------------------------------------- BaseFragment -----------------------------------
    //--------------------------------------------------------------------------------------------

    @Override
    protected String getTitle() {
        return getString(R.string.title_live_streaming_table);
    }


    //--------------------------------------------------------------------------------------------
    //------------------------------------- RvAdapterDays.IRvAdapterDays -------------------------
    //--------------------------------------------------------------------------------------------

    @Override
    public void onItemSelected(DayModel dayModel) {
        // The day's millis value is passed on as the day whose schedule to request.
        doGetProgramsSchedule(dayModel.getMillis());
    }

    //--------------------------------------------------------------------------------------------
    //------------------------------------------------ UI ----------------------------------------
    //--------------------------------------------------------------------------------------------

    private void initUI() {

        //Initialize Programs list
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setHasFixedSize(true);
        // A new adapter is made only the first time; on later view recreations the old adapter,
        // with its items, is attached to the new RecyclerView.
        if (rvAdapterProgramsSchedule == null) {
            rvAdapterProgramsSchedule = new RvAdapterProgramsSchedule();
        }
        rvList.setAdapter(rvAdapterProgramsSchedule);


        //Initialize days list
        int rvDaysOrientation = MyApplication.isTabletAndLandscape() ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), rvDaysOrientation, false);
        rvDays.setLayoutManager(layoutManager);
        rvDays.setHasFixedSize(true);
        if (rvAdapterDays == null) {
            rvAdapterDays = new RvAdapterDays(getActivity(), this);
        }
        rvDays.setAdapter(rvAdapterDays);

    }

    private void populateUI() {
        // When the kept adapter already has items, as after returning to a recreated view, no
        // request is made and the last loaded day stays on screen.
        if (rvAdapterProgramsSchedule.getItemCount() == 0)//If there is no data load today's schedule
            doGetProgramsSchedule(System.currentTimeMillis());
    }

    private void doGetProgramsSchedule(final long millis) {
        // Progress is shown and the old list cleared before the new request, so stale programs
        // never sit beside the spinner.
        listPlaceHolder.showProgress();
        //Stop the running request before starting a new one
        unSubscribe();

        //Clear list
        if (rvList != null && rvList.getAdapter() != null && rvList.getAdapter() instanceof RvAdapterProgramsSchedule) {
            ((RvAdapterProgramsSchedule) rvList.getAdapter()).resetWithNotify();
        }

        // The success action gets the day's program list; the error action hands the failure to
        // RequestErrorHandler.
        requestSubscription = DataProvider.listProgramsSchedule(millis).subscribe(new Action1<List<ProgramScheduleModel>>() {
            @Override
            public void call(List<ProgramScheduleModel> programScheduleModels) {
                // Placeholder is hidden first; the branches below either fill the list or show a
                // message again.
                listPlaceHolder.hideAll();
                if (programScheduleModels != null && !programScheduleModels.isEmpty()) {
                    if (rvAdapterProgramsSchedule != null) {
                        //Add new list to adapter
                        rvAdapterProgramsSchedule.addAll(true, programScheduleModels);

                        // After filling the list, it scrolls to the index that ProgramModelUtils
                        // computes from the new list.
                        int index = ProgramModelUtils.getTheFirstPlayingNowProgramIndex(programScheduleModels);
                        rvList.scrollToPosition(index);
                    }
                } else {
                    // A null or empty list shows the no-content message instead of an empty list.
                    listPlaceHolder.showMessage(VolleySingleton.ERROR_NO_CONTENT);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The retry runnable repeats the request for the same millis value, so retrying
                // reloads the same day.
                RequestErrorHandler.handleError(listPlaceHolder, throwable, new Runnable() {
                    @Override
                    public void run() {
                        doGetProgramsSchedule(millis);
                    }
                });
            }
        });
    }

    /**
     * Safe to call with no request yet made, since requestSubscription is then null.
     */
    public void unSubscribe() {
        if (requestSubscription != null)
            requestSubscription.unsubscribe();
    }
}
