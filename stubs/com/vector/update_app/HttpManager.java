// Stand-in for UpdateAppUtils (com.vector.update_app): the app's HTTP access for the update check and download.
package com.vector.update_app;

import java.io.File;
import java.util.Map;

public interface HttpManager {
    void asyncGet(String url, Map<String, String> params, Callback callBack);

    void asyncPost(String url, Map<String, String> params, Callback callBack);

    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        /** the response text */
        void a(String result);

        /** an error */
        void b(String error);
    }

    interface FileCallback {
        /** progress fraction and total size */
        void a(float progress, long total);

        /** downloaded */
        void a(File file);

        /** started */
        void a();

        /** failed */
        void a(String error);
    }
}
