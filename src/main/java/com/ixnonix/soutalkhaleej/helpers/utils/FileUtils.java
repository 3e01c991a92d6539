/*
 * Copies data from streams, files or a URL on background threads and reports progress, completion
 * or failure through a Handler created on the calling thread, so callbacks run on that thread's
 * Looper. copyUrlToFile and copyFileToFile open the streams and pass them to copyStreamToStream,
 * which then owns them and closes them. A shared FileSenderBreaker lets another thread stop a
 * copy. The remaining helpers trim query strings, pick URL path segments or query values, guess
 * MIME types from extensions and build a file Uri that suits the Android version.
 */
package com.ixnonix.soutalkhaleej.helpers.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileUtils {

    /**
     * Progress runs from 0 to this value, and onWrite receives it when a copy completes, even if
     * the length was unknown.
     */
    public static final int MAX_PROGRESS = 100;

    public interface FileSenderInterface {
        void onWrite(int progress);
        void onFinish();
        void onFailure(Exception e);
    }

    public static class FileSenderBreaker {
        /**
         * volatile so that a setRunning(false) from another thread is seen by the copying thread
         * at its next chunk.
         */
        private volatile boolean running = true;

        public boolean isRunning() {
            return running;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }
    }

    /**
     * Must be called on a thread with a Looper, because new Handler() binds to it. The worker
     * closes both streams whatever the outcome, so callers must not reuse them. With a null stream
     * nothing is copied and no callback fires.
     */
    public static void copyStreamToStream(final InputStream inputStream, final OutputStream outputStream, final long contentLength, final FileSenderInterface fileSenderInterface, final FileSenderBreaker breaker) {
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                if(inputStream!=null && outputStream!= null){
                    // Reads in 4096-byte chunks, and the stop flag is checked only after each
                    // read, so one more blocking read can happen before a stop takes effect.
                    byte[] bytes = new byte[4096];
                    int count;
                    int totalCount = 0 ;
                    try {
                        while ((count = inputStream.read(bytes)) != -1) {
                            // stopped from outside: streams are closed in finally, no callback
                            if(breaker != null && !breaker.isRunning()){
                                return;
                            }
                            outputStream.write(bytes, 0, count);
                            // A length of zero or less, such as -1 from a connection with no
                            // Content-Length, skips per-chunk progress and leaves only the final
                            // 100.
                            if(contentLength > 0){
                                totalCount += count;
                                // The long cast keeps totalCount * 100 from overflowing int past
                                // about 21 MB. For example, 4096 of 10000 bytes gives 409600 /
                                // 10000 = 40.
                                final int progress = (int) (totalCount * (long) MAX_PROGRESS / contentLength);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (fileSenderInterface != null)
                                            fileSenderInterface.onWrite(progress);
                                    }
                                });
                            }
                        }
                        outputStream.flush();
                        // onWrite(MAX_PROGRESS) is posted before onFinish, so listeners see full
                        // progress even without per-chunk updates.
                        if (fileSenderInterface != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    fileSenderInterface.onWrite(MAX_PROGRESS);
                                    fileSenderInterface.onFinish();
                                }
                            });
                        }
                    } catch (final Exception ex) {
                        // Read or write errors end the copy here. The failure is posted like the
                        // other callbacks, while finally still closes both streams.
                        GeneralUtils.logError(ex);
                        if (fileSenderInterface != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    fileSenderInterface.onFailure(ex);
                                }
                            });
                        }
                    } finally {
                        // Each close has its own try, so a failure closing the output still lets
                        // the input be closed.
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            GeneralUtils.logError(e);
                        }
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            GeneralUtils.logError(e);
                        }
                    }
                }
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Needs a Looper on the calling thread. A new thread connects and opens the file, then posts
     * the copy back to the caller's thread, where copyStreamToStream starts another worker and
     * takes over the streams.
     */
    public static void copyUrlToFile(final String url, final String filePath, final FileSenderInterface fileSenderInterface, final FileSenderBreaker breaker) {
        //create the handler
        final Handler handler = new Handler();

        // create the runnable
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

                try{
                    // Any existing file is removed first; opening with append false would also
                    // truncate it.
                    File file = new File(filePath);
                    if(file.exists())
                        file.delete();

                    URL urll = new URL(url);
                    final URLConnection connection = urll.openConnection();
                    connection.connect();

                    final InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                    final OutputStream outputStream;
                    try {
                        outputStream = new FileOutputStream(file, false);
                    } catch (IOException e) {
                        // copyStreamToStream never receives the connection stream on this path, so
                        // it is closed here before rethrowing.
                        inputStream.close();
                        throw e;
                    }

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // getContentLength is read here and is -1 when the server sends no
                            // length.
                            copyStreamToStream(inputStream, outputStream, connection.getContentLength(), fileSenderInterface, breaker);
                        }
                    });

                }catch (final Exception ex){
                    // A bad URL, a connection error or a file that cannot be opened ends here,
                    // before any copy starts, and reaches onFailure through the handler.
                    if (fileSenderInterface != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                fileSenderInterface.onFailure(ex);
                            }
                        });
                    }
                    GeneralUtils.logError(ex);
                }

            }
        };
        //call the runnable
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Opens both files on the calling thread, then copies on a worker, with the source length
     * driving progress. An open failure calls onFailure directly on the calling thread rather than
     * posting it.
     */
    public static void copyFileToFile(String inputFile, String outputFile, FileSenderInterface fileSenderInterface, FileSenderBreaker breaker) {
        try{
            InputStream inputStream = new FileInputStream(inputFile);
            OutputStream outputStream;
            try {
                outputStream = new FileOutputStream(outputFile, false);
            } catch (IOException e) {
                // The input is closed if the output cannot be opened, since no copy will take
                // ownership of it.
                inputStream.close();
                throw e;
            }
            File file = new File(inputFile);
            copyStreamToStream(inputStream, outputStream, file.length(), fileSenderInterface, breaker);

        } catch (Exception ex) {
            GeneralUtils.logError(ex);
            if (fileSenderInterface != null)
                fileSenderInterface.onFailure(ex);
        }
    }

    public static String getFileNameFromUrl(String url){
        return url!=null? getLastUrlPart(url): null;
    }

    public static String cleanQueryParametersIfExists(String url){
        // Everything from the first '?' on is dropped, so a/b?c=1 becomes a/b.
        if(url.contains("?")){
            return url.substring(0, url.indexOf("?"));
        }
        return url;
    }

    public static String getLastUrlPart(String url){
        url = cleanQueryParametersIfExists(url);
        // With no separator, the whole query-free string is returned.
        if(url.contains(File.separator)){
            return url.substring(url.lastIndexOf(File.separator) + 1);
        }else{
            return url;
        }
    }

    public static String getPathParameterIfExists(String parameter, String url){
        url = cleanQueryParametersIfExists(url);
        if(url.contains(File.separator)){
            String splitArray[] =  url.split(File.separator);
            // the segment after the last match wins
            for(int i= 0; i<splitArray.length; i++){
                if(splitArray[i].equalsIgnoreCase(parameter) && i+1 < splitArray.length){
                    url = splitArray[i+1];
                }
            }
        }
        return url;
    }

    public static String getQueryParameterIfExists(String parameter, String url){
        // Without '?' the URL itself is returned. With one, the result is the decoded value, or
        // null when the parameter is missing.
        if(url.contains("?")){
            Uri uri = Uri.parse(url);
            return uri.getQueryParameter(parameter);
        }
        return url;
    }

    private static String getFileExtension(String path) {
        int firstIndex = path.lastIndexOf('.');
        String extension = "";
        // A dot at index 0, or no dot at all, gives an empty extension. Otherwise it is the text
        // after the last dot, for example mp3 from a/song.mp3.
        if (firstIndex > 0) {
            extension = path.substring(firstIndex + 1);
        }
        return extension;
    }

    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // getFileExtensionFromUrl can return an empty string for names with characters it does not
        // accept, so the last-dot fallback covers those.
        if (TextUtils.isEmpty(extension)) {
            extension = FileUtils.getFileExtension(url);
        }
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        // null when no MIME type is registered for the extension.
        return type;
    }

    public static Uri getDataURI(Context context, String pathToFile) {
        final Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(pathToFile));
        } else {
            data = Uri.fromFile(new File(pathToFile));
        }
        return data;
    }
}
