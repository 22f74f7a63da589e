/*
 * Keeps one process-wide list of live BaseActivity instances, shared by every caller through the
 * companion object, with the newest at the head. Activities push themselves in and pop themselves
 * out, top reads the head, and finishAll calls finish on each entry.
 */
package app.ui

import app.util.LogUtil
import com.bravedor.catcorpus.base.BaseActivity
import java.util.LinkedList

class ActivityStack {
    companion object {
        private val activities = LinkedList<BaseActivity<*>>()

        fun top(): BaseActivity<*> {
            // Throws NoSuchElementException when the list is empty.
            return activities.first
        }

        fun finishAll() {
            LogUtil.logger.logInfo("ActivityStack","finish all activities . size = ${activities.size}")
            activities.forEach {
                LogUtil.logger.logInfo("ActivityStack","finish this activity.. ${it.javaClass.name} ")
                it.finish()
            }
        }

        fun pop(activity: BaseActivity<*>) {
            activities.remove(activity)
            LogUtil.logger.logInfo("ActivityStack","pop activity out . ${activity.javaClass.name}")
        }

        fun push(activity: BaseActivity<*>) {
            activities.addFirst(activity)
            LogUtil.logger.logInfo("ActivityStack","push activity in . ${activity.javaClass.name}")
        }
    }
}
