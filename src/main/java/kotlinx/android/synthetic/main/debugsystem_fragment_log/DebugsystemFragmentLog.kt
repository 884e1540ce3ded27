/**
 * 视图访问器：代替 Kotlin Android Extensions 为布局 debugsystem_fragment_log 生成的 kotlinx.android.synthetic 属性
 * （每个 id 一个 val，在 Fragment 上按 id 查找）。
 */
package kotlinx.android.synthetic.main.debugsystem_fragment_log

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.debug.core.R

val Fragment.rv_log: RecyclerView
    get() = view!!.findViewById(R.id.rv_log)

