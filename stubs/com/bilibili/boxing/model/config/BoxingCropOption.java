// Stand-in for Boxing (com.bilibili.boxing): crop settings; getters a/b aspect x/y, c max height, d max width, e destination.
package com.bilibili.boxing.model.config;

import android.net.Uri;

import java.io.Serializable;

public class BoxingCropOption implements Serializable {
    private final String destination;
    private float aspectX, aspectY;
    private int maxWidth, maxHeight;

    public BoxingCropOption(Uri destination) {
        this.destination = destination.toString();
    }

    /** aspect ratio */
    public BoxingCropOption a(float x, float y) {
        aspectX = x;
        aspectY = y;
        return this;
    }

    public float a() {
        return aspectX;
    }

    public float b() {
        return aspectY;
    }

    public int c() {
        return maxHeight;
    }

    public int d() {
        return maxWidth;
    }

    public Uri e() {
        return Uri.parse(destination);
    }
}
