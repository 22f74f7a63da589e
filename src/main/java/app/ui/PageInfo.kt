/*
 * Lets a paged result learn the page being loaded and report success.
 */
package app.ui

interface PageInfo {
    fun setPageInfo(curr: Int, start: Int)

    fun isPageSuccess(): Boolean
}
