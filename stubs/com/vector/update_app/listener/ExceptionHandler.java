// Stand-in for UpdateAppUtils (com.vector.update_app): receives errors of the update check.
package com.vector.update_app.listener;

public interface ExceptionHandler {
    void a(Exception e);
}
