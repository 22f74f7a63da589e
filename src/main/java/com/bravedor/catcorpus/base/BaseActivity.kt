/*
 * Gives activities a layout that is inflated from the ViewBinding class named as their type
 * argument. onCreate runs in a fixed order: it sets the orientation, pushes the activity onto
 * ActivityStack, forces Simplified Chinese, inflates and sets the binding, styles the status bar,
 * then calls initTitle followed by loadData. Both hooks can therefore use mBinding. One loading
 * dialog is created lazily and reused, and onDestroy dismisses it before popping the activity from
 * ActivityStack.
 */
package com.bravedor.catcorpus.base

import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.support.AppEnv
import app.ui.ActivityStack
import app.util.LoadingDialog
import com.gyf.immersionbar.ImmersionBar
import com.bravedor.catcorpus.R
import java.lang.reflect.ParameterizedType
import java.util.Locale

abstract class BaseActivity<VB : ViewBinding>: FragmentActivity() {

    /**
     * Assigned in onCreate before initTitle and loadData run; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mBinding: VB
    protected val binding get() = mBinding
    protected val context: Context get() = this
    protected val activity get() = this
    private var loadingDialog: Dialog? = null

    // Subclasses set up either in loadData or in initData.
    open fun loadData() = initData()
    open fun initData() {}
    abstract fun initTitle()

    protected fun asBase(): BaseActivity<VB> = this

    /**
     * Changes the shared Resources configuration in place; it runs before the binding is inflated
     * so the layout resolves strings in Simplified Chinese.
     */
    private fun setChineseLocale() {
        val locale = Locale.SIMPLIFIED_CHINESE
        resources.configuration.locale = locale
        resources.updateConfiguration(resources.configuration, resources.displayMetrics)
    }


    // Inflates the binding class given as the subclass's type argument via its static inflate method
    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(inflater: LayoutInflater): VB {
        // Requires the concrete activity to extend BaseActivity directly with a concrete binding
        // class; otherwise genericSuperclass is not a ParameterizedType carrying that class, and
        // the cast or lookup throws at runtime.
        val type = javaClass.genericSuperclass as ParameterizedType
        val aClass = type.actualTypeArguments[0] as Class<VB>
        val method = aClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
        // Generated binding classes declare inflate as static, hence the null receiver.
        return method.invoke(null, inflater) as VB
    }

    fun resolveColor(@ColorRes color: Int): Int {
        return ContextCompat.getColor(this, color)
    }

    fun <T : ViewModel> getViewModel(clazz: Class<T>): T{
        // The provider is scoped to this activity, so repeated calls with the same class return
        // the same instance.
        return ViewModelProvider(this).get(clazz)
    }


    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    fun showLoading() {
        // The dialog is created on the first call only; later calls show the same instance again.
        loadingDialog = loadingDialog ?: LoadingDialog.createLoadingDialog(this, "加载中...")
        loadingDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tablets may rotate freely; all other devices are locked to portrait.
        requestedOrientation = if(AppEnv.isPadPhone) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        ActivityStack.push(this)
        setChineseLocale()
        mBinding = inflateBinding(layoutInflater)
        setContentView(mBinding.root)
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .statusBarColor(R.color.white)
            .init()

        initTitle()
        loadData()
    }

    override fun onDestroy() {
        // A loading dialog still showing would outlive its window.
        loadingDialog?.dismiss()
        super.onDestroy()
        ActivityStack.pop(this)
    }

}
