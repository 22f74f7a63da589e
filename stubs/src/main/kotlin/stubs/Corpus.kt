// Backend stand-in for tests and local runs: libraries (tm type 1, tb type 2), their sentences,
// the recycle bin, merge, de-duplication and the language and scope tables, kept in memory.
package stubs

/** A library as LibModel.Bean and HomeModel.Bean read it; deleteStatus 1 = in the recycle bin. */
class Lib(val id: Int, val type: Int, val userId: Int) {
    var name = ""
    var sourceLang = ""
    var targetLang = ""
    var langDesc = ""
    var domainCode = ""
    var domainName = ""
    var companyCode = ""
    var remark = ""
    // As the app sends it: 0 when its filter switch is on (repeated pairs are skipped), 1 when off.
    var isFilterRepeatedSent = 0
    var sentCount = 0
    var progress = 0
    var verifyStatus = 1
    var status = 1
    var deleteStatus = 0
    val creatorId = userId
    var updaterId = userId
    val createTime = now()
    var updateTime = createTime
    @Transient val sents = ArrayList<Sent>()
}

/** A sentence pair as LibDetailModel.Bean reads it; status 2 = confirmed. */
class Sent(val id: Int, val rensaFenId: Int, var sourceSent: String, var targetSent: String, val creatorId: Int) {
    var status = 1
    var updaterId = creatorId
    val createTime = now()
    var updateTime = createTime
}

private val LANGS = listOf(
    "zh-CN" to "中文", "en-US" to "英语", "ja-JP" to "日语", "ko-KR" to "韩语",
    "fr-FR" to "法语", "de-DE" to "德语", "ru-RU" to "俄语", "es-ES" to "西班牙语"
)

private val SCOPES = listOf(
    "general" to "通用", "it" to "信息技术", "law" to "法律", "medicine" to "医药",
    "finance" to "金融", "patent" to "专利", "machinery" to "机械"
)

class Corpus {
    private val libs = LinkedHashMap<Int, Lib>()
    private var nextId = 0

    private fun mine(c: Call, type: Int) = libs.values.filter { it.userId == c.me.id && it.type == type }

    private fun lib(c: Call, id: Int?, type: Int, deleted: Int = 0) =
        libs[id]?.takeIf { it.userId == c.me.id && it.type == type && it.deleteStatus == deleted }
            ?: throw Fail("语料库不存在")

    private fun sent(c: Call, id: Int?, type: Int): Pair<Lib, Sent> = mine(c, type).filter { it.deleteStatus == 0 }
        .firstNotNullOfOrNull { l -> l.sents.firstOrNull { it.id == id }?.let { l to it } } ?: throw Fail("句子不存在")

    /** Recounts sentences and the confirmed share after a change. */
    private fun touch(lib: Lib, userId: Int = lib.userId) {
        val done = lib.sents.count { it.status == 2 }
        lib.sentCount = lib.sents.size
        lib.progress = if (lib.sents.isEmpty()) 0 else done * 100 / lib.sents.size
        lib.verifyStatus = if (done == 0) 1 else if (done == lib.sents.size) 2 else 3
        lib.updaterId = userId
        lib.updateTime = now()
    }

    private fun addPair(lib: Lib, source: String, target: String, userId: Int) =
        Sent(++nextId, lib.id, source, target, userId).also { lib.sents += it }

    private fun pairText(c: Call): Pair<String, String> {
        val pair = c.str("sourceSent")?.trim().orEmpty() to c.str("targetSent")?.trim().orEmpty()
        if (pair.first.isEmpty() || pair.second.isEmpty()) throw Fail("原文和译文不能为空")
        return pair
    }

    /** Registers a handler under the tm path (type 1) and the tb path (type 2). */
    private fun Routes.both(tm: String, tb: String, h: (Call, Int) -> Any) {
        this[tm] = { h(it, 1) }
        this[tb] = { h(it, 2) }
    }

    fun register(r: Routes, files: CorpusFiles) {
        r["/app-api/common/queryLangList"] = { c ->
            val src = c.str("sourceLang").orEmpty()
            fun row(s: Pair<String, String>, t: Pair<String, String>?) = mapOf(
                "sourceLang" to s.first, "sourceLangName" to s.second,
                "targetLang" to (t?.first ?: ""), "targetLangName" to (t?.second ?: ""), "status" to 1
            )
            // No source: one row per source language. A source: one row per target for it.
            ok(if (src.isEmpty()) LANGS.map { row(it, null) }
            else LANGS.filter { s -> s.first == src }.flatMap { s -> LANGS.filter { it != s }.map { row(s, it) } })
        }
        r["/app-api/common/queryOptionList"] = { c ->
            val type = c.str("dataType")
            ok(SCOPES.takeIf { type == "trans_domain" }.orEmpty().mapIndexed { i, (k, v) ->
                mapOf("id" to i + 1, "dataType" to type, "dataKey" to k, "dataValue" to v, "dataDesc" to v, "status" to 1)
            })
        }
        r["/app-api/homepage/queryAppHomepage"] = { c ->
            ok(libs.values.filter { it.userId == c.me.id && it.deleteStatus == 0 }
                .sortedWith(compareBy<Lib>({ it.createTime }, { it.id })).reversed())
        }
        r.both("/app-api/memory/queryPageApp", "/app-api/term/queryPage") { c, t ->
            val f = c.body.obj("filter")
            fun opt(k: String) = f.str(k)?.trim()?.takeIf { it.isNotEmpty() }
            var list = mine(c, t).filter { it.deleteStatus == 0 }
            opt("lang_desc")?.let { d -> list = list.filter { it.langDesc == d } }
            opt("domain_code")?.let { d -> list = list.filter { it.domainCode == d } }
            opt("name")?.let { n -> list = list.filter { it.name.contains(n, ignoreCase = true) } }
            opt("start_time")?.let { s -> list = list.filter { it.createTime.take(10) >= s.take(10) } }
            opt("end_time")?.let { e -> list = list.filter { it.createTime.take(10) <= e.take(10) } }
            list = list.sortedWith(compareBy({ it.createTime }, { it.id }))
            page(if (c.body.obj("sort").str("create_time") == "asc") list else list.reversed(), c)
        }
        r.both("/app-api/memory/getMemoryLib", "/app-api/term/getTermLib") { c, t -> ok(lib(c, c.int("id"), t)) }
        r.both("/app-api/memory/addTransMemoryLibApp", "/app-api/term/addTransTermLib") { c, t ->
            val b = c.body
            val old = b.int("id")?.let { lib(c, it, t) }
            val name = c.need("name")
            // Files are read before anything changes, so a bad file leaves the library as it was.
            val pairs = b.list("sentFileUrlList").flatMap { files.pairs(c.me, it.asString) }
            val lib = old ?: Lib(++nextId, t, c.me.id).also { libs[it.id] = it }
            lib.name = name
            b.str("sourceLang")?.let { lib.sourceLang = it }
            b.str("targetLang")?.let { lib.targetLang = it }
            b.str("langDesc")?.let { lib.langDesc = it }
            b.str("domainCode")?.let { lib.domainCode = it }
            b.str("domainName")?.let { lib.domainName = it }
            b.str("companyCode")?.let { lib.companyCode = it }
            b.int("isFilterRepeatedSent")?.let { lib.isFilterRepeatedSent = it }
            val seen = lib.sents.map { it.sourceSent to it.targetSent }.toHashSet()
            pairs.forEach { if (lib.isFilterRepeatedSent != 0 || seen.add(it)) addPair(lib, it.first, it.second, c.me.id) }
            touch(lib, c.me.id)
            ok()
        }
        r.both("/app-api/memory/deleteTransMemoryLibApp", "/app-api/term/deleteTransTermLib") { c, t ->
            c.body.list("idList").map { lib(c, it.asInt, t) }.forEach { it.deleteStatus = 1; touch(it, c.me.id) }
            ok()
        }
        r["/app-api/user/appRecycleBin"] = { c ->
            page(mine(c, c.int("type") ?: 1).filter { it.deleteStatus == 1 }
                .sortedWith(compareBy<Lib>({ it.updateTime }, { it.id })).reversed(), c)
        }
        r["/app-api/user/recoveryCorpus"] = { c ->
            val lib = lib(c, c.int("id"), c.int("type") ?: 1, deleted = 1)
            lib.deleteStatus = 0
            touch(lib, c.me.id)
            ok()
        }
        r.both("/app-api/memory/mergeTransMemoryLibApp", "/app-api/term/mergeTransTermLib") { c, t ->
            val name = c.need("name")
            val from = c.body.list("idList").map { lib(c, it.asInt, t) }.distinct()
            if (from.size < 2) throw Fail("请至少选择两个库")
            if (from.any { it.sourceLang != from[0].sourceLang || it.targetLang != from[0].targetLang }) {
                throw Fail("只能合并语言对相同的库")
            }
            val lib = Lib(++nextId, t, c.me.id).also { libs[it.id] = it }
            lib.name = name
            lib.sourceLang = from[0].sourceLang
            lib.targetLang = from[0].targetLang
            lib.langDesc = from[0].langDesc
            lib.domainCode = from[0].domainCode
            lib.domainName = from[0].domainName
            lib.companyCode = c.str("companyCode").orEmpty()
            from.flatMap { it.sents }.forEach { s -> addPair(lib, s.sourceSent, s.targetSent, c.me.id).status = s.status }
            touch(lib, c.me.id)
            // deleteStatus -1: the merged libraries go to the recycle bin; 0: they stay.
            if (c.int("deleteStatus") == -1) from.forEach { it.deleteStatus = 1; touch(it, c.me.id) }
            ok()
        }
        r.both("/app-api/memory/memoryDeduplication", "/app-api/term/termDeduplication") { c, t ->
            val from = c.body.list("rensaFenIdList").map { lib(c, it.asInt, t) }.distinct()
            when (val method = c.int("filterMethod")) {
                // Same source and same target: all but the first of each pair are removed at once.
                3 -> {
                    val seen = HashSet<Pair<String, String>>()
                    var removed = 0
                    from.forEach { l ->
                        val before = l.sents.size
                        l.sents.removeIf { !seen.add(it.sourceSent.trim() to it.targetSent.trim()) }
                        if (l.sents.size < before) touch(l, c.me.id)
                        removed += before - l.sents.size
                    }
                    page(emptyList(), c, "sentList") + ("deleteSentNum" to removed)
                }
                // 1: same source, other targets; 2: same target, other sources. Rows of one group
                // share their sort number; the user picks which to remove.
                1, 2 -> {
                    val key: (Sent) -> String = { if (method == 1) it.sourceSent.trim() else it.targetSent.trim() }
                    val other: (Sent) -> String = { if (method == 1) it.targetSent.trim() else it.sourceSent.trim() }
                    val rows = from.flatMap { it.sents }.groupBy(key).values
                        .filter { g -> g.map(other).distinct().size > 1 }
                        .flatMapIndexed { i, g ->
                            g.map { mapOf("id" to it.id, "sort" to i + 1, "sourceSent" to it.sourceSent, "targetSent" to it.targetSent) }
                        }
                    page(rows, c, "sentList") + ("deleteSentNum" to 0)
                }
                else -> throw Fail("去重方式无效")
            }
        }
        r.both("/app-api/memorySent/memoryRemoveDeduplication", "/app-api/termSent/termRemoveDeduplication") { c, t ->
            val ids = c.body.list("sentIdList").map { it.asInt }.toSet()
            val hit = mine(c, t).filter { l -> l.deleteStatus == 0 && l.sents.removeIf { it.id in ids } }
            if (hit.isEmpty()) throw Fail("句子不存在")
            hit.forEach { touch(it, c.me.id) }
            ok()
        }
        r.both("/app-api/memorySent/queryPage", "/app-api/termSent/queryPage") { c, t ->
            page(lib(c, c.body.obj("filter").int("trans_lib_id"), t).sents, c)
        }
        r.both("/app-api/memorySent/add", "/app-api/termSent/add") { c, t ->
            val lib = lib(c, c.int("id"), t)
            val (source, target) = pairText(c)
            val s = addPair(lib, source, target, c.me.id)
            touch(lib, c.me.id)
            ok(s)
        }
        r.both("/app-api/memorySent/update", "/app-api/termSent/update") { c, t ->
            val (lib, s) = sent(c, c.int("id"), t)
            val (source, target) = pairText(c)
            s.sourceSent = source
            s.targetSent = target
            s.updaterId = c.me.id
            s.updateTime = now()
            touch(lib, c.me.id)
            ok(s)
        }
        r.both("/app-api/memorySent/delete", "/app-api/termSent/delete") { c, t ->
            val (lib, s) = sent(c, c.int("sentId"), t)
            lib.sents.remove(s)
            touch(lib, c.me.id)
            ok(s)
        }
        r.both("/app-api/memorySent/appConfirmMemorySent", "/app-api/termSent/appConfirmTermSent") { c, t ->
            val (lib, s) = sent(c, c.int("sentId"), t)
            s.status = 2
            touch(lib, c.me.id)
            ok(s)
        }
        r.both("/app-api/memorySent/appSubmitMemorySent", "/app-api/termSent/appSubmitTermSent") { c, t ->
            // The app sends the library id: every sentence of it is confirmed.
            val lib = lib(c, c.int("id"), t)
            lib.sents.forEach { it.status = 2 }
            touch(lib, c.me.id)
            ok()
        }
        r.both("/app-api/memory/exportMemoryLibApp", "/app-api/term/exportTermLib") { c, t ->
            val id = c.query("id") ?: c.ex.requestHeaders.getFirst("id")
            val type = c.query("type") ?: c.ex.requestHeaders.getFirst("type")
            try {
                files.export(lib(c, id?.toIntOrNull(), t), type.orEmpty())
            } catch (e: Fail) {
                Raw(404, "text/plain; charset=utf-8", e.message.orEmpty().toByteArray())
            }
        }
        r.both("/app-api/memory/checkFileContent", "/app-api/term/checkFileContent") { c, _ ->
            val names = c.body.list("fileUrlList").map { it.asString }
            if (names.isEmpty()) throw Fail("请选择文件")
            names.forEach { if (files.pairs(c.me, it).isEmpty()) throw Fail("文件中没有句对：$it") }
            ok()
        }
    }
}
