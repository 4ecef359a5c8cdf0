// Stand-in for UpdateAppUtils (com.vector.update_app).
// Asks the update url through the app's HttpManager and offers the new version in a dialog, which downloads the APK
// and opens the installer.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.io.File;
import java.util.HashMap;

public class UpdateAppManager {
    private final Builder b;
    private UpdateAppBean bean;

    private UpdateAppManager(Builder builder) {
        b = builder;
    }

    /** checks for a new version */
    public void a(final UpdateCallback callback) {
        callback.a();
        try {
            b.httpManager.asyncGet(b.updateUrl, new HashMap<>(), new HttpManager.Callback() {
                @Override
                public void a(String result) {
                    callback.b();
                    try {
                        bean = callback.b(result);
                        if (bean != null && bean.isUpdate()) callback.a(bean, UpdateAppManager.this);
                        else callback.a("no new version");
                    } catch (Exception e) {
                        handle(e);
                    }
                }

                @Override
                public void b(String error) {
                    callback.b();
                    callback.a(error);
                }
            });
        } catch (Exception e) {
            handle(e);
        }
    }

    private void handle(Exception e) {
        if (b.exceptionHandler != null) b.exceptionHandler.a(e);
    }

    /**
     * The new version is offered in a plain AlertDialog, unlike the library's own update dialog;
     * topPic only sets the icon, and the theme colour is not applied.
     */
    void showDialog() {
        AlertDialog.Builder d = new AlertDialog.Builder(b.activity)
                .setTitle(bean.getUpdateDefDialogTitle() != null ? bean.getUpdateDefDialogTitle() : bean.getNewVersion())
                .setMessage(bean.getUpdateLog())
                .setCancelable(!bean.isConstraint())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> download());
        if (!bean.isConstraint()) d.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            if (b.dialogListener != null) b.dialogListener.a(bean);
        });
        if (b.topPic != 0) d.setIcon(b.topPic);
        d.show();
    }

    @SuppressWarnings("deprecation")
    private void download() {
        // The APK downloads in the foreground behind a progress dialog, whereas the library
        // downloads it in a service that shows a notification.
        final ProgressDialog progress = new ProgressDialog(b.activity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setCancelable(false);
        File dir = b.activity.getExternalCacheDir() != null ? b.activity.getExternalCacheDir() : b.activity.getCacheDir();
        String url = bean.getApkFileUrl();
        b.httpManager.download(url, dir.getAbsolutePath(), url.substring(url.lastIndexOf('/') + 1), new HttpManager.FileCallback() {
            @Override
            public void a(float fraction, long total) {
                progress.setProgress(Math.round(fraction * 100));
            }

            @Override
            public void a(File file) {
                progress.dismiss();
                try {
                    b.activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file),
                            "application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    handle(e);
                }
            }

            @Override
            public void a() {
                progress.show();
            }

            @Override
            public void a(String error) {
                progress.dismiss();
                handle(new Exception(error));
            }
        });
    }

    public static class Builder {
        Activity activity;
        HttpManager httpManager;
        String updateUrl;
        ExceptionHandler exceptionHandler;
        int topPic;
        /**
         * This stub stores the colour but never reads it, unlike the library, which colours its
         * update dialog with it.
         */
        int themeColor;
        IUpdateDialogFragmentListener dialogListener;

        public Builder a(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder a(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        /** the update url */
        public Builder c(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder a(ExceptionHandler handler) {
            exceptionHandler = handler;
            return this;
        }

        /** the dialog's top picture */
        public Builder b(int topPic) {
            this.topPic = topPic;
            return this;
        }

        /** the theme colour */
        public Builder a(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder a(IUpdateDialogFragmentListener listener) {
            dialogListener = listener;
            return this;
        }

        /** builds the manager */
        public UpdateAppManager l() {
            return new UpdateAppManager(this);
        }
    }
}
