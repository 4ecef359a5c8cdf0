/*
 * Renders text as a black-on-white QR code bitmap of the requested size, optionally with a logo
 * drawn in its centre. encodeQRCode loads the logo from a resource id and passes it to
 * encodeQRCodeWithLogo. That method builds the ZXing bit matrix, turns it into an ARGB pixel array
 * and, if a logo is present, hands the result to overlayLogo to draw the logo on top. Encoding
 * uses the highest error-correction level, so the code can still be read with part of it hidden
 * under the logo. Failures come back as a null return, not as an exception.
 */
package com.dalsatix.wallet.android.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.text.TextUtils
import com.dalsatix.wallet.android.ChainApp
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object QRCodeUtil {


    private var bitmapCompressor: BitmapCompressor = BitmapCompressor()

    /**
     * 从资源获取bitmap
     *
     * @param resId id
     * @return 位图
     */
    fun loadResourceBitmap(resId: Int): Bitmap? {
        // Decodes using the application's resources; if the result is null, the QR code is simply
        // drawn without a logo.
        return BitmapFactory.decodeResource(ChainApp.getApp().resources, resId)
    }

    /**
     * 生成二维码
     *
     * @param logoResId 二维码中心的Logo图标资源id
     */
    fun encodeQRCode(content: String, width: Int, height: Int, logoResId: Int): Bitmap? {
        return encodeQRCodeWithLogo(content, width, height, loadResourceBitmap(logoResId))
    }

    /**
     * 生成二维码
     *
     * @param logo 二维码中心的Logo图标（可以为null）
     */
    fun encodeQRCodeWithLogo(content: String, width: Int, height: Int, logo: Bitmap?): Bitmap? {
        try {
            // Empty content returns null before the encoder is called.
            if (TextUtils.isEmpty(content)) {
                return null
            }
            val hints: HashMap<EncodeHintType, Any> = HashMap()
            //设置字符集编码
            hints[EncodeHintType.CHARACTER_SET] = "utf-8"
            //设置二维码容错
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
            //生成二维码矩阵信息
            val encode =
                QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            //定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            val pixels = IntArray(width * height)
            //Bitmap 初始化
            var bitmap = Bitmap.createBitmap(
                width, height,
                Bitmap.Config.ARGB_8888
            )

            bitmap?.let {
                //从行开始迭代矩阵
                for (h in 0 until height) {
                    //迭代列
                    for (w in 0 until width) {
                        // The matrix is indexed column first; each cell becomes opaque black or
                        // opaque white at the row-major index h * width + w.
                        if (encode[w, h]) {//二维码中的方块
                            //四个字节，分别为透明度，ARGB。转成十六进制为 0xFF000000
                            pixels[h * width + w] = -0x1000000
                            //0xFF000000 等同于 -0x1000000
                        } else {//二维码背景颜色
                            //四个字节，分别为透明度，ARGB。转成十六进制为 0xFFFFFFFF
                            pixels[h * width + w] = -0x1
                            //0xFFFFFFFF 等同于 -0x1
                        }
                    }
                }
                // The stride equals width, which matches the row-major layout of the array filled
                // above.
                it.setPixels(pixels, 0, width, 0, 0, width, height)

                //给组合图片中间添加 logo 图片
                if (logo != null) {
                    // If the source bitmap has zero size, overlayLogo returns null, and so does
                    // this method.
                    bitmap = overlayLogo(
                        it,
                        logo
                    )
                }
            }

            return bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 组合图片中间添加 logo 图片
     *
     * @param src  二维码
     * @param logo logo bitmap
     */
    private fun overlayLogo(src: Bitmap, logo: Bitmap): Bitmap? {
        //二维码图的宽高
        val srcWidth = src.width.toFloat()
        val srcHeight = src.height.toFloat()
        //参数合法性判断
        if (srcWidth == 0f || srcHeight == 0f) {
            return null
        }
        val newLogo = logo
        //logo图标的宽高
        val newlogoWidth = newLogo.width.toFloat()
        val newlogoHeight = newLogo.height.toFloat()
        if (newlogoWidth == 0f || newlogoHeight == 0f) {
            return src
        }
        //logo大小为二维码整体大小的1/5
        val scaleFactor = srcWidth * 1.0f / 5 / newlogoWidth

        val bitmap =
            Bitmap.createBitmap(srcWidth.toInt(), srcHeight.toInt(), Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(bitmap)
            canvas.drawBitmap(src, 0f, 0f, null)
            // The canvas is scaled about the centre and the logo is then drawn centred in unscaled
            // coordinates, so it stays centred after scaling. In the example the logo spans 150 to
            // 350, which maps to 200 to 300, one fifth of the width.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2)
            canvas.drawBitmap(
                logo,
                (srcWidth - newlogoWidth) / 2,
                (srcHeight - newlogoHeight) / 2,
                null
            )

            canvas.save()
            canvas.restore()
        } catch (e: Exception) {
            e.stackTrace
            return null
        }

        return bitmap
    }
}
