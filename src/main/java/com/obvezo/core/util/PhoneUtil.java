/*
 * Builds call and SMS intents, sends SMS directly through SmsManager with sent and delivered
 * broadcasts, and checks number formats with regular expressions.
 */
package com.obvezo.core.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;

import java.util.List;

public class PhoneUtil {
	public static Intent buildCallIntent(final String number) {
		// Spaces are stripped before building the tel: URI, e.g. "138 1234 5678" dials
		// "13812345678"; ACTION_CALL dials directly and needs the CALL_PHONE permission.
		return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number.replace(" ", "")));
	}

	public static Intent buildSmsIntent(final String number, final String content) {
		// Opens an SMS composer for the number, with the text prefilled through the sms_body
		// extra.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", content);
		return intent;
	}

	public static void sendSms(final Context context, final String content, final String number, String sentAction, String deliverAction) {
		SmsManager smsManager = SmsManager.getDefault();
		// Both PendingIntents use request code 0 and are immutable broadcasts carrying the
		// caller's action strings, which receivers must listen for.
		PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, new Intent(sentAction), PendingIntent.FLAG_IMMUTABLE);
		PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0, new Intent(deliverAction), PendingIntent.FLAG_IMMUTABLE);
		try {
			final int maxLength = 70;
			// Text longer than 70 characters is split by divideMessage, and each part is sent on
			// its own with the same sent and delivered intents.
			if (content.length() > maxLength) {
				List<String> s = smsManager.divideMessage(content);
				for (String str : s) {
					smsManager.sendTextMessage(number, null, str, sentPI, deliveredPI);
				}
			} else {
				smsManager.sendTextMessage(number, null, content, sentPI, deliveredPI);
			}
		} catch (SecurityException e) {
			// When sending is refused, a broadcast with deliverAction is sent with RESULT_CANCELED
			// as its starting result code, so delivery receivers learn of the failure.
			context.sendOrderedBroadcast(new Intent(deliverAction), null, null, null, Activity.RESULT_CANCELED, null, null);
		}
	}

	/**
	 * A mainland mobile number: 11 digits starting with 1.
	 */
	public static boolean isMobile(String number) {
		// E.g. "13812345678" matches, while "+8613812345678" or a 10-digit number does not; null
		// gives false.
		return number != null && number.matches("1\\d{10}");
	}

	/**
	 * A mobile number, or a landline with its leading 0 area code and at least 7 digits.
	 */
	public static boolean isValidPhone(String number) {
		// The landline form is 0 followed by at least six digits, e.g. "0101234" passes and
		// "010123" fails.
		return isMobile(number) || number != null && number.matches("0\\d{6,}");
	}
}
