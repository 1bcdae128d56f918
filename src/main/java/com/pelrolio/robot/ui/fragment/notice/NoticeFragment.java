/*
 * Shows a paged list of notices for the current unit, loaded from WyService with the unit id and
 * token that DataManager holds. BaseListFragment asks for pages through loadData and draws rows
 * through a NoticeAdapter built over mData, which the load callbacks fill. Tapping a row opens the
 * detail page for a result, and a RESULT_OK reply reloads the list. Users with the notice_publish
 * permission also get a bar button that opens the create page.
 */
package com.pelrolio.robot.ui.fragment.notice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fragmentmaster.app.Request;
import com.pelrolio.robot.App;
import com.pelrolio.robot.R;
import com.pelrolio.robot.adapter.NoticeAdapter;
import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.base.BaseListFragment;
import com.pelrolio.robot.base.CommunityFragment;
import com.pelrolio.robot.common.tools.ProgressDlgHelper;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.manager.PermissionManager;
import com.pelrolio.robot.models.bean.Notice;
import com.pelrolio.robot.network.http.BaseAction;
import com.pelrolio.robot.network.http.BaseListResponse;
import com.pelrolio.robot.network.http.ThrowableAction;
import com.pelrolio.robot.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoticeFragment extends BaseListFragment {

  private static final int REQUEST_CODE = 330;
  private static final String TAG = "NoticeFragment";
  @Inject
  WyService mWyService;
  @Inject
  DataManager mDataManager;

  /**
   * The adapter and onDataLoadFinish receive this same list object, so it should be changed in
   * place rather than replaced.
   */
  private List<Notice> mData;

  public NoticeFragment() {
    super();
    mData = new ArrayList<Notice>();
    // Injection runs in the constructor, so both services are ready before any lifecycle callback
    // or loadData call.
    App.getInjectGraph().inject(this);
  }

  @Override
  public BaseAdapter createAdapter() {
    return new NoticeAdapter(getActivity(), mData);
  }

  @Override
  public void loadData(int index, int count) {
    // 刷新列表
    ProgressDlgHelper.openDialog(getActivity());
    // The request runs on the IO scheduler and its callbacks run on the main thread, so they can
    // update views; each of the three outcomes closes the dialog opened above.
    mWyService.findNoticeByUnitId(mDataManager.getUnitId(), null, 5, index, count, mDataManager.getToken())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseAction<BaseListResponse<Notice>>(this) {
          @Override
          public void onSuccessedCall(BaseListResponse<Notice> response) {
            onDataLoadFinish(mData, response.getListData());
            ProgressDlgHelper.closeDialog();
          }

          @Override
          public void onFailedCall(BaseListResponse<Notice> response) {
            super.onFailedCall(response);
            onDataLoadFailed();
            ProgressDlgHelper.closeDialog();
          }
        },
        new ThrowableAction(this) {
          @Override
          public void call(Throwable throwable) {
            // Any throwable from the stream, not only a network error, is reported to the list as
            // having no connection.
            onDataLoadNoInternet();
            ProgressDlgHelper.closeDialog();
          }
        });
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    Request r = new Request();
    r.setClass(NoticeDetailFragment.class);
    // Position i indexes mData directly, so rows must keep the same order as mData; the notice id
    // goes to the detail page under the key "id".
    r.putExtra("id", mData.get(i).id);
    startFragmentForResult(r, REQUEST_CODE);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initActionBar();
  }

  private void initActionBar() {
    setBarTitle(R.string.notice_list_title);
    if (PermissionManager.hasPermission("notice_publish")) {
      addRightTextBtn(getActivity(), R.string.notice_add_notice, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startFragment(NoticeCreateFragment.class);
        }
      });
    }
  }

  @Override
  public CommunityFragment.ActionBarType getActionBarType() {
    return CommunityFragment.ActionBarType.DEFAULT;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    MainActivity.startMainActivity(getContext(), 0, 1, 0);
  }

  @Override
  public void onFragmentResult(int requestCode, int resultCode, Request data) {
    if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
      // Reloads only when the detail page answers REQUEST_CODE with RESULT_OK; any other reply
      // leaves the list as it is.
      getPlv().autoRefreshData();
    }
  }
}
