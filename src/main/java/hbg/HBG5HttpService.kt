package hbg

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * HBG 网络服务: the base URL that each call's action is resolved against, and the HTTP client
 * (logging the bodies when enabled).
 */
class HBG5HttpService private constructor(val baseUrl: String, logEnable: Boolean) {

  val client: OkHttpClient = OkHttpClient.Builder().apply {
    if (logEnable) {
      addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
    }
  }.build()

  class Builder {
    private var baseUrl = ""
    private var logEnable = false

    fun setBaseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }

    fun setLogEnable(logEnable: Boolean) = apply { this.logEnable = logEnable }

    fun build() = HBG5HttpService(baseUrl, logEnable)
  }
}
