/*
 * Accepts an 11-digit number whose first digit is 1 and whose second digit is 3, 4, 5, 7 or 8; the
 * Context overload ignores its context.
 */
package com.cydavo.smart.utils;

import android.content.Context;
import android.text.TextUtils;

public class PhoneValidator {
	public static boolean isValidPhone(Context ctx, String phone) {
		int phoneNumLength = 11;
		return hasLength(phone, phoneNumLength) && matchesPhonePattern(phone);
	}

	public static boolean isValidPhone(String phone){
		int phoneNumLength = 11;
		return hasLength(phone, phoneNumLength) && matchesPhonePattern(phone);
	}

	public static boolean hasLength(String phone, int length) {
		// phone must not be null, because it is dereferenced before any null check.
		return !phone.isEmpty() && phone.length() == length;
	}

	/**
	 * You can add specific phone number blocks here
	 */
	public static boolean matchesPhonePattern(String phone) {
		if (TextUtils.isEmpty(phone)) return false;
		return phone.matches("[1][34578]\\d{9}");
	}

}
