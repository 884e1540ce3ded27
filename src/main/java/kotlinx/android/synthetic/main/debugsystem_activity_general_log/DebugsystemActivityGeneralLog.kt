/**
 * 视图访问器：代替 Kotlin Android Extensions 为布局 debugsystem_activity_general_log 生成的 kotlinx.android.synthetic 属性
 * （每个 id 一个 val，在 Activity 上按 id 查找）。
 */
package kotlinx.android.synthetic.main.debugsystem_activity_general_log

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.debug.core.view.TagGroup
import com.ralbetec.jalnoren.debug.core.R

val Activity.view_log_tag: TagGroup
    get() = findViewById(R.id.view_log_tag)

val Activity.rv_log: RecyclerView
    get() = findViewById(R.id.rv_log)

