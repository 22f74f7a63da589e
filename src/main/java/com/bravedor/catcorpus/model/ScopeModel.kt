/*
 * Response whose result lists entries, each with a data key, value, type and description plus
 * creator, status and timestamp fields.
 */
package com.bravedor.catcorpus.model

class ScopeModel : BaseModel() {
	/*列表*/
	var result: List<Bean>? = null

	class Bean {
		var createTime: String = ""
		var creatorId: Int = 0
		var dataDesc: String = ""
		var dataKey: String = ""
		var dataType: String = ""
		var dataValue: String = ""
		var id: Int = 0
		var remark: String = ""
		var status: Int = 0
		var translateType: Int = 0
		var updateTime: String = ""
		var updaterId: Int = 0
		var wordNumber: Int = 0
	}
}
