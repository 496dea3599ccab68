/*
 * Constants HBG5ApiCall reads: GET chooses query parameters, and JSON supplies the Content-Type
 * header key.
 */
package hbg

/**
 * HBG 请求设置
 */
object HBG5HttpConfig {

  /**
   * 请求方法
   */
  enum class Method(val value: String) {
    GET("GET")
  }

  /**
   * 数据类型 (请求头)
   */
  enum class ContentType(val key: String, val value: String) {
    JSON("Content-Type", "application/json; charset=utf-8")
  }
}
