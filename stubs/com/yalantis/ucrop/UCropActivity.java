// Stand-in for uCrop (com.yalantis.ucrop).
// Shows the image; "OK" crops its centre to the aspect ratio, scales it down to the maximum size and writes it to the
// output uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT);
        try (InputStream in = getContentResolver().openInputStream(input)) {
            source = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            fail(e);
            return;
        }
        if (source == null) {
            fail(new IllegalArgumentException("cannot decode " + input));
            return;
        }
        // The screen is only the picture and two buttons; the user cannot move, zoom or rotate the
        // picture, as the library's crop view allows.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(source);
        root.addView(image, new LinearLayout.LayoutParams(-1, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> finish());
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> crop());
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * The crop takes the largest centred area of the requested ratio, with no framing by the user:
     * a 4000×3000 picture at 1:1 gives its 3000×3000 centre, and a maximum of 500×500 then scales
     * that to 500×500.
     */
    private void crop() {
        Intent in = getIntent();
        float ax = in.getFloatExtra(UCrop.Options.ASPECT_X, 0), ay = in.getFloatExtra(UCrop.Options.ASPECT_Y, 0);
        int w = source.getWidth(), h = source.getHeight();
        if (ax > 0 && ay > 0) {
            if (w * ay > h * ax) w = Math.round(h * ax / ay);
            else h = Math.round(w * ay / ax);
        }
        Bitmap out = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        int maxX = in.getIntExtra(UCrop.Options.MAX_X, 0), maxY = in.getIntExtra(UCrop.Options.MAX_Y, 0);
        float scale = Math.min(maxX > 0 ? (float) maxX / w : 1f, maxY > 0 ? (float) maxY / h : 1f);
        if (scale < 1f) out = Bitmap.createScaledBitmap(out, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        String format = in.getStringExtra(UCrop.Options.FORMAT);
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT);
        try (OutputStream os = getContentResolver().openOutputStream(output)) {
            out.compress(format != null ? Bitmap.CompressFormat.valueOf(format) : Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            fail(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        finish();
    }

    private void fail(Throwable t) {
        setResult(96, new Intent().putExtra(UCrop.EXTRA_ERROR, t));
        finish();
    }
}
