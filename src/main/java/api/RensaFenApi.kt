/*
 * Builds request objects for the app-api endpoints that list, edit, submit, confirm, deduplicate,
 * merge, import, export and delete library entries and whole libraries. Every function except
 * homeList takes a tag: "tm" selects a memory path, "tb" selects a term path, and any other value
 * throws IllegalArgumentException before a request is built. Each function then fills a JSON body
 * through Https.post, except exportLib, which uses Https.get with query parameters. Most bodies
 * also carry userId, and a few carry companyCode, both read from LoginUser inside the builder
 * block. This code keeps no state of its own.
 */
package api

import app.http.Https
import app.http.JsonBuilder
import app.login.LoginUser
import app.login.SortPrefs
import app.rensafen.LibParams
import app.rensafen.FilterState

class RensaFenApi {
    /**
     * The companion object is named requests, so callers can write RensaFenApi.querySent(...) or
     * RensaFenApi.requests.querySent(...) with no instance. It holds no fields, so one call never
     * depends on another.
     */
    companion object requests {

        /**
         * 分页查询术语
         * @param id              术语库id
         * @param tag             库标识(tm、tb)
         * @param page            页码
         * @param pageSize        每页数量
         */
        fun querySent(id: Int, tag: String, page: Int, pageSize: Int): Https {
            // Tags are matched exactly. "tm" goes to memorySent and "tb" goes to termSent, while
            // "TM" or "" throws.
            val url = when (tag) {
                "tm" -> "/app-api/memorySent/queryPage"
                "tb" -> "/app-api/termSent/queryPage"
                else -> throw IllegalArgumentException("tag is invalid")
            }
            return Https.post {
                this.url = url
                jsonBody {
                    // The nested filter holds only trans_lib_id, so one page of entries comes from
                    // a single library. The page and rows fields sit at the top level beside
                    // filter.
                    putObject("filter", JsonBuilder.init {
                        put("trans_lib_id", id)
                    })
                    put("page", page)
                    put("rows", pageSize)
                    // An empty sort object is still sent. Only getLibraryList fills in a sort field.
                    putObject("sort", JsonBuilder.init {})
                }
            }
        }

        /**
         * 编辑术语
         * @param tag             库标识(tm、tb)
         * @param sentId          术语id
         * @param source          原文
         * @param target          译文
         */
        fun updateSent(tag: String, sentId: Int, source: String, target: String): Https {
            // This tag check works the same way as querySent's, but the result is the update path.
            val url = when (tag) {
                "tm" -> "/app-api/memorySent/update"
                "tb" -> "/app-api/termSent/update"
                else -> throw IllegalArgumentException("tag is invalid")
            }
            return Https.post {
                this.url = url
                jsonBody {
                    // Here the entry id goes under "id". deleteSent and confirmSent send an entry
                    // id under "sentId", so keep each endpoint's own key.
                    put("id", sentId)
                    put("sourceSent", source)
                    put("targetSent", target)
                    // userId is read from LoginUser when this block runs, not passed in by the
                    // caller.
                    put("userId", LoginUser.userId)
                }
            }
        }

        /**
         * 删除术语
         * @param tag             库标识(tm、tb)
         * @param sentId          术语id
         */
        fun deleteSent(tag: String, sentId: Int): Https {
            // The body is just the entry id and userId, and no library id is sent.
            val url = when (tag) {
                "tm" -> "/app-api/memorySent/delete"
                "tb" -> "/app-api/termSent/delete"
                else -> throw IllegalArgumentException("tag is invalid")
            }
            return Https.post {
                this.url = url
                jsonBody {
                    put("sentId", sentId)
                    put("userId", LoginUser.userId)
                }
            }
        }

        /**
         * 添加术语
         * @param tag             库标识(tm、tb)
         * @param id              术语库id
         * @param source          原文
         * @param target          译文
         */
        fun addSent(tag: String, id: Int, source: String, target: String): Https {
            // The id here is the library id from the KDoc, sent under "id", the same key
            // updateSent uses for an entry id. What "id" means therefore depends on the endpoint.
            val url = when (tag) {
                "tm" -> "/app-api/memorySent/add"
                "tb" -> "/app-api/termSent/add"
                else -> throw IllegalArgumentException("tag is invalid")
            }
            return Https.post {
                this.url = url
                jsonBody {
                    put("id", id)
                    put("sourceSent", source)
                    put("targetSent", target)
                    put("userId", LoginUser.userId)
                }
            }
        }

        /**
         * 提交审核术语
         * @param tag             库标识(tm、tb)
         * @param id              术语id
         */
        fun submitSent(tag: String, id: Int): Https {
            // submitSent sends the entry id as "id", whereas confirmSent sends it as "sentId".
            val url = when (tag) {
                "tm" -> "/app-api/memorySent/appSubmitMemorySent"
                "tb" -> "/app-api/termSent/appSubmitTermSent"
                else -> throw IllegalArgumentException("tag is invalid")
            }
            return Https.post {
                this.url = url
                jsonBody {
                    put("id", id)
                    put("userId", LoginUser.userId)
                }
            }
        }

        /**
         * 确认（审核）术语
         * @param tag             库标识(tm、tb)
         * @param sentId          术语id
         */
        fun confirmSent(tag: String, sentId: Int): Https {
            // The tag selects the confirm path, appConfirmMemorySent for "tm" or
            // appConfirmTermSent for "tb". The body pairs sentId with userId.
            val url = when (tag) {
                "tm" -> "/app-api/memorySent/appConfirmMemorySent"
                "tb" -> "/app-api/termSent/appConfirmTermSent"
                else -> throw IllegalArgumentException("tag is invalid")
            }
            return Https.post {
                this.url = url
                jsonBody {
                    put("sentId", sentId)
                    put("userId", LoginUser.userId)
                }
            }
        }

        /**
         * 术语去重
         * @param tag             库标识(tm、tb)
         * @param filterType      去重方式
         * @param ids             id列表
         * @param page            页码
         * @param pageSize        每页数量
         */
        fun deduplicate(tag: String, filterType: Int, ids: List<Int>, page: Int, pageSize: Int): Https {
            // Unlike removeDeduplication, which uses the memorySent and termSent paths, this call
            // uses the library-level memory and term paths.
            val url = when (tag) {
                "tm" -> "/app-api/memory/memoryDeduplication"
                "tb" -> "/app-api/term/termDeduplication"
                else -> throw IllegalArgumentException("tag is invalid")
            }
            return Https.post {
                this.url = url
                jsonBody {
                    // filterType is passed through as a raw Int, and no range check is made here.
                    put("filterMethod", filterType)
                    put("page", page)
                    put("rows", pageSize)
                    // ids are library ids, sent as rensaFenIdList. page and rows page through the
                    // duplicate results.
                    putArray("rensaFenIdList", ids)
                    put("userId", LoginUser.userId)
                }
            }
        }

        /**
         * 合并术语库
         * @param tag             库标识(tm、tb)
         * @param name            术语库名称
         * @param ids             术语库id列表
         * @param scopeCodes      场景码列表
         * @param scopeNames      场景名称列表
         * @param sourceLangs     源语言列表
         * @param targetLangs     目标语言列表
         * @param langDescs       语言对列表
         * @param isDelete        是否删除被合并术语库
         */
        fun mergeLib(
            tag: String,
            isDelete: Boolean,
            name: String,
            ids: List<Int>,
            scopeCodes: List<String>,
            scopeNames: List<String>,
            sourceLangs: List<String>,
            targetLangs: List<String>,
            langDescs: List<String>
        ): Https {
            // The tag picks mergeTransMemoryLibApp for "tm" or mergeTransTermLib for "tb".
            val url = when (tag) {
                "tm" -> "/app-api/memory/mergeTransMemoryLibApp"
                "tb" -> "/app-api/term/mergeTransTermLib"
                else -> throw IllegalArgumentException("tag is invalid")
            }
            return Https.post {
                this.url = url
                jsonBody {
                    put("companyCode", LoginUser.companyCode)
                    // isDelete true becomes -1 and false becomes 0, not 1 and 0. Keep this mapping
                    // when changing the flag.
                    put("deleteStatus", if (isDelete) -1 else 0)
                    // The domain, id, language and langDesc lists go out as separate arrays in the
                    // order given. No length or content check is made here.
                    putArray("domainCodeList", scopeCodes)
                    putArray("domainNameList", scopeNames)
                    putArray("idList", ids)
                    putArray("langDescList", langDescs)
                    put("name", name)
                    putArray("sourceLangList", sourceLangs)
                    putArray("targetLangList", targetLangs)
                    put("userId", LoginUser.userId)
                }
            }
        }

        /**
         * 分页查询记忆库 / 术语库
         * @param tag             库标识(tm、tb)
         * @param searchKey       搜索关键词
         * @param page            页码
         * @param pageSize        每页数量
         * @param filter          筛选条件
         */
        fun getLibraryList(tag: String, searchKey: String?, page: Int, pageSize: Int, filter: FilterState?): Https {
            val url = when (tag) {
                "tm" -> "/app-api/memory/queryPageApp"
                "tb" -> "/app-api/term/queryPage"
                else -> throw IllegalArgumentException("tag is invalid")
            }
            // 排序
            val createTimeSort = if (SortPrefs.getTimeSort() == 0) "asc" else "desc"
            // 语言对
            val langDesc = if (filter?.sourceLang != null && filter.targetLang != null) {
                "${filter.sourceLang}>${filter.targetLang}"
            } else {
                null
            }
            return Https.post {
                this.url = url
                jsonBody {
                    putObject("filter", JsonBuilder.init {
                        put("userId", LoginUser.userId)
                        // With a null filter, lang_desc, domain_code, start_time and end_time all
                        // receive null. How a null is written is left to JsonBuilder.put.
                        put("lang_desc", langDesc)
                        put("domain_code", filter?.scopeKey)
                        put("name", searchKey)              // 记忆库名称
                        put("start_time", filter?.startDate)
                        put("end_time", filter?.endDate)
                    })
                    put("page", page)
                    put("rows", pageSize)
                    // The sort direction comes from SortPrefs, not from the caller, so two calls
                    // can order differently after the preference changes.
                    putObject("sort", JsonBuilder.init {
                        put("create_time", createTimeSort)
                    })
                }
            }
        }

        /**
         * 查询首页数据
         */
        fun homeList(): Https {
            // homeList is the only function with no tag. It posts to one fixed path with userId as
            // the whole body.
            return Https.post {
                this.url = "/app-api/homepage/queryAppHomepage"
                jsonBody {
                    put("userId", LoginUser.userId)
                }
            }
        }

        /**
         * 查询记忆库 / 术语库
         * @param id              记忆库id
         */
        fun getLib(tag: String, id: Int): Https {
            // The body holds only the library id, with no userId or companyCode.
            val url = when (tag) {
                "tm" -> "/app-api/memory/getMemoryLib"
                "tb" -> "/app-api/term/getTermLib"
                else -> throw IllegalArgumentException("tag is invalid")
            }
            return Https.post {
                this.url = url
                jsonBody {
                    put("id", id)
                }
            }
        }

        /**
         * 删除记忆库 / 术语库
         * @param tag             库标识(tm、tb)
         * @param ids             术语库id列表
         */
        fun deleteLibs(tag: String, ids: List<Int>): Https {
            val url = when (tag) {
                "tm" -> "/app-api/memory/deleteTransMemoryLibApp"
                "tb" -> "/app-api/term/deleteTransTermLib"
                else -> throw IllegalArgumentException("tag is invalid")
            }
            // deleteLibs accepts a list of library ids, so one request can remove several
            // libraries.
            return Https.post {
                this.url = url
                jsonBody {
                    put("companyCode", LoginUser.companyCode)
                    putArray("idList", ids)
                    // platformType is always sent as 0 for this delete.
                    put("platformType", 0)
                    put("userId", LoginUser.userId)
                }
            }
        }

        /**
         * 添加记忆库 / 术语库
         * @param urlList         术语库文件地址列表
         */
        fun addLib(param: LibParams, urlList: List<String>?): Https {
            // A null list becomes an empty list, so sentFileUrlList is always sent as an array.
            val fixedUrlList = if (urlList.isNullOrEmpty()) emptyList() else urlList
            // The tag comes from param.tag, not a separate argument, so an invalid tag in
            // LibParams throws here.
            val url = when (param.tag) {
                "tm" -> "/app-api/memory/addTransMemoryLibApp"
                "tb" -> "/app-api/term/addTransTermLib"
                else -> throw IllegalArgumentException("tag is invalid")
            }
            return Https.post {
                this.url = url
                jsonBody {
                    put("companyCode", LoginUser.companyCode)
                    put("domainCode", param.scopeCode)
                    put("domainName", param.scopeName)
                    // id 为 0 时不传
                    if (param.id != 0) put("id", param.id)
                    // The flag is inverted on the wire: enabled true sends 0 and false sends 1.
                    // Keep this mapping if the field or the UI switch is renamed.
                    put("isFilterRepeatedSent", if (param.enabled) 0 else 1)
                    put("langDesc", param.langDesc)
                    put("name", param.name)
                    // remark is always sent as null, and no parameter feeds it.
                    put("remark", null)
                    putArray("sentFileUrlList", fixedUrlList)
                    put("sourceLang", param.sourceLang)
                    // sourceLang and targetLang are sent next to the separate langDesc, and this
                    // code does not check that they agree.
                    put("targetLang", param.targetLang)
                    put("userId", LoginUser.userId)
                }
            }
        }

        /**
         * 导出记忆库 / 术语库
         * @param tag             库标识(tm、tb)
         * @param id              术语库id
         * @param type            导出格式
         */
        fun exportLib(tag: String, id: Int, type: String): Https {
            val url = when (tag) {
                "tm" -> "/app-api/memory/exportMemoryLibApp"
                "tb" -> "/app-api/term/exportTermLib"
                else -> throw IllegalArgumentException("tag is invalid")
            }
            // This is the only GET built here, so export parameters cannot use jsonBody.
            return Https.get {
                this.url = url
                param {
                    // id and type go out as query parameters of this GET request, not as headers
                    // or a body.
                    put("id", id)
                    put("type", type)
                }
            }
        }

        /**
         * 删除重复术语
         * @param tag             库标识(tm、tb)
         * @param ids             术语id列表
         */
        fun removeDeduplication(tag: String, ids: List<Int>): Https {
            // These ids are entry ids, sent as sentIdList, not library ids.
            val url = when (tag) {
                "tm" -> "/app-api/memorySent/memoryRemoveDeduplication"
                "tb" -> "/app-api/termSent/termRemoveDeduplication"
                else -> throw IllegalArgumentException("tag is invalid")
            }
            return Https.post {
                this.url = url
                jsonBody {
                    putArray("sentIdList", ids)
                    put("userId", LoginUser.userId)
                }
            }
        }

        /**
         * 检测文件内容
         * @param tag             库标识(tm、tb)
         * @param fileName        文件名称列表
         */
        fun checkFileContent(tag: String, fileName: List<String>): Https {
            // The names in fileName go out under fileUrlList, and the body carries no userId.
            val url = when (tag) {
                "tm" -> "/app-api/memory/checkFileContent"
                "tb" -> "/app-api/term/checkFileContent"
                else -> throw IllegalArgumentException("tag is invalid")
            }
            return Https.post {
                this.url = url
                jsonBody {
                    putArray("fileUrlList", fileName)
                }
            }
        }
    }
}
