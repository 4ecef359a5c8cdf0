/*
 * Acts as a lazily created singleton uncaught exception handler. A null throwable goes to the
 * stored default handler. A real throwable leads to a one-second wait, a printed stack trace and
 * termination of the process.
 */
package com.dalsatix.wallet.base.utils

import android.os.Looper
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.concurrent.Executors

/**
 * Description UncaughtException处理类
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    //单例对象
    companion object {
        val instance: CrashHandler by lazy { CrashHandler() }
    }

    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    private val executor = Executors.newSingleThreadExecutor()
    //用来存储设备信息和异常信息
    private val extras = HashMap<String, String>()
    // 存储时间
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd-hh-mm-ss")

    override fun uncaughtException(t: Thread, e: Throwable?) {
        if (e == null) {
            // The throwable is forwarded only when defaultHandler is non-null; otherwise the call
            // returns without doing anything.
            defaultHandler?.uncaughtException(t, e)
        } else {
            executor.execute {
                // Gives the executor thread a message queue. Because loop() does not return, that
                // thread stays busy until the process is killed.
                Looper.prepare()
                Looper.loop()
            }

            try {
                // Holds the crashing thread for one second before the process is ended below.
                Thread.sleep(1000)
            } catch (e1: InterruptedException) {
                e1.printStackTrace()
            }
            e.printStackTrace()
            android.os.Process.killProcess(android.os.Process.myPid())
            // Exits with status 1 in case killProcess has not yet stopped the process.
            System.exit(1)

        }

    }


}
