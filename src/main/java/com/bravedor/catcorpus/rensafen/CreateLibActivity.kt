/*
 * Runs the screen that creates a new library or edits an existing one, picked by the "tm" tag or
 * another tag. The user sets a name, a source and a target language, a domain, a filter switch and
 * attached files. initTitle reads the intent extras, fills the fields when editing, wires the
 * clicks and observes three view models, and loadData then requests the language and scope lists.
 * Language replies fill langList (source names) or langMap (target names keyed by source code).
 * submitCreate checks the input, turns display names into codes and hands files and LibParams to
 * LibCreator. onCreateResult posts an update or create event on LiveDataBus and closes the screen.
 */
package com.bravedor.catcorpus.rensafen

import androidx.activity.result.contract.ActivityResultContracts
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import app.login.WheelDialog
import app.support.LanguageViewModel
import app.support.ScopeViewModel
import app.rensafen.LibCreator
import app.rensafen.LibParams
import app.ui.LiveDataBus
import app.ui.trimText
import app.util.LogUtil
import app.util.ToastUtil
import app.util.UriPathUtil
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.databinding.ActivityCreateLibBinding
import com.bravedor.catcorpus.model.BaseModel
import com.bravedor.catcorpus.model.LangModel
import com.bravedor.catcorpus.model.LibModel
import com.bravedor.catcorpus.model.ScopeModel
import java.io.File

class CreateLibActivity : BaseActivity<ActivityCreateLibBinding>() {

    /**
     * Binds one picked file's row view. It shows the file's display path, and the close button
     * passes this holder back so the caller can drop both the URI and the row.
     */
    class FileItemHolder(private val context: Context, private val itemView: View, val uri: Uri, onClose: (FileItemHolder) -> Unit) {
        init {
            val path = UriPathUtil.getDisplayPath(uri, context)
            LogUtil.logger.logInfo(TAG, " each uri path = $path ")
            itemView.findViewById<TextView>(R.id.fp_tv_name).text = path

            itemView.findViewById<View>(R.id.fp_btn_close).setOnClickListener {
                onClose.invoke(this)
            }
        }

        fun getView(): View {
            return itemView
        }
    }

    companion object {
        private const val TAG = "CreateLib"
    }

    /**
     * Filled from the "model" extra when editing, otherwise replaced by an empty Bean in
     * initTitle. An id other than 0 means editing: submitCreate, showLangPicker and onCreateResult
     * all branch on it.
     */
    private var libBean: LibModel.Bean? = null
    /**
     * Equal to "tm" selects one set of titles. The value is also passed into LibParams and used as
     * the payload of the bus events.
     */
    private var tag = ""
    private var sourcePicker: WheelDialog? = null
    private var targetPicker: WheelDialog? = null
    private var langList: List<LangModel.Bean>? = null
    /**
     * Target-language lists keyed by source language code, filled by request-type 1 replies in
     * onLangListLoaded.
     */
    private var langMap = HashMap<String, List<LangModel.Bean>>()
    private var scopePicker: WheelDialog? = null
    private var scopeList: List<ScopeModel.Bean>? = null
    /**
     * Kept in step with the rows in fileLayout. addFiles never adds a URI twice, and each row's
     * close button removes its own entry.
     */
    private var fileUris = ArrayList<Uri>()
    private var filePickerLauncher: ActivityResultLauncher<Array<String>>? = null

    override fun initTitle() {
        tag = intent.getStringExtra("tag") ?: ""
        libBean = intent.getParcelableExtra("model")
        binding.tvName.text = if (tag == "tm") "记忆库名称" else "术语库名称"

        binding.titleView.setTitle(if (tag == "tm") "创建记忆库" else "创建术语库").setOnStartClickListener {
            finish()
        }

        // The filter switch starts open for a new library; the edit branch below may turn it off.
        binding.filterValue.setIsOpen(true)

        val libBean = libBean
        if (libBean != null) {
            binding.titleView.setTitle(if (tag == "tm") "编辑记忆库" else "编辑术语库")
            // The switch shows the library's flag: 0 filters repeated sentences (see addLib).
            binding.filterValue.setIsOpen(libBean.isFilterRepeatedSent == 0)

            // langDesc has the "source>target" form built in submitCreate, so "A>B" gives
            // ["A","B"]. A value without '>' fills only the source field and leaves the target
            // empty.
            val langList = libBean.langDesc.split(">")
            binding.etName.setText(libBean.name)
            binding.scopeValue.setTextColor(resolveColor(R.color.text_black_94))
            binding.sourceValue.setText(if (langList.isNotEmpty()) langList[0] else "")
            binding.targetValue.setText(if (langList.size > 1) langList[1] else "")
            binding.scopeValue.setText(libBean.domainName)
        }

        // Keeps libBean non-null after this point, so the early returns in submitCreate and
        // showLangPicker do not fire for a new library.
        if (this.libBean == null) {
            this.libBean = LibModel.Bean()
        }

        binding.sourceLang.setOnClickListener {
            showLangPicker(true)
        }

        binding.targetLang.setOnClickListener {
            showLangPicker(false)
        }

        binding.scope.setOnClickListener {
            showScopePicker()
        }
        binding.pickFile.setOnClickListener {
            pickFiles()
        }
        binding.tvConfirm.setOnClickListener {
            submitCreate()
        }

        // what 1 carries the list with arg as the request type and extra as the source code of a
        // target request. what 2 carries the failure.
        getViewModel(LanguageViewModel::class.java).observe(this) {
            when (it.what) {
                1 -> {
                    onLangListLoaded(it.obj as LangModel?, it.arg, it.extra)
                }
                2 -> {
                    LogUtil.logger.logError(TAG, "get lang list failed", it.ex)
                }
            }
        }

        getViewModel(ScopeViewModel::class.java).observe(this) {
            when (it.what) {
                1 -> {
                    onScopeListLoaded(it.obj as ScopeModel?)
                }
                2 -> {
                    LogUtil.logger.logError(TAG, "get scope list failed", it.ex)
                }
            }
        }

        // 0 and 4 bracket the request with the loading indicator, 1 delivers the server result and
        // 2 an exception.
        getViewModel(LibCreator::class.java).observe(this) {
            when(it.what) {
                0 -> showLoading()
                1 -> {
                    onCreateResult(it.obj as BaseModel?)
                }
                2 -> {
                    onCreateFailed(it.ex)
                }
                4 -> dismissLoading()
            }
        }
    }

    override fun loadData() {
        // Both replies arrive through the observers registered in initTitle.
        getViewModel(LanguageViewModel::class.java).loadLanguage()
        getViewModel(ScopeViewModel::class.java).loadScopes()
    }

    private fun onCreateFailed(ex: Exception?) {
        LogUtil.logger.logError(TAG, "create lib failed", ex)
        ToastUtil.showPlainToast("创建失败")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here during onCreate, because the Activity Result API requires registration
        // before the activity is started; pickFiles later launches it.
        filePickerLauncher = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
            addFiles(uris)
        }
    }

    /**
     * Rebuilds the form and file rows from the keys written in onSaveInstanceState.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        binding.etName.setText(savedInstanceState.getString("name"))
        binding.sourceValue.setText(savedInstanceState.getString("sourceLang"))
        binding.targetValue.setText(savedInstanceState.getString("targetLang"))
        binding.scopeValue.setText(savedInstanceState.getString("scope"))
        binding.filterValue.setIsOpen(savedInstanceState.getBoolean("isFilter"))
        // addFiles skips URIs already listed, so each saved URI gets exactly one row.
        savedInstanceState.getParcelableArrayList<Uri>("fileList")?.run {
            addFiles(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("name", binding.etName.text.toString())
        outState.putString("sourceLang", binding.sourceValue.text.toString())
        outState.putString("targetLang", binding.targetValue.text.toString())
        outState.putString("scope", binding.scopeValue.text.toString())
        outState.putBoolean("isFilter", binding.filterValue.isOpen())
        outState.putParcelableArrayList("fileList", fileUris)
    }

    /**
     * A successful edit (nonzero id) posts the id on bus_lib_update and a successful create posts
     * the tag on bus_lib_create, and either way the screen finishes. On failure the server's
     * errorDesc is shown and the form stays open.
     */
    private fun onCreateResult(result: BaseModel?) {
        if (result?.success == true) {
            LogUtil.logger.logInfo(TAG, "create lib success and finish now")
            libBean?.run {
                if (id != 0) {
                    LogUtil.logger.logInfo(TAG, "post lib update live bus. id = $id")
                    LiveDataBus.getBus("bus_lib_update").postEvent(id, this@CreateLibActivity.tag)
                    finish()
                    return
                }
            }
            LogUtil.logger.logInfo(TAG, "post lib create live bus.")
            LiveDataBus.getBus("bus_lib_create").postMessage(tag, tag)
            finish()
        } else {
            LogUtil.logger.logInfo(TAG, "create lib not success .. ${result?.errorDesc}")
            ToastUtil.showPlainToast(result?.errorDesc)
        }
    }

    /**
     * The checks run in order: name, source, target, same-language and domain. A field still
     * showing its placeholder counts as empty, and the first failure shows a toast and stops the
     * submit.
     */
    private fun submitCreate() {
        val libBean = libBean ?: return
        val name = binding.etName.trimText()
        if (name.isEmpty()) {
            LogUtil.logger.logInfo(TAG, "name is empty")
            ToastUtil.showPlainToast("名称不能为空")
            return
        }

        val sourceLngDesc = binding.sourceValue.text.toString()
        if (sourceLngDesc.isEmpty() || sourceLngDesc == "请选择源语言") {
            LogUtil.logger.logInfo(TAG, "source lang desc is empty")
            ToastUtil.showPlainToast("请选择源语言")
            return
        }

        val targetLngDesc = binding.targetValue.text.toString()
        if (targetLngDesc.isEmpty() || targetLngDesc == "请选择目标语言") {
            LogUtil.logger.logInfo(TAG, "target lang desc is empty")
            ToastUtil.showPlainToast("请选择目标语言")
            return
        }

        // Only new libraries are checked, because languages cannot be changed while editing (see
        // showLangPicker).
        if (libBean.id == 0 && sourceLngDesc == targetLngDesc) {
            ToastUtil.showPlainToast("源语言与目标语言不能一样")
            return
        }

        val scopeName = binding.scopeValue.text.toString()
        if (scopeName.isEmpty() || scopeName == "请输入领域") {
            LogUtil.logger.logInfo(TAG, "scopen name is empty")
            ToastUtil.showPlainToast("请选择领域")
            return
        }
        // Display names become codes. If the lists were never loaded, the codes stored in libBean
        // are used instead.
        val sourceLang = findSourceLang(sourceLngDesc)
        val targetLang = findTargetLang(sourceLang, targetLngDesc)

        var scopeCode = ""
        val scopeList = scopeList
        // Once scopes are loaded, the code is the dataKey whose dataValue matches the shown name,
        // and no match leaves it "". Without a list the edited library's domainCode is kept.
        if (!scopeList.isNullOrEmpty()) {
            for (scope in scopeList) {
                if (scope.dataValue == scopeName) {
                    scopeCode = scope.dataKey ?: ""
                    break
                }
            }
        } else {
            scopeCode = libBean.domainCode
        }

        val isFilter = binding.filterValue.isOpen()
        val libDesc = "$sourceLngDesc>$targetLngDesc"
        val params = LibParams(tag, libBean.id, name, sourceLang,
            targetLang, libDesc, scopeCode,
            scopeName, isFilter)

        // A URI whose path cannot be resolved still adds a File with an empty path, so files has
        // the same count as fileUris.
        val files = ArrayList<File>(fileUris.size)
        fileUris.forEach {
            val fullPath = UriPathUtil.getPathFromUri(asBase(), it)?:""
            files.add(File(fullPath))
        }
        LogUtil.logger.logInfo(TAG, "start create lib.. ")
        getViewModel(LibCreator::class.java).createLib(files, params)
    }

    /**
     * A null or empty list triggers a reload, but the dialog is built right away with whatever
     * items exist. It is built once and reused, and onScopeListLoaded later pushes the loaded
     * names into it.
     */
    private fun showScopePicker() {
        scopeList?.run {
            if (isEmpty()) {
                getViewModel(ScopeViewModel::class.java).loadScopes()
            }
        } ?: run {
            getViewModel(ScopeViewModel::class.java).loadScopes()
        }

        if (scopePicker == null) {
            scopePicker = WheelDialog(asBase()).setTitle("领域")
                .setItems(scopeList?.map { it.dataValue })
                .setOnSelectListener { position, item ->
                    updateScopeText(position, item)
                }
        }
        scopePicker?.show()
    }

    /**
     * Only a successful, non-empty reply replaces scopeList, so an empty success keeps the earlier
     * list.
     */
    private fun onScopeListLoaded(scopeList: ScopeModel?) {
        if (scopeList?.success == true) {
            if (!scopeList.result.isNullOrEmpty()) {
                this.scopeList = scopeList.result
                scopePicker?.run {
                    setItems(this@CreateLibActivity.scopeList?.map { it.dataValue })
                }
                LogUtil.logger.logInfo(TAG, "get scope list success")
            }
        } else {
            LogUtil.logger.logInfo(TAG, "get scope not success... ${scopeList?.errorDesc}")
        }
    }

    private fun updateScopeText(position: Int, selectedItem: String) {
        binding.scopeValue.setText(selectedItem)
        binding.scopeValue.setTextColor(resolveColor(R.color.text_black_94))
    }

    private fun pickFiles() {
        filePickerLauncher?.launch(arrayOf("*/*"))
    }

    /**
     * Each new row is inserted at child index 1 of fileLayout, so the newest file appears first,
     * just after whatever view sits at index 0.
     */
    private fun addFiles(uris: List<Uri>) {
        LogUtil.logger.logInfo(TAG, "pick result . size = ${uris.size}")
        uris.forEach {
            LogUtil.logger.logInfo(TAG, " each uri = $it ")
            if (!fileUris.contains(it)) {
                val view = layoutInflater.inflate(R.layout.view_upload_item, binding.fileLayout, false)
                val holder = FileItemHolder(asBase(), view, it) { row ->
                    fileUris.remove(row.uri)
                    binding.fileLayout.removeView(row.getView())
                }
                fileUris.add(it)
                binding.fileLayout.addView(holder.getView(), 1)
            }
        }
    }

    /**
     * Only entries with status 1 are kept. Request type 0 is the source list, while type 1 is the
     * target list for the source code carried in extra.
     */
    private fun onLangListLoaded(langs: LangModel?, requestType: Int, extra: Any?) {
        if (langs?.success == true) {
            if (!langs.result.isNullOrEmpty()) {
                val langList = ArrayList<LangModel.Bean>()
                langs.result!!.forEach {
                    if (it.status == 1) {
                        langList.add(it)
                    }
                }

                when (requestType) {
                    0 -> {
                        this.langList = langList
                        sourcePicker?.setItems(getLangNames(langList, true))
                    }
                    1 -> {
                        if (extra == null) {
                            // A target reply without its source code cannot be stored, so it is
                            // dropped.
                            return
                        }
                        val sourceCode = extra.toString()
                        langMap[sourceCode] = langList

                        // The reply is pushed into the open target picker only when that picker
                        // was made for the same source code. A late reply for an earlier source
                        // only updates langMap.
                        targetPicker?.takeIf { it.tag == sourceCode }?.setItems(getLangNames(langList, false))
                    }
                }
                LogUtil.logger.logInfo(TAG, "get lang list success")
            }
        } else {
            LogUtil.logger.logInfo(TAG, "get lang not success... ${langs?.errorDesc}")
        }
    }

    /**
     * Does nothing while editing. The source picker is built once and reused, while the target
     * picker is rebuilt on every open and tagged with the current source code. If that source's
     * targets are not cached yet, it is requested, and the dialog opens with no items until the
     * reply arrives.
     */
    private fun showLangPicker(isSrc: Boolean) {
        val libBean = libBean ?: return
        if (libBean.id != 0) {
            return // 编辑状态下不能选语言
        }
        if (isSrc) {
            if (langList.isNullOrEmpty()) {
                getViewModel(LanguageViewModel::class.java).loadLanguage()
            }
            if (sourcePicker == null) {
                sourcePicker = createLangPicker(isSrc, langList)
            }
            sourcePicker?.show()
        } else {
            val sourceLang = binding.sourceValue.text.toString()
            if (sourceLang.isEmpty() || sourceLang == "请选择源语言") {
                ToastUtil.showPlainToast("请先选择源语言")
                return
            }

            val sourceLangCode = findSourceLang(sourceLang)
            val model = langMap[sourceLangCode]
            if (model.isNullOrEmpty()) {
                getViewModel(LanguageViewModel::class.java).loadLanguage(sourceLangCode)
            }
            targetPicker = createLangPicker(isSrc, model, sourceLangCode).apply {
                show()
            }
        }
    }

    /**
     * A null list gives null, so setItems receives null before the languages load.
     */
    private fun getLangNames(langModelList: List<LangModel.Bean>?, src: Boolean): List<String>? {
        return langModelList?.map {
            if (src) {
                it.sourceLangName
            } else {
                it.targetLangName
            }
        }
    }

    private fun createLangPicker(isSrc: Boolean, model: List<LangModel.Bean>?, tag: String? = null): WheelDialog {
        return WheelDialog(asBase(), tag)
            .setTitle(if (isSrc) "源语言" else "目标语言")
            .setItems(getLangNames(model, isSrc))
            .setOnSelectListener { position: Int, item: String ->
                updateLangText(isSrc, position, item)
            }
    }

    /**
     * Searches for the first entry with a matching source name. With no loaded list it falls back
     * to libBean.sourceLang, and no match gives "".
     */
    private fun findSourceLang(sourceLngDesc: String): String {
        val langList = langList
        if (langList.isNullOrEmpty()) {
            return libBean?.sourceLang?:""
        } else {
            langList.forEach { bean ->
                if (bean.sourceLangName == sourceLngDesc) {
                    return bean.sourceLang ?: ""
                }
            }
        }
        return ""
    }

    /**
     * Looks in the targets cached for that source code. An empty cache falls back to
     * libBean.targetLang, and no match gives "".
     */
    private fun findTargetLang(sourceLang: String, targetLngDesc: String): String {
        val targetList = langMap[sourceLang]
        if (targetList.isNullOrEmpty()) {
            return libBean?.targetLang?:""
        }
        targetList.forEach { bean ->
            if (bean.targetLangName == targetLngDesc) {
                return bean.targetLang ?: ""
            }
        }
        return ""
    }

    /**
     * After a new source is picked, the source's targets are requested if not cached. A chosen
     * target missing from the cached list is reset to the placeholder in grey. When nothing is
     * cached yet, exist stays false, so any chosen target is cleared too.
     */
    private fun updateLangText(isSrc: Boolean, position: Int, item: String) {
        if (isSrc) {
            binding.sourceValue.setTextColor(resolveColor(R.color.text_black_94))
            binding.sourceValue.text = item
            val sourceLang = findSourceLang(item)
            val model = langMap[sourceLang]

            if (model.isNullOrEmpty()) {
                getViewModel(LanguageViewModel::class.java).loadLanguage(sourceLang)
            }

            val target = binding.targetValue.text.toString()
            if (target.isNotEmpty() && target != "请选择目标语言") {
                var exist = false
                model?.forEach {
                    if (it.targetLangName == target) {
                        exist = true
                        // return@forEach only moves on to the next element, so the loop still
                        // checks the whole list; exist can only turn true, so the outcome is the
                        // same.
                        return@forEach
                    }
                }
                if (!exist) {
                    binding.targetValue.setTextColor(resolveColor(R.color.text_grey_64))
                    binding.targetValue.text = "请选择目标语言"
                }
            }
        } else {
            binding.targetValue.setTextColor(resolveColor(R.color.text_black_94))
            binding.targetValue.text = item
        }
    }
}
