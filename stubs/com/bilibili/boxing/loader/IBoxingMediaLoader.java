// Stand-in for Boxing (com.bilibili.boxing): loads thumbnails (a) and full images (a with callback).
package com.bilibili.boxing.loader;

import android.widget.ImageView;

public interface IBoxingMediaLoader {
    void a(ImageView img, String absPath, int width, int height);

    void a(ImageView img, String absPath, int width, int height, IBoxingCallback callback);
}
