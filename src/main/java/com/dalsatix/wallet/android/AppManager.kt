package com.dalsatix.wallet.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.util.Stack

/** The stack of activities that asked to be closed together (on pay done, wallet reset or exit). */
object AppManager {
    private val activities = Stack<Activity>()

    @JvmStatic fun getInstance() = this

    /** Drops activities from the stack as they are destroyed. */
    @JvmStatic fun init() {
        ChainApp.getInstance().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(activity: Activity) { activities.remove(activity) }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    @JvmStatic fun addActivity(activity: Activity) {
        if (!activities.contains(activity)) activities.push(activity)
    }

    @JvmStatic fun finishAllActivity() {
        while (activities.isNotEmpty()) {
            val activity = activities.pop()
            if (!activity.isFinishing) activity.finish()
        }
    }

    /** Closes the registered activities and the calling one, then ends the process. */
    @JvmStatic fun exitApp(context: Context) {
        finishAllActivity()
        (context as? Activity)?.finish()
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    fun exit(context: Context) = exitApp(context)
}
