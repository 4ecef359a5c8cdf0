// Stand-in for the zp picker (com.zp.picker.camera).
// Takes a photo with the system camera, writes it to the output file and returns "contentType" and "outputFilePath".
package com.zp.picker.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileOutputStream;

public class CameraActivity extends Activity {
    private static final int CAPTURE = 1;

    public static void start(Activity activity, int requestCode, String contentType, String outputFile, boolean isFace) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class)
                .putExtra("contentType", contentType).putExtra("outputFilePath", outputFile).putExtra("isFace", isFace), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (getIntent().getBooleanExtra("isFace", false)) capture.putExtra("android.intent.extras.CAMERA_FACING", 1);
        if (capture.resolveActivity(getPackageManager()) == null) {
            finish();
            return;
        }
        startActivityForResult(capture, CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        String output = getIntent().getStringExtra("outputFilePath");
        if (photo != null) {
            try (FileOutputStream out = new FileOutputStream(output)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
                setResult(RESULT_OK, new Intent().putExtra("contentType", getIntent().getStringExtra("contentType"))
                        .putExtra("outputFilePath", output));
            } catch (Exception ignored) {
            }
        }
        finish();
    }
}
