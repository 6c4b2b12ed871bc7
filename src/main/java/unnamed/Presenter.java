package unnamed;

/**
 * Base of the presenter a BaseFragment holds. A plain Presenter holds nothing; a presenter that
 * holds a view or subscriptions lets them go in release, which the fragment calls when its view
 * is destroyed.
 */
public class Presenter {

    /**
     * Empty here, so calling it on a plain Presenter does nothing.
     */
    public void release() {
    }
}
