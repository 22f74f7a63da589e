package mine

/**
 * One row of the mine screen menu.
 */
class MenuItem(
    val id: Int,
    val iconRes: Int,
    val title: String,
    var subtitle: String? = null,
    val highlighted: Boolean = false,
    val spaced: Boolean = false
) {
    /**
     * Empty companion object; gives a receiver for extension members.
     */
    companion object
}
