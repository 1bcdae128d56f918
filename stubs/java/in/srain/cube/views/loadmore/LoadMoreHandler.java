// Stand-in for cube-sdk (in.srain.cube.views): only the members this app calls.
package in.srain.cube.views.loadmore;

/**
 * Told when the list reached its end and more items may be loaded. The container stays in its
 * loading state until loadMoreFinish or loadMoreError is called.
 */
public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
