/*
 * Declares the Dagger component that builds the app's object graph from four modules and fills the
 * injected members of the application, services, receivers, helpers, activities and fragments.
 * Each target passes itself to the matching inject method on a component instance, and Dagger's
 * generated implementation writes the provided values into that object. Because the component is
 * marked @Singleton, bindings scoped @Singleton in the modules are created once per component
 * instance and shared by every target injected through it, so all targets must use the same
 * component instance to see the same objects.
 */
package com.pelrolio.robot.data;

import android.content.BroadcastReceiver;

import com.pelrolio.robot.App;
import com.pelrolio.robot.adapter.MineAdapter;
import com.pelrolio.robot.base.BaseActivity;
import com.pelrolio.robot.common.MyWebviewActivity;
import com.pelrolio.robot.common.gesture.GesturePasswordManager;
import com.pelrolio.robot.common.tools.DelayImageHelper;
import com.pelrolio.robot.common.tools.ParkInfoHelper;
import com.pelrolio.robot.common.tools.UploadImageToQnUtils;
import com.pelrolio.robot.common.widgets.PlateSelectorLayout;
import com.pelrolio.robot.manager.MyNotificationManager;
import com.pelrolio.robot.manager.PermissionManager;
import com.pelrolio.robot.receivers.MessageReceiver;
import com.pelrolio.robot.receivers.ServiceUpdateReceiver;
import com.pelrolio.robot.services.DutyService;
import com.pelrolio.robot.services.UploadImgService;
import com.pelrolio.robot.ui.activity.CallListActivity;
import com.pelrolio.robot.ui.activity.CcInCallActivity;
import com.pelrolio.robot.ui.activity.DetailActivity;
import com.pelrolio.robot.ui.activity.MainActivity;
import com.pelrolio.robot.ui.activity.WelcomActivity;
import com.pelrolio.robot.ui.activity.WyInCallActivity;
import com.pelrolio.robot.ui.fragment.HomeFragment;
import com.pelrolio.robot.ui.fragment.MailListFragment;
import com.pelrolio.robot.ui.fragment.MineFragment;
import com.pelrolio.robot.ui.fragment.MsgFragment;
import com.pelrolio.robot.ui.fragment.NeedFragment;
import com.pelrolio.robot.ui.fragment.car.BasePassFragment;
import com.pelrolio.robot.ui.fragment.car.CarConfirmFragment;
import com.pelrolio.robot.ui.fragment.car.CarDetailFragment;
import com.pelrolio.robot.ui.fragment.car.CarFirmDetailFragment;
import com.pelrolio.robot.ui.fragment.car.CarFragment;
import com.pelrolio.robot.ui.fragment.car.CarMessageFragment;
import com.pelrolio.robot.ui.fragment.car.CarMsgListFragment;
import com.pelrolio.robot.ui.fragment.car.ChargeManagerFragment;
import com.pelrolio.robot.ui.fragment.car.ChargeSearchFragment;
import com.pelrolio.robot.ui.fragment.car.EntryAccessFragment;
import com.pelrolio.robot.ui.fragment.car.ExceptionDetailFragment;
import com.pelrolio.robot.ui.fragment.car.ExitAccessFragment;
import com.pelrolio.robot.ui.fragment.car.ExitInfoFragment;
import com.pelrolio.robot.ui.fragment.car.ImageListFragment;
import com.pelrolio.robot.ui.fragment.car.InsideChargeFragment;
import com.pelrolio.robot.ui.fragment.car.InsideDetailFragment;
import com.pelrolio.robot.ui.fragment.car.PassConfirmFragment;
import com.pelrolio.robot.ui.fragment.car.PassListFragment;
import com.pelrolio.robot.ui.fragment.car.VisitorInfoFragment;
import com.pelrolio.robot.ui.fragment.car.VisitorListFragment;
import com.pelrolio.robot.ui.fragment.car.VisitorRegisterFragment;
import com.pelrolio.robot.ui.fragment.house.HouseDetailFragment;
import com.pelrolio.robot.ui.fragment.house.HouseFragment;
import com.pelrolio.robot.ui.fragment.house.HouseListFragment;
import com.pelrolio.robot.ui.fragment.location.CityFragment;
import com.pelrolio.robot.ui.fragment.location.UnitFragment;
import com.pelrolio.robot.ui.fragment.msg.SystemFragment;
import com.pelrolio.robot.ui.fragment.msg.TaskAuthDetaillFragment;
import com.pelrolio.robot.ui.fragment.msg.TaskAuthFragment;
import com.pelrolio.robot.ui.fragment.msg.TaskDetailFragment;
import com.pelrolio.robot.ui.fragment.msg.TaskFragment;
import com.pelrolio.robot.ui.fragment.need.AnswerDetailFragment;
import com.pelrolio.robot.ui.fragment.need.AnswerFragment;
import com.pelrolio.robot.ui.fragment.need.QualityDetailFragment;
import com.pelrolio.robot.ui.fragment.need.QualityFragment;
import com.pelrolio.robot.ui.fragment.need.SuggesDetailFragment;
import com.pelrolio.robot.ui.fragment.need.SuggestionsFragment;
import com.pelrolio.robot.ui.fragment.need.TabListFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeBuildFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeCommentFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeCreateFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeDetailFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeRoomFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeSelectFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeUnitFragment;
import com.pelrolio.robot.ui.fragment.search.HouseResultFragment;
import com.pelrolio.robot.ui.fragment.search.ParkResultFragment;
import com.pelrolio.robot.ui.fragment.search.SearchingTypeFragment;
import com.pelrolio.robot.ui.fragment.setting.SettingFragment;
import com.pelrolio.robot.ui.fragment.user.GestureEditFragment;
import com.pelrolio.robot.ui.fragment.user.GestureVerifyFragment;
import com.pelrolio.robot.ui.fragment.user.LoginFragment;
import com.pelrolio.robot.ui.fragment.user.PhoneBindFragment;

import dagger.Component;

import javax.inject.Singleton;

/**
 * 依赖注入方法管理
 */
@Singleton
@Component(modules = {AppModule.class, ProviderModule.class, APIModules.class, DaoModule.class})
public interface InjectGraph {
    // Dagger chooses which members to fill from the parameter's declared type. A receiver passed
    // as a plain BroadcastReceiver therefore gets only what BroadcastReceiver itself declares. A
    // MessageReceiver or ServiceUpdateReceiver held under its own type resolves to the more
    // specific overloads further down.
    void inject(BroadcastReceiver broadcastReceiver);

    // Java picks among these overloads by the argument's compile-time type. A new target class
    // therefore needs its own method here, or its class-specific injected members stay unset.
    void inject(App app);

    void inject(MineAdapter mineAdapter);

    // Inside BaseActivity, inject(this) resolves to this overload. It fills only the members
    // declared on BaseActivity and its superclasses, not those declared on a subclass.
    void inject(BaseActivity baseActivity);

    void inject(GesturePasswordManager gesturePasswordManager);

    // Helpers and managers are injected the same way as screens. They receive the same
    // @Singleton-scoped instances the activities get, provided the same component instance is
    // used.
    void inject(DelayImageHelper delayImageHelper);

    void inject(ParkInfoHelper parkInfoHelper);

    void inject(UploadImageToQnUtils uploadImageToQnUtils);

    // A view's injected members are set only when this method is called with it. Until then they
    // keep Java's default values, null for object fields.
    void inject(PlateSelectorLayout plateSelectorLayout);

    // ProviderModule also provides MyNotificationManager, but its provider only constructs the
    // object and never calls this method. The manager's own injected members are filled only when
    // some caller passes it here.
    void inject(MyNotificationManager myNotificationManager);

    void inject(PermissionManager permissionManager);

    void inject(MessageReceiver receiver);

    void inject(ServiceUpdateReceiver receiver);

    // The Android framework instantiates services through their no-argument constructor. They
    // therefore receive dependencies through this members-injection method rather than through
    // constructor arguments.
    void inject(DutyService dutyService);

    void inject(UploadImgService uploadImgService);

    ///activity///
    void inject(CallListActivity callListActivity);

    void inject(CcInCallActivity ccInCallActivity);

    void inject(DetailActivity detailActivity);

    // Dagger's generated injector for a class also fills members declared on its superclasses. An
    // activity injected through its own overload therefore does not also need the BaseActivity
    // call.
    void inject(MainActivity mainActivity);

    void inject(WelcomActivity welcomActivity);

    void inject(WyInCallActivity wyInCallActivity);

    void inject(MyWebviewActivity myWebviewActivity);

    ///fragment///
    void inject(HomeFragment homeFragment);

    // The framework can recreate fragments as new instances, for example after a configuration
    // change or process death. Each new instance needs its own inject call, because fields set on
    // the old instance do not carry over.
    void inject(MailListFragment mailListFragment);

    void inject(MineFragment mineFragment);

    void inject(MsgFragment msgFragment);

    void inject(NeedFragment needFragment);

    ///car///
    void inject(BasePassFragment basePassFragment);

    // A subclass passed under the BasePassFragment type reaches the base overload and gets only
    // the base's members. Under its own type, as here, it gets both its own members and those of
    // its superclasses.
    void inject(CarConfirmFragment carConfirmFragment);

    void inject(CarDetailFragment carDetailFragment);

    void inject(CarFirmDetailFragment carFirmDetailFragment);

    void inject(CarFragment carFragment);

    void inject(CarMessageFragment carMessageFragment);

    void inject(CarMsgListFragment carMsgListFragment);

    void inject(ChargeManagerFragment chargeManagerFragment);

    void inject(ChargeSearchFragment chargeSearchFragment);

    void inject(EntryAccessFragment entryAccessFragment);

    void inject(ExceptionDetailFragment exceptionDetailFragment);

    void inject(ExitAccessFragment exitAccessFragment);

    void inject(ExitInfoFragment exitInfoFragment);

    void inject(ImageListFragment imageListFragment);

    void inject(InsideChargeFragment insideChargeFragment);

    void inject(InsideDetailFragment insideDetailFragment);

    void inject(PassConfirmFragment passConfirmFragment);

    void inject(PassListFragment passListFragment);

    void inject(VisitorInfoFragment visitorInfoFragment);

    void inject(VisitorListFragment visitorListFragment);

    void inject(VisitorRegisterFragment visitorRegisterFragment);

    ///house///
    void inject(HouseDetailFragment houseDetailFragment);

    void inject(HouseFragment houseFragment);

    void inject(HouseListFragment houseListFragment);

    ///location///
    void inject(CityFragment cityFragment);

    void inject(UnitFragment unitFragment);

    ///msg///
    void inject(SystemFragment systemFragment);

    // Dagger checks at compile time that every injected member of each listed type has a binding
    // in the four modules. Adding an injected field of a new type to any of these classes needs a
    // matching @Provides method or @Inject constructor before the project builds.
    void inject(TaskAuthDetaillFragment taskAuthDetaillFragment);

    void inject(TaskAuthFragment taskAuthFragment);

    void inject(TaskDetailFragment taskDetailFragment);

    void inject(TaskFragment taskFragment);

    ///need///
    void inject(AnswerDetailFragment answerDetailFragment);

    void inject(AnswerFragment answerFragment);

    void inject(QualityDetailFragment qualityDetailFragment);

    void inject(QualityFragment qualityFragment);

    void inject(SuggesDetailFragment suggesDetailFragment);

    void inject(SuggestionsFragment suggestionsFragment);

    void inject(TabListFragment tabListFragment);

    ///notice///
    void inject(NoticeBuildFragment noticeBuildFragment);

    // The notice screens follow the same pattern: each calls its own overload, and one extra
    // member declared on a shared base class is filled through that same call.
    void inject(NoticeCommentFragment noticeCommentFragment);

    void inject(NoticeCreateFragment noticeCreateFragment);

    void inject(NoticeDetailFragment noticeDetailFragment);

    void inject(NoticeFragment noticeFragment);

    void inject(NoticeRoomFragment noticeRoomFragment);

    void inject(NoticeSelectFragment noticeSelectFragment);

    void inject(NoticeUnitFragment noticeUnitFragment);

    ///search///
    void inject(HouseResultFragment houseResultFragment);

    // Search result fragments obtain shared instances such as the @Singleton DataManager from the
    // component. They do not construct their own, so state kept in those objects is visible across
    // screens.
    void inject(ParkResultFragment parkResultFragment);

    void inject(SearchingTypeFragment searchingTypeFragment);

    ///setting///
    void inject(SettingFragment settingFragment);

    ///user///
    void inject(GestureEditFragment gestureEditFragment);

    void inject(GestureVerifyFragment gestureVerifyFragment);

    // Scoped bindings used here, such as the OkHttpClient or ConfigManager, come from the same
    // component cache as for every other target. Building a second component would give this
    // screen different instances.
    void inject(LoginFragment loginFragment);

    void inject(PhoneBindFragment phoneBindFragment);
}
