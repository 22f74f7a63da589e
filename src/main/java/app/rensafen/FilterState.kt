/*
 * Mutable holder of the chosen filter values; null means not chosen.
 */
package app.rensafen

class FilterState {
    var sourceLang: String? = null
    var targetLang: String? = null
    var scopeKey: String? = null
    var startDate: String? = null   // yyyy-MM-dd
    var endDate: String? = null     // yyyy-MM-dd
}
