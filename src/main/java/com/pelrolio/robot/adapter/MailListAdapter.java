/*
 * Feeds an expandable list with two levels: each MailListBean is a group whose header shows its
 * name, and the entries of its getList() are that group's children. Group and child ids are plain
 * positions and hasStableIds is false. Child rows come from MailSearchAdapter.getView, so a
 * contact looks the same here as in search results.
 */
package com.pelrolio.robot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelrolio.robot.R;
import com.pelrolio.robot.models.bean.MailListBean;

import java.util.List;

/**
 * 作用: 通讯录. Groups are the MailListBeans (title row item_mail_list_group), children their
 * contacts, drawn by MailSearchAdapter's row.
 */
public class MailListAdapter extends BaseExpandableListAdapter {

    private Context mContext;

    private List<MailListBean> mDatas;

    public MailListAdapter(Context context, List<MailListBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getGroupCount() {
        return mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A bean's getList() must not be null; an empty list gives a group with no children.
        return mDatas.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDatas.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so an id identifies a child only together with
        // its group position.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The group layout's root is used directly as the TextView that shows the bean's name.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mail_list_group, parent, false);
        }
        ((TextView) convertView).setText(mDatas.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // A new MailSearchAdapter over this group's contacts is built on every call, just to build
        // or rebind the one child row at childPosition.
        return new MailSearchAdapter(mContext, mDatas.get(groupPosition).getList())
                .getView(childPosition, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
