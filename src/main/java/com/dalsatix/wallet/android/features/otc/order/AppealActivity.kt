/*
 * Shows an OTC order's complaint details and lets the user write appeal text, attach up to five
 * evidence images, upload them and submit the complaint. onCreate reads the orderId extra, then
 * initView fetches the complaint detail asynchronously while wiring the evidence editor and the
 * submit button. Picked images go from the image selector into onActivityResult, into evidenceList
 * through updateEvidence, and each is sent by uploadImage, which moves its result state between
 * "2", "0" and "1". uploading() reads those states from adapter.data to decide whether to block,
 * offer re-uploads, or call submitComplaint with the uploaded names joined by commas.
 */
package com.dalsatix.wallet.android.features.otc.order

import com.dalsatix.wallet.android.BR
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.model.ComplainDetail
import com.dalsatix.wallet.android.data.model.ImageShow
import com.dalsatix.wallet.android.databinding.OtcActivityAppealBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.features.dialog.custom.BaseDialogInfo
import com.dalsatix.wallet.android.features.dialog.custom.CustomDialog
import com.dalsatix.wallet.android.features.dialog.custom.showDialog
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.base.CtxUtil
import com.dalsatix.wallet.common.DBViewHolder
import com.dalsatix.wallet.common.hideView
import com.jaeger.library.StatusBarUtil
import com.yuyh.library.imgsel.ISNav
import com.yuyh.library.imgsel.common.ImageLoader
import com.yuyh.library.imgsel.config.ISListConfig

class AppealActivity : BaseActivity() {

    private lateinit var binding: OtcActivityAppealBinding
    /**
     * Assigned only in the getComplainDetail success callback; bindOrderInfo and the submit
     * success callbacks read it, so reading it before that callback runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var detail: ComplainDetail
    private lateinit var adapter: BaseQuickAdapter<ImageShow, DBViewHolder>
    /**
     * Insertion order sets the display order, and duplicates by ImageShow equality are dropped;
     * the adapter is refilled from this set in updateEvidence.
     */
    private val evidenceList: LinkedHashSet<ImageShow> by lazy { linkedSetOf<ImageShow>() }
    // at most 5 evidence images
    private fun remainingSlots() = 5 - evidenceList.size
    /**
     * Example: with 3 images stored remainingSlots() is 2 and this is true; at 5 images it is 0,
     * so the add tile shows the limit dialog instead of the selector.
     */
    private fun canAddEvidence() = remainingSlots() > 0

    /**
     * Set from the intent in onCreate before initView runs, so the empty default is never used for
     * requests.
     */
    var orderId: String = ""
        private set

    override fun getHeaderTitle(): String = getString(R.string.otc_complain)

    /**
     * Always true, so the appeal text stays focusable and every item is bound with true.
     */
    private val isEditable: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        StatusBarUtil.b(this, ContextCompat.getColor(this, R.color.bg_white))

        binding = DataBindingUtil.setContentView(this, R.layout.otc_activity_appeal)
        initISNav()

        // The !! throws NullPointerException if the "orderId" extra is absent; start() always puts
        // it.
        orderId = intent?.getStringExtra("orderId")!!
        initView(orderId)
    }

    fun initISNav() {
        ISNav.getInstance().init(object : ImageLoader {
            override fun displayImage(context: Context, path: String, imageView: ImageView) {
                Glide.with(context).load(path).into(imageView)
            }
        })
    }

    private fun initView(id: String) {
        // Content stays hidden behind the loading view until the detail arrives and bindOrderInfo
        // has filled the order fields.
        binding.baseViewLoading!!.visibility = View.VISIBLE
        binding.svContent!!.visibility = View.GONE
        ChainApp.eosAccount.applicationComponent.centerWalletManager
            .getComplainDetail(id)
            .compose(RxUtil.schedulersTransformer())
            .subscribe({
                detail = it
                binding.baseViewLoading!!.visibility = View.GONE
                binding.svContent!!.visibility = View.VISIBLE
                bindOrderInfo()
            }, {

            })

        // These run right away, not after the detail arrives, so the evidence list and submit
        // button are wired while the request is still pending.
        initEvidenceContainer()
        initAppealRecordsContainer()
    }


    private fun bindOrderInfo() {

        val itemBinding = binding.appealOrderInfoLayout!!

        itemBinding.tvOrderNo.text = detail.id
        // Shows the traded amount followed by the localized currency unit string; the number lines
        // pair the value with detail.coin.
        itemBinding.tvOrderAll.text = "${detail.tradedAmount} ${getString(R.string.otc_yuan)}"
        itemBinding.otcOrderNum.text = "${detail.tradedNum} ${detail.coin}"
        itemBinding.otcTradeType.text = "${detail.tradeTypeStr} ${detail.coin}"
        itemBinding.otcComplainName.text = detail.complainName
    }

    private fun initEvidenceContainer() {
        binding.evidenceLayout?.appealContentEdit?.apply {
            // Caps the appeal text at 200 characters; longer input or pastes are truncated by the
            // filter.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
            isFocusable = isEditable
            isFocusableInTouchMode = isEditable
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                    // Submit is enabled only while the text is non-empty;
                    // initAppealRecordsContainer disables it at start, so the first keystroke is
                    // what turns it on.
                    binding.btnAppealCommit.isEnabled = !TextUtils.isEmpty(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
        }
        // One config object is shared by every tap on the add tile; its maxNum of 5 is overwritten
        // on each tap with the slots still free.
        val listConfig = ISListConfig.Builder()
            .rememberSelected(false)
            .btnText(CtxUtil.instance.getString(R.string.base_upload))
            .backResId(R.mipmap.base_ic_back)
            .btnBgColor(CtxUtil.instance.getColor(R.color.base_green))
            .btnTextColor(CtxUtil.instance.getColor(R.color.base_text_white))
            .statusBarColor(CtxUtil.instance.getColor(R.color.base_white))
            .titleBgColor(CtxUtil.instance.getColor(R.color.base_white))
            .title(CtxUtil.instance.getString(R.string.otc_appeal_image))
            .titleColor(CtxUtil.instance.getColor(R.color.base_text_primary))
            .needCamera(false)
            .maxNum(5)
            .build()
        // The add tile reuses the item layout with the delete, failure and loading views hidden
        // and the add-evidence icon as background.
        val addView = View.inflate(this, R.layout.otc_item_upload, null)
        addView.findViewById<View>(R.id.img_upload_appeal).setBackgroundResource(R.mipmap.otc_ic_add_evidence)

        addView.findViewById<View>(R.id.img_del).hideView()
        addView.findViewById<View>(R.id.fale).hideView()
        addView.findViewById<View>(com.pandoras.wallet.android.R.id.loading).hideView()
        addView.setOnClickListener {
            if (canAddEvidence()) {
                // Example: with 2 images stored the selector allows at most 3 picks.
                listConfig.maxNum = remainingSlots()
                // The selection comes back to onActivityResult under this same request code.
                ISNav.getInstance().toListActivity(this, listConfig, 291)
            }else{
                // Limit reached: a one-button dialog shows the max-upload prompt and its cancel
                // listener only dismisses it.
                val info = BaseDialogInfo(
                    CustomDialog.DialogBinder(), com.dalsatix.wallet.android.util.CtxUtil.instance.getString(R.string.dialog_default_title), CtxUtil.instance.getString(R.string.otc_prompt_max_upload_limit)
                )
                info.setCancelListener(View.OnClickListener {
                    info.binder.dialog?.dismiss()
                })
                showDialog(this, R.layout.dialog_1buttons, BR.info, info)
            }
        }

        // Each item rebinds its ImageShow and the edit flag on every refresh, so state changes
        // made by uploadImage show after notifyDataSetChanged.
        adapter = object : BaseQuickAdapter<ImageShow, DBViewHolder>(R.layout.otc_item_upload) {
            override fun convert(helper: DBViewHolder, item: ImageShow) {
                helper.bindVariable(12, item)
                helper.bindVariable(6, isEditable)
                helper.itemView.findViewById<View>(R.id.img_del).setOnClickListener {

                    // Removal goes through updateEvidence so both evidenceList and the adapter
                    // drop the image.
                    updateEvidence { it.remove(item) }
                }
                // Tapping the failure marker opens a two-button dialog with a count of 1; its
                // cancel listener re-uploads just this image, the confirm listener only closes it.
                helper.itemView.findViewById<View>(R.id.fale).setOnClickListener {
                    val alert = BaseDialogInfo(
                        CustomDialog.DialogBinder(), com.dalsatix.wallet.android.util.CtxUtil.instance.getString(R.string.dialog_default_title), String.format(
                            CtxUtil.instance.getString(R.string.otc_upload_error_msg),
                            1
                        )
                    )
                    alert.setCancelListener(View.OnClickListener {
                        uploadImage(item)
                        alert.binder.dialog?.dismiss()
                    })
                    alert.setConfirmListener(View.OnClickListener {
                        alert.binder.dialog?.dismiss()
                    })
                    showDialog(this@AppealActivity, R.layout.dialog_2buttons, BR.info, alert)
                }

            }
        }
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        // Added as a footer at index 0 with horizontal orientation, so the add tile always follows
        // the images in the row.
        adapter.setFooterView(addView, 0, LinearLayout.HORIZONTAL)

        binding.evidenceLayout?.recyclerView?.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean = true
        }
        binding.evidenceLayout?.recyclerView?.adapter = adapter

    }

    /**
     * The block mutates evidenceList in place, then a fresh list snapshot is pushed with
     * replaceData; changes to the set made elsewhere would not reach the adapter.
     */
    private fun updateEvidence(block: (LinkedHashSet<ImageShow>) -> Unit) {
        val fill = evidenceList
        block.invoke(fill)
        val list = fill.toList()
        adapter.replaceData(list)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only handles the selector's request code with RESULT_OK and a non-null Intent; cancelled
        // picks leave the evidence unchanged.
        if (requestCode == 291 && resultCode == Activity.RESULT_OK && data != null) {
            val pathList = data.getStringArrayListExtra("result")

            val imgList: MutableList<ImageShow> = ArrayList()
            pathList!!.forEach { path ->
                val image = ImageShow()
                image.image_url = path
                // New images start as "2" so uploading() refuses to submit until each has finished
                // uploading.
                image.result = "2" // waiting for upload
                imgList.add(image)
            }
            // Checked before adding so a full list gets nothing.
            if (canAddEvidence()) {

                updateEvidence {
                    // remainingSlots() is read before addAll, so it uses the count before this
                    // pick. Example: 3 stored and 4 picked gives subList(0, 2), adding the first
                    // two.
                    val listSubList = imgList.subList(
                        0, Math.min(remainingSlots(), pathList.size)
                    )
                    it.addAll(listSubList)
                }
                imgList.forEach {
                    uploadImage(it)
                }
            }
        }
    }

    /**
     * Mutates the same ImageShow instance held by evidenceList and the adapter, then redraws;
     * success stores the first name from nameList as resultURL with state "0", failure sets "1".
     */
    fun uploadImage(img: ImageShow) {
        val path = img.image_url
        val img_image = img
        ChainApp.eosAccount.applicationComponent.centerWalletManager
            .uploadFile(path)
            .compose(RxUtil.schedulersTransformer())
            .subscribe({
                img_image.result = "0" //成功
                img_image.resultURL = it.nameList[0]
                adapter.notifyDataSetChanged()

            }, {

                img_image.result = "1" //失败
                adapter.notifyDataSetChanged()
            })
    }

    private fun initAppealRecordsContainer() {
        // Starts disabled until the appeal text watcher sees non-empty text.
        binding.btnAppealCommit.isEnabled = false
        binding.btnAppealCommit.setOnClickListener {
            val info = BaseDialogInfo(
                CustomDialog.DialogBinder(), com.dalsatix.wallet.android.util.CtxUtil.instance.getString(R.string.dialog_default_title), CtxUtil.instance.getString(R.string.otc_upload_sure_msg)
            )
            // The listener given to setCancelListener starts uploading() and closes the dialog;
            // the confirm listener only closes it.
            info.setCancelListener(View.OnClickListener {

                uploading()
                info.binder.dialog?.dismiss()
            })
            info.setConfirmListener(View.OnClickListener {
                info.binder.dialog?.dismiss()
            })
            showDialog(this, R.layout.dialog_2buttons, BR.info, info)
        }
    }

    /**
     * Builds imageString from every "0" item with a trailing comma each, e.g. names a and b give
     * "a,b,", collects "1" items into array, and flags any "2" item as isError.
     */
    private fun uploading() {
        var imageString = ""
        val array: MutableSet<ImageShow> = linkedSetOf()
        var isError = false

        if (adapter.data.isNotEmpty()) {
            adapter.data.forEach {
                if ("0" == it.result) imageString += it.resultURL + ","
                if ("1" == it.result) array.add(it)
                if ("2" == it.result) isError = true
            }

            // Pending uploads block submission before failures are looked at, showing only a
            // toast.
            if (isError) {

                val mToast = Toast.makeText(this, R.string.otc_upload_fail, Toast.LENGTH_SHORT)
                mToast.show()
                return
            }

            // Failed images stop submission; the dialog shows how many failed, its cancel listener
            // retries each one, and the user has to press submit again afterwards.
            if (array.isNotEmpty()) {

                val info = BaseDialogInfo(
                    CustomDialog.DialogBinder(), com.dalsatix.wallet.android.util.CtxUtil.instance.getString(R.string.dialog_default_title), String.format(
                        CtxUtil.instance.getString(
                            R.string.otc_upload_error_msg
                        ), array.size
                    )
                )
                info.setCancelListener(View.OnClickListener {
                    array.forEach {
                        uploadImage(it)
                    }
                    info.binder.dialog?.dismiss()
                })
                info.setConfirmListener(View.OnClickListener {
                    info.binder.dialog?.dismiss()
                })
                showDialog(this, R.layout.dialog_2buttons, BR.info, info)

            } else {

                // On success opens the order detail with the tradeType from detail and closes this
                // screen; on error only the loading view is hidden so the user can retry.
                binding.baseViewLoading!!.visibility = View.VISIBLE
                ChainApp.eosAccount.applicationComponent.centerWalletManager
                    .submitComplaint(orderId, imageString, binding.evidenceLayout?.appealContentEdit?.text.toString())
                    .compose(RxUtil.schedulersTransformer())
                    .subscribe({
                        OtcOrderDetailActivity.start(this, orderId, detail.tradeType)
                        finish()

                    }, {
                        binding.baseViewLoading!!.visibility = View.GONE
                    })

            }
        } else {

            // No evidence attached: submits with an empty image string and the same success and
            // error handling as above.
            binding.baseViewLoading!!.visibility = View.VISIBLE
            ChainApp.eosAccount.applicationComponent.centerWalletManager
                .submitComplaint(orderId, "", binding.evidenceLayout?.appealContentEdit?.text.toString())
                .compose(RxUtil.schedulersTransformer())
                .subscribe({
                    OtcOrderDetailActivity.start(this, orderId, detail.tradeType)
                    finish()

                }, {
                    binding.baseViewLoading!!.visibility = View.GONE
                })
        }

    }

    companion object {
        /**
         * Entry point that puts the orderId extra that onCreate requires.
         */
        fun start(context: Context, orderId: String) {

            val intent = Intent(context, AppealActivity::class.java)
            intent.putExtra("orderId", orderId)
            context.startActivity(intent)
        }
    }
}
