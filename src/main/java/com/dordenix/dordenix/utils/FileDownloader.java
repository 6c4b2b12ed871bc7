/*
 * Downloads one URL to a file on a background thread and reports progress to a listener through a
 * Handler bound to the Looper of the thread that created the downloader. start stores the target
 * and listener, resets the counters and starts a worker that runs download. The worker copies the
 * body in 1 KB chunks and posts numbered state messages. The handler reads the shared fields
 * totalLength, progress and errorMessage only when each message is handled. A set finished flag
 * stops the copy and removes the partial file.
 */
package com.dordenix.dordenix.utils;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

    public interface DownloadListener {
        void onStart(long totalLength);
        void onProgress(long totalLength, long donewLength);
        void onComplete();
        void onError(String message);
    }

    private DownloadListener listener;
    private String url = null;
    private String filePath;
    private String errorMessage;
    private Thread workerThread;
    private boolean finished = false;
    /**
     * Bytes written so far. The worker writes it and the handler reads it, so a progress callback
     * may see a larger count than when its message was posted.
     */
    int progress = 0;
    long totalLength = 0;

    // 0: started, 1: progress, 2: complete, 3: error
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (listener != null) {
                        listener.onStart(totalLength);
                    }
                    break;
                case 1:
                    if (listener != null) {
                        listener.onProgress(totalLength, progress);
                    }
                    break;
                case 2:
                    if (listener != null) {
                        listener.onComplete();
                    }
                    break;
                case 3:
                    // An error resets the byte count before the listener is told.
                    progress = 0;
                    if (listener != null) {
                        listener.onError(errorMessage);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void deleteFile() {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    private void download() {
        try {
            Request.Builder builder = new Request.Builder().url(url);
            // URLs containing this marker get a fixed Referer header.
            if (url.contains("dmzj")) {
                builder.addHeader("Referer", "http://imgsmall.dmzj.com/");
            }
            Request request = builder.build();
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(20L, TimeUnit.SECONDS)
                    .build();
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                errorMessage = "response failed";
                // A reply outside 2xx ends the download before state 0 is posted, so onStart never
                // runs for it.
                postState(3);
                return;
            }

            // contentLength is -1 when the server sends no length, so an unknown size is reported
            // as 0.
            totalLength = response.body().contentLength();
            if (totalLength < 1) {
                totalLength = 0;
            }
            InputStream responseInputStream = response.body().byteStream();
            postState(0);
            File tmpFile = new File(filePath);
            // An existing file at the path is replaced, not appended to.
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            FileOutputStream tmpFileOutputStream = new FileOutputStream(filePath);
            byte[] buffer = new byte[1024];
            while (true) {
                int len = responseInputStream.read(buffer);
                if (len == -1) {
                    break;
                }

                tmpFileOutputStream.write(buffer, 0, len);
                tmpFileOutputStream.flush();

                progress += len;
                postState(1);
                // Checked only after each chunk, so a stop takes effect after one more write and
                // progress message.
                if (finished) {
                    break;
                }
            }

            // A stopped download closes both streams and deletes the partial file without posting
            // a completion message.
            if (finished) {
                responseInputStream.close();
                tmpFileOutputStream.close();
                deleteFile();
            } else {
                postState(2);
                responseInputStream.close();
                tmpFileOutputStream.close();
            }
        } catch (Exception e) {
            errorMessage = e.getMessage();
            postState(3);
            e.printStackTrace();
        }
    }

    private void postState(int what){
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }

    public void start(String url, String filePath, DownloadListener listener) {
        MessageUtils.logDebug("startDownload:" + url + "  " + filePath);
        this.url = url;
        this.filePath = filePath;
        finished = false;
        this.listener = listener;
        totalLength = 0;
        progress = 0;
        workerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        });
        workerThread.start();
    }
}
