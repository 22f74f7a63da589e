/*
 * Base fragment that builds its ViewBinding by reflection, then runs the subclass's initView and
 * initData. It also offers helpers for colors, fragment-scoped ViewModels and the host activity's
 * loading dialog.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.bravedor.catcorpus.base.BaseActivity
import java.lang.reflect.ParameterizedType

abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    lateinit var binding: VB
    // The name some fragments read the binding under.
    val mBinding: VB get() = binding

    //通过反射调用VB的静态inflate方法创建ViewBinding
    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB {
        // The concrete fragment must extend BaseFragment<SomeBinding> directly, because only the
        // first type argument of the immediate superclass is read.
        val superClass = javaClass.genericSuperclass as ParameterizedType
        val clazz = superClass.actualTypeArguments[0] as Class<VB>
        val inflate = clazz.getDeclaredMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        // inflate is static, so the receiver is null; passing false leaves attaching the view to
        // the fragment framework.
        return inflate(null, inflater, container, false) as VB
    }

    fun resolveColor(colorRes: Int): Int {
        // Returns 0 while the fragment has no context.
        return context?.let { ContextCompat.getColor(it, colorRes) } ?: 0
    }

    fun <T : ViewModel> getViewModel(clazz: Class<T>): T {
        return ViewModelProvider(this).get(clazz)
    }

    fun showLoading() {
        (activity as? BaseActivity<*>)?.showLoading()
    }

    fun hideLoading() {
        (activity as? BaseActivity<*>)?.dismissLoading()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is set first because initView and initData may read it.
        binding = inflateBinding(inflater, container)
        initView()
        initData()
        return binding.root
    }

    abstract fun initData()
    abstract fun initView()
}
