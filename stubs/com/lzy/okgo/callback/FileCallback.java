// Stand-in for OkGo (com.lzy.okgo): saves the response body to a file, reporting progress on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        // Takes the name only from the URL's last path segment. OkGo first looks at the
        // Content-Disposition header for a file name.
        if (destFileName == null || destFileName.isEmpty()) destFileName = response.request().url().pathSegments()
                .get(response.request().url().pathSize() - 1);
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) throw new java.io.IOException("cannot create " + dir);
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        final Progress progress = new Progress();
        progress.totalSize = body.contentLength();
        byte[] buf = new byte[8192];
        long lastPost = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                progress.currentSize += n;
                long now = System.currentTimeMillis();
                if (now - lastPost >= 100 || progress.currentSize == progress.totalSize) {
                    lastPost = now;
                    postProgress(progress);
                }
            }
        }
        return file;
    }

    private void postProgress(Progress p) {
        final Progress copy = new Progress();
        copy.totalSize = p.totalSize;
        copy.currentSize = p.currentSize;
        copy.fraction = p.totalSize > 0 ? (float) p.currentSize / p.totalSize : 0f;
        OkGo.getInstance().getDelivery().post(() -> downloadProgress(copy));
    }
}
