// Backend stand-in for tests and local runs: accounts, verify codes, tokens and the /user/ and
// /app-api/user/ endpoints, kept in memory.
package stubs

import java.security.SecureRandom
import java.util.UUID

class User(val id: Int, var phone: String, var password: String?, var unionid: String?) {
    var nickName = "用户" + phone.takeLast(4)
    val createTime = now()
    var lastLoginTime = createTime
}

class Accounts {
    private val users = LinkedHashMap<Int, User>()
    private val tokens = HashMap<String, Int>()
    private val codes = HashMap<String, String>()
    // Phones that passed a code check; registering or binding WeChat by password needs one.
    private val verified = HashSet<String>()
    private val random = SecureRandom()
    private var nextId = 0

    fun byToken(token: String): User? = tokens[token]?.let { users[it] }

    private fun byPhone(phone: String) = users.values.firstOrNull { it.phone == phone }

    private fun create(phone: String, password: String?, unionid: String?) =
        User(++nextId, phone, password, unionid).also { users[it.id] = it }

    /** Checks the code last sent to the phone in field phoneKey; returns the phone. */
    private fun checkCode(c: Call, phoneKey: String): String {
        val phone = c.need(phoneKey)
        if (codes[phone] == null || codes[phone] != c.str("verificationCode")?.trim()) throw Fail("验证码错误")
        verified += phone
        return phone
    }

    private fun verifiedPhone(c: Call) = c.need("loginPhone").also { if (it !in verified) throw Fail("请先验证手机号") }

    private fun newPassword(c: Call, key: String): String {
        val pass = c.need(key)
        if (pass != c.str("repeatPassword")) throw Fail("输入的二次密码不一致")
        return pass
    }

    /** A login reply: a new token and the fields UserModel reads. */
    private fun login(u: User): Map<String, Any?> {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = u.id
        u.lastLoginTime = now()
        return ok(
            mapOf(
                "id" to u.id, "token" to token, "nickName" to u.nickName, "avatar" to "", "loginPhone" to u.phone,
                "loginName" to u.phone, "companyCode" to "", "companyName" to "", "unionid" to (u.unionid ?: ""),
                "createTime" to u.createTime, "lastLoginTime" to u.lastLoginTime, "status" to 1
            )
        )
    }

    private fun signOut(id: Int) = tokens.values.removeIf { it == id }

    fun register(r: Routes) {
        r["/user/sendAppVerifyCode"] = { c ->
            val code = "%06d".format(random.nextInt(1_000_000))
            codes[c.need("loginPhone")] = code
            ok(code)
        }
        r["/user/appIphoneLoginOrRegister"] = { c ->
            // An unknown phone gets resultCode "1" and no result: the app then registers it by password.
            byPhone(checkCode(c, "loginPhone"))?.let { login(it) } ?: ok(null, "1")
        }
        r["/user/loginApp"] = { c ->
            val u = byPhone(c.need("loginPhone"))
            if (u?.password == null || u.password != c.str("password")) throw Fail("手机号或密码错误")
            login(u)
        }
        r["/user/appWechatLogin"] = { c ->
            val unionid = c.need("unionid")
            // An unknown WeChat user gets resultCode "1" and no result: the app then binds a phone.
            users.values.firstOrNull { it.unionid == unionid }?.let { login(it) } ?: ok(null, "1")
        }
        r["/user/appLoginOut"] = { c ->
            signOut(c.int("userId") ?: 0)
            ok()
        }
        r["/user/appRegisterSetPassword"] = { c ->
            val pass = newPassword(c, "password")
            val phone = verifiedPhone(c)
            val u = byPhone(phone)
            if (u?.password != null) throw Fail("该手机号已注册")
            login(u?.also { it.password = pass } ?: create(phone, pass, null))
        }
        r["/user/appWechatBindingTel"] = { c ->
            val pass = c.need("password")
            val unionid = c.need("unionid")
            val phone = verifiedPhone(c)
            if (users.values.any { it.unionid == unionid }) throw Fail("该微信已绑定手机号")
            val u = byPhone(phone)
            if (u?.unionid != null) throw Fail("该手机号已绑定其他微信")
            login(u?.also { it.unionid = unionid; it.password = pass } ?: create(phone, pass, unionid))
        }
        r["/user/appForgetPassword"] = { c ->
            val pass = newPassword(c, "password")
            val u = byPhone(checkCode(c, "loginPhone")) ?: throw Fail("该手机号未注册")
            u.password = pass
            ok()
        }
        r["/user/appVerifyTelNumber"] = { c ->
            checkCode(c, "loginPhone")
            ok()
        }
        r["/app-api/user/appBindTelNumber"] = { c ->
            val phone = checkCode(c, "newLoginPhone")
            if (byPhone(phone).let { it != null && it !== c.me }) throw Fail("该手机号已被其他账号使用")
            c.me.phone = phone
            ok()
        }
        r["/app-api/user/appUserUpdatePwd"] = { c ->
            val pass = newPassword(c, "newPassword")
            if (c.me.password != c.str("password")) throw Fail("原密码错误")
            c.me.password = pass
            ok()
        }
        r["/app-api/user/appUpdateNickname"] = { c ->
            c.me.nickName = c.need("nickName")
            ok()
        }
        r["/app-api/user/cancellation"] = { c ->
            users.remove(c.me.id)
            signOut(c.me.id)
            ok()
        }
    }
}
