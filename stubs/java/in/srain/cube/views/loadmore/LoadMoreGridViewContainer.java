// Stand-in for cube-sdk (in.srain.cube.views): only the members this app calls.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.widget.AbsListView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

/**
 * Load-more container for a grid: add the grid with addView, then call loadListView().
 */
public class LoadMoreGridViewContainer extends LoadMoreContainerBase {

    public LoadMoreGridViewContainer(Context context) {
        super(context);
    }

    @Override
    protected AbsListView createListView() {
        return new GridViewWithHeaderAndFooter(getContext());
    }
}
