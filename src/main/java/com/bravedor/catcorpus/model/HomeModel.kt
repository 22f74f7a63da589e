package com.bravedor.catcorpus.model

import app.util.JsonConverter

/**
 * id : 0
 * sentCount : 0
 * progress : 0
 * type : 0
 * sourceLang : String
 * targetLang : String
 * status : 0
 * verifyStatus : 0
 * userId : 0
 * name : String
 * domainCode : String
 * domainName : String
 * langDesc : String
 * updateTime : String
 * createTime : String
 */
class HomeModel : BaseModel() {
	var result: List<Bean>? = null


	/**
	 * Fields default to zero or empty so missing JSON keys never leave nulls.
	 */
	class Bean {
		var id: Int = 0
		var sentCount: Int = 0
		var progress: Int = 0
		var type: Int = 0
		var sourceLang: String = ""
		var targetLang: String = ""
		var status: Int = 0
		var verifyStatus: Int = 0
		var userId: Int = 0
		var domainCode: String = ""
		var name: String = ""
		var domainName: String = ""
		var langDesc: String = ""
		var updateTime: String = ""
		var createTime: String = ""

		/**
		 * Copies shared fields by JSON round trip, matching on names; fields LibModel.Bean lacks
		 * are dropped. Falls back to an empty LibModel.Bean if conversion yields null.
		 */
		fun toLibBean(): LibModel.Bean = JsonConverter.fromJson(JsonConverter.toJson(this), LibModel.Bean::class.java) ?: LibModel.Bean()
	}
}
