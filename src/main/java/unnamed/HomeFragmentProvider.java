/*
 * Creates home screen fragments lazily, one per index, and records each one in a list as it is
 * created. Each fragment is cached in its own field, so repeat calls for an index return the same
 * instance. getTag turns an index into the tag a switcher uses to find that fragment in the
 * FragmentManager, and getCount bounds the index range that callers loop over.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.dordenix.dordenix.fragment.HomeAllAgeAloneMainFragment;
import com.dordenix.dordenix.fragment.HomeCommunityFragment;
import com.dordenix.dordenix.fragment.HomeHAloneMainFragment;
import com.dordenix.dordenix.fragment.HomeLibFindFragment;
import com.dordenix.dordenix.fragment.HomePersonFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentProvider {

    /**
     * Filled only by getFragment, in the order indexes are first requested, so its order need not
     * match index order; it is empty until the first request.
     */
    private List<Fragment> fragments = new ArrayList<>();

    HomeCommunityFragment communityFragment;
    HomeLibFindFragment libFindFragment;
    HomeHAloneMainFragment hAloneFragment;
    HomePersonFragment personFragment;
    HomeAllAgeAloneMainFragment allAgeFragment;


    public List<Fragment> getFragments() {
        return fragments;
    }

    /**
     * Index 1 and any index outside 0 and 2 to 5 fall to default and return null, so a caller that
     * adds the result to a transaction must not pass them.
     */
    public Fragment getFragment(int index) {
        switch (index) {
            case 0:
                if (allAgeFragment == null) {
                    allAgeFragment = new HomeAllAgeAloneMainFragment();
                    fragments.add(allAgeFragment);
                }
                return allAgeFragment;
            case 2:
                if (libFindFragment == null) {
                    libFindFragment = new HomeLibFindFragment();
                    fragments.add(libFindFragment);
                }
                return libFindFragment;
            case 3:
                if (personFragment == null) {
                    personFragment = new HomePersonFragment();
                    fragments.add(personFragment);
                }
                return personFragment;
            case 4:
                if (hAloneFragment == null) {
                    hAloneFragment = new HomeHAloneMainFragment();
                    fragments.add(hAloneFragment);
                }
                return hAloneFragment;
            case 5:
                if (communityFragment == null) {
                    communityFragment = new HomeCommunityFragment();
                    fragments.add(communityFragment);
                }
                return communityFragment;
            default:
                return null;
        }
    }

    /**
     * The tag is the decimal index, so index 3 gives "3".
     */
    public String getTag(int index) {
        return index + "";
    }

    /**
     * One past the highest index getFragment serves; removeAll walks 0 to 5 from this.
     */
    public int getCount() {
        return 6;
    }
}
