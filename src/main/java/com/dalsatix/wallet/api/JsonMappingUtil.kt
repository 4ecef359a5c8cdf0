/*
 * Wraps one shared Jackson ObjectMapper that reads JSON from strings or readers into a Class or a
 * reflective Type, and writes objects to JSON. Every call goes through create, which reapplies the
 * ignore-unknown-properties setting and returns that same mapper.
 */
package com.dalsatix.wallet.api

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.Reader
import java.lang.reflect.Type

/**
 * 注意不要使用多ObjectMapper对象，会减慢解析速度，如果要修改相关配置，在原对象上修改即可
 */
object JsonMappingUtil {

    private val mapper = ObjectMapper()

    /**
     * Returns the single mapper rather than a new one, so unknown JSON fields never fail
     * deserialization.
     */
    private fun create(): ObjectMapper {
        //忽略json字符串中不识别的属性
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

        return mapper
    }

    fun <T> fromJson(json: String, valueType: Class<T>): T {
        return create().readValue(json, valueType)
    }

    /**
     * constructType turns a reflective Type, such as a parameterized list type, into a JavaType so
     * generic arguments are kept.
     */
    fun <T> fromJson(json: String, type: Type): T {
        val toType = create().typeFactory.constructType(type)
        return create().readValue(json, toType)
    }

    fun <T> fromReader(src: Reader, valueType: Class<T>): T {
        return create().readValue(src, valueType)
    }

    fun <T> fromReader(src: Reader, type: Type): T {
        val toType = create().typeFactory.constructType(type)
        return create().readValue(src, toType)
    }

    fun toJson(value: Any): String {
        return create().writeValueAsString(value)
    }

}
