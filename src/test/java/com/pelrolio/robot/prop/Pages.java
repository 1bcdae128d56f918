package com.pelrolio.robot.prop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fragmentmaster.app.Request;
import com.google.gson.JsonObject;
import com.pelrolio.robot.Flow;
import com.pelrolio.robot.Sys;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.ui.activity.DetailActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Steps the property pages' tests share: open a page in DetailActivity the way the app does, work
 * its lists, popups and dialogs, and read rows of the stand-in's store.
 */
class Pages {

    /** Opens the page in a new DetailActivity from the given activity, as the app starts its pages. */
    static <T extends CommunityFragment> T open(Sys sys, Activity from, Class<T> cls, Request request) {
        DetailActivity.startFragment(from, request == null ? new Request(cls) : request);
        return Flow.page(sys, cls);
    }

    /** Waits until the page's list holds at least n data rows. */
    static <T extends BaseListFragment> T rows(Sys sys, T f, int n) {
        sys.until(10000, () -> data(f.mListView).getCount() >= n);
        return f;
    }

    /** Taps data row i of a list (header rows not counted). */
    static void tap(AbsListView list, int i) {
        int pos = i + headers(list);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
    }

    /** Long-presses data row i of a list through its long-click listener. */
    static void press(android.widget.ListView list, int i) {
        int pos = i + headers(list);
        list.getOnItemLongClickListener().onItemLongClick(list, null, pos, pos);
    }

    static int headers(AbsListView list) {
        return list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0;
    }

    /** The list's adapter without its header and footer rows. */
    static ListAdapter data(AbsListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The newest showing dialog of that class. */
    static <D extends Dialog> D dialog(Sys sys, Class<D> cls) {
        return sys.until(5000, () -> {
            List<Dialog> l = ShadowDialog.getShownDialogs();
            for (int k = l.size() - 1; k >= 0; k--) {
                if (cls.isInstance(l.get(k)) && l.get(k).isShowing()) {
                    return cls.cast(l.get(k));
                }
            }
            return null;
        });
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the text shown in the view tree (e.g. a title-bar button): the first view from it up that handles clicks. */
    static void click(View root, String text) {
        View v = find(root, TextView.class, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static <V extends View> V find(View root, Class<V> cls) {
        return find(root, cls, null);
    }

    /** The first view of that class in the tree (showing that text, when given). */
    static <V extends View> V find(View root, Class<V> cls, String text) {
        if (cls.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), cls, text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** All the text a view tree shows, joined by "|". */
    static String screen(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The row of a stand-in collection whose field equals the value, or null. */
    static JsonObject row(String collection, String key, String value) {
        for (com.google.gson.JsonElement e : Flow.store(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    static String field(String collection, String key, String value, String field) {
        JsonObject o = row(collection, key, value);
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? null : o.get(field).getAsString();
    }

    /** Waits for an intent of that action for another app's screen (dialer, SMS) and returns its data. */
    static String external(Sys sys, String action) {
        return sys.until(5000, () -> {
            for (int k = sys.external.size() - 1; k >= 0; k--) {
                Intent i = sys.external.get(k);
                if (action.equals(i.getAction())) {
                    sys.external.remove(k);
                    return String.valueOf(i.getData());
                }
            }
            return null;
        });
    }

    /** Waits until the page's activity is gone or finishing. */
    static void closed(Sys sys, Fragment f) {
        sys.until(5000, () -> f.getActivity() == null || f.getActivity().isFinishing());
    }
}
