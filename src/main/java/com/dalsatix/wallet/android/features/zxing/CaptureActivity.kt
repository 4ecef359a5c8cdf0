/*
 * Scans a QR code either from the live camera preview or from a picture the user picks, and
 * finishes with the decoded text. Opening the camera waits for the preview surface: onResume opens
 * it directly when hasSurface is set, otherwise surfaceCreated does. Frames are requested one at a
 * time with a one-shot callback and decoded on a background HandlerThread. The result comes back
 * on the main thread, which either delivers it or asks for the next frame. Picked pictures are
 * decoded on the main thread, and both paths share the synchronized decode.
 */
package com.dalsatix.wallet.android.features.zxing

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.SurfaceHolder
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.databinding.ActivityScanBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.util.extensions.showToast
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer

/**
 * QR scanner. Decodes camera preview frames (or a picked picture) and returns the text to the
 * caller as the "SCAN_RESULT" extra with RESULT_OK; backing out returns RESULT_CANCELED.
 */
class CaptureActivity : BaseActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {
    private lateinit var binding: ActivityScanBinding
    private var camera: Camera? = null
    /**
     * Tells whether the preview surface exists. It survives pause and resume, so onResume can open
     * the camera at once.
     */
    private var hasSurface = false
    /**
     * Created in onResume and quit in onPause, so frames are only decoded while the activity is in
     * front.
     */
    private var decodeThread: HandlerThread? = null
    private var decodeHandler: Handler? = null
    private val mainHandler = Handler()
    /**
     * Limited to QR codes. decodeWithState reuses the hints set here on every call.
     */
    private val reader = MultiFormatReader().apply {
        setHints(mapOf(
                DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
                DecodeHintType.CHARACTER_SET to "UTF-8",
                DecodeHintType.TRY_HARDER to true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scan)
        binding.btnAddPic.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE)
        }
    }

    override fun onResume() {
        super.onResume()
        decodeThread = HandlerThread("decode").apply { start() }
        decodeHandler = Handler(decodeThread!!.looper)
        val holder = binding.previewView.holder
        if (hasSurface) {
            openCamera(holder)
        } else {
            // With no surface yet, opening the camera is left to surfaceCreated.
            holder.addCallback(this)
        }
    }

    override fun onPause() {
        closeCamera()
        decodeThread?.quit()
        decodeThread = null
        decodeHandler = null
        if (!hasSurface) {
            binding.previewView.holder.removeCallback(this)
        }
        super.onPause()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // hasSurface is set before opening, so a later onResume opens the camera directly instead
        // of waiting for a callback.
        if (!hasSurface) {
            hasSurface = true
            openCamera(holder)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        hasSurface = false
    }

    private fun openCamera(holder: SurfaceHolder) {
        // A second call while the camera is open does nothing.
        if (camera != null) return
        try {
            camera = Camera.open().apply {
                // Rotates only the shown preview by 90 degrees. The byte frames given to
                // onPreviewFrame are not rotated.
                setDisplayOrientation(90)
                val params = parameters
                // Continuous autofocus is set only where the camera supports it; otherwise the
                // camera's default focus mode stays.
                if (params.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
                    params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                    parameters = params
                }
                setPreviewDisplay(holder)
                startPreview()
            }
            // Only the next frame is delivered. onPreviewFrame re-arms the callback after a failed
            // decode, so at most one frame is decoded at a time.
            camera?.setOneShotPreviewCallback(this)
        } catch (e: Exception) {
            // Any failure releases whatever was opened and shows a toast. Picking a picture still
            // works.
            closeCamera()
            showToast(R.string.permission_camera_needed)
        }
    }

    private fun closeCamera() {
        camera?.apply {
            // The callback is cleared first, so no frame arrives after release.
            setOneShotPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    override fun onPreviewFrame(data: ByteArray, cam: Camera) {
        // Preview size is read now on the main thread, while the camera is open, before the frame
        // is handed to the decode thread.
        val size = cam.parameters.previewSize
        // After onPause the handler is gone. The frame is dropped without re-arming the callback,
        // which ends the frame loop.
        val handler = decodeHandler ?: return
        handler.post {
            // Uses the whole frame as luminance, uncropped and not mirrored: a 1280x720 frame
            // gives a 1280x720 source.
            val text = decode(PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))
            mainHandler.post {
                if (text != null) {
                    deliver(text)
                } else {
                    // If the camera was closed while decoding, camera is null and nothing is
                    // re-armed.
                    camera?.setOneShotPreviewCallback(this)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores cancelled picks and other request codes.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK) return
        val text = data?.data?.let { decodeImage(it) }
        if (text != null) {
            deliver(text)
        } else {
            showToast(R.string.scan_result_error)
        }
    }

    private fun decodeImage(uri: Uri): String? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // This first pass only reads the picture's size, so no pixels are loaded.
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        // Doubles the sample until the longer side fits in 1024. A 4000x3000 picture gets sample 4
        // and decodes to about 1000x750. If the size could not be read, the sample stays 1.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 1024) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
                ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return decode(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))
    }

    /**
     * Synchronized because the one reader is shared by the decode thread and by picture decoding
     * on the main thread.
     */
    @Synchronized
    private fun decode(source: LuminanceSource): String? {
        return try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            // An image with no code found gives null instead of an error.
            null
        } finally {
            // The reader is reset after every attempt, successful or not, so the next image starts
            // fresh.
            reader.reset()
        }
    }

    private fun deliver(text: String) {
        setResult(Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", text))
        finish()
    }

    companion object {
        private const val PICK_IMAGE = 1
    }
}
