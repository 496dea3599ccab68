/*
 * Describes one API call: request payload, action, HTTP method string, headers and status fields.
 * The secondary constructor maps the config enums to a method string and a one-entry content-type
 * map.
 */
package hbg

/**
 * HBG 客户端请求数据
 */
open class HBG5ApiData<TRequest, TResponse>(
  /**
   * 请求数据
   */
  request: TRequest?,

  /**
   * 接口名称
   */
  var action: String,

  /**
   * 请求方法
   */
  var method: String,

  /**
   * 数据类型
   */
  contentType: Map<String, String>?

): HBG5Data<TRequest, TResponse>() {

  /**
   * 请求头
   */
  var headers = mutableMapOf<String, String>()

  /**
   * 状态码
   */
  var statusCode = ""

  /**
   * 状态描述
   */
  var statusDescription = ""

  /**
   * Runs after headers is created; content-type entries go in after User-Agent and would overwrite
   * a same-named key.
   */
  init {
    // 赋值
    this.request = request

    // 设置基本请求头
    headers["User-Agent"] = "Mobile_Android"

    // 初始内容类型
    contentType?.let { headers.putAll(it) }
  }

  /**
   * 构造函数
   */
  constructor(
    request: TRequest?,
    action: String,
    method: HBG5HttpConfig.Method,
    contentType: HBG5HttpConfig.ContentType
  ): this(
    request = request,
    action = action,
    method = method.value,
    contentType = mutableMapOf(contentType.key to contentType.value)
  )
}
