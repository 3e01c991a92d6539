/*
 * Runs a search typed into a text field owned by the activity and lists the results grouped by
 * category. initUI finds that field and listens for its IME search action; onEditorAction then
 * calls doSearch, or clears results on empty input. A successful response is split into artists,
 * programs, sessions and news, flattened in that order into rvSearchAdapter, and wrapped in a
 * SimpleSectionedRecyclerViewAdapter that adds a header where each non-empty category starts. Both
 * adapters live on the fragment instance, so results survive view recreation, and searchSubscribe
 * keeps only the latest request, cancelled before a new one and in onDestroyView.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.network.SearchResponseModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.helpers.utils.UIUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;
import com.ixnonix.soutalkhaleej.helpers.volley.RequestErrorHandler;
import com.ixnonix.soutalkhaleej.view.adapters.RvSearchAdapter;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.customWidgets.SimpleSectionedRecyclerViewAdapter;
import com.ixnonix.soutalkhaleej.view.fragments.base.BaseLandingFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class FragmentSearch extends BaseLandingFragment implements TextView.OnEditorActionListener {

    /**
     * Not bound by Butter Knife: initUI reads it from the activity, so the activity's layout must
     * contain R.id.txtSearch whenever this view is created.
     */
    EditText txtSearch;
    @Bind(R.id.rvList)
    RecyclerView rvList;

    @Bind(R.id.listPlaceHolder)
    ListPlaceHolder listPlaceHolder;

    private RvSearchAdapter rvSearchAdapter;
    private SimpleSectionedRecyclerViewAdapter mSectionedAdapter;

    private Subscription searchSubscribe;


    //--------------------------------------------------------------------------------------------
    //-------------------------------------------- Life Cycle ------------------------------------
    //--------------------------------------------------------------------------------------------

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, rootView);

        initUI();
        populateUI();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The activity's field outlives this view, so its text is cleared and the listener
        // removed; otherwise a later search action would call onEditorAction on a fragment whose
        // views are unbound.
        txtSearch.setText("");
        txtSearch.setOnEditorActionListener(null);
        unSubscribe();//Stop the running request
        ButterKnife.unbind(this);
    }

    //--------------------------------------------------------------------------------------------
    //------------------------------------------- BaseFragment -----------------------------------
    //--------------------------------------------------------------------------------------------

    @Override
    protected String getTitle() {
        return getString(R.string.title_search);
    }

    //--------------------------------------------------------------------------------------------
    //------------------------------------- TextView.OnEditorActionListener ----------------------
    //--------------------------------------------------------------------------------------------

    @Override
    public boolean onEditorAction(TextView view, int key, KeyEvent event) {
        // When the fragment is detached, the action is not handled here and is left to default
        // handling.
        if (getActivity() == null)
            return false;

        //Handle Search action
        if (key == EditorInfo.IME_ACTION_SEARCH) {
            Editable text = txtSearch.getText();
            // Empty input runs no request; it clears any shown results and shows the no-content
            // message.
            if (!ValidationUtils.isStringEmpty(text))
                doSearch(text.toString());
            else {
                resetAdapter();
                checkAdapterIsEmpty();
            }
            // The search action is reported as consumed; every other action returns false so the
            // editor handles it itself.
            return true;
        }
        return false;
    }


    //--------------------------------------------------------------------------------------------
    //------------------------------------------------ UI ----------------------------------------
    //--------------------------------------------------------------------------------------------

    private void initUI() {
        // EditText from the activity
        txtSearch = (EditText) getActivity().findViewById(R.id.txtSearch);
        txtSearch.setOnEditorActionListener(this);

        //Setup list
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Kept from an earlier view, so past results are still there when the view is rebuilt.
        if (rvSearchAdapter == null)
            rvSearchAdapter = new RvSearchAdapter();

        // mSectionedAdapter exists only after a first successful search; until then rvList gets no
        // adapter.
        if (mSectionedAdapter != null) {
            rvList.setAdapter(mSectionedAdapter);
        }
    }

    private void populateUI() {
        // On a new view with no kept results, this shows the no-content message before any search
        // is made.
        checkAdapterIsEmpty();
        //Show keyboard for search
        UIUtils.showKeyboard(getActivity(), txtSearch);
    }

    private void checkAdapterIsEmpty() {
        // This only ever shows the message; it is hidden by hideAll in the success callback or by
        // showProgress.
        if (rvSearchAdapter.isEmpty())
            listPlaceHolder.showMessage(getString(R.string.txt_no_content));
    }

    private void resetAdapter() {
        // Both adapters are null-checked because mSectionedAdapter is still null before the first
        // result.
        if (rvSearchAdapter != null)
            rvSearchAdapter.resetWithNotify();
        if (mSectionedAdapter != null)
            mSectionedAdapter.resetWithNotify();
    }

    public void doSearch(final String query) {
        //Stop the running request before starting a new one
        unSubscribe();

        // Old results are cleared before the spinner appears, so they are never shown for the new
        // query.
        resetAdapter();

        listPlaceHolder.showProgress();
        searchSubscribe = DataProvider.search(query).subscribe(new Action1<List<SearchResponseModel>>() {
            @Override
            public void call(List<SearchResponseModel> searchResponseModels) {
                listPlaceHolder.hideAll();
                onSuccess(query, searchResponseModels);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The retry runnable reruns the search with the same query.
                RequestErrorHandler.handleError(listPlaceHolder, throwable, new Runnable() {
                    @Override
                    public void run() {
                        doSearch(query);
                    }
                });
            }
        });
    }

    private void onSuccess(String query, List<SearchResponseModel> searchResponseModels) {
        // Built as one flat list whose order sets each item's position in rvSearchAdapter.
        List<Object> mItems = new LinkedList<>();

        List<Object> listArtists = new ArrayList<>();
        List<Object> listPrograms = new ArrayList<>();
        List<Object> listSessions = new ArrayList<>();
        List<Object> listNews = new ArrayList<>();

        // Each response lands in at most one list, by the first non-null model in the order
        // artist, program, session, news; a response with all four null is dropped.
        for (SearchResponseModel searchResponseModel : searchResponseModels) {
            if (searchResponseModel.artistModel != null)
                listArtists.add(searchResponseModel.artistModel);
            else if (searchResponseModel.programModel != null)
                listPrograms.add(searchResponseModel.programModel);
            else if (searchResponseModel.sessionModel != null)
                listSessions.add(searchResponseModel.sessionModel);
            else if (searchResponseModel.newsModel != null)
                listNews.add(searchResponseModel.newsModel);
        }

        // Categories are appended in a fixed order, which the section positions below depend on.
        mItems.addAll(listArtists);
        mItems.addAll(listPrograms);
        mItems.addAll(listSessions);
        mItems.addAll(listNews);

        rvSearchAdapter.addAll(true, mItems);
        rvSearchAdapter.updateQuery(query);


        //Storing future position and text of sections
        List<SimpleSectionedRecyclerViewAdapter.Section> sectionList = new ArrayList<>();
        // Each header's position is the number of items before its category. For example, 2
        // artists, 0 programs, 3 sessions and 1 news give headers at 0 for artists, 2 for sessions
        // and 5 for news, with no programs header.
        if (!listArtists.isEmpty()) {
            SimpleSectionedRecyclerViewAdapter.Section section = new SimpleSectionedRecyclerViewAdapter.Section(0, getString(R.string.txt_artists));
            sectionList.add(section);
        }
        if (!listPrograms.isEmpty()) {
            SimpleSectionedRecyclerViewAdapter.Section section = new SimpleSectionedRecyclerViewAdapter.Section(listArtists.size(), getString(R.string.title_list_programs));
            sectionList.add(section);
        }
        if (!listSessions.isEmpty()) {
            SimpleSectionedRecyclerViewAdapter.Section section = new SimpleSectionedRecyclerViewAdapter.Section(listArtists.size() + listPrograms.size(), getString(R.string.title_list_sessions));
            sectionList.add(section);
        }
        if (!listNews.isEmpty()) {
            SimpleSectionedRecyclerViewAdapter.Section section = new SimpleSectionedRecyclerViewAdapter.Section(listArtists.size() + listPrograms.size() + listSessions.size(), getString(R.string.title_list_news));
            sectionList.add(section);
        }

        // Sized to the section count so toArray fills this array instead of allocating another.
        SimpleSectionedRecyclerViewAdapter.Section[] dummy = new SimpleSectionedRecyclerViewAdapter.Section[sectionList.size()];
        // Each result set gets a new sectioned adapter wrapping the same rvSearchAdapter, and it
        // replaces the previous one on rvList.
        mSectionedAdapter = new SimpleSectionedRecyclerViewAdapter(getActivity(), R.layout.adapter_section,
                R.id.txtSection, rvSearchAdapter);
        mSectionedAdapter.setSections(sectionList.toArray(dummy));
        rvList.setAdapter(mSectionedAdapter);

        // After hideAll in the callback, this shows the no-content message again when no response
        // carried a model.
        checkAdapterIsEmpty();
    }


    //--------------------------------------------------------------------------------------------
    //-------------------------------------------- Others ----------------------------------------
    //--------------------------------------------------------------------------------------------

    private void unSubscribe() {
        // Null before the first search, so nothing is cancelled in that case.
        if (searchSubscribe != null)
            searchSubscribe.unsubscribe();
    }


}
