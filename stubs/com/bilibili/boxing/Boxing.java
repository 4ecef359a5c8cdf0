// Stand-in for Boxing (com.bilibili.boxing).
// Starts the picker activity (a(config).a(context, class).a(activity, code)) and reads its result (a(intent)).
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

public class Boxing {
    public static final String EXTRA_CONFIG = "com.bilibili.boxing.Boxing.config";
    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";
    private final BoxingConfig config;
    private Intent intent;

    private Boxing(BoxingConfig config) {
        this.config = config;
    }

    public static Boxing a(BoxingConfig config) {
        return new Boxing(config);
    }

    public Boxing a(Context context, Class<?> cls) {
        intent = new Intent(context, cls).putExtra(EXTRA_CONFIG, config);
        return this;
    }

    public void a(Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<BaseMedia> a(Intent data) {
        // The picked media travel as a Serializable extra in this stub; the library sends its
        // media (and its config) as Parcelable objects and reads the result with
        // getParcelableArrayListExtra.
        return data == null ? null : (ArrayList<BaseMedia>) data.getSerializableExtra(EXTRA_RESULT);
    }

    public static IBoxingMediaLoader loader() {
        return BoxingMediaLoader.getInstance().loader;
    }

    public static IBoxingCrop crop() {
        return BoxingCrop.getInstance().crop;
    }
}
