/*
 * Builds a fragment screen as a vertical container holding an optional custom action bar above a
 * subclass-supplied content layout. executeCreateView inflates the container and initBaseView
 * fills it once, keeping every child view in a ViewHolder stored as the container's tag, so a
 * container that comes back gets its holder restored instead of being rebuilt. The action bar
 * type, taken from setActionBarType or else from getActionBarType, chooses between no bar, a bar
 * with a back button, and a bar holding a search field with a cancel button. Most other methods
 * reach views through that holder, so they work only between view creation and onDestroyView,
 * which drops it.
 */
package com.pelrolio.robot.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fragmentmaster.app.IMasterFragment;
import com.talleno.lib.helper.Utils;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.ui.activity.DetailActivity;

public abstract class CommunityFragment extends BaseFragment {
    private static final String TAG                   = "CommunityFragment";
    /**
     * Null means no type has been chosen yet, and initBaseView then asks getActionBarType. A type
     * given to setActionBarType before the view exists is kept and used instead.
     */
    protected            ActionBarType mActionBarType = null;

    /**
     * Holds every view built for the current container. It is null before the first
     * executeCreateView and again after onDestroyView.
     */
    ViewHolder mViewHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater,container, savedInstanceState);
    }

    @Override
    protected abstract int getContentViewLayoutId();

    @Override
    public View executeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container must be a LinearLayout because initBaseView casts it and stacks the action
        // bar and content inside it.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.frag_base_container, container, false);
        initBaseView(view);
        return mViewHolder.mBaseContainer;
    }

    protected void initBaseView(View baseView) {
        // A tag means this container was already set up. LazyFragment passes its cached view back
        // in here to recover the holder after onDestroyView cleared mViewHolder.
        if (baseView.getTag() == null) {
            mViewHolder = new ViewHolder();
            mViewHolder.mBaseContainer = (LinearLayout) baseView;
            baseView.setTag(mViewHolder);
            // The container is passed only for layout params. The content is attached further
            // down, after the action bar has been handled.
            mViewHolder.mContentView = LayoutInflater.from(getActivity()).inflate(getContentViewLayoutId(), mViewHolder
                    .mBaseContainer, false);
            if (mActionBarType == null) {
                mActionBarType = getActionBarType();
            }
            Utils.setTranslucentStatus(getActivity(), R.color.background_half_black);
            // setupActionBar inserts the bar at index 0, so the content view added next always
            // ends up below it.
            setupActionBar();
            mViewHolder.mBaseContainer.addView(mViewHolder.mContentView);
            // Fields are bound against the content view only, so ids the subclass binds must live
            // in its content layout and not in the action bar.
            ButterKnife.bind(this, mViewHolder.mContentView);
        } else {
            mViewHolder = (ViewHolder) baseView.getTag();
        }
    }

    /**
     * This needs an action bar, which exists only for the DEFAULT and SEARCH types. With NONE the
     * holder's bar field stays null.
     */
    public void setBarColor(int colorRes){
        mViewHolder.mActionbar.setBackgroundResource(colorRes);
    }

    public View getContentView() {
        return mViewHolder.mContentView;
    }

    private void setupActionBar() {
        // For NONE nothing is added, and a bar removed earlier by setActionBarType stays removed.
        switch (mActionBarType) {
            case NONE:

                break;
            case DEFAULT:
            case SEARCH:
                initActionBar(mViewHolder.mBaseContainer);
                // Index 0 keeps the bar above the content view, even when the bar is rebuilt after
                // the content was already added.
                mViewHolder.mBaseContainer.addView(mViewHolder.mActionbar, 0);
                if (mActionBarType == ActionBarType.DEFAULT) {
                    addNavigationBar();
                } else if (mActionBarType == ActionBarType.SEARCH) {
                    // Search mode hides the title, and the left layout is filled by the search
                    // field and cancel button instead.
                    mViewHolder.mTvTitle.setVisibility(View.GONE);
                    addSearchView();
                }
                mViewHolder.mBaseContainer.invalidate();
                break;
        }
    }

    private void addNavigationBar() {
        mViewHolder.mIvNavigationBtn = new ImageView(App.getAppContext());
        mViewHolder.mActionbar.addLeftItem(mViewHolder.mIvNavigationBtn, R.mipmap.iv_return, new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initActionBar(ViewGroup container) {
        // The container is passed only for layout params; setupActionBar attaches the bar. The
        // title starts out as the activity's title.
        mViewHolder.mActionbar = (BaseActionBar) LayoutInflater.from(App.getAppContext()).inflate(R.layout
                .view_actionbar_custom, container, false);
        mViewHolder.mActionbar.setBackgroundResource(R.color.main_primary);
        mViewHolder.mTvTitle = (TextView) mViewHolder.mActionbar.findViewById(R.id.actionbar_tv_title);
        mViewHolder.mMidContainer = (FrameLayout) mViewHolder.mActionbar.findViewById(R.id.actionbar_fr_mid);
        mViewHolder.mRightContainer = (LinearLayout) mViewHolder.mActionbar.findViewById(R.id.actionbar_ll_right);
        mViewHolder.mTvTitle.setText(getActivity().getTitle());
        // When content is drawn below the translucent status bar, top padding of the status bar
        // height keeps the bar's items out from under it.
        if (Utils.isBelowStatusBar()) {
            mViewHolder.mActionbar.setPadding(0, Utils.getStatusBarHeight(getResources()), 0, 0);
        }
    }

    /**
     * This is null unless the action bar type is SEARCH, because only addSearchView creates the
     * field. The same holds for the search helpers below.
     */
    public EditText getSearchView() {
        return mViewHolder.mEtSearchInput;
    }

    /**
     * This is null unless the action bar type is DEFAULT, because only addNavigationBar creates
     * the button.
     */
    public ImageView getNavigationBtn() {
        return mViewHolder.mIvNavigationBtn;
    }

    public String getSearchText() {
        return mViewHolder.mEtSearchInput.getText().toString();
    }

    public void setSearchText(String text) {
        mViewHolder.mEtSearchInput.setText(text);
    }

    protected void setSearchHintText(String hintStr) {
        mViewHolder.mEtSearchInput.setHint(hintStr);
    }

    protected void setSearchHintText(int hint) {
        mViewHolder.mEtSearchInput.setHint(hint);
    }

    protected void setFocusable(boolean focusable) {
        mViewHolder.mEtSearchInput.setFocusable(focusable);
    }

    protected void clearFocus() {
        mViewHolder.mEtSearchInput.clearFocus();
    }

    protected IBinder getWindowToken() {
        return mViewHolder.mEtSearchInput.getWindowToken();
    }

    /**
     * Hook called with the field's current text when Enter or Search goes down in the search
     * field. It does nothing unless a subclass overrides it.
     */
    public void onSearchResult(String result) {
    }

    private void addSearchView() {
        LinearLayout layout = mViewHolder.mActionbar.getLeftLayout();
        // add search view
        mViewHolder.mEtSearchInput = new EditText(getActivity());
        // The weight of 1 makes the field the stretching child of the left layout. The cancel
        // button added after it keeps its wrapped size.
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        final int textColor = getColor(R.color.font_white);
        mViewHolder.mEtSearchInput.setBackgroundResource(R.drawable.shape_search_bar_bg);
        mViewHolder.mEtSearchInput.setTextColor(textColor);
        mViewHolder.mEtSearchInput.setHintTextColor(textColor);
        mViewHolder.mEtSearchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mViewHolder.mEtSearchInput.setSingleLine(true);
        mViewHolder.mEtSearchInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        Drawable searchIcon = getDrawable(R.mipmap.ic_search_white);
        // setCompoundDrawables draws a drawable only once its bounds are set, so the icon is given
        // its minimum width and height here.
        searchIcon.setBounds(0, 0, searchIcon.getMinimumWidth(), searchIcon.getMinimumHeight());
        mViewHolder.mEtSearchInput.setCompoundDrawables(searchIcon, null, null, null);
        final int padding = getDimen(R.dimen.space13);
        mViewHolder.mEtSearchInput.setPadding( padding, 0, padding, 0);
        mViewHolder.mEtSearchInput.setSingleLine(true);
        mViewHolder.mEtSearchInput.setCompoundDrawablePadding(padding);
        mViewHolder.mEtSearchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(R.dimen.font13));
        mViewHolder.mEtSearchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // An OnKeyListener gets both the down and the up event, so only the down event of
                // Enter or Search calls onSearchResult. Returning false leaves the event to the
                // field's default handling.
                if (mViewHolder.mEtSearchInput != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent
                        .KEYCODE_ENTER)) {
                    Log.d(TAG, "onKey ");
                    onSearchResult(mViewHolder.mEtSearchInput.getText().toString());
                }
                return false;
            }
        });

        // The vertical margins keep the field inside the bar's height, and the side margins match
        // the field's inner padding.
        inputParams.topMargin = getDimen(R.dimen.space8);
        inputParams.bottomMargin = getDimen(R.dimen.space8);
        inputParams.leftMargin = padding;
        inputParams.rightMargin = padding;
        layout.addView(mViewHolder.mEtSearchInput, inputParams);
        // The layout itself can hold focus, including in touch mode, so focus has a place other
        // than the search field.
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);

        // add cancel btn
        TextView textView = new TextView(getActivity());
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(R.dimen.font16));
        // Cancel leaves the screen through the same back handling as the DEFAULT navigation
        // button.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        textView.setText(R.string.btn_cancel);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.rightMargin = getDimen(R.dimen.space13);
        layout.addView(textView, textParams);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void replaceMidView(int resource) {
        // The middle area is cleared first so it only ever shows one view. This requires an action
        // bar to exist.
        mViewHolder.mMidContainer.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View v = layoutInflater.inflate(resource, mViewHolder.mMidContainer, false);
        mViewHolder.mMidContainer.addView(v);
    }

    public void replaceMidView(View view) {
        mViewHolder.mMidContainer.removeAllViews();
        // The view must have no parent yet, because a ViewGroup rejects a child that is still
        // attached elsewhere.
        mViewHolder.mMidContainer.addView(view);
    }

    protected void setActionBarDividerVisible(int visible) {
        mViewHolder.mActionbar.setLineVisible(visible);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the holder releases the views. Every method that goes through mViewHolder is
        // unusable until a view is built again.
        mViewHolder = null;
    }

    public void setActionBarType(ActionBarType type) {
        if (mActionBarType != type) {
            // Before the view exists, only the type is stored, and initBaseView builds the bar
            // from it later.
            if (mViewHolder == null) {
                mActionBarType = type;
                return;
            }
            // The old bar is removed before a new one is built, so switching never leaves two
            // bars. Switching to NONE leaves the bar removed.
            if (mViewHolder.mActionbar != null) {
                mViewHolder.mBaseContainer.removeView(mViewHolder.mActionbar);
            }
            mActionBarType = type;
            setupActionBar();
        }
    }

    public void addRightTextBtn(Context context, int textRes, View.OnClickListener clickListener) {
        // Each call creates a new TextView and replaces the holder's reference, so
        // updateRightTextBtn and getRightText reach only the most recent one.
        mViewHolder.mRightTextBtn = new TextView(context);
        mViewHolder.mRightTextBtn.setText(textRes);
        mViewHolder.mRightTextBtn.setTextColor(getResources().getColor(R.color.font_white));
        mViewHolder.mRightTextBtn.setGravity(Gravity.CENTER_VERTICAL);
        mViewHolder.mRightTextBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        mViewHolder.mActionbar.addRightItem(mViewHolder.mRightTextBtn, clickListener);
    }

    public void updateRightTextBtn(int textRes) {
        mViewHolder.mRightTextBtn.setText(textRes);
    }

    public void updateRightTextBtn(String textRes) {
        mViewHolder.mRightTextBtn.setText(textRes);
    }

    public TextView getRightText() {
        return mViewHolder.mRightTextBtn;
    }

    public void addRightImgBtn(int imgRes, View.OnClickListener clickListener) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(imgRes);
        mViewHolder.mActionbar.addRightItem(imageView, clickListener);
    }

    public void addRightPopImgBtn(int imgRes, View popView) {
        mViewHolder.mActionbar.addRightPopItem(getActivity(), new ImageView(getActivity()), imgRes, popView);
    }

    @Override
    public void showMsg(int str) {
        showMsg(getString(str));
    }

    @Override
    public void showMsg(String str) {
        Utils.showMsg(getActivity(), str);
    }

    public void clearRightMenu() {
        // With type NONE there is no bar, so nothing is cleared.
        if (mViewHolder.mActionbar != null) {
            mViewHolder.mActionbar.clearAllRightBtn();
        }
    }

    public void setLeftVisible(int visible) {
        Log.d(TAG, "setLeftVisible ");
        mViewHolder.mActionbar.setLeftVisible(visible);
    }

    protected void setBarTitle(String title) {
        mViewHolder.mTvTitle.setText(title);
    }

    protected String getBarTitle() {
        return mViewHolder.mTvTitle.getText().toString();
    }

    protected void setBarTitle(int resId) {
        mViewHolder.mTvTitle.setText(getString(resId));
    }

    /**
     * add another right view
     */
    public void addRightView(View view, View.OnClickListener onClick) {
        mViewHolder.mActionbar.addRightItem(view, onClick);
    }

    /**
     * get ActionBar Type, NONE by default
     */
    public ActionBarType getActionBarType() {
        return ActionBarType.NONE;
    }

    @Override
    public void startFragment(Class<? extends IMasterFragment> clazz) {
        // Outside a DetailActivity, the fragment class is handed to DetailActivity to be shown
        // there. Inside one, the base class handles it.
        if (!(getActivity() instanceof DetailActivity)) {
            DetailActivity.startFragment(getActivity(), (Class) clazz);
        } else {
            super.startFragment(clazz);
        }
    }

    public enum ActionBarType {
        NONE, DEFAULT, SEARCH;
    }

    public void onRelease() {

    }

    /**
     * There is one instance per built container, stored as that container's tag so a reused
     * container gets the same view references back.
     */
    private class ViewHolder {
        private LinearLayout mBaseContainer;
        protected FrameLayout  mMidContainer;
        protected TextView     mTvTitle;
        protected ImageView    mIvNavigationBtn;
        protected TextView     mRightTextBtn;
        protected BaseActionBar mActionbar;
        private   View         mContentView;
        protected LinearLayout mRightContainer;
        private   EditText     mEtSearchInput = null;
    }


}
