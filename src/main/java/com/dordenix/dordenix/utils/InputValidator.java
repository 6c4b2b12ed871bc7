package com.dordenix.dordenix.utils;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks on what the user types into the login and sign-up forms.
 */
public class InputValidator {

    public static boolean isValidEmail(String email) {
        // Null and empty fail; surrounding spaces are ignored by the pattern check.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
