/*
 * Defines the flag that gates proactive token refresh, which defaults to true, and loads flags and
 * initializes the flag manager from a context.
 */
package com.google.firebase.auth.internal;

import android.content.Context;

import unnamed.Flag;
import unnamed.FlagLoader;
import unnamed.FlagManager;

public final class Wwwwwwwwwwwwww {
  public static final Flag<Boolean> Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = Flag.define(0, "firebase_auth_proactive_token_refresh_enabled", Boolean.valueOf(true));

  /**
   * The refresh task calls this on every run, just before it reads the flag.
   */
  public static final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Context context) {
    FlagLoader.load();
    FlagManager.init(context);
  }
}
