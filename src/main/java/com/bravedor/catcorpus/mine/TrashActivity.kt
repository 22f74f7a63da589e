/*
 * Shows the recycle bin as two tabs in a ViewPager2, each page a TrashListFragment given a tag
 * argument: tm for position 0 and tb for position 1. initTitle installs TrashPagerAdapter on the
 * pager and then links the pager to the TabLayout. getTabTitle names each tab by the same position
 * rule. The current page index is saved under position and put back on restore.
 */
package com.bravedor.catcorpus.mine

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.databinding.ActivityTrashBinding

/**
 * 回收站
 *
 */
class TrashActivity : BaseActivity<ActivityTrashBinding>() {
    override fun loadData() {
    }

    override fun initTitle() {
        binding.titleView
            .setTitle("回收站")
            .setOnStartClickListener { finish() }

        binding
            .pager
            .setAdapter(
                TrashPagerAdapter(
                    supportFragmentManager,
                    lifecycle
                )
            )

        // attach() needs the pager's adapter to be set already, so this must come after
        // setAdapter.
        TabLayoutMediator(
            binding.tabs,
            binding.pager,
        ) { tab: TabLayout.Tab, position: Int ->
            tab.setText(getTabTitle(position))
        }.attach()
    }

    fun getTabTitle(position: Int): String {
        // Any position other than 0 gets the second title, matching the else branch in
        // createFragment, so titles and tags must change together.
        return if (position == 0) {
            "翻译记忆库"
        } else {
            "术语库"
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getInt returns 0 when the key is missing, so the first tab is shown then.
        val position = savedInstanceState.getInt("position")
        binding.pager.currentItem = position
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("position", binding.pager.currentItem)
    }

    /**
     * The adapter is built from the activity's FragmentManager and Lifecycle, so the page
     * fragments are tied to this activity.
     */
    class TrashPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return TrashListFragment().also {
                // Each call builds a new fragment, and the tag in its arguments is the only thing
                // that differs between the two pages.
                it.arguments = Bundle().also { bundle ->
                    bundle.putString(
                        "tag",
                        if (position == 0) {
                            "tm"
                        } else {
                            "tb"
                        }
                    )
                }
            }
        }
    }
}
