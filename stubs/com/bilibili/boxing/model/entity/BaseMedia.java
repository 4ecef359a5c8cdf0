// Stand-in for Boxing (com.bilibili.boxing): a picked media file; c() is its path.
package com.bilibili.boxing.model.entity;

import java.io.Serializable;

public class BaseMedia implements Serializable {
    private final String path;

    public BaseMedia(String path) {
        this.path = path;
    }

    public String c() {
        return path;
    }
}
