/*
 * Computes an MD5 digest of a string and renders it as lowercase hexadecimal. md5 hashes the
 * encoded text with MessageDigest, and bytesToHex turns each byte into two characters through
 * byteToHex and the HEX_DIGITS table.
 */
package app.util

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class HashUtil {

    companion object {
        private val HEX_DIGITS =
            arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f")

        private fun bytesToHex(bytes: ByteArray): String {
            val sb = StringBuffer()
            for (b in bytes) { // 使用byteToHex()方法将字节数组的每个字节转成16进制数
                sb.append(byteToHex(b))
            }
            return sb.toString()
        }

        private fun byteToHex(b: Byte): String {
            var value = b.toInt()
            // Kotlin bytes are signed, so negatives are shifted into 0..255. For example, -1
            // becomes 255, which gives high 15 and low 15 and thus "ff".
            if (value < 0) value += 256
            val high = value / 16
            val low = value % 16
            return HEX_DIGITS[high] + HEX_DIGITS[low]
        }

        /**
         * 计算字符串（UTF-8）的MD5摘要，返回小写16进制字符串，失败时返回null
         */
        fun md5(strObj: String): String? {
            var resultString: String? = null
            try {
                val md = MessageDigest.getInstance("MD5") // 字符串进行MD5摘要
                val data = strObj.toByteArray()
                // MD5 yields 16 bytes, so a successful result has 32 hex characters.
                resultString = bytesToHex(md.digest(data))
            } catch (ex: NoSuchAlgorithmException) {
                ex.printStackTrace()
            }
            return resultString // 返回摘要的16进制字符串
        }
    }

}
