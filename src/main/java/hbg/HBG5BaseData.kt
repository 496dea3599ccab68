package hbg

/**
 * HBG 基本数据模型
 */
open class HBG5BaseData {

  /**
   * 请求数据
   */
  var baseRequest: Any? = null

  /**
   * 响应数据
   */
  var baseResponse: Any? = null

}
