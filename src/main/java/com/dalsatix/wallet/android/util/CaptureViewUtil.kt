/*
 * Renders a view into an ARGB_8888 bitmap and writes bitmaps as PNG files to a folder on external
 * storage. After writing, it asks the media scanner to index the new file. capture, shotView and
 * getViewBitmap all call captureView, and ShotViewUtils is another name for the whole object.
 */
package com.dalsatix.wallet.android.util

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ScrollView
import com.dalsatix.wallet.android.ChainApp
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

typealias ShotViewUtils = CaptureViewUtil

object CaptureViewUtil {

    /**
     * 生成图片
     */
    private fun createBitmap(width: Int, height: Int): Bitmap {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }


    /**
     * 视图截屏
     */
    fun capture(view: View) = captureView(view)

    fun shotView(view: View) = captureView(view)

    fun getViewBitmap(view: View) = captureView(view)

    fun captureView(view: View): Bitmap {
        var width = 0
        var height = 0
        // A ScrollView's content can be taller than the view, so the height is the sum of its
        // children's heights; width 1080 with one child 2000 tall gives a 1080x2000 bitmap of
        // 8,640,000 bytes at 4 bytes per pixel.
        if (view is ScrollView) {
            //如果是ScrollView 这里和ListView 以及其他继承自ViewGroup的，需要分别进行处理
            val childCount = view.getChildCount()
            for (i in 0 until childCount) {
                val child = view.getChildAt(i)
                height += child.height
            }
            width = view.getWidth()
        } else {
            width = view.getWidth()
            height = view.getHeight()
        }
        // A view not yet laid out has zero width or height, and Bitmap.createBitmap rejects that
        // with an IllegalArgumentException.
        val bitmap = createBitmap(width, height)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }


    /**
     * 保存图片
     */
    @Throws(IOException::class)
    fun saveBitmap(bitmap: Bitmap, fileName: String) {
        val file: File
        val name = fileName
        file = File(Environment.getExternalStorageDirectory(), "HiCoin")
        if (!file.exists()) {
            file.mkdir()
        }
        val f = File(file, name)
        if (!f.exists()) {
            f.createNewFile()
        }
        // Errors while compressing or writing are only printed, so the broadcast below is still
        // sent.
        try {
            val fos = FileOutputStream(f)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //把图片保存后声明这个广播事件通知系统相册有新图片到来
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + f.getAbsolutePath()))
        ChainApp.getApp().sendBroadcast(intent)
    }
}
