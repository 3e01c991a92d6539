/*
 * Runs file downloads as a started Android service. Callers pass a list of DownloadTask objects
 * through downloadFiles. onStartCommand unwraps the list, records the tasks in mDownloadTasks and
 * hands them to the FileDownloader library as one sequential queue. A single listener maps library
 * callbacks back to each DownloadTask through the task tag, throttles progress into a foreground
 * notification, and on completion or error drops the task from the set (stopping the service once
 * the set is empty) before posting a result notification. The cancel button in that notification
 * broadcasts back to the receiver registered in onCreate, which pauses downloads, deletes the
 * tracked files and stops the service.
 */
package com.ixnonix.soutalkhaleej.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.managers.DownloadedTracksManager;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.player.PlayerItem;
import com.ixnonix.soutalkhaleej.helpers.utils.FileUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.parceler.Parcel;
import org.parceler.Parcels;

public class DownloadService extends Service {
    /**
     * Holds tasks that were handed in and have not yet completed or failed. Membership is by id
     * through DownloadTask.equals/hashCode, so a task whose id is already present is not added
     * twice. Its size is shown as the count in the progress notification, and its emptiness
     * decides when the service stops.
     */
    private Set<DownloadTask> mDownloadTasks;

    private NotificationManager notificationManager;
    private static final String KEY_DOWNLOAD_TASK_MODEL = "KEY_DOWNLOAD_TASK_MODEL";

    private static final String ACTION_DOWNLOAD = "ACTION_DOWNLOAD";
    private static final String MESSAGE_CANCEL_BY_ID = "ACTION_CANCEL_BY_ID";

    /**
     * Time of the last progress callback that passed the throttle. It starts at 0, so the first
     * callback always gets through. It is shared by all tasks, not kept per task.
     */
    private long previousMillis;
    /**
     * Every task made with the full DownloadTask constructor gets this id, so all downloads share
     * one foreground notification.
     */
    private static final int NOTIFICATION_DOWNLOADING_ID = 999;
    private static final int NOTIFICATION_DOWNLOADED_ID = 777;
    private static final int NOTIFICATION_ERROR_ID = 888;
    /**
     * Minimum gap in milliseconds between two progress notification updates. The same value is
     * also passed to the queue's progress callback setting in startDownloading.
     */
    public static final int MINIMUM_TIME_TO_UPDATE_PROGRESS_IN_MILLIS = 100;

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!action.equalsIgnoreCase(ACTION_DOWNLOAD)) {
                return;
            }

            final Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }

            // Only the presence of the extra is checked; the id it carries is not read. Any cancel
            // therefore stops every tracked task, not just one.
            if (extras.containsKey(MESSAGE_CANCEL_BY_ID)) {
                stopRemainingTasks();
            }
        }
    };

    /**
     * One listener serves every queued task. Each callback recovers its DownloadTask from
     * task.getTag(), which startDownloading sets.
     */
    private FileDownloadListener downloadQueueListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            long currentMillis = System.currentTimeMillis();
            // Example: if the last update was at 1000 ms, a callback at 1080 ms (gap 80) is
            // skipped, while one at 1101 ms (gap 101) proceeds.
            if (currentMillis - previousMillis <= MINIMUM_TIME_TO_UPDATE_PROGRESS_IN_MILLIS) {
                return;
            }
            DownloadTask downloadTask = (DownloadTask) task.getTag();
            try {
                // A total of 0 or less means the size is unknown. No percent is computed and the
                // notification is left as is, but previousMillis still advances below.
                if (totalBytes > 0) {
                    // Integer percent. For example, 2,500,000 of 5,000,000 bytes is 2,500,000 * 100 /
                    // 5,000,000 = 50. The divide truncates, so a fraction of a percent is dropped.
                    downloadTask.setProgress((int) ((long) soFarBytes * 100 / totalBytes));
                    updateDownloadNotificationView(downloadTask);
                }

            } catch (Exception e) {
                GeneralUtils.logError(e, true);
            }

            // Set even when the update above threw, so a failing update is also throttled.
            previousMillis = currentMillis;

        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            GeneralUtils.logError(e);
            DownloadTask downloadTask = (DownloadTask) task.getTag();
            // The task is removed from the set first, which may call stopSelf, and only then is
            // the error notification posted under its own id.
            removeDownloadNotification(downloadTask);
            showErrorNotification(downloadTask);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void completed(BaseDownloadTask task) {
            DownloadTask downloadTask = (DownloadTask) task.getTag();
            removeDownloadNotification(downloadTask);
            showOpenFileNotification(downloadTask);
            // Assumes the tag was built with Parcels.wrap around a PlayerItem. Any other tag makes
            // this cast fail inside the callback.
            PlayerItem playerItem = (PlayerItem) Parcels.unwrap(downloadTask.getTag());
            // Subscribed with no callbacks, so the outcome of recording the track is not observed
            // here.
            DownloadedTracksManager.addTrack(playerItem).subscribe();


        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {

        }
    };

    public static void downloadFiles(Context context, List<DownloadTask> downloadTask) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(KEY_DOWNLOAD_TASK_MODEL, Parcels.wrap(downloadTask));
        context.startService(intent);
    }

    public static void downloadFile(Context context, DownloadTask downloadTask) {
        downloadFiles(context, Arrays.asList(downloadTask));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only ever started.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Register the broadcast receiver
        IntentFilter broadcastIntentFilter = new IntentFilter(ACTION_DOWNLOAD);
        // The receiver stays registered from here until onDestroy.
        registerReceiver(broadcastReceiver, broadcastIntentFilter);

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Every builder in this class posts to this same channel
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            NotificationChannel mChannel = new NotificationChannel("sound_of_gulf_channel_01", "Sound of Gulf channel1", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(mChannel);

        }


        // Created here, so onStartCommand can always add to the set, because Android calls
        // onCreate before the first start command.
        mDownloadTasks = new HashSet<>();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A system restart of the service can pass a null intent. Without the extra there is
        // nothing to download.
        if (intent == null || !intent.hasExtra(KEY_DOWNLOAD_TASK_MODEL)) {
            return super.onStartCommand(intent, flags, startId);
        }


        Parcelable downloadTaskParcelable = intent.getParcelableExtra(KEY_DOWNLOAD_TASK_MODEL);
        List<DownloadTask> downloadTasks = Parcels.unwrap((downloadTaskParcelable));
        if (downloadTasks == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Tasks are added to the set before downloading starts, so the notification count includes
        // them. startDownloading still receives the full list, including any ids that were already
        // tracked.
        mDownloadTasks.addAll(downloadTasks);
        startDownloading(downloadTasks);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }


    /**
     * Builds one library task per DownloadTask, fetching its url into its filePath. The queue set
     * runs them one at a time in list order.
     */
    private void startDownloading(List<DownloadTask> downloadTasks) {


        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(downloadQueueListener);


        List<BaseDownloadTask> baseDownloadTasks = new ArrayList<>();
        for (int i = 0; i < downloadTasks.size(); i++) {

            DownloadTask task = downloadTasks.get(i);
            String taskUrl = task.getUrl();
            String taskPath = task.getFilePath();

            BaseDownloadTask baseDownloadTask = FileDownloader.getImpl()
                    .create(taskUrl)
                    .setPath(taskPath);
            // This tag is how every listener callback finds its DownloadTask.
            baseDownloadTask.setTag(task);

            baseDownloadTasks.add(baseDownloadTask);
        }

        queueSet.setCallbackProgressTimes(MINIMUM_TIME_TO_UPDATE_PROGRESS_IN_MILLIS);

        queueSet.downloadSequentially(baseDownloadTasks);

        queueSet.start();
    }

    /**
     * pauseAll acts on the whole FileDownloader instance. The file at every path still in the set
     * is then deleted, whether partial or not yet started, and the result of delete is ignored.
     * Tasks that already finished were removed from the set, so their files stay.
     */
    private void stopRemainingTasks() {
        FileDownloader.getImpl().pauseAll();

        if (mDownloadTasks != null) {
            for (DownloadTask downloadTask : mDownloadTasks) {
                File fileToDelete = new File(downloadTask.getFilePath());
                fileToDelete.delete();
            }
        }

        stopSelf();
    }


    /**
     * With request code 0 and FLAG_UPDATE_CURRENT, every call yields the same PendingIntent with
     * its extra replaced by the latest id. setPackage limits delivery to this app.
     */
    private static PendingIntent getCancelByIdPendingIntent(Context context, String downloadId) {
        Intent broadcastIntent = new Intent(ACTION_DOWNLOAD);
        broadcastIntent.setPackage(context.getPackageName());
        broadcastIntent.putExtra(MESSAGE_CANCEL_BY_ID, downloadId);
        return PendingIntent.getBroadcast(context, 0 /* no requestCode */,
                broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Posts a tap-to-open notification for a finished file under the fixed id 777, so each
     * completion replaces the previous one. Any failure is only logged.
     */
    private void showOpenFileNotification(DownloadTask downloadTask) {
        try {

            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "sound_of_gulf_channel_01");
            notification.setSmallIcon(MyApplication.getDefaultNotificationSmallPlaceholder());
            notification.setWhen(100);
            notification.setAutoCancel(true);
            notification.setContentTitle(getString(R.string.txt_file_downloaded));
            notification.setContentText(downloadTask.getFileName());

            String filePath = downloadTask.getFilePath();

            Uri uri = FileUtils.getDataURI(this, filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // If setting the MIME type throws, the intent falls back to carrying only the URI. On
            // API 24 and up the viewer is granted read access to the URI.
            try {

                intent.setDataAndType(uri, FileUtils.getMimeType(filePath));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception e) {
                intent.setData(uri);
                GeneralUtils.logError(e);
            }

            // FLAG_CANCEL_CURRENT with request code 0 cancels the intent given to the previous
            // completion notification and creates a new one.
            notification.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT));
            Notification notificationMsg = notification.build();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                NotificationChannel mChannel = new NotificationChannel("sound_of_gulf_channel_01", "Sound of Gulf channel1", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(mChannel);

            }

            notificationManager.notify(NOTIFICATION_DOWNLOADED_ID, notificationMsg);


        } catch (Throwable e) {
            GeneralUtils.logError(e);
        }

    }

    /**
     * Posts a failure notice under the fixed id 888, so a newer error replaces an older one.
     * Tapping it opens the app's launch activity.
     */
    private void showErrorNotification(DownloadTask downloadTask) {
        try {

            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "sound_of_gulf_channel_01");
            notification.setSmallIcon(MyApplication.getDefaultNotificationSmallPlaceholder());
            notification.setContentTitle(downloadTask.fileName);
            notification.setContentText(getString(R.string.error_downloading_file));
            notification.setAutoCancel(true);

            Intent intentToActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
            notification.setContentIntent(PendingIntent.getActivity(this, 0, intentToActivity, PendingIntent.FLAG_CANCEL_CURRENT));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                NotificationChannel mChannel = new NotificationChannel("sound_of_gulf_channel_01", "Sound of Gulf channel1", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(mChannel);

            }

            Notification notificationMsg = notification.build();
            notificationManager.notify(NOTIFICATION_ERROR_ID, notificationMsg);


        } catch (Throwable e) {
            GeneralUtils.logError(e);

        }

    }

    /**
     * Rebuilds the whole notification on each call. It fills the custom layout with the title, the
     * number of tracked tasks, the progress and the cancel intent, then asks the image loader to
     * draw the task image into it. startForeground makes the service foreground on the first call
     * and replaces the notification under the same id afterwards.
     */
    private void updateDownloadNotificationView(DownloadTask downloadTask) {
        try {

            Notification notification = prepareDownloadNotification();
            // This is the RemoteViews attached by setContent in prepareDownloadNotification.
            RemoteViews remoteViews = notification.contentView;

            int taskNotificationId = downloadTask.getNotificationId();
            String title = downloadTask.getFileName();

            String imageUrl = downloadTask.getImagePath();

            remoteViews.setTextViewText(R.id.n_title, title);
            remoteViews.setTextViewText(R.id.n_count, String.valueOf(mDownloadTasks.size()));
            // A maximum of 100 matches the integer percent stored by the progress callback.
            remoteViews.setProgressBar(R.id.n_progress, 100, downloadTask.getProgress(), false);
            remoteViews.setOnClickPendingIntent(R.id.n_cancel, getCancelByIdPendingIntent(this, downloadTask.getId()));

            int imageSize = (int) getResources().getDimension(R.dimen.spacing_download_notification_image);

            ImageLoaderManager.getDefaultBuilder()
                    .path(this, imageUrl)
                    .widthAndHeight(imageSize, imageSize)
                    .notificationTarget(taskNotificationId,
                            notification,
                            R.id.n_image,
                            remoteViews)
                    .load();


            startForeground(taskNotificationId, notification);

        } catch (Throwable e) {
            GeneralUtils.logError(e);
        }
    }

    /**
     * Only forgets the task, and stops the service once no tracked task remains. Stopping also
     * ends the foreground notification.
     */
    private void removeDownloadNotification(DownloadTask downloadTask) {

        if (mDownloadTasks != null) {
            mDownloadTasks.remove(downloadTask);
        }

        // If nothing else is queued, stop the service
        if (mDownloadTasks == null || mDownloadTasks.isEmpty()) {
            stopSelf();

        }
    }


    /**
     * Makes an ongoing notification with the custom download layout and alert-once set, so
     * repeated updates do not sound again. Tapping it brings up the app's launch activity as
     * single-top.
     */
    private Notification prepareDownloadNotification() {

        NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "sound_of_gulf_channel_01");
        notification.setSmallIcon(MyApplication.getDefaultNotificationSmallPlaceholder());
        notification.setOngoing(true);
        notification.setWhen(100);
        notification.setOnlyAlertOnce(true);
        notification.setDefaults(Notification.DEFAULT_SOUND
                | Notification.DEFAULT_VIBRATE
                | Notification.DEFAULT_LIGHTS);


        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.view_download_notification);

        notification.setContent(remoteViews);

        Intent intentToActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intentToActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        notification.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, intentToActivity, 0));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            NotificationChannel mChannel = new NotificationChannel("sound_of_gulf_channel_01", "Sound of Gulf channel1", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(mChannel);

        }

        return notification.build();
    }

    /**
     * Fields are package-private so the Parcelable wrapper in this package reads and writes them
     * directly. The no-argument constructor is what it uses to rebuild a task.
     */
    @Parcel
    public static class DownloadTask {

        String id;
        int notificationId;
        String url;
        String fileName;
        String filePath;
        String imagePath;
        int progress;
        /**
         * Held as a Parcelable so it can be written into a Parcel. The completed callback expects
         * a Parceler wrapper of a PlayerItem.
         */
        Parcelable tag;

        public DownloadTask() {
        }

        public DownloadTask(String id, String url, String fileName, String filePath, String imagePath, Parcelable tag) {
            // Every task built here shares the same notification id.
            this.notificationId = NOTIFICATION_DOWNLOADING_ID;
            this.id = id;
            this.progress = 0;
            this.url = url;
            this.fileName = fileName;
            this.filePath = filePath;
            this.imagePath = imagePath;
            this.tag = tag;
        }

        public String getId() {
            return id;
        }

        public int getNotificationId() {
            return notificationId;
        }

        public String getUrl() {
            return url;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getImagePath() {
            return imagePath;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public Parcelable getTag() {
            return tag;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DownloadTask that = (DownloadTask) o;

            // Identity is the id alone. Two tasks with id "a" but different URLs are equal, and
            // two tasks with null ids are also equal.
            return id != null ? id.equals(that.id) : that.id == null;

        }

        @Override
        public int hashCode() {
            // Matches equals: the id's hash, or 0 when the id is null.
            return id != null ? id.hashCode() : 0;
        }
    }
}
