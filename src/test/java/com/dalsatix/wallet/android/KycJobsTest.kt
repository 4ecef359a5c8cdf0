/*
 * Drives the cloud account's identity check through the app's own screens and compares what they
 * show with the records and files held by KycArea. A session signs in by phone, opens the cloud
 * asset page, and goes through the account centre to the KYC overview. From there it sends step
 * one (name and ID number) and then step two (three card photos taken through the camera flow).
 * The helpers build on one another: cloudAssets, overview, identityScreen and identity, stepOne,
 * takePhoto, sendPhotos, then commit. Each test strings them together from sign-in, and some call
 * KycArea.review to settle step two.
 */
package com.dalsatix.wallet.android

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import backend.Accounts
import backend.Backend
import backend.KycArea
import backend.Seed
import com.dalsatix.wallet.android.features.eos.pay.CloudAccountManagerActivity
import com.dalsatix.wallet.android.features.main.MainActivity
import com.dalsatix.wallet.android.features.main.asset.AssetFragment
import com.dalsatix.wallet.android.features.main.wallets.WalletsFragment
import com.dalsatix.wallet.android.features.web.CommonWebActivity
import com.dalsatix.wallet.android.util.WALLET_TYPE
import com.dalsatix.wallet.kyc.IdentityCardUploadActivity
import com.dalsatix.wallet.kyc.IdentityInfoActivity
import com.dalsatix.wallet.kyc.KYCAuthMainActivity
import com.rengwuxian.materialedittext.MaterialEditText
import com.zp.picker.camera.CameraActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/** KYC from the cloud account, against the backend stand-in and its reviewer. */
class KycJobsTest : AppRun() {
    /**
     * Used both to sign in and to name the record that KycArea.review decides.
     */
    private val phone = "13812345678"
    /**
     * Typed into step one and later compared with the record's certificateNum; identity waits for
     * the screen to accept it before committing.
     */
    private val idNumber = "11010519491231002X"

    /**
     * Opens the first tab and taps the cloud layout's enable control, then polls until a visible
     * AssetFragment of CLOUD type lists more than one item.
     */
    private fun cloudAssets(main: MainActivity): AssetFragment {
        tab(main, 0)
        click(main.findViewById<View>(R.id.layout_cloud).findViewById(R.id.layout_enable))
        var asset: AssetFragment? = null
        waitFor("the cloud asset page") {
            asset = main.supportFragmentManager.fragments.filterIsInstance<AssetFragment>().firstOrNull { it.isVisible }
            // While asset is null the first comparison is false, so the wait goes on; an adapter
            // not yet set counts as zero items.
            asset?.walletType == WALLET_TYPE.CLOUD && (asset!!.view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0) > 1
        }
        // The !! holds because the wait only ends once the condition saw a non-null fragment.
        return asset!!
    }

    /**
     * Set only by overview and read by reopen, so calling reopen before overview throws on the
     * uninitialised property.
     */
    private lateinit var centre: CloudAccountManagerActivity

    /** The cloud assets' "more", the account centre's KYC row, the overview with the stand-in's record. */
    private fun overview(asset: AssetFragment): KYCAuthMainActivity {
        click(asset.view!!.findViewById(R.id.img_top_more))
        centre = open(CloudAccountManagerActivity::class.java)
        return reopen()
    }

    /**
     * Enters the overview from the centre's KYC level row, as the first visit does and as later
     * visits do after back() has left an old overview, so the record is fetched again.
     */
    private fun reopen(): KYCAuthMainActivity {
        click(centre.findViewById(R.id.item_kyc_level))
        val kyc = open(KYCAuthMainActivity::class.java)
        // Waiting for the seeded remark1 text shows that the KYC info has arrived, not just that
        // the screen has opened.
        waitFor("the KYC info") { texts(kyc.window.decorView).any { it.text == Seed.root["kyc"]["remark1"].asText() } }
        return kyc
    }

    /**
     * Finds the step's title by its string, then reads the status as the second child of the
     * title's parent; step 1 picks step one's title and any other number picks step two's.
     */
    private fun status(kyc: Activity, step: Int): String {
        val title = text(kyc, app.getString(if (step == 1) R.string.kyc_auth_step_1 else R.string.kyc_auth_step_2))
        return ((title.parent as ViewGroup).getChildAt(1) as TextView).text.toString()
    }

    /**
     * Two parents up from the title is the row that opens the step; tests read its isClickable to
     * see which step is open to the user.
     */
    private fun stepRow(kyc: Activity, step: Int) = text(kyc, app.getString(if (step == 1) R.string.kyc_auth_step_1 else R.string.kyc_auth_step_2)).parent.parent as View

    /** Step one's screen, the name and ID number typed, "commit". */
    private fun identity(kyc: KYCAuthMainActivity, name: String, info: IdentityInfoActivity = identityScreen(kyc)): IdentityInfoActivity {
        val inputs = all(info.window.decorView, MaterialEditText::class.java)
        type(inputs[0], name)
        type(inputs[1], idNumber)
        val commit = text(info, app.getString(R.string.base_commit))
        waitFor("the ID number check") { commit.isEnabled }
        click(commit)
        return info
    }

    private fun identityScreen(kyc: KYCAuthMainActivity): IdentityInfoActivity {
        click(stepRow(kyc, 1))
        return open(IdentityInfoActivity::class.java)
    }

    /** Step one sent and its success dialog confirmed; back on the overview, which shows it passed. */
    private fun stepOne(kyc: KYCAuthMainActivity, info: IdentityInfoActivity = identityScreen(kyc)) {
        identity(kyc, "Wang Fang", info)
        // Confirming the dialog's positive button and then idling lets the screen finish before
        // back() returns to the overview.
        waitFor("the success dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(info.isFinishing)
        back()
        waitFor("step one passed") { status(kyc, 1) == app.getString(R.string.kyc_auth_status_pass) }
    }

    /** The card's control that takes taps: its add before a photo is loaded, its delete after. */
    private fun tapCard(upload: IdentityCardUploadActivity, slot: Int) {
        // Slot indexes the cards in layout order; sendPhotos pairs 0, 1 and 2 with the front, back
        // and face messages.
        val card = all(upload.window.decorView, com.dalsatix.wallet.kyc.AKUploadCardView::class.java)[slot]
        click(all(card, ImageView::class.java).first { it.isShown && it.isClickable && it.hasOnClickListeners() })
    }

    /** A photo of one card: its slot, "take picture", and the host's camera app handing back a picture. */
    private fun takePhoto(upload: IdentityCardUploadActivity, slot: Int) {
        // Without a resolver for the capture intent, the package manager has no camera app to hand
        // the request to.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.camera"; name = "Camera" }
        })
        tapCard(upload, slot)
        click(texts(shadowOf(app).latestPopupWindow.contentView).first { it.text == app.getString(R.string.kyc_take_picture) })
        // Upload starts CameraActivity for a result, and CameraActivity then starts the capture;
        // results flow back in reverse order, first into the camera, then from the camera to
        // upload.
        val started = shadowOf(upload).nextStartedActivityForResult
        val camera = Robolectric.buildActivity(CameraActivity::class.java, started.intent).setup().get()
        val capture = shadowOf(camera).nextStartedActivityForResult
        // A 64 by 40 solid-colour bitmap is enough to serve as the returned "data" extra.
        val picture = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(120, 140, 200)) }
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, Intent().putExtra("data", picture))
        shadowOf(upload).receiveResult(started.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        idle()
    }

    @Test
    fun overviewShowsEachStepFromTheAccountCentre() {
        val kyc = overview(cloudAssets(signInCloud(phone)))
        assertEquals(app.getString(R.string.kyc_auth_status_uncommit), status(kyc, 1))
        assertEquals(app.getString(R.string.kyc_auth_status_uncommit), status(kyc, 2))
        assertTrue(texts(kyc.window.decorView).any { it.isShown && it.text == Seed.root["kyc"]["remark2"].asText() })
        // Before anything is sent, only step one's row takes taps.
        assertTrue(stepRow(kyc, 1).isClickable && !stepRow(kyc, 2).isClickable)
        // single() also asserts that exactly one record exists; both statuses start at -1.
        assertEquals(-1 to -1, KycArea.records.values.single().let { it.status1 to it.status2 })
    }

    @Test
    fun stepOneSendsNameAndIdNumberAndShowsTheExample() {
        val kyc = overview(cloudAssets(signInCloud(phone)))
        val info = identityScreen(kyc)
        // the example page opens from the header, and the stand-in serves it
        click(text(info, app.getString(R.string.kyc_show_example)))
        val web = shadowOf(app).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, web.component!!.className)
        // The example URL is built on Backend.host and then fetched over HTTP to check that it
        // serves the card image.
        assertEquals("${Backend.host}kycexamples/cardexamples", web.getStringExtra("url"))
        assertTrue(URL(web.getStringExtra("url")).readText().contains("<img src=\"cardimg\""))
        stepOne(kyc, info)
        val record = KycArea.records.values.single()
        // After step one, status1 reads 1 and step two's row becomes the one that takes taps.
        assertEquals(listOf("Wang Fang", idNumber, "1"), listOf(record.name, record.certificateNum, record.status1.toString()))
        assertTrue(!stepRow(kyc, 1).isClickable && stepRow(kyc, 2).isClickable)
    }

    @Test
    fun stepOneLeftBeforeItsReplyShowsNoDialog() {
        val kyc = overview(cloudAssets(signInCloud(phone)))
        // the stand-in answers once the screen is gone
        synchronized(Backend) {
            identity(kyc, "Wang Fang")
            back()
        }
        Thread.sleep(1000)
        idle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun stepOneRefusesAnEmptyName() {
        // With an empty name, the commit still goes through identity's click, and the screen shows
        // the full-info prompt.
        val info = identity(overview(cloudAssets(signInCloud(phone))), "")
        assertTrue(texts(info.window.decorView).any { it.isShown && it.text == app.getString(R.string.kyc_err_prompt_full_info) })
        // status1 staying at -1 shows nothing reached the record.
        assertEquals(-1, KycArea.records.values.single().status1)
    }

    @Test
    fun aFailedUploadIsShownOnItsCard() {
        val kyc = overview(cloudAssets(signInCloud(phone)))
        stepOne(kyc)
        click(stepRow(kyc, 2))
        val upload = open(IdentityCardUploadActivity::class.java)
        // With the backend stopped, the photo's upload fails; the finally block starts it again
        // even if an assertion throws.
        Backend.stop()
        try {
            takePhoto(upload, 0)
            waitFor("the upload error") { texts(upload.window.decorView).any { it.isShown && it.text == app.getString(R.string.kyc_upload_front_failed) } }
            assertTrue(KycArea.files.isEmpty())
            assertTrue(!text(upload, app.getString(R.string.base_commit)).isEnabled)
        } finally {
            Backend.start()
        }
    }

    /** Step one, then the three photos taken and uploaded, the commit confirmed. */
    private fun sendPhotos(kyc: KYCAuthMainActivity) {
        stepOne(kyc)
        click(stepRow(kyc, 2))
        val upload = open(IdentityCardUploadActivity::class.java)
        val succeeded = listOf(R.string.kyc_upload_front_succeed, R.string.kyc_upload_back_succeed, R.string.kyc_upload_face_succeed)
        // Each round waits until the file count matches the slot and the toast matches it; after
        // slot 0, for example, that is one file and the front-success toast.
        for (slot in 0..2) {
            takePhoto(upload, slot)
            waitFor("upload ${slot + 1}") { KycArea.files.size == slot + 1 && org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == app.getString(succeeded[slot]) }
        }
        commit(upload)
    }

    private fun commit(upload: IdentityCardUploadActivity) {
        val commit = text(upload, app.getString(R.string.base_commit))
        waitFor("the commit button") { commit.isEnabled }
        click(commit)
        // The commit asks for confirmation, and the positive button sends it; the upload screen
        // finishing marks the send as done.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the photos sent") { upload.isFinishing }
        // back on the overview, which reads the record again
        back()
    }

    /** The record waits for the reviewer, who passes it. */
    @Test
    fun stepTwoSendsThreePhotosForReview() {
        val kyc = overview(cloudAssets(signInCloud(phone)))
        sendPhotos(kyc)
        val record = KycArea.records.values.single()
        // Once the photos are sent, status2 reads 0 while the record waits for review.
        assertEquals(0, record.status2)
        // The record's photo paths, cut to their last segment, must name exactly the stored files.
        assertEquals(KycArea.files.keys.toSet(), record.photos.values.map { it.substringAfterLast('/') }.toSet())
        waitFor("step two in review") { status(kyc, 2) == app.getString(R.string.kyc_auth_status_unchecked) }
        KycArea.review(phone, pass = true)
        back()
        // back() and reopen make the overview read the reviewed record.
        val again = reopen()
        waitFor("step two passed") { status(again, 2) == app.getString(R.string.kyc_auth_status_pass) }
    }

    /** The photos after a refusal: the front photo deleted from its card and another taken; the review gets the new one. */
    @Test
    fun aRefusedPhotoIsReplaced() {
        sendPhotos(overview(cloudAssets(signInCloud(phone))))
        KycArea.review(phone, pass = false, reason = "blurred")
        back()
        val again = reopen()
        waitFor("step two refused") { status(again, 2) == app.getString(R.string.kyc_auth_status_failed) }
        click(stepRow(again, 2))
        val upload = open(IdentityCardUploadActivity::class.java)
        val commit = text(upload, app.getString(R.string.base_commit))
        // Commit becomes enabled again once the earlier photos are loaded.
        waitFor("the photos sent before") { commit.isEnabled }
        // With a photo loaded, the card's tappable control is its delete, so removing the front
        // photo disables commit.
        tapCard(upload, 0)
        assertTrue(!commit.isEnabled)
        takePhoto(upload, 0)
        // Four files: the three earlier uploads plus the new front photo.
        waitFor("the new upload") { KycArea.files.size == 4 }
        // The photos are kept from before the commit so they can be compared with what the commit
        // changes.
        val sent = KycArea.records.values.single().photos
        commit(upload)
        val record = KycArea.records.values.single()
        assertEquals(0, record.status2)
        // The last key of files is taken as the newest upload; only first_photo should point to
        // it, and the other photos stay as sent.
        assertEquals(KycArea.files.keys.last(), record.photos.getValue("first_photo").substringAfterLast('/'))
        assertEquals(sent - "first_photo", record.photos - "first_photo")
    }
}
