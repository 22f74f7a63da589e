/*
 * Adds paging counts; setPageInfo stores the requested and first page, which hasNextPage and
 * isFirstPage compare, so call it before them.
 */
package com.bravedor.catcorpus.model

import app.ui.PageInfo

/**
 * 分页model
 */
open class PageModel : BaseModel(), PageInfo {
	/*总行数*/
	var totalRows: Int = 0
	/*每页行数*/
	var rows: Int = 0
	/*总页数*/
	var totalPage: Int = 0
	/*当前页*/
	var page: Int = 0

	private var _myCurrPage = 1
	private var _myStartPage = 1

	/**
	 * Example: page 2 of totalPage 3 gives true.
	 */
	open fun hasNextPage(): Boolean = _myCurrPage < totalPage

	open val isFirstPage: Boolean get() = _myCurrPage == _myStartPage

	override fun isPageSuccess(): Boolean = success

	override fun setPageInfo(currPage: Int, startPage: Int) {
		_myCurrPage = currPage
		_myStartPage = startPage
	}
}
