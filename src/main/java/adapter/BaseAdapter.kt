package adapter

typealias BaseAdapter<T> = app.adapter.RecyclerAdapter<T>
typealias SimpleListAdapter<T> = app.adapter.RecyclerAdapter<T>
typealias BaseViewHolder = app.adapter.RecyclerHolder
typealias SimpleViewHolder = app.adapter.RecyclerHolder
