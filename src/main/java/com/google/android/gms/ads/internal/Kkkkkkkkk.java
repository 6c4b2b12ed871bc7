/*
 * Keeps the objects for one ad unit in mostly package-visible fields and listens for both layout
 * and scroll changes on the ad view. Both callbacks lead into one private update. It converts the
 * view's screen location and reports it only when it changes. It also records whether the view's
 * top and bottom edges match the window's content view, and those flags plus a scroll flag feed a
 * label that callers can read. Other methods stop or destroy held objects, expose a listener set,
 * and hand a view to the yo object's result when a flag read through agg is on.
 */
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.graphics.Rect;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.util.SimpleArrayMap;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.internal.ads.Cccccccccc;
import com.google.android.gms.internal.ads.IIllllllll;
import com.google.android.gms.internal.ads.Zzzzzzzz;
import com.google.android.gms.internal.ads.ag;
import com.google.android.gms.internal.ads.agg;
import com.google.android.gms.internal.ads.agj;
import com.google.android.gms.internal.ads.agm;
import com.google.android.gms.internal.ads.ah;
import com.google.android.gms.internal.ads.ahc;
import com.google.android.gms.internal.ads.ahg;
import com.google.android.gms.internal.ads.ahm;
import com.google.android.gms.internal.ads.ai;
import com.google.android.gms.internal.ads.ajc;
import com.google.android.gms.internal.ads.ajm;
import com.google.android.gms.internal.ads.akf;
import com.google.android.gms.internal.ads.amx;
import com.google.android.gms.internal.ads.ana;
import com.google.android.gms.internal.ads.ane;
import com.google.android.gms.internal.ads.anh;
import com.google.android.gms.internal.ads.ank;
import com.google.android.gms.internal.ads.ann;
import com.google.android.gms.internal.ads.at;
import com.google.android.gms.internal.ads.aw;
import com.google.android.gms.internal.ads.bb;
import com.google.android.gms.internal.ads.ce;
import com.google.android.gms.internal.ads.dm;
import com.google.android.gms.internal.ads.dx;
import com.google.android.gms.internal.ads.yk;
import com.google.android.gms.internal.ads.yo;
import com.google.android.gms.internal.ads.zzang;
import com.google.android.gms.internal.ads.zzjn;
import com.google.android.gms.internal.ads.zzlu;
import com.google.android.gms.internal.ads.zzmu;
import com.google.android.gms.internal.ads.zzpl;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import javax.annotation.ParametersAreNonnullByDefault;

/** Holds the state of one ad unit and tracks where its view sits on screen. */
@IIllllllll
@ParametersAreNonnullByDefault
public final class Kkkkkkkkk implements ViewTreeObserver.OnGlobalLayoutListener,
    ViewTreeObserver.OnScrollChangedListener {
  @Nullable List<String> Www;
  @Nullable public String Wwww;
  @Nullable Zzzzzzzz Wwwww;
  @Nullable Cccccccccc Wwwwww;
  @Nullable akf Wwwwwww;
  @Nullable List<Integer> Wwwwwwww;
  @Nullable ank Wwwwwwwww;
  @Nullable zzlu Wwwwwwwwww;
  @Nullable zzmu Wwwwwwwwwww;
  zzpl Wwwwwwwwwwww;
  SimpleArrayMap<String, ane> Wwwwwwwwwwwwww;
  @Nullable ann Wwwwwwwwwwwwwww;
  @Nullable ana Wwwwwwwwwwwwwwww;
  @Nullable amx Wwwwwwwwwwwwwwwww;
  @Nullable ahm Wwwwwwwwwwwwwwwwww;
  @Nullable ahc Wwwwwwwwwwwwwwwwwww;
  @Nullable ahg Wwwwwwwwwwwwwwwwwwww;
  @Nullable agm Wwwwwwwwwwwwwwwwwwwww;
  @Nullable agj Wwwwwwwwwwwwwwwwwwwwww;
  @Nullable public ai Wwwwwwwwwwwwwwwwwwwwwww;
  public ah Wwwwwwwwwwwwwwwwwwwwwwww;
  @Nullable public ag Wwwwwwwwwwwwwwwwwwwwwwwww;
  @Nullable public ce Wwwwwwwwwwwwwwwwwwwwwwwwwww;
  @Nullable public aw Wwwwwwwwwwwwwwwwwwwwwwwwwwww;
  @Nullable public at Kkkkkkkkkkkkkkkkkkkkkkkkkk = null;
  @Nullable View Kkkkkkkkkkkkkkkkkkkkkkkkk = null;
  /**
   * Starts at 0. The two boolean queries below test it against 1 and 0, and while it is 0 the
   * teardown method below calls stopLoading() on the ag object's field.
   */
  public int Kkkkkkkkkkkkkkkkkkkkkkkk = 0;
  boolean Kkkkkkkkkkkkkkkkkkkkkkk = false;
  /**
   * Null until the setter below assigns it; the getter returns this same set reference, not a
   * copy.
   */
  private HashSet<ai> Kkkkkkkkkkkkkkkkkkkkkk = null;
  // Last reported on-screen position of the ad view.
  private int Kkkkkkkkkkkkkkkkkkkkk = -1;
  private int Kkkkkkkkkkkkkkkkkkkk = -1;
  // Whether the top and bottom edges of the ad view line up with the content view.
  private boolean Kkkkkkkkkkkkkkkkkk = true;
  private boolean Kkkkkkkkkkkkkkkkk = true;
  // Set once a scroll change has been seen.
  private boolean Kkkkkkkkkkkkkkkk = false;
  /**
   * A random UUID string generated once in the constructor, so each instance gets its own value.
   */
  final String Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
  /**
   * Null when the ad size has either of the two flags checked in the constructor, and the position
   * update then does nothing.
   */
  @Nullable zzbx Wwwwwwwwwwwwwwwwwwwwwwwwwwwww;
  public zzjn Wwwwwwwwwwwwwwwwwwwwwwwwww;
  public String Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
  public final Context Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
  public final zzang Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
  final yo Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww;
  // Limits how often scroll events update the position.
  private dm Kkkkkkkkkkkkkkkkkkk;
  /**
   * Created empty in the constructor, unlike the other map field above.
   */
  SimpleArrayMap<String, anh> Wwwwwwwwwwwww;

  /**
   * Delegates to the private constructor, passing null as its last argument.
   */
  public Kkkkkkkkk(Context context, zzjn adSize, String adUnitId, zzang adVersion) {
    this(context, adSize, adUnitId, adVersion, null);
  }

  private Kkkkkkkkk(Context context, zzjn adSize, String adUnitId, zzang adVersion, yo scheduler) {
    ajm.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(context);
    // The list from ajm is extended and handed back only when the singleton lookup returns a
    // non-null object; a zero value on adVersion adds nothing to it.
    if (Kkkkkkkkkk.Wwwwwwwwwwwwwwwwwwwwwwwwww().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() != null) {
      List<String> testDevices = ajm.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
      if (adVersion.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww != 0) {
        testDevices.add(Integer.toString(adVersion.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww));
      }

      Kkkkkkkkkk.Wwwwwwwwwwwwwwwwwwwwwwwwww().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(testDevices);
    }

    this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = UUID.randomUUID().toString();
    // Sizes with either flag get no container view, so position and edge tracking are skipped for
    // them.
    if (adSize.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_3 || adSize.Wwwwwwwwwwwwwwwwwwwwwwwwwww) {
      this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww = null;
    } else {
      this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww = new zzbx(context, adUnitId, adVersion.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_4, this, this);
      this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.setMinimumWidth(adSize.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww);
      this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.setMinimumHeight(adSize.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww);
      // 4 is View.INVISIBLE, so the container keeps its minimum size in layout but is not drawn.
      this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.setVisibility(4);
    }

    this.Wwwwwwwwwwwwwwwwwwwwwwwwww = adSize;
    this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = adUnitId;
    this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = context;
    this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww = adVersion;
    this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww = new yo(new Wwwwwwwwwwwwwwwwwwwwwwwwwww(this));
    this.Kkkkkkkkkkkkkkkkkkk = new dm(200L);
    this.Wwwwwwwwwwwww = new SimpleArrayMap<>();
  }

  /**
   * forceFire is true for scroll events and false for layout events. Nothing happens unless the
   * container view, the ag field, its nested field and that field's Wwwwwwwwwwwww() result are all
   * non-null.
   */
  private final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(boolean forceFire) {
    if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww != null && this.Wwwwwwwwwwwwwwwwwwwwwwwww != null && this.Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww != null) {
      if (this.Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwww() != null) {
        update:
        {
          if (forceFire) {
            // On the scroll path only, a false answer from the dm object skips both the position
            // report and the edge check; layout events are never gated this way.
            if (!this.Kkkkkkkkkkkkkkkkkkk.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()) {
              break update;
            }
          }

          if (this.Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwww().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww()) {
            int[] outLocation = new int[2];
            this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.getLocationOnScreen(outLocation);
            agg.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
            // Both screen coordinates pass through the same dx conversion with the context before
            // they are compared or stored.
            int left = dx.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, outLocation[0]);
            agg.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
            int top = dx.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww, outLocation[1]);
            // Both stored values start at -1, so the first computed position is normally reported.
            // Example: a first layout that yields left 12 and top 80 differs from (-1, -1), so
            // both values are stored and reported with true as the third argument. A later scroll
            // that computes the same 12 and 80 reports nothing.
            if (left != this.Kkkkkkkkkkkkkkkkkkkkk || top != this.Kkkkkkkkkkkkkkkkkkkk) {
              this.Kkkkkkkkkkkkkkkkkkkkk = left;
              this.Kkkkkkkkkkkkkkkkkkkk = top;
              // !forceFire passes true from layout events and false from scroll events.
              this.Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwww().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this.Kkkkkkkkkkkkkkkkkkkkk, this.Kkkkkkkkkkkkkkkkkkkk, !forceFire);
            }
          }

          if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww != null) {
            View rootView = this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.getRootView();
            // If the root has no view with android.R.id.content, the edge flags stay unchanged.
            View extendedLayout = rootView.findViewById(android.R.id.content);
            if (extendedLayout != null) {
              Rect viewRect = new Rect();
              Rect extendedRect = new Rect();
              this.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.getGlobalVisibleRect(viewRect);
              extendedLayout.getGlobalVisibleRect(extendedRect);
              // The edge flags only go from true to false, and nothing in this class resets them,
              // so one mismatch in any update lasts for the life of the instance.
              if (viewRect.top != extendedRect.top) {
                this.Kkkkkkkkkkkkkkkkkk = false;
              }

              if (viewRect.bottom != extendedRect.bottom) {
                this.Kkkkkkkkkkkkkkkkk = false;
              }
            }
          }

          return;
        }
      }
    }
  }

  /**
   * Builds a placement label from the edge flags; when both edges still match, or neither does,
   * the result is empty. Example: if the top matched but the bottom did not, one scroll event
   * makes the label top-scrollable; before any scroll it is top-locked.
   */
  public final String Wwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
    if (Kkkkkkkkkkkkkkkkkk && Kkkkkkkkkkkkkkkkk) {
      return "";
    }
    else
    if (Kkkkkkkkkkkkkkkkkk) {
      return Kkkkkkkkkkkkkkkk ? "top-scrollable" : "top-locked";
    }
    else
    if (Kkkkkkkkkkkkkkkkk) {
      return Kkkkkkkkkkkkkkkk ? "bottom-scrollable" : "bottom-locked";
    }
    else {
      return "";
    }
  }

  public final boolean Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
    return Kkkkkkkkkkkkkkkkkkkkkkkk == 1;
  }

  public final boolean Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
    return Kkkkkkkkkkkkkkkkkkkkkkkk == 0;
  }

  /**
   * Returns quietly when the ag field or its nested object is missing. A RemoteException from the
   * call is logged and swallowed, so callers never see it.
   */
  public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
    if (Wwwwwwwwwwwwwwwwwwwwwwwww == null || Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwww == null) {
      return;
    }
    try {
      Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    } catch (RemoteException e) {
      bb.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww("Could not destroy mediation adapter.");
    }
  }

  /**
   * Uses the same kind of null guard as the method above, then calls destroy(); no exception is
   * caught here.
   */
  public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
    if (Wwwwwwwwwwwwwwwwwwwwwwwww == null || Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww == null) {
      return;
    }
    Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.destroy();
  }

  public final HashSet<ai> Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww() {
    return this.Kkkkkkkkkkkkkkkkkkkkkk;
  }

  /**
   * Does nothing unless the boolean read through agg for this flag is true. When the yo object
   * returns no yk, the view is dropped without any effect.
   */
  final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(View view) {
    ajc<Boolean> flag = ajm.Ooooooo;
    if (!agg.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(flag).booleanValue()) {
      return;
    }
    yk impressionTracker = Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    if (impressionTracker != null) {
      impressionTracker.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(view);
    }
  }

  public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(HashSet<ai> listeners) {
    this.Kkkkkkkkkkkkkkkkkkkkkk = listeners;
  }

  /**
   * Calls stopLoading() only while the int field is 0, then calls a method on the ce and aw fields
   * when they are present. Passing true also clears the ag reference. After that, the position
   * update and both teardown methods above return early.
   */
  public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(boolean isVisible) {
    if (Kkkkkkkkkkkkkkkkkkkkkkkk == 0 && Wwwwwwwwwwwwwwwwwwwwwwwww != null && Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww != null) {
      Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.stopLoading();
    }
    if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwwww != null) {
      this.Wwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    }
    if (this.Wwwwwwwwwwwwwwwwwwwwwwwwwww != null) {
      Wwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
    }
    if (isVisible) {
      Wwwwwwwwwwwwwwwwwwwwwwwww = null;
    }
  }

  @Override
  public final void onGlobalLayout() {
    // Layout changes bypass the dm check and report positions with true as the third argument.
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(false);
  }

  @Override
  public final void onScrollChanged() {
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(true);
    // Set after the update and never cleared, so once any scroll has happened the label method
    // returns a scrollable variant.
    Kkkkkkkkkkkkkkkk = true;
  }
}
