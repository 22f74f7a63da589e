/*
 * Builds the mine tab, which has a fixed menu of eight rows, the logged-in user's avatar and
 * nickname, and a version label. A click on a menu row is routed by the row's id to a screen, a
 * dialog or logout. The time sort row shows the value stored in SortPrefs. Picking a new value
 * saves it, rewrites that row through the adapter and posts it on bus_time_sort. Nickname events
 * rewrite the label, and ten quick taps on the version label open the debug screen.
 */
package mine

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import app.login.LoginUser
import app.login.LogoutApi
import app.login.Router
import app.login.SelectDialog
import app.login.ShareDialog
import app.login.SortPrefs
import app.support.AppEnv
import app.ui.ActivityStack
import app.ui.BaseFragment
import app.ui.CatMessage
import app.ui.LiveDataBus
import app.util.LogUtil
import com.bumptech.glide.Glide
import com.bravedor.catcorpus.DebugActivity
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.databinding.FragmentMineBinding
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/**
 * Mine tab.
 */
class MineFragment : BaseFragment<FragmentMineBinding>() {

    override fun initView() {
        val initialSort = getSortLabel(SortPrefs.getTimeSort())
        // Ids 1 to 8 must match the branches of the click handler below. Id 3 is also the row that
        // MineMenuAdapter.updateTimeSortValue looks for, and its subtitle starts from the saved
        // sort.
        val menuItems = listOf(
            MenuItem(1, R.mipmap.mine_phone, "修改手机号", null, true, false),
            MenuItem(2, R.mipmap.mine_password, "修改密码", null, false, true),
            MenuItem(3, R.mipmap.mine_sort, "时间顺序", initialSort, true, false),
            MenuItem(4, R.mipmap.mine_trash, "回收站", null, false, false),
            MenuItem(5, R.mipmap.mine_privacy, "隐私协议", null, false, false),
            MenuItem(6, R.mipmap.mine_share, "分享应用", null, false, false),
            MenuItem(7, R.mipmap.mine_close, "账号注销", null, false, false),
            MenuItem(8, R.mipmap.mine_logout, "退出登录", null, false, true)
        )

        binding.rvList.layoutManager = LinearLayoutManager(context)
        // An id with no branch here does nothing when clicked.
        menuAdapter = MineMenuAdapter(menuItems) { item ->
            when (item.id) {
                1 -> openChangePhone()
                2 -> openChangePassword()
                3 -> showSortDialog()
                4 -> openRecycleBin()
                5 -> openPrivacyPolicy()
                6 -> showShareDialog()
                7 -> openCancelAccount()
                8 -> logout()
            }
        }
        binding.rvList.adapter = menuAdapter
    }

    override fun initData() {
        // When there is no avatar, no Glide request is made. Otherwise the default icon shows
        // while the image loads and if it fails.
        LoginUser.avatar?.let {
            Glide.with(this)
                .load(it)
                .placeholder(R.mipmap.default_icon)
                .error(R.mipmap.default_icon)
                .transform(CircleCrop())
                .into(binding.ivIcon)
        }
        binding.tvNickname.text = LoginUser.nickName
        binding.tvNickname.setOnClickListener { openProfileEditor() }
        binding.tvVersion.setOnClickListener { openDebugOnTenTaps() }
        binding.tvVersion.text = "软件版本：" + AppEnv.versionName + " / Web版本：" + AppEnv.versionName
        // The observer is bound to this fragment's lifecycle. Each event's value replaces the
        // nickname text.
        LiveDataBus
            .getBus("bus_modify_nickname")
            .observe(this) { onNicknameEvent(it) }
    }

    private var menuAdapter: MineMenuAdapter? = null
    /**
     * Holds the last ten tap times, newest at the end. A zero means the slot has no tap in it yet.
     */
    private var tapTimes: LongArray = LongArray(10)

    /**
     * Opens the debug screen once the version label is tapped ten times within three seconds.
     *
     * Keeps the time of the last ten taps; the oldest one decides.
     */
    private fun openDebugOnTenTaps() {
        // Shifts every time one slot to the left and drops the oldest, so slot 0 holds the tap
        // made ten taps ago. For example, ten taps at 0.2 s intervals leave slot 0 only 1.8 s old,
        // so the check passes. While fewer than ten taps are stored, slot 0 is still 0 and the
        // check fails.
        System.arraycopy(tapTimes, 1, tapTimes, 0, tapTimes.size - 1)
        tapTimes[tapTimes.size - 1] = System.currentTimeMillis()
        if (tapTimes[0] >= System.currentTimeMillis() - 3000) {
            // Clears the history so that opening the debug screen again needs ten new taps.
            tapTimes = LongArray(10)
            startActivity(Intent(requireContext(), DebugActivity::class.java))
        }
    }

    private fun openCancelAccount() {
        Router.startUnregister(requireContext())
    }

    private fun logout() {
        // The id is read before clearInfo runs, so the logout call gets the id the user had before
        // the clearing.
        val userId = LoginUser.userId
        LoginUser.clearInfo(requireContext())
        LogoutApi.logout(userId)
        Router.startLogin(requireContext())
        ActivityStack.finishAll()
    }

    private fun showShareDialog() {
        ShareDialog(requireActivity()).show()
    }

    /**
     * Changes the time sort only when the selection differs, then updates the row
     * and posts the new value on the bus.
     */
    private fun showSortDialog() {
        val options = listOf("正序", "倒序")
        SelectDialog(requireActivity())
            .setTitle("选择时间顺序")
            .setData(options)
            .setListener { index ->
                if (index != SortPrefs.getTimeSort()) {
                    SortPrefs.saveTimeSort(index)
                    menuAdapter?.updateTimeSortValue(getSortLabel(index))
                    LiveDataBus
                        .getBus("bus_time_sort")
                        .postEvent(index)
                    LogUtil.logDebug("MineFragment", "time sort changed... $index ")
                }
            }.show()
    }

    private fun onNicknameEvent(msg: CatMessage) {
        binding.tvNickname.text = msg.value
    }

    /**
     * Any value other than 0, including an unexpected one, maps to 倒序.
     */
    private fun getSortLabel(sort: Int): String = if (sort == 0) "正序" else "倒序"

    private fun openProfileEditor() {
        Router.startNickname(requireContext())
    }

    private fun openChangePassword() {
        Router.startModifyPass(requireContext())
    }

    private fun openChangePhone() {
        Router.startModifyPhone(requireContext())
    }

    private fun openPrivacyPolicy() {
        val url = "https://passport.example/cas/static/serveClauseApp.html"
        Router.startWeb(requireContext(), "隐私协议", url)
    }

    private fun openRecycleBin() {
        Router.startTrash(requireContext())
    }
}
