/*
 * Hosts two library tabs in a pager, with position 0 for tag "tm" and position 1 for "tb". Search,
 * filter, export and file actions are routed to the LibFragment of the relevant tab. Pages are
 * kept in fragmentMap, which is filled both when the adapter creates a page and from fragments the
 * child manager restores. Language and scope lists are fetched only when the filter dialog opens,
 * and the observers set in initView hand successful results to it. Switching pages clears the
 * search key of the page now shown and resets the filter dialog.
 */
package app.rensafen

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.login.Router
import app.support.LanguageViewModel
import app.support.ScopeViewModel
import app.ui.BaseFragment
import app.ui.trimText
import app.util.KeyboardUtils
import app.util.LogUtil
import com.google.android.material.tabs.TabLayoutMediator
import com.bravedor.catcorpus.databinding.FragmentRensafenBinding
import com.bravedor.catcorpus.model.LangModel
import com.bravedor.catcorpus.model.ScopeModel

/**
 * 翻译记忆库与术语库主页面。
 */
class RensafenFragment : BaseFragment<FragmentRensafenBinding>() {
    companion object

    /**
     * Tab index asked for through selectTab. initData applies it to the pager, or selectTab
     * applies it at once if the pager already has its adapter.
     */
    private var currentTab = 0
    /**
     * Built on the first loadFilterData and reused afterwards. It gets the scope list known at
     * that moment; lists that arrive later reach it through the handlers.
     */
    private var filterDialog: FilterDialog? = null
    private var langList: List<LangModel.Bean>? = null
    private var scopeList: List<ScopeModel.Bean>? = null
    /**
     * Pages are recorded here as the pager creates or restores them, so a lookup returns null until
     * that page has been built.
     */
    private val fragmentMap = HashMap<Int, LibFragment>()

    override fun initView() {
        getViewModel(LanguageViewModel::class.java).observe(this) { result ->
            when (result.what) {
                1 -> handleLangList(result.getObj() as LangModel?)
                2 -> {
                    LogUtil.logError("LibFragment", "get lang list failed", result.ex)
                }
            }
        }
        getViewModel(ScopeViewModel::class.java).observe(this) { result ->
            when (result.what) {
                1 -> handleScopeList(result.getObj() as ScopeModel?)
                2 -> {
                    LogUtil.logError("LibFragment", "get scope list failed", result.ex)
                }
            }
        }
    }

    override fun initData() {
        binding.filter.setOnClickListener { view ->
            loadFilterData()
        }
        binding.create.setOnClickListener { view ->
            showCreateDialog()
        }
        binding.search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                updateClearVisibility()
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        binding.search.setOnEditorActionListener { view, actionId, event ->
            // 3 为键盘的搜索动作
            if (actionId == 3) {
                submitSearch()
            }
            // Consumed, so no Enter key follows to search a second time.
            actionId == 3
        }
        binding.ivClear.setOnClickListener { view ->
            clearSearchInput()
        }
        // The creator puts tag "tm" in the arguments at position 0 and "tb" at any other position,
        // then records the page. The restore loop below reads that same tag back.
        val pagerAdapter = TabPagerAdapter(childFragmentManager, lifecycle) { position ->
            val fragment = LibFragment()
            val args = Bundle()
            args.putString("tag", if (position == 0) "tm" else "tb")
            fragment.arguments = args
            fragmentMap[position] = fragment
            fragment
        }
        // Pages restored from saved state are not created again, so they are recorded here.
        childFragmentManager.fragments.forEach {
            // The tag maps back to its position: "tm" gives 0 and anything else gives 1.
            if (it is LibFragment) fragmentMap[if (it.arguments?.getString("tag") == "tm") 0 else 1] = it
        }
        binding.pager.setAdapter(pagerAdapter)
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.text = getTabTitle(position)
        }.attach()
        // This runs after the adapter is set, so a tab chosen through selectTab before the view
        // existed takes effect here.
        binding.pager.setCurrentItem(currentTab)
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The position passed in is the newly selected page, so that page's key is
                // cleared, and the shared search box is emptied too.
                clearSearchInput(position)
                filterDialog?.reset()
            }
        })
    }

    private fun updateClearVisibility() {
        val text = binding.search.text.toString()
        binding.ivClear.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun clearSearchInput(position: Int? = null) {
        // With no position given, the current page is used. A page not built yet is skipped by the
        // safe call, but the box is cleared either way.
        val targetIndex = position ?: binding.pager.currentItem
        fragmentMap[targetIndex]?.clearSearchKey()
        binding.search.setText("")
    }

    private fun showCreateDialog() {
        Router.startCreateLib(requireContext(), getCurrentTabType(), null)
    }

    private fun submitSearch() {
        val searchKey = binding.search.trimText()
        val currentIndex = binding.pager.currentItem
        // Only the page on screen gets the key; the other tab keeps whatever key it had.
        fragmentMap[currentIndex]?.setSearchKey(searchKey)
        KeyboardUtils.hideSoftInput(requireActivity())
    }

    fun getCurrentTabType(): String {
        return if (binding.pager.currentItem == 0) "tm" else "tb"
    }

    /**
     * Request code 14 targets the tm page and 16 the tb page; any other code returns. For example,
     * 16 maps to index 1, and nothing happens if that page has not been built.
     */
    fun dispatchExport(requestCode: Int) {
        val index = when (requestCode) {
            14 -> 0
            16 -> 1
            else -> return
        }
        fragmentMap[index]?.exportLibs()
    }

    /**
     * Request code 13 sends the Uris to the tm page and 15 to the tb page; other codes are
     * ignored.
     */
    fun dispatchFiles(requestCode: Int, list: List<Uri>) {
        val index = when (requestCode) {
            13 -> 0
            15 -> 1
            else -> return
        }
        fragmentMap[index]?.uploadFiles(list)
    }

    fun loadFilterData() {
        if (filterDialog == null) {
            // The confirm callback reads currentItem at confirm time, so the filter goes to the
            // page shown then, not the one shown when the dialog was built.
            filterDialog = FilterDialog(requireActivity(), scopeList)
                .setOnConfirm { filter ->
                    fragmentMap[binding.pager.currentItem]?.setFilter(filter)
                }
        }
        // A list is requested only while it is missing or empty. Results reach the dialog through
        // the observers from initView, so the dialog may show before they arrive.
        if (langList.isNullOrEmpty()) {
            getViewModel(LanguageViewModel::class.java).loadLanguage()
        }
        if (scopeList.isNullOrEmpty()) {
            getViewModel(ScopeViewModel::class.java).loadScopes()
        }
        filterDialog!!.showDialog()
    }

    fun selectTab(tag: String) {
        currentTab = when (tag) {
            "tm" -> 0
            "tb" -> 1
            else -> return
        }
        // Before the pager has its adapter, only currentTab is stored and initData applies it
        // later. An unknown tag returns before changing anything.
        if (isAdded && binding.pager.adapter != null) {
            binding.pager.setCurrentItem(currentTab)
        }
    }

    private fun handleLangList(model: LangModel?) {
        if (model != null
            && model.success == true
        ) {
            val result = model.result
            // A null or empty result keeps the previous list, and nothing is passed to the dialog.
            if (!result.isNullOrEmpty()) {
                langList = result
                filterDialog?.setLangList(result)
                LogUtil.logInfo("LibFragment", "get lang list success")
            }
        } else {
            LogUtil.logInfo("LibFragment", "get lang not success... ${model?.errorDesc}")
        }
    }

    private fun handleScopeList(model: ScopeModel?) {
        if (model != null
            && model.success == true
        ) {
            val result = model.result
            // As with languages, an empty result leaves the stored scopes and the dialog
            // unchanged.
            if (!result.isNullOrEmpty()) {
                scopeList = result
                filterDialog?.setScopes(result)
                LogUtil.logInfo("LibFragment", "get scope list success")
            }
        } else {
            LogUtil.logInfo("LibFragment", "get scope not success... ${model?.errorDesc}")
        }
    }

    private fun getTabTitle(position: Int): String {
        return if (position == 0) "翻译记忆库" else "术语库"
    }

    /**
     * 管理 ViewPager2 的 Tab 页面适配器
     *
     * @param fragmentManager 用于管理 Fragment 的实例
     * @param lifecycle 生命周期实例
     * @param creator 用于创建对应的 Fragment 的 lambda
     */
    class TabPagerAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val creator: (Int) -> Fragment
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        /**
         * Fixed at two pages, matching the tm and tb position mapping used throughout the
         * fragment.
         */
        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return creator.invoke(position)
        }
    }
}
