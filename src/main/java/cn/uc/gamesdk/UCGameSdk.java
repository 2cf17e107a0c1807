/*
 * Public entry point that starts a loaded SDK implementation and forwards calls from the game to
 * it. initSdk moves state from IDLE to INIT_ING and starts a thread. That thread loads an ISdk
 * through SdkLoader and calls its init. The result comes back as events 201, 202 or 203, handled
 * in eventReceiver. Those handlers set state and sdk and publish 1 for success or 2 for failure.
 * login, pay, submitRoleData, logout, exit, switchAccountCallback and execute each require a
 * non-null sdk and INIT_SUCC. Each builds new params from the caller's, tags them with a function
 * name and passes them to sdk.execute. sdk, state and loadingView are shared by the caller thread,
 * the loader thread and the event handlers.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.text.TextUtils;

import cn.gundam.sdk.shell.ActivityHolder;
import cn.gundam.sdk.shell.ISdk;
import cn.gundam.sdk.shell.ShellVersion;
import cn.gundam.sdk.shell.even.BaseReceiver;
import cn.gundam.sdk.shell.even.EventPublisher;
import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.SdkPrivacyManager;
import cn.gundam.sdk.shell.param.GameParams;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.monitor.InitStats;
import cn.uc.gamesdk.monitor.LogCollectConfig;
import cn.uc.gamesdk.monitor.SdkLogger;
import cn.uc.gamesdk.preload.SdkLoader;
import cn.uc.gamesdk.view.LoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * SDK入口
 * </p>
 * <p>
 * 初始化成功会发布事件1；<br/>
 * 初始化失败会发布事件2；
 * </p>
 *
 */
public class UCGameSdk {

	/**
	 * Passed to the implementation as "sdk_prefix_event".
	 */
	private static final int EVENT_PREFIX = 100;
	private static final String TAG = UCGameSdk.class.getSimpleName();
	static String getTag() { return TAG; }

	private static final String VERSION = "9.3.0.2";

	/**
	 * Set at class load and set again at each initSdk call; the value is passed on as
	 * "initStartTime".
	 */
	private static Long initStartTime = System.currentTimeMillis();

	/**
	 * SDK实现实例
	 */
	private volatile ISdk sdk = null;
	/**
	 * Volatile because the loader thread and event handlers write it while game threads read it in
	 * checkInitialized.
	 */
	private volatile State state = State.IDLE;

	/**
	 * 初始化时显示的loading提示框
	 */
	private LoadingView loadingView;

	private BaseReceiver eventReceiver = new BaseReceiver() {
		// Initialization succeeded: hides the loading view, marks INIT_SUCC so the forwarding
		// methods stop throwing, and republishes as event 1.
		@Subscribe(event = 201)
		void onInitSuccess(String data) {
			hideLoadingView();
			state = State.INIT_SUCC;
			EventPublisher.instance().publish(1, data);
			InitStats.recordSuccess();
		}

		@Subscribe(event = 202)
		void onInitFailure(String data) {
			hideLoadingView();
			// Clearing sdk and returning to IDLE lets a later initSdk call start a fresh load.
			sdk = null;
			state = State.IDLE;
			EventPublisher.instance().publish(2, data);
			InitStats.recordFailure();
		}

		@Subscribe(event = 203)
		void onHideLoading(String data) {
			hideLoadingView();
		}
	};

	/**
	 * Wrapped so that add and remove calls are synchronized on the list.
	 */
	private List<SDKEventReceiver> receivers = Collections
			.synchronizedList(new ArrayList<SDKEventReceiver>());

	// 单例,通过{@link UCGameSdk#defaultSdk()}得到实例
	private UCGameSdk() {
		ShellVersion.setVersionName(VERSION);
	}

	private static class SdkHolder {
		private static final UCGameSdk INSTANCE = new UCGameSdk();
	}

	public static final UCGameSdk defaultSdk() {
		return SdkHolder.INSTANCE;
	}

	/**
	 * 注册SDK事件监听器
	 */
	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		if (receiver != null) {
			// Null is ignored; the same receiver can be added twice, and List.remove then drops
			// only one copy.
			receivers.add(receiver);
		}
	}

	/**
	 * 注销SDK事件监听器
	 */
	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		if (receiver != null) {
			receivers.remove(receiver);
			// detach runs even if the receiver was not in the list.
			receiver.detach();
		}
	}

	/**
	 * SDK初始化
	 *
	 * @param activity  Activity上下文
	 * @param sdkParams 初始化参数
	 * @throws AliLackActivityException activity为空时抛出
	 */
	public void initSdk(Activity activity, SDKParams sdkParams) throws AliLackActivityException {
		// Shows the loading view by default.
		initSdk(activity, sdkParams, true);
	}

	/**
	 * SDK初始化
	 *
	 * @param activity    Activity上下文
	 * @param sdkParams   初始化参数
	 * @param showLoading 初始化时是否显示loading {@code true} - 显示loading {@code false} - 不显示loading
	 * @throws AliLackActivityException activity为空时抛出
	 */
	public void initSdk(final Activity activity, SDKParams sdkParams, boolean showLoading)
			throws AliLackActivityException {
		// checkActivity throws AliLackActivityException for a null activity and otherwise returns
		// true.
		if (!checkActivity(activity)) {
			return;
		}

		// These steps run before the state switch, so a repeat call during or after initialization
		// still replaces the held activity and resets initStartTime.
		ActivityHolder.setActivity(activity);
		SdkLogger.init(activity, VERSION);
		
		SdkLogger.log(TAG, "initSdk", "进入SDK初始化");
		initStartTime = System.currentTimeMillis();
		/*
		 * 传给SDK实现的初始化参数
		 */
		final SDKParams inSdkParam = new SDKParams(sdkParams);
		inSdkParam.put("sdk_product_name", "ucgamesdk");
		inSdkParam.put("sdk_module_name", "cn.uc.gamesdk.loader");
		inSdkParam.put("sdk_log_collect",LogCollectConfig.get());
		inSdkParam.put("sdk_prefix_event",EVENT_PREFIX);
		inSdkParam.put("ve", VERSION);
		inSdkParam.put("initStartTime", initStartTime);

		//GameParams初始化
		boolean dbgMode = inSdkParam.get("debugMode", false);
		ParamInfo paramInfo = inSdkParam.get("gameParams",new ParamInfo());
		GameParams.INSTANCE.setDebug(dbgMode).setGameParams(paramInfo);

		InitStats.recordStart(initStartTime);
		switch (state) {
			case IDLE:
				SdkLogger.log(TAG, "initSdk", "进入SDK初始化");
				// Set on the caller thread before the loader thread starts, so a second call made
				// after this point takes the INIT_ING branch.
				state = State.INIT_ING;
				SdkLogger.logInfo(TAG, "init", "Sdk壳端版本号:" + VERSION);
				new Thread(new Runnable() {

					@Override
					public void run() {
						SdkLogger.log(TAG, "initSdk", "开始预加载...");

						// SDK预加载
						InitStats.recordPreloadStart();
						// Loading runs off the caller's thread.
						sdk = SdkLoader.getInstance().load(activity.getApplication());
						
						if(sdk != null){
							InitStats.recordPreloadDone();
							// The loading view appears only after preloading succeeds.
							if(showLoading){
								showLoadingView(activity);
							}
							SdkLogger.log(TAG, "initSdk", "业务初始化开始...");
							// state stays INIT_ING after this returns; it changes only when event
							// 201 or 202 reaches eventReceiver.
							sdk.init(activity, inSdkParam);
							SdkLogger.log(TAG, "initSdk", "业务初始化结束");
						} else {
							SdkLogger.log(TAG, "initSdk", "预加载失败");
							InitStats.recordError("preloader");
							// This failure bypasses eventReceiver's failure handler: state is
							// reset and event 2 is published here, and InitStats gets
							// recordError("preloader") instead of recordFailure.
							state = State.IDLE;
							EventPublisher.instance().publish(2, "初始化失败");
						}
					}
				}).start();
				break;
			case INIT_ING:
				SdkLogger.log(TAG, "initSdk", "SDK正在初始化");
				InitStats.recordError("initing");
				break;
			// Already initialized: success event 1 is republished at once on the caller's thread,
			// without reloading.
			case INIT_SUCC:
				SdkLogger.log(TAG, "initSdk", "SDK初始化成功");
				InitStats.recordSuccess();
				EventPublisher.instance().publish(1, "初始化成功");
				break;
		}
	}

	/**
	 * 显示loading提示框
	 */
	private void showLoadingView(final Activity activity) {
		if (activity == null) {
			return;
		}
		// The field is set before posting, and the runnable reads it at run time. If
		// hideLoadingView clears the field first, nothing is shown.
		loadingView = new LoadingView();
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final LoadingView view = loadingView;
				if (view != null) {
					view.show(activity);
				}
			}
		});
	}

	/**
	 * 隐藏loading提示框
	 */
	private void hideLoadingView() {
		// Reading and clearing the field first means each view is dismissed at most once, even if
		// hide is triggered again.
		final LoadingView tmpLoadingView = loadingView;
		loadingView = null;
		if (tmpLoadingView != null)
			tmpLoadingView.dismiss();
	}

	/**
	 * <p>
	 * 登录/显示账户中心
	 * </p>
	 *
	 * @param activity  Activity上下文
	 * @param sdkParams 登录参数
	 * @throws AliLackActivityException activity为空时抛出
	 * @throws AliNotInitException      sdk未初始化
	 */
	public void login(final Activity activity, SDKParams sdkParams) throws AliLackActivityException, AliNotInitException {
		if (!checkActivity(activity)) {
			return;
		}
		if (!checkInitialized()) {
			return;
		} else {
			final SDKParams inSdkParam = new SDKParams(sdkParams);
			inSdkParam.setFunction("login");
			sdk.execute(activity, inSdkParam);
		}
	}

	/**
	 * <p>
	 * 支付
	 * </p>
	 *
	 * @param activity  Activity上下文
	 * @param sdkParams 支付参数
	 * @throws IllegalArgumentException sdkParams为空时抛出
	 * @throws AliLackActivityException activity为空时抛出
	 * @throws AliNotInitException      sdk未初始化
	 */
	public void pay(Activity activity, SDKParams sdkParams) throws IllegalArgumentException, AliLackActivityException,
			AliNotInitException {
		if (!checkActivity(activity)) {
			return;
		}
		if (!checkInitialized()) {
			return;
		}
		// pay, submitRoleData and execute reject null or empty params; login, logout, exit and
		// switchAccountCallback pass them on unchecked.
		if (sdkParams == null || sdkParams.isEmpty()) {
			throw new IllegalArgumentException("sdkParams不能为空");
		}

		final SDKParams inSdkParam = new SDKParams(sdkParams);
		inSdkParam.setFunction("pay");
		sdk.execute(activity, inSdkParam);
	}

	/**
	 * <p>
	 * 提交角色数据
	 * </p>
	 *
	 * @param activity
	 * @param sdkParams 提交的数据封装为SDKParams {@link SDKParams }
	 * @throws IllegalArgumentException sdkParams为空时抛出
	 * @throws AliNotInitException      sdk未初始化
	 * @throws AliLackActivityException activity为空时抛出
	 */
	public void submitRoleData(Activity activity, SDKParams sdkParams) throws IllegalArgumentException,
			AliNotInitException, AliLackActivityException {
		if (!checkActivity(activity)) {
			return;
		}
		if (!checkInitialized()) {
			return;
		}
		if (sdkParams == null || sdkParams.isEmpty()) {
			throw new IllegalArgumentException("sdkParams不能为空");
		}

		final SDKParams inSdkParam = new SDKParams(sdkParams);
		inSdkParam.setFunction("submit_extend_data");
		sdk.execute(activity, inSdkParam);
	}

	/**
	 * <p>
	 * 注销
	 * </p>
	 */
	public void logout(Activity activity, SDKParams sdkParams) throws AliLackActivityException, AliNotInitException {
		if (!checkActivity(activity)) {
			return;
		}
		if (!checkInitialized()) {
			return;
		} else {
			final SDKParams inSdkParam = new SDKParams(sdkParams);
			inSdkParam.setFunction("logout");
			sdk.execute(activity, inSdkParam);
		}
	}

	/**
	 * 退出SDK
	 */
	public void exit(Activity activity, SDKParams sdkParams) throws AliLackActivityException, AliNotInitException {
		if (!checkActivity(activity)) {
			return;
		}
		if (!checkInitialized()) {
			return;
		}
		final SDKParams inSdkParam = new SDKParams(sdkParams);
		inSdkParam.setFunction("exit_sdk");
		sdk.execute(activity, inSdkParam);

	}

	/**
	 * 设置切换账号回调
	 */
	public void switchAccountCallback(Activity activity, SDKParams sdkParams) throws AliLackActivityException,
			AliNotInitException {
		if (!checkActivity(activity)) {
			return;
		}
		if (!checkInitialized()) {
			return;
		}
		final SDKParams inSdkParam = new SDKParams(sdkParams);
		inSdkParam.setFunction("set_switch_account_callback");
		sdk.execute(activity, inSdkParam);
	}

	/**
	 * 扩展接口
	 * <p>
	 * 供接入方通过sdkParams动态调用SDK内自定义接口
	 * </p>
	 *
	 * @param activity  上下文
	 * @param sdkParams 参数集，必须包含"action"字段，以确定动作
	 * @throws IllegalArgumentException sdkParams或action为空时抛出
	 * @throws AliLackActivityException activity为空时抛出
	 * @throws AliNotInitException      sdk未初始化
	 */
	public void execute(Activity activity, SDKParams sdkParams) throws AliLackActivityException, AliNotInitException {
		if (!checkActivity(activity)) {
			return;
		}
		if (!checkInitialized()) {
			return;
		}
		if (sdkParams == null || sdkParams.isEmpty()) {
			throw new IllegalArgumentException("sdkParams不能为空");
		}
		// The action must be non-empty; the whole parameter set is forwarded under the function
		// name "exec_native_service".
		String action = sdkParams.get("action", "");
		if (TextUtils.isEmpty(action)) {
			throw new IllegalArgumentException("action不能为空");
		}
		final SDKParams inSdkParam = new SDKParams(sdkParams);
		inSdkParam.setFunction("exec_native_service");
		sdk.execute(activity, inSdkParam);
	}

	private boolean checkActivity(Activity activity) throws AliLackActivityException {
		if (activity == null) {
			throw new AliLackActivityException("activity为空");
		}
		return true;
	}

	private boolean checkInitialized() throws AliNotInitException {
		// Both conditions are needed: sdk is assigned during INIT_ING, before init has reported
		// success.
		if (sdk == null || state != State.INIT_SUCC) {
			throw new AliNotInitException("未初始化");
		}
		return true;
	}

	private enum State {
		IDLE, INIT_ING, INIT_SUCC;
	}

	/**
	 * 设置SDK隐私政策管理器，须在初始化之前调用
	 *
	 * @param privacyManager 接入方的隐私政策管理器
	 */
	public void setPrivacyManager(final SdkPrivacyManager privacyManager) throws AliNotInitException {
		// Refused only after initialization has succeeded; while state is IDLE or INIT_ING the
		// manager is still replaced.
		if (sdk != null && state == State.INIT_SUCC)
			throw new IllegalArgumentException("不可以在初始化之后调用");
		PrivacyConfig.setManager(privacyManager);
	}
}
