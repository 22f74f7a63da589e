/*
 * Shows the home list of libraries in a grid that does not scroll, and wires each item's buttons
 * to the detail, action and create screens. Three ViewModels report back through CatModel
 * messages, where what picks the phase (1 success, 2 failure; for uploads also 0 and 4 to show and
 * hide loading). For lib operations, arg separates a delete from an export. Home data reloads
 * whenever the fragment becomes visible, after a successful delete, and three seconds after a
 * successful upload or a load containing a status-2 item. Successful uploads and deletes also post
 * each item id with its type tag on LiveDataBus channels.
 */
package com.bravedor.catcorpus.home

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.login.GridItemStyler
import app.login.Router
import app.login.SpacingItemDecoration
import app.rensafen.LibCreator
import app.rensafen.TermRepository
import app.rensafen.LibItemHelper
import app.ui.BaseFragment
import app.ui.CatModel
import app.ui.LiveDataBus
import app.ui.home.HomeAdapter
import app.ui.home.HomeViewModel
import app.util.LogUtil
import app.util.ToastUtil
import com.bravedor.catcorpus.MainActivity
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.databinding.FragmentHomeBinding
import com.bravedor.catcorpus.model.BaseModel
import com.bravedor.catcorpus.model.HomeModel
import java.io.File

class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    private var adapter: HomeAdapter? = null

    /**
     * Set from the type of the item whose preview button was tapped; uploadFiles does nothing
     * while it is null or empty.
     */
    private var libName: String? = null

    /**
     * Handles item actions, file import, export and moving the exported file.
     */
    private val uploadManager = LibItemHelper()

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads only when shown again while already resumed; becoming visible through resume is
        // handled by onResume.
        if(!hidden && isResumed && isVisible) {
            LogUtil.logInfo(TAG, "load data on hidden change")
            getViewModel(HomeViewModel::class.java).loadHomeData()
        }
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment skips the load on resume and waits for onHiddenChanged.
        if (!isHidden && isResumed) {
            LogUtil.logInfo(TAG, "load data on resume")
            getViewModel(HomeViewModel::class.java).loadHomeData()
        }
    }

    override fun initData() {

    }

    override fun initView() {

        mBinding.tm.setOnClickListener { onTmClicked(it) }
        mBinding.tb.setOnClickListener { onTbClicked(it) }

        adapter = HomeAdapter(requireActivity()).apply {
            setEmptyView(R.layout.layout_home_empty)
            setErrorView(R.layout.layout_home_error)
        }

        // Vertical scrolling is turned off for the list; the span count starts at 1 and is
        // adjusted in onHomeLoaded.
        mBinding.rvList.layoutManager = object : GridLayoutManager(requireContext(), 1) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mBinding.rvList.adapter = adapter
        mBinding.rvList.addItemDecoration(SpacingItemDecoration())

        adapter!!.setOnItemChildClickListener{ view, _, bean ->
            when(view.id) {
                R.id.iv_share -> {
                    openLibDetail(bean)
                }

                R.id.ll_preview -> {
                    // A null bean, or a type other than 1 or 2, returns before the assignment, so
                    // libName keeps its previous value.
                    val type = bean?.type ?: return@setOnItemChildClickListener
                    libName = when(type) {
                        1 -> "tm"
                        2 -> "tb"
                        else -> return@setOnItemChildClickListener
                    }

                    uploadManager.showLibActions(this, libName!!, bean.toLibBean())
                }
                // Whatever the tapped item's type, export opens the create screen for "tm" and
                // edit below opens it for "tb".
                R.id.ll_export -> {
                    openCreateLib("tm")
                }
                R.id.ll_edit -> {
                    openCreateLib("tb")
                }
            }
        }

        // Each ViewModel's messages go to its own handler below, which branches on the CatModel
        // fields.
        getViewModel(LibCreator::class.java).observe(this, ::onUploadResult)
        getViewModel(HomeViewModel::class.java).observe(this, ::onHomeListResult)

        getViewModel(TermRepository::class.java).observe(this, ::onLibOpResult)
    }

    private fun onTmClicked(view: View?) {
        openRensafenTab("tm")
    }

    private fun onTbClicked(view: View?) {
        openRensafenTab("tb")
    }

    private fun onUploadResult(h: CatModel) {
        // Other what values, such as 3, are ignored.
        when(h.what) {
            0 -> showLoading()
            1 -> onUploadSuccess(h.obj as BaseModel?, h.extra)
            2 -> onUploadFailed(h.ex)
            4 -> hideLoading()
        }
    }

    private fun onHomeListResult(h: CatModel) {
        when(h.what) {
            1 -> onHomeLoaded(h.obj as HomeModel?)
            2 -> onHomeLoadFailed(h.ex)
        }
    }

    // arg 0: delete result, arg 1: export result
    private fun onLibOpResult(h: CatModel) {
        // Messages with any other arg, or with what other than 1 or 2, are dropped.
        if(h.arg == 0) {
            when(h.what) {
                1 -> onDeleteSuccess(h.obj as BaseModel?, h.extra)
                2 -> onDeleteFailed(h.ex)
            }
        } else if(h.arg == 1) {
            when(h.what) {
                1 -> onExportSuccess(h.extra)
                2 -> onExportFailed(h.ex)
            }
        }
    }

    private fun openLibDetail(bean: HomeModel.Bean?) {
        if(bean == null) return
        val type = when(bean.type) {
            1 -> "tm"
            2 -> "tb"
            else -> return
        }
        Router.startLibDetail(requireContext(), type, bean.toLibBean())
    }

    /**
     * Searches the adapter's current list, so an id not shown there, or an item of unknown type,
     * yields an empty tag, and that empty tag is still posted.
     */
    private fun getTagForId(id: Int): String {
        val bean = adapter?.data?.firstOrNull { it.id == id } ?: return ""
        return when(bean.type) {
            1 -> "tm"
            2 -> "tb"
            else -> ""
        }
    }

    private fun onDeleteFailed(e: Exception?) {
        LogUtil.logError(TAG, "delete lib failed", e)
        ToastUtil.showPlainToast("删除失败")
    }

    private fun onDeleteSuccess(model: BaseModel?, lib: Any?) {
        // A null model or success false takes the failure branch, which logs and toasts
        // model?.errorDesc.
        if(model != null && model.success) {
            LogUtil.logInfo(TAG, "delete libs success .")

            getViewModel(HomeViewModel::class.java).loadHomeData()

            // The extra is treated as a list of deleted ids; non-Int entries are skipped, and each
            // Int gets its own event, so [5, 7] posts two.
            if(lib != null && lib is List<*>) {
                for (item in lib) {
                    if (item != null && item is Int) {
                        val tag = getTagForId(item)
                        LiveDataBus.getBus("bus_lib_delete").postEvent(item, tag)
                    }
                }
            }
        } else {
            LogUtil.logInfo(TAG, "delete libs not success.. and ${model?.errorDesc}")
            ToastUtil.showPlainToast(model?.errorDesc)
        }

    }

    private fun onExportFailed(e: Exception?) {
        LogUtil.logError(TAG, "export lib failed", e)
        ToastUtil.showPlainToast("导出失败")
    }

    /**
     * Public entry that starts exporting through the helper; the result comes back through
     * onLibOpResult with arg 1.
     */
    fun loadLibs() {
        uploadManager.exportPendingFromFragment(this)
    }

    private fun onExportSuccess(extra: Any?) {
        LogUtil.logInfo(TAG, "export libs success .")
        // Only a File extra is moved, and the toast shows the canonical path of the file the
        // callback receives.
        if(extra != null && extra is File) {
            uploadManager.moveExportFile(requireContext(), extra) {
                ToastUtil.showStyledToast("导出成功，文件存储路径为：${it.canonicalPath}", 1)
            }
        }
    }

    private fun onHomeLoadFailed(e: Exception?) {
        adapter?.finishLoading()
        LogUtil.logError(TAG, "get home lib failed", e)
    }

    private fun onHomeLoaded(model: HomeModel?) {
        adapter?.finishLoading()
        if(model != null && model.success) {
            LogUtil.logInfo(TAG, "get home libs success size = ${model.result?.size}")
            adapter?.setList(model.result)
            GridItemStyler.applyGridSpanCount(
                recyclerView = mBinding.rvList,
                spanCount = if (model.result.isNullOrEmpty()) 1 else 2
            )

            // One reload is scheduled however many items have status 2.
            if(model.result?.any { it.status == 2 } == true) {
                // A null result makes the check false, so no reload is scheduled.
                scheduleReload()
            }
        } else {
            LogUtil.logInfo(TAG, "get home libs not success.. and ${model?.errorDesc}")
        }
    }

    fun uploadFiles(list: List<Uri>) {
        // Without a libName chosen through a preview tap, the picked files are not imported.
        if(libName.isNullOrEmpty()) return
        uploadManager.importFilesFromFragment(this, libName!!, list)
    }

    private fun onUploadFailed(e: Exception?) {
        LogUtil.logError(TAG, "upload and edit lib failed", e)
        ToastUtil.showPlainToast("上传失败")
    }

    private fun onUploadSuccess(model: BaseModel?, id: Any?) {
        if(model != null && model.success) {
            LogUtil.logInfo(TAG, "upload and edit lib success..")
            ToastUtil.showStyledToast("上传成功")

            // A non-Int id or an id of 0 skips the bus post, but the reload below still runs.
            if(id != null && id is Int && id != 0) {
                val tag = getTagForId(id)
                LogUtil.logInfo(TAG, "post lib update live bus. id = $id and tag = $tag")
                LiveDataBus.getBus("bus_lib_update").postEvent(id, tag)
            }

            scheduleReload()
        } else {
            LogUtil.logInfo(TAG, "upload and edit lib not success.. and ${model?.errorDesc}")
            ToastUtil.showPlainToast(model?.errorDesc)
        }
    }

    /**
     * Each call posts its own delayed callback, so two calls within three seconds reload the list
     * twice.
     */
    private fun scheduleReload() {
        // 冷却3秒钟后 再触发刷新
        Handler(Looper.getMainLooper()).postDelayed({ reloadHome() }, 3000L)
        LogUtil.logInfo(TAG, "reload sentence after 3 sencends")
    }

    /**
     * The host must be MainActivity; the cast throws with any other activity.
     */
    private fun openRensafenTab(libType: String) {
        (requireActivity() as MainActivity).setNavTag("rensafen", libType)
    }

    private fun openCreateLib(libType: String) {
        Router.startCreateLib(requireContext(), libType, null)
    }

    private fun reloadHome() {
        getViewModel(HomeViewModel::class.java).loadHomeData()
    }

    companion object {
        private const val TAG = "HomeFragment"
    }
}
