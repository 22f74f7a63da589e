/*
 * Shows a paged, tag-scoped list of items in a RecyclerView with pull-to-refresh and load-more,
 * and keeps that list in step with view-model results and bus events. Requests go out through view
 * models obtained with getViewModel. Their CatModel results come back through observers registered
 * in initData and are dispatched on the what and arg codes to handlers that fill, patch or trim
 * the adapter. mTag, searchKey and filterParam are passed with every list request, so changing the
 * search key or the filter calls refreshLibraries again. Items whose status is 2 are re-fetched
 * one at a time, three seconds apart, until a reload returns another status.
 */
package app.rensafen

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import app.login.GridItemStyler
import app.login.Router
import app.login.SpacingItemDecoration
import app.repository.SentenceActionRepository
import app.ui.BaseFragment
import app.ui.CatMessage
import app.ui.CatModel
import app.ui.LiveDataBus
import app.util.LogUtil
import app.util.ToastUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.databinding.FragmentLibBinding
import com.bravedor.catcorpus.model.BaseModel
import com.bravedor.catcorpus.model.LibModel
import com.bravedor.catcorpus.model.LibModel.Bean
import com.bravedor.catcorpus.model.SingleLibModel
import java.io.File

class LibFragment : BaseFragment<FragmentLibBinding>() {

    //加载数据的过滤条件及内容
    private lateinit var mTag: String
    /**
     * Null means no search key; clearSearchKey resets it without reloading, so the cleared key
     * only applies to the next request.
     */
    private var searchKey: String?= null
    private var filterParam: FilterState? = null

    //当前选中的item的position
    private var position: Int = -1
    private val libHelper: LibItemHelper = LibItemHelper()

    private var adapter: LibAdapter? = null

    /**
     * Runs the first list request, so it depends on onCreate having set mTag; otherwise the
     * lateinit read throws.
     */
    override fun initView() {
        //拿到列表
        LogUtil.logger.logInfo(TAG, "start get lib list ... tag = $mTag")
        getViewModel(LibListLoader::class.java).refreshLibraries(mTag, searchKey,filterParam)
    }

    override fun initData() {
        mBinding.refreshLayout.run {
            //监听上拉刷新
            setOnLoadMoreListener {
                //加载列表
                onRefreshLoadMore(it)
            }
            //监听下拉刷新
            setOnRefreshListener {
                onRefreshPullDown(it)
            }
        }

        // Held in a field so the result handlers below can replace, append, update and remove
        // rows.
        adapter = LibAdapter(requireActivity()).apply {
            setEmptyView(R.layout.lib_list_empty)
            setLoadMoreView(R.layout.lib_list_load_more_view)
            // The container opens the detail page, the more button records the index and shows the
            // item actions, and both add buttons open the editor with null data.
            setOnItemChildClickListener { view, position, data ->
                when {
                    view.id == R.id.container -> {
                        onDetailClick(data)
                    }
                    view.id == R.id.more -> {
                        if (data != null) {
                            this@LibFragment.position = position
                            libHelper.showLibActions(this@LibFragment, mTag, data)
                        }
                    }
                    view.id == R.id.empty_add -> {
                        onEditClick(null)
                    }
                    view.id == R.id.more_add -> {
                        onEditClick(null)
                    }
                }
            }
            // The index is stored only for non-null data, but the picker always opens with a copy
            // of the adapter's current list and the pressed index; returning true consumes the
            // long press.
            setOnItemChildLongClickListener { _, position, data ->
                if (data != null) {
                    this@LibFragment.position = position
                }
                val libs = adapter?.data
                if (libs != null) {
                    Router.startPickLib(requireContext(), mTag, ArrayList(libs), position)
                }
                true
            }
        }


        mBinding.rvList.run {
            // Starts with one column; onLibListLoaded switches to two once a first page has items.
            layoutManager = GridLayoutManager(this@LibFragment.context, 1)
            adapter = this@LibFragment.adapter
            addItemDecoration(SpacingItemDecoration())
        }

        // Each bus handler ignores messages whose value differs from mTag, so only the fragment
        // for that tag reacts.
        LiveDataBus.getBus("bus_lib_create")
            .observe(this@LibFragment) {
                onBusLibCreate(it)
            }
        LiveDataBus.getBus("bus_lib_delete")
            .observe(this@LibFragment) {
                onBusLibDelete(it)
            }
        LiveDataBus.getBus("bus_lib_update")
            .observe(this@LibFragment) {
                onBusLibUpdate(it)
            }
        // A sort change reloads with the current search key and filter rather than clearing them.
        LiveDataBus.getBus("bus_time_sort")
            .observe(this@LibFragment) {
                getViewModel(LibListLoader::class.java).refreshLibraries(mTag, searchKey,filterParam)
            }

        // The four observers below receive every result and pass it to the matching dispatcher
        // further down.
        getViewModel(LibListLoader::class.java).observe(this@LibFragment) {
            onLibListResult(it)
        }

        getViewModel(LibCreator::class.java).observe(this@LibFragment) {
            onLibOpResult(it)
        }

        getViewModel(SentenceActionRepository::class.java).observe(this@LibFragment) {
            onSingleLibResult(it)
        }

        getViewModel(TermRepository::class.java).observe(this@LibFragment) {
            onLibOperationResult(it)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // mTag comes from the "tag" argument; creating the fragment without it throws
        // IllegalArgumentException.
        super.onCreate(savedInstanceState)
        //获取到tag的bundle参数
        mTag = arguments?.getString("tag") ?: throw IllegalArgumentException("LibFragment must have tag")
    }

    fun clearSearchKey() {
        searchKey = null
    }

    /**
     * The result arrives in onSingleLibResult, which patches that one row instead of reloading the
     * list.
     */
    private fun reloadLibById(id: Int) {
        getViewModel(SentenceActionRepository::class.java).loadSentences(mTag,id)
    }


    fun exportLibs() {
        libHelper.exportPendingFromFragment(this)
    }

    /**
     * 设置过滤器
     */
    fun setFilter(param: FilterState) {
        // Stores the filter first, so later paging and refreshes keep using it.
        this.filterParam = param
        //更新列表
        getViewModel(LibListLoader::class.java).refreshLibraries(mTag, searchKey,filterParam)
    }

    /**
     * 上传文件
     */
    fun uploadFiles(list: List<Uri>) {
        libHelper.importFilesFromFragment(this@LibFragment, mTag, list)
    }

    /**
     * 设置搜索关键字
     */
    fun setSearchKey(key: String) {
        // Stores the key before reloading, so load-more pages keep the same search.
        this.searchKey = key
        //更新列表
        getViewModel(LibListLoader::class.java).refreshLibraries(mTag, searchKey,filterParam)
    }

    /**
     * 编辑按钮事件处理
     */
    private fun onEditClick(data: Bean?) {
        openEditor(data)
    }

    /**
     * 详情按钮事件处理
     */
    private fun onDetailClick(data: Bean?) {
        openDetail(data)
    }

    /**
     * 下拉刷新事件
     */
    private fun onRefreshPullDown(it: RefreshLayout) {
        //重置列表刷新
        getViewModel(LibListLoader::class.java).refreshLibraries(mTag, searchKey,filterParam)
    }


    /**
     * 上拉加载更多事件
     */
    private fun onRefreshLoadMore(it: RefreshLayout) {
        // Asks for the next page; results with isFirstPage false are appended, not swapped in.
        getViewModel(LibListLoader::class.java).loadLibraries(mTag, searchKey,filterParam)
    }



    /**
     * 事件处理
     */
    private fun onBusLibCreate(message: CatMessage) {
        onBusLibCreated(message.value)
    }

    private fun onBusLibDelete(message: CatMessage) {
        onBusLibDeleted(message.code, message.value)
    }

    private fun onBusLibUpdate(message: CatMessage) {
        onBusLibUpdated(message.code, message.value)
    }
    /**
     * what 1 carries the page, 2 a failure and 4 the end of loading; other codes are ignored.
     */
    private fun onLibListResult(it: CatModel) {
        when(it.what) {
            1 -> {
                onLibListLoaded(it.obj as LibModel?)
            }

            2 -> {
                //刷新失败
                onLibListFailed(it.ex)
            }

            4 -> {
                //上拉刷新完成
                adapter?.finishLoading()
            }
        }
    }

    /**
     * what 0 and 4 bracket the operation with the loading indicator; for what 1 the extra field
     * may hold an item id that onUploadResult uses.
     */
    private fun onLibOpResult(it: CatModel) {
        when(it.what) {
            0 -> {
                showLoading()
            }
            1 -> {
                onUploadResult(it.obj as BaseModel?, it.extra)
            }
            2 -> {
                onUploadFailed(it.ex)
            }
            4 -> {
                hideLoading()
            }
        }
    }

    private fun onSingleLibResult(it: CatModel) {
        when(it.what) {
            1 -> {
                onDetailLoaded(it.obj as SingleLibModel?)
            }
            2 -> {
                onDetailFailed(it.ex)
            }
        }
    }

    /**
     * arg picks the operation (0 delete, 1 export) and what picks the outcome; for example, arg 1
     * with what 2 goes to onExportFailed.
     */
    private fun onLibOperationResult(it: CatModel) {
        when(it.arg) {
            0 -> {
                when(it.what) {
                    1 -> {
                        onDeleteResult(it.obj as BaseModel?)
                    }

                    2 -> {
                        onDeleteFailed(it.ex)
                    }
                }
            }
            1 -> {
                when(it.what) {
                    1 -> {
                        onExportSuccess(it.extra)
                    }

                    2 -> {
                        onExportFailed(it.ex)
                    }
                }
            }
        }
    }


    private fun onBusLibCreated(tag: String) {
        LogUtil.logger.logInfo(TAG, "receive bus .on lib create... tag = $tag")
        if(tag != mTag){
            return
        }
        //更新列表
        getViewModel(LibListLoader::class.java).refreshLibraries(mTag, searchKey,filterParam)
    }


    /**
     * Reloads only the changed item, whose result goes through onDetailLoaded.
     */
    private fun onBusLibUpdated(id: Int, tag: String) {
        LogUtil.logger.logInfo(TAG, "receive bus .on lib update...id = $id and tag = $tag")
        if(tag != mTag){
            return
        }
        //展示详情信息
        getViewModel(SentenceActionRepository::class.java).loadSentences(mTag, id)
    }

    /**
     * Matches on id, not position; if no row has that id, nothing is removed.
     */
    private fun onBusLibDeleted(delId: Int, tag: String) {
        LogUtil.logger.logInfo(TAG, "receive bus .on lib delete...id = $delId and tag = $tag")
        if(tag != mTag){
            return
        }
        //删除adapter数据
        val delLib = adapter?.data?.find { bean ->
            bean.id == delId}
        if(delLib != null) {
            adapter?.remove(delLib)
        }
    }

    private fun onExportSuccess(obj: Any?) {
        LogUtil.logger.logInfo(TAG, "export libs success . position = $position")
        // Only a File result is handled; the toast shows the path that moveExportFile passes to
        // the callback.
        if(obj is File) {
            libHelper.moveExportFile(requireContext(), obj) {
                val tip = "导出成功，文件存储路径为：${it.canonicalPath}"
                ToastUtil.showStyledToast(tip, Toast.LENGTH_LONG)
            }

        }
    }

    private fun onExportFailed(exception: Exception?) {
        LogUtil.logger.logError(TAG, "export lib failed", exception)
        ToastUtil.showPlainToast("导出失败")
    }

    private fun onUploadResult(model: BaseModel?, obj: Any?) {
        if (model?.success == true) {
            LogUtil.logger.logInfo(TAG, "upload and edit lib success..")
            ToastUtil.showStyledToast("上传成功")
            // A nonzero Int extra is treated as the item id and reloaded after three seconds; with
            // 0 or a non-Int value no reload is scheduled.
            if (obj is Int && obj != 0) {
                LogUtil.logger.logInfo(TAG, "post lib update live bus. id = $obj and tag = $tag")
                scheduleReload(obj)
            }
        } else {
            LogUtil.logger.logInfo(TAG, "upload and edit lib not success.. and ${model?.errorDesc}")
            ToastUtil.showPlainToast(model?.errorDesc)
        }
    }

    /**
     * 上传文件失败 or 编辑文件失败
     */
    private fun onUploadFailed(e: Exception?) {
        LogUtil.logger.logError(TAG, "upload and edit lib failed", e)
        ToastUtil.showPlainToast("上传失败")
    }


    /**
     * A first page replaces the list and sets the span count to 1 when the page is null or empty
     * and to 2 otherwise; later pages are appended.
     */
    private fun onLibListLoaded(model: LibModel?) {
        if (model?.success == true) {
            LogUtil.logger.logInfo(TAG, "get libs success size = ${model.list?.size}")
            if (model.isFirstPage) {
                //添加例句
                adapter?.setList(model.list)
                GridItemStyler.applyGridSpanCount(
                    mBinding.rvList,
                    if (model.list.isNullOrEmpty()) 1 else 2
                )
            } else {
                adapter?.addData(model.list)
            }
            // 结束加载(第一次有可能空白)
            finishRefresh(model.hasNextPage())
            // 更新中的例句轮询刷新
            model.list?.forEach {
                // Each status-2 item gets its own delayed reload, so a page with two such items
                // schedules two reloads.
                if (it.status == 2) {
                    scheduleReload(it.id)
                }
            }
        } else {
            LogUtil.logger.logInfo(TAG, "get libs list not success.. and ${model?.errorDesc}")
            // 结束加载(第一次有可能空白)
            finishRefresh()
        }
    }

    /**
     * 提交完成例句后-3秒-再次轮询一次
     */
    private fun scheduleReload(id: Int) {
        // Posts to the main looper so reloadLibById runs on the UI thread 3000 ms later.
        Handler(Looper.getMainLooper()).postDelayed({
            reloadLibById(id)
        }, 3000L)
        LogUtil.logger.logInfo(TAG, "reload sentence after 3 sencends.. id = $id")
    }

    /**
     * Both refresh and load-more are ended as failed, since either one may have started the
     * request.
     */
    private fun onLibListFailed(exception: Exception?) {
        // 结束加载
        mBinding.refreshLayout.finishRefresh(false)
        mBinding.refreshLayout.finishLoadMore(false)
        LogUtil.logger.logError(TAG, "get lib failed", exception)
    }

    /**
     * The default of true means the unsuccessful branch of onLibListLoaded leaves load-more
     * enabled; false shows the no-more-data footer instead.
     */
    private fun finishRefresh(hasNext: Boolean = true){
        mBinding.refreshLayout.finishRefresh()
        if (hasNext) {
            mBinding.refreshLayout.finishLoadMore()
        } else {
            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * 编辑页跳转
     */
    private fun openEditor(data: Bean?) {
        // Gets null from both add buttons and the item's data otherwise.
        Router.startCreateLib(requireContext(), mTag, data)
    }

    /**
     * 例句页跳转
     */
    private fun openDetail(data: Bean?) {
        // A click on a row without data does nothing.
        if (data == null) {
            return
        }
        Router.startLibDetail(requireContext(), mTag, data)
    }


    private fun onDeleteResult(model: BaseModel?) {
        if (model?.success == true) {
            LogUtil.logger.logInfo(TAG, "delete libs success . position = $position")
            // Uses the index stored by the more or long-press handler; a null item from getItem
            // skips the removal.
            adapter?.getItem(position)?.let { adapter?.remove(it) }
        } else {
            LogUtil.logger.logInfo(TAG, "delete libs not success.. and ${model?.errorDesc}")
            ToastUtil.showPlainToast(model?.errorDesc)
        }
    }
    /**
     * 删除失败
     */
    private fun onDeleteFailed(exception: Exception?) {
        LogUtil.logger.logError(TAG, "delete lib failed", exception)
        ToastUtil.showPlainToast("删除失败")
    }

    /**
     * Replaces the row with the same id in place. If lib.status is still 2, another reload is
     * scheduled, so polling repeats every three seconds until the status changes, for example id 7
     * at index 3 being refreshed until it leaves status 2.
     */
    private fun onDetailLoaded(model: SingleLibModel?) {
        if (model?.success == true) {
            val lib = model.result ?: return
            val oldLib = adapter?.data?.find { item ->
                item.id == lib.id
            }
            // If no row matches, oldLib is null and indexOf returns -1, so setData is skipped.
            val index = adapter?.data?.indexOf(oldLib) ?: -1
            if (index >= 0) {
                adapter?.setData(index, lib)
            }
            if (lib.status == 2) {
                scheduleReload(lib.id)
            }
            LogUtil.logger.logInfo(TAG, "request lib detail success..")
        } else {
            LogUtil.logger.logInfo(TAG, "request lib detail not success.. and ${model?.errorDesc}")
        }
    }

    /**
     * Only logged with no toast, so a failed reload quietly ends the polling chain for that item.
     */
    private fun onDetailFailed(e: Exception?) {
        LogUtil.logger.logError(TAG, "request lib detail failed", e)
    }

    companion object {
        private const val TAG = "LibFragment"
    }

}
