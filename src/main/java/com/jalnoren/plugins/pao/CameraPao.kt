/*
 * Photo and camera-permission helpers. takePickture prefers the Camera plugin and otherwise fires
 * the system capture intent from the current activity. The permission calls go straight to the
 * platform.
 */
package com.jalnoren.plugins.pao

import android.Manifest
import android.content.Intent
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import com.jalnoren.app.App
import com.jalnoren.plugins.interfaces.ICamera
import com.jalnoren.utils.PluginUtil
import com.jalnoren.utils.permissionsutils.PermissionUtil

/**
 * 拍照门面：插件缺席时用系统相机
 */
class CameraPao : BasePao() {

    companion object {
        /** 申请相机权限的请求码 */
        const val REQUEST_CAMERA_PERMISSION = 7005

        private fun getPlugin(): ICamera? = PluginUtil.getPlugin<ICamera>("Camera")

        /** 拍照 */
        fun takePickture() {
            val plugin = getPlugin()
            if (plugin != null) {
                plugin.takePickture()
                return
            }
            // With no current activity nothing happens. startActivity returns no result, so the
            // photo never comes back to this class.
            val activity = App.get().curAct ?: return
            activity.startActivity(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
        }

        fun hasCameraPermission(): Boolean = PermissionUtil.hasPermission(Manifest.permission.CAMERA)

        fun requestCameraPermission() {
            // Skipped when no activity is current. Otherwise the result reaches that activity's
            // onRequestPermissionsResult with REQUEST_CAMERA_PERMISSION.
            val activity = App.get().curAct ?: return
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
        }
    }
}
