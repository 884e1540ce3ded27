/**
 * 视图访问器：代替 Kotlin Android Extensions 为布局 activity_console（调试系统插件）生成的 kotlinx.android.synthetic 属性
 * （每个 id 一个 val，在 Activity 上按 id 查找）。
 */
package kotlinx.android.synthetic.main.activity_console

import android.app.Activity
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jalnoren.plugin.debugsystem.R

val Activity.et_search: EditText
    get() = findViewById(R.id.et_search)

val Activity.tab_vp: ViewPager
    get() = findViewById(R.id.tab_vp)

val Activity.tab_layout: TabLayout
    get() = findViewById(R.id.tab_layout)
