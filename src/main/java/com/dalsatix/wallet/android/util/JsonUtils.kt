/*
 * Turns JSON text into model objects with Gson, where parseList splits an array with org.json and
 * passes each element's text back through parseObject.
 */
package com.dalsatix.wallet.android.util

import android.text.TextUtils
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException

object JsonUtils {
    /**
     * 将json格式的字符串解析成Model对象
     *
     * @param json   json格式的字符串
     * @param tClass Model.class
     * @return Model实例
     */
    fun <T> parseObject(json: String, tClass: Class<T>): T {
        val gson = Gson()
        return gson.fromJson(json, tClass)
    }

    /**
     * 将json格式的字符串解析成list
     *
     * @param json   json格式的字符串
     * @param tClass Model.class
     * @return list集合
     */
    fun <T> parseList(json: String, tClass: Class<T>): List<T> {
        val tList = ArrayList<T>()
        // Empty input gives an empty list without parsing.
        if (TextUtils.isEmpty(json)) {
            return tList
        }
        try {
            val jsonArray = JSONArray(json)
            for (i in 0 until jsonArray.length()) {
                tList.add(parseObject(jsonArray.get(i).toString(), tClass))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return tList
    }

}
