package stubs.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

/**
 * Stands in for the app's backend, which can't be reached here: the discovery server (GET discover),
 * the API server under api/v2/ (IRemoteApi, UpdateTokenApi, IPaymentsApi), the bank gateway of
 * IRemoteBankApi (POST / on a port of its own, over https), the support server (POST smarttvupload), the HLS streams (stream/) and the image host (img/). It listens on
 * 127.0.0.1 on a free port, keeps its state in memory and reads its catalogue from catalogue.json.
 * Errors follow the app's mapping: HTTP 401 for an expired session (1000002), or a missing or replaced one (1000053),
 * 400 with error_code 1000004 for a bad login, 1000049 for a blocked account, 3 for a favourite
 * that is already there, 1000045 for a wrong PIN, 1000006 for a wrong confirmation code, 1000004 for a
 * wrong password, 2000034 for too little money on the account (the app opens its top-up for it), 2000032 and 2000033 for other payment errors, and success:false bodies for other refusals.
 */
class BackendStandIn : Dispatcher() {
    private val gson = GsonBuilder().create()
    private val server = MockWebServer()
    /** The bank gateway: the app reaches it over https only, so it listens on its own port with bank.p12's key. */
    private val bankServer = MockWebServer().apply {
        val keys = java.security.KeyStore.getInstance("PKCS12").apply { load(BackendStandIn::class.java.getResourceAsStream("bank.p12"), BANK_KEY_PASSWORD.toCharArray()) }
        val managers = javax.net.ssl.KeyManagerFactory.getInstance("SunX509").apply { init(keys, BANK_KEY_PASSWORD.toCharArray()) }.keyManagers
        useHttps(javax.net.ssl.SSLContext.getInstance("TLS").apply { init(managers, null, null) }.socketFactory, false)
    }
    private val cat = JsonParser.parseReader(javaClass.getResourceAsStream("catalogue.json")!!.reader()).asJsonObject
    private fun list(k: String) = cat.getAsJsonArray(k).map { it.asJsonObject }
    private val items = list("media_items").associateBy { it.i("id") }
    private val channels = list("channels").associateBy { it.i("id") }
    private val services = list("services").associateBy { it.i("id") }
    private val karaoke = list("karaoke_items").associateBy { it.i("id") }
    private val ageLevels = list("age_levels")
    /** Promo codes and the service each gives; OTT TV codes that TVs show and that are still to be activated. */
    private val promoCodes = list("promo_codes").associate { it.s("code")!! to it.i("service_id") }
    val ottTvCodes = cat.getAsJsonArray("ott_tv_codes").map { it.asString }.toMutableSet()

    class Account(val id: Int, var phone: String?, var email: String?, var password: String?) {
        var blocked = false; var balance = 0; var pin = "0000"; var currentProfile = 0; var defaultMethod = 1
        /** The operator's test account: its system info says is_test. */
        var test = false
        /** whether the account is a personal account (лицевой счёт) whose balance the app shows with its payment methods */
        var personal = false
        /** whether the account chose its default payment method; until it does, the app asks which one to pay by */
        var defaultSelected = false
        val profiles = LinkedHashMap<Int, MutableMap<String, Any?>>()
        val purchased = HashSet<String>()
        val history = ArrayList<Map<String, Any?>>()
        val positions = LinkedHashMap<String, MutableMap<String, Any?>>()
        val favorites = LinkedHashSet<String>()
        val reminders = LinkedHashSet<String>()
        val cards = LinkedHashMap<Int, Map<String, Any?>>()
        var previewUsed = 0
        /** the components chosen of each composite service */
        val components = HashMap<Int, List<Int>>()
    }
    /** state: the session state its itv sessions get (normal, demo, unauthorized or restricted); a login makes it normal. */
    class Device(val id: Int, val uid: String, val name: String, var account: Account, var state: String = "normal")
    class Session(val id: String, val device: Device, var account: Account)
    class Ticket(val id: String, val order: String, val account: Account, val key: String?, val amount: Int, val kind: String, var status: String) {
        /** The card number that the bank gateway registered for a card binding. */
        var card: String? = null
    }

    private var seq = 1
    val accounts = ArrayList<Account>()
    val devices = LinkedHashMap<String, Device>()
    val sessions = HashMap<String, Session>()
    private val replaced = HashSet<String>()
    private val expired = HashSet<String>()
    val tickets = LinkedHashMap<String, Ticket>()
    /** Codes issued by send_sms_code / send_email_code, by phone or e-mail; validated ones are removed. */
    val codes = HashMap<String, String>()
    /** Each code sent and its address, oldest first, as the SMS and e-mail gateway's outbox holds them. */
    val outbox = ArrayList<Pair<String, String>>()
    private val validated = HashSet<String>()
    val pushTokens = HashMap<String, String>()
    val messageReports = ArrayList<String>()
    /** The analytics events received on the spy route, oldest first. */
    val spyEvents = ArrayList<JsonObject>()
    /** Diagnostic reports sent to support (smarttvupload), as the support server keeps them. */
    val diagnostics = ArrayList<JsonObject>()
    private val deviceLimit = cat.i("device_limit")
    /** The session state that new devices get. */
    var newDeviceState = "normal"
    /** While set, every api/v2 route and the analytics route answer HTTP 500, as failing servers do; discovery still answers. */
    var failing = false
    /** While set, the streaming server answers every stream request with HTTP 500. */
    var failingStreams = false
    /** While cleared, as for a device without a network, every connection closes before it is answered. */
    var reachable = true
    /** How far, in milliseconds, the server's clock runs ahead of this machine's: system_info's time_utc and the times it answers (the EPG's). */
    var clockShift = 0L

    init {
        val a = cat.getAsJsonObject("account")
        addAccount(a.s("phone"), a.s("email"), a.s("password")).apply { test = true; personal = true; pin = a.s("pin")!!; balance = a.i("balance"); addDevices(this, a)
            // what the player saved on the account's first TV, the latest first
            val tv = devices.values.first { it.account == this }.id
            a.getAsJsonArray("media_positions").forEachIndexed { i, p -> p.asJsonObject.let {
                savePosition(this, it.s("content_type")!!, it.i("content_id"), it.i("timepoint"), now - 3600L * (i + 1), tv) } } }
        cat.getAsJsonObject("full_account").let { addDevices(addAccount(it.s("phone"), null, it.s("password")), it) }
    }
    /** The devices an account of the catalogue already has elsewhere. */
    private fun addDevices(a: Account, o: JsonObject) {
        o.getAsJsonArray("devices").forEach {
            val uid = "dev-" + seq++
            devices[uid] = Device(seq++, uid, it.asString, a)
        }
    }

    fun start(): BackendStandIn {
        listOf(server, bankServer).forEach { it.dispatcher = this; it.start(InetAddress.getByName("127.0.0.1"), 0) }
        return this
    }
    fun close() { server.shutdown(); bankServer.shutdown() }
    /** http://127.0.0.1:<port>/ : the discovery server, the api_url and the base of every other host. */
    val url: String get() = "http://127.0.0.1:${server.port}/"
    /** The bank gateway's server name, as the app's payments_server_url setting holds it: the app adds "https://" before it. */
    val bankName: String get() = "127.0.0.1:${bankServer.port}"
    fun account(login: String) = accounts.firstOrNull { it.phone == digits(login) || it.email == login }
    fun setBlocked(login: String, blocked: Boolean) { account(login)!!.blocked = blocked }
    /** The account chose Google Play as its default purchase method, so the app pays by it without asking. */
    fun payByGooglePlay(login: String) { account(login)!!.apply { defaultMethod = 3; defaultSelected = true } }
    /** A device that logged in to the account before, as a TV keeps it between starts, with its session. */
    fun loggedInDevice(login: String): Session = ("dev-" + seq++).let { uid ->
        Device(seq++, uid, "TV", account(login)!!).also { devices[uid] = it }.let { newSession(it, it.account) } }
    /** Every session is replaced elsewhere (401, 1000053), and the next token update of its device is refused, as after a token drop: the operator ends them (the start command's EXPIRE). */
    fun replaceSessions() { replaced += sessions.keys; expired += sessions.values.map { it.device.uid }; sessions.clear() }

    private fun addAccount(phone: String?, email: String?, password: String?): Account {
        val a = Account(seq++, phone?.let { digits(it) }, email, password)
        a.profiles[a.id * 10 + 1] = profile(a.id * 10 + 1, "Main", "master", 5)
        a.profiles[a.id * 10 + 2] = profile(a.id * 10 + 2, "Kids", "child", 2)
        a.currentProfile = a.id * 10 + 1
        accounts += a
        return a
    }
    private fun profile(id: Int, name: String, type: String, age: Int): MutableMap<String, Any?> = linkedMapOf(
        "id" to id, "name" to name, "is_download_allowed" to false, "default_age_limit_id" to age, "max_age_limit_id" to age,
        "is_erotic_allowed" to false, "type" to type,
        "purchase_limits" to m("max_amount_to_spend" to 0, "cur_spent_in_period" to 0, "is_pin_required" to (type == "child")),
        "icon" to m("id" to 1, "image" to "img/profile_$type.png", "type" to type))

    // ---- HTTP plumbing ----------------------------------------------------------------------

    inner class Req(val r: RecordedRequest, val seg: List<String>, val body: JsonObject, val s: Session?) {
        var a = listOf<String>()
        fun on(method: String, pattern: String): Boolean {
            val ps = pattern.split("/")
            if (method != r.method || ps.size != seg.size) return false
            val got = ArrayList<String>()
            for (i in ps.indices) if (ps[i] == "*") got += seg[i] else if (ps[i] != seg[i]) return false
            a = got
            return true
        }
        fun q(k: String) = r.requestUrl?.queryParameter(k)
        fun qi(k: String) = q(k)?.toIntOrNull()
        fun b(k: String) = body.s(k)
        fun bi(k: String) = body.get(k)?.takeIf { !it.isJsonNull }?.asInt
        val acc get() = s!!.account
    }

    @Synchronized
    override fun dispatch(request: RecordedRequest): MockResponse {
        // All hosts are this one server. The api/v2 prefix is dropped, so discovery, images,
        // streams, analytics and the API are told apart by path alone, and the bank gateway by its
        // port.
        val path = request.requestUrl!!.encodedPath.trim('/').removePrefix("api/v2").trim('/')
        val text = request.body.readUtf8()
        val body = if (text.trim().startsWith("{")) JsonParser.parseString(text).asJsonObject else JsonObject()
        val sid = request.getHeader("session_id")
        val req = Req(request, path.split("/"), body, sessions[sid])
        if (!reachable) return MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
        return try {
            if (failing && request.requestUrl!!.encodedPath.let { it.startsWith("/api/v2/") || it == "/spy" }) err(500, 500, "server failure") else route(req, sid)
        } catch (e: Exception) {
            err(500, 500, "stand-in failure: $e")
        }
    }

    private fun ok(x: Any?) = MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(x))
    private fun err(http: Int, code: Int, msg: String) = ok(m("error_code" to code, "description" to msg, "message" to msg)).setResponseCode(http)
    private fun wrongCode() = err(400, 1000006, "Неверный код подтверждения")
    private fun wrongPassword() = err(400, 1000004, "Неверный пароль")
    private fun done(success: Boolean = true, msg: String = "") = ok(m("success" to success, "message" to msg, "notification" to null))
    private fun m(vararg p: Pair<String, Any?>): MutableMap<String, Any?> = linkedMapOf(*p)
    private fun page(all: List<Any?>, r: Req) =
        m("items" to all.drop(r.qi("offset") ?: 0).take(r.qi("limit") ?: Int.MAX_VALUE), "total_items" to all.size, "has_next" to false)
    private val now get() = (System.currentTimeMillis() + clockShift) / 1000

    private fun route(r: Req, sid: String?): MockResponse {
        val base = url
        when {
            r.on("GET", "discover") -> return ok(m("api_url" to base, "img_url" to base + "img/", "spy_url" to base + "spy"))
            r.on("POST", "spy") -> { r.body.getAsJsonArray("events")?.forEach { spyEvents += it.asJsonObject }; return ok(m("success" to true)) }
            r.on("POST", "smarttvupload") -> { diagnostics += r.body; return ok(m("success" to true)) }
            // Every image path gets the same one-colour PNG, whatever file the path names. Its
            // size is the asked width and height, 16 by 16 when none is asked, clamped to 1920 by
            // 1080.
            r.seg[0] == "img" -> return MockResponse().setHeader("Content-Type", "image/png")
                .setBody(Buffer().write(png((r.qi("width") ?: 16).coerceIn(1, 1920), (r.qi("height") ?: 16).coerceIn(1, 1080))))
            r.seg[0] == "stream" -> return stream(r)
            r.r.requestUrl!!.port == bankServer.port -> return if (r.r.method == "POST") bank(r) else err(404, 404, "the bank gateway takes POST")
            r.on("POST", "itv/devices") -> {
                val uid = "dev-" + seq++
                devices[uid] = Device(seq++, uid, r.b("terminal_name") ?: r.b("model") ?: "TV", addAccount(null, null, null), newDeviceState)
                return ok(m("uid" to uid))
            }
            r.on("POST", "itv/sessions") -> {
                val d = devices[r.b("device_uid")] ?: return err(400, 1000001, "unknown device")
                return ok(sessionAnswer(newSession(d, d.account)))
            }
            r.on("GET", "itv/lifecheck") -> return ok(m("success" to true))
            r.on("POST", "user/update_token") -> {
                val uid = r.b("device_id") ?: return err(400, 1000001, "no device")
                if (expired.remove(uid)) return err(401, 1000002, "start a new session")
                val d = devices.getOrPut(uid) { Device(seq++, uid, "TV", addAccount(null, null, null)) }
                val s = newSession(d, d.account)
                return ok(m("session_id" to s.id, "session_state" to d.state))
            }
            r.on("GET", "user/system_info") -> return ok(systemInfo(r.s?.account))
            // the QA versions browser's release host (IAppcenterApi); a release's download_url is its APK here
            r.on("GET", "v0.1/apps/*/*/releases") -> return ok(list("releases"))
            r.on("GET", "v0.1/apps/*/*/releases/*") -> return list("releases").firstOrNull { it.i("id") == r.a[2].toIntOrNull() }
                ?.let { ok(it.deepCopy().apply { addProperty("download_url", base + "releases/${it.i("id")}.apk") }) } ?: err(404, 404, "no such release")
            // Every release download is this same short text body, not an installable package.
            r.on("GET", "releases/*") -> return MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive").setBody("PK stand-in APK")
        }
        // a request with no session, or a replaced one, is told to update the token: the device's token update gives it a session
        if (r.s == null) return if (sid.isNullOrEmpty() || sid in replaced) err(401, 1000053, "no session or a replaced one, update the token")
        else err(401, 1000002, "session expired")
        return account(r) ?: profiles(r) ?: catalogue(r) ?: tv(r) ?: personal(r) ?: payments(r)
            ?: err(404, 404, "no route ${r.r.method} ${r.seg.joinToString("/")}")
    }

    private fun newSession(d: Device, a: Account): Session {
        sessions.values.filter { it.device == d }.forEach { sessions.remove(it.id); replaced += it.id }
        val s = Session("s-" + seq++ + "-" + (1000..9999).random(), d, a)
        sessions[s.id] = s
        return s
    }
    private fun sessionAnswer(s: Session, state: String = s.device.state) = state.let {
        m("session_id" to s.id, "is_restricted" to (it == "restricted"), "session_state" to it, "state" to it) }
    private fun anonymous(a: Account) = a.password == null
    private fun digits(s: String) = if (s.contains("@")) s else s.filter { it.isDigit() }

    // time_utc: the server's own clock (this machine's, moved by clockShift), which the device's clock setting doesn't move
    private fun systemInfo(a: Account?) = m(
        "account_id" to (a?.id ?: 0), "client_ip" to "127.0.0.1", "cur_location" to 1, "cur_sub_location" to 0,
        "current_mrf" to "stub", "home_mrf" to "stub", "is_test" to (a?.test == true), "location" to 1, "sub_location" to 0,
        "current_timezone" to m("description" to "UTC", "icon" to "", "id" to 1, "name" to "UTC", "offset_sec" to 0),
        "san" to (a?.let { "SAN${it.id}" } ?: ""), "time_utc" to (java.time.Instant.now().toEpochMilli() + clockShift) / 1000, "request_timeout" to 30, "send_tv_media_positions_after" to 60,
        "techsupport_info" to m("contact" to "8-800-000-00-00", "email" to "support@stub.local", "footer" to "Stand-in", "qrcode" to ""))

    // ---- account, session, credentials ---------------------------------------------------

    private fun checkPassword(a: Account, password: String?) = !anonymous(a) && a.password == password
    private fun codeOk(key: String?, code: String?): Boolean = key != null && (key in validated || (code != null && codes[key] == code))
    /** The account's password, or a code sent to its own phone or e-mail, confirms a change of its credentials or PIN. */
    private fun confirmed(a: Account, password: String?) =
        checkPassword(a, password) || password != null && listOfNotNull(a.phone, a.email).any { codes[it] == password }

    private fun account(r: Req): MockResponse? {
        val a = r.acc
        when {
            r.on("POST", "user/startup") -> return done()
            r.on("GET", "user/account_settings") -> return ok(m(
                "auth_mode" to if (anonymous(a)) "ANONYMOUS" else "REGISTERED_B2C", "is_personal_account" to a.personal,
                "is_account_blocked" to a.blocked, "email" to a.email, "phone" to a.phone, "available_actions" to (if (a.phone != null) listOf("change_phone", "delete_phone") else listOf("add_phone")) +
                    (if (a.email != null) listOf("change_email", "delete_email", "reset_password") else listOf("add_email")),
                "block_screen" to if (a.blocked) m("message" to "Аккаунт заблокирован", "sub_message" to "Обратитесь в службу поддержки", "available_actions" to emptyList<Any>()) else null))
            r.on("GET", "user/check_login") -> {
                val login = r.q("login") ?: ""
                // a login is an e-mail address or a phone number of 11 digits; an empty or malformed one is refused
                val wellFormed = if ("@" in login) Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(login)
                    else login.all { it.isDigit() || it in "+ -()" } && digits(login).length == 11
                if (!wellFormed) return err(400, 1000004, "Неверный телефон или e-mail")
                val exists = account(login) != null
                val mode = when (r.q("action")) {
                    "auth" -> if (exists) "authorize" else "register"
                    else -> if (exists) "denied" else if (r.q("action")?.startsWith("change") == true) "change" else "add"
                }
                return ok(m("login_mode" to mode))
            }
            r.on("POST", "user/sessions") -> {
                val login = r.b("login") ?: ""
                val t = account(login)
                // a phone logs in with its password or with the code that send_sms_code sent it
                val code = t?.phone?.let { codes[it] }?.takeIf { it == r.b("password") }
                if (t == null || !checkPassword(t, r.b("password")) && code == null) return err(400, 1000004, "Неверный логин или пароль")
                if (code != null) codes.remove(t.phone)
                if (t.blocked) return err(403, 1000049, "account blocked")
                val d = r.s!!.device
                // at the limit, a restricted session lets the account free a place (user/devices) and log in again
                if (devices.values.count { it.account == t && it != d } >= deviceLimit) return ok(sessionAnswer(newSession(d, t), "restricted"))
                d.account = t
                d.state = "normal"
                return ok(sessionAnswer(newSession(d, t)))
            }
            r.on("POST", "user/accounts") -> {
                val login = r.b("login") ?: ""
                val key = digits(login)
                if (account(login) != null) return err(400, 1000005, "account exists")
                if (codes.containsKey(key) && !codeOk(key, r.b("password"))) return done(false, "code not confirmed")
                val n = addAccount(if (login.contains("@")) null else key, if (login.contains("@")) login else null, r.b("password"))
                codes.remove(key)
                return ok(m("san" to "SAN${n.id}", "success" to true))
            }
            r.on("DELETE", "user/sessions") -> {
                sessions.remove(r.s!!.id)
                r.s.device.account = addAccount(null, null, null)
                return done()
            }
            r.on("GET", "user/devices") -> {
                val mine = devices.values.filter { it.account == a }
                return ok(m("devices" to mine.map { m("id" to it.id, "uid" to it.uid, "terminal_name" to it.name, "title" to it.name,
                    "device_type" to "ANDROIDTV", "device_type_icon" to "img/device.png") },
                    "limit" to m("device_limit" to deviceLimit, "over_limit" to maxOf(0, mine.size - deviceLimit))))
            }
            r.on("DELETE", "user/devices") -> {
                val d = devices[r.b("uid")]?.takeIf { it.account == a } ?: return err(404, 1000001, "no such device")
                d.account = addAccount(null, null, null)
                sessions.values.filter { it.device == d }.forEach { sessions.remove(it.id) }
                return done()
            }
            r.on("POST", "user/send_sms_code") || r.on("POST", "user/send_email_code") -> {
                val key = r.b("phone")?.let { digits(it) } ?: r.b("email") ?: return done(false, "no address")
                // four digits by SMS, six by e-mail, as the app's code fields take them
                codes[key] = (if (r.b("phone") != null) (1000..9999) else (100000..999999)).random().toString()
                println("outbox: code ${codes[key]} sent to $key") // as the SMS or e-mail gateway's outbox would show it
                outbox += key to codes.getValue(key)
                validated.remove(key)
                return ok(m("success" to true, "resend_after" to 60))
            }
            r.on("POST", "user/sms_code/validate") || r.on("POST", "user/email_code/validate") -> {
                val key = r.b("phone")?.let { digits(it) } ?: r.b("email")
                if (key == null || codes[key] != r.b("code")) return wrongCode()
                validated += key
                return done()
            }
            r.on("POST", "user/email") || r.on("POST", "user/phone") -> {
                val phone = r.b("phone")?.let { digits(it) }
                val key = phone ?: r.b("email")
                if (!confirmed(a, r.b("password")) && !anonymous(a)) return wrongPassword()
                if (r.b("code") != null && !codeOk(key, r.b("code"))) return wrongCode()
                if (phone != null) a.phone = phone else a.email = key
                if (anonymous(a)) a.password = r.b("password")
                return done()
            }
            r.on("DELETE", "user/email") || r.on("DELETE", "user/phone") -> {
                if (!checkPassword(a, r.b("password"))) return wrongPassword()
                if (r.seg[1] == "email") a.email = null else a.phone = null
                return done()
            }
            r.on("POST", "user/password/change") ->
                return if (checkPassword(a, r.b("password"))) { a.password = r.b("new_password"); done() } else wrongPassword()
            r.on("POST", "user/password/validate") -> return if (checkPassword(a, r.b("password"))) done() else wrongPassword()
            r.on("POST", "user/password/reset") -> {
                val t = account(r.b("email") ?: "") ?: return done(false, "no such account")
                if (codes[t.email] != r.b("confirmation_code")) return wrongCode()
                t.password = r.b("new_password"); codes.remove(t.email)
                return done()
            }
            r.on("POST", "user/promo_code") -> {
                // a known code gives its service once per account
                val sid = promoCodes[r.b("promo_code")?.uppercase()] ?: return done(false, "Неизвестный промокод")
                if (!a.purchased.add("service:$sid")) return done(false, "Промокод уже использован")
                // the server's message about the service it gave, which the app shows once it has restarted
                return ok(m("success" to true, "notification" to m("message_id" to "promo-$sid", "event_code" to "promo_code", "event_type" to "display",
                    "display" to m("display_type" to "panel", "message" to "Промокод активирован", "submessage" to "Услуга подключена", "is_cancellable" to true, "duration" to 0))))
            }
            r.on("POST", "user/ott_tv_code") -> return done(ottTvCodes.remove(r.b("ott_tv_code")), "Неизвестный код")
            r.on("POST", "user/push_token") -> { pushTokens[r.s!!.id] = r.b("token") ?: ""; return ok(m("success" to true)) }
            r.on("POST", "user/messages/*/reports") -> { messageReports += r.a[0] + " " + r.body; return ok(m("success" to true)) }
            r.on("POST", "user/transfer_playback") -> return done()
            r.on("GET", "user/offer") -> return ok(m("id" to 1, "description" to "Offer", "text" to "Terms of the stand-in service.", "text_en" to "Terms of the stand-in service."))
        }
        return null
    }

    // ---- profiles -------------------------------------------------------------------------

    private fun profiles(r: Req): MockResponse? {
        val a = r.acc
        val pinOk = r.b("pin_code") == a.pin
        when {
            r.on("GET", "user/profiles") -> return ok(m("total_items" to a.profiles.size, "current_profile_id" to a.currentProfile, "items" to a.profiles.values.toList()))
            r.on("GET", "user/age_levels") -> return ok(m("items" to ageLevels))
            r.on("POST", "user/profiles/switch") -> {
                val id = r.bi("id") ?: 0
                if (id !in a.profiles) return err(404, 1000001, "no such profile")
                if (a.profiles[a.currentProfile]?.get("type") == "child" && !pinOk) return err(400, 1000045, "wrong PIN")
                a.currentProfile = id
                return done()
            }
            r.on("POST", "user/profiles/pin/validate") -> return ok(m("valid" to pinOk))
            r.on("POST", "user/profiles/pin") -> {
                if (r.b("old_pin") != a.pin) return err(400, 1000045, "wrong PIN")
                a.pin = r.b("new_pin") ?: a.pin
                return done()
            }
            r.on("DELETE", "user/profiles/pin") -> return if (confirmed(a, r.b("password"))) { a.pin = "0000"; done() } else wrongPassword()
            r.on("POST", "user/profiles") -> {
                val id = a.id * 10 + a.profiles.size + 1 + seq++
                a.profiles[id] = profile(id, r.b("name") ?: "Profile", r.b("type") ?: "default", r.bi("max_age_limit_id") ?: 5)
                return ok(m("id" to id))
            }
            r.on("GET", "user/profiles/*") -> return a.profiles[r.a[0].toIntOrNull()]?.let { ok(it) } ?: err(404, 1000001, "no such profile")
            r.on("PATCH", "user/profiles/*") -> {
                val p = a.profiles[r.a[0].toIntOrNull()] ?: return err(404, 1000001, "no such profile")
                for ((k, v) in r.body.entrySet()) if (k in p) p[k] = (v as? JsonPrimitive)?.run { if (isNumber) asInt else if (isBoolean) asBoolean else asString } ?: v
                return done()
            }
            r.on("DELETE", "user/profiles/*") -> {
                val id = r.a[0].toIntOrNull()
                if (!pinOk) return err(400, 1000045, "wrong PIN")
                if (a.profiles[id]?.get("type") == "master") return done(false, "the master profile stays")
                a.profiles.remove(id)
                if (a.currentProfile == id) a.currentProfile = a.profiles.keys.first()
                return done()
            }
        }
        return null
    }

    // ---- catalogue: menu, media views, VOD, services, karaoke -------------------------------

    private fun age(id: Int) = ageLevels.firstOrNull { it.i("id") == id } ?: ageLevels[0]
    private fun serviceOf(e: JsonObject?): Int = when {
        e == null -> 0
        e.i("service_id") > 0 -> e.i("service_id")
        e.i("series_id") > 0 -> serviceOf(items[e.i("series_id")])
        else -> 0
    }
    private fun priced(e: JsonObject?): JsonObject? = when {
        e == null -> null
        e.has("price") -> e
        else -> priced(items[e.i("series_id")])
    }
    /** Whether the account may watch the content, computed from the catalogue and its purchases. */
    fun owns(a: Account, type: String, id: Int): Boolean = when (type) {
        "media_item" -> {
            val e = items[id]
            val sid = serviceOf(e)
            val p = priced(e)
            e != null && ((p == null && sid == 0) || e.s("usage_model") == "FREE" || (p != null && "media_item:${p.i("id")}" in a.purchased) ||
                (sid > 0 && owns(a, "service", sid)))
        }
        "channel" -> channels[id]?.let { c -> c.i("service_id") == 0 || owns(a, "service", c.i("service_id")) } == true
        "service" -> services[id]?.i("price") == 0 || "service:$id" in a.purchased
        "epg" -> owns(a, "channel", id / EPG)
        else -> true
    }
    private fun option(a: Account, id: Int, type: String, contentId: Int, name: String, amount: Int, serviceId: Int?, usage: String) = m(
        "id" to id, "seq_id" to id, "amount" to amount, "text_amount" to "${amount / 100} ₽", "currency" to "RUB", "period" to (if (serviceId != null) 30 else 0),
        "service_id" to serviceId, "service_name" to serviceId?.let { services[it]?.s("name") }, "content_id" to contentId, "content_name" to name,
        "content_type" to type, "is_purchased" to owns(a, type, contentId), "is_trial" to false,
        "action" to if (serviceId != null && owns(a, type, contentId)) "unsubscribe" else "subscribe", "usage_model" to usage,
        "purchase_info" to m("title" to name, "short_description" to name, "full_description" to name, "text_amount" to "${amount / 100} ₽", "duration" to if (serviceId != null) "в месяц" else null,
            "by_period" to when { !owns(a, type, contentId) -> if (serviceId != null) "Подключить за ${amount / 100} ₽ в месяц" else "Купить за ${amount / 100} ₽"
                serviceId != null -> "Отключить" else -> null },
            "status" to when { !owns(a, type, contentId) -> null; serviceId != null -> "Подключена"; else -> "Куплено" }),
        "android_id" to "${type}_$contentId",
        // each purchase method of the account, at the option's price; Google Play bills the option's android_id
        "variants" to listOf(m("id" to id, "duration" to if (serviceId != null) "30 days" else "forever", "payment_methods" to (methods(a, "purchase")["items"] as List<*>).map {
            m("id" to (it as Map<*, *>)["id"], "pay" to "${amount / 100} ₽", "is_best" to false, "text_amount" to "${amount / 100} ₽", "amount" to amount / 100.0) })),
        "can_change_components" to false)
    private fun serviceOption(a: Account, sid: Int) = services[sid]!!.let { option(a, 1000 + sid, "service", sid, it.s("name")!!, it.i("price"), sid, "SERVICE")
        .apply { this["service_type"] = it.s("type"); this["can_change_components"] = it.has("components") } }
    /** A composite service's components: the account's choice, else the first ones up to its limit. */
    private fun chosen(a: Account, sid: Int) = a.components[sid] ?: services[sid]?.getAsJsonArray("components")?.map { it.asInt }?.take(services[sid]!!.i("limit")) ?: emptyList()
    private fun options(a: Account, e: JsonObject): List<Map<String, Any?>> {
        val res = ArrayList<Map<String, Any?>>()
        priced(e)?.let { p -> res += option(a, p.i("id"), "media_item", p.i("id"), p.s("name")!!, p.i("price"), null, p.s("usage_model") ?: "TVOD") }
        serviceOf(e).takeIf { it > 0 }?.let { res += serviceOption(a, it) }
        return res
    }
    /** The purchase options screen's tabs: buying the item, and the subscription that includes it. */
    private fun groups(options: List<Map<String, Any?>>) = options.partition { it["service_id"] == null }.toList()
        .mapIndexedNotNull { i, g -> if (g.isEmpty()) null else m("id" to i + 1, "name" to if (i == 0) "Покупка" else "Подписка", "options" to g.map { m("seq_id" to it["id"]) }) }
    private fun optionById(a: Account, id: Int) = if (id > 1000) services[id - 1000]?.let { serviceOption(a, id - 1000) }
        else items[id]?.let { e -> options(a, e).firstOrNull { it["id"] == id } }

    /** A position as the player saves it: viewed from 95% of the duration on. */
    private fun savePosition(a: Account, type: String, id: Int, tp: Int, time: Long, device: Int) {
        val duration = if (type == "media_item") items[id]?.i("duration") ?: 0 else SLOT.toInt()
        a.positions["$type/$id"] = m("key" to "$type/$id", "timepoint" to tp, "timestamp" to time, "is_viewed" to (duration > 0 && tp >= duration * 95 / 100),
            "device_id" to device)
    }
    private fun position(a: Account, key: String) = a.positions[key]?.let { HashMap(it).apply { remove("key") } }
    fun mediaItem(a: Account, id: Int, full: Boolean = false): MutableMap<String, Any?>? {
        val e = items[id] ?: return null
        val type = e.s("type")!!
        val parent = items[e.i("series_id")]
        val children = items.values.count { (type == "series" && it.s("type") == "season" && it.i("series_id") == id) || (type == "season" && it.i("season_id") == id) }
        val x = m("id" to id, "name" to e.s("name"), "type" to type, "duration" to e.i("duration"), "order_number" to e.i("order"),
            "countries" to (e.get("countries") ?: parent?.get("countries")), "age_level" to age(e.i("age", parent?.i("age") ?: 1)),
            "year" to (e.s("year") ?: parent?.s("year") ?: ""), "logo" to "img/media_item_$id.png", "screenshots" to "img/screen_$id.png",
            "ratings" to m("average" to 7.5, "imdb" to 7.4, "kinopoisk" to 7.6), "children_amount" to children,
            "purchase_options" to options(a, e), "purchase_groups" to groups(options(a, e)), "usage_model" to (priced(e)?.s("usage_model") ?: if (serviceOf(e) > 0) "SERVICE" else "FREE"),
            "media_position" to position(a, "media_item/$id"), "is_favorite" to ("media_item/$id" in a.favorites),
            "series_id" to e.get("series_id"), "season_id" to e.get("season_id"), "is_coming_soon" to false)
        if (!full) return x
        val genreIds = (e.get("genres") ?: parent?.get("genres"))?.asJsonArray?.map { it.asInt } ?: emptyList()
        val playable = type == "film" || type == "episode"
        x += m("original_name" to e.s("name"), "short_description" to "About ${e.s("name")}", "description" to "${e.s("name")}: a stand-in title.",
            "genres" to list("genres").filter { it.i("id") in genreIds }, "persons" to emptyList<Any>(),
            "assets" to m("content_assets" to if (playable) assets(e, id, owns(a, "media_item", id)) else emptyList(),
                "preview_assets" to if (playable) listOf(asset(id + 500000, true)) else emptyList()),
            "end_date" to now + 365 * 86400, "parent_ids" to listOfNotNull(e.get("season_id")?.asInt ?: e.get("series_id")?.asInt),
            "grand_parent_ids" to listOfNotNull(e.get("season_id")?.let { e.get("series_id")?.asInt }))
        return x
    }
    private fun asset(id: Int, purchased: Boolean, quality: String = "HD") = m("id" to id, "url" to url + "stream/asset/$id.m3u8",
        "stream_url" to url + "stream/asset/$id/manifest.mpd", "quality" to quality, "is_purchased" to purchased)
    /** One asset a quality of the item's "qualities" (HD when it names none); the first has the item's id, the k-th id + 1000 × k. */
    private fun assets(e: JsonObject, id: Int, purchased: Boolean) = (e.getAsJsonArray("qualities")?.map { it.asString } ?: listOf("HD"))
        .mapIndexed { k, q -> asset(id + 1000 * k, purchased, q) }
    /** Whether the current profile's age limit lets the content be listed. */
    private fun fits(a: Account, e: JsonObject) = age(e.i("age", 1)).i("age") <= age((a.profiles[a.currentProfile]?.get("max_age_limit_id") as? Number)?.toInt() ?: 5).i("age")
    private fun topItems(a: Account, category: Int? = null) = items.values
        .filter { (it.s("type") == "film" || it.s("type") == "series") && (category == null || it.i("category") == category) && fits(a, it) }
        .map { mediaItem(a, it.i("id"))!! }
    fun service(a: Account, id: Int): Map<String, Any?>? {
        val e = services[id] ?: return null
        return m("active" to owns(a, "service", id), "category_id" to 1, "channels_count" to e.getAsJsonArray("channels").size(),
            "description" to "Service ${e.s("name")}", "description_short" to e.s("name"), "icon" to "img/service_$id.png", "id" to id,
            "image" to "img/service_$id.png", "is_base" to (e.i("price") == 0), "is_channel_preview_enabled" to false, "location_id" to 1,
            "motto" to e.s("name"), "name" to e.s("name"), "product_offer_id" to id, "real_id" to id, "terminal_type" to 0,
            "purchase_options" to listOf(serviceOption(a, id)), "media_items_count" to e.getAsJsonArray("media_items").size(), "karaoke_items_count" to 0,
            "type" to e.s("type"), "components_subscribe_limit" to e.get("limit")?.asInt, "subservices" to e.getAsJsonArray("components")?.map { c ->
                services[c.asInt]!!.let { s -> m("id" to c.asInt, "name" to s.s("name"), "motto" to "Каналов: ${s.getAsJsonArray("channels").size()}, фильмов: ${s.getAsJsonArray("media_items").size()}",
                    "icon" to "img/service_${c.asInt}.png", "description_short" to "Пакет для набора ${e.s("name")}", "image" to "img/service_${c.asInt}.png", "type" to "CHANNELPACKAGE", "component" to m("is_default" to
                        (c.asInt in chosen(a, id)), "is_hidden" to false, "is_optional" to true, "is_selected" to (c.asInt in chosen(a, id)))) } })
    }
    private fun karaokeItem(a: Account, id: Int) = karaoke[id]?.let { e -> m("id" to id, "name" to e.s("name"),
        "artist" to m("id" to id, "name" to e.s("artist")), "genres" to listOf(m("id" to 1, "name" to e.s("genre"))),
        "assets" to m("content_assets" to listOf(asset(id, true))), "description" to "${e.s("artist")} - ${e.s("name")}",
        "is_favorite" to ("karaoke_item/$id" in a.favorites), "logo" to "img/karaoke_$id.png", "screenshots" to "img/karaoke_$id.png",
        "purchase_options" to emptyList<Any>(), "usage_model" to "FREE") }

    /** target: where the row's "watch all" card leads. */
    private fun shelf(name: String, blockItems: List<Map<String, Any?>>, target: Map<String, Any?>? = null) =
        m("type" to "content", "name" to name, "items" to blockItems, "target" to target)
    private fun allItems(cat: Int?) = m("type" to "media_items", "link" to m("category_id" to (cat ?: -1)))
    private fun mediaView(a: Account, id: Int, name: String, blocks: List<Map<String, Any?>>) = ok(m("id" to id, "name" to name, "media_blocks" to blocks))
    private fun itemBlock(a: Account, list: List<Map<String, Any?>>) = list.map { m("type" to "media_item", "media_item" to it, "media_position" to it["media_position"]) }
    private fun categoryView(a: Account, cat: Int) = mediaView(a, 10 + cat, "vod_category_$cat", listOf(shelf(
        list("categories").firstOrNull { it.i("id") == cat }?.s("name") ?: "Category", itemBlock(a, topItems(a, cat.takeIf { it != -1 })), allItems(cat))))
    private fun mainView(a: Account) = mediaView(a, 1, "main", listOf(
        shelf("Films and series", itemBlock(a, topItems(a)), allItems(null)),
        shelf("Channels", channels.values.filter { fits(a, it) }.map { m("type" to "channel", "channel" to channel(a, it.i("id"))) }),
        shelf("Services", services.keys.map { m("type" to "service", "service" to service(a, it)) })))
    private fun servicesView(a: Account) = mediaView(a, 2, "popular_services", listOf(shelf("Services", services.keys.map { m("type" to "service", "service" to service(a, it)) })))

    private fun content(a: Account, type: String, id: Int): Map<String, Any?>? = when (type) {
        "media_item" -> mediaItem(a, id)?.let { m("type" to type, "media_item" to it) }
        "channel" -> channel(a, id)?.let { m("type" to type, "channel" to it) }
        "epg" -> epg(a, id)?.let { m("type" to type, "epg" to it) }
        "service" -> service(a, id)?.let { m("type" to type, "service" to it) }
        "karaoke_item" -> karaokeItem(a, id)?.let { m("type" to type, "karaoke_item" to it) }
        else -> null
    }

    private fun catalogue(r: Req): MockResponse? {
        val a = r.acc
        when {
            r.on("GET", "user/menu") -> return ok(m("items" to cat.getAsJsonArray("menu"), "default" to cat.i("default_menu")))
            r.on("GET", "user/media_views") -> return ok(m("items" to listOf(m("id" to 1, "name" to "main")) +
                list("categories").map { m("id" to 10 + it.i("id"), "name" to "vod_category_${it.i("id")}") }))
            r.on("GET", "user/media_views/alias/item") -> {
                val e = items[r.qi("media_item_id")] ?: return err(404, 1000001, "no such media item")
                return mediaView(a, 3, "item", listOf(shelf("Similar", itemBlock(a, topItems(a, e.i("category")).filter { it["id"] != e.i("id") }))))
            }
            r.on("GET", "user/media_views/alias/*") -> {
                val name = r.a[0]
                return when {
                    name == "main" -> mainView(a)
                    name == "popular_services" -> servicesView(a)
                    name.startsWith("vod_category_") -> categoryView(a, name.removePrefix("vod_category_").toIntOrNull() ?: 0)
                    else -> err(404, 1000001, "no such media view")
                }
            }
            r.on("GET", "user/media_views/*") -> {
                val id = r.a[0].toIntOrNull() ?: 0
                return when { id == 1 -> mainView(a); id == 2 -> servicesView(a); id > 10 -> categoryView(a, id - 10); else -> err(404, 1000001, "no such media view") }
            }
            r.on("GET", "user/categories") -> return ok(m("items" to list("categories")))
            r.on("GET", "user/collections") -> return ok(m("items" to list("categories")))
            r.on("GET", "user/collections/*") -> return ok(page(topItems(a, r.a[0].toIntOrNull() ?: 0), r))
            r.on("GET", "user/vod_dictionaries") -> {
                val c = r.qi("category")?.takeIf { it != -1 } // -1: a media_items target that names no category
                val top = items.values.filter { it.has("category") && (c == null || it.i("category") == c) }
                return ok(m("category_name" to (list("categories").firstOrNull { it.i("id") == c }?.s("name") ?: ""),
                    "vod_genres" to list("genres").filter { c == null || it.i("default_category_id") == c },
                    "countries" to top.flatMap { t -> t.getAsJsonArray("countries").map { it.asString } }.distinct(),
                    "sorts" to listOf(m("name" to "Newest", "sort_by" to "year", "sort_dir" to "desc"), m("name" to "By name", "sort_by" to "name", "sort_dir" to "asc")),
                    "years" to top.mapNotNull { it.s("year") }.distinct().sortedDescending()))
            }
            r.on("GET", "user/media_items") -> {
                val genres = r.q("genres")?.split(",")?.mapNotNull { it.toIntOrNull() }.orEmpty()
                val countries = r.q("countries")?.split(",")?.filter { it.isNotEmpty() }.orEmpty()
                var res = topItems(a, r.qi("category_id")?.takeIf { it != -1 }).filter { x ->
                    val e = items[x["id"] as Int]!!
                    val y = e.s("year")!!.toInt()
                    (genres.isEmpty() || e.getAsJsonArray("genres").any { it.asInt in genres }) &&
                        (countries.isEmpty() || e.getAsJsonArray("countries").any { it.asString in countries }) &&
                        y >= (r.qi("year_ge") ?: 0) && y <= (r.qi("year_le") ?: 9999)
                }
                res = when (r.q("sort_by")) { "name" -> res.sortedBy { it["name"] as String }; "year" -> res.sortedBy { it["year"] as String }; else -> res }
                if (r.q("sort_dir") == "desc") res = res.reversed()
                return ok(page(res, r))
            }
            r.on("GET", "user/media_items/*") -> return mediaItem(a, r.a[0].toIntOrNull() ?: 0, true)?.let { ok(it) } ?: err(404, 1000001, "no such media item")
            r.on("GET", "user/seasons") -> return ok(page(items.values.filter { it.s("type") == "season" && it.i("series_id") == r.qi("series_id") }
                .sortedBy { it.i("order") }.let { if (r.q("sort_dir") == "desc") it.reversed() else it }.map { mediaItem(a, it.i("id")) }, r))
            r.on("GET", "user/episodes") -> return ok(m("items" to items.values.filter { it.s("type") == "episode" && it.i("season_id") == r.qi("season_id") }
                .sortedBy { it.i("order") }.let { if (r.q("sort_dir") == "desc") it.reversed() else it }.map { mediaItem(a, it.i("id")) }))
            r.on("GET", "user/karaoke_items/*") -> return karaokeItem(a, r.a[0].toIntOrNull() ?: 0)?.let { ok(it) } ?: err(404, 1000001, "no such item")
            r.on("GET", "user/services") -> return ok(page(services.keys.map { service(a, it) }, r))
            r.on("GET", "user/services/*/items") -> {
                val e = services[r.a[0].toIntOrNull()] ?: return err(404, 1000001, "no such service")
                // a theme asked for (channels_themes) keeps the channels of those themes; without an item type, the channels and then the films
                val themes = r.q("channels_themes").orEmpty().split(",").mapNotNull { it.toIntOrNull() }
                val chans = e.getAsJsonArray("channels").map { it.asInt }.filter { c -> themes.isEmpty() || channels[c]!!.getAsJsonArray("themes").any { it.asInt in themes } }
                    .map { content(a, "channel", it) }
                val films = e.getAsJsonArray("media_items").map { content(a, "media_item", it.asInt) }
                val all = when (r.q("item_type")) {
                    "channels_themes" -> chans
                    "karaoke_genres" -> emptyList()
                    null -> chans + films
                    else -> films
                }
                return ok(page(all, r))
            }
            r.on("GET", "user/services/tabs") -> return ok(m("items" to listOf(m("name" to "Все услуги",
                "target" to m("type" to "media_view", "link" to m("id" to 2, "name" to "popular_services")))), "total_items" to 1))
            r.on("GET", "user/services/dictionaries") -> return ok(m("items" to listOf(m("id" to 1, "name" to "TV and cinema")), "total_items" to 1))
            r.on("GET", "user/services/*") -> return service(a, r.a[0].toIntOrNull() ?: 0)?.let { ok(it) } ?: err(404, 1000001, "no such service")
            r.on("GET", "user/services/*/dictionaries") -> {
                val e = services[r.a[0].toIntOrNull()] ?: return err(404, 1000001, "no such service")
                val themes = e.getAsJsonArray("channels").flatMap { c -> channels[c.asInt]!!.getAsJsonArray("themes").map { it.asInt } }
                val genres = e.getAsJsonArray("media_items").flatMap { i -> items[i.asInt]!!.getAsJsonArray("genres").map { it.asInt } }
                val vod = list("genres").filter { it.i("id") in genres }
                val chThemes = list("channel_themes").filter { it.i("id") in themes }
                // a group for each kind of content that the service has: its channels' themes, its films' genres
                val groups = listOf(m("name" to "Каналы", "type" to "channels_themes", "items" to chThemes), m("name" to "Фильмы", "type" to "films_genres", "items" to vod))
                    .filter { (it["items"] as List<*>).isNotEmpty() }
                return ok(m("channels_themes" to chThemes, "vod_genres" to vod, "items" to groups, "total_items" to groups.size))
            }
            r.on("GET", "user/services/*/default_components") -> return ok(m("components" to chosen(a, r.a[0].toIntOrNull() ?: 0)))
            r.on("POST", "user/services/*/components") -> {
                val sid = r.a[0].toIntOrNull() ?: 0
                val picked = r.body.getAsJsonArray("components")?.map { it.asInt } ?: emptyList()
                if (services[sid]?.getAsJsonArray("components")?.map { it.asInt }?.containsAll(picked) != true || picked.size > services[sid]!!.i("limit"))
                    return err(400, 1000001, "no such components")
                a.components[sid] = picked
                return done()
            }
            r.on("GET", "user/search") || r.on("GET", "user/recommendations") || r.on("GET", "user/group_search") -> {
                val qs = r.q("query")?.let { java.net.URLDecoder.decode(it, "UTF-8").lowercase() } ?: ""
                val types = r.q("content_types")?.split(",") ?: listOf("media_item", "channel", "karaoke_item")
                val all = ArrayList<Map<String, Any?>?>()
                if ("media_item" in types) all += items.values.filter { it.s("type") != "season" && it.s("name")!!.lowercase().contains(qs) }.map { content(a, "media_item", it.i("id")) }
                if ("channel" in types) all += channels.values.filter { it.s("name")!!.lowercase().contains(qs) }.map { content(a, "channel", it.i("id")) }
                if ("karaoke_item" in types) all += karaoke.values.filter { it.s("name")!!.lowercase().contains(qs) }.map { content(a, "karaoke_item", it.i("id")) }
                if (r.on("GET", "user/group_search")) return ok(m("total_items" to all.size, "items" to all.filterNotNull().groupBy { it["type"] }.map { (t, g) ->
                    m("content_items" to g.take(r.qi("limit") ?: 20), "content_types" to listOf(t), "media_item_types" to emptyList<String>(),
                        "has_next" to (g.size > (r.qi("limit") ?: 20)), "is_child" to false, "title" to t) }))
                return ok(page(all, r))
            }
        }
        return null
    }

    // ---- TV and EPG ------------------------------------------------------------------------

    private val EPG = 10_000_000
    private val SLOT = 1800L
    fun channel(a: Account, id: Int): Map<String, Any?>? {
        val c = channels[id] ?: return null
        val own = owns(a, "channel", id)
        val sid = c.i("service_id")
        return m("id" to id, "name" to c.s("name"), "number" to c.i("number"), "logo" to "img/channel_$id.png", "full_logo" to "img/channel_full_$id.png",
            "background" to "img/channel_bg_$id.png", "description" to "${c.s("name")}: a stand-in channel.", "themes" to c.get("themes"),
            "is_blocked" to !own, "is_favorite" to ("channel/$id" in a.favorites), "is_tstv_allowed" to true, "is_pause_live_enable" to true,
            "is_catch_up_enable" to true, "age_level" to age(c.i("age", 1)), "usage_model" to if (sid > 0) "SERVICE" else "FREE",
            "purchase_options" to if (sid > 0) listOf(serviceOption(a, sid)) else emptyList(),
            "sources" to listOf(m("url" to url + "stream/channel/$id.m3u8", "type" to "hls", "is_ott_dvr" to true, "is_crypted" to false,
                "npvr_id" to "", "is_purchased" to own)),
            "stream_uri" to url + "stream/channel/$id/manifest.mpd",
            "tstv_options_channel" to m("is_catchup_allowed" to true, "is_pltv_allowed" to true, "is_pltv_purchased" to timeShiftOwned(a, id),
                "is_catchup_purchased" to timeShiftOwned(a, id), "pltv_max_duration" to 7200, "tstv_depth" to 1440))
    }
    /** Time shift (live pause and catch-up) of an owned channel: included, unless the catalogue sells it separately (tstv_service_id) and the account hasn't that service. */
    private fun timeShiftOwned(a: Account, id: Int) = owns(a, "channel", id) && channels[id]!!.i("tstv_service_id").let { it == 0 || owns(a, "service", it) }
    /** EPG ids encode the channel and the half-hour slot: channel * 10,000,000 + (start / 1800) % 10,000,000. */
    fun epg(a: Account, id: Int): Map<String, Any?>? {
        val c = channels[id / EPG] ?: return null
        val slot = id % EPG
        val cur = (now / SLOT) % EPG
        val start = (now / SLOT - cur + slot) * SLOT
        val fmt = SimpleDateFormat("HH:mm", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // Every programme is a generated half-hour slot, titled with the channel's one show and
        // its UTC start. Any slot id of a known channel therefore resolves, with no schedule
        // behind it.
        return m("id" to id, "channel_id" to c.i("id"), "name" to "${c.s("show")} ${fmt.format(Date(start * 1000))}", "description" to "${c.s("show")} on ${c.s("name")}",
            "logo" to "img/epg_$id.png", "start_time" to start, "end_time" to start + SLOT, "genre" to c.i("genre"), "age_level" to age(c.i("age", 1)),
            "is_tstv_allowed" to true, "tstv_options_epg" to m("tstv_service_id" to c.i("tstv_service_id", c.i("service_id")), "is_tstv_purchased" to timeShiftOwned(a, c.i("id"))),
            "has_reminder" to ("epg/$id" in a.reminders), "is_favorite" to ("epg/$id" in a.favorites), "media_position" to position(a, "epg/$id"))
    }
    private fun epgAt(ch: Int, time: Long) = ch * EPG + ((time / SLOT) % EPG).toInt()
    private fun programmes(a: Account, ch: Int, from: Long, to: Long, limit: Int) =
        generateSequence(from / SLOT * SLOT) { it + SLOT }.takeWhile { it < to }.take(limit).map { epg(a, epgAt(ch, it))!! }.toList()

    private fun tv(r: Req): MockResponse? {
        val a = r.acc
        when {
            r.on("GET", "user/tv_dictionaries") -> return ok(m("channels_themes" to list("channel_themes"), "epg_genres" to list("epg_genres")))
            r.on("GET", "user/channels") -> {
                val themes = r.r.requestUrl!!.queryParameterValues("themes").mapNotNull { it?.toIntOrNull() }
                return ok(m("items" to channels.values.filter { c -> (themes.isEmpty() || c.getAsJsonArray("themes").any { it.asInt in themes }) && fits(a, c) }
                    .sortedBy { it.i("number") }.map { channel(a, it.i("id")) }))
            }
            r.on("GET", "user/channels/*") || r.on("GET", "user/channels/nc/*") ->
                return channel(a, r.a[0].toIntOrNull() ?: 0)?.let { ok(it) } ?: err(404, 1000001, "no such channel")
            // None of these drm/ addresses has a route. A request with a session falls through to
            // the final 404 in route, so no licence or certificate is ever served.
            r.on("GET", "user/drm_settings") -> return ok(m("license_server_urls" to m("fairplay" to url + "drm/fairplay", "playready" to url + "drm/playready",
                "widevine" to url + "drm/widevine"), "fairplay_cert_url" to url + "drm/fairplay_cert"))
            r.on("GET", "user/epg") -> {
                val ids = r.r.requestUrl!!.queryParameterValues("channels_ids").flatMap { it.orEmpty().split(",") }.mapNotNull { it.trim().toIntOrNull() }
                // Without a start, the catch-up depth (tstv_depth, a day) before now and the day ahead.
                val from = r.q("start_time")?.toLongOrNull() ?: (now - 86400)
                val to = r.q("end_time")?.toLongOrNull() ?: (maxOf(from, now) + 86400)
                return ok(m("items" to ids.filter { it in channels }.map { m("channel_id" to it, "channel_programs" to programmes(a, it, from, to, r.qi("limit") ?: 96)) }))
            }
            r.on("GET", "user/epg/*") -> return (epg(a, r.a[0].toIntOrNull() ?: 0) ?: channels[r.a[0].toIntOrNull()]?.let { epg(a, epgAt(it.i("id"), now)) })
                ?.let { ok(it) } ?: err(404, 1000001, "no such channel")
            r.on("GET", "user/epg/original/*") ->
                return channels[r.a[0].toIntOrNull()]?.let { ok(epg(a, epgAt(it.i("id"), r.q("start_time")?.toLongOrNull() ?: now))) } ?: err(404, 1000001, "no such channel")
            r.on("POST", "user/channel_preview") -> {
                a.previewUsed += r.bi("duration") ?: 0
                return ok(m("preview_duration" to m("left" to maxOf(0, 300 - a.previewUsed), "total" to 300)))
            }
            r.on("GET", "user/channel_preview/*") -> return ok(m("left" to maxOf(0, 300 - a.previewUsed), "total" to 300))
        }
        return null
    }

    // ---- favourites, reminders, media positions, my collection ------------------------------

    private fun personal(r: Req): MockResponse? {
        val a = r.acc
        val key = "${r.b("content_type")}/${r.bi("content_id")}"
        fun byType(set: Collection<String>, types: List<String>?) = set.map { it.split("/") }
            .filter { types == null || it[0] in types }.mapNotNull { content(a, it[0], it[1].toInt()) }
        when {
            r.on("GET", "user/favorites/dictionaries") -> return ok(m("items" to listOf("media_item", "channel", "epg", "karaoke_item").map { t ->
                m("type" to t, "name" to t, "total_count" to a.favorites.count { it.startsWith("$t/") }) }))
            r.on("GET", "user/favorites") -> return ok(page(byType(a.favorites.reversed(), r.q("content_type")?.split(",")), r))
            r.on("POST", "user/favorites") -> {
                if (key in a.favorites) return err(400, 3, "already a favourite")
                a.favorites += key
                return ok(m("content_type" to r.b("content_type"), "content_id" to r.bi("content_id")))
            }
            r.on("DELETE", "user/favorites/*/*") -> return done(a.favorites.remove(r.a.joinToString("/")), "not a favourite")
            r.on("GET", "user/reminders/dictionaries") -> return ok(m("items" to listOf(m("content_type" to "epg", "name" to "TV programmes"))))
            r.on("GET", "user/reminders") -> return ok(page(byType(a.reminders, r.q("content_type")?.split(",")), r))
            r.on("POST", "user/reminders") -> {
                a.reminders += key
                return ok(m("content_type" to r.b("content_type"), "content_id" to r.bi("content_id")))
            }
            r.on("GET", "user/reminders/*/*") -> return if (r.a.joinToString("/") in a.reminders) ok(content(a, r.a[0], r.a[1].toInt())) else err(404, 1000001, "no such reminder")
            r.on("DELETE", "user/reminders/*/*") -> return done(a.reminders.remove(r.a.joinToString("/")), "no such reminder")
            r.on("GET", "user/media_positions/dictionaries") -> return ok(m("items" to listOf(m("content_type" to "media_item", "name" to "Films"), m("content_type" to "epg", "name" to "TV"))))
            r.on("GET", "user/media_positions") -> {
                val types = r.q("content_type")?.split(",")
                val all = a.positions.values.sortedByDescending { it["timestamp"] as Long }.map { p -> (p["key"] as String).split("/") }
                    .filter { types == null || it[0] in types }
                    .mapNotNull { k -> content(a, k[0], k[1].toInt())?.let { it + m("media_position" to position(a, k.joinToString("/"))) } }
                return ok(page(all, r))
            }
            r.on("POST", "user/media_positions") -> {
                val type = r.b("content_type") ?: return err(400, 1000001, "no content type")
                val id = r.bi("content_id") ?: 0
                savePosition(a, type, id, r.bi("timepoint") ?: 0, now, r.s!!.device.id)
                return ok(m("content_type" to type, "content_id" to id))
            }
            r.on("GET", "user/media_positions/*/*") -> return ok(position(a, r.a.joinToString("/"))
                ?: m("timepoint" to 0, "is_viewed" to false, "device_id" to r.s!!.device.id))
            r.on("DELETE", "user/media_positions/*/*") -> return done(a.positions.remove(r.a.joinToString("/")) != null, "no position")
            r.on("DELETE", "user/media_positions") -> { a.positions.clear(); return done() }
            r.on("GET", "user/my_collection/dictionary") -> return ok(m("items" to listOf("media_item" to "Films and series", "channel" to "Channels",
                "epg" to "TV programmes", "karaoke_item" to "Karaoke").map { (t, n) -> m("type" to t, "name" to n,
                "filters" to listOf(m("filter" to "all", "name" to "All"))) }, "sorts" to emptyList<Any>()))
            // the account's favourites, the newest first, of one type when one is asked
            r.on("GET", "user/my_collection") -> return ok(page(byType(a.favorites.reversed(), r.q("type")?.lowercase()?.let { listOf(it) }), r))
        }
        return null
    }

    // ---- purchases, payment methods, bank cards, the bank gateway ---------------------------

    private fun method(a: Account, id: Int, name: String, types: List<String>, card: Map<String, Any?>? = null) = m(
        "id" to id, "name" to name, "description" to (card?.get("card_number") ?: mapOf("account_prepaid" to "Лицевой счёт", "external" to "Google Play").getOrDefault(name, "Банковская карта")), "card_number" to card?.get("card_number"),
        "payment_types" to types, "icon" to "img/pay_$name.png", "bank_card_id" to (card?.get("id") ?: 0),
        "is_default_bank_card" to (id == a.defaultMethod), "priority" to id, "type" to name, "bank_name" to card?.get("bank_name"))
    private fun methods(a: Account, type: String): Map<String, Any?> {
        val list = ArrayList<Map<String, Any?>>()
        if (type != "account_refill") list += method(a, 1, "account_prepaid", listOf("purchase"))
        list += method(a, 2, "any_card", listOf("purchase", "account_refill"))
        // Google Play's billing pays for purchases only
        if (type != "account_refill") list += method(a, 3, "external", listOf("purchase"))
        a.cards.values.forEach { list += method(a, 100 + (it["id"] as Int), "linked_card", listOf("purchase", "account_refill"), it) }
        return m("name" to type, "current_payment_method_id" to a.defaultMethod, "is_account_refill_available" to true, "is_card_link_available" to true,
            "items" to list, "refill_amount_min" to REFILL.first, "refill_amount_max" to REFILL.last, "total_items" to list.size, "is_default_selected" to a.defaultSelected)
    }
    /** The refill amounts, in kopecks, that payment_methods announces and account/refill takes. */
    private val REFILL = 100..1_500_000
    private fun newTicket(a: Account, key: String?, amount: Int, kind: String, status: String) =
        Ticket("t-" + seq++, "o-" + seq++, a, key, amount, kind, status).also { tickets[it.id] = it }
    /** Completes a ticket: the purchase, refill or card binding takes effect and is written to the history. */
    private fun settle(t: Ticket, method: String) {
        t.status = "successful"
        when (t.kind) {
            "refill" -> t.account.balance += t.amount
            "bind" -> seq++.let { t.account.cards[it] = m("id" to it, "card_number" to t.card!!.take(6) + "******" + t.card!!.takeLast(4), "bank_name" to "Stub Bank",
                "type" to when (t.card!![0]) { '4' -> "Visa"; '5' -> "Mastercard"; '2' -> "Мир"; else -> "Maestro" }) }
            else -> t.account.purchased += t.key!!
        }
        val (type, id) = (t.key ?: "account:0").split(":")
        t.account.history += m("amount" to t.amount, "content_id" to id.toInt(), "content_type" to type, "current_symbol" to "₽",
            "description" to mapOf("refill" to "Пополнение счёта", "bind" to "Привязка карты").getOrDefault(t.kind, "Покупка"), "payment_method" to method(t.account, 0, method, listOf("purchase")), "status" to "successful",
            "status_text" to "Paid", "text_amount" to "${t.amount / 100} ₽", "ticked_id" to t.id, "timestamp" to now)
    }
    private fun ticketAnswer(t: Ticket) = m("status" to t.status, "ticket_id" to t.id, "order_id" to t.order, "success" to true)

    private fun payments(r: Req): MockResponse? {
        val a = r.acc
        when {
            r.on("POST", "user/buy") -> {
                if (a.blocked) return err(403, 1000049, "account blocked")
                val opt = optionById(a, r.bi("purchase_option_id") ?: r.bi("service_id")?.let { 1000 + it } ?: 0) ?: return err(400, 2000032, "no such purchase option")
                val key = "${opt["content_type"]}:${opt["content_id"]}"
                if (opt["is_purchased"] == true) return err(400, 2000033, "Уже куплено")
                val method = r.bi("payment_method_id") ?: a.defaultMethod
                val byAccount = method == 1
                // a Google Play (external) order waits for Play's payment, which the app's confirm of its ticket then reports
                val t = newTicket(a, key, opt["amount"] as Int, if (method == 3) "external" else "buy", if (byAccount) "new" else "wait_payment")
                if (byAccount && r.body.get("is_confirmed")?.asBoolean == true && !confirm(t)) return err(400, 2000034, "Недостаточно средств на счёте")
                return ok(ticketAnswer(t))
            }
            r.on("POST", "user/tickets/*/confirm") -> {
                val t = tickets[r.a[0]]?.takeIf { it.account == a } ?: return err(404, 2000032, "no such ticket")
                if (t.status == "new" && !confirm(t)) return err(400, 2000034, "Недостаточно средств на счёте")
                if (t.kind == "bind" && t.status == "wait_payment" && t.card != null) settle(t, "any_card")
                // A Google Play ticket settles on its confirm alone. Nothing the app sends with
                // the confirm is checked against Play.
                if (t.kind == "external" && t.status == "wait_payment") settle(t, "external")
                return ok(ticketAnswer(t))
            }
            r.on("GET", "user/tickets/*") -> return tickets[r.a[0]]?.takeIf { it.account == a }?.let { ok(ticketAnswer(it)) } ?: err(404, 2000032, "no such ticket")
            r.on("GET", "user/content_availability") -> return ok(m("is_purchased" to owns(a, r.q("content_type") ?: "", r.qi("content_id") ?: 0),
                "purchase_check_timeout" to 600))
            r.on("GET", "user/purchases_history") -> return ok(page(a.history.reversed(), r))
            r.on("GET", "user/payment_methods") -> return ok(m("payment_types" to listOf(methods(a, r.q("payment_type") ?: "purchase"))))
            r.on("GET", "user/payment_methods/*") -> return ok(methods(a, r.a[0]))
            r.on("PUT", "user/payment_methods/*/set_default") -> { a.defaultMethod = r.a[0].toIntOrNull() ?: 1; a.defaultSelected = true; return done() }
            r.on("POST", "user/unsubscribe") -> return ok(m("success" to a.purchased.remove("service:${r.bi("service_id")}"), "notification" to null))
            r.on("GET", "user/account_summary") -> return ok(m("bonus_balance" to 0, "oss_account_number" to "SAN${a.id}", "oss_balance" to a.balance,
                "subs_sum" to a.purchased.filter { it.startsWith("service:") }.sumOf { services[it.substring(8).toInt()]?.i("price") ?: 0 }))
            r.on("GET", "user/bank_cards") -> return ok(m("items" to a.cards.values.toList(), "total_items" to a.cards.size))
            r.on("DELETE", "user/bank_cards/*") -> return ok(m("success" to (a.cards.remove(r.a[0].toIntOrNull()) != null), "notification" to null))
            r.on("POST", "user/bank_cards/bind") -> {
                val t = newTicket(a, null, 100, "bind", "wait_payment")
                return ok(m("order_id" to t.order, "pay_amount" to t.amount, "req_id" to "r-" + seq++, "ticket_id" to t.id))
            }
            r.on("POST", "user/account/refill") -> {
                val amount = r.bi("amount") ?: 0
                if (amount !in REFILL) return err(400, 2000032, "Сумма пополнения должна быть от ${REFILL.first / 100} до ${REFILL.last / 100} ₽")
                val card = a.cards[r.bi("bank_card_id")]
                val t = newTicket(a, null, amount, "refill", "wait_payment")
                if (card != null) settle(t, "linked_card")
                return ok(m("order_id" to t.order, "status" to t.status, "success" to true, "ticket_id" to t.id))
            }
        }
        return null
    }
    private fun confirm(t: Ticket): Boolean {
        if (t.account.balance < t.amount) { t.status = "rejected"; return false }
        t.account.balance -= t.amount
        settle(t, "account_prepaid")
        return true
    }

    /** IRemoteBankApi: camelCase bodies; reqType names the operation. Paying an order settles its ticket. */
    private fun bank(r: Req): MockResponse {
        val time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        val order = r.b("orderId") ?: r.body.getAsJsonObject("authPay")?.s("orderId")
        val t = tickets.values.firstOrNull { it.order == order && it.status == "wait_payment" }
        val card = r.b("cardNumber")?.filter { it.isDigit() } ?: ""
        // A card is good with 12 to 19 digits whose Luhn sum is right and an expiry month not yet past.
        val luhn = card.reversed().mapIndexed { i, c -> (c - '0').let { d -> if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d } }.sum() % 10 == 0
        val expiry = (r.bi("cardExpYear") ?: 0) * 12 + (r.bi("cardExpMonth") ?: 0)
        val today = Calendar.getInstance(TimeZone.getTimeZone("UTC")).let { it.get(Calendar.YEAR) * 12 + it.get(Calendar.MONTH) + 1 }
        // the bank's reqStatus, as the app maps it: 100 a bad card number, 102 a past expiry, 1 no such order to pay
        val status = when { card.length !in 12..19 || !luhn -> 100; expiry < today -> 102; t == null -> 1; else -> 0 }
        if (r.b("reqType") == "registerCard") {
            // A binding's ticket waits for the card: the app's confirm of that ticket then links it.
            if (status != 0 || t!!.kind != "bind") return ok(m("reqStatus" to status, "registerStatus" to 0))
            t.card = card
            return ok(m("reqStatus" to 0, "registerStatus" to 1))
        }
        if (r.b("reqType") != "createPayment") return ok(m("reqStatus" to 1, "registerStatus" to 0, "reqUserMsg" to "unknown request"))
        if (status != 0) return ok(m("reqStatus" to status, "payId" to "", "reqTime" to time, "payStatus" to 0))
        settle(t!!, "any_card")
        return ok(m("reqStatus" to 0, "payId" to "p-" + seq++, "reqTime" to time, "payStatus" to 1))
    }

    // ---- streams and images ------------------------------------------------------------------

    private fun stream(r: Req): MockResponse {
        val name = r.seg.last()
        if (failingStreams) return err(500, 500, "stream failure")
        // Every segment of every stream carries the same synthetic pictures; only n shifts their
        // timestamps. The playlists all point at these shared stream/seg/ addresses.
        if (name.endsWith(".ts")) return MockResponse().setHeader("Content-Type", "video/mp2t").setBody(Buffer().write(segment(name.removeSuffix(".ts").toLongOrNull() ?: 0)))
        // The manifest.mpd addresses that channel() and asset() give reach this 404. Only HLS
        // playlists and their .ts segments are served.
        if (!name.endsWith(".m3u8")) return err(404, 404, "only HLS is served")
        val live = r.seg.getOrNull(1) == "channel" && r.q("utcstart") == null
        // a film's or an episode's asset (the item's id, + 1000 × k for its k-th quality) lasts as long as the item;
        // a trailer (id + 500000), a karaoke song and an archive window last 30 s or as asked
        val item = name.removeSuffix(".m3u8").toIntOrNull()?.takeIf { r.seg.getOrNull(1) == "asset" && it < 500000 }?.let { items[it % 1000] }
        val first: Long
        val count: Int
        if (live) { first = (now + (r.q("offset")?.toLongOrNull() ?: 0)) / 6 - 3; count = 3 }
        else if (item != null && item.i("duration") > 0) { first = 0; count = item.i("duration") / 6 }
        else {
            val start = r.q("utcstart")?.toLongOrNull() ?: 0
            val end = r.q("utcend")?.toLongOrNull() ?: (start + 30)
            first = start / 6; count = ((end - start) / 6).toInt().coerceIn(1, 20)
        }
        val sb = StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:$first\n")
        for (i in 0 until count) sb.append("#EXTINF:6.0,\n${url}stream/seg/${first + i}.ts\n")
        if (!live) sb.append("#EXT-X-ENDLIST\n")
        return MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl").setBody(sb.toString())
    }

    /**
     * MPEG-TS segment [n] (6 s from n × 6 s): a PAT, a PMT naming one H.264 stream on PID 0x100, then one
     * 16×16 picture a second, each an access unit (delimiter, SPS, PPS, IDR slice) in a PES with its time.
     */
    private fun segment(n: Long): ByteArray {
        fun crc(b: ByteArray): Int { var c = -1; for (x in b) { c = c xor ((x.toInt() and 0xff) shl 24); repeat(8) { c = if (c < 0) (c shl 1) xor 0x04C11DB7 else c shl 1 } }; return c }
        fun packet(pid: Int, section: ByteArray?): ByteArray {
            val p = ByteArray(188) { 0xFF.toByte() }
            p[0] = 0x47; p[1] = ((if (section != null) 0x40 else 0) or (pid shr 8)).toByte(); p[2] = pid.toByte(); p[3] = 0x10
            if (section != null) { p[4] = 0; (section + ByteBuffer.allocate(4).putInt(crc(section)).array()).copyInto(p, 5) }
            return p
        }
        fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }
        /** Bits written as an H.264 RBSP: fixed-width values, Exp-Golomb codes, then the stop bit. */
        fun rbsp(header: Int, write: (MutableList<Int>) -> Unit): ByteArray {
            val bits = mutableListOf<Int>()
            write(bits); bits += 1; while (bits.size % 8 != 0) bits += 0
            return byteArrayOf(0, 0, 0, 1, header.toByte()) + ByteArray(bits.size / 8) { i -> (0 until 8).fold(0) { a, b -> a * 2 + bits[i * 8 + b] }.toByte() }
        }
        fun MutableList<Int>.u(v: Int, w: Int) { for (i in w - 1 downTo 0) add((v shr i) and 1) }
        fun MutableList<Int>.ue(v: Int) { val x = v + 1; val w = 32 - Integer.numberOfLeadingZeros(x); u(0, w - 1); u(x, w) }
        val sps = rbsp(0x67) { it.u(66, 8); it.u(0xC0, 8); it.u(30, 8); it.ue(0); it.ue(0); it.ue(2); it.ue(1); it.u(0, 1); it.ue(0); it.ue(0); it.u(0b1100, 4) }
        val pps = rbsp(0x68) { it.ue(0); it.ue(0); it.u(0, 2); it.ue(0); it.ue(0); it.ue(0); it.u(0, 3); it.ue(0); it.ue(0); it.ue(0); it.u(0, 3) }
        val idr = rbsp(0x65) { it.ue(0); it.ue(7); it.ue(0); it.u(0, 4); it.ue(0); it.u(0, 2); it.ue(0); it.ue(0); it.u(0xABCD, 16) }
        val out = ByteArrayOutputStream()
        out.write(packet(0, bytes(0x00, 0xB0, 13, 0, 1, 0xC1, 0, 0, 0, 1, 0xF0, 0x00)))
        out.write(packet(0x1000, bytes(0x02, 0xB0, 18, 0, 1, 0xC1, 0, 0, 0xE1, 0x00, 0xF0, 0, 0x1B, 0xE1, 0x00, 0xF0, 0)))
        for (second in 0 until 6) {
            val pts = ((n * 6 + second) * 90000) and 0x1FFFFFFFFL
            val pes = bytes(0, 0, 1, 0xE0, 0, 0, 0x80, 0x80, 5, (0x21 or ((pts shr 29) and 0x0E).toInt()), (pts shr 22).toInt(),
                ((pts shr 14) or 1).toInt(), (pts shr 7).toInt(), ((pts shl 1) or 1).toInt()) + bytes(0, 0, 0, 1, 0x09, 0xF0) + sps + pps + idr
            // one TS packet: the PES after an adaptation field that stuffs the packet to 188 bytes
            val p = ByteArray(188) { 0xFF.toByte() }
            p[0] = 0x47; p[1] = 0x41; p[2] = 0x00; p[3] = (0x30 or second).toByte()
            p[4] = (183 - pes.size).toByte(); p[5] = 0
            pes.copyInto(p, 188 - pes.size)
            out.write(p)
        }
        return out.toByteArray()
    }

    /** A PNG of one colour. */
    private fun png(w: Int, h: Int): ByteArray {
        val out = ByteArrayOutputStream()
        val d = DataOutputStream(out)
        fun chunk(type: String, data: ByteArray) {
            val td = type.toByteArray() + data
            d.writeInt(data.size); d.write(td); d.writeInt(CRC32().apply { update(td) }.value.toInt())
        }
        d.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        chunk("IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(8).put(2).put(0).put(0).put(0).array())
        val row = ByteArray(1 + 3 * w) { if (it == 0) 0 else when (it % 3) { 1 -> 0x33; 2 -> 0x66; else -> 0x99.toByte() } }
        val raw = ByteArrayOutputStream()
        DeflaterOutputStream(raw).use { z -> repeat(h) { z.write(row) } }
        chunk("IDAT", raw.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }
}

/** The password of bank.p12, the stand-in's own key and certificate for 127.0.0.1 (made with keytool). */
const val BANK_KEY_PASSWORD = "standin"

private fun JsonObject.i(k: String, d: Int = 0) = get(k)?.takeIf { !it.isJsonNull }?.asInt ?: d
private fun JsonObject.s(k: String): String? = get(k)?.takeIf { !it.isJsonNull }?.asString
