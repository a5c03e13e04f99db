/*
 * Tells the user which country or numbering range a scanned EAN-13 barcode's prefix belongs to, by
 * showing a flag image and a name. A tap on the verify button hands scanning to an external
 * scanner app through an intent pinned to that app's package. The reply comes back through
 * onActivityResult, which passes the scanned text and its format to processResult. For EAN-13
 * codes, getBarcodeCountryCode matches the leading digits to a flag drawable id, and that same id
 * is both the image shown and the key getBarcodeCountryName switches on to pick a display string.
 * Other formats, cancelled scans and a missing scanner app reset the screen and tell the user
 * through a toast or a dialog.
 */
package com.lorberen.productorigin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Has no instance fields, only static constants, so a scan's outcome exists only in the views it
 * updates; a later scan or cancel overwrites or hides what an earlier one showed.
 */
public class ProdOrigin extends Activity {
	/**
	 * Package of the scanner app. It builds the SCAN action name and also pins the intent to that
	 * package, so only that app can answer it.
	 */
	private static final String BARCODE_PACKAGE_PATH = "com.google.zxing.client.android";
	/**
	 * Request code passed to startActivityForResult; onActivityResult acts only on results that
	 * carry this same value and ignores any other request.
	 */
	private static final int BARCODE_INTENT_CODE = 0;
	/**
	 * Format name compared, ignoring case, with the SCAN_RESULT_FORMAT extra the scanner returns;
	 * only codes in this format go through the prefix lookup.
	 */
	private static final String EAN_13 = "EAN_13";
	/**
	 * The C_ constants are drawable resource ids that double as country keys:
	 * getBarcodeCountryCode returns one, showInformation draws it, and getBarcodeCountryName
	 * switches on it. They are used as case labels, so they must stay compile-time constants and
	 * distinct. C_NOC is the result for unmatched prefixes and has no case of its own, so it gets
	 * the default N_NOC name. Adding a country takes a constant here, a prefix branch in
	 * getBarcodeCountryCode and a case with its string.
	 */
	private static final int C_NOC = R.drawable.flag_noc;
	private static final int C_ALGERIA = R.drawable.flag_algeria;
	private static final int C_AUSTRALIA = R.drawable.flag_australia;
	private static final int C_AUSTRIA = R.drawable.flag_austria;
	private static final int C_AZERB = R.drawable.flag_azeri;
	private static final int C_BAHR = R.drawable.flag_barhein;
	private static final int C_BELGIUM = R.drawable.flag_belgium;
	private static final int C_BELORUS = R.drawable.flag_belarus;
	private static final int C_BOOKS = R.drawable.flag_books;
	private static final int C_BRAZIL = R.drawable.flag_brazil;
	private static final int C_BUCHER = R.drawable.flag_bucher;
	private static final int C_BULGARIA = R.drawable.flag_bulgaria;
	private static final int C_CENTRALAM = R.drawable.flag_central_america;
	private static final int C_CHINA = R.drawable.flag_china;
	private static final int C_CROTIA = R.drawable.flag_croatia;
	private static final int C_CUBA = R.drawable.flag_cuba;
	private static final int C_CYPR = R.drawable.flag_cyprus;
	private static final int C_CZECH = R.drawable.flag_czeck;
	private static final int C_DENMARK = R.drawable.flag_denmark;
	private static final int C_EGYPT = R.drawable.flag_egypt;
	private static final int C_ESTONIA = R.drawable.flag_estonia;
	private static final int C_FINLAND = R.drawable.flag_finland;
	private static final int C_FRANCE = R.drawable.flag_france;
	private static final int C_GREECE = R.drawable.flag_greece;
	private static final int C_GEORGIA = R.drawable.flag_georgia;
	private static final int C_GERMANY = R.drawable.flag_germany;
	private static final int C_HOLAND = R.drawable.flag_holand;
	private static final int C_HONGK = R.drawable.flag_hongkkong;
	private static final int C_HUNGARY = R.drawable.flag_hungary;
	private static final int C_ICELAND = R.drawable.flag_iceland;
	private static final int C_INDIA = R.drawable.flag_india;
	private static final int C_INDON = R.drawable.flag_indonesia;
	private static final int C_INTERNAL = R.drawable.flag_internal;
	private static final int C_IRAN = R.drawable.flag_iran;
	private static final int C_IRELAND = R.drawable.flag_ireland;
	private static final int C_ISRAEL = R.drawable.flag_israel;
	private static final int C_ITALY = R.drawable.flag_italy;
	private static final int C_JAPAN = R.drawable.flag_japan;
	private static final int C_JORDAN = R.drawable.flag_jordan;
	private static final int C_KAZAK = R.drawable.flag_kazak;
	private static final int C_KENYA = R.drawable.flag_kenya;
	private static final int C_KUW = R.drawable.flag_kuwait;
	private static final int C_LATVIA = R.drawable.flag_latvia;
	private static final int C_LEBANON = R.drawable.flag_leebanon;
	private static final int C_LITHUAN = R.drawable.flag_lithuania;
	private static final int C_LYBIA = R.drawable.flag_libya;
	private static final int C_MACEDO = R.drawable.flag_macedonia;
	private static final int C_MAGZ = R.drawable.flag_magaz;
	private static final int C_MAKAO = R.drawable.flag_macao;
	private static final int C_MARROCO = R.drawable.flag_moroco;
	private static final int C_MALASYA = R.drawable.flag_malasya;
	private static final int C_MALTA = R.drawable.flag_malta;
	private static final int C_MAURIT = R.drawable.flag_mauritius;
	private static final int C_MEX = R.drawable.flag_mexico;
	private static final int C_MOLDAVIA = R.drawable.flag_moldova;
	private static final int C_NKOR = R.drawable.flag_nkor;
	private static final int C_NORWAY = R.drawable.flag_norway;
	private static final int C_NZL = R.drawable.flag_nzl;
	private static final int C_PHILIP = R.drawable.flag_philipines;
	private static final int C_POLAND = R.drawable.flag_poland;
	private static final int C_PORTUGAL = R.drawable.flag_portugal;
	private static final int C_ROMENIA = R.drawable.flag_romenia;
	private static final int C_RUSSIA = R.drawable.flag_russia;
	private static final int C_RSA = R.drawable.flag_rsa;
	private static final int C_SAUDI = R.drawable.flag_saudi;
	private static final int C_SING = R.drawable.flag_sing;
	private static final int C_SKOR = R.drawable.flag_skor;
	private static final int C_SLOVENIA = R.drawable.flag_slovenia;
	private static final int C_SLOVK = R.drawable.flag_slovk;
	private static final int C_SPAIN = R.drawable.flag_spain;
	private static final int C_SRI = R.drawable.flag_srilanka;
	private static final int C_SWEDEN = R.drawable.flag_sweden;
	private static final int C_SWISS = R.drawable.flag_swiss;
	private static final int C_SYRIA = R.drawable.flag_syria;
	private static final int C_TAIWAN = R.drawable.flag_taiwan;
	private static final int C_THAI = R.drawable.flag_thai;
	private static final int C_TUNISIA = R.drawable.flag_tunisia;
	private static final int C_TURK = R.drawable.flag_turkey;
	private static final int C_UAE = R.drawable.flag_uae;
	private static final int C_UK = R.drawable.flag_uk;
	private static final int C_UKRAINE = R.drawable.flag_ukraine;
	private static final int C_USA = R.drawable.flag_usa;
	private static final int C_UZBEK = R.drawable.flag_uzbeki;
	private static final int C_VIETNAM = R.drawable.flag_vietnam;
	private static final int C_VOUCHER = R.drawable.flag_voucher;
	private static final int C_YUGO = R.drawable.flag_yugo;
	private static final int C_ARGENT = R.drawable.flag_argentina;
	private static final int C_ARMENIA = R.drawable.flag_armenia;
	private static final int C_BOLIVIA = R.drawable.flag_bolivia;
	private static final int C_BOSNIA = R.drawable.flag_bosnia;
	private static final int C_CHILE = R.drawable.flag_chile;
	private static final int C_COLOMBIA = R.drawable.flag_colombia;
	private static final int C_DOMINIC = R.drawable.flag_dominican;
	private static final int C_ECUADOR = R.drawable.flag_ecuador;
	private static final int C_PARAGUAY = R.drawable.flag_paraguay;
	private static final int C_PERU = R.drawable.flag_peru;
	private static final int C_URUGUAY = R.drawable.flag_uruguay;
	private static final int C_VENEZ = R.drawable.flag_venezuela;

	/**
	 * Shows a short-duration toast built on the application context; the cancel and wrong-format
	 * paths call it after they have reset the result views.
	 */
	private void showToast(String show)
	{
		Toast toast = Toast.makeText(getApplicationContext(), show, Toast.LENGTH_SHORT);
		toast.show();	
	}
	
	/**
	 * Turns a flag drawable id from getBarcodeCountryCode into its display name string. The name
	 * starts as N_NOC and each case overwrites it, so any id without a case keeps that default.
	 * This covers C_NOC itself and any unrelated value, and none of them causes an error. Example:
	 * C_BRAZIL reaches its own case and returns the N_BRAZIL string.
	 */
	private String getBarcodeCountryName(int COUNTRY)
	{
		// This initial value is the only fallback, because the switch below has no default label.
		String BARCODE_COUNTRY_NAME = getString(R.string.N_NOC);
		// Each case only assigns and breaks. Case order has no effect, because every label is a
		// different resource id.
		switch(COUNTRY)
		{
			case C_ALGERIA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_ALGERIA);
				break;
			}
			case C_AUSTRALIA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_AUSTRALIA);
				break;
			}
			case C_AUSTRIA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_AUSTRIA);
				break;
			}
			case C_AZERB:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_AZERB);
				break;
			}
			case C_BAHR:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_BAHR);
				break;
			}
			case C_BELGIUM:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_BELGIUM);
				break;
			}
			case C_BELORUS:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_BELORUS);
				break;
			}
			case C_BOOKS:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_BOOKS);
				break;
			}
			case C_BRAZIL:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_BRAZIL);
				break;
			}
			case C_BUCHER:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_BUCHER);
				break;
			}
			case C_BULGARIA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_BULGARIA);
				break;
			}
			case C_CENTRALAM:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_CENTRALAM);
				break;
			}
			case C_CHINA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_CHINA);
				break;
			}
			case C_CROTIA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_CROTIA);
				break;
			}
			case C_CUBA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_CUBA);
				break;
			}
			case C_CYPR:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_CYPR);
				break;
			}
			case C_CZECH:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_CZECH);
				break;
			}
			case C_DENMARK:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_DENMARK);
				break;
			}
			case C_EGYPT:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_EGYPT);
				break;
			}
			case C_ESTONIA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_ESTONIA);
				break;
			}
			case C_FINLAND:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_FINLAND);
				break;
			}
			case C_FRANCE:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_FRANCE);
				break;
			}
			case C_GREECE:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_GREECE);
				break;
			}
			case C_GEORGIA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_GEORGIA);
				break;
			}
			case C_GERMANY:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_GERMANY);
				break;
			}
			case C_HOLAND:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_HOLAND);
				break;
			}
			case C_HONGK:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_HONGK);
				break;
			}
			case C_HUNGARY:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_HUNGARY);
				break;
			}
			case C_ICELAND:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_ICELAND);
				break;
			}
			case C_INDIA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_INDIA);
				break;
			}
			case C_INDON:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_INDON);
				break;
			}
			case C_INTERNAL:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_INTERNAL);
				break;
			}
			case C_IRAN:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_IRAN);
				break;
			}
			case C_IRELAND:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_IRELAND);
				break;
			}
			case C_ISRAEL:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_ISRAEL);
				break;
			}
			case C_ITALY:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_ITALY);
				break;
			}
			case C_JAPAN:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_JAPAN);
				break;
			}
			case C_JORDAN:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_JORDAN);
				break;
			}
			case C_KAZAK:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_KAZAK);
				break;
			}
			case C_KENYA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_KENYA);
				break;
			}
			case C_KUW:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_KUW);
				break;
			}
			case C_LATVIA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_LATVIA);
				break;
			}
			case C_LEBANON:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_LEBANON);
				break;
			}
			case C_LITHUAN:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_LITHUAN);
				break;
			}
			case C_LYBIA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_LYBIA);
				break;
			}
			case C_MACEDO:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_MACEDO);
				break;
			}
			case C_MAGZ:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_MAGZ);
				break;
			}
			case C_MAKAO:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_MAKAO);
				break;
			}
			case C_MALTA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_MALTA);
				break;
			}
			case C_MALASYA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_MALASYA);
				break;
			}
			case C_MARROCO:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_MARROCO);
				break;
			}
			case C_MAURIT:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_MAURIT);
				break;
			}
			case C_MEX:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_MEX);
				break;
			}
			case C_MOLDAVIA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_MOLDAVIA);
				break;
			}
			case C_NKOR:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_NKOR);
				break;
			}
			case C_NORWAY:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_NORWAY);
				break;
			}
			case C_NZL:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_NZL);
				break;
			}
			case C_PHILIP:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_PHILIP);
				break;
			}
			case C_POLAND:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_POLAND);
				break;
			}
			case C_PORTUGAL:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_PORTUGAL);
				break;
			}
			case C_ROMENIA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_ROMENIA);
				break;
			}
			case C_RUSSIA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_RUSSIA);
				break;
			}
			case C_SAUDI:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_SAUDI);
				break;
			}
			case C_SING:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_SING);
				break;
			}
			case C_SKOR:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_SKOR);
				break;
			}
			case C_SLOVENIA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_SLOVENIA);
				break;
			}
			case C_SLOVK:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_SLOVK);
				break;
			}
			case C_SPAIN:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_SPAIN);
				break;
			}
			case C_SRI:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_SRI);
				break;
			}
			case C_SWEDEN:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_SWEDEN);
				break;
			}
			case C_SWISS:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_SWISS);
				break;
			}
			case C_SYRIA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_SYRIA);
				break;
			}
			case C_TAIWAN:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_TAIWAN);
				break;
			}
			case C_THAI:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_THAI);
				break;
			}
			case C_TUNISIA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_TUNISIA);
				break;
			}
			case C_TURK:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_TURK);
				break;
			}
			case C_RSA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_RSA);
				break;
			}
			case C_UAE:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_UAE);
				break;
			}
			case C_UK:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_UK);
				break;
			}
			case C_UKRAINE:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_UKRAINE);
				break;
			}
			case C_USA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_USA);
				break;
			}
			case C_UZBEK:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_UZBEK);
				break;
			}
			case C_VIETNAM:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_VIETNAM);
				break;
			}
			case C_VOUCHER:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_VOUCHER);
				break;
			}
			case C_YUGO:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_YUGO);
				break;
			}
			case C_ARGENT:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_ARGENT);
				break;
			}
			case C_ARMENIA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_ARMENIA);
				break;
			}
			case C_BOLIVIA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_BOLIVIA);
				break;
			}
			case C_BOSNIA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_BOSNIA);
				break;
			}
			case C_CHILE:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_CHILE);
				break;
			}
			case C_COLOMBIA:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_COLOMBIA);
				break;
			}
			case C_DOMINIC:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_DOMINIC);
				break;
			}
			case C_ECUADOR:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_ECUADOR);
				break;
			}
			case C_PARAGUAY:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_PARAGUAY);
				break;
			}
			case C_PERU:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_PERU);
				break;
			}
			case C_URUGUAY:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_URUGUAY);
				break;
			}
			case C_VENEZ:
			{
				BARCODE_COUNTRY_NAME = getString(R.string.N_VENEZ);
				break;
			}
		}
		
		// getString resolves the name when it is called, so the text follows the string resources
		// that match the device's current configuration.
		return BARCODE_COUNTRY_NAME;
	}
	
	/**
	 * Classifies a barcode string by its leading digits and returns the matching flag drawable id,
	 * or C_NOC when no branch matches, for example an empty string or a code starting with 381.
	 * Branches are tested top to bottom and the first startsWith hit wins, so a shorter prefix
	 * placed above a longer one would capture it. That is why 380 to 387 are tested as three-digit
	 * prefixes and are not listed among 30 to 37. BARCODE must be non-null, or the first
	 * startsWith throws NullPointerException.
	 */
	private int getBarcodeCountryCode(String BARCODE)
	{
		// Starting from the no-country flag means a string that falls through every branch,
		// including an empty one, returns C_NOC.
		int Cod_Pais = C_NOC;
		
		// A leading 0 alone is enough here, so any code beginning with zero counts as USA, along
		// with 10 to 13. Example: 7891000100103 misses every 7x branch up to 786, then matches 789
		// and gives C_BRAZIL; 4006381333931 misses the 0 to 38x tests and matches 40, giving
		// C_GERMANY.
		if (BARCODE.startsWith("0") ||
			BARCODE.startsWith("10") ||
			BARCODE.startsWith("11") ||
			BARCODE.startsWith("12") ||
			BARCODE.startsWith("13"))
			Cod_Pais = C_USA;
		
		else if (BARCODE.startsWith("2"))
			Cod_Pais = C_INTERNAL;
		
		else if (BARCODE.startsWith("30") ||
				 BARCODE.startsWith("31") ||
				 BARCODE.startsWith("32") ||
				 BARCODE.startsWith("33") ||
				 BARCODE.startsWith("34") ||
				 BARCODE.startsWith("35") ||
				 BARCODE.startsWith("36") ||
				 BARCODE.startsWith("37"))
			Cod_Pais = C_FRANCE;
		
		else if (BARCODE.startsWith("380"))
			Cod_Pais = C_BULGARIA;
		
		else if (BARCODE.startsWith("383"))
			Cod_Pais = C_SLOVENIA;
		
		else if (BARCODE.startsWith("385"))
			Cod_Pais = C_CROTIA;
			
		else if (BARCODE.startsWith("387"))
			Cod_Pais = C_BOSNIA;
		
		else if (BARCODE.startsWith("40") ||
				 BARCODE.startsWith("41") ||
				 BARCODE.startsWith("42") ||
				 BARCODE.startsWith("43") ||
				 BARCODE.startsWith("44"))
			Cod_Pais = C_GERMANY;
		
		else if (BARCODE.startsWith("45") ||
				 BARCODE.startsWith("49"))
			Cod_Pais = C_JAPAN;
		
		else if (BARCODE.startsWith("46"))
			Cod_Pais = C_RUSSIA;
		
		else if (BARCODE.startsWith("471"))
			Cod_Pais = C_TAIWAN;
		
		else if (BARCODE.startsWith("474"))
			Cod_Pais = C_ESTONIA;
		
		else if (BARCODE.startsWith("475"))
			Cod_Pais = C_LATVIA;
		
		else if (BARCODE.startsWith("476"))
			Cod_Pais = C_AZERB;

		else if (BARCODE.startsWith("477"))
			Cod_Pais = C_LITHUAN;
		
		else if (BARCODE.startsWith("478"))
			Cod_Pais = C_UZBEK;
		
		else if (BARCODE.startsWith("479"))
			Cod_Pais = C_SRI;
		
		else if (BARCODE.startsWith("480"))
			Cod_Pais = C_PHILIP;
		
		else if (BARCODE.startsWith("481"))
			Cod_Pais = C_BELORUS;
		
		else if (BARCODE.startsWith("482"))
			Cod_Pais = C_UKRAINE;
		
		else if (BARCODE.startsWith("484"))
			Cod_Pais = C_MOLDAVIA;
		
		else if (BARCODE.startsWith("485"))
			Cod_Pais = C_ARMENIA;
		
		else if (BARCODE.startsWith("486"))
			Cod_Pais = C_GEORGIA;
		
		else if (BARCODE.startsWith("487"))
			Cod_Pais = C_KAZAK;
		
		else if (BARCODE.startsWith("489"))
			Cod_Pais = C_HONGK;
		
		else if (BARCODE.startsWith("50"))
			Cod_Pais = C_UK;
		
		else if (BARCODE.startsWith("520"))
			Cod_Pais = C_GREECE;
		
		else if (BARCODE.startsWith("528"))
			Cod_Pais = C_LEBANON;
		
		else if (BARCODE.startsWith("529"))
			Cod_Pais = C_CYPR;
		
		else if (BARCODE.startsWith("531"))
			Cod_Pais = C_MACEDO;
		
		else if (BARCODE.startsWith("535"))
			Cod_Pais = C_MALTA;
		
		else if (BARCODE.startsWith("539"))
			Cod_Pais = C_IRELAND;
		
		else if (BARCODE.startsWith("54"))
			Cod_Pais = C_BELGIUM;
		
		else if (BARCODE.startsWith("569"))
			Cod_Pais = C_ICELAND;
		
		else if (BARCODE.startsWith("57"))
			Cod_Pais = C_DENMARK;
		
		else if (BARCODE.startsWith("590"))
			Cod_Pais = C_POLAND;
		
		else if (BARCODE.startsWith("594"))
			Cod_Pais = C_ROMENIA;
		
		else if (BARCODE.startsWith("599"))
			Cod_Pais = C_HUNGARY;
		
		else if (BARCODE.startsWith("600") ||
				BARCODE.startsWith("601"))
			Cod_Pais = C_RSA;
		
		else if (BARCODE.startsWith("608"))
			Cod_Pais = C_BAHR;
		
		else if (BARCODE.startsWith("609"))
			Cod_Pais = C_MAURIT;
		
		else if (BARCODE.startsWith("611"))
			Cod_Pais = C_MARROCO;
		
		else if (BARCODE.startsWith("613"))
			Cod_Pais = C_ALGERIA;

		else if (BARCODE.startsWith("616"))
			Cod_Pais = C_KENYA;
		
		else if (BARCODE.startsWith("619"))
			Cod_Pais = C_TUNISIA;
		
		else if (BARCODE.startsWith("621"))
			Cod_Pais = C_SYRIA;
		
		else if (BARCODE.startsWith("622"))
			Cod_Pais = C_EGYPT;
		
		else if (BARCODE.startsWith("624"))
			Cod_Pais = C_LYBIA;
		
		else if (BARCODE.startsWith("625"))
			Cod_Pais = C_JORDAN;
		
		else if (BARCODE.startsWith("626"))
			Cod_Pais = C_IRAN;
		
		else if (BARCODE.startsWith("627"))
			Cod_Pais = C_KUW;
		
		else if (BARCODE.startsWith("628"))
			Cod_Pais = C_SAUDI;
		
		else if (BARCODE.startsWith("629"))
			Cod_Pais = C_UAE;
		
		else if (BARCODE.startsWith("64"))
			Cod_Pais = C_FINLAND;
		
		else if (BARCODE.startsWith("690") ||
			     BARCODE.startsWith("691") ||
			     BARCODE.startsWith("692") ||
			     BARCODE.startsWith("693") ||
			     BARCODE.startsWith("694") ||
			     BARCODE.startsWith("695"))
			Cod_Pais = C_CHINA;
		
		else if (BARCODE.startsWith("70"))
			Cod_Pais = C_NORWAY;
		
		else if (BARCODE.startsWith("729"))
			Cod_Pais = C_ISRAEL;
		
		else if (BARCODE.startsWith("73"))
			Cod_Pais = C_SWEDEN;
		
		else if (BARCODE.startsWith("740") ||
			 	 BARCODE.startsWith("741") ||
				 BARCODE.startsWith("742") ||
				 BARCODE.startsWith("743") ||
				 BARCODE.startsWith("744") ||
				 BARCODE.startsWith("745"))
			Cod_Pais = C_CENTRALAM;
		
		else if (BARCODE.startsWith("746"))
			Cod_Pais = C_DOMINIC;
		
		else if (BARCODE.startsWith("750"))
			Cod_Pais = C_MEX;
		
		else if (BARCODE.startsWith("759"))
			Cod_Pais = C_VENEZ;
		
		else if (BARCODE.startsWith("76"))
			Cod_Pais = C_SWISS;
		
		else if (BARCODE.startsWith("770"))
			Cod_Pais = C_COLOMBIA;
		
		else if (BARCODE.startsWith("773"))
			Cod_Pais = C_URUGUAY;
		
		else if (BARCODE.startsWith("775"))
			Cod_Pais = C_PERU;
		
		else if (BARCODE.startsWith("777"))
			Cod_Pais = C_BOLIVIA;
		
		else if (BARCODE.startsWith("779"))
			Cod_Pais = C_ARGENT;
		
		else if (BARCODE.startsWith("780"))
			Cod_Pais = C_CHILE;
		
		else if (BARCODE.startsWith("784"))
			Cod_Pais = C_PARAGUAY;
		
		else if (BARCODE.startsWith("786"))
			Cod_Pais = C_ECUADOR;
		
		else if (BARCODE.startsWith("789") ||
				 BARCODE.startsWith("790"))
			Cod_Pais = C_BRAZIL;
		
		else if (BARCODE.startsWith("80") ||
				 BARCODE.startsWith("81") ||
				 BARCODE.startsWith("82") ||
				 BARCODE.startsWith("83"))
			Cod_Pais = C_ITALY;
		
		else if (BARCODE.startsWith("84"))
			Cod_Pais = C_SPAIN;
		
		else if (BARCODE.startsWith("850"))
			Cod_Pais = C_CUBA;
		
		else if (BARCODE.startsWith("858"))
			Cod_Pais = C_SLOVK;
		
		else if (BARCODE.startsWith("859"))
			Cod_Pais = C_CZECH;
		
		else if (BARCODE.startsWith("860"))
			Cod_Pais = C_YUGO;
		
		else if (BARCODE.startsWith("867"))
			Cod_Pais = C_NKOR;
		
		else if (BARCODE.startsWith("869"))
			Cod_Pais = C_TURK;
		
		else if (BARCODE.startsWith("87"))
			Cod_Pais = C_HOLAND;
		
		else if (BARCODE.startsWith("880"))
			Cod_Pais = C_SKOR;
		
		else if (BARCODE.startsWith("885"))
			Cod_Pais = C_THAI;
		
		else if (BARCODE.startsWith("888"))
			Cod_Pais = C_SING;
		
		else if (BARCODE.startsWith("890"))
			Cod_Pais = C_INDIA;
		
		else if (BARCODE.startsWith("893"))
			Cod_Pais = C_VIETNAM;
		
		else if (BARCODE.startsWith("899"))
			Cod_Pais = C_INDON;
		
		else if (BARCODE.startsWith("90") ||
				 BARCODE.startsWith("91"))
			Cod_Pais = C_AUSTRIA;
		
		else if (BARCODE.startsWith("93"))
			Cod_Pais = C_AUSTRALIA;
		
		else if (BARCODE.startsWith("94"))
			Cod_Pais = C_NZL;
		
		else if (BARCODE.startsWith("955"))
			Cod_Pais = C_MALASYA;
		
		else if (BARCODE.startsWith("958"))
			Cod_Pais = C_MAKAO;
		
		else if (BARCODE.startsWith("977"))
			Cod_Pais = C_MAGZ;
		
		else if (BARCODE.startsWith("978") ||
				 BARCODE.startsWith("979"))
			Cod_Pais = C_BOOKS;
		
		else if (BARCODE.startsWith("98") ||
				 BARCODE.startsWith("99"))
			Cod_Pais = C_VOUCHER;
		else if (BARCODE.startsWith("560"))
			Cod_Pais = C_PORTUGAL;
			
		
		// Every assignment above is a C_ drawable id and never a raw prefix, so callers can pass
		// the result straight to setImageResource. The 560 test comes after the 98 and 99 branch
		// but is still reached, because the only earlier branch starting with 56 is 569.
		return Cod_Pais;
	}
	
	/**
	 * Asks the scanner app for a scan; its answer arrives later in onActivityResult. If no
	 * activity can take the intent, startActivityForResult throws ActivityNotFoundException, and
	 * the catch offers a yes/no dialog that can open a market search for that package.
	 */
	private void doScan()
	{
    	// The action name is the package plus .SCAN. setPackage then makes the intent explicit to
    	// that one app, so another app exposing the same action is not chosen.
    	Intent intentScan = new Intent(BARCODE_PACKAGE_PATH+".SCAN");
        intentScan.setPackage(BARCODE_PACKAGE_PATH);
        
        try {
        	// The call returns at once; the result comes back asynchronously, tagged with
        	// BARCODE_INTENT_CODE, and nothing here waits for it.
        	startActivityForResult(intentScan, BARCODE_INTENT_CODE);
		} catch (ActivityNotFoundException e) {
            AlertDialog.Builder instDlg = new AlertDialog.Builder(this);
            instDlg.setTitle(getString(R.string.str_BS_error_title));
            instDlg.setMessage(getString(R.string.str_BS_error_msg));
            instDlg.setPositiveButton(getString(R.string.str_yes), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dlgInt, int which) {
					// ACTION_VIEW opens this market search URI. The query names the same package
					// as BARCODE_PACKAGE_PATH but spells it out, so both must change together if
					// the scanner package changes.
					Uri marketUri = Uri.parse("market://search?q=pname:com.google.zxing.client.android");
		            Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
		  
		        startActivity(marketIntent);
				}
			});
            
            instDlg.setNegativeButton(getString(R.string.str_no), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dlgInt, int which) {
					// Declining only lets the dialog close; no scan is started and the screen
					// keeps whatever it showed before.
					return;
					
				}
			});
            
            // show() displays the dialog and returns immediately, so doScan finishes before the
            // user answers.
            instDlg.show();
		}
    }
	
	/**
	 * Wires the verify button to doScan. It must run after the layout is set, because findViewById
	 * finds nothing for an id that is not in the current content view.
	 */
	private void initVerifyButton()
	{
		Button Verify_Button = findViewById(R.id.but_verficar_produto);
		
		Verify_Button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {
				// Every tap starts a new scan. The same button is reused for repeat scans; only
				// its caption changes between states.
				doScan();
			}});
	}
	
	/**
	 * Displays the outcome of an EAN-13 scan. Country is a flag drawable id from
	 * getBarcodeCountryCode; it is drawn into imageView1 and also passed to getBarcodeCountryName
	 * for the text. The text is always str_estrangeiro, a space and the name, including for C_NOC.
	 * The caption changes to the verify-another string so the same button starts the next scan.
	 * Both result views are made visible because the reset paths hide them.
	 */
	private void showInformation(int Country)
	{
		((Button) findViewById(R.id.but_verficar_produto)).setText(R.string.str_verificar_outro_produto);
		findViewById(R.id.imageView1).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.imageView1)).setImageResource(Country);
		((TextView) findViewById(R.id.txt_resultado)).setText(getString(R.string.str_estrangeiro)+" "+getBarcodeCountryName(Country));
		findViewById(R.id.txt_resultado).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Routes a scanner result. EAN-13 codes, matched by format name regardless of case, go to the
	 * country lookup; any other format puts the screen back in its pre-scan state and shows the
	 * str_ean toast. CodeType must be non-null because equalsIgnoreCase is called on it, while
	 * Result is read only on the EAN-13 path.
	 */
	private void processResult(String Result, String CodeType)
	{		
		if (CodeType.equalsIgnoreCase(EAN_13)) {
			// Lookup and display happen in one step; only the country is shown, not the scanned
			// digits.
			showInformation(getBarcodeCountryCode(Result));
		} else {
			((Button) findViewById(R.id.but_verficar_produto)).setText(R.string.str_verificar_produto);
			// INVISIBLE, not GONE, so the hidden views keep their space in the layout.
			findViewById(R.id.txt_resultado).setVisibility(View.INVISIBLE);
			findViewById(R.id.imageView1).setVisibility(View.INVISIBLE);
			showToast(getString(R.string.str_ean));
		}
	}
	
	/**
	 * Receives the scanner's reply to the request made in doScan, and handles only requestCode
	 * BARCODE_INTENT_CODE. RESULT_OK reads the scanned text and its format from the SCAN_RESULT
	 * and SCAN_RESULT_FORMAT extras. Every other result code, such as a user cancel, resets the
	 * screen and shows the str_canceled toast.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    
		if (requestCode == BARCODE_INTENT_CODE) {
	        switch (resultCode) {
	        case RESULT_OK:
	        	// On RESULT_OK this path expects a returned intent carrying both extras;
	        	// processResult needs the format value to be non-null.
	        	String contents = intent.getStringExtra("SCAN_RESULT"); 
	        	String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
	        	processResult(contents, format);
	        	break;
	        // Any result code other than RESULT_OK ends here, so the screen returns to its
	        // pre-scan look whatever the reason was.
	        default:
	        	((Button) findViewById(R.id.but_verficar_produto)).setText(R.string.str_verificar_produto);
	        	findViewById(R.id.txt_resultado).setVisibility(View.INVISIBLE);
				findViewById(R.id.imageView1).setVisibility(View.INVISIBLE);
	        	showToast(getString(R.string.str_canceled));
	        }
	    }
	}
	
    /**
     * Inflates product_origin first, because initVerifyButton looks up the button in that layout
     * and needs it in place. Nothing is read back from savedInstanceState here.
     */
    public void onCreate(Bundle savedInstanceState) {
	 	super.onCreate(savedInstanceState);
	    setContentView(R.layout.product_origin);
	    initVerifyButton();
    }
    
}
