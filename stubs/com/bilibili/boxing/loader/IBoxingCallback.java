// Stand-in for Boxing (com.bilibili.boxing): result of an image load.
package com.bilibili.boxing.loader;

public interface IBoxingCallback {
    void onSuccess();

    void onFail(Throwable t);
}
