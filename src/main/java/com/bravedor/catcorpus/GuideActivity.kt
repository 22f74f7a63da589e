/*
 * Shows a two-page onboarding pager and marks the first launch as done. After the last page it
 * lets the user go on to the main or login screen. The pager's page callback drives updateDots,
 * which sets the dot opacities and the start button. finishGuide picks the next screen from the
 * login state and closes the guide.
 */
package com.bravedor.catcorpus

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.adapter.RecyclerAdapter
import app.adapter.RecyclerHolder
import app.login.LoginUser
import app.login.Router
import app.util.PrefsWrapper
import com.bravedor.catcorpus.base.BaseActivity
import com.bravedor.catcorpus.databinding.ActivityGuideBinding

class GuideActivity : BaseActivity<ActivityGuideBinding>() {

    /**
     * Both fields are mipmap ids; the text is shown as an image too.
     */
    private class GuidePage(val imageRes: Int, val textRes: Int)

    private class GuideAdapter(layoutResId: Int) : RecyclerAdapter<GuidePage>(layoutResId) {
        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            // When getItem gives null, the holder is left unbound.
            val item = getItem(position) ?: return
            holder.setImageResource(R.id.image, item.imageRes)
            holder.setImageResource(R.id.text, item.textRes)
        }
    }

    override fun initData() {
        val pages = ArrayList<GuidePage>()
        pages.add(GuidePage(R.mipmap.guide_image1, R.mipmap.guide_text1))
        pages.add(GuidePage(R.mipmap.guide_image2, R.mipmap.guide_text2))

        binding.pager.adapter = GuideAdapter(R.layout.item_guide_pager).apply { setList(pages) }
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateDots(position)
            }
        })

        // Written as soon as the guide is set up, not when start is tapped, so leaving the guide
        // early still skips it on the next launch; SplashActivity reads this key.
        PrefsWrapper.open().putBoolean("first_launch", false)
    }

    override fun initTitle() {
        binding.start.setOnClickListener { finishGuide() }
    }

    private fun finishGuide() {
        if (LoginUser.isLoggedIn()) {
            Router.startMain(context)
        } else {
            Router.startLogin(context)
        }
        finish()
    }

    /**
     * Only positions 0 and 1 are handled, matching the two pages. The start button is shown only
     * on the second page; for example, swiping to position 1 makes dot2 opaque, dims dot1 to 0.15
     * and reveals start.
     */
    private fun updateDots(position: Int) {
        when (position) {
            0 -> {
                binding.dot1.alpha = 1f
                binding.dot2.alpha = 0.15f
                binding.start.visibility = View.GONE
            }
            1 -> {
                binding.dot1.alpha = 0.15f
                binding.dot2.alpha = 1f
                binding.start.visibility = View.VISIBLE
            }
        }
    }
}
