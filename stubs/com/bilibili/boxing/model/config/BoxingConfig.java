// Stand-in for Boxing (com.bilibili.boxing): picker settings.
package com.bilibili.boxing.model.config;

import java.io.Serializable;

public class BoxingConfig implements Serializable {
    /**
     * Only the single-image mode exists in this stub; the library's Mode enum also offers
     * multi-image and video picking.
     */
    public enum Mode {SINGLE_IMG}

    final Mode mode;
    int cameraRes;
    int defaultImageRes;
    BoxingCropOption cropOption;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    /** camera button icon */
    public BoxingConfig a(int cameraRes) {
        this.cameraRes = cameraRes;
        return this;
    }

    /** crop the picked image */
    public BoxingConfig a(BoxingCropOption cropOption) {
        this.cropOption = cropOption;
        return this;
    }

    /** placeholder image */
    public BoxingConfig b(int defaultImageRes) {
        this.defaultImageRes = defaultImageRes;
        return this;
    }

    public BoxingCropOption getCropOption() {
        return cropOption;
    }

    public int getDefaultImageRes() {
        return defaultImageRes;
    }
}
