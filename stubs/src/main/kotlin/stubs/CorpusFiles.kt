// Backend stand-in for tests and local runs: upload signs, the upload host, reading sentence
// pairs from uploaded tmx, tbx, txt and xlsx files, and writing a library out in those formats.
package stubs

import org.apache.poi.ss.usermodel.DataFormatter
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.w3c.dom.Element
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.UUID
import javax.xml.parsers.DocumentBuilderFactory

private class Sign(val userId: Int, val token: String, val ts: Int, val keyPrefix: String)
private class Upload(val userId: Int, val name: String, val bytes: ByteArray)

/**
 * txt files hold one pair a line, source and target split by a tab; xlsx files hold the source in
 * column A and the target in column B of the first sheet; tmx and tbx take the first two
 * languages of each unit.
 */
class CorpusFiles(private val baseUrl: () -> String) {
    private val signs = HashMap<String, Sign>()
    private val uploads = HashMap<String, Upload>()

    fun register(r: Routes) {
        r["/app-api/common/getUploadSign"] = { c ->
            val sign = UUID.randomUUID().toString()
            val s = Sign(c.me.id, UUID.randomUUID().toString(), (System.currentTimeMillis() / 1000).toInt(),
                "corpus/${c.me.id}/${UUID.randomUUID()}")
            signs[sign] = s
            ok(mapOf("sign" to sign, "ts" to s.ts, "host" to baseUrl() + "/upload", "token" to s.token, "keyPrefix" to s.keyPrefix))
        }
        // The upload host: a multipart post with the sign's fields and the file under "file".
        r["/upload"] = { c ->
            val f = c.form
            val s = signs.remove(f["sign"]?.text) ?: throw Fail("签名无效")
            val key = f["key"]?.text.orEmpty()
            if (f["token"]?.text != s.token || f["ts"]?.text != s.ts.toString() || !key.startsWith(s.keyPrefix)) {
                throw Fail("签名无效")
            }
            val file = f["file"] ?: throw Fail("缺少文件")
            uploads[key] = Upload(s.userId, file.fileName ?: key, file.bytes)
            ok(mapOf("fileName" to key, "fileUrl" to key))
        }
    }

    /** The sentence pairs of an uploaded file of this user, by the fileName the upload gave. */
    fun pairs(user: User, key: String): List<Pair<String, String>> {
        val u = uploads[key]?.takeIf { it.userId == user.id } ?: throw Fail("文件不存在：$key")
        val ext = listOf(key, u.name).map { it.substringAfterLast('.', "").lowercase() }
            .firstOrNull { it in listOf("txt", "tmx", "tbx", "xlsx") } ?: throw Fail("不支持的文件格式：${u.name}")
        val pairs = try {
            read(ext, u.bytes)
        } catch (e: Exception) {
            throw Fail("文件无法读取：${u.name}")
        }
        return pairs.map { it.first.trim() to it.second.trim() }.filter { it.first.isNotEmpty() && it.second.isNotEmpty() }
    }

    private fun read(ext: String, bytes: ByteArray): List<Pair<String, String>> = when (ext) {
        "txt" -> String(bytes, Charsets.UTF_8).removePrefix("\uFEFF").lines()
            .map { it.split('\t') }.filter { it.size >= 2 }.map { it[0] to it[1] }
        "xlsx" -> XSSFWorkbook(ByteArrayInputStream(bytes)).use { wb ->
            val fmt = DataFormatter()
            wb.getSheetAt(0).map { fmt.formatCellValue(it.getCell(0)) to fmt.formatCellValue(it.getCell(1)) }
        }
        else -> {
            val factory = DocumentBuilderFactory.newInstance()
            // A DOCTYPE naming tmx14.dtd or a TBX DTD must not make the parser look for it.
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
            val root = factory.newDocumentBuilder().parse(ByteArrayInputStream(bytes)).documentElement
            val sides = if (ext == "tmx") root.tags("tu").map { tu -> tu.tags("seg").map { it.textContent } }
            else root.tags("termEntry").map { e -> e.tags("langSet").mapNotNull { it.tags("term").firstOrNull()?.textContent } }
            sides.filter { it.size >= 2 }.map { it[0] to it[1] }
        }
    }

    private fun Element.tags(name: String) = getElementsByTagName(name).let { l -> (0 until l.length).map { l.item(it) as Element } }

    /** The library as a file of the given type, for the app to save. */
    fun export(lib: Lib, type: String): Raw {
        val bytes = when (type) {
            "txt" -> lib.sents.joinToString("") { "${flat(it.sourceSent)}\t${flat(it.targetSent)}\n" }.toByteArray()
            "xlsx" -> XSSFWorkbook().use { wb ->
                val sheet = wb.createSheet()
                lib.sents.forEachIndexed { i, s ->
                    val row = sheet.createRow(i)
                    row.createCell(0).setCellValue(s.sourceSent)
                    row.createCell(1).setCellValue(s.targetSent)
                }
                ByteArrayOutputStream().also { wb.write(it) }.toByteArray()
            }
            "tmx", "tbx" -> xml(lib, type == "tmx").toByteArray()
            else -> throw Fail("不支持的导出格式：$type")
        }
        return Raw(200, "application/octet-stream", bytes, "${lib.name}.$type")
    }

    private fun flat(s: String) = s.replace(Regex("[\t\r\n]+"), " ")

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun xml(lib: Lib, tmx: Boolean): String {
        val src = esc(lib.sourceLang)
        val tgt = esc(lib.targetLang)
        fun side(lang: String, text: String) = if (tmx) "<tuv xml:lang=\"$lang\"><seg>${esc(text)}</seg></tuv>"
        else "<langSet xml:lang=\"$lang\"><tig><term>${esc(text)}</term></tig></langSet>"
        val units = lib.sents.joinToString("") { s ->
            val pair = side(src, s.sourceSent) + side(tgt, s.targetSent)
            if (tmx) "<tu>$pair</tu>\n" else "<termEntry id=\"t${s.id}\">$pair</termEntry>\n"
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + if (tmx) {
            "<tmx version=\"1.4\"><header creationtool=\"stubs\" creationtoolversion=\"1\" segtype=\"sentence\" " +
                "o-tmf=\"stubs\" adminlang=\"$src\" srclang=\"$src\" datatype=\"plaintext\"/>\n<body>\n$units</body></tmx>\n"
        } else {
            "<martif type=\"TBX\" xml:lang=\"$src\"><martifHeader><fileDesc><sourceDesc><p>${esc(lib.name)}</p>" +
                "</sourceDesc></fileDesc></martifHeader>\n<text><body>\n$units</body></text></martif>\n"
        }
    }
}
