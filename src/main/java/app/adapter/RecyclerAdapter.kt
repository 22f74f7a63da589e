package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter over one row layout. Rows bind through convert unless a subclass overrides
 * onBindViewHolder; the load-more layout, if set, follows the rows. Once loading has finished and
 * there are no rows, one state view takes their place: the error layout when no list was ever
 * set, else the empty layout.
 */
open class RecyclerAdapter<T>(private val layoutResId: Int) : RecyclerView.Adapter<RecyclerHolder>() {

    /**
     * Null means no list was ever set, and stateLayout shows the error layout only in that case.
     */
    var data: MutableList<T>? = null
        private set

    private var onItemClick: ((View, Int, T?) -> Unit)? = null
    private var onItemChildClick: ((View, Int, T?) -> Unit)? = null
    private var onItemChildLongClick: ((View, Int, T?) -> Boolean)? = null

    private var emptyLayout = 0
    private var errorLayout = 0
    private var loadMoreLayout = 0
    /**
     * Starts true, so no empty or error view shows until finishLoading is called.
     */
    private var loading = true

    fun getItems() = data

    fun getItem(position: Int): T? = data?.getOrNull(position)

    // An ArrayList is kept as it is, so the caller and the adapter share its changes.
    fun setItems(list: List<T>?) {
        // Any other list is copied into a new ArrayList, so addData and remove can change it.
        data = if (list is ArrayList) list else list?.let { ArrayList(it) }
        notifyDataSetChanged()
    }

    /**
     * A null becomes an empty list, so the empty layout shows instead of the error layout.
     */
    fun setList(list: List<T>?) = setItems(list ?: ArrayList())

    fun addData(list: List<T>?) {
        if (list.isNullOrEmpty()) return
        // The first addData with no list creates one, which also takes the adapter out of the
        // error state.
        val rows = data ?: ArrayList<T>().also { data = it }
        rows.addAll(list)
        notifyDataSetChanged()
    }

    fun setData(index: Int, item: T) {
        data?.set(index, item)
        notifyItemChanged(index)
    }

    fun remove(item: T?) {
        // indexOf finds the first equal item, so only that one is removed.
        val index = data?.indexOf(item) ?: -1
        if (index < 0) return
        data?.removeAt(index)
        notifyItemRemoved(index)
    }

    fun setOnItemClickListener(listener: (View, Int, T?) -> Unit) {
        onItemClick = listener
    }

    fun setOnItemChildClickListener(listener: (View, Int, T?) -> Unit) {
        onItemChildClick = listener
    }

    fun setOnItemChildLongClickListener(listener: (View, Int, T?) -> Boolean) {
        onItemChildLongClick = listener
    }

    fun setEmptyView(layoutId: Int) {
        emptyLayout = layoutId
    }

    fun setErrorView(layoutId: Int) {
        errorLayout = layoutId
    }

    fun setLoadMoreView(layoutId: Int) {
        loadMoreLayout = layoutId
    }

    fun finishLoading() {
        loading = false
        notifyDataSetChanged()
    }

    private fun rowCount() = data?.size ?: 0

    /**
     * 0 means no state view: rows exist, or loading has not finished.
     */
    private fun stateLayout(): Int = when {
        rowCount() > 0 || loading -> 0
        data == null && errorLayout != 0 -> errorLayout
        else -> emptyLayout
    }

    override fun getItemCount(): Int = when {
        // Example: 10 rows and a load-more layout give 11 items, the load-more view at position
        // 10.
        rowCount() > 0 -> rowCount() + if (loadMoreLayout != 0) 1 else 0
        stateLayout() != 0 -> 1
        else -> 0
    }

    /**
     * Layout ids double as view types, with 0 reserved for rows, so onCreateViewHolder inflates
     * the type directly.
     */
    override fun getItemViewType(position: Int): Int = when {
        position < rowCount() -> 0
        rowCount() > 0 -> loadMoreLayout
        else -> stateLayout()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(if (viewType != 0) viewType else layoutResId, parent, false)
        // A long click goes only to the long-click listener; a short one goes to the child
        // listener when set, else to the item listener.
        val holder = RecyclerHolder(view) { v, position, long ->
            val item = getItem(position)
            when {
                long -> onItemChildLongClick?.invoke(v, position, item) ?: false
                onItemChildClick != null -> { onItemChildClick?.invoke(v, position, item); true }
                else -> { onItemClick?.invoke(v, position, item); true }
            }
        }
        if (viewType != 0) {
            // A state or load-more view sends taps on its views with ids to the child click listener.
            holder.bindIdViews(view)
        } else {
            if (onItemClick != null) {
                view.setOnClickListener { v -> onItemClick?.invoke(v, holder.bindingAdapterPosition, getItem(holder.bindingAdapterPosition)) }
            }
            bindIcons(holder)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        // State and load-more views are never bound.
        if (holder.itemViewType == 0) convert(holder, position, getItem(position))
    }

    open fun bindIcons(holder: RecyclerHolder) {}

    open fun convert(holder: RecyclerHolder, position: Int, item: T?) {}
}
