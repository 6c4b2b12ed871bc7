/*
 * Copies views from a layout root into fields of MainActivity and wires click handling, then
 * undoes both on unbind. The constructor looks up each view by id, checks its type and assigns it
 * to the target. Six tab containers also get a debouncing click listener that forwards to
 * target.onViewClicked. Those six views are also kept in this binding's own fields, so unbind can
 * still detach their listeners after it has nulled the target's fields. Call unbind only once,
 * after construction; a second call throws IllegalStateException.
 */
package com.dordenix.dordenix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, and that null is what marks the
   * bindings as already cleared.
   */
  private MainActivity target;

  /**
   * A separate reference to the home container. unbind clears target.mLlHome before removing
   * listeners, so it needs this copy to reach the view.
   */
  private View viewLlHome;

  private View viewLlManga;

  private View viewFlPerson;

  private View viewLlBenzi;

  private View viewLlCircle;

  private View viewLlLibrary;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup throws if the id is absent or the view is of another type. The
    // quoted description names the field in that error.
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
    target.mIvTabbarHome = Utils.findRequiredViewAsType(source, R.id.iv_tabbar_home, "field 'mIvTabbarHome'", ImageView.class);
    target.mTvTabbarHome = Utils.findRequiredViewAsType(source, R.id.tv_tabbar_home, "field 'mTvTabbarHome'", TextView.class);
    // The description names both the field and the click method, so a missing view reports both
    // uses. The view is fetched untyped first because it is both cast and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'mLlHome' and method 'onViewClicked'");
    target.mLlHome = Utils.castView(view, R.id.ll_home, "field 'mLlHome'", LinearLayout.class);
    viewLlHome = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been released, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six containers share this one handler and pass the clicked view, so MainActivity
        // must tell the tabs apart from v.
        target.onViewClicked(v);
      }
    });
    target.mIvTabbarManga = Utils.findRequiredViewAsType(source, R.id.iv_tabbar_manga, "field 'mIvTabbarManga'", ImageView.class);
    target.mTvTabbarManga = Utils.findRequiredViewAsType(source, R.id.tv_tabbar_manga, "field 'mTvTabbarManga'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_manga, "field 'mLlManga' and method 'onViewClicked'");
    target.mLlManga = Utils.castView(view, R.id.ll_manga, "field 'mLlManga'", LinearLayout.class);
    viewLlManga = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvTabbarLibrary = Utils.findRequiredViewAsType(source, R.id.iv_tabbar_library, "field 'mIvTabbarLibrary'", ImageView.class);
    target.mTvTabbarLibrary = Utils.findRequiredViewAsType(source, R.id.tv_tabbar_library, "field 'mTvTabbarLibrary'", TextView.class);
    target.mIvTabbarPerson = Utils.findRequiredViewAsType(source, R.id.iv_tabbar_person, "field 'mIvTabbarPerson'", ImageView.class);
    target.mTvTabbarPerson = Utils.findRequiredViewAsType(source, R.id.tv_tabbar_person, "field 'mTvTabbarPerson'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_person, "field 'mFlPerson' and method 'onViewClicked'");
    // This container is a FrameLayout, not a LinearLayout. The layout's element type must match,
    // or castView throws.
    target.mFlPerson = Utils.castView(view, R.id.fl_person, "field 'mFlPerson'", FrameLayout.class);
    viewFlPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvTabbarBenzi = Utils.findRequiredViewAsType(source, R.id.iv_tabbar_benzi, "field 'mIvTabbarBenzi'", ImageView.class);
    target.mTvTabbarBenzi = Utils.findRequiredViewAsType(source, R.id.tv_tabbar_benzi, "field 'mTvTabbarBenzi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_benzi, "field 'mLlBenzi' and method 'onViewClicked'");
    target.mLlBenzi = Utils.castView(view, R.id.ll_benzi, "field 'mLlBenzi'", LinearLayout.class);
    viewLlBenzi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvCheckin = Utils.findRequiredViewAsType(source, R.id.iv_checkin, "field 'mIvCheckin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_circle, "field 'mLlCircle' and method 'onViewClicked'");
    target.mLlCircle = Utils.castView(view, R.id.ll_circle, "field 'mLlCircle'", LinearLayout.class);
    viewLlCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvCommunity = Utils.findRequiredViewAsType(source, R.id.iv_community, "field 'mIvCommunity'", ImageView.class);
    target.mTvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'mTvCommunity'", TextView.class);
    // The two dot indicators are bound as plain View with no cast, so any view type in the layout
    // is accepted.
    target.mDotNewmsg = Utils.findRequiredView(source, R.id.dot_newmsg, "field 'mDotNewmsg'");
    target.mDotMangaupdate = Utils.findRequiredView(source, R.id.dot_mangaupdate, "field 'mDotMangaupdate'");
    view = Utils.findRequiredView(source, R.id.ll_library, "field 'mLlLibrary' and method 'onViewClicked'");
    // Despite its ll_ id, this container is cast to FrameLayout. Changing the layout element to
    // another type makes the bind throw.
    target.mLlLibrary = Utils.castView(view, R.id.ll_library, "field 'mLlLibrary'", FrameLayout.class);
    viewLlLibrary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a double unbind, which would otherwise fail later on the already-nulled
    // listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second call hits the guard above even though the target's
    // fields are nulled afterwards.
    this.target = null;

    target.mFragmentContainer = null;
    target.mIvTabbarHome = null;
    target.mTvTabbarHome = null;
    target.mLlHome = null;
    target.mIvTabbarManga = null;
    target.mTvTabbarManga = null;
    target.mLlManga = null;
    target.mIvTabbarLibrary = null;
    target.mTvTabbarLibrary = null;
    target.mIvTabbarPerson = null;
    target.mTvTabbarPerson = null;
    target.mFlPerson = null;
    target.mIvTabbarBenzi = null;
    target.mTvTabbarBenzi = null;
    target.mLlBenzi = null;
    target.mIvCheckin = null;
    target.mLlCircle = null;
    target.mIvCommunity = null;
    target.mTvCommunity = null;
    target.mDotNewmsg = null;
    target.mDotMangaupdate = null;
    target.mLlLibrary = null;

    // The listeners are removed so the views no longer hold anonymous classes that capture the
    // activity.
    viewLlHome.setOnClickListener(null);
    viewLlHome = null;
    viewLlManga.setOnClickListener(null);
    viewLlManga = null;
    viewFlPerson.setOnClickListener(null);
    viewFlPerson = null;
    viewLlBenzi.setOnClickListener(null);
    viewLlBenzi = null;
    viewLlCircle.setOnClickListener(null);
    viewLlCircle = null;
    viewLlLibrary.setOnClickListener(null);
    viewLlLibrary = null;
  }
}
