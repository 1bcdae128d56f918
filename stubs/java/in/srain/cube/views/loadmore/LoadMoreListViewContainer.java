// Stand-in for cube-sdk (in.srain.cube.views): only the members this app calls.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Load-more container for a list: add a ListView with addView before loadListView(), or let
 * loadListView() create one.
 */
public class LoadMoreListViewContainer extends LoadMoreContainerBase {

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    @Override
    protected AbsListView createListView() {
        return new ListView(getContext());
    }

    /**
     * The list, once loadListView() has run.
     */
    public ListView getListView() {
        return (ListView) getAbsListView();
    }
}
