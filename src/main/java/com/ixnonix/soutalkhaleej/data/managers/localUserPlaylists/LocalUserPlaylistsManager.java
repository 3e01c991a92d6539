/*
 * Keeps playlists made without logging in as a list held by the application singleton, and stores
 * that whole list as one JSON array in a string preference. load fills memory from the preference.
 * addOrUpdatePlaylist and removePlaylist change the in-memory list in place, post
 * RefreshPlaylistsEvent and then flatMap into save, which writes the whole list back. The public
 * wrappers check the user's state or whether the playlist is in the list, and turn the result into
 * an empty string or a MessageError. A paging helper and transfer dialogs hand the same list to
 * TransferService or DataProvider.
 */
package com.ixnonix.soutalkhaleej.data.managers.localUserPlaylists;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel;
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.data.models.events.RefreshPlaylistsEvent;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.helpers.MyEventBus;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.StringPreference;
import com.ixnonix.soutalkhaleej.helpers.volley.MessageError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LocalUserPlaylistsManager {

    /**
     * Preference key read by load and rewritten in full by save.
     */
    private static final String PREF_LOCAL_USER_PLAYLISTS = "PREF_LOCAL_USER_PLAYLISTS";
    private static Gson gson = new Gson();

    /**
     * Read only through isLocalPlaylistsEnabled, which is consulted by
     * getLocalPlaylistsByPageIndex alone; the add, remove and load paths ignore it.
     */
    private static final boolean ENABLE_LOCAL_PLAYLISTS = true;
    /**
     * Membership depends on PlaylistModel.equals, not identity, so an edited copy that is still
     * equal counts as stored.
     */
    public static boolean isLocalUserPlaylist(PlaylistModel playlistModel){
        return MyApplication.getAppSingleton().getUserLocalPlaylists().contains(playlistModel);
    }



    /**
     * Matches by id instead of equals, and a null in-memory list counts as no match.
     */
    public static boolean isLocalUserPlaylist(int playlistId){
        List<PlaylistModel> playlistModels = MyApplication.getAppSingleton().getUserLocalPlaylists();
        if (playlistModels != null) {
            for (PlaylistModel playlistModel : playlistModels) {
                if (playlistModel.getId() == playlistId) {
                    return true;
                }
            }
        }
        return false;
    }


//region impl load and save

    //load local playlists
    public static Observable<List<PlaylistModel>> load() {
        // The context is read once here; when it is null the observable completes without
        // emitting, so subscribers get neither a list nor an error.
        final Context context = MyApplication.getAppContext();
        if (context == null)
            return Observable.empty();

        return Observable.create(new Observable.OnSubscribe<List<PlaylistModel>>() {
            @Override
            public void call(Subscriber<? super List<PlaylistModel>> subscriber) {
                // Starts as an empty list, so a missing preference or a failed parse still emits
                // an empty list rather than an error.
                List<PlaylistModel> localUserPlaylistModels = new ArrayList<>();
                try {
                    StringPreference stringPreference = new StringPreference(PREF_LOCAL_USER_PLAYLISTS);
                    String playlists = stringPreference.readPreferences(context, null);
                    if (playlists != null){
                        // The TypeToken keeps the element type, without which Gson would build
                        // maps instead of PlaylistModel objects.
                        localUserPlaylistModels = gson.fromJson(playlists, new TypeToken<List<PlaylistModel>>(){}.getType());
                        if (localUserPlaylistModels != null &&
                                !localUserPlaylistModels.isEmpty() &&
                                MyApplication.getAppSingleton() != null) {
                            // Only a non-empty result replaces the singleton's list, so stored
                            // JSON of an empty array leaves whatever is already in memory.
                            MyApplication.getAppSingleton().setUserLocalPlaylists(localUserPlaylistModels);
                        }
                    }
                    GeneralUtils.log("LocalUserPlaylistsManager: " + playlists);
                } catch (Exception e) {
                    GeneralUtils.logError(e, true);
                }
                subscriber.onNext(localUserPlaylistModels);
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    //save or update local user playlist
    public static Observable<List<PlaylistModel>> addOrUpdatePlaylist(final PlaylistModel playlistModel) {
        // A null playlist or context completes at once without emitting, so the wrappers' flatMap
        // never yields their empty string either.
        if (MyApplication.getAppContext() == null || playlistModel == null) {
            return Observable.empty();
        }

        // This step has no scheduler, so it runs on the subscribing thread; only the chained save
        // moves to a new thread and back to the main thread.
        Observable<List<PlaylistModel>> addPlaylistObservable = Observable.create(new Observable.OnSubscribe<List<PlaylistModel>>() {
            @Override
            public void call(Subscriber<? super List<PlaylistModel>> subscriber) {
                List<PlaylistModel> localUserPlaylistModels = new ArrayList<>();
                try {
                    if (MyApplication.getAppSingleton() != null) {
                        // The singleton's list is changed in place, and save later reads that same
                        // list to persist it.
                        localUserPlaylistModels = MyApplication.getAppSingleton().getUserLocalPlaylists();
                        // An existing entry, matched by equals, is replaced in place by the edited
                        // model; a new playlist is appended.
                        int existingIndex = localUserPlaylistModels.indexOf(playlistModel);

                        // Only a new playlist is given an id, so an existing playlist keeps its
                        // id. If the last playlist has id 5, a new one becomes 6.
                        if (existingIndex < 0) {
                            // The id is computed from the list before the append, so the new
                            // playlist is never included in its own calculation.
                            playlistModel.setId(generateLocalUserPlaylistId());
                        }
                        playlistModel.updateDownloadDate();
                        // The count is taken from the items, so a null item list throws here and
                        // the stream ends with that error.
                        playlistModel.setPlaylistItemsCount(playlistModel.getPlaylistItems().size());
                        if (existingIndex >= 0) {
                            localUserPlaylistModels.set(existingIndex, playlistModel);
                        } else {
                            localUserPlaylistModels.add(playlistModel);
                        }
                        // Posted before save has written the preference, so listeners see the
                        // change in memory before it is stored.
                        MyEventBus.getInstance().post(new RefreshPlaylistsEvent());
                    }
                } catch (Exception e) {
                    GeneralUtils.logError(e, true);
                    // Unlike load, remove and save, a failure here reaches the subscriber, and the
                    // return keeps onNext from also firing.
                    subscriber.onError(e);
                    return;
                }

                subscriber.onNext(localUserPlaylistModels);
                subscriber.onCompleted();
            }
        });

        // The emitted list is ignored; save reads the singleton's list again and emits that after
        // writing it.
        return addPlaylistObservable.flatMap(new Func1<List<PlaylistModel>, Observable<List<PlaylistModel>>>() {
            @Override
            public Observable<List<PlaylistModel>> call(List<PlaylistModel> savedLocalUserPlaylistModels) {
                return save();
            }
        });
    }

    //remove local user playlist
    public static Observable<List<PlaylistModel>> removePlaylist(final PlaylistModel playlistModel) {
        // A null playlist becomes a one-element list holding null, which passes the null check
        // below, and remove(null) then drops a null entry only if one exists.
        return removePlaylist(Arrays.asList(playlistModel));
    }

    private static Observable<List<PlaylistModel>> removePlaylist(final List<PlaylistModel> playlistModels) {

        if (MyApplication.getAppContext() == null || playlistModels == null) {
            return Observable.empty();
        }

        Observable<List<PlaylistModel>> removePlaylistObservable = Observable.create(new Observable.OnSubscribe<List<PlaylistModel>>() {
            @Override
            public void call(Subscriber<? super List<PlaylistModel>> subscriber) {
                List<PlaylistModel> localUserPlaylistModels = new ArrayList<>();
                try {
                    if (MyApplication.getAppSingleton() != null) {
                        // Iterating over a copy avoids a ConcurrentModificationException when the
                        // caller passes the singleton's own list.
                        List<PlaylistModel> removedPlaylistsList = new ArrayList<>(playlistModels);
                        localUserPlaylistModels = MyApplication.getAppSingleton().getUserLocalPlaylists();
                        for (PlaylistModel playlistModel : removedPlaylistsList) {
                            // Removes only the first entry equal to the playlist, and silently
                            // does nothing when none matches.
                            localUserPlaylistModels.remove(playlistModel);
                            // Posted once for each requested playlist, whether or not it was in
                            // the list.
                            MyEventBus.getInstance().post(new RefreshPlaylistsEvent());
                        }
                    }
                } catch (Exception e) {
                    // Errors are only logged, so the stream still emits and save still runs.
                    GeneralUtils.logError(e, true);
                }
                subscriber.onNext(localUserPlaylistModels);
                subscriber.onCompleted();
            }
        });

        return removePlaylistObservable.flatMap(new Func1<List<PlaylistModel>, Observable<List<PlaylistModel>>>() {
            @Override
            public Observable<List<PlaylistModel>> call(List<PlaylistModel> removedLocalUserPlaylistModels) {
                return save();
            }
        });
    }

    //save local user playlists
    private static Observable<List<PlaylistModel>> save() {
        final Context context = MyApplication.getAppContext();
        if (context == null) {
            return Observable.empty();
        }

        Observable<List<PlaylistModel>> saveObservable = Observable.create(new Observable.OnSubscribe<List<PlaylistModel>>() {
            @Override
            public void call(Subscriber<? super List<PlaylistModel>> subscriber) {
                List<PlaylistModel> localUserPlaylistModels = new ArrayList<>();
                try {
                    if (MyApplication.getAppSingleton() != null) {
                        localUserPlaylistModels = MyApplication.getAppSingleton().getUserLocalPlaylists();
                        // Each save serialises the entire list, so one add or remove rewrites
                        // every stored playlist.
                        String playlistJson = gson.toJson(localUserPlaylistModels);
                        StringPreference stringPreference = new StringPreference(PREF_LOCAL_USER_PLAYLISTS);
                        stringPreference.savePreferences(context, playlistJson);
                        GeneralUtils.log("LocalUserPlaylistsManager: "+playlistJson);
                    }
                } catch (Exception e) {
                    GeneralUtils.logError(e, true);
                }
                subscriber.onNext(localUserPlaylistModels);
                subscriber.onCompleted();
            }
        });

        // Writes on a new thread and emits the persisted list on the main thread.
        return saveObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * Takes the last element's id plus one, not the largest id: with ids 2, 9, 4 in that order the
     * result is 5, and an empty list or a missing singleton gives 1.
     */
    private static int generateLocalUserPlaylistId(){
        int id = 1;
        if(MyApplication.getAppSingleton()!=null) {
            List<PlaylistModel> playlistModels = MyApplication.getAppSingleton().getUserLocalPlaylists();
            if (playlistModels != null && !playlistModels.isEmpty()) {
                PlaylistModel playlistModel = playlistModels.get(playlistModels.size() - 1);
                id = playlistModel.getId() + 1;
            }
        }
        return id;
    }

//endregion

//region saving
    @NonNull
    public static Observable<String> addLocalPlaylist(PlaylistModel playlistModel) {
        //only non logged in user can insert new local playlist
        return !UserModelManager.isUserLoggedIn()
                ? addOrUpdatePlaylist(playlistModel.clone()).
                flatMap(new Func1<List<PlaylistModel>, Observable<String>>() {
                    // Every successful save becomes an empty string, so callers learn only
                    // success. When a user is logged in, isUserLoggedIn may first restore them
                    // from preferences, and the result is a MessageError with nothing stored. The
                    // object stored and given an id is whatever clone() returns.
                    @Override
                    public Observable<String> call(List<PlaylistModel> localUserPlaylistModels) {
                        return Observable.just("");
                    }
                }) :
                Observable.error(new MessageError("User Logged In"));
    }

    /**
     * Membership is checked by equals, so the clone replaces the matched entry at its index and
     * keeps the id it already has.
     */
    @NonNull
    public static Observable<String> updateLocalPlaylistImage(PlaylistModel playlistModel) {
        return playlistModel != null &&
                MyApplication.getAppSingleton().getUserLocalPlaylists().contains(playlistModel)?
                addOrUpdatePlaylist(playlistModel.clone()).
                        flatMap(new Func1<List<PlaylistModel>, Observable<String>>() {
                            @Override
                            public Observable<String> call(List<PlaylistModel> localUserPlaylistModels) {
                                return Observable.just("");
                            }
                        }) :
                Observable.error(new MessageError("Not Exists"));
    }

    /**
     * Removal also relies on equals, because the clone and the stored entry are different objects.
     */
    @NonNull
    public static Observable<String> deleteLocalPlaylist(PlaylistModel playlistModel) {
        return playlistModel != null && MyApplication.getAppSingleton().getUserLocalPlaylists().contains(playlistModel)?
                removePlaylist(playlistModel.clone()).
                        flatMap(new Func1<List<PlaylistModel>, Observable<String>>() {
                            @Override
                            public Observable<String> call(List<PlaylistModel> localUserPlaylistModels) {
                                return Observable.just("");
                            }
                        }) :
                Observable.error(new MessageError("Not Exists"));
    }

    /**
     * Matches by id and takes the first match, emitting synchronously on the subscriber's thread;
     * an unknown id gives a MessageError.
     */
    @NonNull
    public static Observable<List<PlaylistItemModel>> getLocalPlaylistItems(int playlistId) {
        List<PlaylistModel> localPlaylistModels = MyApplication.getAppSingleton().getUserLocalPlaylists();
        PlaylistModel playlistModel = null;
        for (PlaylistModel localPlaylistModel :
                localPlaylistModels) {
            if (localPlaylistModel.getId() == playlistId) {
                playlistModel = localPlaylistModel;
                break;
            }
        }
        return playlistModel != null ?
                Observable.just(playlistModel.getPlaylistItems()) :
                Observable.error(new MessageError("Not Exists"));
    }

    /**
     * isOnFavoriteItem true adds the tagged item and false removes it. A duplicate add, by equals,
     * fails with the already-exists message. A remove always saves, even when the item was absent.
     * The item list is changed in place before saving, and the playlist itself is passed on, so
     * it keeps its id.
     */
    @NonNull
    public static Observable<String> addPlayerItemToLocalPlaylist(PlaylistModel playlistModel, final PlayerItem playerItem, boolean isOnFavoriteItem) {
        Observable<String> localUserPlaylistModelsObservable;
        // The item list is changed when this method is called, not when the result is subscribed,
        // so an unsubscribed result leaves memory changed but unsaved. The playlist itself, not a
        // clone, replaces the matched entry.
        if (MyApplication.getAppSingleton().getUserLocalPlaylists().contains(playlistModel)) {
            List<PlaylistItemModel> playlistItemModels = playlistModel.getPlaylistItems();
            // The item to add or remove is the PlaylistItemModel carried as the player item's tag;
            // a null tag gives an error before the list is changed.
            PlaylistItemModel playlistItemModel = playerItem.getTag();
            if (playlistItemModel != null) {
                if (isOnFavoriteItem) {
                    if (!playlistItemModels.contains(playlistItemModel)) {
                        playlistItemModels.add(playlistItemModel);
                        localUserPlaylistModelsObservable = addOrUpdatePlaylist(playlistModel).
                                flatMap(new Func1<List<PlaylistModel>, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(List<PlaylistModel> localUserPlaylistModels) {
                                        return Observable.just("");
                                    }
                                });
                    } else {
                        localUserPlaylistModelsObservable = Observable.
                                error(new MessageError(MyApplication.getAppContext().getString(R.string.error_item_is_already_exists)));
                    }
                } else {
                    playlistItemModels.remove(playlistItemModel);
                    localUserPlaylistModelsObservable = addOrUpdatePlaylist(playlistModel).
                            flatMap(new Func1<List<PlaylistModel>, Observable<String>>() {
                                @Override
                                public Observable<String> call(List<PlaylistModel> localUserPlaylistModels) {
                                    return Observable.just("");
                                }
                            });
                }
            } else {
                localUserPlaylistModelsObservable = Observable.error(new MessageError("Player Item Tag Not Exists"));
            }
        } else {
            localUserPlaylistModelsObservable = Observable.error(new MessageError("Not Exists"));
        }
        return localUserPlaylistModelsObservable;
    }

    /**
     * Wraps the page lookup in a single synchronous emission.
     */
    @NonNull
    public static Observable<List<PlaylistModel>> getLocalPlaylistsObservable(int page) {
        List<PlaylistModel> localPlaylistModels = getLocalPlaylistsByPageIndex(page);
        return Observable.just(localPlaylistModels);
    }

    /**
     * if local user playlist feature is enabled then return local playlists as the first page
     * and other pages are empty, if not enabled will return empty.
     * @param pageIndex
     * @return
     */
    @NonNull
    public static List<PlaylistModel> getLocalPlaylistsByPageIndex(int pageIndex) {
        // Pages are numbered from 1: page 1 gets what getUserLocalPlaylists returns, and page 0, 2
        // or higher gets a new empty list.
        List<PlaylistModel> localPlaylists = new ArrayList<>();
        if (LocalUserPlaylistsManager.isLocalPlaylistsEnabled()) {
            if (pageIndex == 1) {
                localPlaylists = MyApplication.getAppSingleton().getUserLocalPlaylists();
            }
        }
        return localPlaylists;
    }

    /**
     * A missing or empty list runs onFinishRunnable at once with no dialog. The dialog cannot be
     * cancelled, so only Yes or No closes it, and both run onFinishRunnable.
     */
    public static void showTransferLocalPlaylistsConfirmationDialog(final Activity activity, final Runnable onFinishRunnable) {
        final List<PlaylistModel> playlistModels = MyApplication.getAppSingleton().getUserLocalPlaylists();
        if (playlistModels != null && !playlistModels.isEmpty()) {
            MaterialDialog confirmRestoreMaterialDialog = new MaterialDialog.Builder(activity)
                    .title(R.string.txt_transfer_local_playlists_confirmation)
                    .content(R.string.txt_do_you_want_to_transfer_all_your_local_playlists)
                    .positiveText(R.string.txt_yes)
                    .negativeText(R.string.txt_no)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (activity != null && playlistModels != null) {
                                // The service gets the list captured when the dialog opened, and
                                // onFinishRunnable runs right after the start request, without
                                // waiting for the transfer.
                                TransferService.startTransferService(activity, playlistModels);
                                if (onFinishRunnable != null) {
                                    onFinishRunnable.run();
                                }
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (onFinishRunnable != null) {
                                onFinishRunnable.run();
                            }
                        }
                    })
                    .cancelable(false)
                    .show();
        } else if (onFinishRunnable != null) {
            onFinishRunnable.run();
        }
    }

    /**
     * Requires both arguments and returns silently otherwise. The bar's maximum is the playlist
     * count.
     */
    private static void showTransferLocalPlaylistsProgressDialog(final Activity activity, final Runnable onFinishRunnable) {
        if (activity == null || onFinishRunnable == null) {
            return;
        }

        final List<PlaylistModel> playlistModels = MyApplication.getAppSingleton().getUserLocalPlaylists();
        final String title = activity.getString(R.string.txt_transfer_playlist_progress_title);
        final MaterialDialog materialDialog = new MaterialDialog.Builder(activity)
                .title(title)
                .progress(false, playlistModels.size())
                .cancelable(false)
                .build();
        // Progress starts at 1 before anything is emitted, and each emitted string adds 1. With 3
        // playlists and 2 emissions the title reads 3/3.
        materialDialog.setProgress(1);
        materialDialog.show();

        DataProvider
                .transferLocalPlaylists(playlistModels)
                .finallyDo(new Action0() {
                    @Override
                    public void call() {
                        if (activity != null && materialDialog != null) {
                            materialDialog.dismiss();
                            // The progress is read after dismissal and still holds the count
                            // reached.
                            String progressText = materialDialog.getCurrentProgress() + "/" + materialDialog.getMaxProgress();
                            GeneralUtils.showToast(activity, activity.getString(R.string.txt_transfer_local_playlists_success, progressText));
                            if (onFinishRunnable != null) {
                                onFinishRunnable.run();
                            }
                        }
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (activity != null && materialDialog != null) {
                            materialDialog.incrementProgress(1);
                            String progressText = materialDialog.getCurrentProgress() + "/" + materialDialog.getMaxProgress();
                            materialDialog.setTitle(title + " " + progressText);
                        }
                    }
                }, new Action1<Throwable>() {
                    // An empty error handler keeps RxJava 1 from throwing
                    // OnErrorNotImplementedException, and finallyDo still closes the dialog.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

//endregion

    //region feature switch
    public static boolean isLocalPlaylistsEnabled(){
        // A compile-time constant, so this always returns true.
        return ENABLE_LOCAL_PLAYLISTS;
    }
    //endregion

}
