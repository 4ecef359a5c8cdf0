package com.dalsatix.wallet.android.util

import android.text.InputFilter
import com.fasterxml.jackson.databind.ObjectMapper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object StringUtil {

    @JvmStatic fun isEmpty(text: CharSequence?) = text == null || text.isEmpty()
    @JvmStatic fun isNotEmpty(text: CharSequence?) = !isEmpty(text)
    @JvmStatic fun isNotNullOrEmpty(text: CharSequence?) = !isEmpty(text)

    /** A mainland mobile number: 11 digits starting with 1. */
    @JvmStatic fun isPhoneNumber(phone: String?) = phone != null && Regex("^1\\d{10}$").matches(phone)
    @JvmStatic fun isMobile(phone: String?) = isPhoneNumber(phone)
    @JvmStatic fun isPhone(phone: String?) = isPhoneNumber(phone)

    @JvmStatic fun toInt(value: Any?): Int = value?.toString()?.toIntOrNull() ?: 0

    /** Lets through only the characters of an EOS account name: a-z, 1-5 and '.'. */
    @JvmStatic fun eosNameFilter(): InputFilter? = InputFilter { source, start, end, _, _, _ ->
        val kept = source.subSequence(start, end).filter { it in 'a'..'z' || it in '1'..'5' || it == '.' }
        if (kept.length == end - start) null else kept
    }
    @JvmStatic fun nameInputFilter() = eosNameFilter()
    @JvmStatic fun createInputFilter() = eosNameFilter()
    @JvmStatic fun inputFilter() = eosNameFilter()
    @JvmStatic fun getInputFilter() = eosNameFilter()

    /** EOS CPU time, given in microseconds, as µs, ms or s. */
    @JvmStatic fun formatCpuTime(us: Long): String = when {
        us < 1000 -> "$us µs"
        us < 1000_000 -> String.format(Locale.US, "%.2f ms", us / 1000.0)
        else -> String.format(Locale.US, "%.2f s", us / 1000_000.0)
    }

    /** A byte count as B, KB, MB or GB. */
    @JvmStatic fun formatBytes(bytes: Long): String = when {
        bytes < 1024 -> "$bytes B"
        bytes < 1024 * 1024 -> String.format(Locale.US, "%.2f KB", bytes / 1024.0)
        bytes < 1024 * 1024 * 1024 -> String.format(Locale.US, "%.2f MB", bytes / 1024.0 / 1024)
        else -> String.format(Locale.US, "%.2f GB", bytes / 1024.0 / 1024 / 1024)
    }
    @JvmStatic fun formatBytes(bytes: Int) = formatBytes(bytes.toLong())
    @JvmStatic fun formatNetSize(bytes: Int) = formatBytes(bytes.toLong())
    @JvmStatic fun formatCpu(bytes: Int) = formatBytes(bytes.toLong())

    /** A time in epoch seconds (or milliseconds) as yyyy-MM-dd HH:mm; other text is returned as is. */
    @JvmStatic fun formatTime(time: String?): String {
        val value = time?.toLongOrNull() ?: return time ?: ""
        val millis = if (value < 100_000_000_000L) value * 1000 else value
        return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))
    }

    /** The JSON text indented; text that is not JSON is returned as is. */
    @JvmStatic fun formatJson(json: String): String = try {
        val mapper = ObjectMapper()
        mapper.writerWithDefaultPrettyPrinter().writeValueAsString(mapper.readTree(json))
    } catch (e: Exception) {
        json
    }
}
