/*
 * Shows one news item: its cover image, title and description, buttons for the website, the video
 * and the photo album, and a horizontal list of related news fetched from DataProvider. The model
 * travels in the fragment arguments built by prepareBundle and is unwrapped in onCreate.
 * onCreateView then picks a layout, binds the views in initUI and fills them in populateUI.
 * Related news load through an Rx subscription, which is cancelled before each new request and
 * when the view is destroyed. Toolbar handling is skipped when the inflated layout lacks those
 * views.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.NewsModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.utils.DeepLinkingUtils;
import com.ixnonix.soutalkhaleej.data.utils.NewsModelUtils;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.UIUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;
import com.ixnonix.soutalkhaleej.helpers.volley.RequestErrorHandler;
import com.ixnonix.soutalkhaleej.view.activities.ActivityNewsDetails;
import com.ixnonix.soutalkhaleej.view.activities.imageAlbum.ImageAlbumActivity;
import com.ixnonix.soutalkhaleej.view.activities.imageAlbum.ImageAlbumModel;
import com.ixnonix.soutalkhaleej.view.adapters.RvAdapterNews;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.customWidgets.WrappableLinearLayoutManager;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseFragment;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperBaseActivity;

import java.util.List;

import org.parceler.Parcels;

import rx.Subscription;
import rx.functions.Action1;

public class FragmentNewsDetails extends SuperBaseFragment {

    /**
     * Shared by prepareBundle and onCreate, so both must use this same key for the wrapped model.
     */
    private static final String KEY_NEWS_MODEL = "KEY_NEWS_MODEL";
    /**
     * Assigned to imgCover in initUI so a shared-element transition can match the cover image.
     */
    public static final String TRANSITION_IMAGE_NAME = "FragmentNewsDetails:image";

    /**
     * Set once in onCreate; each click handler and populateUI check it for null before use.
     */
    private NewsModel mNewsModel;

    /**
     * All views below are bound in initUI; collapsingToolbar, appBarLayout and toolbar may be
     * absent from a layout and are null-checked before use.
     */
    CollapsingToolbarLayout collapsingToolbar;

    AppBarLayout appBarLayout;

    Toolbar toolbar;

    View vgViewAlbum;

    ImageView imgCover;

    TextView tvTitle;

    TextView tvDescription;

    RecyclerView rvList;

    ListPlaceHolder listPlaceHolder;

    View btnVisitWebsite;

    View btnWatchVideo;

    /**
     * Created only once per fragment instance, so a recreated view reattaches the same adapter
     * with the items it already holds.
     */
    private RvAdapterNews mRelatedNewsAdapter;

    /**
     * Handle of the in-flight related news request, kept so it can be cancelled.
     */
    private Subscription relatedNewsSubscription;

    /**
     * Wraps the model with Parceler so it fits in a Bundle; the result is meant to be set as this
     * fragment's arguments.
     */
    public static Bundle prepareBundle(NewsModel newsModel){
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_NEWS_MODEL, Parcels.wrap(newsModel));
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a top-level fragment adds the share menu; when nested in a parent fragment it
        // contributes no options menu.
        if (getParentFragment() == null){
            setHasOptionsMenu(true);
        }
        // Requires arguments produced by prepareBundle; without arguments getArguments() returns
        // null here.
        mNewsModel = Parcels.unwrap(getArguments().getParcelable(KEY_NEWS_MODEL));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The multipane layout is chosen only for a nested fragment on a tablet; a nested fragment
        // on a phone, or any top-level one, gets the regular layout.
        boolean tabletWithFragment = getParentFragment() != null && MyApplication.isTablet();
        View view = inflater.inflate((tabletWithFragment) ? R.layout.fragment_news_details_multipane : R.layout.fragment_news_details, container, false);
        // Views must be bound before populateUI writes into them.
        initUI(view);
        populateUI();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the view goes away stops the request callbacks from touching views of
        // a destroyed layout.
        unSubscribeRelatedNewsSubscription();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_news, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sharing needs a model; other items, or a missing model, fall through to the superclass.
        if (item.getItemId() == R.id.actionShare && mNewsModel != null) {
            DeepLinkingUtils.shareNews(getActivity(), mNewsModel);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupActionBar(View view) {
        // Layouts without a collapsing toolbar may still contain the cover shadow, which is hidden
        // then.
        if (collapsingToolbar == null && view.findViewById(R.id.imgCoverShadow) != null) {
            //hide the shadow if there is no collapsing toolbar container
            view.findViewById(R.id.imgCoverShadow).setVisibility(View.GONE);
        }
        if (collapsingToolbar != null) {
            // The collapsing toolbar's own title is turned off; the action bar title is also
            // hidden below.
            collapsingToolbar.setTitleEnabled(false);
        }
        //Only when the host activity is a super base activity
        if (toolbar != null && getActivity() instanceof SuperBaseActivity){
            SuperBaseActivity superBaseActivity = (SuperBaseActivity) getActivity();
            // Makes the layout's toolbar the activity's support action bar, with the home button
            // shown and the title hidden.
            superBaseActivity.setupActionBar(toolbar);
            superBaseActivity.showHomeButton(superBaseActivity.getSupportActionBar(), true);
            superBaseActivity.showTitle(superBaseActivity.getSupportActionBar(), false);
        }
    }

    private void initUI(View view) {
        collapsingToolbar = (CollapsingToolbarLayout) view.findViewById(R.id.collapsingToolbar);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        vgViewAlbum = view.findViewById(R.id.vgViewAlbum);
        imgCover = (ImageView) view.findViewById(R.id.imgCover);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvDescription = (TextView) view.findViewById(R.id.tvDescription);
        rvList = (RecyclerView) view.findViewById(R.id.rvList);
        listPlaceHolder = (ListPlaceHolder) view.findViewById(R.id.listPlaceHolder);
        btnVisitWebsite = view.findViewById(R.id.btnVisitWebsite);
        btnWatchVideo = view.findViewById(R.id.btnWatchVideo);

        ViewCompat.setTransitionName(imgCover, TRANSITION_IMAGE_NAME);

        setupActionBar(view);
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                    // An offset of 0 means the app bar is fully expanded, so the album button
                    // shows; once the offset's magnitude reaches the total scroll range it is
                    // fully collapsed and the button hides. With a range of 300, an offset of -300
                    // hides it, while -150 leaves its visibility as it was.
                    if (i == 0) {
                        vgViewAlbum.setVisibility(View.VISIBLE);
                    } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                        vgViewAlbum.setVisibility(View.GONE);
                    }
                }
            });
        }
        imgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNewsModel != null) {
                    // Opens the album screen on the single cover image, resolved from the photo
                    // file id, with the news title.
                    ImageAlbumActivity.startActivityForDisplayingAlbumImages(getActivity(), 1,
                            DataProvider.getImageFilePathById(mNewsModel.getPhotoFileId()),
                            mNewsModel.getTitle());
                }
            }
        });
        vgViewAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album opens only when the news has at least one photo album entry; otherwise
                // a no-content toast appears.
                if (mNewsModel != null && mNewsModel.getNewsPhotoAlbums() != null && !mNewsModel.getNewsPhotoAlbums().isEmpty()) {
                    List<ImageAlbumModel> images = NewsModelUtils.convertPhotoAlbumToImageAlbum(mNewsModel.getNewsPhotoAlbums());
                    ImageAlbumActivity.startActivityForDisplayingAlbumImages(getActivity(), 0, 0, images);
                } else {
                    GeneralUtils.showToast(getActivity(), R.string.txt_no_content);
                }
            }
        });
        btnVisitWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty website link shows the no-content toast instead of opening a
                // browser.
                if (mNewsModel != null && !ValidationUtils.isStringEmpty(mNewsModel.getWebsiteLink())) {
                    GeneralUtils.browseTo(getActivity(), mNewsModel.getWebsiteLink());
                } else {
                    GeneralUtils.showToast(getActivity(), R.string.txt_no_content);
                }
            }
        });
        btnWatchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the website button, applied to the video link.
                if (mNewsModel != null && !ValidationUtils.isStringEmpty(mNewsModel.getYoutubeLink())) {
                    GeneralUtils.browseTo(getActivity(), mNewsModel.getYoutubeLink());
                } else {
                    GeneralUtils.showToast(getActivity(), R.string.txt_no_content);
                }
            }
        });
    }

    private void populateUI() {
        if (mNewsModel != null){
            loadPhoto(mNewsModel.getPhotoFileId());

            setTitle(mNewsModel.getTitle());
            tvTitle.setText(mNewsModel.getTitle());
            tvDescription.setText(mNewsModel.getDescription());

            if (mRelatedNewsAdapter == null) {
                //Calculate card width
                int newsCardWidth = (int) getResources().getDimension(R.dimen.width_news_card);
                mRelatedNewsAdapter = new RvAdapterNews(newsCardWidth, new UIUtils.IOnItemClicked<NewsModel>() {
                    @Override
                    public void onItemClicked(int position, NewsModel item, ImageView imageViewAnim) {
                        // A tapped related item opens a new details activity, passing its image
                        // view for the transition.
                        ActivityNewsDetails.startNewsDetailsActivity(getContext(), imageViewAnim, item);
                    }
                });
            }
            // The layout manager and adapter are set on every view creation, since the
            // RecyclerView is new each time.
            rvList.setLayoutManager(new WrappableLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true));
            rvList.setHasFixedSize(true);
            // Nested scrolling is turned off for this list.
            rvList.setNestedScrollingEnabled(false);
            rvList.setAdapter(mRelatedNewsAdapter);

            // Fetches only when the adapter is empty, so a reused adapter that still holds items
            // skips the network request.
            if (isAdapterEmpty()){
                doGetRelatedNews(mNewsModel.getId());
            }
        }
    }

    private void doGetRelatedNews(final int newsId) {
        // Any earlier request is cancelled first so two callbacks cannot both fill the list.
        listPlaceHolder.showProgress();
        unSubscribeRelatedNewsSubscription();
        relatedNewsSubscription = DataProvider.listRelatedNews(newsId).subscribe(new Action1<List<NewsModel>>() {
            @Override
            public void call(List<NewsModel> newsModelList) {
                listPlaceHolder.hideAll();
                if (mRelatedNewsAdapter != null) {
                    mRelatedNewsAdapter.addAll(true, newsModelList);
                }
                // An empty result leaves the adapter empty, so a no-content message replaces the
                // list.
                if (isAdapterEmpty()) {
                    listPlaceHolder.showMessage(getString(R.string.txt_no_content));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The handler receives a retry action that repeats the request with the same news
                // id.
                RequestErrorHandler.handleError(listPlaceHolder, throwable, new Runnable() {
                    @Override
                    public void run() {
                        doGetRelatedNews(newsId);
                    }
                });
            }
        });
    }

    private void unSubscribeRelatedNewsSubscription(){
        if (relatedNewsSubscription != null) {
            relatedNewsSubscription.unsubscribe();
        }
    }

    private boolean isAdapterEmpty(){
        // Assumes the adapter exists; both callers run only after populateUI has created it.
        return mRelatedNewsAdapter.getItemCount() == 0;
    }

    private void setTitle(String title) {
        // Without a toolbar in the layout the activity title is left unchanged.
        if (toolbar == null) {
            return;
        }
        if (getActivity() instanceof SuperBaseActivity){
            SuperBaseActivity superBaseActivity = (SuperBaseActivity) getActivity();
            superBaseActivity.setTitle(title);
        }
    }

    private void loadPhoto(String photoFileId) {
        // One dimension resource serves as both width and height, so the requested image is
        // square.
        int widthAndHeight = (int) getResources().getDimension(R.dimen.spacing_cover_image);
        ImageLoaderManager.getDefaultBuilder().fileId(
                getActivity(), photoFileId).widthAndHeight(widthAndHeight, widthAndHeight).target(new ImageLoaderManager.Target() {
            @Override
            public void onImageReady(Bitmap bitmap) {
                if (imgCover != null) {
                    //Set image to image view
                    imgCover.setImageBitmap(bitmap);
                }
                // Takes a color from the loaded bitmap and applies it to the collapsing toolbar,
                // or to the plain toolbar when there is no collapsing one.
                if(collapsingToolbar != null){
                    UIUtils.pickColorFromDrawableAndSetItToToolbar(getActivity(), bitmap, collapsingToolbar);
                }
                else if (toolbar != null){
                    UIUtils.pickColorFromDrawableAndSetItToToolbar(getActivity(), bitmap, toolbar);
                }
            }
        }).load();
    }
}
