/*
 * Shows one recycle-bin page of deleted libraries in a pull-to-refresh list and lets the user
 * recover entries. The refresh and load-more gestures of the SmartRefreshLayout call
 * TrashViewModel, which queries UserApi with the view model's page and a library type taken from
 * the arguments. Results return through the single observer in initData, and arg tells list pages
 * apart from recoveries. A tap on a row's recover view goes from TrashAdapter's callback through
 * recoverLib to the view model, and a successful result removes that row from the adapter.
 */
package com.bravedor.catcorpus.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.UserApi
import app.ui.BaseFragment
import app.ui.CatModel
import app.ui.PageViewModel
import app.util.LogUtil
import app.util.ToastUtil
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.databinding.FragmentTrashListBinding
import com.bravedor.catcorpus.model.BaseModel
import com.bravedor.catcorpus.model.HomeModel
import com.bravedor.catcorpus.model.TrashModel

/**
 * One page of the recycle bin: the deleted libraries of the "tag" argument ("tm" or "tb"), paged,
 * each with a button that recovers it.
 */
class TrashListFragment : BaseFragment<FragmentTrashListBinding>() {

    /**
     * Created with the fragment rather than with its view; the lambda routes a row's recover click
     * to recoverLib.
     */
    private val adapter = TrashAdapter { recoverLib(it) }

    // The server's type: 1 翻译记忆库 (tm), 2 术语库 (tb)
    private val libType: Int get() = if (arguments?.getString("tag") == "tb") 2 else 1

    /**
     * A getter, so each access calls getViewModel instead of holding a reference in this class.
     */
    private val viewModel: TrashViewModel get() = getViewModel(TrashViewModel::class.java)

    override fun initView() {
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvList.adapter = adapter
        // Refresh restarts from the first page of the same library type; load more continues from
        // the view model's current page.
        binding.refreshLayout.setOnRefreshListener { viewModel.refresh(libType) }
        binding.refreshLayout.setOnLoadMoreListener { viewModel.loadMore(libType) }
    }

    override fun initData() {
        // arg 0 is the list, arg 1 a recovery; what 0 start, 1 success, 2 error, 4 finish
        viewModel.observe(viewLifecycleOwner) {
            when (it.arg) {
                0 -> when (it.what) {
                    1 -> onPageLoaded(it.getObj<TrashModel?>())
                    2 -> onPageFailed(it.ex)
                }
                1 -> when (it.what) {
                    0 -> showLoading()
                    // The cast relies on the bean given to recover coming back as the result's
                    // extra.
                    1 -> onRecovered(it.getObj<BaseModel?>(), it.extra as HomeModel.Bean)
                    2 -> LogUtil.logError(TAG, "recover lib failed", it.ex)
                    4 -> hideLoading()
                }
            }
        }
        // The first page is requested only after the observer has been registered.
        viewModel.refresh(libType)
    }

    private fun onPageLoaded(model: TrashModel?) {
        // A null model, or one flagged unsuccessful, ends both the refresh and the load-more
        // states as failed so neither indicator keeps spinning; the adapter keeps its current
        // rows.
        if (model == null || !model.success) {
            ToastUtil.showPlainToast(model?.errorDesc)
            binding.refreshLayout.finishRefresh(false)
            binding.refreshLayout.finishLoadMore(false)
            return
        }
        // The first page replaces the list; later pages append.
        val list = model.list ?: emptyList()
        // For example, a refresh returning 20 beans replaces every row, and the next page of 20 is
        // appended at positions 20 to 39.
        if (model.isFirstPage) adapter.setData(list) else adapter.addData(list)
        binding.refreshLayout.finishRefresh()
        // When there is no next page, the footer switches to its no-more-data state instead of
        // plain finishing.
        if (model.hasNextPage()) {
            binding.refreshLayout.finishLoadMore()
        } else {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    private fun onPageFailed(e: Exception?) {
        // An exception from the request (what 2) is only logged; unlike a rejected response, it
        // shows no toast.
        LogUtil.logError(TAG, "get recycle bin failed", e)
        binding.refreshLayout.finishRefresh(false)
        binding.refreshLayout.finishLoadMore(false)
    }

    private fun recoverLib(bean: HomeModel.Bean) {
        LogUtil.logInfo(TAG, "start recover lib ... name = ${bean.name}")
        viewModel.recover(bean, libType)
    }

    private fun onRecovered(model: BaseModel?, bean: HomeModel.Bean) {
        // Removes the bean from the adapter only on success; remove does nothing if the list no
        // longer holds an equal bean, for example after a refresh replaced it.
        if (model != null && model.success) {
            ToastUtil.showPlainToast("恢复成功")
            adapter.remove(bean)
        } else {
            ToastUtil.showPlainToast(model?.errorDesc)
        }
    }

    /**
     * loadMore stores its request in task, while recover leaves task alone, so a recovery does not
     * replace the list request held there.
     */
    class TrashViewModel : PageViewModel() {
        /**
         * Starts again from the first page.
         */
        fun refresh(type: Int) {
            // reset must run before loadMore, because loadMore reads page and pageSize at the
            // moment it sends the request.
            reset()
            loadMore(type)
        }

        fun loadMore(type: Int) {
            // No arg is passed to the callback; the fragment handles these results under arg 0.
            task = UserApi.listRecycleBin(page, pageSize, type)
                .execute(createCallback(TrashModel::class.java))
        }

        /**
         * The recovered bean comes back as the result's extra.
         */
        fun recover(bean: HomeModel.Bean, type: Int) {
            // Passes arg 1 and the bean, so the fragment treats the result as a recovery and knows
            // which row to remove.
            UserApi.recoverCorpus(bean.id, type)
                .execute(createCallback(BaseModel::class.java, 1, bean))
        }
    }

    /**
     * Keeps its own list of beans; setData, addData and remove each send the matching
     * notification, so RecyclerView animates inserts and removals.
     */
    private class TrashAdapter(private val onRecover: (HomeModel.Bean) -> Unit) :
        RecyclerView.Adapter<TrashAdapter.Holder>() {
        private val data = ArrayList<HomeModel.Bean>()

        class Holder(view: View) : RecyclerView.ViewHolder(view)

        fun setData(list: List<HomeModel.Bean>) {
            data.clear()
            data.addAll(list)
            notifyDataSetChanged()
        }

        fun addData(list: List<HomeModel.Bean>) {
            val start = data.size
            data.addAll(list)
            // Positions start at the old size: 20 existing rows plus 10 new ones notify positions
            // 20 to 29.
            notifyItemRangeInserted(start, list.size)
        }

        fun remove(bean: HomeModel.Bean) {
            // indexOf compares with equals and only the first match is removed; a bean that is not
            // found leaves the list and the notifications untouched.
            val index = data.indexOf(bean)
            if (index >= 0) {
                data.removeAt(index)
                notifyItemRemoved(index)
            }
        }

        override fun getItemCount(): Int = data.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            // The parent is passed with attach false, so the row's layout parameters resolve
            // against the RecyclerView without attaching the row early.
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_trash, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val bean = data[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.name).text = bean.name
            view.findViewById<TextView>(R.id.lang).text = bean.langDesc
            view.findViewById<TextView>(R.id.time).text = bean.updateTime
            // The listener is set again on each bind, so a recycled row reports the bean now bound
            // to it.
            view.findViewById<View>(R.id.recover).setOnClickListener { onRecover(bean) }
        }
    }

    companion object {
        private const val TAG = "TrashList"
    }
}
