package com.lorberen.productorigin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.zxing.client.android.ScannerStandIn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** What ProdOrigin does, run as Android runs it, with the barcode scanner's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProdOriginTest {
	private static final String SCANNER = "com.google.zxing.client.android";

	private ShadowApplication application;
	private ProdOrigin activity;

	@Before
	public void launch() {
		application = shadowOf(RuntimeEnvironment.getApplication());
		application.checkActivities(true);
		activity = Robolectric.buildActivity(ProdOrigin.class).setup().get();
	}

	@Test
	public void launcherOpensTheScreenWithOnlyTheButtonShown() {
		// The package's launch intent must name ProdOrigin, so ProdOrigin is the activity the
		// launcher opens.
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		assertEquals(ProdOrigin.class.getName(), launch.getComponent().getClassName());
		assertStartScreen();
	}

	@Test
	public void tapStartsTheScannerForAResult() throws Exception {
		ScannerStandIn.install(activity);
		button().performClick();
		// This pops the start that the click recorded. Request code 0 is the only one acted on, as
		// resultOfAnotherRequestIsIgnored shows.
		ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(SCANNER + ".SCAN", scan.intent.getAction());
		assertEquals(SCANNER, scan.intent.getPackage());
		assertEquals(0, scan.requestCode);
	}

	@Test
	public void missingScannerOffersAStoreSearch() {
		AlertDialog dialog = tapWithoutScanner();
		assertEquals(text(R.string.str_BS_error_title), shadowOf(dialog).getTitle().toString());
		assertEquals(text(R.string.str_BS_error_msg), shadowOf(dialog).getMessage().toString());
		assertEquals(text(R.string.str_no), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The second tap raises a new dialog; getLatestDialog returns the newest one, not the
		// dismissed one.
		dialog = tapWithoutScanner();
		assertEquals(text(R.string.str_yes), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://search?q=pname:" + SCANNER, store.getDataString());
	}

	@Test
	public void ean13ResultShowsTheFlagAndNameOfItsCountry() throws Exception {
		// The test expects this code, which begins with 400, to be shown as Germany.
		scan("4006381333931", "EAN_13");
		assertResult(R.string.N_GERMANY, R.drawable.flag_germany);
		assertEquals(text(R.string.str_verificar_outro_produto), button().getText().toString());
	}

	@Test
	public void otherFormatResetsTheScreen() throws Exception {
		scan("4006381333931", "EAN_13");
		// A QR_CODE answer after a good scan must clear the result and flag, restore the first
		// label and toast str_ean.
		scan("hello", "QR_CODE");
		assertStartScreen();
		assertEquals(text(R.string.str_ean), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelledScanResetsTheScreen() throws Exception {
		scan("4006381333931", "EAN_13");
		button().performClick();
		ScannerStandIn.cancel(activity);
		assertStartScreen();
		assertEquals(text(R.string.str_canceled), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resultOfAnotherRequestIsIgnored() throws Exception {
		scan("4006381333931", "EAN_13");
		// Request code 1 with RESULT_CANCELED would reset the screen if it were treated like the
		// cancel of request 0. The Germany result staying proves it is ignored, null data
		// included.
		activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
		assertResult(R.string.N_GERMANY, R.drawable.flag_germany);
		assertEquals(text(R.string.str_verificar_outro_produto), button().getText().toString());
	}

	@Test
	public void prefixTableGivesEachCountryItsOwnPrefix() throws Exception {
		String[] codes = {"8594001234567", "8581234567890", "5691234567890", "4260123456789",
				"4841234567891", "5901234123457", "1401234567890"};
		int[][] expected = {{R.string.N_CZECH, R.drawable.flag_czeck}, {R.string.N_SLOVK, R.drawable.flag_slovk},
				{R.string.N_ICELAND, R.drawable.flag_iceland}, {R.string.N_GERMANY, R.drawable.flag_germany},
				{R.string.N_MOLDAVIA, R.drawable.flag_moldova},
				// Rules are tried in order, the first match wins: 590 is reached past 50, 54 and 57.
				{R.string.N_POLAND, R.drawable.flag_poland},
				// A prefix that no rule names.
				{R.string.N_NOC, R.drawable.flag_noc}};
		// codes and expected are paired by index: 859 Czech, 858 Slovakia, 569 Iceland, 426
		// Germany, 484 Moldova, 590 Poland, 140 unnamed.
		for (int i = 0; i < codes.length; i++) {
			scan(codes[i], "EAN_13");
			assertResult(expected[i][0], expected[i][1]);
		}
	}

	private AlertDialog tapWithoutScanner() {
		// The previous call left checking off. Without turning it back on, the second tap would be
		// recorded instead of refused, and no dialog would appear.
		application.checkActivities(true);
		button().performClick();
		// The store app is not rebuilt either: record its intent instead of resolving it.
		application.checkActivities(false);
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Runs the button's posted handling, so the dismissal and any store start have happened
		// before the test looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void scan(String code, String format) throws Exception {
		// Installing before every tap lets any test scan without setting up the scanner itself.
		ScannerStandIn.install(activity);
		button().performClick();
		ScannerStandIn.scan(activity, code, format);
	}

	private void assertResult(int name, int flag) {
		// The expected text is str_estrangeiro, one space, then the country name.
		assertEquals(text(R.string.str_estrangeiro) + " " + text(name), result().getText().toString());
		assertEquals(View.VISIBLE, result().getVisibility());
		assertEquals(View.VISIBLE, flag().getVisibility());
		// The flag is checked by the resource id its drawable was created from, not by its pixels.
		assertEquals(flag, shadowOf(flag().getDrawable()).getCreatedFromResId());
	}

	private void assertStartScreen() {
		assertEquals(text(R.string.str_verificar_produto), button().getText().toString());
		// The start screen hides the result and flag as INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, result().getVisibility());
		assertEquals(View.INVISIBLE, flag().getVisibility());
	}

	private String text(int id) {
		return activity.getString(id);
	}

	private Button button() {
		return activity.findViewById(R.id.but_verficar_produto);
	}

	private TextView result() {
		return activity.findViewById(R.id.txt_resultado);
	}

	private ImageView flag() {
		return activity.findViewById(R.id.imageView1);
	}
}
