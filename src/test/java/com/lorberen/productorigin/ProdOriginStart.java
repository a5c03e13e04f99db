/*
 * Drives the ProdOrigin activity under Robolectric by hand and prints what the screen shows,
 * without asserting anything. With scanner=none it taps the button while no scanner is registered,
 * prints the dialog that appears, presses yes or no according to the answer property and prints
 * the activity that was started. Otherwise it installs ScannerStandIn. For each comma-separated
 * item in the scans property it taps the button and answers the pending request as a cancel, a
 * FORMAT:code scan or a plain EAN_13 scan. printScreen keeps toastsShown between calls, so each
 * toast is printed only at the step that raised it.
 */
package com.lorberen.productorigin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.zxing.client.android.ScannerStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches ProdOrigin as the launcher does, with Robolectric as its host, plays the
 * user's scans and prints the screen after each. `mvn -q test` leaves it out; run it as
 * mvn -q test -Dtest=ProdOriginStart -Dscans=5601234567890,QR_CODE:hello,cancel
 * or, on a phone without the scanner app, with -Dscanner=none -Danswer=yes (or no).
 */
@RunWith(RobolectricTestRunner.class)
public class ProdOriginStart {
	/**
	 * The toast count printScreen last saw. A toast is reported only when the global count has
	 * grown past this.
	 */
	private int toastsShown;

	@Test
	public void start() throws Exception {
		ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
		// With activity checking on, starting an intent that no registered activity answers throws
		// ActivityNotFoundException instead of being recorded. The scanner=none branch depends on
		// the scanner being absent at that first tap.
		application.checkActivities(true);
		// setup() runs create, start and resume and makes the window visible, so findViewById
		// finds the laid-out views.
		ProdOrigin activity = Robolectric.buildActivity(ProdOrigin.class).setup().get();
		Button button = activity.findViewById(R.id.but_verficar_produto);
		if ("none".equals(System.getProperty("scanner"))) {
			printScreen(activity, "opened, no scanner app installed");
			button.performClick();
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage());
			// The store app is not rebuilt either: record its intent instead of resolving it.
			application.checkActivities(false);
			// Any answer other than exactly "yes", including a missing one, presses the negative
			// button.
			boolean yes = "yes".equals(System.getProperty("answer", "no"));
			dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
			// A dialog button's handling runs as a message on the main looper. Idling runs it, so
			// the dismissal and any start are done before they are read.
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedActivity pops the earliest recorded start, or gives null, which prints
			// as "nothing".
			Intent started = shadowOf(activity).getNextStartedActivity();
			System.out.println("pressed " + (yes ? "yes" : "no") + ", started: "
					+ (started == null ? "nothing" : started.getAction() + " " + started.getDataString()));
			return;
		}
		ScannerStandIn.install(activity);
		printScreen(activity, "opened");
		// The empty default splits into a single "" item, which is skipped, so with no scans only
		// the opened screen is printed. Empty items from doubled commas are skipped the same way.
		for (String item : System.getProperty("scans", "").split(",")) {
			if (item.isEmpty())
				continue;
			button.performClick();
			// Only the first colon splits the item: "QR_CODE:a:b" scans code "a:b" as QR_CODE. An
			// item without a colon, such as 5601234567890, is scanned as EAN_13.
			int colon = item.indexOf(':');
			if (item.equals("cancel"))
				ScannerStandIn.cancel(activity);
			else if (colon >= 0)
				ScannerStandIn.scan(activity, item.substring(colon + 1), item.substring(0, colon));
			else
				ScannerStandIn.scan(activity, item, "EAN_13");
			printScreen(activity, "scan " + item);
		}
	}

	private void printScreen(ProdOrigin activity, String step) {
		System.out.println("== " + step);
		System.out.println("   button: " + ((Button) activity.findViewById(R.id.but_verficar_produto)).getText());
		TextView result = activity.findViewById(R.id.txt_resultado);
		if (result.getVisibility() == View.VISIBLE)
			System.out.println("   result: " + result.getText());
		ImageView flag = activity.findViewById(R.id.imageView1);
		// The flag is printed by the entry name of the resource its drawable was created from, for
		// example flag_germany.
		if (flag.getVisibility() == View.VISIBLE)
			System.out.println("   flag:   " + activity.getResources().getResourceEntryName(
					shadowOf(flag.getDrawable()).getCreatedFromResId()));
		// shownToastCount counts every toast of the run. Comparing it with the count seen at the
		// previous step prints a toast only once.
		if (ShadowToast.shownToastCount() > toastsShown)
			System.out.println("   toast:  " + ShadowToast.getTextOfLatestToast());
		toastsShown = ShadowToast.shownToastCount();
	}
}
