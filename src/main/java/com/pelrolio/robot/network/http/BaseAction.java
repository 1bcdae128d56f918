/*
 * Rx callback that decides whether a server response succeeded and, on failure, shows a message or
 * ends the session. call drops the response when its weakly held Activity or Fragment is gone or
 * destroyed. It then judges HttpResponse by errcode, BaseResponse by ApiUtil.isSuccessful and any
 * other type as success, and finally calls onCompletedCall. Subclasses implement onSuccessedCall.
 * The default onFailedCall picks a message by code, and auth codes lead to onAccountUnvaliable,
 * which clears user info, stops LinphoneService and opens the login page.
 */
package com.pelrolio.robot.network.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.talleno.lib.helper.Utils;
import com.talleno.visalintercom.LinphoneService;
import com.pelrolio.robot.R;
import com.pelrolio.robot.base.BaseActivity;
import com.pelrolio.robot.base.BaseFragment;
import com.pelrolio.robot.common.tools.OEHelper;
import com.pelrolio.robot.data.ProviderModule;
import com.pelrolio.robot.manager.ServiceManager;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public abstract class BaseAction<T> implements Action1<T> {
    private static final String TAG = "BaseAction";
    /**
     * Only the field for the chosen constructor is set. Weak references keep a pending request
     * from holding on to a closed screen.
     */
    private WeakReference<Context> mContext;
    private WeakReference<BaseFragment> mFragment;
    private Gson gson = new Gson();

    public BaseAction(Context context) {
        mContext = new WeakReference<>(context);
    }

    public BaseAction(BaseFragment fragment) {
        mFragment = new WeakReference<>(fragment);
    }

    @Override
    public void call(T response) {
        // Lifecycle guard: nothing runs for a collected or destroyed host, not even
        // onCompletedCall.
        if (mContext != null) {
            Context context = mContext.get();
            if (context == null || (context instanceof BaseActivity && ((BaseActivity) context).isActivityDestroyed())) {
                return;
            }
        } else if (mFragment != null && (mFragment.get() == null ||
                (mFragment.get() != null && mFragment.get().isViewDestroy()))) {
            return;
        }

        // A null response counts as no reply from the server, and onFailedCall shows
        // error_http_response_null for it.
        if (response == null) {
            onFailedCall(response);
        } else {
            if (response instanceof HttpResponse) {
                HttpResponse baseResponse = (HttpResponse) response;
                // Besides OKCODE, the two no-data codes also count as success, so an empty result
                // reaches onSuccessedCall instead of an error message.
                if (baseResponse.getErrcode() == APIConst.OKCODE || baseResponse.getErrcode() == APIConst.NO_DATA_CODE || baseResponse
                        .getErrcode() == APIConst.NO_DATA_CODE_CAR) {
                    onSuccessedCall(response);
                } else {
                    onFailedCall(response);
                }
            } else if (response instanceof BaseResponse) {
                BaseResponse baseResponse = (BaseResponse) response;
                if (ApiUtil.isSuccessful(baseResponse)) {
                    onSuccessedCall(response);
                } else {
                    onFailedCall(response);
                }
            } else {
                // Responses of any other type carry no code, so they go to onSuccessedCall without
                // a check.
                onSuccessedCall(response);
            }
        }
        onCompletedCall(response);
    }


    public abstract void onSuccessedCall(T response);

    public void onCompletedCall(T response) {
    }

    /**
     * Shows nothing when the host context is gone. An override that replaces this method loses the
     * default messages and the logout handling.
     */
    public void onFailedCall(T response) {
        Context context = getContext();
        if (context != null) {
            if (response == null) {//服务器无响应
                Utils.showMsg(context, R.string.error_http_response_null);
            } else if (response instanceof BaseResponse) {//自定义response
                handleDataFailed((BaseResponse) response);
            } else if (response instanceof HttpResponse) {//oe REST网络
                handleBaseFailed((HttpResponse) response);
            }
        }
    }

    /**
     * Falls back to the Fragment's Activity, which is null once the fragment is detached.
     */
    private Context getContext() {
        return mContext != null ?
                mContext.get() : mFragment.get().getActivity();
    }

    private void handleBaseFailed(HttpResponse response) {
        // Known errcodes map to fixed messages, and 24011 logs the user out. Any other code shows
        // the server's errmsg, or a generic failure text when errmsg is empty.
        switch (response.getErrcode()) {
            case 24001:
                showMsg("请求JSON串解析过程1错误，格式非法");
                break;
            case 24002:
                showMsg("请求JSON串解析过程2错误，变量名不全");
                break;
            case 24003:
                showMsg("请求JSON串解析过程3错误，提取变量值异常");
                break;
            case 24004:
                showMsg("获取数据失败");
                break;
            case 24005:
                showMsg("请求数据大小错误或超出限制");
                break;
            case 24006:
                showMsg("该手机已经认证过了哦!");
                break;
            case 24011:
                onAccountUnvaliable();
                break;
            case 24041:
                showMsg("没有找到相关记录！");
                break;
            case 24042:
                showMsg("创建新表失败，请稍候再试");
                break;
            case 24043:
                showMsg("命令字接口不存在，请稍候再试");
                break;
            case 24044:
                showMsg("该房屋的房下帐户不为空，不能删除");
                break;
            case 24045:
                showMsg("请选择正确的有效期");
                break;
            default:
                if(!TextUtils.isEmpty(response.getErrmsg())){
                    showMsg(response.getErrmsg());
                }else {
                    showMsg("请求数据失败！");
                }
                break;
        }
    }


    private void handleDataFailed(BaseResponse response) {
        // A switch on a String matches with equals. Both 403 and 436 end the session, and any
        // other code shows desc.
        switch (response.getCode()) {
            case APIConst.API_CODE_UNAUTH:
            case APIConst.API_CODE_ERRPWD:
                onAccountUnvaliable();
                break;
            default:
                showMsg(response.getDesc());
                break;
        }
    }

    /**
     * Shows the message before clearing user info and stopping the call service, then opens the
     * login page last.
     */
    private void onAccountUnvaliable() {
        Context context = getContext();
        showMsg(R.string.error_user_auth_unavailable);
        ProviderModule.getDataManager(context).clearUserInfo();
        if (Utils.isRunningService(context, LinphoneService.class)) {
            Log.i(TAG, " stopLinServer in");
            ServiceManager.stopLinServer(context);
            Log.i(TAG, " stopLinServer out");
        }
        OEHelper.enterLoginPage(context);
    }

    private void showMsg(int str) {
        Context context = getContext();
        if (context != null) {
            Utils.showMsg(context, str);
        }
    }


    private void showMsg(String msg){
        Context context = getContext();
        if (context != null) {
            Utils.showMsg(context, msg == null ? "" : msg);
        }
    }
}
