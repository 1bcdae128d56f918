/*
 * Builds and holds the object graph that hands shared managers, an HTTP client and REST service
 * objects to activities, fragments, receivers, services, helpers and one view. The constructor
 * runs initialize and then initialize1, which wire one provider per dependency and one members
 * injector per injectable type; each is built from providers assigned before it, so the order of
 * assignments follows the order of dependencies. Context, Application, ConfigManager,
 * OkHttpClient, Gson, CustomGsonConverter, DataManager and FragmentFactory are wrapped in
 * ScopedProvider and so are created at most once per graph, while the API service providers and
 * the MyNotificationManager provider are not wrapped. Callers get a graph from create() or
 * builder().build(), and each inject overload then fills the object passed to it, or leaves it
 * untouched for the types that have no injector of their own.
 */
package com.pelrolio.robot.data;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;

import com.google.gson.Gson;
import com.pelrolio.robot.App;
import com.pelrolio.robot.adapter.MineAdapter;
import com.pelrolio.robot.adapter.MineAdapter_MembersInjector;
import com.pelrolio.robot.apis.CallService;
import com.pelrolio.robot.apis.MsgService;
import com.pelrolio.robot.apis.ParkAppService;
import com.pelrolio.robot.apis.ParkCommonService;
import com.pelrolio.robot.apis.PropertyService;
import com.pelrolio.robot.apis.QiNiuService;
import com.pelrolio.robot.apis.ReviewService;
import com.pelrolio.robot.apis.UserService;
import com.pelrolio.robot.apis.VisitorService;
import com.pelrolio.robot.apis.WeatherService;
import com.pelrolio.robot.apis.WyService;
import com.pelrolio.robot.apis.WyglService;
import com.pelrolio.robot.base.BaseActivity;
import com.pelrolio.robot.common.MyWebviewActivity;
import com.pelrolio.robot.common.MyWebviewActivity_MembersInjector;
import com.pelrolio.robot.common.gesture.GesturePasswordManager;
import com.pelrolio.robot.common.gesture.GesturePasswordManager_MembersInjector;
import com.pelrolio.robot.common.tools.DelayImageHelper;
import com.pelrolio.robot.common.tools.DelayImageHelper_MembersInjector;
import com.pelrolio.robot.common.tools.ParkInfoHelper;
import com.pelrolio.robot.common.tools.ParkInfoHelper_MembersInjector;
import com.pelrolio.robot.common.tools.UploadImageToQnUtils;
import com.pelrolio.robot.common.tools.UploadImageToQnUtils_MembersInjector;
import com.pelrolio.robot.common.widgets.PlateSelectorLayout;
import com.pelrolio.robot.common.widgets.PlateSelectorLayout_MembersInjector;
import com.pelrolio.robot.manager.ConfigManager;
import com.pelrolio.robot.manager.DataManager;
import com.pelrolio.robot.manager.FragmentFactory;
import com.pelrolio.robot.manager.MyNotificationManager;
import com.pelrolio.robot.manager.MyNotificationManager_MembersInjector;
import com.pelrolio.robot.manager.PermissionManager;
import com.pelrolio.robot.manager.PermissionManager_MembersInjector;
import com.pelrolio.robot.network.http.CustomGsonConverter;
import com.pelrolio.robot.receivers.MessageReceiver;
import com.pelrolio.robot.receivers.MessageReceiver_MembersInjector;
import com.pelrolio.robot.receivers.ServiceUpdateReceiver;
import com.pelrolio.robot.receivers.ServiceUpdateReceiver_MembersInjector;
import com.pelrolio.robot.services.DutyService;
import com.pelrolio.robot.services.DutyService_MembersInjector;
import com.pelrolio.robot.services.UploadImgService;
import com.pelrolio.robot.services.UploadImgService_MembersInjector;
import com.pelrolio.robot.ui.activity.CallListActivity;
import com.pelrolio.robot.ui.activity.CallListActivity_MembersInjector;
import com.pelrolio.robot.ui.activity.CcInCallActivity;
import com.pelrolio.robot.ui.activity.CcInCallActivity_MembersInjector;
import com.pelrolio.robot.ui.activity.DetailActivity;
import com.pelrolio.robot.ui.activity.DetailActivity_MembersInjector;
import com.pelrolio.robot.ui.activity.MainActivity;
import com.pelrolio.robot.ui.activity.MainActivity_MembersInjector;
import com.pelrolio.robot.ui.activity.WelcomActivity;
import com.pelrolio.robot.ui.activity.WelcomActivity_MembersInjector;
import com.pelrolio.robot.ui.activity.WyInCallActivity;
import com.pelrolio.robot.ui.activity.WyInCallActivity_MembersInjector;
import com.pelrolio.robot.ui.fragment.HomeFragment;
import com.pelrolio.robot.ui.fragment.HomeFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.MailListFragment;
import com.pelrolio.robot.ui.fragment.MailListFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.MineFragment;
import com.pelrolio.robot.ui.fragment.MineFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.MsgFragment;
import com.pelrolio.robot.ui.fragment.MsgFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.NeedFragment;
import com.pelrolio.robot.ui.fragment.NeedFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.car.BasePassFragment;
import com.pelrolio.robot.ui.fragment.car.BasePassFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.car.CarConfirmFragment;
import com.pelrolio.robot.ui.fragment.car.CarConfirmFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.car.CarDetailFragment;
import com.pelrolio.robot.ui.fragment.car.CarDetailFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.car.CarFirmDetailFragment;
import com.pelrolio.robot.ui.fragment.car.CarFirmDetailFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.car.CarFragment;
import com.pelrolio.robot.ui.fragment.car.CarFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.car.CarMessageFragment;
import com.pelrolio.robot.ui.fragment.car.CarMessageFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.car.CarMsgListFragment;
import com.pelrolio.robot.ui.fragment.car.CarMsgListFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.car.ChargeManagerFragment;
import com.pelrolio.robot.ui.fragment.car.ChargeSearchFragment;
import com.pelrolio.robot.ui.fragment.car.ChargeSearchFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.car.EntryAccessFragment;
import com.pelrolio.robot.ui.fragment.car.EntryAccessFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.car.ExceptionDetailFragment;
import com.pelrolio.robot.ui.fragment.car.ExceptionDetailFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.car.ExitAccessFragment;
import com.pelrolio.robot.ui.fragment.car.ExitAccessFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.car.ExitInfoFragment;
import com.pelrolio.robot.ui.fragment.car.ExitInfoFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.car.ImageListFragment;
import com.pelrolio.robot.ui.fragment.car.ImageListFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.car.InsideChargeFragment;
import com.pelrolio.robot.ui.fragment.car.InsideChargeFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.car.InsideDetailFragment;
import com.pelrolio.robot.ui.fragment.car.InsideDetailFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.car.PassConfirmFragment;
import com.pelrolio.robot.ui.fragment.car.PassConfirmFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.car.PassListFragment;
import com.pelrolio.robot.ui.fragment.car.PassListFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.car.VisitorInfoFragment;
import com.pelrolio.robot.ui.fragment.car.VisitorInfoFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.car.VisitorListFragment;
import com.pelrolio.robot.ui.fragment.car.VisitorListFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.car.VisitorRegisterFragment;
import com.pelrolio.robot.ui.fragment.car.VisitorRegisterFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.house.HouseDetailFragment;
import com.pelrolio.robot.ui.fragment.house.HouseDetailFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.house.HouseFragment;
import com.pelrolio.robot.ui.fragment.house.HouseFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.house.HouseListFragment;
import com.pelrolio.robot.ui.fragment.house.HouseListFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.location.CityFragment;
import com.pelrolio.robot.ui.fragment.location.UnitFragment;
import com.pelrolio.robot.ui.fragment.location.UnitFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.msg.SystemFragment;
import com.pelrolio.robot.ui.fragment.msg.SystemFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.msg.TaskAuthDetaillFragment;
import com.pelrolio.robot.ui.fragment.msg.TaskAuthDetaillFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.msg.TaskAuthFragment;
import com.pelrolio.robot.ui.fragment.msg.TaskAuthFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.msg.TaskDetailFragment;
import com.pelrolio.robot.ui.fragment.msg.TaskDetailFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.msg.TaskFragment;
import com.pelrolio.robot.ui.fragment.msg.TaskFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.need.AnswerDetailFragment;
import com.pelrolio.robot.ui.fragment.need.AnswerDetailFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.need.AnswerFragment;
import com.pelrolio.robot.ui.fragment.need.AnswerFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.need.QualityDetailFragment;
import com.pelrolio.robot.ui.fragment.need.QualityDetailFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.need.QualityFragment;
import com.pelrolio.robot.ui.fragment.need.QualityFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.need.SuggesDetailFragment;
import com.pelrolio.robot.ui.fragment.need.SuggesDetailFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.need.SuggestionsFragment;
import com.pelrolio.robot.ui.fragment.need.SuggestionsFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.need.TabListFragment;
import com.pelrolio.robot.ui.fragment.need.TabListFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.notice.NoticeBuildFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeBuildFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.notice.NoticeCommentFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeCommentFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.notice.NoticeCreateFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeCreateFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.notice.NoticeDetailFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeDetailFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.notice.NoticeFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.notice.NoticeRoomFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeRoomFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.notice.NoticeSelectFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeSelectFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.notice.NoticeUnitFragment;
import com.pelrolio.robot.ui.fragment.notice.NoticeUnitFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.search.HouseResultFragment;
import com.pelrolio.robot.ui.fragment.search.HouseResultFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.search.ParkResultFragment;
import com.pelrolio.robot.ui.fragment.search.ParkResultFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.search.SearchingTypeFragment;
import com.pelrolio.robot.ui.fragment.setting.SettingFragment;
import com.pelrolio.robot.ui.fragment.setting.SettingFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.user.GestureEditFragment;
import com.pelrolio.robot.ui.fragment.user.GestureEditFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.user.GestureVerifyFragment;
import com.pelrolio.robot.ui.fragment.user.GestureVerifyFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.user.LoginFragment;
import com.pelrolio.robot.ui.fragment.user.LoginFragment_MembersInjector;
import com.pelrolio.robot.ui.fragment.user.PhoneBindFragment;
import com.pelrolio.robot.ui.fragment.user.PhoneBindFragment_MembersInjector;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Implements InjectGraph with one inject overload per supported type. The constructor is private,
 * so the only way to obtain an instance is through Builder.build, either directly or through
 * create().
 */
public final class DaggerInjectGraph implements InjectGraph {
  /**
   * Cached provider of the application Context from AppModule. ConfigManager, DataManager and the
   * MyNotificationManager factory are all built from it, so it has to be assigned before any of
   * them.
   */
  private Provider<Context> provideContextProvider;
  /**
   * Each members injector field below is assigned exactly once, in initialize or initialize1, and
   * is then reused for every inject call on its type. None of them is reassigned after the
   * constructor returns.
   */
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  private MembersInjector<DetailActivity> detailActivityMembersInjector;
  private MembersInjector<WelcomActivity> welcomActivityMembersInjector;
  private MembersInjector<WyInCallActivity> wyInCallActivityMembersInjector;
  private MembersInjector<MyWebviewActivity> myWebviewActivityMembersInjector;
  private MembersInjector<CcInCallActivity> ccInCallActivityMembersInjector;
  private MembersInjector<CallListActivity> callListActivityMembersInjector;
  private MembersInjector<NeedFragment> needFragmentMembersInjector;
  private MembersInjector<MsgFragment> msgFragmentMembersInjector;
  private MembersInjector<MineFragment> mineFragmentMembersInjector;
  private MembersInjector<GestureEditFragment> gestureEditFragmentMembersInjector;
  private MembersInjector<HouseListFragment> houseListFragmentMembersInjector;
  private MembersInjector<GestureVerifyFragment> gestureVerifyFragmentMembersInjector;
  private MembersInjector<UnitFragment> unitFragmentMembersInjector;
  private MembersInjector<NoticeFragment> noticeFragmentMembersInjector;
  private MembersInjector<LoginFragment> loginFragmentMembersInjector;
  private MembersInjector<NoticeUnitFragment> noticeUnitFragmentMembersInjector;
  private MembersInjector<NoticeBuildFragment> noticeBuildFragmentMembersInjector;
  private MembersInjector<NoticeRoomFragment> noticeRoomFragmentMembersInjector;
  private MembersInjector<NoticeSelectFragment> noticeSelectFragmentMembersInjector;
  private MembersInjector<NoticeDetailFragment> noticeDetailFragmentMembersInjector;
  private MembersInjector<PhoneBindFragment> phoneBindFragmentMembersInjector;
  private MembersInjector<HouseResultFragment> houseResultFragmentMembersInjector;
  private MembersInjector<SuggestionsFragment> suggestionsFragmentMembersInjector;
  private MembersInjector<SystemFragment> systemFragmentMembersInjector;
  private MembersInjector<TaskFragment> taskFragmentMembersInjector;
  private MembersInjector<BasePassFragment> basePassFragmentMembersInjector;
  private MembersInjector<PassConfirmFragment> passConfirmFragmentMembersInjector;
  private MembersInjector<ExitInfoFragment> exitInfoFragmentMembersInjector;
  private MembersInjector<EntryAccessFragment> entryAccessFragmentMembersInjector;
  private MembersInjector<ExitAccessFragment> exitAccessFragmentMembersInjector;
  private MembersInjector<CarConfirmFragment> carConfirmFragmentMembersInjector;
  private MembersInjector<CarFragment> carFragmentMembersInjector;
  private MembersInjector<CarDetailFragment> carDetailFragmentMembersInjector;
  private MembersInjector<TaskAuthDetaillFragment> taskAuthDetaillFragmentMembersInjector;
  private MembersInjector<CarFirmDetailFragment> carFirmDetailFragmentMembersInjector;
  private MembersInjector<InsideChargeFragment> insideChargeFragmentMembersInjector;
  private MembersInjector<InsideDetailFragment> insideDetailFragmentMembersInjector;
  private MembersInjector<ChargeSearchFragment> chargeSearchFragmentMembersInjector;
  private MembersInjector<ImageListFragment> imageListFragmentMembersInjector;
  private MembersInjector<ParkResultFragment> parkResultFragmentMembersInjector;
  private MembersInjector<QualityDetailFragment> qualityDetailFragmentMembersInjector;
  private MembersInjector<AnswerDetailFragment> answerDetailFragmentMembersInjector;
  private MembersInjector<TaskAuthFragment> taskAuthFragmentMembersInjector;
  private MembersInjector<TaskDetailFragment> taskDetailFragmentMembersInjector;
  private MembersInjector<SuggesDetailFragment> suggesDetailFragmentMembersInjector;
  private MembersInjector<AnswerFragment> answerFragmentMembersInjector;
  private MembersInjector<QualityFragment> qualityFragmentMembersInjector;
  private MembersInjector<TabListFragment> tabListFragmentMembersInjector;
  /**
   * Cached Application provider. It is separate from the Context provider even though both come
   * from appModule, so each keeps its own cached value. Its only consumer here is the OkHttpClient
   * factory.
   */
  private Provider<Application> provideApplicationProvider;
  /**
   * Cached ConfigManager. Every APIModules service factory receives it, and so do the
   * MyWebviewActivity, PassConfirmFragment, HomeFragment and MessageReceiver injectors, so all of
   * them see one and the same instance.
   */
  private Provider<ConfigManager> provideConfigManagerProvider;
  /**
   * Cached HTTP client, built from the Application provider. Every service factory in this graph
   * is given this provider, so all services share one client within a graph.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  private Provider<Gson> provideGsonProvider;
  /**
   * Cached converter built on top of the cached Gson. It is the third input, together with
   * ConfigManager and OkHttpClient, that every service factory receives.
   */
  private Provider<CustomGsonConverter> provideCustomGsonConverterProvider;
  /**
   * Service providers from here on are not wrapped in ScopedProvider. Each get() therefore goes
   * back to the APIModules method and hands it the shared ConfigManager, client and converter.
   */
  private Provider<UserService> provideUserServiceProvider;
  /**
   * Cached DataManager, built from the Context provider. Nearly every members injector receives
   * it, so all injected objects in one graph share a single DataManager.
   */
  private Provider<DataManager> provideDataManagerProvider;
  private Provider<ParkAppService> provideParkServiceProvider;
  private Provider<ParkCommonService> provideParkCommonServiceProvider;
  /**
   * Cached FragmentFactory, built from providerModule alone. Only the DetailActivity,
   * NeedFragment, MsgFragment and HouseFragment injectors receive it.
   */
  private Provider<FragmentFactory> provideFragmentFactoryProvider;
  private Provider<PropertyService> providePropertyServiceProvider;
  private Provider<ReviewService> provideReviewServiceProvider;
  private Provider<WyService> provideWYServiceServiceProvider;
  private Provider<MsgService> provideMsgServiceProvider;
  private MembersInjector<PassListFragment> passListFragmentMembersInjector;
  /**
   * Not cached. The HomeFragment injector is the only one that receives this weather service
   * provider.
   */
  private Provider<WeatherService> provideWeatherServiceProvider;
  private MembersInjector<HomeFragment> homeFragmentMembersInjector;
  private MembersInjector<SettingFragment> settingFragmentMembersInjector;
  private MembersInjector<CarMsgListFragment> carMsgListFragmentMembersInjector;
  private MembersInjector<NoticeCommentFragment> noticeCommentFragmentMembersInjector;
  private MembersInjector<HouseDetailFragment> houseDetailFragmentMembersInjector;
  private MembersInjector<ExceptionDetailFragment> exceptionDetailFragmentMembersInjector;
  private MembersInjector<NoticeCreateFragment> noticeCreateFragmentMembersInjector;
  private MembersInjector<CarMessageFragment> carMessageFragmentMembersInjector;
  private MembersInjector<HouseFragment> houseFragmentMembersInjector;
  /**
   * Assigned as the last step of initialize, but its only consumer, the MailListFragment injector,
   * is built in initialize1. That is why the two halves must run in the constructor's order.
   */
  private Provider<WyglService> provideWyglServiceProvider;
  private MembersInjector<MailListFragment> mailListFragmentMembersInjector;
  /**
   * Not cached. It is shared by the three visitor fragment injectors built in initialize1.
   */
  private Provider<VisitorService> provideVisitorServiceProvider;
  private MembersInjector<VisitorRegisterFragment> visitorRegisterFragmentMembersInjector;
  private MembersInjector<VisitorListFragment> visitorListFragmentMembersInjector;
  private MembersInjector<VisitorInfoFragment> visitorInfoFragmentMembersInjector;
  /**
   * Not cached. UploadImageToQnUtils is the only type that receives it.
   */
  private Provider<QiNiuService> provideQiNiuServiceProvider;
  private MembersInjector<UploadImageToQnUtils> uploadImageToQnUtilsMembersInjector;
  private MembersInjector<PermissionManager> permissionManagerMembersInjector;
  private MembersInjector<ServiceUpdateReceiver> serviceUpdateReceiverMembersInjector;
  private MembersInjector<ParkInfoHelper> parkInfoHelperMembersInjector;
  private MembersInjector<MineAdapter> mineAdapterMembersInjector;
  private MembersInjector<GesturePasswordManager> gesturePasswordManagerMembersInjector;
  /**
   * Injects DataManager into a MyNotificationManager instance that the caller passes in. It is
   * separate from the provider on the next line, which produces MyNotificationManager objects for
   * other classes.
   */
  private MembersInjector<MyNotificationManager> myNotificationManagerMembersInjector;
  /**
   * Not cached, so every get() asks ProviderModule again, passing the cached Context.
   * MessageReceiver is the only consumer in this graph.
   */
  private Provider<MyNotificationManager> provideMyNotificationManagerProvider;
  private MembersInjector<MessageReceiver> messageReceiverMembersInjector;
  private MembersInjector<DelayImageHelper> delayImageHelperMembersInjector;
  /**
   * Not cached. DutyService is the only type that receives it.
   */
  private Provider<CallService> provideCallServiceProvider;
  private MembersInjector<DutyService> dutyServiceMembersInjector;
  private MembersInjector<UploadImgService> uploadImgServiceMembersInjector;
  private MembersInjector<PlateSelectorLayout> plateSelectorLayoutMembersInjector;

  /**
   * Runs the two initialization halves in a fixed order. initialize1 reads providers that
   * initialize assigned, such as DataManager, ConfigManager, both park services and Wygl. If the
   * calls were swapped, those injectors would receive null instead of the providers.
   */
  private DaggerInjectGraph(Builder builder) {
    // Takes effect only when the JVM runs with assertions enabled. Build always passes its own
    // Builder, so the value is not null on that path.
    assert builder != null;
    initialize(builder);
    initialize1(builder);
  }

  /**
   * Starts a fresh Builder with no modules set. Any module left unset is created with its
   * no-argument constructor inside build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for a graph that uses default instances of all four modules. Each call builds a
   * separate graph with its own cached singletons, so two calls give two distinct OkHttpClient and
   * DataManager instances.
   */
  public static InjectGraph create() {
    return builder().build();
  }

  /**
   * First half of the wiring. Every statement reads only fields that were assigned above it, so
   * moving a consumer above its provider would pass null into that factory or injector.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Wrapped so that the first get() creates the Context and every later get() returns that same
    // object. It comes first because the ConfigManager on the next statement depends on it.
    this.provideContextProvider =
        ScopedProvider.create(AppModule_ProvideContextFactory.create(builder.appModule));
    // ConfigManager is built from the Context provider assigned just above and is cached. Since
    // every service factory below takes this provider, it must exist before any of them.
    this.provideConfigManagerProvider =
        ScopedProvider.create(
            ProviderModule_ProvideConfigManagerFactory.create(
                builder.providerModule, provideContextProvider));
    // The Application is cached on its own. Its only reader, the OkHttpClient factory on the next
    // statement, needs it to be assigned first.
    this.provideApplicationProvider =
        ScopedProvider.create(AppModule_ProvideApplicationFactory.create(builder.appModule));
    // One client per graph. For example, UserService and WyService obtained through this graph
    // both receive this same cached OkHttpClient.
    this.provideOkHttpClientProvider =
        ScopedProvider.create(
            ProviderModule_ProvideOkHttpClientFactory.create(
                builder.providerModule, provideApplicationProvider));
    // Gson needs nothing beyond the module, and its result is cached for the converter that
    // follows.
    this.provideGsonProvider =
        ScopedProvider.create(ProviderModule_ProvideGsonFactory.create(builder.providerModule));
    // The converter reads the cached Gson, so the two statements have to stay in this order.
    this.provideCustomGsonConverterProvider =
        ScopedProvider.create(
            ProviderModule_ProvideCustomGsonConverterFactory.create(
                builder.providerModule, provideGsonProvider));
    // Not wrapped, so each get() calls APIModules again. For example, injecting a MainActivity and
    // then a MineFragment makes two factory calls, but both calls receive the same cached
    // ConfigManager, client and converter.
    this.provideUserServiceProvider =
        APIModules_ProvideUserServiceFactory.create(
            builder.aPIModules,
            provideConfigManagerProvider,
            provideOkHttpClientProvider,
            provideCustomGsonConverterProvider);
    // DataManager reads the cached Context and is itself cached. It has to be assigned before the
    // first injector that receives it, which is the MainActivity injector on the next statement.
    this.provideDataManagerProvider =
        ScopedProvider.create(
            ProviderModule_ProvideDataManagerFactory.create(
                builder.providerModule, provideContextProvider));
    // The no-op injector comes first, ahead of the class's own providers; after it come the user
    // service and the shared DataManager.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            provideUserServiceProvider,
            provideDataManagerProvider);
    // Cached and free of other dependencies. The DetailActivity injector that follows needs it to
    // be assigned already.
    this.provideFragmentFactoryProvider =
        ScopedProvider.create(
            ProviderModule_ProvideFragmentFactoryFactory.create(builder.providerModule));
    // DetailActivity receives only the FragmentFactory and none of the service providers.
    this.detailActivityMembersInjector =
        DetailActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideFragmentFactoryProvider);
    // WelcomActivity receives only the shared DataManager.
    this.welcomActivityMembersInjector =
        WelcomActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideDataManagerProvider);
    // WyInCallActivity, like WelcomActivity, needs only DataManager.
    this.wyInCallActivityMembersInjector =
        WyInCallActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideDataManagerProvider);
    // The ConfigManager passed here is the same cached instance that the service factories read.
    this.myWebviewActivityMembersInjector =
        MyWebviewActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDataManagerProvider,
            provideConfigManagerProvider);
    // Built from the same three shared inputs as the user service. It is assigned before
    // CcInCallActivity, the first injector that uses it.
    this.provideParkServiceProvider =
        APIModules_ProvideParkServiceFactory.create(
            builder.aPIModules,
            provideConfigManagerProvider,
            provideOkHttpClientProvider,
            provideCustomGsonConverterProvider);
    // This injector needs the park service, which is why it comes after that provider's
    // assignment.
    this.ccInCallActivityMembersInjector =
        CcInCallActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDataManagerProvider,
            provideParkServiceProvider);
    // Park common service provider, not cached. It has to be assigned before CallListActivity, the
    // first injector that takes it.
    this.provideParkCommonServiceProvider =
        APIModules_ProvideParkCommonServiceFactory.create(
            builder.aPIModules,
            provideConfigManagerProvider,
            provideOkHttpClientProvider,
            provideCustomGsonConverterProvider);
    // Here the park common service is passed ahead of DataManager. Argument order follows each
    // create signature, and the distinct generic provider types let the compiler reject a swapped
    // pair.
    this.callListActivityMembersInjector =
        CallListActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            provideParkCommonServiceProvider,
            provideDataManagerProvider);
    // NeedFragment receives only the cached FragmentFactory.
    this.needFragmentMembersInjector =
        NeedFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideFragmentFactoryProvider);
    // MsgFragment has the same single dependency as NeedFragment.
    this.msgFragmentMembersInjector =
        MsgFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideFragmentFactoryProvider);
    // Receives the same pair of providers as MainActivity, so both objects share one DataManager.
    this.mineFragmentMembersInjector =
        MineFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideUserServiceProvider,
            provideDataManagerProvider);
    // The gesture fragments, both edit and verify, receive only DataManager.
    this.gestureEditFragmentMembersInjector =
        GestureEditFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideDataManagerProvider);
    // Property service provider, not cached. It is created ahead of HouseListFragment, which needs
    // it together with the two providers that follow.
    this.providePropertyServiceProvider =
        APIModules_ProvidePropertyServiceFactory.create(
            builder.aPIModules,
            provideConfigManagerProvider,
            provideOkHttpClientProvider,
            provideCustomGsonConverterProvider);
    // Review service provider, built from the same three inputs as the others.
    this.provideReviewServiceProvider =
        APIModules_ProvideReviewServiceFactory.create(
            builder.aPIModules,
            provideConfigManagerProvider,
            provideOkHttpClientProvider,
            provideCustomGsonConverterProvider);
    // WyService provider. It is one of the most widely passed services, going to the notice, task,
    // suggestion, answer and comment injectors.
    this.provideWYServiceServiceProvider =
        APIModules_ProvideWYServiceServiceFactory.create(
            builder.aPIModules,
            provideConfigManagerProvider,
            provideOkHttpClientProvider,
            provideCustomGsonConverterProvider);
    // This injector takes four providers, so the property, review and WyService providers all have
    // to be assigned above it.
    this.houseListFragmentMembersInjector =
        HouseListFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDataManagerProvider,
            providePropertyServiceProvider,
            provideReviewServiceProvider,
            provideWYServiceServiceProvider);
    // The verify fragment receives only DataManager, like the edit fragment.
    this.gestureVerifyFragmentMembersInjector =
        GestureVerifyFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideDataManagerProvider);
    // Combines the property service and the park service, both of which are assigned earlier in
    // this method.
    this.unitFragmentMembersInjector =
        UnitFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDataManagerProvider,
            providePropertyServiceProvider,
            provideParkServiceProvider);
    // Receives WyService and DataManager, in that order.
    this.noticeFragmentMembersInjector =
        NoticeFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideWYServiceServiceProvider,
            provideDataManagerProvider);
    // Message service provider, not cached. The LoginFragment injector that follows is its only
    // consumer.
    this.provideMsgServiceProvider =
        APIModules_ProvideMsgServiceFactory.create(
            builder.aPIModules,
            provideConfigManagerProvider,
            provideOkHttpClientProvider,
            provideCustomGsonConverterProvider);
    // Receives the most services in this method: user, park, park common and message services
    // along with DataManager. Injecting two LoginFragments shares one DataManager, while each
    // service comes from a separate unscoped factory call.
    this.loginFragmentMembersInjector =
        LoginFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDataManagerProvider,
            provideUserServiceProvider,
            provideParkServiceProvider,
            provideParkCommonServiceProvider,
            provideMsgServiceProvider);
    // The notice unit, build and room fragments all receive the same pair: the property service
    // and DataManager.
    this.noticeUnitFragmentMembersInjector =
        NoticeUnitFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providePropertyServiceProvider,
            provideDataManagerProvider);
    this.noticeBuildFragmentMembersInjector =
        NoticeBuildFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providePropertyServiceProvider,
            provideDataManagerProvider);
    this.noticeRoomFragmentMembersInjector =
        NoticeRoomFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providePropertyServiceProvider,
            provideDataManagerProvider);
    // Unlike the three injectors above it, this one passes DataManager first and WyService second.
    this.noticeSelectFragmentMembersInjector =
        NoticeSelectFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDataManagerProvider,
            provideWYServiceServiceProvider);
    // NoticeDetailFragment receives WyService first and DataManager second.
    this.noticeDetailFragmentMembersInjector =
        NoticeDetailFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideWYServiceServiceProvider,
            provideDataManagerProvider);
    // Receives DataManager and the user service.
    this.phoneBindFragmentMembersInjector =
        PhoneBindFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDataManagerProvider,
            provideUserServiceProvider);
    // The house search result fragment receives the property service and DataManager.
    this.houseResultFragmentMembersInjector =
        HouseResultFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providePropertyServiceProvider,
            provideDataManagerProvider);
    // Receives the same pair as the task fragment below, DataManager and WyService.
    this.suggestionsFragmentMembersInjector =
        SuggestionsFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDataManagerProvider,
            provideWYServiceServiceProvider);
    // The system message fragment reads through the review service.
    this.systemFragmentMembersInjector =
        SystemFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideReviewServiceProvider,
            provideDataManagerProvider);
    this.taskFragmentMembersInjector =
        TaskFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDataManagerProvider,
            provideWYServiceServiceProvider);
    // The base pass fragment receives the park service and DataManager.
    this.basePassFragmentMembersInjector =
        BasePassFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideParkServiceProvider,
            provideDataManagerProvider);
    // Adds ConfigManager to the park common service and DataManager, so this fragment and the
    // service factories share one ConfigManager.
    this.passConfirmFragmentMembersInjector =
        PassConfirmFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideParkCommonServiceProvider,
            provideDataManagerProvider,
            provideConfigManagerProvider);
    // The exit info, entry access and exit access injectors receive the same three providers in
    // the same order.
    this.exitInfoFragmentMembersInjector =
        ExitInfoFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideParkCommonServiceProvider,
            provideDataManagerProvider,
            provideParkServiceProvider);
    this.entryAccessFragmentMembersInjector =
        EntryAccessFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideParkCommonServiceProvider,
            provideDataManagerProvider,
            provideParkServiceProvider);
    this.exitAccessFragmentMembersInjector =
        ExitAccessFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideParkCommonServiceProvider,
            provideDataManagerProvider,
            provideParkServiceProvider);
    // Car confirm and car fragments both receive the park service followed by DataManager.
    this.carConfirmFragmentMembersInjector =
        CarConfirmFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideParkServiceProvider,
            provideDataManagerProvider);
    this.carFragmentMembersInjector =
        CarFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideParkServiceProvider,
            provideDataManagerProvider);
    // Car detail, firm detail and inside detail all combine both park services with DataManager.
    this.carDetailFragmentMembersInjector =
        CarDetailFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideParkServiceProvider,
            provideParkCommonServiceProvider,
            provideDataManagerProvider);
    // The task auth detail fragment receives DataManager and the property service.
    this.taskAuthDetaillFragmentMembersInjector =
        TaskAuthDetaillFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDataManagerProvider,
            providePropertyServiceProvider);
    this.carFirmDetailFragmentMembersInjector =
        CarFirmDetailFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideParkServiceProvider,
            provideParkCommonServiceProvider,
            provideDataManagerProvider);
    // Inside charge puts DataManager ahead of the park service, the reverse of the car fragments.
    this.insideChargeFragmentMembersInjector =
        InsideChargeFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDataManagerProvider,
            provideParkServiceProvider);
    this.insideDetailFragmentMembersInjector =
        InsideDetailFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideParkServiceProvider,
            provideParkCommonServiceProvider,
            provideDataManagerProvider);
    // Charge search and image list both receive the park common service and DataManager.
    this.chargeSearchFragmentMembersInjector =
        ChargeSearchFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideParkCommonServiceProvider,
            provideDataManagerProvider);
    this.imageListFragmentMembersInjector =
        ImageListFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideParkCommonServiceProvider,
            provideDataManagerProvider);
    // The park search result fragment receives the park service and DataManager.
    this.parkResultFragmentMembersInjector =
        ParkResultFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideParkServiceProvider,
            provideDataManagerProvider);
    // Quality detail, task auth and quality all receive DataManager followed by the property
    // service.
    this.qualityDetailFragmentMembersInjector =
        QualityDetailFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDataManagerProvider,
            providePropertyServiceProvider);
    // Answer detail and answer receive both the review service and WyService.
    this.answerDetailFragmentMembersInjector =
        AnswerDetailFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDataManagerProvider,
            provideReviewServiceProvider,
            provideWYServiceServiceProvider);
    this.taskAuthFragmentMembersInjector =
        TaskAuthFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDataManagerProvider,
            providePropertyServiceProvider);
    // Task detail and suggestion detail receive DataManager and WyService.
    this.taskDetailFragmentMembersInjector =
        TaskDetailFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDataManagerProvider,
            provideWYServiceServiceProvider);
    this.suggesDetailFragmentMembersInjector =
        SuggesDetailFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDataManagerProvider,
            provideWYServiceServiceProvider);
    this.answerFragmentMembersInjector =
        AnswerFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDataManagerProvider,
            provideReviewServiceProvider,
            provideWYServiceServiceProvider);
    this.qualityFragmentMembersInjector =
        QualityFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDataManagerProvider,
            providePropertyServiceProvider);
    // TabListFragment receives the review service and DataManager.
    this.tabListFragmentMembersInjector =
        TabListFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideReviewServiceProvider,
            provideDataManagerProvider);
    // Receives both park services and DataManager, with the park common service first.
    this.passListFragmentMembersInjector =
        PassListFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideParkCommonServiceProvider,
            provideParkServiceProvider,
            provideDataManagerProvider);
    // Weather service provider, not cached. It is placed directly before HomeFragment, its only
    // consumer.
    this.provideWeatherServiceProvider =
        APIModules_ProvideWeatherServiceFactory.create(
            builder.aPIModules,
            provideConfigManagerProvider,
            provideOkHttpClientProvider,
            provideCustomGsonConverterProvider);
    // HomeFragment combines the park service, DataManager, the weather service and ConfigManager.
    this.homeFragmentMembersInjector =
        HomeFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideParkServiceProvider,
            provideDataManagerProvider,
            provideWeatherServiceProvider,
            provideConfigManagerProvider);
    // The setting fragment receives only DataManager.
    this.settingFragmentMembersInjector =
        SettingFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideDataManagerProvider);
    // The car message list fragment receives the park common service and DataManager.
    this.carMsgListFragmentMembersInjector =
        CarMsgListFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideParkCommonServiceProvider,
            provideDataManagerProvider);
    // Receives the review service, DataManager and WyService.
    this.noticeCommentFragmentMembersInjector =
        NoticeCommentFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideReviewServiceProvider,
            provideDataManagerProvider,
            provideWYServiceServiceProvider);
    // The house detail fragment receives DataManager and the property service.
    this.houseDetailFragmentMembersInjector =
        HouseDetailFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDataManagerProvider,
            providePropertyServiceProvider);
    // The exception detail fragment receives the park common service and DataManager.
    this.exceptionDetailFragmentMembersInjector =
        ExceptionDetailFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideParkCommonServiceProvider,
            provideDataManagerProvider);
    // The notice create fragment receives DataManager and WyService.
    this.noticeCreateFragmentMembersInjector =
        NoticeCreateFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideDataManagerProvider,
            provideWYServiceServiceProvider);
    // The car message fragment receives the park service and DataManager.
    this.carMessageFragmentMembersInjector =
        CarMessageFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideParkServiceProvider,
            provideDataManagerProvider);
    // Like NeedFragment and MsgFragment, HouseFragment receives only the FragmentFactory.
    this.houseFragmentMembersInjector =
        HouseFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideFragmentFactoryProvider);
    // Assigned last in this method and read only by the MailListFragment injector in initialize1.
    this.provideWyglServiceProvider =
        APIModules_ProvideWyglServiceFactory.create(
            builder.aPIModules,
            provideConfigManagerProvider,
            provideOkHttpClientProvider,
            provideCustomGsonConverterProvider);
  }

  /**
   * Second half of the wiring. It relies on every provider field that initialize assigned, so the
   * constructor has to call it afterwards.
   */
  @SuppressWarnings("unchecked")
  private void initialize1(final Builder builder) {

    // The only consumer of the Wygl service provider, which is assigned at the end of initialize.
    this.mailListFragmentMembersInjector =
        MailListFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideWyglServiceProvider,
            provideDataManagerProvider);
    // Visitor service provider, not cached. The three visitor fragment injectors that follow all
    // share it.
    this.provideVisitorServiceProvider =
        APIModules_ProvideVisitorServiceFactory.create(
            builder.aPIModules,
            provideConfigManagerProvider,
            provideOkHttpClientProvider,
            provideCustomGsonConverterProvider);
    // The register and list fragments both receive the visitor service and DataManager.
    this.visitorRegisterFragmentMembersInjector =
        VisitorRegisterFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideVisitorServiceProvider,
            provideDataManagerProvider);
    this.visitorListFragmentMembersInjector =
        VisitorListFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            provideVisitorServiceProvider,
            provideDataManagerProvider);
    // The info fragment receives only the visitor service, without DataManager.
    this.visitorInfoFragmentMembersInjector =
        VisitorInfoFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideVisitorServiceProvider);
    // Not cached. It is assigned right before the upload helper injector, which is its only
    // consumer.
    this.provideQiNiuServiceProvider =
        APIModules_ProvideQiNiuServiceFactory.create(
            builder.aPIModules,
            provideConfigManagerProvider,
            provideOkHttpClientProvider,
            provideCustomGsonConverterProvider);
    // Unlike the activity and fragment injectors, this create call takes no no-op injector, only
    // the QiNiu service provider.
    this.uploadImageToQnUtilsMembersInjector =
        UploadImageToQnUtils_MembersInjector.create(provideQiNiuServiceProvider);
    // Also called without a no-op injector. It receives the user service and DataManager.
    this.permissionManagerMembersInjector =
        PermissionManager_MembersInjector.create(
            provideUserServiceProvider, provideDataManagerProvider);
    // The receiver gets only DataManager, after the no-op argument.
    this.serviceUpdateReceiverMembersInjector =
        ServiceUpdateReceiver_MembersInjector.create(
            MembersInjectors.noOp(), provideDataManagerProvider);
    // Takes no no-op injector. It passes the park service, the park common service and
    // DataManager.
    this.parkInfoHelperMembersInjector =
        ParkInfoHelper_MembersInjector.create(
            provideParkServiceProvider,
            provideParkCommonServiceProvider,
            provideDataManagerProvider);
    // The adapter receives only DataManager.
    this.mineAdapterMembersInjector =
        MineAdapter_MembersInjector.create(
            MembersInjectors.noOp(), provideDataManagerProvider);
    // Takes no no-op injector and only DataManager, as does the notification manager injector that
    // follows.
    this.gesturePasswordManagerMembersInjector =
        GesturePasswordManager_MembersInjector.create(provideDataManagerProvider);
    this.myNotificationManagerMembersInjector =
        MyNotificationManager_MembersInjector.create(provideDataManagerProvider);
    // Not cached, so each get() calls ProviderModule again with the cached Context and hands back
    // whatever it returns.
    this.provideMyNotificationManagerProvider =
        ProviderModule_ProvideMyNotificationManagerFactory.create(
            builder.providerModule, provideContextProvider);
    // Receives the unscoped notification manager provider, so it does not share a cached instance
    // the way it shares DataManager and ConfigManager.
    this.messageReceiverMembersInjector =
        MessageReceiver_MembersInjector.create(
            MembersInjectors.noOp(),
            provideMyNotificationManagerProvider,
            provideDataManagerProvider,
            provideConfigManagerProvider);
    // Takes no no-op injector. It receives the park common service and DataManager.
    this.delayImageHelperMembersInjector =
        DelayImageHelper_MembersInjector.create(
            provideParkCommonServiceProvider, provideDataManagerProvider);
    // Call service provider, not cached. It is assigned just before DutyService, its only
    // consumer.
    this.provideCallServiceProvider =
        APIModules_ProvideCallServiceFactory.create(
            builder.aPIModules,
            provideConfigManagerProvider,
            provideOkHttpClientProvider,
            provideCustomGsonConverterProvider);
    // Receives the most services of any type in this method: both park services, the call service,
    // and DataManager.
    this.dutyServiceMembersInjector =
        DutyService_MembersInjector.create(
            MembersInjectors.noOp(),
            provideParkServiceProvider,
            provideParkCommonServiceProvider,
            provideCallServiceProvider,
            provideDataManagerProvider);
    // UploadImgService receives the park common service and DataManager.
    this.uploadImgServiceMembersInjector =
        UploadImgService_MembersInjector.create(
            MembersInjectors.noOp(),
            provideParkCommonServiceProvider,
            provideDataManagerProvider);
    // The only view type wired here. It receives DataManager.
    this.plateSelectorLayoutMembersInjector =
        PlateSelectorLayout_MembersInjector.create(
            MembersInjectors.noOp(), provideDataManagerProvider);
  }

  /**
   * Nothing is set on App because the injector does nothing. The overload exists so that App goes
   * through the same interface as the other types.
   */
  @Override
  public void inject(App app) {
    MembersInjectors.<App>noOp().injectMembers(app);
  }

  @Override
  public void inject(MainActivity activity) {
    // Hands the activity to the injector that initialize built with the user service and
    // DataManager.
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DetailActivity activity) {
    detailActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Java chooses an overload by the argument's declared type. A MainActivity held in a
   * BaseActivity variable therefore lands here and gets no fields set, so callers must pass the
   * concrete type.
   */
  @Override
  public void inject(BaseActivity activity) {
    // The no-op injector is fetched with an explicit type argument, because nothing else fixes its
    // generic type here.
    MembersInjectors.<BaseActivity>noOp().injectMembers(activity);
  }

  @Override
  public void inject(WelcomActivity activity) {
    // Only DataManager reaches WelcomActivity.
    welcomActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(WyInCallActivity activity) {
    wyInCallActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyWebviewActivity activity) {
    myWebviewActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CcInCallActivity activity) {
    // Sets DataManager and the park service on the incoming call activity.
    ccInCallActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CallListActivity activity) {
    callListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CityFragment fragment) {
    // CityFragment has no injector in this graph, so this call does nothing.
    MembersInjectors.<CityFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void inject(NeedFragment fragment) {
    needFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MsgFragment fragment) {
    msgFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MineFragment fragment) {
    mineFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(GestureEditFragment fragment) {
    gestureEditFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HouseListFragment fragment) {
    // Uses the four-provider injector: DataManager, property, review and WyService.
    houseListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(GestureVerifyFragment fragment) {
    gestureVerifyFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UnitFragment fragment) {
    unitFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NoticeFragment fragment) {
    noticeFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(LoginFragment fragment) {
    // Resolves the login fragment's five providers through its injector.
    loginFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NoticeUnitFragment fragment) {
    noticeUnitFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NoticeBuildFragment fragment) {
    noticeBuildFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NoticeRoomFragment fragment) {
    noticeRoomFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NoticeSelectFragment fragment) {
    noticeSelectFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SearchingTypeFragment fragment) {
    // SearchingTypeFragment has no injector in this graph, so this call does nothing.
    MembersInjectors.<SearchingTypeFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void inject(NoticeDetailFragment fragment) {
    noticeDetailFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PhoneBindFragment fragment) {
    phoneBindFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HouseResultFragment fragment) {
    houseResultFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SuggestionsFragment fragment) {
    suggestionsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SystemFragment fragment) {
    systemFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TaskFragment fragment) {
    taskFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BasePassFragment fragment) {
    // Applies only to objects whose declared type is BasePassFragment. Subclasses that have their
    // own overload, such as PassListFragment, use that overload instead.
    basePassFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PassConfirmFragment fragment) {
    passConfirmFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ExitInfoFragment fragment) {
    exitInfoFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(EntryAccessFragment fragment) {
    entryAccessFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ExitAccessFragment fragment) {
    exitAccessFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CarConfirmFragment fragment) {
    carConfirmFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CarFragment fragment) {
    carFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CarDetailFragment fragment) {
    carDetailFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TaskAuthDetaillFragment fragment) {
    taskAuthDetaillFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CarFirmDetailFragment fragment) {
    carFirmDetailFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ChargeManagerFragment fragment) {
    // ChargeManagerFragment has no injector in this graph, so this call does nothing.
    MembersInjectors.<ChargeManagerFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void inject(InsideChargeFragment fragment) {
    insideChargeFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(InsideDetailFragment fragment) {
    insideDetailFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ChargeSearchFragment fragment) {
    chargeSearchFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ImageListFragment fragment) {
    imageListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ParkResultFragment fragment) {
    parkResultFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(QualityDetailFragment fragment) {
    qualityDetailFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AnswerDetailFragment fragment) {
    answerDetailFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TaskAuthFragment fragment) {
    taskAuthFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TaskDetailFragment fragment) {
    taskDetailFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SuggesDetailFragment fragment) {
    suggesDetailFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AnswerFragment fragment) {
    answerFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(QualityFragment fragment) {
    qualityFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TabListFragment fragment) {
    tabListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PassListFragment fragment) {
    passListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HomeFragment fragment) {
    // HomeFragment's injector receives the weather service; no other type does.
    homeFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SettingFragment fragment) {
    settingFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CarMsgListFragment fragment) {
    carMsgListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NoticeCommentFragment fragment) {
    noticeCommentFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HouseDetailFragment fragment) {
    houseDetailFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ExceptionDetailFragment fragment) {
    exceptionDetailFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NoticeCreateFragment fragment) {
    noticeCreateFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CarMessageFragment fragment) {
    carMessageFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(HouseFragment fragment) {
    houseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MailListFragment fragment) {
    // Uses the injector built in initialize1 from the Wygl service.
    mailListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(VisitorRegisterFragment fragment) {
    visitorRegisterFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(VisitorListFragment fragment) {
    visitorListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(VisitorInfoFragment fragment) {
    // The visitor info fragment receives only the visitor service, so DataManager is not set on
    // it.
    visitorInfoFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UploadImageToQnUtils uploadImageToQnUtils) {
    // Supplies the QiNiu service, the only dependency the upload helper has.
    uploadImageToQnUtilsMembersInjector.injectMembers(uploadImageToQnUtils);
  }

  @Override
  public void inject(PermissionManager permissonManager) {
    // Takes a PermissionManager that the caller has already created and sets the user service and
    // DataManager on it.
    permissionManagerMembersInjector.injectMembers(permissonManager);
  }

  @Override
  public void inject(ServiceUpdateReceiver receiver) {
    serviceUpdateReceiverMembersInjector.injectMembers(receiver);
  }

  @Override
  public void inject(ParkInfoHelper receiver) {
    // Sets both park services and DataManager on the helper passed in.
    parkInfoHelperMembersInjector.injectMembers(receiver);
  }

  @Override
  public void inject(MineAdapter adapter) {
    mineAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(GesturePasswordManager manager) {
    gesturePasswordManagerMembersInjector.injectMembers(manager);
  }

  @Override
  public void inject(MyNotificationManager manager) {
    // Fills an existing MyNotificationManager with DataManager. This is independent of the
    // provider that supplies MyNotificationManager objects to MessageReceiver.
    myNotificationManagerMembersInjector.injectMembers(manager);
  }

  @Override
  public void inject(MessageReceiver receiver) {
    // Sets the notification manager, DataManager and ConfigManager on the receiver.
    messageReceiverMembersInjector.injectMembers(receiver);
  }

  @Override
  public void inject(DelayImageHelper helper) {
    delayImageHelperMembersInjector.injectMembers(helper);
  }

  @Override
  public void inject(DutyService service) {
    // Sets the park, park common and call services and DataManager on the service passed in.
    dutyServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(UploadImgService service) {
    uploadImgServiceMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(PlateSelectorLayout layout) {
    // Sets DataManager on the plate selector view.
    plateSelectorLayoutMembersInjector.injectMembers(layout);
  }

  @Override
  public void inject(BroadcastReceiver receiver) {
    // Any receiver whose declared type is just BroadcastReceiver lands here and gets nothing.
    // MessageReceiver and ServiceUpdateReceiver must be passed under their own types to be filled.
    MembersInjectors.<BroadcastReceiver>noOp().injectMembers(receiver);
  }

  /**
   * Collects the four modules the graph is built from. Setters may be called in any order, and
   * build fills in any module that was left unset.
   */
  public static final class Builder {
    /**
     * Null until set through appModule(...) or defaulted in build.
     */
    private AppModule appModule;
    private ProviderModule providerModule;
    private APIModules aPIModules;
    /**
     * Set or defaulted like the other three modules.
     */
    private DaoModule daoModule;

    /**
     * Private, so instances come only from DaggerInjectGraph.builder().
     */
    private Builder() {
    }

    /**
     * Fills each missing module with a new default instance, then constructs the graph from this
     * builder. Calling build twice on one builder gives two graphs that share the module objects
     * but each hold their own cached singletons.
     */
    public InjectGraph build() {
      // Each null check runs independently, so a caller may supply some modules and let the rest
      // default.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (providerModule == null) {
        this.providerModule = new ProviderModule();
      }
      if (aPIModules == null) {
        this.aPIModules = new APIModules();
      }
      if (daoModule == null) {
        this.daoModule = new DaoModule();
      }
      // Passes this builder to the constructor, which reads the module fields during initialize
      // and initialize1.
      return new DaggerInjectGraph(this);
    }

    /**
     * Rejects null right away with a NullPointerException carrying the module's name, so a missing
     * module is reported here rather than later. A second call replaces the first, and the builder
     * is returned so calls can be chained.
     */
    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    /**
     * Same null check and replacement as appModule. This module feeds Context-based managers, the
     * HTTP client, Gson and the converter.
     */
    public Builder providerModule(ProviderModule providerModule) {
      if (providerModule == null) {
        throw new NullPointerException("providerModule");
      }
      this.providerModule = providerModule;
      return this;
    }

    /**
     * Same null check. This module supplies every REST service provider in the graph.
     */
    public Builder aPIModules(APIModules aPIModules) {
      if (aPIModules == null) {
        throw new NullPointerException("aPIModules");
      }
      this.aPIModules = aPIModules;
      return this;
    }

    /**
     * Same null check and chaining as the other setters.
     */
    public Builder daoModule(DaoModule daoModule) {
      if (daoModule == null) {
        throw new NullPointerException("daoModule");
      }
      this.daoModule = daoModule;
      return this;
    }
  }
}
