/*
 * Binds each HomeModel.Bean to an item_home row: it shows the name, language description, sentence
 * count, domain and creation time, plus a status label whose text, color and rounded background
 * are chosen by verifyStatus. Statuses 3 and 4 also show a percentage label and progress bar.
 * Share and preview clicks are registered in bindIcons, while export and edit clicks are
 * registered on every convert.
 */
package app.ui.home

import android.app.Activity
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.util.DensityUtil
import app.util.DrawableFactory

import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.model.HomeModel

import app.adapter.RecyclerAdapter
import app.adapter.RecyclerHolder

/**
 * The Activity is used both for the dp-to-pixel conversion and for resolving colors in
 * setStatusStyle.
 */
open class HomeAdapter(private val context: Activity) : RecyclerAdapter<HomeModel.Bean>(R.layout.item_home) {

    override fun bindIcons(holder: RecyclerHolder) {
        holder.addOnClickListener(R.id.iv_share)
        holder.addOnClickListener(R.id.ll_preview)
    }

    override fun convert(holder: RecyclerHolder, position: Int, item: HomeModel.Bean?) {
        // A null item leaves the row's views unchanged.
        if (item == null) return

        holder.setText(R.id.tv_name, item.name)
        // For example, "zh>en" is shown as "zh-en".
        holder.setText(R.id.tvLang, item.langDesc.replace(">", "-"))
        holder.setText(R.id.tvSentCount, "${item.sentCount}句")
        holder.setText(R.id.tvDomain, item.domainName)

        // For example, status 3 with progress 40 shows "40%" and a bar at 40, while status 2 hides
        // both views.
        if (item.verifyStatus in 3..4) {
            holder.setVisible(R.id.tvProgress, true)
            holder.setVisible(R.id.progress, true)
            holder.setText(R.id.tvProgress, "${item.progress}%")
            holder.setProgress(R.id.progress, item.progress)
        } else {
            // Hiding the views explicitly stops a recycled row from keeping the progress views of
            // an earlier item.
            holder.setVisible(R.id.tvProgress, false)
            holder.setVisible(R.id.progress, false)
        }

        holder.setText(R.id.tvTime, item.createTime)

        // 状态
        val tvStatus = holder.getView<TextView>(R.id.tvStatus)
        setStatusStyle(tvStatus, item.verifyStatus)

        // 点击按钮
        holder.addOnClickListener(R.id.ll_export)
        holder.addOnClickListener(R.id.ll_edit)
    }

    private fun setStatusStyle(tvStatus: TextView, status: Int) {
        val drawableRadius = DensityUtil.dp2px(4f, context)
        // Statuses outside 1..4 leave the label's text, color and background as they were from any
        // earlier bind.
        when (status) {
            1 -> {
                tvStatus.text = "未校准"
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_orange))
                tvStatus.setBackground(DrawableFactory.shape(0x22636465, 0, 0, drawableRadius))
            }
            2 -> {
                tvStatus.text = "已校准"
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_purple))
                tvStatus.setBackground(DrawableFactory.shape(0x2200B578, 0, 0, drawableRadius))
            }
            3 -> {
                tvStatus.text = "校准中"
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_green))
                tvStatus.setBackground(DrawableFactory.shape(0x220078FC, 0, 0, drawableRadius))
            }
            4 -> {
                tvStatus.text = "已更新"
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_delete))
                tvStatus.setBackground(DrawableFactory.shape(0x22FF8F1F, 0, 0, drawableRadius))
            }
        }
    }
}
