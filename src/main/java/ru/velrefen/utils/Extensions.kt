package ru.velrefen.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.widget.EditText
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import ru.velrefen.R
import ru.velrefen.helpers.DeviceHelper
import ru.velrefen.permissions.PermissionsActivity

/**
 * Density-independent pixels to pixels: 2.px is two dp on this screen.
 */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Keeps the field's text in the mask, e.g. Mask.PHONE.
 */
fun EditText.setMask(mask: Mask) {
    addTextChangedListener(Mask.Watcher(mask))
}

/**
 * Marks the tab with a dot badge (removeBadge takes it off).
 */
fun TabLayout.Tab.showBadge() {
    orCreateBadge.isVisible = true
}

/**
 * Asks the system for the permissions; the answer comes to onRequestPermissionsResult with
 * requestCode. Returns false without asking when the user has refused one of them before: then
 * the caller explains why with showNoAccess.
 */
fun Activity.requestPermissionList(permissions: Array<String>, requestCode: Int): Boolean {
    if (permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }) return false
    ActivityCompat.requestPermissions(this, permissions, requestCode)
    return true
}

/**
 * Explains why the app needs the permissions and asks for them again (PermissionsActivity); the
 * answer comes to onActivityResult with requestCode, PermissionsActivity.PERMISSIONS_GRANTED when
 * they were granted.
 */
fun Activity.showNoAccess(permissions: Array<String>, requestCode: Int) {
    PermissionsActivity.startActivityForResult(this, requestCode, R.string.permissions_string_files_help_text, *permissions)
}

/**
 * After a refusal: true while the app may still ask for the permissions (the user did not choose
 * "don't ask again"), false when only the app's settings can grant them.
 */
fun Context.mayAskForPermissionsAgain(permissions: Array<String>): Boolean {
    val activity = this as? Activity ?: return false
    return permissions.any {
        ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
    }
}

/**
 * Opens the system settings of this app.
 */
fun Context.goToSettings() {
    DeviceHelper.openPermissionsScreen(this)
}
