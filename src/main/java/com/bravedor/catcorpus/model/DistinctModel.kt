/*
 * Paged response carrying a deleted-sentence count and a list of source/target sentence pairs.
 */
package com.bravedor.catcorpus.model

class DistinctModel : PageModel() {
	/*删除的句子数*/
	var deleteSentNum: Int = 0
	/*列表*/
	var sentList: List<Bean>? = null

	class Bean {
		var id: Int = 0
		var sort: Int = 0
		var sourceSent: String = ""
		var targetSent: String = ""
	}
}
