package com.dornevo.wifitransfer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Runs the Wi-Fi transfer web server on port 8282 from the first start until stop: a browser on
 * the same network gets a plain upload form, and every file it sends is saved into
 * StorageConfig.transferDir, with a TransferEvent posted for each.
 */
public class TransferService extends Service {
    private static final String TAG = "TransferService";
    /** WifiShareDialog and TransferActivity show this port next to the address. */
    public static final int PORT = 8282;

    /**
     * Null when the port could not be bound, and again after onDestroy.
     */
    private TransferServer server;

    /**
     * Calling it again while the service runs leaves the running server as it is.
     */
    public static void start(Context context) {
        context.startService(new Intent(context, TransferService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, TransferService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        server = new TransferServer(PORT);
        try {
            server.start();
        } catch (IOException e) {
            // Usually the port is taken; without a server the service has nothing to do.
            Log.e(TAG, "cannot start http server on port " + PORT, e);
            // Cleared so that onDestroy, which stopSelf leads to, skips stopping a server that
            // never started.
            server = null;
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the process, the service is not recreated until start is called
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (server != null) {
            server.stop();
            server = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no binder; the service is driven only through start and stop.
        return null;
    }

    /**
     * GET answers with the upload form; POST takes a multipart form and saves its files.
     */
    private static class TransferServer extends NanoHTTPD {

        TransferServer(int port) {
            super(port);
        }

        @Override
        public Response serve(IHTTPSession session) {
            // Every method but POST, on any path, gets the bare form.
            if (!Method.POST.equals(session.getMethod())) {
                return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", page(null));
            }
            // Browsers send file names as UTF-8 but name no charset for multipart bodies, and
            // NanoHTTPD would then read them as US-ASCII and spoil non-Latin names.
            Map<String, String> headers = session.getHeaders();
            String contentType = headers.get("content-type");
            // A charset the browser did name is left as it is.
            if (contentType != null && !contentType.toLowerCase().contains("charset")) {
                // This must happen before parseBody, which takes the charset from this header.
                headers.put("content-type", contentType + "; charset=UTF-8");
            }
            Map<String, String> tmpFiles = new HashMap<>();
            // Counts only files actually written; skipped parts do not count.
            int saved = 0;
            try {
                // Writes each file part to a temporary file and fills tmpFiles; a malformed body
                // throws ResponseException.
                session.parseBody(tmpFiles);
                File dir = StorageConfig.transferDir;
                if (!dir.exists()) {
                    // If this fails, copyFile throws IOException and the request answers 500.
                    dir.mkdirs();
                }
                // tmpFiles maps each file part's name to its temporary copy; the parameter of the
                // same name holds the file name the browser sent.
                Map<String, List<String>> params = session.getParameters();
                for (Map.Entry<String, String> entry : tmpFiles.entrySet()) {
                    List<String> names = params.get(entry.getKey());
                    if (names == null || names.isEmpty()) {
                        continue;
                    }
                    // Some browsers send the whole local path; only its last part is kept.
                    String fileName = new File(names.get(0).replace('\\', '/')).getName();
                    // An empty file field still arrives as a part, with no file name.
                    if (fileName.length() == 0) {
                        continue;
                    }
                    // A file of the same name already in the folder is overwritten.
                    File target = new File(dir, fileName);
                    // An IOException here ends the whole request: files copied before stay, their
                    // events are already posted, and the answer is still 500.
                    copyFile(new File(entry.getValue()), target);
                    saved++;
                    // Posted from NanoHTTPD's request thread, not the main thread; subscribers
                    // pick their own thread mode.
                    EventBus.getDefault().post(new TransferEvent(target));
                }
            } catch (IOException e) {
                Log.e(TAG, "upload failed", e);
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "Upload failed: " + e.getMessage());
            } catch (ResponseException e) {
                // Status and text come from NanoHTTPD's body parsing.
                return newFixedLengthResponse(e.getStatus(), MIME_PLAINTEXT, e.getMessage());
            }
            // Example: one file saved gives "1 file(s) received." above a fresh form.
            return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", page(saved + " file(s) received."));
        }

        /**
         * The temporary copies are removed by NanoHTTPD once the response is sent, so each is
         * copied, not moved (it also lies on another storage than the target).
         */
        private void copyFile(File source, File target) throws IOException {
            InputStream in = new FileInputStream(source);
            try {
                // If the target cannot be opened, the outer finally still closes the source.
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }

        private String page(String message) {
            StringBuilder html = new StringBuilder();
            html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">");
            html.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">");
            html.append("<title>Wi-Fi Transfer</title></head><body>");
            html.append("<h2>Wi-Fi Transfer</h2>");
            if (message != null) {
                // The message goes in as markup; serve passes only null or the count line.
                html.append("<p>").append(message).append("</p>");
            }
            html.append("<form method=\"post\" action=\"/\" enctype=\"multipart/form-data\">");
            html.append("<p><input type=\"file\" name=\"file\" multiple></p>");
            html.append("<p><input type=\"submit\" value=\"Upload\"></p>");
            html.append("</form></body></html>");
            return html.toString();
        }
    }
}
