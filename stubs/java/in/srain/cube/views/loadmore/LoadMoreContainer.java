// Stand-in for cube-sdk (in.srain.cube.views): only the members this app calls.
package in.srain.cube.views.loadmore;

/**
 * A list that asks its LoadMoreHandler for more items when scrolled to the end.
 */
public interface LoadMoreContainer {

    void useDefaultFooter();

    void setLoadMoreHandler(LoadMoreHandler handler);

    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    void loadMoreError(int errorCode, String errorMessage);
}
