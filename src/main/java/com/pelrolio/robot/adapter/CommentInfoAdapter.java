/*
 * Shows a list of answer items as single text views, each reading name, optional reply target and
 * content, with the names tinted. The two constructors share setup, reading a base padding from
 * resources and deriving a smaller vertical padding from it; the three-argument form also keeps a
 * handler. getView builds the message string, computes the character ranges of the names and
 * applies color spans over them.
 */
package com.pelrolio.robot.adapter;

import android.app.Activity;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrolio.robot.R;
import com.pelrolio.robot.models.bean.AnswerItem;

import java.util.List;

public class CommentInfoAdapter extends BaseAdapter {
    Activity mActivity;
    List<AnswerItem> mList;
    int padding;
    int paddingSmall;
    Handler mHandler;

    public CommentInfoAdapter(List<AnswerItem> list,
                              Activity activity, Handler handler) {
        this(list, activity);
        mHandler = handler;
    }

    public CommentInfoAdapter(List<AnswerItem> list,
                              Activity activity) {
        this.mList = list;
        this.mActivity = activity;
        this.padding = mActivity.getResources().getDimensionPixelOffset(
                R.dimen.space10);
        // Integer division, so for example a base of 31 px gives 10 px top and bottom.
        paddingSmall = padding / 3;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused only as TextViews created below. Styling, padding and layout params are
        // set once on creation, while the text is set on every call.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(mActivity);
            view.setTextColor(getColor(R.color.font_assist));
            view.setBackgroundResource(R.drawable.selector_white_bg);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            view.setPadding(padding, paddingSmall, padding, paddingSmall);
            view.setLayoutParams(params);
        }
        AnswerItem answerItem = mList.get(position);
        String userName = null;
        if (TextUtils.isEmpty(answerItem.getUserName())) {
            userName = mActivity.getString(R.string.family_no_nickname);
        } else {
            userName = answerItem.getUserName();
        }
        // sendtoUN stays null when no target user id is present, and that null selects the plain
        // format below; a target with an empty name falls back to the no-nickname string.
        String sendtoUN = null;
        if (!TextUtils.isEmpty(answerItem.getSendtouserid())) {
            if (TextUtils.isEmpty(answerItem.getSendtoUserName())) {
                sendtoUN = mActivity.getString(R.string.family_no_nickname);
            } else {
                sendtoUN = answerItem.getSendtoUserName();
            }
        }
        String replyDiv = mActivity.getString(R.string.me_msg_type_reply);
        int namePos = 0;
        int sendtoPos = 0;
        int end = 0;
        String showMsg;
        // Example: name abc, a two-character reply divider and target xy give namePos 3, sendtoPos
        // 5 and end 8. The first span then covers abc and the second covers xy plus its colon,
        // leaving the divider uncolored.
        if (sendtoUN != null) {
            showMsg = userName + replyDiv + sendtoUN + ":"
                    + answerItem.getContent();
            namePos = userName.length();
            sendtoPos = namePos + replyDiv.length();
            end = sendtoPos + sendtoUN.length() + 1;
        } else {
            showMsg = userName + ":" + answerItem.getContent();
            // Without a target the span runs up to and including the colon, so abc gives namePos
            // 4, covering abc:.
            namePos = userName.length() + 1;
        }
        SpannableString spanString = new SpannableString(showMsg);
        spanString.setSpan(new ForegroundColorSpan(
                        getColor(R.color.background_visitor_bg_two)),
                0, namePos,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (sendtoUN != null) {
            spanString.setSpan(new ForegroundColorSpan(
                            getColor(R.color.background_visitor_bg_two)),
                    sendtoPos, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spanString);
        return view;
    }

    private int getColor(int id) {
        return mActivity.getResources().getColor(id);
    }
}
