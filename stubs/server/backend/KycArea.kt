/* Part of the backend stand-in (see Backend.kt): KYC records (api/kyc) and the example pages. */
package backend

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** A cloud user's KYC record: step one's details, step two's photo urls, and each step's state and reason. */
class KycRecord(val userId: String) {
    var name = ""
    var familyName = ""
    var certificateNum = ""
    var photos = emptyMap<String, String>()
    /** per step as KYCAuthStatus reads it: -1 not sent, 0 in review, 1 passed, 2 refused */
    var status1 = -1
    var status2 = -1
    var reason2 = ""
}

object KycArea : Area {
    val records = LinkedHashMap<String, KycRecord>()
    /** Uploaded files by name, served back under api/kyc/files/. */
    val files = LinkedHashMap<String, Upload>()

    override fun reset() {
        records.clear(); files.clear()
    }

    fun record(user: CloudUser) = records.getOrPut(user.id) { KycRecord(user.id) }

    override fun register(routes: Routes) {
        routes.post("api/kyc/getKycInfo") { call ->
            val r = record(Accounts.cloudUser(call))
            mapOf("kyc1Remarks" to Seed.root["kyc"]["remark1"].asText(), "kyc2Remarks" to Seed.root["kyc"]["remark2"].asText(),
                "kycInfoList" to listOf(mapOf("status" to r.status1, "reason" to ""), mapOf("status" to r.status2, "reason" to r.reason2)))
        }
        // Step one: the name and ID number are checked on receipt, so the step passes at once.
        routes.post("api/kyc/certification_one") { call ->
            val r = record(Accounts.cloudUser(call))
            if (r.status1 == 1) throw Fail(-999, "identity already certified")
            r.name = call.need("name")
            r.certificateNum = call.need("certificateNum")
            r.familyName = call.param("family_name", "")
            r.status1 = 1
            null
        }
        routes.post("api/kyc/filesUpload") { call ->
            Accounts.cloudUser(call)
            val file = call.files.firstOrNull { it.bytes.isNotEmpty() } ?: throw Fail(-999, "no file")
            val name = Accounts.hex(8) + "." + file.fileName.substringAfterLast('.', "jpg")
            files[name] = file
            mapOf("image_url" to "${Backend.host}api/kyc/files/$name")
        }
        routes.get("api/kyc/files/{name}") { call ->
            val file = files[call.path["name"]] ?: throw Fail(-999, "no such file")
            Raw(file.type.ifEmpty { "application/octet-stream" }, file.bytes)
        }
        // Step two: the three photos go to review; the user's level is "in review" until the reviewer decides.
        routes.post("api/kyc/certificate_two") { call ->
            val user = Accounts.cloudUser(call)
            val r = record(user)
            if (r.status1 != 1) throw Fail(-999, "identity not certified")
            if (r.status2 == 0 || r.status2 == 1) throw Fail(-999, "photos already sent")
            val photos = listOf("first_photo", "second_photo", "fourth_photo").associateWith { call.need(it) }
            if (photos.values.any { url -> files.keys.none { url.endsWith("api/kyc/files/$it") } }) throw Fail(-999, "unknown photo")
            r.photos = photos
            r.status2 = 0
            r.reason2 = ""
            user.kycLevel = 2
            null
        }
        routes.get("kycexamples/cardexamples") { Raw("text/html", Seed.root["kyc"]["examples"].asText().toByteArray()) }
        routes.get("kycexamples/cardimg") { Raw("image/png", cardImage()) }
    }

    /**
     * The stand-in's own call, made as the backend's reviewer would: passes (user level 1) or refuses (level 3, with
     * the reason the app shows) the record in review of the cloud user with that phone number.
     */
    fun review(mobile: String, pass: Boolean, reason: String = "") {
        val user = Accounts.cloud.first { it.mobile == mobile }
        val r = records[user.id]?.takeIf { it.status2 == 0 } ?: throw IllegalStateException("no record in review")
        r.status2 = if (pass) 1 else 2
        r.reason2 = reason
        user.kycLevel = if (pass) 1 else 3
    }

    /** The example card drawn as a plain shape: a card with a photo box and three lines of text. */
    private fun cardImage(): ByteArray {
        val image = BufferedImage(340, 214, BufferedImage.TYPE_INT_RGB)
        with(image.createGraphics()) {
            color = Color(0xDDE6F5); fillRect(0, 0, 340, 214)
            color = Color(0x9AA8C4); fillRect(230, 40, 80, 100)
            for (i in 0..2) fillRect(30, 50 + i * 40, 170, 14)
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
