/*
 * Queues playlist transfers handed over by intent and runs them one at a time on a single worker
 * thread, showing a progress notification and a summary when the queue drains.
 * startTransferService wraps the playlists with Parceler and starts the service. onStartCommand
 * unwraps them, turns each into an Observable from DataProvider.transferLocalPlaylist, appends it
 * to a shared list, records the start id and starts a worker if none exists. The worker walks the
 * list by currentIndex and blocks on each observable; a null result or an exception counts as a
 * failure. The list, the index, the worker reference and the last start id are guarded by the
 * static LOCK.
 */
package com.ixnonix.soutalkhaleej.data.managers.localUserPlaylists;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.PlaylistModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import rx.Observable;

public class TransferService extends Service {

    /**
     * Intent extra key under which startTransferService stores the Parceler-wrapped playlist list
     * and onStartCommand looks for it.
     */
    private static final String KEY_TRANSFER_PLAYLISTS = "KEY_TRANSFER_PLAYLISTS";


    /**
     * Running and done notifications use different ids, so cancelling the running one when the
     * queue drains leaves the summary in place.
     */
    private static final int NOTIFICATION_TRANSFER_RUNNING_ID = 5856;
    private static final int NOTIFICATION_TRANSFER_DONE_ID = 5156;

    /**
     * Counts transfers whose observable threw or gave no value. It is static, so it outlives a
     * single service instance and is reset in onCreate. The done notification reports the list
     * size minus this count.
     */
    private static int failureCounter = 0;
    private NotificationManager notificationManager;
    private Thread backgroundThread;
    /**
     * Every transfer accepted by this instance, in arrival order. Entries are never removed, so
     * the size is the total shown in both notifications, and currentIndex marks the next one to
     * run.
     */
    private List<Observable<String>> observables;
    private int currentIndex;
    /**
     * Start id of the latest onStartCommand that queued work; the worker passes it to stopSelf
     * when it finishes.
     */
    private int lastStartId;
    /**
     * Guards observables, currentIndex, backgroundThread and lastStartId across the main thread
     * and the worker.
     */
    private static final Object LOCK = new Object();


    public TransferService() {
    }

    public static void startTransferService(Context context, List<PlaylistModel> playlistModels) {
        Intent intent = new Intent(context, TransferService.class);
        intent.putExtra(KEY_TRANSFER_PLAYLISTS, Parcels.wrap(playlistModels));
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel androidChannel = new NotificationChannel("sound_of_gulf_channel_01", "Sound of Gulf channel1",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(androidChannel);

        }
        // Resets state on each creation; failureCounter is static and would otherwise carry counts
        // from an earlier run in the same process.
        failureCounter = 0;
        currentIndex = 0;
        observables = new ArrayList<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent, a missing extra or an empty list queues nothing and leaves lastStartId
        // and the worker untouched.
        if (intent != null && intent.hasExtra(KEY_TRANSFER_PLAYLISTS)) {

            List<PlaylistModel> playlistModels = Parcels.unwrap(intent.getParcelableExtra(KEY_TRANSFER_PLAYLISTS));

            if (playlistModels != null && !playlistModels.isEmpty()) {

                for (PlaylistModel playlistModel : playlistModels) {

                    addNewTransfer(playlistModel);
                }

                // The id and the worker check share one lock with the worker's own exit check.
                // Either the running worker sees these transfers before it exits, or it has
                // already cleared itself and a fresh worker is started here.
                synchronized (LOCK) {
                    lastStartId = startId;
                    startBackgroundThreadIfNotRunning();
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Only stores the observable; the transfer itself runs later, when the worker blocks on it
     * with toBlocking.
     */
    private synchronized void addNewTransfer(PlaylistModel playlistModel) {

        synchronized (LOCK) {
            Observable<String> observable = DataProvider.transferLocalPlaylist(playlistModel, true);
            observables.add(observable);
        }
    }

    /**
     * Returns null once currentIndex reaches the list size, e.g. index 3 with three queued
     * transfers, which the worker takes as the end of the queue.
     */
    private Observable<String> getCurrentObservable() {

        synchronized (LOCK) {
            return !observables.isEmpty() && observables.size() > currentIndex ? observables.get(currentIndex) : null;
        }
    }

    private void incrementIndex() {

        synchronized (LOCK) {
            currentIndex++;
        }
    }

    /**
     * A null backgroundThread means no worker is running. A running worker picks up newly appended
     * transfers because it rereads the list on each pass.
     */
    private void startBackgroundThreadIfNotRunning() {

        synchronized (LOCK) {
            if (!observables.isEmpty() && backgroundThread == null) {

                showOrUpdateTransferIsRunningNotification();
                backgroundThread = new BackgroundTransferThread();
                backgroundThread.start();
            }
        }
    }

    /**
     * Only clears the reference, so the next onStartCommand can start a new worker; the calling
     * thread keeps running to finish its exit steps.
     */
    private void stopBackgroundThreadIfRunning() {

        synchronized (LOCK) {
            hideTransferIsRunningNotification();
            backgroundThread = null;
        }
    }

    private void showOrUpdateTransferIsRunningNotification() {

        // Errors are logged and swallowed, so a notification failure does not stop the worker
        // loop.
        try {

            // With currentIndex 1 and three transfers queued, the text ends in 2/3; the first
            // number is one-based.
            int total = observables.size();
            int current = currentIndex + 1;
            String title = getString(R.string.txt_transfer_playlist_progress_title) + " " + current + "/" + total + " ...";

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "sound_of_gulf_channel_01");
            builder.setSmallIcon(MyApplication.getDefaultNotificationSmallPlaceholder());
            builder.setOngoing(true);
            // Later updates under the same id replace the text without alerting again.
            builder.setOnlyAlertOnce(true);
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
            builder.setContentText(title);
            builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT));

            Notification notification = builder.build();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel androidChannel = new NotificationChannel("sound_of_gulf_channel_01", "Sound of Gulf channel1",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(androidChannel);
            }

            notificationManager.notify(NOTIFICATION_TRANSFER_RUNNING_ID, notification);

        } catch (Throwable throwable) {
            GeneralUtils.logError(throwable);
        }
    }

    private void hideTransferIsRunningNotification() {

        try {
            notificationManager.cancel(NOTIFICATION_TRANSFER_RUNNING_ID);
        } catch (Throwable throwable) {
            GeneralUtils.logError(throwable);
        }
    }

    private void showDoneNotification() {

        try {

            int total = observables.size();
            // For 5 transfers with 2 failures, passed is 3 and the string resource receives 3/5.
            int passed = total - failureCounter;
            String title = getString(R.string.txt_transfer_local_playlists_success, passed + "/" + total);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "sound_of_gulf_channel_01");
            builder.setSmallIcon(MyApplication.getDefaultNotificationSmallPlaceholder());
            builder.setAutoCancel(true);
            builder.setContentText(title);
            builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT));

            Notification notification = builder.build();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel androidChannel = new NotificationChannel("sound_of_gulf_channel_01", "Sound of Gulf channel1",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(androidChannel);
            }

            notificationManager.notify(NOTIFICATION_TRANSFER_DONE_ID, notification);

        } catch (Throwable throwable) {
            GeneralUtils.logError(throwable);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Worker that runs the queued transfers one after another until the queue is empty.
     */
    class BackgroundTransferThread extends Thread {

        @Override
        public void run() {

            Observable<String> observable;
            String response;
            int stopId;
            while (true) {

                synchronized (LOCK) {
                    // The empty check and the reset happen under one lock, so a transfer queued
                    // after it finds no worker and starts a new one.
                    if ((observable = getCurrentObservable()) == null) {
                        stopBackgroundThreadIfRunning();
                        stopId = lastStartId;
                        break;
                    }
                }

                response = null;

                try {

                    showOrUpdateTransferIsRunningNotification();
                    // Blocks until the observable emits its first item or completes. Completion
                    // without items yields null, and an error is thrown and caught below.
                    response = observable.toBlocking().firstOrDefault(null);

                } catch (Throwable throwable) {
                    GeneralUtils.logError(throwable);
                }

                // Both an empty result and an exception count as one failure.
                if (response == null) {
                    failureCounter++;
                }

                // Advances even after a failure, so a failing transfer is not retried.
                incrementIndex();
            }

            showDoneNotification();
            // stopSelf with a start id stops the service only if no later start request has
            // arrived. If one has, the worker started for that request stops the service later.
            stopSelf(stopId);
        }
    }
}
