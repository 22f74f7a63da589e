package app.coroutine

/**
 * 定义一个“注销句柄”统一处理逻辑。
 * 用于在协程取消时释放相关的资源。
 *
 * 接口提供了一个 [dispose] 方法，由实现方定义具体的清理逻辑。
 */
public interface DisposableHandle {
    /**
     * 注销当前句柄关联的资源或操作。
     */
    public fun dispose()
}
