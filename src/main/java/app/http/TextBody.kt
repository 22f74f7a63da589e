/*
 * Raw body text plus its media type, JSON UTF-8 unless reassigned.
 */
package app.http

class TextBody {
    lateinit var content: String
    var contentType: String = "application/json; charset=utf-8"
}
