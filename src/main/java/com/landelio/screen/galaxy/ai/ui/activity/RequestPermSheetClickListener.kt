package com.landelio.screen.galaxy.ai.ui.activity

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View

import com.landelio.screen.galaxy.ai.service.core.MyAccessibilityService
import com.landelio.screen.galaxy.ai.ui.dialog.RequestPermSheet
import com.landelio.screen.galaxy.ai.utils.OverlayPermissionUtils
import com.landelio.screen.galaxy.ai.utils.PhUtils
import com.landelio.screen.galaxy.ai.utils.Utils

class RequestPermSheetClickListener(val sheet: RequestPermSheet) : View.OnClickListener {
	override fun onClick(view: View) {
		// Overlay permission is requested first; accessibility is asked for only once the overlay
		// is allowed, and the sheet closes when both are granted.
		if (!Settings.canDrawOverlays(sheet.activity)) {
			OverlayPermissionUtils.requestOverlayPermission(sheet.activity)
		} else if (!Utils.accessibilityPermissionEnabled(sheet.context)){
			val context = sheet.activity
			try {
				val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				val bundle = Bundle()
				val showArgs =
					ComponentName(context!!, MyAccessibilityService::class.java).flattenToString()
				// The flattened service component name goes into both the extra and the bundle
				// under these keys, so Settings screens that read them can point at this service.
				bundle.putString(":settings:fragment_args_key", showArgs)
				intent.putExtra(":settings:fragment_args_key", showArgs)
				intent.putExtra(":settings:show_fragment_args", bundle)
				PhUtils.ignoreNextAppStart()
				context.startActivity(intent)
			} catch (e: Exception) {
				// Fall back to the plain accessibility settings screen
				try {
					val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					PhUtils.ignoreNextAppStart()
					context!!.startActivity(intent)
				} catch (exception: Exception) {
				}
			}
		} else {
			sheet.dismiss()
		}
	}
}
