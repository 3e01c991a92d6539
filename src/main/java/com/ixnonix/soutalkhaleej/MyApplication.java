/*
 * Sets up the app process and exposes shared app-wide state through static accessors. onCreate
 * stores static references to itself and its context, caches the tablet flag, installs the crash
 * screen, and starts networking, deep links, login SDKs, fonts, image loading, analytics, the file
 * downloader and the permission helper. It then starts background loads of downloaded tracks and
 * local playlists, and configures push notifications. The static getters return the context, a
 * lazily created AppSingleton, storage folders that are created on demand, and layout checks. The
 * instance fields are only set in onCreate, so getters that depend on them only work after it has
 * run.
 */
package com.ixnonix.soutalkhaleej;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.karumi.dexter.Dexter;
import com.ixnonix.soutalkhaleej.data.managers.DownloadedTracksManager;
import com.ixnonix.soutalkhaleej.data.managers.localUserPlaylists.LocalUserPlaylistsManager;
import com.ixnonix.soutalkhaleej.data.models.singletons.AppSingleton;
import com.ixnonix.soutalkhaleej.data.utils.DeepLinkingUtils;
import com.ixnonix.soutalkhaleej.helpers.FlurryManager;
import com.ixnonix.soutalkhaleej.helpers.FontsManager;
import com.ixnonix.soutalkhaleej.helpers.LoginSdksManager;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.onesignal.NotificationOpenedHandler;
import com.ixnonix.soutalkhaleej.helpers.volley.VolleySingleton;
import com.liulishuo.filedownloader.FileDownloader;
import com.onesignal.OneSignal;

import java.io.File;

import rx.Subscription;

public class MyApplication extends MultiDexApplication {

    /**
     * Set in onCreate; isLandscape dereferences it, so calling that before onCreate throws
     * NullPointerException.
     */
    private static MyApplication mInstance;
    /**
     * Each load subscription is kept so that a repeat load can cancel the previous one first.
     */
    private Subscription localUserPlaylistsSubscribe;
    private Subscription downloadedTracksSubscribe;
    private static Context mAppContext;
    private static boolean mIsTablet;
    private static AppSingleton mAppSingleton;


    /**
     * Built once at class load from the external storage root, giving "<root>/SoutElKhaleej/" with
     * a trailing separator so file names can be appended directly.
     */
    private static final String FOLDER_PATH_APP_DOWNLOADS = Environment.getExternalStorageDirectory().getPath() + File.separator + "SoutElKhaleej" + File.separator;
    /**
     * Nested inside the downloads folder, which is why getAppImagesPath uses mkdirs rather than
     * mkdir.
     */
    private static final String FOLDER_PATH_APP_IMAGES = FOLDER_PATH_APP_DOWNLOADS + "cachedImages/";

    private static final boolean ENABLE_SHARED_ELEMENT_TRANSITION = false;

    @Override
    public void onCreate() {
        super.onCreate();

        mInstance = this;
        mAppContext = this;
        // Read once here and cached, so later configuration changes do not update isTablet.
        mIsTablet = getResources().getBoolean(R.bool.isTablet);

        // isTestMode always returns false, so the crash screen hides error details; this option is
        // set before install.
        if(!isTestMode())
            CustomActivityOnCrash.setShowErrorDetails(false);

        CustomActivityOnCrash.install(this);

        // Called only so the Volley singleton is created eagerly at startup.
        VolleySingleton.getInstance();
        DeepLinkingUtils.init(this);
        LoginSdksManager.initLoginSdks(this);
        FontsManager.initAppFonts(this);
        ImageLoaderManager.initImageLoader(this);
        FlurryManager.init(this);

        FileDownloader.init(this);

        Dexter.initialize(this);

        // Both loads run on background threads, so onCreate returns before the downloaded-track
        // and playlist lists are filled.
        loadDownloadedTracks();
        loadLocalUserPlaylists();


        // OneSignal Initialization
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationOpenedHandler())
                .init();

        // With display option None, notifications that arrive while the app is in the foreground
        // are not shown.
        OneSignal.setInFocusDisplaying(OneSignal.OSInFocusDisplayOption.None);
    }

    private void loadDownloadedTracks(){
        // Cancels any earlier load so that only one subscription is tracked in this field.
        if(downloadedTracksSubscribe!=null)
            downloadedTracksSubscribe.unsubscribe();

        // Subscribing with no callbacks runs the load only for its side effect of filling
        // AppSingleton's downloaded-track list.
        downloadedTracksSubscribe = DownloadedTracksManager.loadTracks()
                .subscribe();
    }

    private void loadLocalUserPlaylists(){
        if(localUserPlaylistsSubscribe!=null)
            localUserPlaylistsSubscribe.unsubscribe();

        localUserPlaylistsSubscribe = LocalUserPlaylistsManager.load()
                .subscribe();
    }


    /******Static Methods********/
    public static MyApplication getInstance()
    {
        return mInstance;
    }
    public static Context getAppContext() {
        return mAppContext;
    }

    public static synchronized void setAppSingleton(AppSingleton appSingleton)
    {
        mAppSingleton = appSingleton;
    }

    public static AppSingleton getAppSingleton()
    {
        // Creates a default AppSingleton when none has been set, so this getter never returns
        // null.
        if(mAppSingleton==null)
            mAppSingleton = new AppSingleton();

        return mAppSingleton;
    }


    /**
     * Gets path of directory where downloaded audio files are stored.
     * @return path
     */
    public static String getAppDownloadsPath()
    {
        // mkdir creates only the last folder and its result is ignored; the path is returned
        // whether or not creation succeeded.
        File directory = new File(FOLDER_PATH_APP_DOWNLOADS);
        if(!directory.exists())
            directory.mkdir();
        return FOLDER_PATH_APP_DOWNLOADS;
    }

    /**
     * Gets path of directory where downloaded images files are stored.
     * @return path
     */
    public static String getAppImagesPath()
    {
        // mkdirs creates both the downloads folder and cachedImages when either is missing.
        File directory = new File(FOLDER_PATH_APP_IMAGES);
        if(!directory.exists())
            directory.mkdirs();
        return FOLDER_PATH_APP_IMAGES;
    }


    public static boolean isTablet()
    {
        return mIsTablet;
    }

    public static boolean isLandscape()
    {
        // Reads the live configuration on each call, unlike the tablet flag, which is cached at
        // startup.
        return mInstance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTabletAndLandscape()
    {
        return isTablet() && isLandscape();
    }

    public static boolean isTabletAndPortrait()
    {
        return isTablet() && !isLandscape();
    }

    /**
     * Constant false; isLogsEnabled and the crash-detail setting in onCreate both follow this
     * value.
     */
    public static boolean isTestMode(){
       return false;
    }

    public static boolean isLogsEnabled()
    {
        return isTestMode();
    }

    public static Bitmap getDefaultPlayerPlaceholderBitmap(Context context)
    {
        // Decodes a fresh Bitmap from the placeholder drawable on every call.
        return BitmapFactory.decodeResource(context.getResources(), getDefaultPlaceholder());
    }

    public static int getDefaultNotificationSmallPlaceholder(){
        return R.drawable.logo;
    }

    public static int getDefaultPlaceholder()
    {
        return R.drawable.live_streaming_sout;
    }

    public static boolean isSharedElementTransitionEnabled(){
        return ENABLE_SHARED_ELEMENT_TRANSITION;
    }
}
