/**
 * 视图访问器：代替 Kotlin Android Extensions 为布局 debugsystem_fragment_widget 生成的 kotlinx.android.synthetic 属性
 * （每个 id 一个 val，在 View 上按 id 查找）。
 */
package kotlinx.android.synthetic.main.debugsystem_fragment_widget.view

import android.view.View
import android.widget.LinearLayout
import com.ralbetec.jalnoren.debug.core.R

val View.lay: LinearLayout
    get() = findViewById(R.id.lay)

