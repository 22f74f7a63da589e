package app.rensafen

/**
 * 创建库所需的参数。
 */
class LibParams(
    val tag: String,
    val id: Int,
    val name: String,
    val sourceLang: String,
    val targetLang: String,
    val langDesc: String,
    val scopeCode: String,
    val scopeName: String,
    val enabled: Boolean
)
