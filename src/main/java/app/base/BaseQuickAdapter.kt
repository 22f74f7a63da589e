package app.base

typealias BaseQuickAdapter<T> = app.adapter.RecyclerAdapter<T>
typealias BaseViewHolder = app.adapter.RecyclerHolder
