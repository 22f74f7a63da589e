/*
 * Builds an SSLSocketFactory and its matching X509TrustManager at construction time, from optional
 * X.509 certificate streams and an optional BKS client keystore. When certificates are given,
 * server checks go to the system trust store first and fall back to a store holding only those
 * certificates. Without them, the platform default trust manager is used alone. Stream loading
 * failures are printed and treated as absent, while missing algorithms or key management errors
 * surface as AssertionError.
 */
package app.http

import android.annotation.SuppressLint
import java.io.IOException
import java.io.InputStream
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManager
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class SslConfig(trustStream: Array<InputStream>?, keyStream: InputStream?, password: String?) {
    /**
     * Both are assigned in init before the constructor returns, and the socket factory's
     * SSLContext uses this same trust manager.
     */
    lateinit var trustManager: X509TrustManager
    lateinit var sslSocketFactory: SSLSocketFactory

    init {
        init(trustStream, keyStream, password)
    }

    private fun findX509TrustManager(managers: Array<TrustManager>?): X509TrustManager? {
        if (managers != null) {
            for (manager in managers) {
                if (manager is X509TrustManager) {
                    return manager
                }
            }
        }
        return null
    }

    @SuppressLint("CustomX509TrustManager")
    private class FallbackTrustManager(private val customTrustManager: X509TrustManager?) :
        X509TrustManager {
        private val systemTrustManager: X509TrustManager?

        init {
            val factory: TrustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            systemTrustManager = findX509TrustManager(factory.trustManagers)
        }

        private fun findX509TrustManager(managers: Array<TrustManager>?): X509TrustManager? {
            if (managers != null) {
                for (manager in managers) {
                    if (manager is X509TrustManager) {
                        return manager
                    }
                }
            }
            return null
        }

        @SuppressLint("TrustAllX509TrustManager")
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        }


        /**
         * A chain rejected by the system store is checked again against the custom store; the
         * CertificateException reaches the caller only if that check throws too.
         */
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {

            try {
                systemTrustManager?.checkServerTrusted(chain, authType)
            } catch (e: CertificateException) {
                customTrustManager!!.checkServerTrusted(chain, authType)
            }
        }


        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return arrayOf()
        }

    }


    /**
     * 服务端证书交给系统的信任证书校验
     */
    @SuppressLint("CustomX509TrustManager")
    internal class SystemTrustManager : X509TrustManager {
        /**
         * first() throws NoSuchElementException if the default factory offers no X509TrustManager,
         * and construction then fails.
         */
        private val systemTrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }.trustManagers.filterIsInstance<X509TrustManager>().first()

        @SuppressLint("TrustAllX509TrustManager")
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {

        }

        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            systemTrustManager.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return arrayOf()
        }
    }

    private fun init(trustStream: Array<InputStream>?, keyStream: InputStream?, password: String?): SslConfig {
        try {
            // Either result may be null. Null trust managers select the system-only branch below,
            // and null key managers are passed to SSLContext.init as they are.
            val trustManagers: Array<TrustManager>? = createTrustManagers(trustStream)
            val keyManagers: Array<KeyManager>? = createKeyManagers(keyStream, password)
            val sslContext = SSLContext.getInstance("TLS")
            // With custom certificates, the fallback manager wraps the first X509 manager from
            // their factory. Otherwise the platform default is taken directly, and if none exists
            // the result is an AssertionError.
            trustManager = if (trustManagers != null) {
                FallbackTrustManager(findX509TrustManager(trustManagers))
            } else {
                val factory: TrustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                factory.init(null as KeyStore?)
                findX509TrustManager(factory.trustManagers)
                    ?: throw AssertionError("No X509TrustManager available")
            }
            // Only the single chosen trust manager is installed; a null SecureRandom lets the
            // context use its default source.
            sslContext.init(keyManagers, arrayOf<TrustManager>(trustManager), null)
            sslSocketFactory = sslContext.socketFactory
            return this
        } catch (e: NoSuchAlgorithmException) {
            throw AssertionError(e)
        } catch (e: KeyManagementException) {
            throw AssertionError(e)
        } catch (e: KeyStoreException) {
            throw AssertionError(e)
        }
    }

    /**
     * create key managers
     * @param keyStream input stream of key
     * @param password  password
     * @return key manager array
     */
    private fun createKeyManagers(keyStream: InputStream?, password: String?): Array<KeyManager>? {
        // Both the keystore stream and its password are required; if either is missing, null is
        // returned and no key managers are built.
        if (keyStream == null || password == null) return null
        try {
            // The keystore must be in BKS format, and the same password unlocks both the store and
            // the private keys inside it.
            val keyStore: KeyStore = KeyStore.getInstance("BKS")
            keyStore.load(keyStream, password.toCharArray())
            val factory: KeyManagerFactory =
                KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            factory.init(keyStore, password.toCharArray())
            return factory.keyManagers

        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnrecoverableKeyException) {
            e.printStackTrace()
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Any failure above is printed and swallowed, so a bad keystore or a wrong password
        // returns null just like a missing one.
        return null
    }

    /**
     * create trust managers
     * @param trustStream input stream of trust certificate
     * @return trust manager array
     */
    private fun createTrustManagers(trustStream: Array<InputStream>?): Array<TrustManager>? {
        // An empty array is treated like null, which selects system-only trust in init.
        if (trustStream == null || trustStream.isEmpty()) return null
        try {

            val certificateFactory = CertificateFactory.getInstance("X.509")
            val keyStore: KeyStore = KeyStore.getInstance(KeyStore.getDefaultType())

            keyStore.load(null)

            var index = 0
            for (stream in trustStream) {
                // Certificates get aliases "0", "1" and so on in stream order. Each stream is
                // closed right after parsing, and close failures are ignored.
                keyStore.setCertificateEntry(
                    (index++).toString(),
                    certificateFactory.generateCertificate(stream)
                )
                try {
                    stream.close()
                } catch (e: IOException) {
                }
            }

            val trustManagerFactory: TrustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())

            // This factory trusts exactly the certificates in this keystore and not the system
            // store; system trust is added back by FallbackTrustManager.
            trustManagerFactory.init(keyStore)
            return trustManagerFactory.trustManagers

        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached after any exception, so one malformed certificate drops all custom certificates
        // and leaves init on system-only trust.
        return null
    }
}
