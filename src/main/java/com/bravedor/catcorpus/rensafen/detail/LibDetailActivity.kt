/*
 * Shows one library's header and a paged list of its sentence pairs, and runs the edit, upload,
 * add, export, dedupe, confirm and delete actions from dialogs. loadData registers the file-picker
 * and permission launchers, initTitle reads the intent, wires the views and observes five view
 * models, and onStart then requests the sentence data and the first detail page. Each view model
 * reports through a CatModel: what picks the result or error path, and for two models arg picks
 * which operation is answering. mTag and mParam feed nearly every request, while
 * pendingPermissionCode and pendingId carry state across an asynchronous round trip.
 */
package com.bravedor.catcorpus.rensafen.detail

import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.databinding.ActivityLibDetailBinding
import com.bravedor.catcorpus.model.BaseModel
import com.bravedor.catcorpus.model.LibDetailModel
import com.bravedor.catcorpus.model.LibModel
import com.bravedor.catcorpus.model.SentenceModel
import com.bravedor.catcorpus.model.SingleLibModel
import app.login.GridItemStyler
import app.login.Router
import app.login.SelectDialog
import app.support.AppEnv
import app.rensafen.LibCreator
import app.rensafen.LibItemHelper
import app.rensafen.TermRepository
import app.ui.CatModel
import app.ui.LiveDataBus
import app.util.ClipboardUtil
import app.util.DensityUtil
import app.util.LogUtil
import app.util.ToastUtil
import app.adapter.RecyclerAdapter
import app.adapter.RecyclerHolder
import app.repository.LibRepository
import app.repository.SentenceActionRepository
import app.repository.SentenceRepository
import java.io.File

/**
 * onStart reads mTag and mParam, so it depends on initTitle having set them first.
 */
class LibDetailActivity : BaseActivity<ActivityLibDetailBinding>() {
    /**
     * Passed to every repository and Router call; showExportFormat also uses it to pick the
     * formats, "tm" or "tb".
     */
    private lateinit var mTag: String
    /**
     * Starts as the intent's bean and is replaced in bindLib whenever a fresh single-lib result
     * arrives, so later requests and the finish event use the newest copy.
     */
    private lateinit var mParam: LibModel.Bean
    private var adapter: LibDetailAdapter? = null
    /**
     * Flipped by toggleDetails and chooses the animation direction: true animates 0 to 1, false 1
     * to 0.
     */
    private var detailsIsShow = false
    /**
     * Taken from the last successful detail page and handed to the sentence editor along with the
     * list.
     */
    private var totalRows: Int = 0
    /**
     * Set only by a successful library delete, so finish posts a delete event instead of an update
     * event.
     */
    private var isDeleted = false
    /**
     * Holds 17 (import) or 18 (export) while the permission dialog is open; it is reset to 0 after
     * a grant and kept after a denial.
     */
    private var pendingPermissionCode: Int = 0
    /**
     * Id of the sentence whose delete is in flight; onDeleteSentenceResult uses it to drop that
     * row locally.
     */
    private var pendingId: Int = 0
    private var importLauncher: ActivityResultLauncher<Array<String>>? = null
    private var permissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Does the file work for import and export, and asks for storage permission before calling
     * back into requestPermission's codes.
     */
    private val exporter: LibItemHelper = LibItemHelper()
    override fun loadData() {
        // AndroidX requires registerForActivityResult before the activity is started, which is why
        // both launchers are created in loadData and not in a click handler.
        importLauncher = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { list -> onFilesPicked(list) }
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { ok -> onPermissionResult(ok) }
    }

    override fun initTitle() {
        parseIntent()
        // mParam and mTag must be set here before bindLib, the refresh callbacks and onStart read
        // them; without them the screen is closing and nothing is set up.
        if (isFinishing) return
        // The header is filled from the intent bean at once, before any network result arrives.
        binding.titleView.setTitle(mParam.name)
            .setTitleIcon(2131492923)
            .setEndIcon(2131492903)
            .setOnStartClickListener {
                finish()
            }
            .setOnTitleClickListener {
                toggleDetails()
            }
            .setOnEndClickListener {
                showMoreMenu()
            }
        binding.tvConfirm.setOnClickListener { confirmSentences() }
        bindLib(mParam)
        binding.refreshLayout.setOnRefreshListener{
            // Pull-to-refresh asks for the first page and load-more for the next; onDetailResult
            // uses isFirstPage to decide whether to replace or append.
            getViewModel(LibRepository::class.java).loadLibDetail(mTag, mParam.id)
        }
        binding.refreshLayout.setOnLoadMoreListener{
            getViewModel(LibRepository::class.java).loadMoreLibDetail(mTag, mParam.id)

        }
        // Takes layout ids for the row, the load-more footer and the empty state.
        adapter = LibDetailAdapter(asBase(), 2131427411).apply {
            setLoadMoreView(2131427488)
            setEmptyView(2131427487)
            // A child click opens the editor at that row; a long click opens the copy/delete menu
            // and returns true so the event is consumed.
            setOnItemChildClickListener { _, position, item ->
                openSentence(position, item)
            }
            setOnItemChildLongClickListener { view, _, item ->
                showSentenceMenu(view, item)
                true
            }
        }
        binding.rvList.layoutManager = LinearLayoutManager(asBase())
        binding.rvList.adapter = adapter
        // Each observed view model has its own handler below, so a state is dispatched by which
        // model emitted it.
        getViewModel(LibRepository::class.java).observe(this, ::onDetailState)
        getViewModel(SentenceRepository::class.java).observe(this, ::onSentenceState)
        getViewModel(SentenceActionRepository::class.java).observe(this, ::onLibState)
        getViewModel(LibCreator::class.java).observe(this, ::onEditState)
        getViewModel(TermRepository::class.java).observe(this, ::onDeleteOrExportState)
    }

    // state codes: 0 started, 1 success, 2 error, 4 finished
    private fun onDetailState(h: CatModel) {
        when (h.what) {
            1 -> onDetailResult(h.obj as LibDetailModel?)
            2 -> onDetailLoadError(h.ex)
        }
    }

    private fun onSentenceState(h: CatModel) {
        when (h.what) {
            1 -> onDeleteSentenceResult(h.obj as SentenceModel?)
            2 -> onDeleteSentenceError(h.ex)
        }
    }

    /**
     * arg splits two SentenceActionRepository operations: 0 brings a SingleLibModel that refreshes
     * the header, and 1 a BaseModel whose success closes the screen.
     */
    private fun onLibState(h: CatModel) {
        when {
            h.arg == 0 -> when (h.what) {
                1 ->onSingleDetail(h.obj as SingleLibModel?)
                2 -> onSingleDetailError(h.ex)
            }
            h.arg == 1 -> when (h.what) {
                1 -> onSubmitLibResult(h.obj as BaseModel?)
                2 -> onConfirmSentenceError(h.ex)
            }
        }
    }

    /**
     * Only this handler reacts to states 0 and 4, showing and hiding the loading indicator around
     * a library edit.
     */
    private fun onEditState(h: CatModel) {
        when (h.what) {
            0 -> showLoading()
            1 -> onEditLibResult(h.obj as BaseModel?)
            2 -> onEditLibError(h.ex)
            4 -> dismissLoading()
        }
    }

    /**
     * arg 0 answers the library delete from deleteLib and arg 1 an export, whose success carries
     * the written file in extra.
     */
    private fun onDeleteOrExportState(h: CatModel) {
        when {
            h.arg == 0 -> when (h.what) {
                1 -> onDeleteLibResult(h.obj as BaseModel?)
                2 -> onDeleteLibError(h.ex)
            }
            h.arg == 1 -> when (h.what) {
                1 -> onExportSuccess(h.extra)
                2 -> onExportError(h.ex)
            }
        }
    }

    /**
     * Called two seconds after an edit succeeds; it reloads both the detail list and the header
     * data.
     */
    private fun reloadAfterEdit() {
        getViewModel(LibRepository::class.java).loadLibDetail(mTag, mParam.id)
        getViewModel(SentenceActionRepository::class.java).loadSentences(mTag, mParam.id)
    }

    /**
     * The ids match the source and target text views that convert binds and registers for long
     * clicks, so the copied text is the one that was pressed.
     */
    private fun copySentence(view: View, bean: LibDetailModel.Bean) {
        when (view.id) {
            2131231174 -> ClipboardUtil.copy(asBase(), bean.sourceSent)
            2131231225 -> ClipboardUtil.copy(asBase(), bean.targetSent)
            else -> Unit
        }
    }

    private fun onExportError(e: Exception?) {
        LogUtil.logError("LibFragment", "export lib failed", e)
        ToastUtil.showPlainToast("导出失败")
    }

    /**
     * Only a File extra is handled; moveExportFile passes the final file to the callback, and its
     * canonical path is shown in the toast.
     */
    private fun onExportSuccess(extra: Any?) {
        LogUtil.logInfo("LibFragment", "export libs success .")
        if (extra is File) {
            exporter.moveExportFile(asBase(), extra) { f ->
                val msg = "导出成功，文件存储路径为：${f.canonicalPath}"
                ToastUtil.showStyledToast(msg, 1)
            }
        }
    }

    /**
     * isDeleted is set before finish so that finish posts the delete event rather than the update
     * event.
     */
    private fun onDeleteLibResult(model: BaseModel?) {
        when {
            model?.success ?: false ->{
                isDeleted = true
                finish()
                LogUtil.logInfo("LibFragment", "delete lib success")
            }
            else -> {
                LogUtil.logInfo("LibFragment", "delete lib not success ${model?.errorDesc}")
                ToastUtil.showPlainToast(model?.errorDesc)
            }
        }
    }

    private fun onDeleteLibError(e: Exception?) {
        LogUtil.logError("LibFragment", "delete lib failed", e)
    }

    private fun onDeleteSentenceError(e: Exception?) {
        LogUtil.logError("LibFragment", "delete sentence failed", e)
    }

    /**
     * The sentence row is removed locally by pendingId and then SentenceActionRepository is asked
     * to reload; a failure leaves the row and pendingId as they are.
     */
    private fun onDeleteSentenceResult(model: SentenceModel?) {
        val sentence = model?.result
        when {
            // Elvis binds tighter than &&, so this reads (success or false) && sentence != null;
            // success with a null result takes the else branch and shows errorDesc.
            model?.success ?: false  && sentence != null -> {
                LogUtil.logInfo("LibFragment", "delete sentence success .. status = ${sentence.progress}")
                adapter?.removeById(pendingId)
                pendingId = 0
                getViewModel(SentenceActionRepository::class.java).loadSentences(mTag, mParam.id)
            }
            else -> {
                LogUtil.logInfo("LibFragment", "delete sentence not success ${model?.errorDesc}")
                ToastUtil.showPlainToast(model?.errorDesc)
            }
        }
    }

    private fun onSingleDetailError(e: Exception?) {
        LogUtil.logError("LibFragment", "request detail lib failed", e)
    }

    /**
     * A failed or empty reply is only logged, so the header keeps the values it already shows.
     */
    private fun onSingleDetail(model: SingleLibModel?) {
        val lib = model?.result
        when {
            model?.success ?: false  && lib != null -> {
                LogUtil.logInfo("LibFragment", "request detail lib success .. status = ${lib.progress}")
                bindLib(lib)
            }
            else -> LogUtil.logInfo("LibFragment", "request detail lib not success ${model?.errorDesc}")
        }
    }

    private fun onEditLibError(e: Exception?) {
        LogUtil.logError("LibFragment", "upload and edit lib failed", e)
    }

    private fun onConfirmSentenceError(e: Exception?) {
        LogUtil.logError("LibFragment", "confirm sentence failed", e)
    }

    /**
     * On success the screen closes, and finish posts the update event with the current mParam.id.
     */
    private fun onSubmitLibResult(model: BaseModel?) {
        when {
            model?.success ?: false -> {
                LogUtil.logInfo("LibFragment", "submit lib success ..and finish now")
                finish()
            }
            else -> {
                LogUtil.logInfo("LibFragment", "submit lib not success ${model?.errorDesc}")
                ToastUtil.showPlainToast(model?.errorDesc)
            }
        }
    }

    /**
     * finishLoading runs first so the adapter's loading state clears on both branches.
     */
    private fun onDetailResult(model: LibDetailModel?) {
        adapter?.finishLoading()
        when {
            model != null && model.success -> {
                totalRows = model.totalRows
                LogUtil.logInfo("LibFragment", "get detail success size = ${model.list?.size}")
                when {
                    model.isFirstPage -> adapter?.setList(model.list)
                    else -> adapter?.addData(model.list)
                }
                // When hasNextPage is false the footer switches to the no-more-data state and
                // load-more stops firing.
                updateRefreshState(model.hasNextPage())
            }
            else -> {
                LogUtil.logInfo("LibFragment", "get detail list not success.. and ${model?.errorDesc}")
                adapter?.finishLoading()
                // The default hasMore of true keeps load-more available so the user can try again
                // after a failed page.
                updateRefreshState()
            }
        }
    }

    private fun onDetailLoadError(e: Exception?) {
        adapter?.finishLoading()
        // Passing false ends both gestures as failed, and the paging state is left unchanged.
        binding.refreshLayout.finishRefresh(false)
        binding.refreshLayout.finishLoadMore(false)
        LogUtil.logError("LibFragment", "get detail failed", e)
    }

    private fun onEditLibResult(model: BaseModel?) {
        when {
            model?.success ?: false -> {
                LogUtil.logInfo("LibFragment", "upload and edit lib success..")
                // The reload is posted on the main looper, so it runs on the UI thread after a
                // 2000 ms delay.
                Handler(Looper.getMainLooper()).postDelayed({
                    reloadAfterEdit()
                }, 2000)
            }
            else -> {
                LogUtil.logInfo("LibFragment", "upload and edit lib not success.. and ${model?.errorDesc}")
                ToastUtil.showPlainToast(model?.errorDesc)
            }
        }
    }

    /**
     * The picked URIs go to the exporter together with mTag; an empty list from a cancelled picker
     * is passed on unchanged.
     */
    private fun onFilesPicked(uris: List<Uri>) {
        exporter.importFilesFromActivity(asBase(), mTag, uris)
    }

    /**
     * After a grant the stored code runs and is then cleared; a denial shows a toast and keeps the
     * code.
     */
    private fun onPermissionResult(granted: Boolean) {
        when {
            granted -> {
                runPendingAction(pendingPermissionCode)
                pendingPermissionCode = 0
            }
            else -> ToastUtil.showPlainToast("为了方便导入导出语料库，需要您授予本地文件读写权限")
        }
    }

    /**
     * 17 opens the document picker limited to LibItemHelper's accepted MIME types, and 18 runs the
     * export the exporter has already prepared; any other code, 0 included, does nothing.
     */
    private fun runPendingAction(code: Int) {
        when (code) {
            17 -> importLauncher?.launch(LibItemHelper.acceptedMimeTypes())
            18 -> exporter.exportPendingFromActivity(asBase())
            else -> Unit
        }
    }

    /**
     * If the permission is already held the action runs at once without the launcher, e.g. code 18
     * with write access goes straight to exportPendingFromActivity; otherwise the code is stored
     * for onPermissionResult.
     */
    fun requestPermission(code: Int, permission: String) {
        if (ContextCompat.checkSelfPermission(asBase(), permission) == PackageManager.PERMISSION_GRANTED) {
            runPendingAction(code)
        } else {
            pendingPermissionCode = code
            permissionLauncher?.launch(permission)
        }
    }

    /**
     * The dialog has one item, so any selection submits the id; the reply arrives on
     * onDeleteOrExportState with arg 0.
     */
    private fun deleteLib() {
        val data = listOf("删除")
        SelectDialog(asBase())
            .setTitle("删除后可在回收站查看")
            .setData(data)
            .setSelection(0, resolveColor(2131034169))
            .setListener{
                getViewModel(TermRepository::class.java).submitId(mTag, mParam.id)
            }
            .show()
    }

    /**
     * Index 0 copies the pressed text and index 1 deletes the sentence; index 1 is drawn in the
     * highlight colour.
     */
    private fun showSentenceMenu(view: View, bean: LibDetailModel.Bean?) {
        bean ?: return
        val menu = listOf("复制", "删除")
        SelectDialog(asBase())
            .setData(menu)
            .setSelection(1, resolveColor(2131034169))
            .setListener{ idx ->
                when (idx) {
                    0 -> copySentence(view, bean)
                    1 -> deleteSentence(bean)
                }
            }
            .show()
    }

    /**
     * The positions in this list are the indexes the listener switches on, so reordering one needs
     * the other changed too; upload passes code 17, which ends in runPendingAction(17).
     */
    private fun showMoreMenu() {
        val menu = listOf("编辑", "上传文件", "添加", "导出", "一键去重", "删除")
        SelectDialog(asBase())
            .setData(menu)
            .setSelection(5, resolveColor(2131034169))
            .setListener{ idx ->
                when (idx) {
                    0 -> editLib()
                    1 -> exporter.requestReadPermission(asBase(), mParam, 17)
                    2 -> addSentence()
                    3 -> showExportFormat()
                    4 -> distinctSentences()
                    5 -> deleteLib()
                }
            }
            .show()
    }

    /**
     * Statuses 1 to 4 each set a label and a colour; any other value leaves the view's previous
     * text and colour.
     */
    private fun bindVerifyStatus(view: TextView, status: Int) {
        when (status) {
            1 -> {
                view.text = "未校准"
                view.setTextColor(ContextCompat.getColor(asBase(), 2131034162))
            }
            2 -> {
                view.text = "已校准"
                view.setTextColor(ContextCompat.getColor(asBase(), 2131034160))
            }
            3 -> {
                view.text = "校准中"
                view.setTextColor(ContextCompat.getColor(asBase(), 2131034159))
            }
            4 -> {
                view.text = "已更新"
                view.setTextColor(ContextCompat.getColor(asBase(), 2131034170))
            }
            else -> Unit
        }
    }

    /**
     * Replaces mParam, so later requests, the editor and the finish event all use this bean.
     */
    private fun bindLib(model: LibModel.Bean) {
        mParam = model
        binding.titleView.setTitle(model.name)
        bindVerifyStatus(binding.status, model.verifyStatus)
        binding.progressBar.progress = model.progress
        binding.progressValue.text = "${model.progress}%"
        // Every ">" becomes "-", so a value like "en>zh" is shown as "en-zh".
        binding.lang.text = model.langDesc.replace(">", "-")
        binding.count.text = "${model.sentCount}句"
        binding.scope.text = model.domainName
        binding.time.text = model.createTime
    }

    /**
     * pendingId is set before the request so the result handler knows which row to remove.
     */
    private fun deleteSentence(bean: LibDetailModel.Bean?) {
        bean ?: return
        pendingId = bean.id
        getViewModel(SentenceRepository::class.java).deleteSentence(mTag, bean.id)
    }

    private fun openSentence(position: Int, bean: LibDetailModel.Bean?) {
        bean ?: return
        openSentenceEditor(position)
    }

    /**
     * The editor gets a copy of the loaded list plus the tapped position and totalRows; with no
     * adapter data it returns without navigating.
     */
    private fun openSentenceEditor(position: Int) {
        val data = adapter?.data ?: return
        Router.startEditDetail(asBase(), mTag, ArrayList(data), position, totalRows)
    }

    private fun addSentence() = Router.startAddDetail(asBase(), mTag, mParam.id)

    private fun distinctSentences() =
        Router.startDistinct(asBase(), mTag, arrayListOf(mParam))

    private fun editLib() = Router.startCreateLib(asBase(), mTag, mParam)

    /**
     * Refresh always finishes; hasMore only picks between a normal load-more finish and the
     * no-more-data state.
     */
    private fun updateRefreshState(hasMore: Boolean = true) {
        binding.refreshLayout.finishRefresh()
        if (hasMore) {
            binding.refreshLayout.finishLoadMore()
        } else {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    private fun confirmSentences() {
        getViewModel(SentenceActionRepository::class.java).confirmSentences(mTag, mParam.id)
    }

    /**
     * Only the "tm" and "tb" tags have formats; any other tag returns without showing a dialog.
     */
    private fun showExportFormat() {
        val formats = when (mTag) {
            "tm" -> listOf("tmx", "txt", "xlsx")
            "tb" -> listOf("tbx", "txt", "xlsx")
            else -> return
        }
        SelectDialog(asBase())
            .setTitle("选择导出格式")
            .setData(formats)
            .setListener{ idx ->
                val type = formats[idx]
                // The chosen format goes with code 18, so once write access is granted
                // runPendingAction(18) runs the export.
                exporter.requestWritePermission(asBase(), mTag, type, mParam, 18)
            }
            .show()
    }

    private fun parseIntent() {
        val tag = intent.getStringExtra("tag")
        // parseIntent runs from initTitle; if either extra is missing it only calls finish(),
        // which then posts no bus event, as mParam was never set.
        val param: LibModel.Bean? = intent.getParcelableExtra("param")
        when {
            param != null && !tag.isNullOrEmpty() -> {
                mTag = tag
                mParam = param
            }
            else -> finish()
        }
    }

    /**
     * onStart runs on each return to the foreground, e.g. back from the sentence editor, so the
     * header and first page reload every time.
     */
    override fun onStart() {
        super.onStart()
        LogUtil.logInfo("LibFragment", "start get detail ... id = ${mParam.id}")
        getViewModel(SentenceActionRepository::class.java).loadSentences(mTag, mParam.id)
        getViewModel(LibRepository::class.java).loadLibDetail(mTag, mParam.id)
    }

    override fun finish() {
        when {
            // finish() posts one bus event before closing: delete when onDeleteLibResult set
            // isDeleted, update otherwise, including the back button; the early finish from
            // parseIntent, with no mParam, posts none. Every bus event carries mParam.id and mTag.
            isDeleted -> LiveDataBus.getBus("bus_lib_delete").postEvent(mParam.id, mTag)
            ::mParam.isInitialized -> LiveDataBus.getBus("bus_lib_update").postEvent(mParam.id, mTag)
        }
        super.finish()
    }

    /**
     * The panel height is size times the animated value: at 23 dp the height is 0 px at 0 and the
     * full px value at 1, and at 0.5 it is half of that px value truncated to Int. The panel
     * becomes GONE at exactly 0 px.
     */
    private fun toggleDetails() {
        detailsIsShow = !detailsIsShow
        val size = when (AppEnv.isPadPhone) {
            true -> DensityUtil.dp2px(34F, asBase())
            else -> DensityUtil.dp2px(23F, asBase())
        }
        val iconView = binding.titleView.getTitleIconView()
        iconView.run {
            // Centring the pivot makes the 0 to 180 degree rotation spin the icon in place.
            pivotX = width * 1.0f / 2
            pivotY = height * 1.0f / 2
        }
        val animator = when {
            detailsIsShow -> ValueAnimator.ofFloat(0F, 1F)
            else -> ValueAnimator.ofFloat(1F, 0F)
        }
        animator.addUpdateListener { va ->
            val progress = va.animatedValue as Float
            val params = binding.details.layoutParams.apply {
                height = (size * progress).toInt()
            }
            binding.details.layoutParams = params
            when {
                params.height == 0 -> binding.details.visibility = View.GONE
                else -> binding.details.visibility = View.VISIBLE
            }
            iconView.run{ rotation = 180 * progress }
        }
        animator.start()
    }

    /**
     * Binds one numbered sentence pair per row and removes rows by sentence id.
     */
    class LibDetailAdapter(private val context: Context, layoutResId: Int) :
        RecyclerAdapter<LibDetailModel.Bean>(layoutResId) {

        /**
         * Every item is scanned and the last match wins; an id that is not found changes nothing.
         */
        fun removeById(id: Int) {
            var index = -1
            data?.forEachIndexed { i, item ->
                when(id == item.id) {
                    true -> index = i
                    else -> Unit
                }
            }
            when(index != -1) {
                true -> {
                    data?.removeAt(index)
                    notifyItemRemoved(index)
                }
                else -> Unit
            }
        }

        override fun convert(holder: RecyclerHolder, position: Int, item: LibDetailModel.Bean?) {
            val bean = item ?: return
            // Rows are numbered from 1 by adapter position, so numbers shift after a removal once
            // the rows are rebound.
            holder.setText(2131231090, "${position + 1}")
            holder.setText(2131231174, bean.sourceSent)
            holder.setText(2131231225, bean.targetSent)
            // This view is shown only for status 2.
            holder.setVisible(2131230846, bean.status == 2)
            GridItemStyler.styleItem(context, holder, position, itemCount)
            // Clicks are registered on three views, but long clicks only on the source and target
            // texts, the two ids copySentence handles.
            holder.addOnClickListener(2131230975)
            holder.addOnClickListener(2131231174)
            holder.addOnClickListener(2131231225)
            holder.addOnLongClickListener(2131231174)
            holder.addOnLongClickListener(2131231225)
        }
    }
}
