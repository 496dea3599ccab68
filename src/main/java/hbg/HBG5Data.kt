package hbg

/**
 * HBG 数据模型
 */
open class HBG5Data<TRequest,  TResponse>: HBG5BaseData() {

  /**
   * 请求数据
   */
  var request: TRequest?
    set(value) { baseRequest = value }
    get() = baseRequest as? TRequest

  /**
   * 响应数据
   */
  var response: TResponse?
    set(value) { baseResponse = value }
    get() = baseResponse as? TResponse
  
}
