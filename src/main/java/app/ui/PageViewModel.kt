/*
 * Adds page counting to CatViewModel: each successful PageInfo result advances page.
 */
package app.ui

import app.support.AppEnv

abstract class PageViewModel : CatViewModel() {
    var page = 0
    var pageSize = 0

    override fun handleSuccess(catModel: CatModel) {
        catModel.getObj<Any?>()?.let {
            if (it is PageInfo) {
                it.setPageInfo(page, startPage)
                if (it.isPageSuccess()) {
                    // After reset, page 1 loads, and a successful result moves page to 2.
                    page++
                }
            }
        }
        super.handleSuccess(catModel)
    }

    /**
     * 20 items per page on pad devices, otherwise 10.
     */
    open val defaultPageSize: Int get() = if (AppEnv.isPadPhone) 20 else 10

    open val startPage: Int get() = 1

    fun reset() {
        page = startPage
        pageSize = defaultPageSize
    }
}
