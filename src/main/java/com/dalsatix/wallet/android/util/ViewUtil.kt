/*
 * View helpers shared by the app's screens, reached through one object for Kotlin and Java
 * callers. It covers dp conversion and screen width, top snackbars in three background colours,
 * toasts, keyboard hiding, a shake animation, coloured text spans and tab-layout styling. It holds
 * no state: the context, density and width are read again on every call, so configuration changes
 * are picked up. Many methods are plain aliases that forward to one implementation, so a change to
 * behaviour belongs in that implementation (dpToPx, getScreenWidth, snackbar, showError,
 * showSuccess, setupTabLayout).
 */
package com.dalsatix.wallet.android.util

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.support.design.widget.TabLayout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.androidadvance.topsnackbar.TSnackbar
import com.dalsatix.wallet.base.BaseApp

object ViewUtil {
    /**
     * Lets Java code reach the object as ViewUtil.instance as well as through the static methods.
     */
    @JvmField val instance = this

    /**
     * Looked up from BaseApp on every read rather than cached.
     */
    val context: Context @JvmName("context") get() = BaseApp.getAppInstance()
    @JvmStatic fun getContext(): Context = context

    /**
     * Uses the system display metrics, not any activity's, so results do not depend on which
     * context is at hand.
     */
    private val density get() = Resources.getSystem().displayMetrics.density

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: at density 2.75, 10dp gives 27.5 +
     * 0.5 = 28 px.
     */
    @JvmStatic fun dpToPx(dp: Float): Int = (dp * density + 0.5f).toInt()
    /**
     * Every name below forwards to dpToPx and gives the same result.
     */
    @JvmStatic fun dp2px(dp: Float) = dpToPx(dp)
    @JvmStatic fun dp(dp: Float) = dpToPx(dp)
    @JvmStatic fun dpToPxInt(dp: Float) = dpToPx(dp)

    /** A scroll offset in px as dp, the unit the item layout is measured in. */
    @JvmStatic fun calcItemTop(offsetPx: Int): Int = (offsetPx / density).toInt()

    /**
     * A null context falls back to the system resources, so Java callers can use the no-argument
     * overload.
     */
    @JvmStatic @JvmOverloads fun getScreenWidth(context: Context? = null): Int =
        (context?.resources ?: Resources.getSystem()).displayMetrics.widthPixels
    @JvmStatic @JvmOverloads fun screenWidth(context: Context? = null) = getScreenWidth(context)
    @JvmStatic fun getFullWidth() = getScreenWidth()
    /**
     * Computed anew on each read from the system display width.
     */
    val width: Int get() = getScreenWidth()

    /**
     * Only TSnackbar.LENGTH_LONG maps to a long toast; every other duration value gives a short
     * one.
     */
    @JvmStatic fun showToast(view: View, text: String, duration: Int) =
        Toast.makeText(view.context, text, if (duration == TSnackbar.LENGTH_LONG) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()

    /** A top snackbar on the given background colour, text centred in white. */
    private fun snackbar(view: View, text: String, duration: Int, background: Int): TSnackbar {
        // The snackbar is made, styled, shown and then returned, so a caller can still dismiss it
        // or add an action.
        val snackbar = TSnackbar.make(view, text, duration)
        val snackbarView = snackbar.view
        snackbarView.setBackgroundColor(background)
        // Looks up the text view inside the library's snackbar layout by that library's id to
        // re-style it.
        val textView = snackbarView.findViewById<TextView>(com.androidadvance.topsnackbar.R.id.snackbar_text) as TextView
        textView.gravity = Gravity.CENTER
        textView.setTextColor(Color.WHITE)
        snackbar.show()
        return snackbar
    }

    /**
     * All three colours use alpha 220 of 255, so the content behind shows through a little.
     */
    private val INFO = Color.argb(220, 60, 60, 60)
    private val ERROR = Color.argb(220, 245, 98, 98)
    private val SUCCESS = Color.argb(220, 76, 175, 80)

    /**
     * The grey (INFO) group; every entry here and below only picks a colour and forwards to
     * snackbar.
     */
    @JvmStatic fun showSnackbar(view: View, text: String, duration: Int) = snackbar(view, text, duration, INFO)
    @JvmStatic fun showSnackBar(view: View, text: String, duration: Int) = showSnackbar(view, text, duration)
    @JvmStatic fun showMessage(view: View, text: String, duration: Int) = showSnackbar(view, text, duration)
    @JvmStatic fun showInfoSnackbar(view: View, text: String, duration: Int) = showSnackbar(view, text, duration)
    @JvmStatic fun showTips(view: View, text: String, duration: Int) = showSnackbar(view, text, duration)
    /**
     * Despite its general name, show uses the red ERROR background, the same as showError.
     */
    @JvmStatic fun show(view: View, text: String, duration: Int) = snackbar(view, text, duration, ERROR)
    @JvmStatic fun showError(view: View, text: String, duration: Int) = snackbar(view, text, duration, ERROR)
    @JvmStatic fun showErrorSnackbar(view: View, text: String, duration: Int) = showError(view, text, duration)
    @JvmStatic fun showErrorMessage(view: View, text: String, duration: Int) = showError(view, text, duration)
    @JvmStatic fun showPasswordError(view: View, text: String, duration: Int) = showError(view, text, duration)
    /**
     * The green SUCCESS group.
     */
    @JvmStatic fun showSuccess(view: View, text: String, duration: Int) = snackbar(view, text, duration, SUCCESS)
    @JvmStatic fun showSuccessMessage(view: View, text: String, duration: Int) = showSuccess(view, text, duration)
    @JvmStatic fun showPasswordSuccess(view: View, text: String, duration: Int) = showSuccess(view, text, duration)

    /** The bottom (design-library) snackbar. */
    @JvmStatic fun showSnackbarAtBottom(view: View, text: String, duration: Int) =
        android.support.design.widget.Snackbar.make(view, text, duration).apply { show() }

    @JvmStatic fun hideKeyboard(activity: Activity) {
        // Falls back to the decor view when nothing has focus, so there is always a window token
        // to pass.
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Lets the input method drop its hold on the activity's views before it is destroyed. */
    @JvmStatic fun unbind(activity: Activity) {
        // The keyboard is hidden first, while the focused view still exists, and only then is
        // focus cleared.
        hideKeyboard(activity)
        activity.currentFocus?.clearFocus()
    }
    @JvmStatic fun cleanUp(activity: Activity) = unbind(activity)

    /**
     * Keyframes swing 20, 15 and then 6 px to each side within 500 ms and end at 0, so the view
     * comes back to where it started.
     */
    @JvmStatic fun shake(view: View) =
        ObjectAnimator.ofFloat(view, "translationX", 0f, 20f, -20f, 15f, -15f, 6f, -6f, 0f).setDuration(500).start()

    /** text[0, start) in the first colour, text[start, end) in the second. */
    @JvmStatic fun colorText(text: String, start: Int, end: Int, headColor: Int, color: Int): SpannableStringBuilder =
        SpannableStringBuilder(text).apply {
            // For example, "Total 5" with start 6 and end 7 colours "Total " in headColor and "5"
            // in color; the indices must lie within the text or setSpan throws.
            setSpan(ForegroundColorSpan(headColor), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    /** text[start, end) in the colour and the size (sp). */
    @JvmStatic fun colorSpan(text: String, start: Int, end: Int, color: Int, sizeSp: Int): SpannableStringBuilder =
        SpannableStringBuilder(text).apply {
            setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The true flag gives the size in density-independent units, so it does not follow the
            // user's font scale.
            setSpan(AbsoluteSizeSpan(sizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    /** A tab label that takes the first colour when selected and the second otherwise. */
    @JvmStatic fun createRadioTextView(context: Context, selectedColor: Int, normalColor: Int, paddingH: Int, paddingV: Int): TextView =
        TextView(context).apply {
            gravity = Gravity.CENTER
            setPadding(paddingH, paddingV, paddingH, paddingV)
            // Selected is listed before the empty state set because the first matching set wins;
            // the empty set matches every other state.
            setTextColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()), intArrayOf(selectedColor, normalColor)))
        }

    /** Narrows each tab to its label with a margin, so the indicator is as wide as the text. */
    @JvmStatic fun setupTabLayout(tabLayout: TabLayout) = tabLayout.post {
        // Runs in a post so the tabs already added are in place; it assumes the TabLayout's first
        // child is the strip that holds the tab views.
        val strip = tabLayout.getChildAt(0) as LinearLayout
        val margin = dpToPx(10f)
        for (i in 0 until strip.childCount) {
            val tab = strip.getChildAt(i)
            tab.setPadding(0, 0, 0, 0)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
            params.leftMargin = margin
            params.rightMargin = margin
            // Each tab gets WRAP_CONTENT width and 10dp on each side, replacing the equal-width
            // layout the TabLayout gave it.
            tab.layoutParams = params
            tab.invalidate()
        }
    }
    /**
     * All four forward to setupTabLayout.
     */
    @JvmStatic fun styleTabLayout(tabLayout: TabLayout) = setupTabLayout(tabLayout)
    @JvmStatic fun configureTabs(tabLayout: TabLayout) = setupTabLayout(tabLayout)
    @JvmStatic fun setupTabs(tabLayout: TabLayout) = setupTabLayout(tabLayout)
    @JvmStatic fun adjustTabLayout(tabLayout: TabLayout) = setupTabLayout(tabLayout)
}
