/*
 * Describes one module entry: a title and a CommunityFragment paired with two icon resource ids,
 * one for the normal state and one for the selected state, plus an icon URL string for each state.
 * The constructor fills the resource ids, title and fragment. The URL fields start null and change
 * only through their setters, and every field stays mutable afterwards.
 */
package com.pelrolio.robot.models.request;

import com.pelrolio.robot.base.CommunityFragment;

public class MainModule {
    private int drawableRes;
    private String title;
    private String drawableUrl;

    private int drawableResSelected;
    private String drawableUrlSelected;
    private CommunityFragment fragment;

    /**
     * The selected resource id comes second, before the title, which differs from the order the
     * fields are declared in; swapping the two int arguments would silently swap the normal and
     * selected icons.
     */
    public MainModule(int drawableRes, int drawableResSelected, String title,
                      CommunityFragment fragment) {
        this.drawableRes = drawableRes;
        this.drawableResSelected = drawableResSelected;
        this.title = title;
        this.fragment = fragment;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CommunityFragment getFragment() {
        return fragment;
    }

    public void setFragment(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    public String getDrawableUrl() {
        return drawableUrl;
    }

    public void setDrawableUrl(String drawableUrl) {
        this.drawableUrl = drawableUrl;
    }

    public int getDrawableResSelected() {
        return drawableResSelected;
    }

    public void setDrawableResSelected(int drawableResSelected) {
        this.drawableResSelected = drawableResSelected;
    }

    public String getDrawableUrlSelected() {
        return drawableUrlSelected;
    }

    public void setDrawableUrlSelected(String drawableUrlSelected) {
        this.drawableUrlSelected = drawableUrlSelected;
    }
}
