/*
 * Hosts the three bottom-navigation tabs as fragments and runs permission requests and document
 * picking for them. The navigation bar's select listener calls switchTab, which shows one fragment
 * and hides the rest in a single transaction; each fragment is created lazily and tagged so it can
 * be found again after recreation. Callers pass a request code to requestPermissionThen or
 * launchDocumentPicker. The code is held in pendingPermissionRequest or pendingPickType until the
 * launcher callback returns; runPendingAction or onPicked then routes the result to the matching
 * fragment.
 */
package com.bravedor.catcorpus

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.rensafen.RensafenFragment
import app.rensafen.LibItemHelper
import app.util.ToastUtil
import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.databinding.ActivityMainBinding
import com.bravedor.catcorpus.home.HomeFragment
import mine.MineFragment

class MainActivity : BaseActivity<ActivityMainBinding>() {

    private var homeFragment: HomeFragment? = null
    private var rensafenFragment: RensafenFragment? = null
    private var mineFragment: MineFragment? = null
    /**
     * Request code of the picker that is currently open; 0 means none.
     */
    private var pendingPickType = 0
    /**
     * Request code waiting on the permission dialog; it is cleared only when the permission is
     * granted.
     */
    private var pendingPermissionRequest = 0
    /**
     * Time, in milliseconds, of the last back press that only showed the exit hint.
     */
    private var lastBackPressTime = 0L

    private var documentPickerLauncher: ActivityResultLauncher<Array<String>>? = null
    private var permissionLauncher: ActivityResultLauncher<String>? = null

    companion object {
        /**
         * Shared by requestPermissionThen, runPendingAction and onPicked. The two REFRESH codes
         * never open a picker and go to dispatchExport instead.
         */
        const val REQ_HOME_UPLOAD = 11
        const val REQ_HOME_DOWNLOAD = 12
        const val REQ_RENSAFEN_IMPORT = 13
        const val REQ_RENSAFEN_IMPORT_REFRESH = 14
        const val REQ_RENSAFEN_EXPORT = 15
        const val REQ_RENSAFEN_EXPORT_REFRESH = 16
    }

    override fun initData() {
        // Registered up front because activity result launchers must be registered before the
        // activity reaches STARTED.
        documentPickerLauncher = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
            onPickResult(uris)
        }

        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            onPermissionResult(granted)
        }
    }

    override fun initTitle() {
        binding.navigationBar
            .addTab("首页", "home", R.mipmap.navigation_home, R.mipmap.navigation_home_selected)
            .addTab("语料库", "rensafen", R.mipmap.navigation_catlib, R.mipmap.navigation_catlib_selected)
            .addTab("我的", "mine", R.mipmap.navigation_mine, R.mipmap.navigation_mine_selected)
            .setOnTabSelectListener { tag, subTag -> switchTab(tag, subTag) }

        // After a recreate the fragment manager has restored the tab fragments; they are found by
        // their tags, so none is added twice.
        homeFragment = supportFragmentManager.findFragmentByTag("home") as HomeFragment?
        rensafenFragment = supportFragmentManager.findFragmentByTag("rensafen") as RensafenFragment?
        mineFragment = supportFragmentManager.findFragmentByTag("mine") as MineFragment?
        setNavTag(intent.getStringExtra("tag") ?: "home")
    }

    private fun switchTab(tag: String, subTag: String?) {
        when (tag) {
            "home" -> showHomeFragment()
            "mine" -> showMineFragment()
            "rensafen" -> showRensafenFragment(subTag)
        }
    }

    private fun onPickResult(uris: List<Uri>) {
        // A cancelled picker yields an empty list, which is still passed on with the pending code
        // before the code is reset.
        onPicked(pendingPickType, uris)
        pendingPickType = 0
    }

    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            runPendingAction(pendingPermissionRequest)
            pendingPermissionRequest = 0
        } else {
            ToastUtil.showPlainToast("为了方便导入导出语料库，需要您授予本地文件读写权限")
        }
    }

    override fun onBackPressed() {
        // A second press within 2000 ms of the hint exits. Presses at t=0 and t=1500 close the
        // activity; presses at t=0 and t=2500 show the hint again and restart the window.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            super.onBackPressed()
        } else {
            lastBackPressTime = System.currentTimeMillis()
            Toast.makeText(context, "两秒内再次点击退出应用", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("tag", binding.navigationBar.currentTag)
        // The corpus sub-tab is null when that fragment was never created.
        outState.putString("subTag", rensafenFragment?.getCurrentTabType())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val savedTag = savedInstanceState.getString("tag")
        val savedSubTag = savedInstanceState.getString("subTag")
        // A missing or empty saved tag keeps the current selection.
        if (!savedTag.isNullOrEmpty()) {
            setNavTag(savedTag, savedSubTag)
        }
    }

    fun setNavTag(tag: String, subTag: String? = null) {
        binding.navigationBar.selectTab(tag, subTag)
    }

    private fun showHomeFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // Created and added only on the first show; later calls reuse the instance and only change
        // visibility.
        if (homeFragment == null) {
            homeFragment = HomeFragment()
            transaction.add(R.id.fragment_content, homeFragment!!, "home")
        }
        hideOtherFragments(transaction, homeFragment!!)
        transaction.commit()
    }

    private fun showRensafenFragment(subTag: String?) {
        val transaction = supportFragmentManager.beginTransaction()
        if (rensafenFragment == null) {
            rensafenFragment = RensafenFragment()
            transaction.add(R.id.fragment_content, rensafenFragment!!, "rensafen")
        }
        hideOtherFragments(transaction, rensafenFragment!!)
        transaction.commit()
        
        // With a null subTag, no sub-tab is selected here.
        if (subTag != null) {
            rensafenFragment?.selectTab(subTag)
        }
    }

    private fun showMineFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        if (mineFragment == null) {
            mineFragment = MineFragment()
            transaction.add(R.id.fragment_content, mineFragment!!, "mine")
        }
        hideOtherFragments(transaction, mineFragment!!)
        transaction.commit()
    }

    /**
     * Shows the target and hides every other fragment created so far, so at most one tab is
     * visible once the transaction commits.
     */
    private fun hideOtherFragments(transaction: FragmentTransaction, show: Fragment) {
        transaction.show(show)
        if (homeFragment != null && homeFragment != show) transaction.hide(homeFragment!!)
        if (rensafenFragment != null && rensafenFragment != show) transaction.hide(rensafenFragment!!)
        if (mineFragment != null && mineFragment != show) transaction.hide(mineFragment!!)
    }

    /**
     * If the permission is already held, the action runs at once. Otherwise the code is parked and
     * onPermissionResult resumes it when the user answers. For example, REQ_HOME_DOWNLOAD with the
     * permission granted calls homeFragment.loadLibs() directly.
     */
    fun requestPermissionThen(requestCode: Int, permission: String) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            runPendingAction(requestCode)
        } else {
            pendingPermissionRequest = requestCode
            permissionLauncher?.launch(permission)
        }
    }

    private fun runPendingAction(requestCode: Int) {
        when (requestCode) {
            // Upload, import and export all open the picker with the same MIME types; the code
            // passed along decides where onPicked sends the files.
            REQ_HOME_UPLOAD -> launchDocumentPicker(REQ_HOME_UPLOAD, LibItemHelper.acceptedMimeTypes())
            REQ_HOME_DOWNLOAD -> homeFragment?.loadLibs()
            REQ_RENSAFEN_IMPORT -> launchDocumentPicker(REQ_RENSAFEN_IMPORT, LibItemHelper.acceptedMimeTypes())
            REQ_RENSAFEN_EXPORT -> launchDocumentPicker(REQ_RENSAFEN_EXPORT, LibItemHelper.acceptedMimeTypes())
            REQ_RENSAFEN_IMPORT_REFRESH, REQ_RENSAFEN_EXPORT_REFRESH -> rensafenFragment?.dispatchExport(requestCode)
        }
    }

    /**
     * Callable directly without a permission check. Only one pick can be pending, because a second
     * call overwrites pendingPickType.
     */
    fun launchDocumentPicker(requestCode: Int, mimeTypes: Array<String>) {
        pendingPickType = requestCode
        documentPickerLauncher?.launch(mimeTypes)
    }

    private fun onPicked(requestCode: Int, uris: List<Uri>) {
        when (requestCode) {
            // Codes with no case here, such as REQ_HOME_DOWNLOAD or 0, drop the picked files.
            REQ_HOME_UPLOAD -> homeFragment?.uploadFiles(uris)
            REQ_RENSAFEN_IMPORT, REQ_RENSAFEN_EXPORT -> rensafenFragment?.dispatchFiles(requestCode, uris)
        }
    }
}
