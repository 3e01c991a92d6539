/*
 * Shows one radio program's details and its episode list inside a fragment. The program comes
 * either wrapped in the arguments or as an id that is fetched from DataProvider. onCreate reads
 * the arguments, then onCreateView binds the views in initUI and fills them in populateUI. When
 * only an id was given, the fetch callback stores the model and calls populateUI again. The screen
 * flips between a details scroll view and an episodes RecyclerView, tracked in screenMode;
 * canGoBack lets the host step back from episodes to details. The favourite switch sends a request
 * and reverts on failure, and both RxJava subscriptions are cancelled when the view is destroyed.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.models.ProgramModel;
import com.ixnonix.soutalkhaleej.data.models.events.OnDownloadedTrackChangesEvent;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.utils.ProgramModelUtils;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.UIUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;
import com.ixnonix.soutalkhaleej.helpers.volley.RequestErrorHandler;
import com.ixnonix.soutalkhaleej.view.activities.imageAlbum.ImageAlbumActivity;
import com.ixnonix.soutalkhaleej.view.adapters.RvAdapterProgramEpisodes;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.customWidgets.WrappableLinearLayoutManager;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseFragment;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperBaseActivity;

import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

import rx.Subscription;
import rx.functions.Action1;

public class FragmentProgramDetails extends SuperBaseFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Argument keys: onCreate checks the model key first, so if both are present the id is
     * ignored.
     */
    private final static String KEY_PROGRAM_MODEL = "KEY_PROGRAM_MODEL";
    private final static String KEY_PROGRAM_ID = "KEY_PROGRAM_ID";

    /**
     * Set on imgCover in initUI so a shared-element transition from another screen can match the
     * cover image by this name.
     */
    public static final String TRANSITION_IMAGE_NAME = "FragmentProgramDetails:image";

    /**
     * Values of screenMode; the vgViewEpisodes click and canGoBack choose which populate method to
     * run from it.
     */
    private final static int DETAILS_MODE = 0;
    private final static int EPISODES_MODE = 1;

    /**
     * Starts at 0, which is DETAILS_MODE, until a populate method sets it.
     */
    private int screenMode;

    View vgContent;

    ImageView imgCover;

    CollapsingToolbarLayout collapsingToolbar;

    AppBarLayout appBarLayout;

    Toolbar toolbar;

    TextView tvDescriptionLabel;

    TextView tvDescription;

    TextView tvPresentersLabel;

    TextView tvPresenters;

    TextView tvPreparedByLabel;

    TextView tvPreparedBy;

    TextView tvRadioEngineeringLabel;

    TextView tvRadioEngineering;

    TextView txtVgViewEpisodes;

    View vgViewEpisodes;

    TableLayout vgTimes;

    SwitchCompat swFavourites;

    NestedScrollView vgNestedScrollView;

    RecyclerView rvEpisodesList;

    ListPlaceHolder episodesListPlaceHolder;

    ListPlaceHolder listPlaceHolder;

    private ProgramModel mProgramModel;
    /**
     * -1 means no id was passed; populateUI only fetches when the id differs from it.
     */
    private int mProgramId = -1;

    /**
     * Created in populateUI only once a model exists, which is why onEvent null-checks it.
     */
    private RvAdapterProgramEpisodes rvAdapterProgramEpisodes;

    /**
     * Kept so each request can be cancelled before a new one starts and when the view is
     * destroyed.
     */
    private Subscription getProgramSubscribe;
    private Subscription favouriteSubscribtion;

    /**
     * Builds the arguments bundle for this fragment from the given program.
     *
     * @param programModel ProgramModel to show details for
     * @return The arguments bundle for FragmentProgramDetails.
     */
    public static Bundle prepareBundle(ProgramModel programModel) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_PROGRAM_MODEL, Parcels.wrap(programModel));
        return args;
    }

    /**
     * Builds arguments holding only an id, so the fragment must load the program itself before
     * showing anything.
     */
    public static Bundle prepareBundle(int programId) {
        Bundle args = new Bundle();
        args.putInt(KEY_PROGRAM_ID, programId);
        return args;
    }

    public FragmentProgramDetails() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their defaults and populateUI shows nothing.
        if (getArguments() != null) {
            if (getArguments().containsKey(KEY_PROGRAM_MODEL)) {
                mProgramModel = Parcels.unwrap(getArguments().getParcelable(KEY_PROGRAM_MODEL));
            } else if (getArguments().containsKey(KEY_PROGRAM_ID)) {
                mProgramId = getArguments().getInt(KEY_PROGRAM_ID);
            }
        }
    }

    /**
     * Uses the multipane layout only when nested in a parent fragment on a tablet. initUI must run
     * before populateUI because the populate methods use the bound views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate((getParentFragment()!=null && MyApplication.isTablet()) ? R.layout.fragment_program_details_multipane : R.layout.fragment_program_details, container, false);
        initUI(view);
        populateUI();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops fetch or favourite callbacks from touching views that no longer
        // exist.
        unSubscribeProgramRequest();
        unSubscribeProgramFavouriteRequest();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores toggles before a program is loaded.
        if (mProgramModel == null) {
            return;
        }

        // Skips the request when the switch already matches the model's state, so programmatic
        // setChecked calls that agree with the model cause no network call.
        if (mProgramModel.isFavourite() == isChecked) {
            return;
        }

        doFavouriteProgram();
    }

    /**
     * Returns true when back was consumed by switching from episodes to details; false tells the
     * caller to handle back itself.
     */
    public boolean canGoBack() {
        if (screenMode == EPISODES_MODE) {
            populateProgramDetailsUI();
            return true;
        } else { //screenMode == DETAILS_MODE
            return false;
        }
    }

    private void setupActionBar(final View view) {
        // Layouts without a collapsing toolbar hide the cover shadow view if they have one.
        if (collapsingToolbar == null && view.findViewById(R.id.imgCoverShadow) != null) {
            view.findViewById(R.id.imgCoverShadow).setVisibility(View.GONE);
        }
        if (collapsingToolbar != null) {
            // The collapsing toolbar's own title is turned off; titles go through the activity in
            // setTitle instead.
            collapsingToolbar.setTitleEnabled(false);
        }

        // The toolbar becomes the action bar only when the layout has one and the host is a
        // SuperBaseActivity.
        if (toolbar == null || !(getActivity() instanceof SuperBaseActivity)) {
            return;
        }

        SuperBaseActivity superBaseActivity = (SuperBaseActivity) getActivity();
        superBaseActivity.setupActionBar(toolbar);

        ActionBar actionBar = superBaseActivity.getSupportActionBar();
        superBaseActivity.showHomeButton(actionBar, true);
    }

    private void initUI(View v) {
        collapsingToolbar = (CollapsingToolbarLayout) v.findViewById(R.id.collapsingToolbar);
        appBarLayout = (AppBarLayout) v.findViewById(R.id.appBarLayout);
        toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        vgContent = v.findViewById(R.id.vgContent);
        imgCover = (ImageView) v.findViewById(R.id.imgCover);
        tvDescriptionLabel = (TextView) v.findViewById(R.id.tvDescriptionLabel);
        tvDescription = (TextView) v.findViewById(R.id.tvDescription);
        tvPresentersLabel = (TextView) v.findViewById(R.id.tvPresentersLabel);
        tvPresenters = (TextView) v.findViewById(R.id.tvPresenters);
        tvPreparedByLabel = (TextView) v.findViewById(R.id.tvPreparedByLabel);
        tvPreparedBy = (TextView) v.findViewById(R.id.tvPreparedBy);
        tvRadioEngineeringLabel = (TextView) v.findViewById(R.id.tvRadioEngineeringLabel);
        tvRadioEngineering = (TextView) v.findViewById(R.id.tvRadioEngineering);
        txtVgViewEpisodes = (TextView) v.findViewById(R.id.txtVgViewEpisodes);
        vgViewEpisodes = v.findViewById(R.id.vgViewEpisodes);
        vgTimes = (TableLayout) v.findViewById(R.id.vgTimes);
        swFavourites = (SwitchCompat) v.findViewById(R.id.swFavourites);
        vgNestedScrollView = (NestedScrollView) v.findViewById(R.id.vgNestedScrollView);
        rvEpisodesList = (RecyclerView) v.findViewById(R.id.rvEpisodesList);

        episodesListPlaceHolder = (ListPlaceHolder) v.findViewById(R.id.episodesListPlaceHolder);
        listPlaceHolder = (ListPlaceHolder) v.findViewById(R.id.listPlaceHolder);

        // Must match the name the source screen uses for the shared cover image.
        ViewCompat.setTransitionName(imgCover, TRANSITION_IMAGE_NAME);
        setupActionBar(v);

        imgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a program is loaded; the album opens with one image, the
                // program's photo file, titled with the program title.
                if (mProgramModel == null) {
                    return;
                }
                ImageAlbumActivity.startActivityForDisplayingAlbumImages(getActivity(), 1, DataProvider.getImageFilePathById(mProgramModel.getPhotoFileId()), mProgramModel.getTitle());
            }
        });
        vgViewEpisodes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button toggles between the two modes; its label is swapped by each
                // populate method.
                if (screenMode == DETAILS_MODE) {
                    populateProgramEpisodesUI();
                } else {
                    populateProgramDetailsUI();
                }
            }
        });

        // Attach a listener to read the offset.
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // An offset of 0 means fully expanded. With a scroll range of 300, an offset
                    // of -300 counts as collapsed. Offsets in between leave the visibility as it
                    // was last set.
                    if (verticalOffset == 0) {
                        // Expanded
                        vgViewEpisodes.setVisibility(View.VISIBLE);
                    } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        // Collapsed
                        vgViewEpisodes.setVisibility(View.GONE);
                    }
                }
            });
        }

        LinearLayoutManager linearLayoutManager;
        // Tablet landscape uses WrappableLinearLayoutManager; other configurations use a plain
        // LinearLayoutManager.
        if (MyApplication.isTabletAndLandscape()) {
            linearLayoutManager = new WrappableLinearLayoutManager(getActivity());
        } else {
            linearLayoutManager = new LinearLayoutManager(getActivity());
        }
        rvEpisodesList.setLayoutManager(linearLayoutManager);
        rvEpisodesList.setHasFixedSize(true);
    }

    private void populateUI() {
        // With a model, the content is shown and filled at once. With only an id, the content is
        // hidden and fetched; the success callback sets mProgramModel and re-enters here, taking
        // the first branch.
        if (mProgramModel != null) {
            vgContent.setVisibility(View.VISIBLE);
            rvAdapterProgramEpisodes = new RvAdapterProgramEpisodes(mProgramModel, getActivity());
            rvEpisodesList.setAdapter(rvAdapterProgramEpisodes);
            populateCommonUI();
            populateProgramDetailsUI();
        } else if (mProgramId != -1) {
            vgContent.setVisibility(View.GONE);
            doGetProgram(mProgramId);
        }
    }

    private void populateCommonUI() {
        // Only the cover photo is common to both modes, so it loads once per populateUI rather
        // than on each mode switch.
        if(mProgramModel != null) {
            loadPhoto(mProgramModel.getPhotoFileId());
        }
    }

    private void populateProgramDetailsUI() {
        // Clears any no-content message left over from episodes mode before showing details.
        episodesListPlaceHolder.hideAll();
        screenMode = DETAILS_MODE;
        txtVgViewEpisodes.setText(getString(R.string.txt_view_episodes));
        vgNestedScrollView.setVisibility(View.VISIBLE);
        rvEpisodesList.setVisibility(View.GONE);

        // The favourite switch is hidden when no user is logged in.
        if (!UserModelManager.isUserLoggedIn()) {
            swFavourites.setVisibility(View.GONE);
        }

        // Without a model, only the mode, label and visibility changes above take effect.
        if (mProgramModel != null) {
            String des = mProgramModel.getDescription();
            String presenters = mProgramModel.getPresenters();
            String preparation = mProgramModel.getPreparation();
            String radioEngineer = mProgramModel.getRadioEngineering();

            setTitle(ProgramModelUtils.getProgramTitle(mProgramModel));

            // Each field shows its label and value together only when the value is non-empty;
            // otherwise both are hidden so no empty heading remains.
            if (!ValidationUtils.isStringEmpty(des)) {
                tvDescriptionLabel.setVisibility(View.VISIBLE);
                tvDescription.setVisibility(View.VISIBLE);

                tvDescription.setText(des);
            } else {
                tvDescriptionLabel.setVisibility(View.GONE);
                tvDescription.setVisibility(View.GONE);
            }

            if (!ValidationUtils.isStringEmpty(presenters)) {
                tvPresentersLabel.setVisibility(View.VISIBLE);
                tvPresenters.setVisibility(View.VISIBLE);

                tvPresenters.setText(presenters);
            } else {
                tvPresentersLabel.setVisibility(View.GONE);
                tvPresenters.setVisibility(View.GONE);
            }

            if (!ValidationUtils.isStringEmpty(preparation)) {
                tvPreparedByLabel.setVisibility(View.VISIBLE);
                tvPreparedBy.setVisibility(View.VISIBLE);

                tvPreparedBy.setText(preparation);
            } else {
                tvPreparedByLabel.setVisibility(View.GONE);
                tvPreparedBy.setVisibility(View.GONE);
            }

            if (!ValidationUtils.isStringEmpty(radioEngineer)) {
                tvRadioEngineeringLabel.setVisibility(View.VISIBLE);
                tvRadioEngineering.setVisibility(View.VISIBLE);

                tvRadioEngineering.setText(radioEngineer);
            } else {
                tvRadioEngineeringLabel.setVisibility(View.GONE);
                tvRadioEngineering.setVisibility(View.GONE);
            }

            // The listener is detached while syncing the switch to the model, so this setChecked
            // does not reach onCheckedChanged and send a request.
            swFavourites.setOnCheckedChangeListener(null);
            swFavourites.setChecked(mProgramModel.isFavourite());
            swFavourites.setOnCheckedChangeListener(this);

            // Safe to reach on every return to details because the method builds the rows only
            // once.
            addProgramScheduleRows();
        }
    }

    /**
     * Relies on rvAdapterProgramEpisodes and mProgramModel both being set, which populateUI
     * guarantees before the model is used.
     */
    private void populateProgramEpisodesUI() {
        episodesListPlaceHolder.hideAll();
        screenMode = EPISODES_MODE;
        txtVgViewEpisodes.setText(R.string.txt_view_details);
        vgNestedScrollView.setVisibility(View.GONE);
        rvEpisodesList.setVisibility(View.VISIBLE);

        // The title changes to the episodes label here and back to the program title in
        // populateProgramDetailsUI.
        setTitle(getString(R.string.txt_the_episodes));

        rvAdapterProgramEpisodes.addAll(true, mProgramModel.getEpisodes());
        // If the adapter is still empty after loading, the load is repeated once. If it is still
        // empty, the no-content message is shown.
        if(rvAdapterProgramEpisodes.getItemCount() == 0) {
            rvAdapterProgramEpisodes.addAll(true, mProgramModel.getEpisodes());
            if(rvAdapterProgramEpisodes.getItemCount() == 0) {
                episodesListPlaceHolder.showMessage(getString(R.string.txt_no_content));
            }
        }
    }

    private void doGetProgram(final int programId) {
        // The progress view stays up until a non-null program arrives or the error handler
        // replaces it.
        listPlaceHolder.showProgress();

        // Cancels any earlier fetch so only the latest request's callback can set the model.
        unSubscribeProgramRequest();

        getProgramSubscribe = DataProvider.getProgramById(programId)
                .subscribe(new Action1<ProgramModel>() {
                    @Override
                    public void call(ProgramModel programModel) {
                        // A null result is ignored, leaving the progress view showing.
                        if (programModel != null) {
                            listPlaceHolder.hideAll();
                            mProgramModel = programModel;
                            populateUI();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error handler gets a retry Runnable that calls this method again
                        // with the same id.
                        RequestErrorHandler.handleError(listPlaceHolder, throwable, new Runnable() {
                            @Override
                            public void run() {
                                doGetProgram(programId);
                            }
                        });
                    }
                });
    }

    /**
     * Public so the host can cancel the fetch; a no-op when no fetch was started.
     */
    public void unSubscribeProgramRequest() {
        if (getProgramSubscribe != null) {
            getProgramSubscribe.unsubscribe();
        }
    }

    private void doFavouriteProgram() {
        unSubscribeProgramFavouriteRequest();
        // toggleFavourite's result is sent with the program id. Success needs no action because
        // the switch already shows the new state.
        favouriteSubscribtion = DataProvider.favouriteOrUnFavouriteAProgram(mProgramModel.toggleFavourite(), mProgramModel.getId())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A null activity means the fragment is detached, so the switch is left
                        // alone. Otherwise the model is toggled again and the switch is set to
                        // match, undoing the user's change.
                        if (getActivity() == null) {
                            return;
                        }
                        // Revert UI change
                        swFavourites.setChecked(mProgramModel.toggleFavourite());
                    }
                });
    }

    /**
     * Public so the host can cancel the favourite request; a no-op when none was started.
     */
    public void unSubscribeProgramFavouriteRequest() {
        if (favouriteSubscribtion != null) {
            favouriteSubscribtion.unsubscribe();
        }
    }

    private void addProgramScheduleRows() {
        try {
            // Rows are built only when the table is empty, so repeated visits to details do not
            // duplicate them.
            if (vgTimes.getChildCount() > 0) {
                return;
            }
            vgTimes.removeAllViews();

            // Each date key maps to a flat list alternating a time and a second value. For
            // example, ["08:00","A","20:00","B"] gives strTimes "08:00\n20:00" and strRois "A\nB".
            // An odd-length list throws on index + 1, which the catch logs, keeping only the rows
            // already added.
            Map<String, List<String>> groupDatesTimesMap = ProgramModelUtils.groupProgramsByDate(mProgramModel);
            for (String key : groupDatesTimesMap.keySet()) {
                String strTimes = "";
                String strRois = "";
                List<String> listTimes = groupDatesTimesMap.get(key);
                for (int index = 0; index < listTimes.size(); index += 2) {
                    strTimes += ValidationUtils.isStringEmpty(strTimes) ? listTimes.get(index) : ("\n" + listTimes.get(index));
                    strRois += ValidationUtils.isStringEmpty(strRois) ? listTimes.get(index + 1) : ("\n" + listTimes.get(index + 1));
                }

                // Each date gets one row: column 0 holds the key, column 1 the times, and column 2
                // the second values, each joined by newlines.
                TableRow tableRow = (TableRow) LayoutInflater.from(getActivity()).inflate(R.layout.adapter_table_row_item, null);
                TextView txtCol0 = (TextView) tableRow.findViewById(R.id.tvCol0);
                TextView txtCol1 = (TextView) tableRow.findViewById(R.id.tvCol1);
                TextView txtCol2 = (TextView) tableRow.findViewById(R.id.tvCol2);
                txtCol0.setText(key);
                txtCol1.setText(strTimes);
                txtCol2.setText(strRois);
                vgTimes.addView(tableRow);
            }
        } catch (Throwable ex) {
            // Any failure while building the schedule is logged rather than allowed to crash the
            // screen.
            GeneralUtils.logError(ex);
        }
    }

    /**
     * Does nothing when the layout has no toolbar or the host is not a SuperBaseActivity.
     */
    private void setTitle(String title) {
        if (toolbar == null) {
            return;
        }
        if (getActivity() instanceof SuperBaseActivity) {
            ((SuperBaseActivity) getActivity()).setTitle(title);
        }
    }

    private void loadPhoto(String photoFileId) {
        // The dimension resource is converted to whole pixels and used for both width and height,
        // so the image is requested square.
        int size = (int) getResources().getDimension(R.dimen.spacing_cover_image);
        ImageLoaderManager.getDefaultBuilder()
                          .fileId(getActivity(), photoFileId)
                          .widthAndHeight(size, size)
                          .target(new ImageLoaderManager.Target() {
                              @Override
                              public void onImageReady(Bitmap bitmap) {
                                  // The callback may arrive after views are gone, hence the null
                                  // checks.
                                  if (imgCover != null) {
                                      imgCover.setImageBitmap(bitmap);
                                  }
                                  // A color is picked from the bitmap and applied to the
                                  // collapsing toolbar when present; otherwise it goes to the
                                  // plain toolbar.
                                  if (collapsingToolbar != null) {
                                      UIUtils.pickColorFromDrawableAndSetItToToolbar(getActivity(), bitmap, collapsingToolbar);
                                  } else if (toolbar != null) {
                                      UIUtils.pickColorFromDrawableAndSetItToToolbar(getActivity(), bitmap, toolbar);
                                  }
                              }
                          })
                          .load();
    }

    /**
     * Redraws every episode row when downloaded tracks change. The null check covers events that
     * arrive before a program has loaded.
     */
    public void onEvent(OnDownloadedTrackChangesEvent onDownloadedTrackChangesEvent) {
        if (rvAdapterProgramEpisodes != null) {
            rvAdapterProgramEpisodes.notifyDataSetChanged();
        }
    }
}
