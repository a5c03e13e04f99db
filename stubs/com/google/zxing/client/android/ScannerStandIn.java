/*
 * A stand-in for the external barcode scanner app (package com.google.zxing.client.android). The
 * real app needs a camera and is not rebuilt here. Installed, it registers with the package
 * manager an activity that answers the SCAN action; asked to scan, it answers the scan request
 * that the app started for a result with the code and format that it is given, or with a cancel.
 */
package com.google.zxing.client.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

public final class ScannerStandIn {
	private static final String PACKAGE = "com.google.zxing.client.android";
	private static final String ACTION_SCAN = PACKAGE + ".SCAN";

	private ScannerStandIn() {
	}

	/** Registers the scanner's activity so that the app's explicit SCAN intent resolves. */
	public static void install(Context context) throws PackageManager.NameNotFoundException {
		ComponentName scanActivity = new ComponentName(PACKAGE, PACKAGE + ".ScanActivity");
		IntentFilter scanFilter = new IntentFilter(ACTION_SCAN);
		scanFilter.addCategory(Intent.CATEGORY_DEFAULT);
		ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
		packageManager.addActivityIfNotPresent(scanActivity);
		packageManager.addIntentFilterForActivity(scanActivity, scanFilter);
	}

	/** Answers the pending scan request of the app with a code read in the given format. */
	public static void scan(Activity app, String code, String format) {
		// Unlike the real scanner app, which decodes the code from its camera, this stub returns
		// whatever code and format it is handed, unchecked, so the format need not match the
		// digits.
		Intent result = new Intent(ACTION_SCAN);
		result.putExtra("SCAN_RESULT", code);
		result.putExtra("SCAN_RESULT_FORMAT", format);
		answer(app, Activity.RESULT_OK, result);
	}

	/** Answers the pending scan request of the app as a user who backed out of the scanner. */
	public static void cancel(Activity app) {
		answer(app, Activity.RESULT_CANCELED, null);
	}

	private static void answer(Activity app, int resultCode, Intent result) {
		ShadowActivity shadowApp = shadowOf(app);
		ShadowActivity.IntentForResult request = shadowApp.getNextStartedActivityForResult();
		if (request == null || !ACTION_SCAN.equals(request.intent.getAction())
				|| !PACKAGE.equals(request.intent.getPackage()))
			throw new IllegalStateException("No scan request is waiting for " + PACKAGE);
		shadowApp.receiveResult(request.intent, resultCode, result);
	}
}
