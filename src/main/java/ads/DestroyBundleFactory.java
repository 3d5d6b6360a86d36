package ads;

/**
 * Holds the marker type of the screens that host an ad fragment.
 */
public final class DestroyBundleFactory {

    private DestroyBundleFactory() {
    }

    /**
     * A screen that hosts an ad fragment (the ad views are looked up through this type).
     */
    public interface AdFragmentHost {
    }
}
