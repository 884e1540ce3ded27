package com.ralbetec.jalnoren.debug.core.ui.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * <b>@description</b><br>
 * 所有日志界面
 * <p>
 */
class AllLogActivity: AppCompatActivity() {
}
