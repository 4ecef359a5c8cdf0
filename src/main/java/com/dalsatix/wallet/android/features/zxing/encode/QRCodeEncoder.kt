package com.dalsatix.wallet.android.features.zxing.encode

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter

/**
 * Encodes text as a square barcode bitmap of the given size. Callers only pass the text type, so
 * the contents are encoded as they are and the bundle is not read.
 */
class QRCodeEncoder(private val contents: String, bundle: Bundle?, type: String, format: String, private val dimension: Int) {

    private val format: BarcodeFormat = BarcodeFormat.valueOf(format)

    fun encodeAsBitmap(): Bitmap {
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        val matrix = MultiFormatWriter().encode(contents, format, dimension, dimension, hints)
        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                pixels[y * width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}
