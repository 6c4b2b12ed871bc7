package com.google.firebase.auth.internal;

import com.google.android.gms.internal.firebase_auth.zzv;
import com.google.firebase.auth.GetTokenResult;

import java.util.Collections;
import java.util.Map;

import unnamed.Logger;

public final class Wwwwwwwwwwwww {
  private static final Logger Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = new Logger("GetTokenResultFactory");

  // Builds a token result; falls back to empty claims when the token cannot be parsed.
  public static GetTokenResult Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(String token) {
    // Starting from an empty map means a parse failure still yields a result with no claims rather
    // than a null map.
    Map map = Collections.emptyMap();
    try {
      map = Wwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(token);
    } catch (zzv e) {
      // Only zzv is caught; any other exception from parsing propagates.
      Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.e("Error parsing token claims", e, new Object[0]);
    }
    return new GetTokenResult(token, map);
  }
}
