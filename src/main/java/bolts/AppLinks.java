/*
 * Reads the app link data bundle stored under a fixed key in an intent's extras.
 */
package bolts;

import android.content.Intent;
import android.os.Bundle;

public final class AppLinks {
  public static Bundle getAppLinkData(Intent intent) {
    return intent.getBundleExtra("al_applink_data");
  }
}
