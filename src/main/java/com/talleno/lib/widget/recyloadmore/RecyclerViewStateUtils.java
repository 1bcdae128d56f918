/*
 * Static helpers that read or change the footer at the end of a RecyclerView, but only when its
 * adapter is a HeaderFooterRcyAdapter; any other adapter, or none, is ignored. The four-argument
 * setter adds, updates or removes a LoadingFooter depending on the requested state. The
 * two-argument setter only updates a footer that already exists. The getter reports that footer's
 * state. Every path casts the adapter's footer to LoadingFooter, so a different footer view would
 * fail the cast.
 */
package com.talleno.lib.widget.recyloadmore;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class RecyclerViewStateUtils {
    private static int pageSize = 10;

    public static void setPageSize(int size){
        pageSize = size;
    }

    public static void setFooterViewState(Context instance, RecyclerView recyclerView, LoadingFooter.State state, View.OnClickListener errorListener) {
        Log.d("TEST","the state setFooterViewState entry ");
        // The context is cast to Activity, so it must be one; a null or finishing Activity leaves
        // the footer untouched.
        if(instance == null || ((Activity)instance).isFinishing())
            return;
        Log.d("TEST","the state setFooterViewState entry 1");
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if(outerAdapter == null || !(outerAdapter instanceof HeaderFooterRcyAdapter))
            return;
        HeaderFooterRcyAdapter headerAndFooterAdapter = (HeaderFooterRcyAdapter) outerAdapter;
        Log.d("TEST","the state setFooterViewState entry 2" + headerAndFooterAdapter.getInnerAdapter().getItemCount());
        Log.d("TEST","the state setFooterViewState entry 3");
        // With a footer already present, it takes the new state first. Only NetWorkError keeps it,
        // wired to errorListener; every other state removes it.
        if(headerAndFooterAdapter.getFooterViewsCount() > 0){
            LoadingFooter footerView = (LoadingFooter) headerAndFooterAdapter.getFooterView();
            footerView.setState(state);
            if(state == LoadingFooter.State.NetWorkError){
                //error status
                footerView.setOnClickListener(errorListener);
                return;
            }
            headerAndFooterAdapter.removeFooterView(footerView);
        }else {
            // With no footer yet, a new one is built. It is added for every state except TheEnd,
            // and for NetWorkError it also gets the retry click listener.
            LoadingFooter footerView = new LoadingFooter(instance);
            footerView.setState(state);
            if(state == LoadingFooter.State.NetWorkError){
                //error status
                headerAndFooterAdapter.addFooterView(footerView);
                footerView.setOnClickListener(errorListener);
                return;
            }
            if(state != LoadingFooter.State.TheEnd){
                headerAndFooterAdapter.addFooterView(footerView);
            }
        }
    }

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView){
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        // Normal is returned when the adapter is not a HeaderFooterRcyAdapter or has no footer.
        LoadingFooter.State state = LoadingFooter.State.Normal;
        if(outerAdapter != null && outerAdapter instanceof HeaderFooterRcyAdapter){
            if(((HeaderFooterRcyAdapter) outerAdapter).getFooterViewsCount() > 0){
                LoadingFooter footerView = (LoadingFooter) ((HeaderFooterRcyAdapter) outerAdapter).getFooterView();
                state = footerView.getState();
            }
        }

        return state;
    }

    /**
     * Unlike the overload with a context, this never adds or removes a footer, so it does nothing
     * when none exists.
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state){
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if(outerAdapter != null && outerAdapter instanceof HeaderFooterRcyAdapter){
            if(((HeaderFooterRcyAdapter) outerAdapter).getFooterViewsCount() > 0){
                LoadingFooter footerView = (LoadingFooter) ((HeaderFooterRcyAdapter) outerAdapter).getFooterView();
                footerView.setState(state);
            }
        }
    }
}
