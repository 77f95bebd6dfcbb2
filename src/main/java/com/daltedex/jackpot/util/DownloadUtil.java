/*
 * Downloads a URL into a local file on OkHttp's background thread and reports progress, success or
 * failure through a callback supplied by the caller. downLoadFile first deletes and recreates the
 * target file, then queues the request and returns the Call at once so the caller can cancel it.
 * Every report is guarded by a null check, so a null callback just means no reports.
 */
package com.daltedex.jackpot.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    /**
     * destFileDir is used as the path of the file itself, not as a directory, and any existing
     * file there is replaced. If createNewFile fails, the error is only logged and the download
     * still goes ahead.
     */
    public static Call downLoadFile(String url, final String destFileDir, final ReqProgressCallBack pFile) {
        final File file = new File(destFileDir);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // A new client is built on every call, so downloads share no connection pool or settings.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url)
                .build();
        final Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (pFile != null) {
                    pFile.onFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed so its connection is released, then reported as a
                // failure, leaving the file empty as it was created.
                if (!response.isSuccessful()) {
                    response.close();
                    if (pFile != null) {
                        pFile.onFailed();
                    }
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // OkHttp reports -1 when the response has no length; progress then stays 0.
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    // Progress fires after every chunk of at most 2048 bytes, in percent of the
                    // bytes written so far.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;

                        if (pFile != null)
                            pFile.onProgress(total > 0 ? sum * 100 / total : 0);
                    }
                    // onSuccess runs before the streams are closed in the finally block below.
                    fos.flush();
                    if (pFile != null) {
                        pFile.onSuccess(file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    if (pFile != null) {
                        pFile.onFailed();
                    }
                } finally {
                    // Each stream is closed in its own try, so an error closing one does not skip
                    // closing the other.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e) {
                    }

                }
            }
        });
        return call;
    }

    /**
     * These methods are called on OkHttp's dispatcher thread, not the caller's thread. onProgress
     * receives whole percent values.
     */
    public interface ReqProgressCallBack {
        void onSuccess(String path);

        void onFailed();

        void onProgress(long percent);
    }
}
