/*
 * Shows one home fragment at a time in a container. It gets instances and tags from
 * HomeFragmentProvider and looks fragments up by tag in the FragmentManager. switchTo either hides
 * every fragment in the provider list or, when isFromCache is set, removes each fragment tagged 0
 * to getCount minus one. It then shows the fragment found under the target tag, or adds a new one
 * from the provider. currentIndex keeps the last target for getCurrentFragment.
 */
package unnamed;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 在容器中切换主页的Fragment，通过tag查找Fragment并控制其显示隐藏
 */
public class HomeFragmentSwitcher {
    private FragmentManager fragmentManager;
    private HomeFragmentProvider fragmentProvider;

    @IdRes
    private int containerId;
    /**
     * -1 means nothing has been shown yet; setDefaultIndex replaces it only while it is still -1.
     */
    private int currentIndex = -1;

    private int pendingIndex;

    public HomeFragmentSwitcher(FragmentManager fm, HomeFragmentProvider fp,
                                @IdRes int containerId) {
        this.fragmentManager = fm;
        this.fragmentProvider = fp;
        this.containerId = containerId;
    }

    public void switchTo(int index, boolean isFromCache) {
        currentIndex = index;

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The cache path commits with commitAllowingStateLoss, so it can run after the activity
        // state is saved; the plain path uses commit, which throws in that situation.
        if (isFromCache) {
            removeAll(transaction);

            showOrAddFragment(index, transaction);

            transaction.commitAllowingStateLoss();
        } else {
            hideAll(transaction);

            showOrAddFragment(index, transaction);

            transaction.commit();
        }
    }

    /**
     * Hides only fragments in the provider's list, not other fragments that the manager holds
     * under the same tags.
     */
    private void hideAll(FragmentTransaction transaction) {
        for (Fragment fragment : fragmentProvider.getFragments()) {
            transaction.hide(fragment);
        }
    }

    public void switchTo(int index) {

        switchTo(index, false);
    }

    //return当前显示页面
    public Fragment getCurrentFragment() {
        String tag = fragmentProvider.getTag(currentIndex);
        return fragmentManager.findFragmentByTag(tag);
    }

    private void showOrAddFragment(int index, FragmentTransaction transaction) {
        String tag = fragmentProvider.getTag(index);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        // With no fragment under the tag yet, a new one comes from the provider and is added with
        // that tag, so later lookups by tag find it.
        if (fragment == null) {
            addFragment(index, transaction);
        } else {
            transaction.show(fragment);
        }
    }

    private void addFragment(int index, FragmentTransaction transaction) {
        Fragment fragment = fragmentProvider.getFragment(index);
        String tag = fragmentProvider.getTag(index);
        transaction.add(containerId, fragment, tag);
    }

    private void removeAll(FragmentTransaction transaction) {
        int count = fragmentProvider.getCount();
        for (int i = 0; i < count; i++) {
            removeFragment(i, transaction);
        }
    }

    private void removeFragment(int index, FragmentTransaction transaction) {
        String tag = fragmentProvider.getTag(index);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.remove(fragment);
        }
    }


    public void setDefaultIndex(int index) {
        pendingIndex = index;
        if (currentIndex == -1) {
            currentIndex = index;
        }
    }
}
