package com.dalsatix.wallet.android

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Every layout of the app inflates with the app theme, and a data-binding layout gets its binding class. */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    @Test
    fun everyLayoutInflatesAndBinds() {
        val ctx = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(ctx)
        val failed = File("src/main/res/layout").list()!!.sorted().mapNotNull { file ->
            val name = file.removeSuffix(".xml")
            val id = ctx.resources.getIdentifier(name, "layout", ctx.packageName)
            try {
                inflater.inflate(id, FrameLayout(ctx), false)
                if (File("src/main/res/layout/$file").readText().contains("\"layout/${name}_0\"")) {
                    DataBindingUtil.inflate<ViewDataBinding>(inflater, id, FrameLayout(ctx), false)!!
                }
                null
            } catch (e: Exception) {
                "$name: $e"
            }
        }
        assertEquals("", failed.joinToString("\n"))
    }
}
