/*
 * Contract for an async task: status is read from v5Status, it runs via v5Execute or stops via
 * v5Cancel, and nullable listeners report completion, success, failures and progress counts.
 */
package hbg

/**
 * 异步任务接口
 */
interface HBG5AsyncTaskImpl {

  /**
   * 任务状态
   */
  enum class Status {
    READY,
    RUNNING,
    COMPLETED,
    CANCELED;

    /**
     * Gives the constant's declared name, such as RUNNING.
     */
    override fun toString(): String {
      return this.name
    }
  }

  /**
   * 获取任务状态
   */
  val v5Status: Status

  /**
   * 执行任务
   */
  fun v5Execute()

  /**
   * 取消任务
   */
  fun v5Cancel()

  /**
   * 注册完成事件
   */
  fun v5RegisterCompleted(listener: (() -> Unit)?)

  /**
   * 注册成功事件
   */
  fun v5RegisterSuccess(listener: (() -> Unit)?)

  /**
   * 注册失败事件
   */
  fun v5RegisterFailed(listener: ((list: List<Exception>) -> Unit)?)

  /**
   * 注册进度事件
   */
  fun v5RegisterProgress(listener: ((current: Long, total: Long) -> Unit)?)
  
}
