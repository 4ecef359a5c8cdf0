// Stand-in for UpdateAppUtils (com.vector.update_app).
// Steps of the update check. b(json) parses the answer, a() runs before, b() after, a(bean, manager) on a new version
// (shows the dialog), a(msg) when there is none.
package com.vector.update_app;

import org.json.JSONObject;

public class UpdateCallback {
    protected UpdateAppBean b(String json) {
        try {
            JSONObject o = new JSONObject(json);
            return new UpdateAppBean().setUpdate(o.optString("update")).setNewVersion(o.optString("new_version"))
                    .setConstraint(o.optBoolean("constraint")).setUpdateDefDialogTitle(o.optString("update_def_dialog_title"))
                    .setUpdateLog(o.optString("update_log")).setApkFileUrl(o.optString("apk_file_url"));
        } catch (Exception e) {
            return new UpdateAppBean();
        }
    }

    protected void a() {
    }

    protected void b() {
    }

    protected void a(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialog();
    }

    protected void a(String error) {
    }
}
