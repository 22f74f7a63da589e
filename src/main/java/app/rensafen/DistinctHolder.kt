/*
 * Binds one row view to a DistinctModel.Bean: it looks up the row's icon and three text views,
 * then fills the texts from the bean's sort number and its source and target sentences.
 */
package app.rensafen

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bravedor.catcorpus.R
import com.bravedor.catcorpus.model.DistinctModel

class DistinctHolder(childView: View, bean: DistinctModel.Bean) {

    private val checkIcon: ImageView = childView.findViewById(R.id.iv_selected)
    private val sortText: TextView = childView.findViewById(R.id.tv_number)
    private val sourceText: TextView = childView.findViewById(R.id.tv_source)
    private val targetText: TextView = childView.findViewById(R.id.tv_target)

    val container: View = childView

    /**
     * Setting this, directly or through toggle, swaps the icon between the check and uncheck
     * drawables. The initial false value does not run the setter, so the icon is untouched until
     * the first assignment.
     */
    var checked: Boolean = false
        set(value) {
            field = value
            checkIcon.setImageResource(
                if (value) R.drawable.lib_corpus_check
                else R.drawable.lib_corpus_uncheck
            )
        }

    val bean: DistinctModel.Bean = bean

    init {
        sortText.text = bean.sort.toString()
        sourceText.text = bean.sourceSent
        targetText.text = bean.targetSent
    }

    fun toggle() {
        checked = !checked
    }

}
