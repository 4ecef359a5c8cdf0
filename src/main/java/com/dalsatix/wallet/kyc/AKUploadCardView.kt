/*
 * Card widget for adding an image: an add button and prompt sit over a card background, while the
 * image layer, progress spinner and close button stay hidden until used. Owners wire taps through
 * onAddClick and setOnDelClick, then report results through setLocalPathAndShow and
 * setUploadUrlAndShow; both go through loadCard, which locks the add button and reveals the image
 * and close button. localPath and uploadUrl hold the card's state, the delete handler clears both,
 * and a local path wins over the remote URL when choosing what to show.
 */
package com.dalsatix.wallet.kyc

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.view.ViewManager
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalsatix.wallet.android.widget.AKHeaderView
import com.dalsatix.wallet.common.gone
import com.dalsatix.wallet.common.visible
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.below
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.centerInParent
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.progressBar
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView

class AKUploadCardView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var imgAdd: ImageView//添加证件
    private lateinit var imgClose: ImageView//图片删除
    private lateinit var imgCard: ImageView//图片容器
    private lateinit var tvPrompt: TextView//提示文字
    private lateinit var progressUpload: ProgressBar//loading

    var localPath = ""//本地地址
    var uploadUrl = ""//上传成功之后的远程地址
    /**
     * Fired only by setUploadUrlAndShow when the URL changes: stored "" then "a" fires it, "a"
     * again does not, and "a" then "" fires it again.
     */
    var mUploadCallback: (() -> Unit)? = null

    init {
        apply {
            // The outer frame lets the close button overlap the card's top-right corner: the card
            // is inset 15dp at the sides and 12dp vertically, the button only 6dp.
            frameLayout {
                relativeLayout {
                    backgroundResource = R.mipmap.kyc_ic_bg_card
                    imgAdd =imageView(R.mipmap.kyc_ic_add) {
                        // The prompt is placed below this view by id, so it needs a generated id.
                        id = View.generateViewId()
                        padding = dip(40)
                    }.lparams {
                        centerInParent()
                    }

                    tvPrompt = textView {
                        textSize = 16f
                        textColor = Color.parseColor("#FF0D1A3B")
                    }.lparams{
                        below(imgAdd)
                        centerHorizontally()
                    }

                    // Fills the whole card and is added after the add button and prompt, so once
                    // visible it covers them.
                    imgCard = imageView {
                        gone()
                        backgroundResource = R.mipmap.kyc_ic_bg_card
                        padding = dip(3)
                    }.lparams(matchParent, matchParent)

                    // Added last, so it draws above the loaded image during an upload.
                    progressUpload = progressBar {
                        gone()
                    }.lparams {
                        centerInParent()
                    }
                }.lparams(matchParent, dip(210)){
                    leftMargin = dip(15)
                    rightMargin = dip(15)
                    topMargin = dip(12)
                    bottomMargin = dip(12)
                }

                imgClose = imageView(R.mipmap.kyc_ic_failed) {
                    gone()
                }.lparams(dip(30), dip(30)) {
                    gravity = Gravity.RIGHT or Gravity.TOP
                    topMargin = dip(6)
                    rightMargin = dip(6)
                }
            }
        }
    }

    fun setPromptInfo(info : Int){
        tvPrompt.setText(info)
    }

    fun onAddClick(add : () -> Unit){
        // Once loadCard marks the add button unclickable, taps no longer reach this listener.
        imgAdd.setOnClickListener {
            add()
        }
    }

    fun setOnDelClick(del : () -> Unit){
        imgClose.setOnClickListener{
            // Runs the owner's callback first, then restores the empty card; both paths are
            // cleared directly, so mUploadCallback does not fire.
            del()
            imgAdd.isClickable = true
            imgCard.gone()
            imgClose.gone()
            //删除之前选的本地地址和上传地址
            localPath = ""
            uploadUrl = ""
        }
    }

    fun loadCard(path : String){
        //图片添加完成之后不允许再点击添加，只允许删除
        imgAdd.isClickable = false
        imgCard.visible()
        imgClose.visible()
        // Glide decodes at the image view's size from the last layout pass.
        val wh = imgCard.measuredWidth
        val wq = imgCard.measuredHeight
        Glide.with(imgCard.context).load(path).apply(RequestOptions().override(wh, wq)).into(imgCard)
    }

    fun setLocalPathAndShow(path : String){
        localPath = path
        if(localPath.isNotEmpty()){
            loadCard(localPath)
        }
    }

    fun setUploadUrlAndShow(url : String){
        // the owner hears of a new url once: showing the published urls again must not publish them again
        val isNew = uploadUrl != url
        uploadUrl = url
        if (isNew) mUploadCallback?.invoke()
        // A local pick keeps showing after its upload finishes: with localPath "" and url "a", "a"
        // is loaded; with localPath set, nothing changes on screen.
        if(localPath.isEmpty() && uploadUrl.isNotEmpty()){
            loadCard(uploadUrl)
        }
    }

    fun setUploadProgress(show : Boolean){
        progressUpload.visibility = if(show) View.VISIBLE else View.GONE
    }
}

/**
 * Anko DSL builders that add these views to a parent with theme 0 and run the init block;
 * akHeaderView just delegates to akHeader.
 */
fun ViewManager.akUploadCard(init: AKUploadCardView.() -> Unit): AKUploadCardView = ankoView({ AKUploadCardView(it) }, 0, init)

fun ViewManager.akHeader(init: AKHeaderView.() -> Unit): AKHeaderView = ankoView({ AKHeaderView(it) }, 0, init)

fun ViewManager.akHeaderView(init: AKHeaderView.() -> Unit): AKHeaderView = akHeader(init)
