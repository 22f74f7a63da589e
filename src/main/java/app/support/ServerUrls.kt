/*
 * Chooses API and download URLs by environment: public HTTPS hosts outside UAT, a plain HTTP IP
 * address in UAT; baseUrl stays reassignable.
 */
package app.support

class ServerUrls {
    companion object instance {
        var baseUrl: String = if (AppEnv.isNotUat) "https://open.service.example/cat"
        else "http://203.0.113.10:10099"

        fun getDownloadUrl(): String = if (AppEnv.isNotUat) "https://www.service.example/mcat/#/download"
        else "http://203.0.113.10:10103/#/download"
    }
}
