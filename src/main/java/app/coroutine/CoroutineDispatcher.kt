package app.coroutine

/**
 * 主线程调度器的抽象类。
 *
 * [toString] 会把 Dispatchers.Main 及其 [immediate] 变体输出为对应的名称。
 *
 * @see Dispatchers
 */
public abstract class CoroutineDispatcher : DispatcherBase() {
    /**
     * 返回当前调度器的简短名称用于调试输出，
     * 若无法确定返回 null，会 fallback 到 "ClassName@HexCode" 格式。
     *
     * @return 调度器名称（如 "Dispatchers.Main"），或 null
     */
    fun nameOrNull(): String? {
        val main = Dispatchers.Main
        return when {
            this === main -> "Dispatchers.Main"
            // Some Main dispatchers throw UnsupportedOperationException for immediate. That case
            // counts as no match, so toString falls back to the ClassName@hex form instead of
            // throwing.
            this === (try { main.immediate } catch (e: UnsupportedOperationException) { null }) -> "Dispatchers.Main.immediate"
            else -> null
        }
    }

    /**
     * 返回调度器的字符串描述，包括类名和哈希地址或其名称。
     *
     * @return 调度器描述字符串
     */
    public override fun toString(): String =
        nameOrNull() ?: "${DebugStrings.simpleName(this)}@${DebugStrings.hexAddress(this)}"

    /**
     * 获取当前调度器的 immediate 变体；不支持时可能抛出 [UnsupportedOperationException]。
     */
    public abstract val immediate: CoroutineDispatcher
}
