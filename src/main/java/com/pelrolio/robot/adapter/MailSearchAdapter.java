/*
 * Lists contacts from a List of MailListBean.MailInfo. Each row shows an avatar, a name and, when
 * the contact has a telephone number, call and message buttons. getView recycles rows through the
 * tag-stored ViewHolder and attaches new click listeners on every call, so each button acts on the
 * contact currently in that row. isPhoneNumberValid is a separate pattern check on a number
 * string.
 */
package com.pelrolio.robot.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talleno.lib.widget.MaskedImage;
import com.pelrolio.robot.R;
import com.pelrolio.robot.models.bean.MailListBean;
import com.pelrolio.robot.network.imageloader.ImageLoadHelper;

import java.util.List;

/**
 * 作用: 通讯录 (子布局ListAdapter)
 */
public class MailSearchAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * getCount, getItem and getView read this backing list directly; it must not be null because
     * getCount calls size() on it.
     */
    private List<MailListBean.MailInfo> mDatas;


    public MailSearchAdapter(Context mContext, List<MailListBean.MailInfo> mailInfos) {
        this.mContext = mContext;
        this.mDatas = mailInfos;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mail_list_child, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MailListBean.MailInfo mailInfo = mDatas.get(position);
        viewHolder.mTvNameItemChildMail.setText(mailInfo.getName());
        // Both buttons follow one visibility rule: they show only for a non-empty telephone, and
        // are reset to GONE otherwise because the row may be recycled.
        if (!TextUtils.isEmpty(mailInfo.getTelephone())) {
            viewHolder.mIvMsgItemChildMail.setVisibility(View.VISIBLE);
            viewHolder.mIvPhoneItemChildMail.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIvPhoneItemChildMail.setVisibility(View.GONE);
            viewHolder.mIvMsgItemChildMail.setVisibility(View.GONE);
        }
        // The avatar is requested for every row, including reused ones, so the image from an
        // earlier contact gets replaced.
        ImageLoadHelper.loadUserHead(mContext, viewHolder.mIvUserHeadItemChildMail, mailInfo.getImage());
        // The listeners capture this call's final mailInfo and are replaced on each bind, so a
        // reused row never dials an earlier contact.
        viewHolder.mIvPhoneItemChildMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mailInfo.getTelephone())) {
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call. The telephone is checked again here because the listener is
                    // attached even when the button is hidden.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mailInfo.getTelephone()));
                    mContext.startActivity(intent);
                }
            }
        });
        viewHolder.mIvMsgItemChildMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mailInfo.getTelephone())) {
                    // An smsto: URI with ACTION_SENDTO opens a message composer addressed to the
                    // number.
                    Uri smsToUri = Uri.parse("smsto:" + mailInfo.getTelephone());
                    Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    mContext.startActivity(mIntent);
                }
            }
        });

        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.iv_userHead_item_childMail)
        MaskedImage mIvUserHeadItemChildMail;
        @Bind(R.id.tv_name_item_childMail)
        TextView mTvNameItemChildMail;
        @Bind(R.id.iv_phone_item_childMail)
        ImageView mIvPhoneItemChildMail;
        @Bind(R.id.iv_msg_item_childMail)
        ImageView mIvMsgItemChildMail;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public boolean isPhoneNumberValid(String phoneNumber) {
        boolean isValid = false;
        // The pattern accepts one or more leading 1s followed by exactly ten digits. So
        // 13812345678 (a 1 then ten digits) passes and 1234 fails; empty or null input returns
        // false before any matching.
        String telRegex = "^[1]+\\d{10}$";
        if (TextUtils.isEmpty(phoneNumber)) return false;
        else isValid = phoneNumber.matches(telRegex);
        return isValid;
    }


}
