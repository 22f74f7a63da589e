/*
 * Starts each screen of the app through an explicit Intent, with one method per target activity.
 * Each method builds the Intent, attaches its arguments as extras under fixed string keys, and
 * calls startActivity on the given context at once, without adding flags. The receiving activities
 * must read the same keys and types. If a key is renamed on only one side, the extra just reads as
 * absent.
 */
package app.login

import android.content.Context
import android.content.Intent
import com.bravedor.catcorpus.GuideActivity
import com.bravedor.catcorpus.MainActivity
import com.bravedor.catcorpus.common.WebActivity
import com.bravedor.catcorpus.login.BindPhoneActivity
import com.bravedor.catcorpus.login.ForgetPassActivity
import com.bravedor.catcorpus.login.LoginActivity
import com.bravedor.catcorpus.login.SetPasswordActivity
import com.bravedor.catcorpus.mine.ModifyPassActivity
import com.bravedor.catcorpus.mine.ModifyPhoneActivity
import com.bravedor.catcorpus.mine.NicknameActivity
import com.bravedor.catcorpus.mine.TrashActivity
import com.bravedor.catcorpus.mine.UnregisterActivity
import com.bravedor.catcorpus.model.LibDetailModel
import com.bravedor.catcorpus.model.LibModel
import com.bravedor.catcorpus.rensafen.CreateLibActivity
import com.bravedor.catcorpus.rensafen.DistinctActivity
import com.bravedor.catcorpus.rensafen.MergeActivity
import com.bravedor.catcorpus.rensafen.PickLibActivity
import com.bravedor.catcorpus.rensafen.detail.AddDetailActivity
import com.bravedor.catcorpus.rensafen.detail.EditDetailActivity
import com.bravedor.catcorpus.rensafen.detail.LibDetailActivity

/**
 # 页面路由控制器

 ● 通过类型安全的方式来启动各个 Activity。
 */
class Router {
    /**
     * Because no FLAG_ACTIVITY_NEW_TASK is added, the context should be an Activity, since many
     * Android versions reject such a start from a non-Activity context.
     */
    companion object {
        /**
         * The id travels as an Int extra, so the receiver must read it with getIntExtra.
         */
        fun startAddDetail(context:Context, tag:String, id: Int) {
            val intent = Intent(context, AddDetailActivity::class.java)
                .putExtra("tag", tag)
                .putExtra("id", id)
            context.startActivity(intent)
        }

        fun startBindPhone(context: Context, unionid:String) {
            val intent = Intent(context, BindPhoneActivity::class.java)
                .putExtra("unionid", unionid)
            context.startActivity(intent)
        }

        /**
         * bean may be null, in which case the extra is stored as null and the receiver reads no
         * model.
         */
        fun startCreateLib(context:Context, tag:String, bean:LibModel.Bean?) {
            val intent = Intent(context, CreateLibActivity::class.java)
                .putExtra("tag", tag)
                .putExtra("model", bean)
            context.startActivity(intent)
        }

        /**
         * putParcelableArrayListExtra needs LibModel.Bean to be Parcelable, and a large list adds
         * to the size of the Binder transaction that carries the Intent.
         */
        fun startDistinct(context:Context, tag:String, list: java.util.ArrayList<LibModel.Bean>) {
            val intent = Intent(context, DistinctActivity::class.java)
                .putExtra("tag", tag)
                .putParcelableArrayListExtra("list", list)
            context.startActivity(intent)
        }

        /**
         * position and total are passed beside the list as separate Int extras under their own
         * keys.
         */
        fun startEditDetail(context: Context, tag: String, data: ArrayList<LibDetailModel.Bean>, position:Int, total:Int) {
            val intent = Intent(context, EditDetailActivity::class.java)
                .putExtra("tag", tag)
                .putExtra("position", position)
                .putExtra("total", total)
                .putParcelableArrayListExtra("list", data)
            context.startActivity(intent)
        }

        fun startForgetPass(context: Context) {
            val intent = Intent(context, ForgetPassActivity::class.java)
            context.startActivity(intent)
        }

        fun startGuide(context: Context) {
            val intent = Intent(context, GuideActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * param is a single Parcelable bean here, not a list.
         */
        fun startLibDetail(context:Context, tag:String, param:LibModel.Bean) {
            val intent = Intent(context, LibDetailActivity::class.java)
                .putExtra("tag", tag)
                .putExtra("param", param)
            context.startActivity(intent)
        }

        fun startLogin(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
        }

        fun startMain(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Uses the same keys as startDistinct, "tag" and "list", but targets MergeActivity.
         */
        fun startMerge(context:Context, tag:String, list: java.util.ArrayList<LibModel.Bean>) {
            val intent = Intent(context, MergeActivity::class.java)
                .putExtra("tag", tag)
                .putParcelableArrayListExtra("list", list)
            context.startActivity(intent)
        }

        fun startNickname(context: Context) {
            val intent = Intent(context, NicknameActivity::class.java)
            context.startActivity(intent)
        }

        fun startModifyPass(context:Context) {
            val intent = Intent(context, ModifyPassActivity::class.java)
            context.startActivity(intent)
        }

        fun startModifyPhone(context: Context) {
            val intent = Intent(context, ModifyPhoneActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * limit is stored under the key "position", not "limit", so the receiving screen must read
         * "position" to get it.
         */
        fun startPickLib(context:Context, tag:String, list: java.util.ArrayList<LibModel.Bean>, limit:Int) {
            val intent = Intent(context, PickLibActivity::class.java)
                .putExtra("tag", tag)
                .putParcelableArrayListExtra("list", list)
                .putExtra("position", limit)
            context.startActivity(intent)
        }

        /**
         * unionid defaults to null, and the extra is then put with a null value.
         */
        fun startSetPassword(context:Context, phone:String, unionid:String?=null) {
            val intent = Intent(context, SetPasswordActivity::class.java)
                .putExtra("phone", phone)
                .putExtra("unionid", unionid)
            context.startActivity(intent)
        }

        fun startTrash(context: Context) {
            val intent = Intent(context, TrashActivity::class.java)
            context.startActivity(intent)
        }

        fun startUnregister(context: Context) {
            val intent = Intent(context, UnregisterActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * title and url go in as String extras, and the url is not checked here.
         */
        fun startWeb(context:Context, title:String, url:String) {
            val intent = Intent(context, WebActivity::class.java)
                .putExtra("title", title)
                .putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
