/*
 * Shows a bottom share sheet with copy, WeChat chat, WeChat Moments and cancel actions. show()
 * builds the sheet on first use. Each action first dismisses the sheet, then either copies the
 * download link or shares it through WechatHelper. The actions that use the download URL fetch it
 * from ServerUrls only when they run.
 */
package app.login

import android.app.Dialog
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.support.ServerUrls
import app.util.ClipboardUtil
import app.util.DensityUtil
import app.util.LoadingDialog
import app.util.ToastUtil
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.login.WechatHelper

class ShareDialog(val activity: FragmentActivity) {
    /**
     # 分享对话框
     */
    private var dialog: Dialog? = null

    /**
     * These View handlers only forward to the public methods, so the same actions can be called
     * directly without the sheet.
     */
    private fun onCopyClick(view: View) {
        copyToClipboard()
    }

    private fun onShareWechatSessionClick(view: View) {
        shareToWechatSession()
    }

    private fun onShareMomentsClick(view: View) {
        shareToWechatTimeline()
    }

    private fun onCancelClick(view: View) {
        dismissDialog()
    }

    /**
     # 复制链接
     */
    fun copyToClipboard() {
        dismissDialog()
        ClipboardUtil.copy(activity, ServerUrls.instance.getDownloadUrl())
        ToastUtil.showPlainToast("复制成功")
    }

    /// 关闭对话框
    fun dismissDialog() {
        // Does nothing if the dialog has not been built yet.
        dialog?.dismiss()
    }

    /**
     * Only builds the dialog; show() displays it. It also registers the WeChat app each time it is
     * called.
     */
    fun buildDialog() {
        val binding = View.inflate(activity, R.layout.dialog_share, null)
        binding.findViewById<View>(R.id.copy).setOnClickListener(this::onCopyClick)
        binding.findViewById<View>(R.id.wechat).setOnClickListener(this::onShareWechatSessionClick)
        binding.findViewById<View>(R.id.moments).setOnClickListener(this::onShareMomentsClick)
        binding.findViewById<View>(R.id.cancel).setOnClickListener(this::onCancelClick)
        this.dialog = LoadingDialog.create(activity) {
            setView(binding)
            setWidth(DensityUtil.getScreenWidth(activity))
            setGravity(Gravity.BOTTOM)
            setStyle(R.style.CorpusDialog)
        }
        val wechat = WechatHelper.instance
        // show() calls buildDialog only while dialog is null, so when the sheet is reached through
        // show() this registration runs once per instance.
        wechat.registerApp()
    }

    /**
     # 分享到微信聊天（会话）
     */
    fun shareToWechatSession() {
        dismissDialog()
        val wechat = WechatHelper.instance
        val content = "飞译语料管家是一款专业的语料管理工具App，支持海量语料库高速存储，移动端便携操作帮助译者随时随地更高效管理语料库，AI一键智能去重使语料维护更轻松！"
        // The shared link carries fixed title and description text, the ic_share_thumb image and
        // the download URL.
        wechat.shareLinkToSession(activity, "飞译语料管家", content,
            R.mipmap.ic_share_thumb, ServerUrls.instance.getDownloadUrl())
        // The toast depends only on the install check, which runs after the share call, so the
        // share request is made either way.
        if (!wechat.isWechatInstalled()) {
            ToastUtil.showPlainToast("没有安装微信")
        }
    }

    /**
     # 分享到朋友圈
     */
    fun shareToWechatTimeline() {
        dismissDialog()
        val wechat = WechatHelper.instance
        val content = "飞译语料管家是一款专业的语料管理工具App，支持海量语料库高速存储，移动端便携操作帮助译者随时随地更高效管理语料库，AI一键智能去重使语料维护更轻松！"
        // Sends the same content as the chat share, but to the timeline instead of a chat session.
        wechat.shareLinkToTimeline(activity, "飞译语料管家", content,
            R.mipmap.ic_share_thumb, ServerUrls.instance.getDownloadUrl())
        if (!wechat.isWechatInstalled()) {
            ToastUtil.showPlainToast("没有安装微信")
        }
    }

    /**
     # 显示对话框
     */
    fun show() {
        // 若对话框尚未创建，则进行构建
        if (dialog == null) {
            buildDialog()
        }
        dialog?.show()
    }
}
