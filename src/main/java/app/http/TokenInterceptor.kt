/*
 * Adds a token header, read from LoginUser on every request, before passing it down the chain.
 */
package app.http

import app.login.LoginUser
import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        builder.header("token", LoginUser.token)
        return chain.proceed(builder.build())
    }
}
