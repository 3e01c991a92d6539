/*
 * Builds the home screen: a row of featured news, a grid of featured sessions, a greeting and poll
 * question block, and up to three ad banners, all filled from DataProvider calls. onCreateView
 * binds the views, initUI wires layout managers, adapters and banner click listeners, and
 * populateUI then starts the fetches; pull-to-refresh clears the lists and reruns the same
 * fetches. Each Rx fetch is kept in its own Subscription field, which is cancelled before it is
 * reissued and again in onDestroyView before the views are unbound. Banner data travels as view
 * tags, set by the Volley response listener and read back by the click listeners, which turn a
 * banner type into a deep link or a web intent.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.managers.GreetingsAndPollManager;
import com.ixnonix.soutalkhaleej.data.models.AdsBannerModel;
import com.ixnonix.soutalkhaleej.data.models.HomeOneTimeData;
import com.ixnonix.soutalkhaleej.data.models.NewsModel;
import com.ixnonix.soutalkhaleej.data.models.Question;
import com.ixnonix.soutalkhaleej.data.models.SessionModel;
import com.ixnonix.soutalkhaleej.data.models.events.OnDownloadedTrackChangesEvent;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.utils.DeepLinkingUtils;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.UIUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;
import com.ixnonix.soutalkhaleej.helpers.volley.RequestErrorHandler;
import com.ixnonix.soutalkhaleej.view.activities.ActivityAppLinksHandler;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLanding;
import com.ixnonix.soutalkhaleej.view.activities.ActivityNewsDetails;
import com.ixnonix.soutalkhaleej.view.activities.ActivityPlayer;
import com.ixnonix.soutalkhaleej.view.adapters.RvAdapterNews;
import com.ixnonix.soutalkhaleej.view.adapters.RvAdapterSessions;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.customWidgets.WrappableLinearLayoutManager;
import com.ixnonix.soutalkhaleej.view.fragments.base.BaseLandingFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class FragmentHome extends BaseLandingFragment implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.vgRefreshLayout)
    SwipeRefreshLayout vgRefreshLayout;
    @Bind(R.id.rvListSessions)
    RecyclerView rvListSessions;
    @Bind(R.id.rvListNews)
    RecyclerView rvListNews;
    @Bind(R.id.listPlaceHolderSessions)
    ListPlaceHolder listPlaceHolderSessions;
    @Bind(R.id.listPlaceHolderNews)
    ListPlaceHolder listPlaceHolderNews;
    @Bind(R.id.vgParentContent)
    LinearLayout vgParentContent;
    /**
     * Poll question block built from the home data and added to vgParentContent by hand; it is
     * null whenever no question is attached, and both removeCurrentQuestionView and
     * addCurrentQuestionView depend on that.
     */
    View currentQuestionView;

    @Bind(R.id.adsBanner1)
    View adsBanner1;

    @Bind(R.id.adsBanner2)
    View adsBanner2;

    @Bind(R.id.adsBanner3)
    View adsBanner3;

    @Bind(R.id.rltAdsBanner)
    RelativeLayout rltAdsBanner;


    /**
     * ImageView references to the three bound banner slots, filled in initUI; the ads response
     * listener and the click listeners work through these rather than through the View fields.
     */
    ImageView imgAdsBanner1;
    ImageView imgAdsBanner2;
    ImageView imgAdsBanner3;

    /**
     * Adapters are created only while null, so they outlive onDestroyView: when the view is
     * rebuilt, the old items reappear, and populateUI skips fetching any list that is not empty.
     */
    private RvAdapterNews rvAdapterNews;
    private RvAdapterSessions rvAdapterSessions;
    /**
     * One subscription per request kind; each do method cancels its own before replacing it, so at
     * most one request of each kind is live.
     */
    private Subscription getHomeOneTimeDataSubscribe;
    private Subscription answerPollSubscribe;
    private Subscription newsSubscription;
    private Subscription sessionsSubscription;
    /**
     * Passed with the storage permission request and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 222;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the host activity exists, because checkSelfPermission and the toast on denial
        // both use getActivity() as context.
        RequestNeededPermissions();
    }

    void RequestNeededPermissions() {
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // Asks only when the permission is not yet granted; the user's answer arrives in
        // onRequestPermissionsResult.
        if (result != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            // An empty result array, as when the request is interrupted, shows nothing; only an
            // explicit denial of the first permission produces the toast.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), getString(R.string.error_permission_denied), Toast.LENGTH_SHORT).show();
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called, and the home menu with its search
        // action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_home, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionSearch) {
            // When no host is attached the tap is still consumed, but nothing opens.
            if (iBaseLandingFragment != null) {
                iBaseLandingFragment.inflateMainContentView(1, null);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come first, because initUI and populateUI dereference the bound fields
        // straight away.
        ButterKnife.bind(this, view);
        initUI();
        populateUI();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending Rx callbacks are cancelled before unbinding, because they write to the
        // placeholders and the parent layout through fields that ButterKnife.unbind sets to null.
        unSubscribeGetHomeOneTimeData();
        unSubscribeAnswerPoll();
        unSubscribeFeaturedSessions();
        unSubscribeFeaturedNews();
        ButterKnife.unbind(this);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_main_landing);
    }

    @OnClick(R.id.btnLoadMoreNews)
    public void onBtnLoadMoreNewsClicked() {
        if (iBaseLandingFragment != null) {
            // The load-more buttons and the search action all call the same host method with
            // different indexes; the two buttons also pass an empty Bundle.
            iBaseLandingFragment.inflateMainContentView(2, new Bundle());
        }
    }

    @OnClick(R.id.btnLoadMoreSessions)
    public void onBtnLoadMoreSessionsClicked() {
        if (iBaseLandingFragment != null) {
            iBaseLandingFragment.inflateMainContentView(3, new Bundle());
        }
    }

    @OnClick(R.id.vgCurrentLiveStreaming)
    public void onBtnCurrentLiveStreamingClicked() {
        ActivityPlayer.startActivityForLiveStreaming(getActivity());
    }

    private void initUI() {
        vgRefreshLayout.setOnRefreshListener(this);
        RecyclerView.LayoutManager mLayoutManager = null;
        // A tablet in landscape shows news as a grid with the phone span count; any other device
        // shows news as a single horizontal row.
        if (MyApplication.isTabletAndLandscape())
            mLayoutManager = new GridLayoutManager(getActivity(), UIUtils.getGridSpanCount(UIUtils.GridSpanType.PHONE));
        else
            mLayoutManager = new WrappableLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
        rvListNews.setLayoutManager(mLayoutManager);
        rvListNews.setHasFixedSize(false);
        // Nested scrolling is off for both lists, so they do not take part in a parent's nested
        // scroll.
        rvListNews.setNestedScrollingEnabled(false);
        if (rvAdapterNews == null) {
            // Card width comes from a dimen resource, truncated to whole pixels. A tapped item
            // opens its details screen and passes along the tapped image view as well as the
            // model.
            rvAdapterNews = new RvAdapterNews((int) getResources().getDimension(R.dimen.width_news_card), new UIUtils.IOnItemClicked<NewsModel>() {
                @Override
                public void onItemClicked(int index, NewsModel model, ImageView ivImage) {
                    ActivityNewsDetails.startNewsDetailsActivity(FragmentHome.this.getContext(), ivImage, model);
                }
            });
        }
        rvListNews.setAdapter(rvAdapterNews);
        // Sessions use the phone span count on a tablet in landscape and the default span count
        // everywhere else.
        int spanCount = MyApplication.isTabletAndLandscape() ? UIUtils.getGridSpanCount(UIUtils.GridSpanType.PHONE) : UIUtils.getGridSpanCount();
        rvListSessions.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        rvListSessions.setHasFixedSize(false);
        rvListSessions.setNestedScrollingEnabled(false);
        if (rvAdapterSessions == null) {
            rvAdapterSessions = new RvAdapterSessions(getActivity());
        }
        rvListSessions.setAdapter(rvAdapterSessions);

        // These casts assume the layout declares the slots as ImageView. Each slot starts hidden
        // and with the click listener that reads its tags, until the banner response shows it.
        imgAdsBanner1 = (ImageView) adsBanner1;
        imgAdsBanner1.setOnClickListener(imgAdsBanner1Click);
        imgAdsBanner1.setVisibility(View.GONE);

        imgAdsBanner2 = (ImageView) adsBanner2;
        imgAdsBanner2.setOnClickListener(imgAdsBanner2Click);
        imgAdsBanner2.setVisibility(View.GONE);

        imgAdsBanner3 = (ImageView) adsBanner3;
        imgAdsBanner3.setOnClickListener(imgAdsBanner3Click);
        imgAdsBanner3.setVisibility(View.GONE);
    }

    private void populateUI() {
        // Home data and banners are always reloaded, while each list is fetched only if its
        // adapter is empty: if 5 news items and 0 sessions were kept from before, only the
        // sessions fetch runs.
        doGetHomeOneTimeData();
        if (rvAdapterNews.getItemCount() == 0) {
            doListFeaturedNews();
        }
        if (rvAdapterSessions.getItemCount() == 0) {
            doListFeaturedSessions();
        }
        GetAdsBanner();
    }

    private void doGetHomeOneTimeData() {
        unSubscribeGetHomeOneTimeData();
        // A pending poll answer is cancelled too, since the incoming data rebuilds the question
        // view that the answer belongs to.
        unSubscribeAnswerPoll();
        getHomeOneTimeDataSubscribe = DataProvider.getHomeOneTimeData()
                .subscribe(new Action1<HomeOneTimeData>() {
                    @Override
                    public void call(HomeOneTimeData homeOneTimeData) {
                        onHomeOneTimeDataSuccess(homeOneTimeData);
                    }
                });
    }

    private void doSubmitQuestionAnswer(final ListPlaceHolder listPlaceHolder,
                                        final Button btnSubmit,
                                        final ViewGroup vgQuestionContent,
                                        Question currentQuestion,
                                        Question.Answer selectedAnswer) {

        unSubscribeAnswerPoll();
        listPlaceHolder.showProgress();
        // INVISIBLE keeps the content's space in the layout while the placeholder shows progress.
        vgQuestionContent.setVisibility(View.INVISIBLE);

        answerPollSubscribe = DataProvider.answerPollQuestion(currentQuestion, selectedAnswer)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // On success the whole question block is removed, so the same question
                        // cannot be answered twice from this view.
                        listPlaceHolder.hideAll();
                        removeCurrentQuestionView();
                        GeneralUtils.showToast(getActivity(), getString(R.string.txt_your_answer_was_sent));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        listPlaceHolder.hideAll();
                        // On failure the question is shown again, so the user can resubmit after
                        // the error is reported.
                        vgQuestionContent.setVisibility(View.VISIBLE);
                        RequestErrorHandler.handleError(getActivity(), throwable);
                    }
                });
    }

    private void doListFeaturedSessions() {
        unSubscribeFeaturedSessions();
        listPlaceHolderSessions.showProgress();
        sessionsSubscription = DataProvider.listFeaturedSessions()
                .subscribe(new Action1<List<SessionModel>>() {
                    @Override
                    public void call(List<SessionModel> sessionModels) {
                        listPlaceHolderSessions.hideAll();
                        if (rvAdapterSessions != null) {
                            // After adding the items, the whole list is redrawn; if the adapter is
                            // still empty, the placeholder shows the no-content message instead of
                            // the list.
                            rvAdapterSessions.addAll(true, sessionModels);
                            rvAdapterSessions.notifyDataSetChanged();
                            if (rvAdapterSessions.isEmpty())
                                listPlaceHolderSessions.showMessage(getString(R.string.txt_no_content));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The Runnable reruns this same fetch, and the error handler can use it as
                        // a retry from the placeholder.
                        RequestErrorHandler.handleError(listPlaceHolderSessions, throwable,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        doListFeaturedSessions();
                                    }
                                });

                    }
                });
    }

    private void doListFeaturedNews() {
        listPlaceHolderNews.showProgress();
        unSubscribeFeaturedNews();
        newsSubscription = DataProvider.listFeaturedNews().subscribe(new Action1<List<NewsModel>>() {
            @Override
            public void call(List<NewsModel> news) {
                listPlaceHolderNews.hideAll();
                if (rvAdapterNews != null) {
                    rvAdapterNews.addAll(true, news);
                    if (rvAdapterNews.isEmpty()) {
                        listPlaceHolderNews.showMessage(getString(R.string.txt_no_content));
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The Runnable reruns this same fetch, and the error handler can use it as a retry
                // from the placeholder.
                RequestErrorHandler.handleError(listPlaceHolderNews, throwable, new Runnable() {
                    @Override
                    public void run() {
                        doListFeaturedNews();
                    }
                });
            }
        });
    }

    private void unSubscribeGetHomeOneTimeData() {
        if (getHomeOneTimeDataSubscribe != null) {
            getHomeOneTimeDataSubscribe.unsubscribe();
        }
    }

    private void unSubscribeAnswerPoll() {
        if (answerPollSubscribe != null) {
            answerPollSubscribe.unsubscribe();
        }
    }

    private void unSubscribeFeaturedNews() {
        if (newsSubscription != null) {
            newsSubscription.unsubscribe();
        }
    }

    private void unSubscribeFeaturedSessions() {
        if (sessionsSubscription != null) {
            sessionsSubscription.unsubscribe();
        }
    }

    /**
     * Only redraws the session rows so they pick up the download changes; the session data itself
     * is left untouched.
     */
    public void onEvent(OnDownloadedTrackChangesEvent event) {
        if (rvAdapterSessions != null) {
            rvAdapterSessions.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // The pull spinner is stopped at once, since the list placeholders show their own progress
        // during the fetches below.
        vgRefreshLayout.setRefreshing(false);
        // Both lists and the question block are cleared first, so the fetched data replaces the
        // old content instead of adding to it.
        rvAdapterNews.resetWithNotify();
        rvAdapterSessions.resetWithNotify();
        removeCurrentQuestionView();
        doGetHomeOneTimeData();
        doListFeaturedNews();
        doListFeaturedSessions();
        GetAdsBanner();
    }

    private void onHomeOneTimeDataSuccess(HomeOneTimeData data) {
        // Null data changes nothing, and the current question stays in place.
        if (data != null) {
            GreetingsAndPollManager.showCurrentGreetings(getActivity(), data);
            // The old question is removed before the new one is built, so the parent never holds
            // two question blocks.
            removeCurrentQuestionView();
            currentQuestionView = GreetingsAndPollManager.showCurrentQuestion(getActivity(), data, new GreetingsAndPollManager.IQuestionResponse() {
                @Override
                public void onSubmitClicked(ListPlaceHolder listPlaceHolder, Button btnSubmit,
                                            ViewGroup vgQuestionContent, Question currentQuestion,
                                            Question.Answer selectedAnswer) {
                    doSubmitQuestionAnswer(listPlaceHolder, btnSubmit, vgQuestionContent,
                            currentQuestion, selectedAnswer);
                }
            });
            // If the manager returned null there is no question to show, and this call does
            // nothing.
            addCurrentQuestionView();
        }
    }

    private void removeCurrentQuestionView() {
        if (this.currentQuestionView != null) {
            vgParentContent.removeView(this.currentQuestionView);
            this.currentQuestionView = null;
        }
    }

    private void addCurrentQuestionView() {
        if (this.currentQuestionView != null) {
            vgParentContent.addView(this.currentQuestionView);
            // Focus moves to the newly added question block.
            this.currentQuestionView.requestFocus();
        }
    }

    /**
     * Fills up to three banner slots from a JSON array of AdsBannerModel. A null or empty body, or
     * an empty array, leaves every slot hidden, and items past the third are ignored. With two
     * items, slots 1 and 2 become visible and slot 3 is hidden.
     */
    Response.Listener<String> adsResponseListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            // Every slot is emptied first, so a refresh with fewer banners leaves none of the old
            // ones showing.
            for (ImageView banner : new ImageView[]{imgAdsBanner1, imgAdsBanner2, imgAdsBanner3}) {
                banner.setTag(R.string.idTagKey, null);
                banner.setVisibility(View.GONE);
            }

            if (response != null && !response.equals("")) {
                Gson gson = new Gson();
                Type bannerListType = new TypeToken<ArrayList<AdsBannerModel>>() {
                }.getType();
                // Gson maps the JSON array to AdsBannerModel objects; a literal JSON null gives a
                // null list, and the check below treats that like an empty array.
                List<AdsBannerModel> list = gson.fromJson(response, bannerListType);
                if (list != null && list.size() > 0) {

                    // A single height from the banner_height dimen sizes every image load and the
                    // banner container.
                    int height = (int) (getResources().getDimension(R.dimen.banner_height));

                    ImageLoaderManager.getDefaultBuilder().fileId(getActivity(), list.get(0).image).imageView(imgAdsBanner1).height(height).load();
                    imgAdsBanner1.setTag(R.string.typeTagKey, list.get(0).type);
                    imgAdsBanner1.setTag(R.string.linkTagKey, list.get(0).link);
                    // The id tag is the one the click listeners test, so setting it is what makes
                    // this slot respond to taps.
                    imgAdsBanner1.setTag(R.string.idTagKey, list.get(0).associatedId);
                    imgAdsBanner1.setVisibility(View.VISIBLE);

                    // The container gets full width and the banner height only when at least one
                    // banner arrives; with none, it keeps its layout size.
                    ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    if (rltAdsBanner != null)
                        rltAdsBanner.setLayoutParams(params);

                    if (list.size() > 1) {
                        imgAdsBanner2.setTag(R.string.typeTagKey, list.get(1).type);
                        imgAdsBanner2.setTag(R.string.idTagKey, list.get(1).associatedId);
                        imgAdsBanner2.setTag(R.string.linkTagKey, list.get(1).link);
                        ImageLoaderManager.getDefaultBuilder().fileId(getActivity(), list.get(1).image).imageView(imgAdsBanner2).height(height).load();
                        imgAdsBanner2.setVisibility(View.VISIBLE);
                    }
                    if (list.size() > 2) {
                        imgAdsBanner3.setTag(R.string.typeTagKey, list.get(2).type);
                        imgAdsBanner3.setTag(R.string.idTagKey, list.get(2).associatedId);
                        imgAdsBanner3.setTag(R.string.linkTagKey, list.get(2).link);
                        ImageLoaderManager.getDefaultBuilder().fileId(getActivity(), list.get(2).image).imageView(imgAdsBanner3).height(height).load();
                        imgAdsBanner3.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    };

    /**
     * Unlike the other fetches, this request uses Volley listeners and is not held in a
     * Subscription field.
     */
    void GetAdsBanner() {
        DataProvider.getBanners(adsResponseListener, errorListener);

    }

    /**
     * The three slot listeners are identical: a slot without an id tag, as after the reset in the
     * response listener, ignores taps; otherwise the slot's type, id and link go to
     * HandleBannersClick.
     */
    View.OnClickListener imgAdsBanner1Click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag(R.string.idTagKey) != null) {
                // The cast unboxes the tag, so associatedId must be stored as an Integer for this
                // to succeed.
                int id = (int) v.getTag(R.string.idTagKey);
                String type = (String) v.getTag(R.string.typeTagKey);
                String link = (String) v.getTag(R.string.linkTagKey);
                HandleBannersClick(type, id, link);
            }
        }
    };
    View.OnClickListener imgAdsBanner2Click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag(R.string.idTagKey) != null) {
                int id = (int) v.getTag(R.string.idTagKey);
                String type = (String) v.getTag(R.string.typeTagKey);
                String link = (String) v.getTag(R.string.linkTagKey);
                HandleBannersClick(type, id, link);
            }
        }
    };
    View.OnClickListener imgAdsBanner3Click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag(R.string.idTagKey) != null) {
                int id = (int) v.getTag(R.string.idTagKey);
                String type = (String) v.getTag(R.string.typeTagKey);
                String link = (String) v.getTag(R.string.linkTagKey);
                HandleBannersClick(type, id, link);
            }
        }
    };

    /**
     * The type is lowercased before matching. For example, type "Session" with id 42 becomes
     * constructAppSchemeUrl(42, "session"), and ActivityAppLinksHandler opens with that URI.
     * "link" opens the raw link with ACTION_VIEW, an empty type does nothing, and any other type
     * opens ActivityLanding with no data.
     */
    private void HandleBannersClick(String type, int id, String link) {
        String navigationType = type.toLowerCase();
        if (!ValidationUtils.isStringEmpty(navigationType)) {
            switch (navigationType) {
                case "episode":
                    String urlEpisode = DeepLinkingUtils.constructAppSchemeUrl(id, "episode");
                    StartIntent(ActivityAppLinksHandler.class, urlEpisode);
                    break;
                case "program":
                    String urlDeeplinkProgram = DeepLinkingUtils.constructAppSchemeUrl(id, "program");
                    StartIntent(ActivityAppLinksHandler.class, urlDeeplinkProgram);
                    break;
                case "session":
                    String urlDeeplinkSession = DeepLinkingUtils.constructAppSchemeUrl(id, "session");
                    StartIntent(ActivityAppLinksHandler.class, urlDeeplinkSession);
                    break;
                case "artist":
                    String urlDeeplinkArtist = DeepLinkingUtils.constructAppSchemeUrl(id, "artist");
                    StartIntent(ActivityAppLinksHandler.class, urlDeeplinkArtist);
                    break;
                case "link":
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(link));
                    startActivity(i);
                    break;
                default:
                    StartIntent(ActivityLanding.class, null);
                    break;
            }
        }
    }

    /**
     * The string is parsed into the intent's data URI only when it is not null.
     * FLAG_ACTIVITY_NEW_TASK is set on every launch made through this method.
     */
    void StartIntent(Class<?> nextActivity, String data) {
        Intent intent = new Intent(getActivity(), nextActivity);
        if (data != null) {
            intent.setData(Uri.parse(data));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
