/**
 * 视图访问器：代替 Kotlin Android Extensions 为布局 activity_content（调试系统插件）生成的 kotlinx.android.synthetic 属性
 * （每个 id 一个 val，在 Activity 上按 id 查找）。
 */
package kotlinx.android.synthetic.main.activity_content

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.debugsystem.R

val Activity.rv_content: RecyclerView
    get() = findViewById(R.id.rv_content)
