/*
 * Response listing language pairs: source and target codes, their names, and a status.
 */
package com.bravedor.catcorpus.model

class LangModel : BaseModel() {
	var result: List<Bean>? = null

	class Bean {
		var sourceLang: String = ""
		var sourceLangName: String = ""
		var targetLang: String = ""
		var targetLangName: String = ""

		var status: Int = 0
	}
}
