/*
 * Shows a rotating banner of notices using two TextViews inside a ViewFlipper that take turns on
 * screen. setData resets the state: it hides the banner for no notices, shows one static notice,
 * or loads the first two and starts flipping. After that, each time a view finishes sliding out,
 * the out-animation callback loads the next notice into that view, so it is ready for its next
 * turn. The notices list, currentIndex and currentTextView are shared between setData and that
 * callback. Tapping a notice opens its web URL or an activity chosen by its type.
 */
package com.dalsatix.wallet.android.features.common

import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewFlipper
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.Notice
import com.dalsatix.wallet.android.features.mnemonic.BackupMnemonicActivity
import com.dalsatix.wallet.android.features.mnemonic.address.AuthGenAddressActivity
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.util.extensions.hideView
import com.dalsatix.wallet.android.util.extensions.showView
import java.util.HashMap

class NotificationView : FrameLayout {

    private lateinit var context: Context
    private lateinit var flipper: ViewFlipper
    private var notices: List<Notice>? = null
    private lateinit var textView1: TextView
    private lateinit var textView2: TextView
    /**
     * This is the view most recently assigned a notice, together with currentIndex as the index of
     * that notice.
     */
    private var currentTextView: TextView? = null
    private var currentIndex = 1
    /**
     * Created lazily by getCachedView and keyed by view id.
     */
    private var viewCache: HashMap<Int, View>? = null

    constructor(ctx: Context) : this(ctx, null)

    constructor(ctx: Context, set: AttributeSet?) : super(ctx, set) {
        this.context = ctx
        val root = LayoutInflater.from(ctx).inflate(R.layout.view_notification, this)
        flipper = root.findViewById(R.id.flipper)
        textView1 = root.findViewById(R.id.tv_notification1)
        textView2 = root.findViewById(R.id.tv_notification2)


        (getCachedView(R.id.flipper) as ViewFlipper).flipInterval = 3500
        flipper.setInAnimation(context, R.anim.enter_from_bottom)
        flipper.setOutAnimation(context, R.anim.exit_from_top)
        // The listener is attached to the out animation, so the refill happens only after a view
        // has fully left the screen.
        flipper.getOutAnimation().setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                if (notices != null) {
                    // the view that just left the screen gets the next notice
                    currentTextView = if (currentTextView == textView1) {
                        textView2
                    } else {
                        textView1
                    }
                    // Prefix increment, then wrap. With 3 notices setData leaves 1, so the
                    // callbacks produce 2, then 0, then 1. With 2 notices it alternates 0 and 1.
                    currentIndex = ++currentIndex % notices!!.size
                    currentTextView!!.text = Html.fromHtml(notices!![currentIndex].content)
                    // The click listener is replaced together with the text, so a tap always acts
                    // on the notice being shown.
                    currentTextView!!.setOnClickListener(createClickListener(notices!![currentIndex]))
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
    }

    fun setData(notices: List<Notice>?) {
        // Stops any running slide on both views before their texts and visibility are reset.
        textView1.clearAnimation()
        textView2.clearAnimation()
        this.notices = notices
        // A null or empty list hides the whole banner. notices is still assigned first, so the
        // callback sees the latest list.
        if (notices == null || notices.isEmpty()) {
            visibility = View.GONE
        } else if (notices.size == 1) {
            visibility = View.VISIBLE
            showView(textView1)
            hideView(textView2)
            textView1.text = Html.fromHtml(notices[0].content)
            textView1.setOnClickListener(createClickListener(notices[0]))
            (getCachedView(R.id.flipper) as ViewFlipper).stopFlipping()
        } else {
            visibility = View.VISIBLE
            textView2.visibility = View.GONE
            textView1.visibility = View.VISIBLE
            (getCachedView(R.id.flipper) as ViewFlipper).startFlipping()
            textView1.text = Html.fromHtml(notices[0].content)
            textView1.setOnClickListener(createClickListener(notices[0]))
            textView2.text = Html.fromHtml(notices[1].content)
            textView2.setOnClickListener(createClickListener(notices[1]))
            // Starting at textView2 and index 1 means the first callback switches to textView1 and
            // loads index 2 mod size, which is notice 0 again when there are only two.
            currentIndex = 1
            currentTextView = textView2
        }
    }


    /**
     * A non-empty jump_url takes precedence over the type. Types other than backup and regist, or
     * a null notice, do nothing on tap.
     */
    fun createClickListener(notice: Notice?): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(view: View) {
                notice?.let {
                    if (!TextUtils.isEmpty(it.jump_url)) {
                        CommonWebActivity.openWeb(context, it.jump_url, it.title)
                    } else if (notice.type == "backup") {
                        context.startActivity(
                            Intent(context, BackupMnemonicActivity::class.java).putExtra(
                                "extra_type",
                                3
                            )
                        )
                    } else if (notice.type == "regist") {
                        context.startActivity(Intent(context, AuthGenAddressActivity::class.java))
                    }
                }
            }
        }

    }

    /**
     * A lookup is stored after the first findViewById. A null result is looked up again on the
     * next call, because null counts as a cache miss.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var result = viewCache!![id]
        if (result == null) {
            result = findViewById(id)
            viewCache!![id] = result
        }
        return result
    }
}
