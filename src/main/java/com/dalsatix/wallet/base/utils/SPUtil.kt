/*
 * Reads and writes simple values in one private SharedPreferences file, opened lazily from the
 * application instance.
 */
package com.dalsatix.wallet.base.utils

import android.content.Context
import com.dalsatix.wallet.base.BaseApp

/**
 * SPUtil
 *
 * 小工具---使用sp保存Boolean、Int、Long 、Float 、String类型数据
 */
object SPUtil {


    /**
     * Opened on first access, so BaseApp.getAppInstance() must already be available before any get
     * or put.
     */
    private val sp by lazy {
        getContext().getSharedPreferences("__sp_util", Context.MODE_PRIVATE)
    }

    /**
     * 拿到应用的Context
     */
    fun getContext(): Context {

        return BaseApp.getAppInstance()
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    fun getInt(key: String, defaultValue: Int): Int{

        return  sp.getInt(key, defaultValue)
    }


    /**
     * @param key key
     * @param value value
     */
    fun <T> put(key: String, value: T?) {

        val editor = sp.edit()

        // Any other type, including null, is stored as its toString() text, so null becomes the
        // string "null".
        when (value) {
            is Boolean -> {
                editor.putBoolean(key, value)
            }
            is Float -> {
                editor.putFloat(key, value)
            }
            is Int -> {
                editor.putInt(key, value)
            }
            is Long -> {
                editor.putLong(key, value)
            }
            is String -> {
                editor.putString(key, value)
            }
            else -> {
                editor.putString(key, value.toString())
            }
        }
        // commit() writes synchronously and blocks the caller until the file is saved.
        editor.commit()
    }
}
