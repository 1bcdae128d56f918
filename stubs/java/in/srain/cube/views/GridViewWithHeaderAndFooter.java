// Stand-in for cube-sdk (in.srain.cube.views): only the members this app calls.
package in.srain.cube.views;

import android.content.Context;
import android.widget.GridView;

/**
 * The app only uses it as a plain GridView; its load-more footer sits in LoadMoreGridViewContainer.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }
}
