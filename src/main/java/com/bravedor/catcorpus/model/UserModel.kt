/*
 * Response model for one user account: identity, contact and login fields, company membership,
 * numeric status flags and timestamps kept as strings, plus nullable lists of the user's domains
 * and languages.
 */
package com.bravedor.catcorpus.model

class UserModel : BaseModel() {

    var result: Bean? = null

    class Bean {
        var aliUserid = ""
        var avatar = ""
        var companyCode = ""
        var companyName = ""
        var creatorId = 0
        var createTime = ""
        var email = ""
        var id = 0
        var identityType = 0
        var isCompany = 0
        var lastLoginTime = ""
        var loginName = ""
        var loginPhone = ""
        var nickName = ""
        var openid = ""
        var password = ""
        var realName = ""
        var sex = 0
        var source = ""
        var status = 0
        var token = ""
        var unionid = ""
        var updateTime = ""
        var updaterId = ""
        /**
         * Both lists stay null until assigned; each Domain and Lang entry pairs a code and a
         * display name with the owning userId.
         */
        var userDomainList: List<Domain>? = null
        var userLangList: List<Lang>? = null

        class Domain {
            var domainCode = ""
            var userId = 0
            var domainName = ""
        }

        class Lang {
            var langCode = ""
            var userId = 0
            var langName = ""
        }
    }
}
