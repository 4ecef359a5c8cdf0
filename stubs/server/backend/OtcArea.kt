/* Part of the backend stand-in (see Backend.kt): OTC trading (api/otc): adverts, orders, appeals, receiving methods. */
package backend

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.ObjectMapper
import java.math.BigDecimal
import java.math.RoundingMode

/** A merchant: a cloud user of user type 2, with the name on its identity papers and its receiving methods. */
class Merchant(val user: CloudUser, val name: String, val certificateNum: String)

/** An advert of a merchant: side is the merchant's (SELL: the user buys from it). A SELL advert holds its coin. */
class Advert(val id: String, val merchant: CloudUser, val side: String, val coin: String, val payCoin: String,
             val price: BigDecimal, val volume: BigDecimal, val minTrade: BigDecimal, val maxTrade: BigDecimal,
             val limitTime: Int, val remark: String, val payments: List<String>, val priceType: String, val refTime: String) {
    var available: BigDecimal = volume
    var dealt: BigDecimal = BigDecimal.ZERO
    /** 1 open, 2 done, 4 closed, as AdvertItem reads it */
    var status = "1"
    val ctime = System.currentTimeMillis()
}

/** A receiving method of a user: alipay, weixin_pay or bank_transfer. */
class PayAddress(val id: String, val payment: String, val userName: String, val account: String,
                 val bankName: String, val bankOfDeposit: String, val qrcodeImg: String)

/** An order: side is the user's (BUY: the user pays the merchant, the merchant releases the coin). */
class Order(val id: String, val user: CloudUser, val advert: Advert, val side: String, val volume: BigDecimal,
            val payments: String, val description: String) {
    val amount: BigDecimal = volume.multiply(advert.price).setScale(2, RoundingMode.HALF_UP)
    /** 1 awaiting payment, 6 paid, 4 released, 5 in appeal, 8 cancelled, as OtcOrderDetailActivity reads it */
    var status = "1"
    var payType = ""
    var complaint: Pair<String, List<String>>? = null
    val ctime = System.currentTimeMillis()
}

object OtcArea : Area {
    val merchants = LinkedHashMap<String, Merchant>()
    val adverts = ArrayList<Advert>()
    val orders = ArrayList<Order>()
    val addresses = HashMap<String, MutableList<PayAddress>>()
    val files = LinkedHashMap<String, Upload>()
    private var nextId = 10001
    /** The sell side's receiving methods arrive as {"payments":[{...},]} with trailing commas. */
    private val lenient = ObjectMapper().configure(JsonParser.Feature.ALLOW_TRAILING_COMMA, true)

    override fun reset() {
        merchants.clear(); adverts.clear(); orders.clear(); addresses.clear(); files.clear(); nextId = 10001
        for (m in Seed.root["otc_merchants"]) {
            val user = CloudUser(m["id"].asText(), m["country"].asText(), m["mobile"].asText())
            user.capitalPassword = m["capital_password"].asText()
            m["balances"].fields().forEach { (sym, v) -> user.balances[coinId(sym)] = BigDecimal(v.asText()) }
            Accounts.cloud += user
            makeMerchant(user.mobile, m["name"].asText(), m["certificate"].asText())
            addresses[user.id] = m["payments"].map {
                PayAddress(id(), it["payType"].asText(), m["name"].asText(), it["account"].asText(), it.path("bankName").asText(), it.path("subBankName").asText(), "")
            }.toMutableList()
        }
        for (a in Seed.root["otc_adverts"]) {
            val merchant = Accounts.cloud.first { it.id == a["merchant"].asText() }
            publish(Advert(a["id"].asText(), merchant, a["side"].asText(), a["coin"].asText(), "CNY", BigDecimal(a["price"].asText()),
                BigDecimal(a["volume"].asText()), BigDecimal(a["minTrade"].asText()), BigDecimal(a["maxTrade"].asText()),
                a["limitTime"].asInt(), a["remark"].asText(), a["payments"].asText().split(','), a["priceType"].asText(), a["refTime"].asText()))
        }
    }

    private fun id() = (nextId++).toString()
    private fun coinId(symbol: String) = Seed.coin(symbol)!!["id"].asText()
    fun balance(u: CloudUser, symbol: String): BigDecimal = u.balances[coinId(symbol)] ?: BigDecimal.ZERO
    private fun move(u: CloudUser, symbol: String, amount: BigDecimal) {
        if (balance(u, symbol) + amount < BigDecimal.ZERO) throw Fail(-999, "insufficient balance")
        u.balances[coinId(symbol)] = balance(u, symbol) + amount
    }

    /** A SELL advert holds its whole volume out of the merchant's cloud balance until it is closed. */
    private fun publish(a: Advert) {
        if (a.side == "SELL") move(a.merchant, a.coin, a.volume.negate())
        adverts += a
    }

    private fun checkPassword(u: CloudUser, password: String?) {
        if (u.capitalPassword.isEmpty()) throw Fail(-999, "capital password not set")
        if (u.capitalPassword != password) throw Fail(-999, "wrong capital password")
    }

    private fun merchant(call: Call): Merchant = merchants[Accounts.cloudUser(call).id] ?: throw Fail(-999, "not a merchant")
    private fun order(call: Call, u: CloudUser): Order =
        orders.firstOrNull { it.id == call.need("orderId") && (it.user === u || it.advert.merchant === u) } ?: throw Fail(-999, "no such order")
    private fun advert(id: String, m: CloudUser) = adverts.firstOrNull { it.id == id && it.merchant === m } ?: throw Fail(-999, "no such advert")

    private fun plain(v: BigDecimal) = v.stripTrailingZeros().toPlainString()
    private fun sideName(side: String) = if (side == "BUY") "Buy" else "Sell"
    private fun statusName(o: Order) = when (o.status) {
        "1" -> if (o.side == "BUY") "Waiting for your payment" else "Waiting for the merchant's payment"
        "6" -> if (o.side == "BUY") "Paid, waiting for the coin" else "Paid, check the payment and release"
        "4" -> "Completed"
        "5" -> "In appeal"
        else -> "Cancelled"
    }

    /** The best open advert of the merchants on that side for a coin: the lowest price to buy from, the highest to sell to. */
    private fun best(side: String, coin: String): Advert? = adverts.filter { it.status == "1" && it.side == side && it.coin == coin && it.available.signum() > 0 }
        .let { list -> if (side == "SELL") list.minByOrNull { it.price } else list.maxByOrNull { it.price } }

    private fun buyItem(a: Advert) = mapOf("id" to a.id, "symbol" to a.coin, "price" to plain(a.price), "available" to plain(a.available),
        "minTrade" to plain(a.minTrade), "maxTrade" to plain(a.maxTrade), "icon" to "", "remark" to a.remark, "limitTime" to a.limitTime.toString(),
        "priceType" to a.priceType, "refTime" to a.refTime, "payTypeList" to a.payments.map { mapOf("payType" to it, "title" to payName(it)) })

    private fun payName(type: String) = when (type) { "alipay" -> "Alipay"; "weixin_pay" -> "WeChat Pay"; else -> "Bank card" }

    override fun register(routes: Routes) {
        routes.get("api/otc/detail") { call ->
            val u = Accounts.cloudUser(call)
            val type = call.param("type", "3")
            val coins = call.param("symbol")?.let { listOf(it) } ?: listOf("USDT", "BTC", "ETH")
            mapOf("buyList" to if (type == "2") null else coins.mapNotNull { best("SELL", it) }.map { buyItem(it) },
                "sellList" to if (type == "1") null else coins.mapNotNull { best("BUY", it) }.map { buyItem(it) },
                "rate" to Seed.rate("CNY").toPlainString(),
                "balanceObj" to listOf("BTC", "ETH", "USDT").associateWith { plain(balance(u, it)) })
        }
        routes.post("api/otc/order/buy") { call ->
            val u = Accounts.cloudUser(call)
            if (u.kycLevel != 1) throw Fail(-999, "identity not verified")
            checkPassword(u, call.param("capitalPwd"))
            val side = call.need("side")
            val a = adverts.firstOrNull { it.id == call.need("advertId") && it.status == "1" } ?: throw Fail(2015, "the advert has changed")
            if (a.side == side || side !in setOf("BUY", "SELL")) throw Fail(-999, "wrong side")
            val volume = BigDecimal(call.need("volume"))
            if (volume.signum() <= 0 || volume > a.available) throw Fail(2015, "the advert has changed")
            val order = Order(id(), u, a, side, volume, call.param("payments", ""), call.param("description", ""))
            if (order.amount < a.minTrade || order.amount > a.maxTrade) throw Fail(-999, "amount out of the advert's limits")
            if (side == "SELL") {
                if (lenient.readTree(order.payments)?.path("payments")?.size() ?: 0 == 0) throw Fail(-999, "no receiving method")
                move(u, a.coin, volume.negate())
            }
            a.available -= volume
            orders += order
            null
        }
        routes.get("api/otc/order/list") { call ->
            val u = Accounts.cloudUser(call)
            val page = call.param("start", "1").toInt().coerceAtLeast(1)
            orders.filter { (it.user === u || it.advert.merchant === u) && (call.param("symbol") ?: it.advert.coin) == it.advert.coin && (call.param("side") ?: it.side) == it.side }
                .reversed().drop((page - 1) * 20).take(20)
                .map { o -> mapOf("orderId" to o.id, "tradeType" to o.side, "payCoin" to o.advert.payCoin, "tradedNum" to plain(o.volume),
                    "tradedAmount" to o.amount.toPlainString(), "tradeTypeString" to "${sideName(o.side)} ${o.advert.coin}", "orderStatus" to o.status,
                    "advertId" to o.advert.id, "coin" to o.advert.coin, "statusStr" to statusName(o), "ctime" to o.ctime.toString()) }
                .let { mapOf("orderList" to it) }
        }
        routes.get("api/otc/order/user/detail") { call -> detail(order(call, Accounts.cloudUser(call)).also { if (it.user !== Accounts.cloudUser(call)) throw Fail(-999, "no such order") }) }
        routes.get("api/otc/order/merchant/detail") { call -> val m = merchant(call); detail(order(call, m.user).also { if (it.advert.merchant !== m.user) throw Fail(-999, "no such order") }) }
        routes.post("api/otc/order/didpay") { call ->
            val o = order(call, Accounts.cloudUser(call))
            if (o.user !== Accounts.cloudUser(call) || o.side != "BUY" || o.status != "1") throw Fail(-999, "the order can't be marked paid")
            o.payType = call.param("payType", "")
            o.status = "6"
            null
        }
        routes.post("api/otc/order/didconfirm") { call ->
            val u = Accounts.cloudUser(call)
            val o = order(call, u)
            if (o.user !== u || o.side != "SELL" || o.status !in setOf("6", "5")) throw Fail(-999, "the order can't be released")
            checkPassword(u, call.param("payPass"))
            release(o)
            null
        }
        routes.post("api/otc/order/cancel") { call ->
            val u = Accounts.cloudUser(call)
            val o = order(call, u)
            if (o.status != "1") throw Fail(-999, "the order can't be cancelled")
            if (o.side == "SELL") move(o.user, o.advert.coin, o.volume)
            o.advert.available += o.volume
            o.status = "8"
            null
        }
        routes.get("api/otc/auth/certificate") { call ->
            val u = Accounts.cloudUser(call)
            val o = order(call, u)
            if (o.user === u) merchants[o.advert.merchant.id]!!.let { m ->
                val card = "${Backend.host}kycexamples/cardimg"
                mapOf("name" to m.name, "certificateNumber" to mask(m.certificateNum), "firstPhoto" to card, "secondPhoto" to card)
            } else KycArea.records[o.user.id]!!.let { r ->
                mapOf("name" to r.name, "certificateNumber" to mask(r.certificateNum), "firstPhoto" to r.photos["first_photo"], "secondPhoto" to r.photos["second_photo"])
            }
        }
        routes.get("api/otc/chat/{orderId}") { call ->
            val o = orders.firstOrNull { it.id == call.path["orderId"] } ?: throw Fail(-999, "no such order")
            Raw("text/html", ("<html><body><h1>Order ${o.id}</h1><p>Chat with ${merchants[o.advert.merchant.id]!!.name} about " +
                "${sideName(o.side).lowercase()}ing ${plain(o.volume)} ${o.advert.coin}.</p></body></html>").toByteArray())
        }
        routes.get("api/otc/address/list") { call ->
            mapOf("list" to addresses[Accounts.cloudUser(call).id].orEmpty().map { a ->
                mapOf("id" to a.id, "title" to payName(a.payment), "payment" to a.payment, "userName" to a.userName, "account" to a.account,
                    "bankName" to a.bankName, "bankOfDeposit" to a.bankOfDeposit, "qrcodeImg" to a.qrcodeImg, "ctime" to "")
            })
        }
        routes.post("api/otc/address/add") { call ->
            val u = Accounts.cloudUser(call)
            val type = call.need("payType")
            if (type !in setOf("alipay", "weixin_pay", "bank_transfer")) throw Fail(-999, "unknown pay type")
            val qr = if (type == "bank_transfer") "" else store(call.files.firstOrNull { it.name == "file" } ?: throw Fail(-999, "no QR code image"))
            addresses.getOrPut(u.id) { ArrayList() } += PayAddress(id(), type, call.need("realName"), call.need("payAccount"),
                call.param("bankName", ""), call.param("subBankName", ""), qr)
            null
        }
        routes.post("api/otc/address/del") { call ->
            if (addresses[Accounts.cloudUser(call).id]?.removeIf { it.id == call.need("id") } != true) throw Fail(-999, "no such receiving method")
            null
        }
        routes.get("api/otc/files/{name}") { call ->
            val file = files[call.path["name"]] ?: throw Fail(-999, "no such file")
            Raw(file.type.ifEmpty { "application/octet-stream" }, file.bytes)
        }
        routes.post("api/otc/complain/upload") { call ->
            Accounts.cloudUser(call)
            val uploaded = call.files.filter { it.bytes.isNotEmpty() }.ifEmpty { throw Fail(-999, "no file") }
            mapOf("names" to uploaded.map { store(it) })
        }
        routes.post("api/otc/complain/add") { call ->
            val u = Accounts.cloudUser(call)
            val o = order(call, u)
            if (o.status !in setOf("6", "5")) throw Fail(-999, "only a paid order can be appealed")
            val images = call.param("attachments", "").split(',').filter { it.isNotEmpty() }
            o.complaint = call.param("description", "") to images
            o.status = "5"
            null
        }
        routes.get("api/otc/complain/detail") { call ->
            val o = order(call, Accounts.cloudUser(call))
            mapOf("orderId" to o.id, "tradeType" to o.side, "payCoin" to o.advert.payCoin, "tradedNum" to plain(o.volume),
                "totalAmount" to o.amount.toPlainString(), "tradedAmount" to o.amount.toPlainString(), "complainName" to merchants[o.advert.merchant.id]!!.name,
                "remark" to (o.complaint?.first ?: ""), "orderStatus" to o.status, "coin" to o.advert.coin, "ctime" to o.ctime.toString())
        }
        routes.post("api/otc/advert/config") { call ->
            val m = merchant(call)
            mapOf("accountInfo" to listOf("USDT", "BTC", "ETH").map { sym ->
                mapOf("coin" to sym, "balance" to plain(balance(m.user, sym)), "icon" to "",
                    "rate" to Seed.price(Seed.coin(sym)!!, "CNY").setScale(2, RoundingMode.HALF_UP).toPlainString())
            })
        }
        routes.post("api/otc/advert/create") { call ->
            val m = merchant(call)
            checkPassword(m.user, call.param("capitalPwd"))
            val side = call.need("side")
            if (side !in setOf("BUY", "SELL")) throw Fail(-999, "wrong side")
            val rate = call.param("rateScale")?.let { BigDecimal(it) } ?: BigDecimal.ONE
            val min = BigDecimal(call.need("minTrade"))
            val max = BigDecimal(call.need("maxTrade"))
            if (min.signum() <= 0 || min > max) throw Fail(-999, "wrong trade limits")
            val payments = call.need("payments").split(',').filter { it.isNotEmpty() }
            val a = Advert(id(), m.user, side, call.need("coin"), call.need("payCoin"), BigDecimal(call.need("price")).multiply(rate).setScale(2, RoundingMode.HALF_UP),
                BigDecimal(call.need("volume")), min, max, call.need("limitTime").toInt(), call.param("description", ""), payments, "1", "")
            publish(a)
            mapOf("advertId" to a.id)
        }
        routes.get("api/otc/advert/list") { call ->
            val m = merchant(call)
            mapOf("list" to adverts.filter { it.merchant === m.user }.reversed().map { a ->
                mapOf("id" to a.id, "tradeType" to a.side, "price" to plain(a.price), "advertStatus" to a.status, "dealVolume" to plain(a.dealt),
                    "volume" to plain(a.volume), "payCoin" to a.payCoin, "coin" to a.coin, "ctime" to a.ctime.toString())
            })
        }
        routes.get("api/otc/advert/detail") { call ->
            val a = advert(call.need("advertId"), merchant(call).user)
            mapOf("advertId" to a.id, "tradeType" to a.side, "price" to plain(a.price), "coin" to a.coin, "status" to a.status,
                "dealVolume" to plain(a.dealt), "pubVolume" to plain(a.volume), "tradingVolume" to plain(a.volume - a.available - a.dealt),
                "minTrade" to plain(a.minTrade), "maxTrade" to plain(a.maxTrade), "limitTime" to a.limitTime.toString(), "remark" to a.remark,
                "payType" to a.payments.joinToString(","), "payCoin" to a.payCoin,
                "status_text" to when (a.status) { "1" -> "Open"; "2" -> "Done"; else -> "Closed" }, "ctime" to a.ctime.toString(),
                // a buyer pays to the merchant's receiving method of each type
                "payments" to a.payments.map { type -> addresses[a.merchant.id].orEmpty().firstOrNull { it.payment == type }.let { p ->
                    mapOf("payType" to type, "title" to payName(type), "icon" to "", "name" to (p?.userName ?: ""), "account" to (p?.account ?: ""),
                        "bankName" to (p?.bankName ?: ""), "subBankName" to (p?.bankOfDeposit ?: "")) } })
        }
        routes.post("api/otc/advert/close") { call ->
            val a = advert(call.need("advertId"), merchant(call).user)
            if (a.status != "1") throw Fail(-999, "the advert is not open")
            if (orders.any { it.advert === a && it.status in setOf("1", "6", "5") }) throw Fail(-999, "the advert has orders in progress")
            if (a.side == "SELL") move(a.merchant, a.coin, a.available)
            a.available = BigDecimal.ZERO
            a.status = "4"
            null
        }
    }

    private fun store(file: Upload): String {
        val name = Accounts.hex(8) + "." + file.fileName.substringAfterLast('.', "jpg")
        files[name] = file
        return "${Backend.host}api/otc/files/$name"
    }

    private fun mask(number: String) = if (number.length > 8) number.replaceRange(4, number.length - 4, "*".repeat(number.length - 8)) else number

    /** The coin goes to the buyer: the user of a BUY order (out of the advert's hold), the merchant of a SELL order (out of the order's hold). */
    private fun release(o: Order) {
        move(if (o.side == "BUY") o.user else o.advert.merchant, o.advert.coin, o.volume)
        o.advert.dealt += o.volume
        if (o.advert.available.signum() == 0 && orders.none { it.advert === o.advert && it !== o && it.status in setOf("1", "6", "5") }) o.advert.status = "2"
        o.status = "4"
    }

    private fun cell(title: String, content: String, action: String = "", icon: String = "", dialog: String = "") =
        mapOf("title" to title, "content" to content, "icon" to icon, "dialog" to dialog, "images" to emptyList<String>(), "action" to action)

    private fun detail(o: Order): Map<String, Any?> {
        val m = merchants[o.advert.merchant.id]!!
        // the payer sees the receiving methods of the party that is paid
        val payee: List<PayAddress> = if (o.side == "BUY") addresses[m.user.id].orEmpty().filter { it.payment in o.advert.payments }
            else lenient.readTree(o.payments.ifEmpty { "{}" }).path("payments").map { p ->
                addresses[o.user.id].orEmpty().firstOrNull { it.payment == p["payType"].asText() && it.account == p["account"].asText() }
                    ?: PayAddress("", p["payType"].asText(), KycArea.records[o.user.id]?.name ?: "", p["account"].asText(), p.path("bankName").asText(), p.path("subBankName").asText(), "") }
        val left = o.advert.limitTime * 60L - (System.currentTimeMillis() - o.ctime) / 1000
        val rows = ArrayList<Map<String, Any?>>()
        rows += mapOf("sectionUIType" to "normal", "complainInfo" to null, "cells" to listOf(
            cell("Order number", o.id, "copy"), cell("Price", "${plain(o.advert.price)} CNY"), cell("Amount", "${plain(o.volume)} ${o.advert.coin}"),
            cell("Total", "${o.amount.toPlainString()} CNY"), cell(if (o.side == "BUY") "Seller" else "Buyer", m.name, "identification")))
        if (payee.isNotEmpty() && o.status in setOf("1", "6")) rows += mapOf("sectionUIType" to "payOption", "complainInfo" to null, "cells" to emptyList<Any>())
        if (o.description.isNotEmpty()) rows += mapOf("sectionUIType" to "remark", "complainInfo" to null, "cells" to listOf(cell("Remark", o.description)))
        o.complaint?.let { (text, images) ->
            rows += mapOf("sectionUIType" to "complainView", "complainInfo" to mapOf("content" to text, "images" to images),
                "cells" to listOf(cell("Appeal", text) + ("images" to images)))
        }
        return mapOf("orderId" to o.id, "titleMsg" to "${sideName(o.side)} ${o.advert.coin}", "symbol" to o.advert.coin, "side" to o.side,
            "chatUrl" to "${Backend.host}api/otc/chat/${o.id}", "canUpdateComplain" to (o.status == "5").toString(), "orderStatus" to o.status,
            "leftTime" to if (o.status == "1" && left > 0) left.toString() else "",
            "orderHeader" to mapOf("icon" to "", "amount" to "${o.amount.toPlainString()} CNY", "tipMsg" to statusName(o), "statusMsg" to statusName(o)),
            "rows" to rows,
            "options" to payee.map { p -> mapOf("payType" to p.payment, "cells" to listOfNotNull(cell("Name", p.userName), cell("Account", p.account, "copy"),
                p.bankName.takeIf { it.isNotEmpty() }?.let { cell("Bank", "$it ${p.bankOfDeposit}".trim()) },
                p.qrcodeImg.takeIf { it.isNotEmpty() }?.let { cell("QR code", "", "qrcode", it) },
                // the app shows the explanation for the remark code by this title (CellItem.getOneShow)
                if (o.side == "BUY") cell("备注码", o.id.padStart(6, '0'), "copy", dialog = "Put this code in your payment's note so the seller can match it to this order.") else null)) },
            "tradeType" to o.side, "talkUrl" to "", "topLimitMsg" to "", "dialogInfo" to "", "entrustNo" to o.id)
    }

    /** The stand-in's own call, as the backend's admin would: makes the cloud user with that phone a merchant (user type 2). */
    fun makeMerchant(mobile: String, name: String, certificateNum: String) {
        val user = Accounts.cloud.first { it.mobile == mobile }
        merchants[user.id] = Merchant(user, name, certificateNum)
        user.userType = "2"
    }

    /** The merchant's act, made by a test: it has paid for the user's SELL order. */
    fun merchantPaid(orderId: String) {
        val o = orders.first { it.id == orderId }
        check(o.side == "SELL" && o.status == "1") { "the order can't be marked paid" }
        o.status = "6"
    }

    /** The merchant's act, made by a test: it has seen the user's payment and releases the coin of a BUY order. */
    fun merchantRelease(orderId: String) {
        val o = orders.first { it.id == orderId }
        check(o.side == "BUY" && o.status in setOf("6", "5")) { "the order can't be released" }
        release(o)
    }
}
