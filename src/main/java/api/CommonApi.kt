/*
 * Builds the POST requests for shared lookup data: the language list for a source language and the
 * list of translation domains. Each function returns an Https from Https.post with a fixed path
 * and a JSON body.
 */
package api

import app.http.Https

class CommonApi private constructor() {

    companion object {

        /**
         *   查询语言
         *   queryLangList
         */
        internal fun languageList(lang: String): Https {
            return Https.post {
                url = "/app-api/common/queryLangList"

                // Only sourceLang depends on the caller; platformType and type are the same on
                // every call.
                jsonBody {
                    put("platformType", 5)
                    putString("sourceLang", lang)
                    put("type", 1)
                }
            }
        }


        /**
         * 获取翻译领域
         */
        internal fun scopeList(): Https{
            return Https.post {
                url = "/app-api/common/queryOptionList"

                jsonBody {
                    putString("dataType", "trans_domain")
                }
            }
        }
    }


}
