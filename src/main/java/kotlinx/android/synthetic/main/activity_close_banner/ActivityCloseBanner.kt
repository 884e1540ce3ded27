/**
 * 视图访问器：代替 Kotlin Android Extensions 为布局 activity_close_banner 生成的 kotlinx.android.synthetic 属性
 * （每个 id 一个 val，在 Activity 上按 id 查找）。
 */
package kotlinx.android.synthetic.main.activity_close_banner

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnoren.plugin.admanager.R

val Activity.closeFl: FrameLayout
    get() = findViewById(R.id.closeFl)

val Activity.vipLL: LinearLayout
    get() = findViewById(R.id.vipLL)

val Activity.closeBannerTv: TextView
    get() = findViewById(R.id.closeBannerTv)
