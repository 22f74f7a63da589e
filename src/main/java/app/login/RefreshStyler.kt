/*
 * Registers global default header and footer creators on SmartRefreshLayout, so refresh layouts
 * without their own header or footer get the classic ones configured here.
 */
package app.login

import android.content.Context
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class RefreshStyler {
    companion object {
        fun installDefaultCreators() {
            //设置全局的Header构建器
            SmartRefreshLayout.setDefaultRefreshHeaderCreator {context, _ ->
                val classicsHeader = ClassicsHeader(context)
                // The header has both its title and time text sizes set, while the footer only has
                // its title size set.
                classicsHeader.setTextSizeTitle(13f)
                classicsHeader.setTextSizeTime(11f)
                classicsHeader
            }
            //设置全局的Footer构建器
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
                val footer = ClassicsFooter(context)
                footer.setTextSizeTitle(13f)
                footer
            }
        }
    }
}
