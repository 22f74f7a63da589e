/*
 * Whole-string regex checks for phone numbers, nicknames and passwords.
 */
package app.util

class ValidatorUtil {

    companion object {
        /**
         * A 1 followed by ten digits, eleven in all.
         */
        val phonePattern = Regex( "[1]\\d{10}")

        fun isPhoneNumber(mobiles: String): Boolean {
            return phonePattern.matches(mobiles)
        }

        fun isValidNickname(value: String): Boolean {
            val regex = Regex("""^.{2,16}$""")
            return regex.matches(value)
        }

        fun isValidPassword(value: String): Boolean {
            // Six to twenty letters or digits, neither all digits nor all letters: abc123 passes,
            // 123456 fails.
            val regex = Regex("""^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$""")
            return regex.matches(value)
        }
    }
}
