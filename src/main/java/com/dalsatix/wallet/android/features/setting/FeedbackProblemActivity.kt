/*
 * Collects a feedback type, a message and a contact way, checks them, and sends them through
 * ChainApi. The radio group listener writes feedbackType as the user picks a tag, and
 * submitFeedback reads that field together with the two text fields. A successful send shows a
 * toast and closes the screen. A failed send leaves the screen open with the input still in place.
 */
package com.dalsatix.wallet.android.features.setting

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.android.data.remote.ChainApi
import com.dalsatix.wallet.android.databinding.ActivityFeedbackProblemBinding
import com.dalsatix.wallet.android.features.base.BaseActivity
import com.dalsatix.wallet.android.util.RxUtil
import com.dalsatix.wallet.android.util.StringUtil
import com.dalsatix.wallet.android.util.extensions.showToast

/**
 * 意见反馈
 */
class FeedbackProblemActivity : BaseActivity() {

    lateinit var binding: ActivityFeedbackProblemBinding

    /**
     * Stays 0 until a tag is checked, and submitFeedback accepts only 1 to 4.
     */
    var feedbackType = 0

override fun getHeaderTitle(): String =
        getString(R.string.title_feedback_problem)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback_problem)
        binding.setActivity(this)

        setupTypeListener()
    }

    private fun setupTypeListener() {
        binding.feedbackTypeGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_tag_suggest_experience -> feedbackType = 2
                R.id.rb_tag_suggest_funcational -> feedbackType = 1
                R.id.rb_tag_suggest_content -> feedbackType = 3
                R.id.rb_tag_suggest_other -> feedbackType = 4
            }
            // Passes the activity to the binding again after feedbackType changes, so bound
            // expressions pick up the new value.
            binding.setActivity(this)
        }
    }

    fun submitFeedback() {
        // The checks run in order and stop at the first failure, each with its own toast; with no
        // tag checked the type is still 0 and is rejected here.
        if (feedbackType < 1 || feedbackType > 4) {
            showToast(R.string.prompt_feedback_type_null)
            return
        }

        val content = binding.etContent.text.toString()
        if (StringUtil.isEmpty(content)) {
            showToast(R.string.prompt_feedback_content_null)
            return
        }

        // A 200-character message passes, while 201 characters are rejected.
        if (content.length > 200) {
            showToast(R.string.prompt_feedback_content_too_more)
            return
        }

        if (StringUtil.isEmpty(binding.etContactWay.text.toString())) {
            showToast(R.string.prompt_feedback_contact_null)
            return
        }

        // The contact way is read again here; on success a toast is shown and the activity
        // finishes, while on failure only a toast is shown.
        ChainApi.sendFeedback(feedbackType, content, binding.etContactWay.text.toString())
                .compose(RxUtil.schedulersTransformer())
                .subscribe({
                    showToast(R.string.prompt_commit_success)
                    finish()
                }, {
                    showToast(R.string.prompt_commit_failed)
                })
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackProblemActivity::class.java))
        }
    }
}
