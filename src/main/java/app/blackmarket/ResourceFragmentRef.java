/*
 * Holds a ResourceTabFragment so adapters can reach it.
 */
package app.blackmarket;

final class ResourceFragmentRef {
    public final ResourceTabFragment fragment;

    public ResourceFragmentRef(ResourceTabFragment fragment) {
        this.fragment = fragment;
    }
}
