package com.bravedor.catcorpus.rensafen

import com.scwang.smart.refresh.layout.SmartRefreshLayout

// SmartRefreshLayout's calls under the short names the corpus screens use.
fun SmartRefreshLayout.H(block: () -> Unit) = setOnRefreshListener { block() }
fun SmartRefreshLayout.G(block: () -> Unit) = setOnLoadMoreListener { block() }
fun SmartRefreshLayout.x(success: Boolean) = finishRefresh(success)
fun SmartRefreshLayout.s(success: Boolean) = finishLoadMore(success)
fun SmartRefreshLayout.u() = finishRefresh()
fun SmartRefreshLayout.p() = finishLoadMore()
fun SmartRefreshLayout.t() = finishLoadMoreWithNoMoreData()
