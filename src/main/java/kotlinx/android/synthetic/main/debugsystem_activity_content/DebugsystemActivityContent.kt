/**
 * 视图访问器：代替 Kotlin Android Extensions 为布局 debugsystem_activity_content 生成的 kotlinx.android.synthetic 属性
 * （每个 id 一个 val，在 Activity 上按 id 查找）。
 */
package kotlinx.android.synthetic.main.debugsystem_activity_content

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.debug.core.R

val Activity.rv_content: RecyclerView
    get() = findViewById(R.id.rv_content)

val Activity.floatbutton: TextView
    get() = findViewById(R.id.floatbutton)

