// Stand-in for Boxing (com.bilibili.boxing_impl).
// The picker screen, a grid of the device's images; a tap picks one (cropped first when the config asks for it) and
// returns it as the result.
package com.bilibili.boxing_impl.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.List;

public class BoxingActivity extends Activity {
    private static final int CROP_REQUEST = 9087;
    private final List<String> paths = new ArrayList<>();
    private BoxingConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (BoxingConfig) getIntent().getSerializableExtra(Boxing.EXTRA_CONFIG);
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) paths.add(c.getString(0));
        }
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        // This stub shows one flat grid of every image, newest first, with no camera tile even
        // when the config sets a camera icon, and with no album choice; the library's picker
        // offers both.
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (config != null && config.getDefaultImageRes() != 0) iv.setImageResource(config.getDefaultImageRes());
                if (Boxing.loader() != null) Boxing.loader().a(iv, paths.get(position), size, size);
                return iv;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> pick(paths.get(position)));
        setContentView(grid);
    }

    private void pick(String path) {
        if (config != null && config.getCropOption() != null && Boxing.crop() != null)
            Boxing.crop().a(this, null, config.getCropOption(), path, CROP_REQUEST);
        else finishWith(path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CROP_REQUEST || resultCode != RESULT_OK) return;
        Uri output = Boxing.crop().a(resultCode, data);
        if (output != null) finishWith(output.getPath());
    }

    private void finishWith(String path) {
        ArrayList<BaseMedia> result = new ArrayList<>();
        result.add(new BaseMedia(path));
        setResult(RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, result));
        finish();
    }
}
