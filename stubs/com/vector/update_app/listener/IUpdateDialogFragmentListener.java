// Stand-in for UpdateAppUtils (com.vector.update_app): told when the update dialog is cancelled.
package com.vector.update_app.listener;

import com.vector.update_app.UpdateAppBean;

public interface IUpdateDialogFragmentListener {
    void a(UpdateAppBean updateApp);
}
