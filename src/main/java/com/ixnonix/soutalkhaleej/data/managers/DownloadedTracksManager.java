/*
 * Tracks which audio items are downloaded and keeps that record in step with files on disk.
 * Downloads start only after DataProvider.checkDownloadSettings emits; each item then maps to a
 * file at the downloads path plus its id and ".mp3", and is handed to DownloadService. The record
 * itself is the AppSingleton's downloaded-track list. The add and remove Observables first change
 * that list inside class-synchronized methods, then chain into a save that writes the whole list
 * as JSON to a string preference on a new thread. Add and remove also post bus events for each
 * item. Nothing happens until a returned Observable is subscribed.
 */
package com.ixnonix.soutalkhaleej.data.managers;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.EpisodeModel;
import com.ixnonix.soutalkhaleej.data.models.PlaylistItemModel;
import com.ixnonix.soutalkhaleej.data.models.SessionModel;
import com.ixnonix.soutalkhaleej.data.models.events.OnDownloadedTrackAddedEvent;
import com.ixnonix.soutalkhaleej.data.models.events.OnDownloadedTrackRemovedEvent;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.utils.PlayerItemUtils;
import com.ixnonix.soutalkhaleej.helpers.DownloadService;
import com.ixnonix.soutalkhaleej.helpers.MyEventBus;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.StringPreference;
import com.ixnonix.soutalkhaleej.helpers.volley.RequestErrorHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.parceler.Parcels;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class  DownloadedTracksManager {

    /**
     * The constant that canDownloadConditionEnabled reports.
     */
    private final static boolean CAN_DOWNLOAD_CONDITION_ENABLED = false;

    /**
     * Preference key under which the JSON array of downloaded PlayerItems is stored.
     */
    private final static String PREF_DOWNLOADED_TRACKS = "PREF_DOWNLOADED_TRACKS";
    private static final String EXTENSION_MP3 = ".mp3";

    /**
     * One Gson instance serves both the save and the load paths, so the stored JSON is written and
     * read with the same settings.
     */
    private static Gson gson  = new Gson();

    public static void downloadPlayerItem(final Context context, final PlayerItem playerItem){
        List<PlayerItem> playerItems =  Arrays.asList(playerItem);
        downloadPlayerItems(context, playerItems);
    }

    public static void downloadPlayerItems(final Context context, final List<PlayerItem> playerItems){
        // A null context makes the call a silent no-op, since no toast can be shown without it.
        if(context==null)
            return;

        // A null or empty list shows the empty-playlist toast and starts nothing.
        if(playerItems == null || playerItems.isEmpty()) {
            GeneralUtils.showToast(context, context.getString(R.string.error_playlist_is_empty));
            return;
        }


        //check settings
        DataProvider.checkDownloadSettings()
                .subscribe(new Action1<String>() {
                    // Runs once the settings check emits; it builds one DownloadTask per item and
                    // sends the batch to DownloadService in a single call.
                    @Override
                    public void call(String downloadSettings) {
                        if(context==null)
                            return;

                        List<DownloadService.DownloadTask> downloadTasks = new ArrayList<>();
                        for(PlayerItem playerItem : playerItems){
                            String playerItemUrl = playerItem.getStreamUrl();
                                    String imgUrl = playerItem.getImageUrl();
                            String downloadId = playerItem.getId();
                            // The target file is derived only from the item id; for example, id
                            // "42" gives the downloads path followed by "42.mp3".
                            String newAudioFilePath = getDownloadNewAudioFilePath(playerItem);
                            // The item id is passed twice, as the task id and as the download id,
                            // together with the stream URL, the image URL and the item wrapped as
                            // a Parcel.
                            downloadTasks.add(new DownloadService.DownloadTask(playerItem.getId() , playerItemUrl, downloadId,newAudioFilePath,imgUrl , Parcels.wrap(playerItem)));
                        }


                        if(!downloadTasks.isEmpty())
                            DownloadService.downloadFiles(context, downloadTasks);

                    }
                }, new Action1<Throwable>() {
                    // A failed settings check starts no download; the error is passed to
                    // RequestErrorHandler unless the context is null.
                    @Override
                    public void call(Throwable throwable) {
                        if(context==null)
                            return;
                        RequestErrorHandler.handleError(context , throwable);
                    }
                });

    }

    /**
     * Converts playlist entries to player items. When an entry has both an episode and a session,
     * the episode wins; entries with neither are skipped. A null or fully skipped list reaches
     * downloadPlayerItems empty and shows the empty-playlist toast.
     */
    public static void downloadPlaylistItems(final Context context, List<PlaylistItemModel> playlistItemModels){
        List<PlayerItem> playerItems = new ArrayList<>();
        if (playlistItemModels!=null){
            for (PlaylistItemModel playlistItemModel : playlistItemModels){
                EpisodeModel episode = playlistItemModel.getEpisode();
                SessionModel session = playlistItemModel.getSession();

                if (episode!=null){
                    playerItems.add(PlayerItemUtils.getPlayerItem(episode));
                }
                else if (session!=null){
                    playerItems.add(PlayerItemUtils.getPlayerItem(session));
                }
            }
        }

        downloadPlayerItems(context, playerItems);
    }

    /**
     * Checks only whether the file exists on disk, not the stored list, so the result can differ
     * from isMarkedAsDownloaded.
     */
    public static boolean isDownloadedLocally(PlayerItem playerItem){

        String newFilePath = getDownloadNewAudioFilePath(playerItem);

        File file = new File(newFilePath);
        return file.exists();
    }

    /**
     * Calling this also creates the downloads folder as a side effect, through
     * getAppDownloadsPath.
     */
    public static String getDownloadNewAudioFilePath(PlayerItem playerItem) {
        return getDownloadNewAudioFilePath(playerItem.getId());
    }

    private static String getDownloadNewAudioFilePath(String playerItemId) {
        return MyApplication.getAppDownloadsPath() + getNewAudioFileNameWithExt(playerItemId);
    }

    private static String getNewAudioFileNameWithExt(String id){
        return id + EXTENSION_MP3;
    }

    /**
     * @param playerItem
     * @return true if marked as downloaded false otherwise
     */
    public static boolean isMarkedAsDownloaded(PlayerItem playerItem){
        // Uses List.contains, so the answer depends on how PlayerItem defines equals.
        return MyApplication.getAppSingleton().getDownloadedTracks().contains(playerItem);
    }

    /**
     * Load downloaded tracks saved in the preference and update MyApplication.getAppSingleton().downloadedTracks.
     * @param context
     * @return List of PlayerItem. list objects.
     */
    private static List<PlayerItem> loadTracks(Context context){
        List<PlayerItem> result = new ArrayList<>();
        try {

            String json = new StringPreference(PREF_DOWNLOADED_TRACKS).readPreferences(context, null);

            if(json!=null ) {
                result = gson.fromJson(json, new TypeToken<List<PlayerItem>>(){}.getType());

                if(result!=null && !result.isEmpty()){
                    if(MyApplication.getAppSingleton()!=null)
                        MyApplication.getAppSingleton().setDownloadedTracks(result);
                }
            }

            GeneralUtils.log("DownloadedTracksManager: " + json );

        }catch(Exception e){
            GeneralUtils.logError(e ,true);
        }

        return result;
    }


    /**
     * Mark a playerItem as downloaded and send the new list to be saved in the preference.
     * @param playerItem
     * @return  List of PlayerItem. list objects.
     */
    private static synchronized List<PlayerItem> addNewTrack(PlayerItem playerItem){
        List<PlayerItem> result = new ArrayList<>();

        try {
            if(MyApplication.getAppSingleton()!=null) {

                // Changes go to whatever list getDownloadedTracks returns, and that same reference
                // is returned.
                result = MyApplication.getAppSingleton().getDownloadedTracks();

                playerItem.updateDownloadDate();

                // Removing and then adding moves an existing entry to the end with its date
                // refreshed instead of duplicating it; for example, [A, B] with A added becomes
                // [B, A].
                if(result.contains(playerItem))
                    result.remove(playerItem);

                result.add(playerItem);

                // The event is posted only after the list has changed, so listeners see the
                // updated list.
                MyEventBus.getInstance().post(new OnDownloadedTrackAddedEvent(playerItem));
            }

        }catch (Exception e){
            GeneralUtils.logError(e ,true);
        }

        return result;
    }

    /**
     * Remove playerItems from the current downloaded tracks list and delete their audio files.
     * @param playerItems
     * @return  List of PlayerItem. list objects.
     */
    private static synchronized List<PlayerItem> removeTrack(List<PlayerItem> playerItems){
        List<PlayerItem> result = new ArrayList<>();

        try {
            if(MyApplication.getAppSingleton()!=null) {

                List<PlayerItem> tempPlayerItems = new ArrayList<>(playerItems);

                result = MyApplication.getAppSingleton().getDownloadedTracks();

                for (PlayerItem playerItem : tempPlayerItems){
                    //delete audio file.
                    String newFilePath = getDownloadNewAudioFilePath(playerItem);
                    File file = new File(newFilePath);
                    // File.delete returns false rather than throwing when the file is missing, and
                    // its result is ignored.
                    file.delete();

                    // The entry is removed from the list even when the file could not be deleted.
                    result.remove(playerItem);

                    MyEventBus.getInstance().post(new OnDownloadedTrackRemovedEvent(playerItem));
                }

            }

        }catch (Exception e){
            GeneralUtils.logError(e ,true);
        }

        return result;
    }




    /**
     * Save a list of PlayerItems objects in a json string in the preferences.
     * @param context
     * @return List of PlayerItem. list objects.
     */
    private static synchronized List<PlayerItem> saveAllTracks(Context context){
        List<PlayerItem> result = new ArrayList<>();

        try {
            if(MyApplication.getAppSingleton()!=null) {

                result = MyApplication.getAppSingleton().getDownloadedTracks();

                String json = gson.toJson(result);
                new StringPreference(PREF_DOWNLOADED_TRACKS).savePreferences(context, json);

                GeneralUtils.log("DownloadedTracksManager: " + json);
            }

        }catch (Exception e){
            GeneralUtils.logError(e ,true);
        }

        return result;
    }

    /**
     * Emits the loaded list once and completes. The read runs on a new thread and the result is
     * delivered on the main thread. A null context yields an Observable that completes without
     * emitting.
     */
    public static Observable<List<PlayerItem>> loadTracks(){
        final Context context = MyApplication.getAppContext();

        if(context==null)
            return Observable.empty();

        return Observable.create(new Observable.OnSubscribe<List<PlayerItem>>() {
            @Override
            public void call(Subscriber<? super List<PlayerItem>> subscriber) {
                subscriber.onNext(DownloadedTracksManager.loadTracks(context));

                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.newThread());
    }


    /**
     * addNewTrack runs on whichever thread subscribes, because only the inner save Observable
     * carries schedulers; the save then runs on a new thread. A null item or context completes
     * without emitting.
     */
    public static Observable<List<PlayerItem>> addTrack(final PlayerItem playerItem){

        if(MyApplication.getAppContext()==null || playerItem == null)
            return Observable.empty();

        return Observable.create(new Observable.OnSubscribe<List<PlayerItem>>() {
            @Override
            public void call(Subscriber<? super List<PlayerItem>> subscriber) {

                subscriber.onNext(DownloadedTracksManager.addNewTrack(playerItem));

                subscriber.onCompleted();
            }
        }).flatMap(new Func1<List<PlayerItem>, Observable<List<PlayerItem>>>() {
            @Override
            public Observable<List<PlayerItem>> call(List<PlayerItem> playerItems) {

                // A session's server count update is fire-and-forget and does not delay the save.
                if (playerItem.getItemType() == PlayerItem.TYPE_SESSION){
                    // Session download count should be incremented on the server.
                    DataProvider.incrementSessionDownloadCount(playerItem.getItemId()).subscribe();
                }

                // The save reads the list again from the singleton, so its emission is the list as
                // persisted.
                return saveAllTracks();
            }
        });
    }

    public static Observable<List<PlayerItem>> removeTrack(final PlayerItem playerItem){

        // Wraps the single item in a fixed-size list.
        return removeTracks(Arrays.asList(playerItem));
    }

    public static Observable<List<PlayerItem>> removeTracks(final List<PlayerItem> playerItems){

        // Like addTrack, removal runs on the subscribing thread and the save runs on a new thread.
        if (MyApplication.getAppContext()==null || playerItems==null)
            return Observable.empty();

        return Observable.create(new Observable.OnSubscribe<List<PlayerItem>>() {
            @Override
            public void call(Subscriber<? super List<PlayerItem>> subscriber) {

                subscriber.onNext(DownloadedTracksManager.removeTrack(playerItems));

                subscriber.onCompleted();
            }
        }).flatMap(new Func1<List<PlayerItem>, Observable<List<PlayerItem>>>() {
            @Override
            public Observable<List<PlayerItem>> call(List<PlayerItem> playerItems) {

                return saveAllTracks();
            }
        });
    }

    /**
     * Wraps the synchronous save so that the file write runs on a new thread and its result
     * arrives on the main thread.
     */
    private static Observable<List<PlayerItem>> saveAllTracks(){
        final Context context = MyApplication.getAppContext();

        if(context==null)
            return Observable.empty();

        return Observable.create(new Observable.OnSubscribe<List<PlayerItem>>() {
            @Override
            public void call(Subscriber<? super List<PlayerItem>> subscriber) {
                subscriber.onNext(DownloadedTracksManager.saveAllTracks(context));

                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread());
    }


    /**
     * Reads the list when called. If it is empty, the callback runs at once with no dialog.
     * Otherwise the dialog cannot be dismissed without a choice, and both Yes and No run the
     * callback. On Yes, list removal and file deletion happen during subscribe on this thread, but
     * the preference save finishes later on a background thread and may complete after the
     * callback.
     */
    public static void showDeleteAllDownloadsConfirmationDialog(final Context context, final Runnable onActionTakenCallback){
        final List<PlayerItem> downloads = MyApplication.getAppSingleton().getDownloadedTracks();

        final boolean isEmpty = downloads==null || downloads.isEmpty();

        //if list is empty no need to show confirmation..
        if(isEmpty){
            if(onActionTakenCallback!=null)
                onActionTakenCallback.run();
            return;
        }



        new MaterialDialog.Builder(context)
                .title(R.string.txt_downloads_delete_confirmation)
                .content(R.string.txt_do_you_want_to_delete_all_your_downloads)
                .positiveText(R.string.txt_yes)
                .negativeText(R.string.txt_no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if(context== null)
                            return;

                        DownloadedTracksManager.removeTracks(downloads).subscribe();

                        if(onActionTakenCallback!=null)
                            onActionTakenCallback.run();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if(context==null)
                            return;

                        if(onActionTakenCallback!=null)
                            onActionTakenCallback.run();
                    }
                })
                .cancelable(false)
                .show();
    }

    /**
     * Reports the constant flag, which is false.
     */
    public static boolean canDownloadConditionEnabled(){
        return CAN_DOWNLOAD_CONDITION_ENABLED;
    }
}
