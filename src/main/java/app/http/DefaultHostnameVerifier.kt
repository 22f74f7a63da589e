/*
 * Hostname verifier that hands each hostname and TLS session straight to OkHttp's built-in
 * OkHostnameVerifier.
 */
package app.http

import okhttp3.internal.tls.OkHostnameVerifier
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

/**
 * 校验主机：证书须签发给所连的主机
 */
class DefaultHostnameVerifier : HostnameVerifier {
    override fun verify(hostname: String, session: SSLSession): Boolean {
        return OkHostnameVerifier.verify(hostname, session)
    }
}
