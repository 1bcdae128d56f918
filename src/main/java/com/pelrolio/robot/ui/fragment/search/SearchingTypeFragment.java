/*
 * The radio group is found once when the view is created and is read only when a search is
 * submitted. The result page therefore follows whatever button is checked at that moment, and the
 * typed text is passed on as an extra.
 */
package com.pelrolio.robot.ui.fragment.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.fragmentmaster.app.Request;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.base.CommunityFragment;

/**
 * Search entry: the text typed in the search bar is looked up in houses (HouseResultFragment) or
 * in parking records (ParkResultFragment), as chosen on the page.
 */
public class SearchingTypeFragment extends CommunityFragment {

    private RadioGroup mRgSearchingType;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_searching_type;
    }

    @Override
    public ActionBarType getActionBarType() {
        return ActionBarType.SEARCH;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dependencies are injected here, after the base view setup has finished.
        App.getInjectGraph().inject(this);
        setSearchHintText(R.string.search_hint);
        // The reference is kept so that onSearchResult can read the checked button later.
        mRgSearchingType = (RadioGroup) getContentView().findViewById(R.id.rg_searching_type);
    }

    @Override
    public void onSearchResult(String result) {
        super.onSearchResult(result);
        // Null or empty text shows a toast and opens nothing; whitespace-only text is not empty
        // and goes through.
        if (TextUtils.isEmpty(result)) {
            toastMsg(R.string.search_toast_empty_error);
            return;
        }
        // Only the park button leads to ParkResultFragment; any other state, including no button
        // checked (-1), opens HouseResultFragment.
        Request request = new Request(mRgSearchingType.getCheckedRadioButtonId() == R.id.rb_searching_park
                ? ParkResultFragment.class : HouseResultFragment.class);
        // The text travels under SearchResultFragment.EXTRA_CONTENT whichever page is chosen.
        request.putExtra(SearchResultFragment.EXTRA_CONTENT, result);
        startFragment(request);
    }
}
