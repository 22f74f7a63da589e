/*
 * Recycler adapter that fills each library row from a LibModel.Bean: name, language description,
 * sentence count, domain, creation time and a status badge chosen by verifyStatus. Statuses 3 and
 * 4 also show a progress bar and percentage. Click listeners are registered on the more button and
 * the container, plus a long-click listener on the container.
 */
package app.rensafen

import android.app.Activity
import android.widget.TextView
import app.adapter.RecyclerAdapter
import app.adapter.RecyclerHolder
import androidx.core.content.ContextCompat
import app.util.DensityUtil
import app.util.DrawableFactory
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.model.LibModel

class LibAdapter(val context: Activity) : RecyclerAdapter<LibModel.Bean>(R.layout.lib_layout_lib_item) {

    override fun convert(
        holder: RecyclerHolder, position: Int, item: LibModel.Bean?
    ) {
        if (item == null) return;

        holder.setText(R.id.name, item.name)
        // Each '>' is shown as '-', e.g. "zh>en" becomes "zh-en".
        holder.setText(R.id.language, item.langDesc.replace(">", "-"))
        holder.setText(R.id.num, "${item.sentCount}句")
        holder.setText(R.id.domain, item.domainName)

        val status = item.verifyStatus
        // Both branches set visibility, so a recycled row never keeps the previous item's progress
        // views.
        if (status in 3..4) {
            holder.setVisible(R.id.progressText, true)
            holder.setVisible(R.id.progress, true)
            holder.setText(R.id.progressText, "${item.progress}%")
            holder.setProgress(R.id.progress, item.progress)
        } else {
            holder.setVisible(R.id.progressText, false)
            holder.setVisible(R.id.progress, false)
        }

        holder.setText(R.id.createTime, item.createTime)

        val text = holder.getView<TextView>(R.id.state)
        applyVerifyStatus(text, item.verifyStatus)

        holder.addOnClickListener(R.id.more)
        holder.addOnClickListener(R.id.container)
        holder.addOnLongClickListener(R.id.container)
    }

    /**
     * Sets the label, the text colour and a rounded background with a 4 dp radius for statuses 1
     * to 4. Any other status leaves the view unchanged, so a recycled row keeps the previous
     * item's badge.
     */
    fun applyVerifyStatus(textView: TextView, status: Int) {
        val radius = DensityUtil.dp2px(4f, context)
        when (status) {
            1 -> {
                textView.text = "未校准"
                textView.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
                textView.background = DrawableFactory.createRoundedRect(0x22636465, 0, 0, radius)
            }

            2 -> {
                textView.text = "已校准"
                textView.setTextColor(ContextCompat.getColor(context, R.color.official))
                textView.background = DrawableFactory.createRoundedRect(0x2200B578, 0, 0, radius)
            }

            3 -> {
                textView.text = "校准中"
                textView.setTextColor(ContextCompat.getColor(context, R.color.brand_summer))
                textView.background = DrawableFactory.createRoundedRect(0x220078FC, 0, 0, radius)
            }

            4 -> {
                textView.text = "已更新"
                textView.setTextColor(ContextCompat.getColor(context, R.color.error))
                textView.background = DrawableFactory.createRoundedRect(0x22FF8F1F, 0, 0, radius)
            }
        }
    }

}
