/*
 * Turns an incoming app link into in-app navigation. onCreate checks the link's path segments,
 * reads the first as a content type and the second as a numeric id, and doRequestType fetches the
 * matching model through DataProvider while a non-cancelable progress dialog shows. On success the
 * model navigates itself and the activity finishes; on failure a dialog offers retry, which reruns
 * the same request, or cancel, which finishes. The current subscription and dialog are kept in
 * fields so each new request or dialog replaces the previous one, and the subscription is dropped
 * in onDestroy.
 */
package com.ixnonix.soutalkhaleej.view.activities;

import android.net.Uri;
import android.os.Bundle;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.ArtistModel;
import com.ixnonix.soutalkhaleej.data.models.EpisodeModel;
import com.ixnonix.soutalkhaleej.data.models.NewsModel;
import com.ixnonix.soutalkhaleej.data.models.ProgramModel;
import com.ixnonix.soutalkhaleej.data.models.SessionModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;
import com.ixnonix.soutalkhaleej.helpers.volley.RequestErrorHandler;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperBaseActivity;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ActivityAppLinksHandler extends SuperBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri data = getIntent().getData();
        // A link is rejected, with a toast and finish, when it has no segments, an odd number of
        // segments, or a non-numeric second segment.
        if (!isParametersValid(data)) {
            showError(getString(R.string.error_unable_to_handle_the_app_link), null);
        } else {

            List<String> params = data.getPathSegments();

            // For a path /News/42 the segments are News and 42, giving type news and id 42;
            // lower-casing and trimming make the type match the switch cases regardless of case or
            // stray spaces.
            String type = params.get(0).toLowerCase().trim();
            int id = Integer.parseInt(params.get(1).trim());

            doRequestType(id, type);

        }
    }

    /**
     * Holds the in-flight request so a retry or onDestroy can cancel it.
     */
    private Subscription requestSubscribe;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the callbacks from navigating or showing dialogs after the activity
        // is gone.
        unSubscribeRequest();
    }

    private void doRequestType(final int id,final String type) {
        showProgress();

        // Retry action handed to the error dialog; it calls this method again with the same id and
        // type.
        final Runnable runnable=new Runnable() {
            @Override
            public void run() {
                doRequestType(id,type);
            }
        };

        // Cancels any earlier request first, so a retry does not leave two subscriptions
        // delivering results.
        unSubscribeRequest();

        // Only these five types start a request. Any other type shows the error and finishes.
        switch (type){
            case "news":
                requestSubscribe = DataProvider.getNewsById(id).subscribe(new Action1<NewsModel>() {
                    @Override
                    public void call(NewsModel newsModel) {
                        // The model chooses the destination screen; end then closes the progress
                        // dialog and finishes, so this activity does not remain behind the new
                        // screen.
                        newsModel.navigate(ActivityAppLinksHandler.this);
                        end();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Passing the runnable makes showError offer a retry dialog instead of the
                        // toast-and-finish path.
                        showError(RequestErrorHandler.getErrorMessage(throwable),runnable);
                    }
                });
                break;
            case "session":
                requestSubscribe = DataProvider.getSessionById(id).subscribe(new Action1<SessionModel>() {
                    @Override
                    public void call(SessionModel sessionModel) {
                        sessionModel.navigate(ActivityAppLinksHandler.this);
                        end();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showError(RequestErrorHandler.getErrorMessage(throwable),runnable);
                    }
                });
                break;
            case "episode":
                requestSubscribe = DataProvider.getEpisodeById(id).subscribe(new Action1<EpisodeModel>() {
                    @Override
                    public void call(EpisodeModel episodeModel) {
                        episodeModel.navigate(ActivityAppLinksHandler.this);
                        end();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showError(RequestErrorHandler.getErrorMessage(throwable),runnable);
                    }
                });
                break;
            case "program":
                requestSubscribe = DataProvider.getProgramById(id).subscribe(new Action1<ProgramModel>() {
                    @Override
                    public void call(ProgramModel programModel) {
                        programModel.navigate(ActivityAppLinksHandler.this);
                        end();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showError(RequestErrorHandler.getErrorMessage(throwable),runnable);
                    }
                });
                break;
            case "artist":
                requestSubscribe = DataProvider.getArtistDetails(id).subscribe(new Action1<ArtistModel>() {
                    @Override
                    public void call(ArtistModel artistModel) {
                        artistModel.navigate(ActivityAppLinksHandler.this);
                        end();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showError(RequestErrorHandler.getErrorMessage(throwable),runnable);
                    }
                });
                break;
            default:
                // This path also dismisses the progress dialog shown above, because showError with
                // no runnable goes through end.
                showError(getString(R.string.error_unable_to_handle_the_app_link), null);
                break;

        }


    }

    /**
     * Does nothing before the first request; the field keeps its value after unsubscribing.
     */
    private void unSubscribeRequest() {
        if (requestSubscribe != null) {
            requestSubscribe.unsubscribe();
        }
    }

    /**
     * Requires an even, non-zero segment count, so /news/5 and /news/5/a/b pass while /news or
     * /news/5/a fail; only the second segment is checked for digits, and the first is taken as the
     * type.
     */
    private boolean isParametersValid(Uri data) {
        List<String> params = data.getPathSegments();
        return (params != null && !params.isEmpty() && params.size() % 2 == 0) && ValidationUtils.isNumber(params.get(1).trim());
    }


    /**
     * The one dialog currently on screen, either progress or error; each new dialog dismisses the
     * previous one first.
     */
    private MaterialDialog dialog;

    private void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Indeterminate and non-cancelable, so the user cannot back out while the request runs; it
     * stays until end or an error dialog replaces it.
     */
    private void showProgress() {
        hideDialog();
        dialog = new MaterialDialog.Builder(this)
                .content(R.string.txt_downloading)
                .progress(true, 0)
                .cancelable(false).show();
    }

    private void end() {
        hideDialog();
        finish();
    }

    /**
     * With no retry action the message is toasted and the activity closes; with one, a retry and
     * cancel dialog replaces the progress dialog.
     */
    private void showError(String message, final Runnable runnable) {
        if (runnable == null) {
            GeneralUtils.showToast(this, message);
            end();
        } else {
            hideDialog();
            dialog = new MaterialDialog.Builder(this)
                    .content(message)
                    .positiveText(R.string.txt_retry)
                    .negativeText(R.string.txt_cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // The retry then runs doRequestType, which shows a fresh progress
                            // dialog and restarts the request.
                            hideDialog();
                            runnable.run();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            end();
                        }
                    })
                    .show();
        }
    }
}
