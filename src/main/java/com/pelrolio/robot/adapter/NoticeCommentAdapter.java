/*
 * Shows comment items as list rows. Each row has the user name, a formatted creation time and the
 * content. When the comment is a reply, the content starts with a reply prefix and the name of the
 * person replied to, and that name is colored. getView inflates item_notice_comment once and
 * reuses its ViewHolder through the view tag. Line breaks are removed from the names and the
 * content so each stays on one line.
 */
package com.pelrolio.robot.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrolio.robot.R;
import com.pelrolio.robot.common.tools.TimeTools;
import com.pelrolio.robot.models.bean.AnswerItem;

import java.util.List;

public class NoticeCommentAdapter extends BaseAdapter {

    private Context mContext;
    private List<AnswerItem> mDatas;

    public NoticeCommentAdapter(Context mContext, List<AnswerItem> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // The list must not be null, because both the count and getView call methods on it.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_notice_comment,
                    parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AnswerItem answerItem = mDatas.get(position);
        // A null item leaves the row as it was. A recycled view keeps the text of its previous
        // item.
        if (answerItem != null) {
            viewHolder.mTvUserNameItemNoticeComment.setText(answerItem.getUserName()
                    .replace("\r", "").replace("\n", ""));
            viewHolder.mTvTimeItemNoticeComment
                    .setText(TimeTools.longToTimeStr(answerItem.getCreateDate()));
            // 如果sendtouserid为空，回复对象保持为null
            String replyResid = null;
            String reply = null;
            // A reply target exists only when sendtouserid is not empty. When the target has no
            // name, the no-nickname string is shown instead.
            if (!TextUtils.isEmpty(answerItem.getSendtouserid())) {
                if (TextUtils.isEmpty(answerItem.getSendtoUserName())) {
                    replyResid = mContext.getString(R.string.family_no_nickname);
                } else {
                    replyResid = answerItem.getSendtoUserName();
                }
                replyResid = replyResid.replace("\r", "").replace("\n", "");
                reply = replyResid;
            }
            String userReplyString = mContext.getString(R.string.me_msg_type_reply);
            String replyStr = null;
            int start = 0;
            int end = 0;
            // With a reply target, the text is the prefix, the name, ": " and the content. For
            // example, a 3-character prefix and the name "Tom" give start 3 and end 6.
            if (reply != null) {
                replyStr = userReplyString + replyResid + ": " + answerItem.getContent()
                        .replace("\r", "").replace("\n", "");
                start = userReplyString.length();
                end = start + reply.length();
            } else {
                replyStr = answerItem.getContent().replace("\r", "").replace("\n", "");
            }
            SpannableString spanban = new SpannableString(replyStr);
            // end stays 0 when there is no reply target, so no color is applied. The span runs up
            // to end + 1, so in the example it covers positions 3 to 6, which is "Tom" followed by
            // the colon.
            if (end != 0) {
                spanban.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color
                        .font_special)), start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.mTvContentItemNoticeComment.setText(spanban);
        }

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_time_item_noticeComment)
        TextView mTvTimeItemNoticeComment;
        @Bind(R.id.tv_content_item_noticeComment)
        TextView mTvContentItemNoticeComment;
        @Bind(R.id.tv_userName_item_noticeComment)
        TextView mTvUserNameItemNoticeComment;

        /**
         * The binder fills the three text views from the inflated row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
