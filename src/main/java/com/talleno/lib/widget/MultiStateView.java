/*
 * A FrameLayout that shows one child at a time, chosen by an integer state. Each state maps to a
 * ViewBuilder. The builder inflates its layout on first use, keeps the view only through a weak
 * reference, and runs initView once for each view it inflates. States are attached in code, or
 * from XML attributes for loading, empty and error layouts. The XML viewState is only stored;
 * nothing appears until setViewState is called.
 */
package com.talleno.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talleno.lib.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 多视图集合切换
 */
public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    /**
     * One builder per state; attaching a state again replaces its builder.
     */
    private Map<Integer,ViewBuilder> mViewDataMap = new HashMap<>();
    private int mViewState = VIEW_STATE_CONTENT;
    private View mCurContentView;
    private ViewBuilder mCurViewBuilder = null;
    private LayoutInflater mInflater;

    public MultiStateView(Context context) {
        this(context,null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mInflater = LayoutInflater.from(getContext());

        TypedArray a = getContext().obtainStyledAttributes(attrs,R.styleable.MultiStateView);

        int loadingViewResId = a.getResourceId(R.styleable.MultiStateView_msv_loadingView,-1);
        // -1 is the default when the attribute is absent, so only states given in XML are
        // attached.
        if(loadingViewResId>-1){
            attachState(VIEW_STATE_LOADING,loadingViewResId);
        }

        int emptyViewResId = a.getResourceId(R.styleable.MultiStateView_msv_emptyView,-1);
        if(emptyViewResId>-1){
            attachState(VIEW_STATE_EMPTY,emptyViewResId);
        }

        int errorViewResId = a.getResourceId(R.styleable.MultiStateView_msv_errorView,-1);
        if(errorViewResId>-1){
            attachState(VIEW_STATE_ERROR,errorViewResId);
        }
        // Only the state number is stored here; the first setViewState call still builds the view,
        // because mCurViewBuilder is null until then.
        mViewState = a.getInt(R.styleable.MultiStateView_msv_viewState, VIEW_STATE_CONTENT);

        a.recycle();
    }

    public abstract static class ViewBuilder {
        public abstract int  getLayoutId();
        public abstract void initView(View view);

        /**
         * If the view is collected while it is not shown, the next getView inflates a new one and
         * resets hasInit, so initView runs again on the new view.
         */
        public WeakReference<View> mContentView;
        private boolean hasInit = false;

        private View getView(LayoutInflater layoutInflater,ViewGroup viewParent){
            if(mContentView==null || mContentView.get()==null){
                // The parent is passed for layout params, and attachToRoot is false because
                // setViewState adds the view itself.
                View view = layoutInflater.inflate(getLayoutId(), viewParent,false);
                mContentView = new WeakReference<>(view);
                hasInit = false;
            }
            return mContentView.get();
        }

        private void setUpView(View view){
            if(!hasInit){
                initView(view);
                hasInit = true;
            }
        }
    }

    public void attachState(int state,ViewBuilder viewData){
        mViewDataMap.put(state,viewData);
    }

    /**
     * Wraps a bare layout in a builder whose initView does nothing.
     */
    public void attachState(int state,final @LayoutRes int layoutId){
        mViewDataMap.put(state,new ViewBuilder() {
            @Override
            public int getLayoutId() {
                return layoutId;
            }

            @Override
            public void initView(View view) {

            }
        });
    }

    public boolean containState(int state){
        return mViewDataMap.containsKey(state);
    }

    public int getViewState() {
        return mViewState;
    }

    public View getCurView(){
        return mCurContentView;
    }

    /**
     * 更新当前显示的视图
     * state  将要显示的状态
     */
    public void setViewState(int state){

        // Asking for the state already shown does nothing once a view is up; the null builder
        // check makes sure the first call always displays.
        if(state!=mViewState || mCurViewBuilder == null){
            mViewState = state;
            // The state must be attached first, and that includes VIEW_STATE_CONTENT; for an
            // unattached state the builder is null and getView throws.
            ViewBuilder builder = mViewDataMap.get(state);
            View contentView = builder.getView(mInflater,this);
            // All children are removed, so only the new state's view stays in the frame.
            removeAllViews();
            addView(contentView);
            // initView runs after the view is added, so it sees the view inside this layout.
            builder.setUpView(contentView);
            mCurContentView = contentView;
            mCurViewBuilder =  builder;
        }
    }
}
