/**
 * 视图访问器：代替 Kotlin Android Extensions 为布局 debugsystem_activity_console 生成的 kotlinx.android.synthetic 属性
 * （每个 id 一个 val，在 Activity 上按 id 查找）。
 */
package kotlinx.android.synthetic.main.debugsystem_activity_console

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.debug.core.R

/**
 * Each get runs findViewById anew, with no caching; before setContentView, or without this id in
 * the layout, it finds null, and the non-null type makes the access throw.
 */
val Activity.rv_widgets: RecyclerView
    get() = findViewById(R.id.rv_widgets)

val Activity.lin_net: LinearLayout
    get() = findViewById(R.id.lin_net)

val Activity.tv_net_num: TextView
    get() = findViewById(R.id.tv_net_num)

val Activity.rv_info: RecyclerView
    get() = findViewById(R.id.rv_info)

val Activity.rv_logs: RecyclerView
    get() = findViewById(R.id.rv_logs)

val Activity.rv_funs: RecyclerView
    get() = findViewById(R.id.rv_funs)

val Activity.layout_widgets: FrameLayout
    get() = findViewById(R.id.layout_widgets)

/**
 * The view type is inferred from the declared type, so a view of another class under this id fails
 * with a cast error when read.
 */
val Activity.drawer: DrawerLayout
    get() = findViewById(R.id.drawer)

