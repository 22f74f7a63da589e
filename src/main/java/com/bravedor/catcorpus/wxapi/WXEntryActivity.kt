package com.bravedor.catcorpus.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bravedor.catcorpus.login.WechatHelper
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat starts this screen with its reply; a granted login hands the auth code on to
 * WechatHelper, which exchanges it for the access token.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleReply(intent)
    }

    /**
     * An instance that is already running handles a new reply the same way.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleReply(intent)
    }

    private fun handleReply(intent: Intent) {
        // This activity is the handler that receives the reply. The screen shows nothing and
        // finishes straight after.
        WXAPIFactory.createWXAPI(this, WechatHelper.getAppId(), false).handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        // Only a granted login carries a code to exchange. Cancelled or denied replies and other
        // response types are dropped.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WechatHelper.requestAccessToken(resp.code)
        }
    }
}
