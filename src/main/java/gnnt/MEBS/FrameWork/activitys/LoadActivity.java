/*
 * Runs the launch screen's start-up chain: a background fetch of a JSON config sets the
 * communication URL, then either sends the user to SystemUpdateActivity or starts and binds the
 * main services. Once the service connects, the chain runs through network requests, each answered
 * in the single onReceiveRepVOListener: device info leads to a version check, then an optional
 * update download, then an activation-code check, then a notice fetch. After the notice answer it
 * opens the main screen, or the login screen if there is no stored code or the check fails. When
 * the protocol version is negative, a server-supplied welcome image may be shown, and the move to
 * the next screen is delayed until it has been visible long enough. The handler brings results
 * from worker threads back to the UI thread.
 */
package gnnt.MEBS.FrameWork.activitys;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.AppConfig;
import gnnt.MEBS.FrameWork.SessionManager;
import gnnt.MEBS.FrameWork.PostUI.OnReceiveRepVOListener;
import gnnt.MEBS.FrameWork.Task.HttpRequestTask;
import gnnt.MEBS.FrameWork.VO.LogonUserInfo;
import gnnt.MEBS.FrameWork.VO.SystemInfoVO;
import gnnt.MEBS.FrameWork.VO.request.CheckPinsRequestVO;
import gnnt.MEBS.FrameWork.VO.request.CheckVersionRequestVO;
import gnnt.MEBS.FrameWork.VO.request.GetWelcomePageRequestVO;
import gnnt.MEBS.FrameWork.VO.request.SendNoticeRequestVO;
import gnnt.MEBS.FrameWork.VO.request.StartDeviceInfoRequestVO;
import gnnt.MEBS.FrameWork.VO.response.CheckPinsResponseVO;
import gnnt.MEBS.FrameWork.VO.response.CheckVersionResponseVO;
import gnnt.MEBS.FrameWork.VO.response.GetWelcomePageResponseVO;
import gnnt.MEBS.FrameWork.VO.response.SendNoticeResponseVO;
import gnnt.MEBS.FrameWork.VO.response.StartDeviceInfoResponseVO;
import gnnt.MEBS.FrameWork.services.MainService;
import gnnt.MEBS.FrameWork.update.UpdateTask;
import gnnt.MEBS.FrameWork.utils.ActivityStack;
import gnnt.MEBS.FrameWork.utils.AppSettings;
import gnnt.MEBS.FrameWork.utils.DeviceIdUtils;
import gnnt.MEBS.FrameWork27.R;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.log.ELogLevel;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;
import gnnt.MEBS.gnntUtil.tools.NetWorkFile;
import gnnt.MEBS.gnntUtil.tools.Path;
import gnnt.MEBS.gnntUtil.tools.StrConvertTool;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 启动页面
 * 
 */
public class LoadActivity extends BaseActivity {
	/**
	 * Activation code read by checkPinsCode; later copied into LogonUserInfo and sent with the
	 * notice request.
	 */
	private String pinsCode = null;
	private ImageView ivLoad;
	/**
	 * Time the welcome image was put on screen; stays 0 if no image ever arrived, which the delay
	 * arithmetic relies on.
	 */
	private long firstTime;
	/**
	 * Time a CheckPins or SendNotice answer arrived; used with firstTime to measure how long the
	 * image has been shown.
	 */
	private long lastTime;
	/**
	 * How long the welcome image should stay, taken from the welcome-page answer and compared
	 * against millisecond differences; 0 means a default of 2000 is used.
	 */
	private long serviceTime = 0;
	private ProgressDialog updateProgressDialog;
	/**
	 * Folder the update APK is downloaded into; set in initData, so sendUpdateTask and the install
	 * step need initData to have run first.
	 */
	private String downLoadPath;
	/**
	 * Created in initData and used to read and store the last seen notice ID.
	 */
	private AppSettings spUtils;
	private static final int SETBACK = 1;
	private static final int SUCCESS = 2;

	private static final int FAIL = 3;

	/**
	 * 绑定Service的连接，连接成功后启动业务流程
	 */
	private ServiceConnection conn = new ServiceConnection() {

		// Only logs; the start-up chain is driven by onServiceConnected.
		@Override
		public void onServiceDisconnected(ComponentName name) {
			GnntLog.d(tag, "onServiceDisconnected");

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Requests are queued with MainService only after the service is connected, so the
			// device-info request, and through it the whole chain, starts here.
			GnntLog.d(tag, "onServiceConnected");
			startDeviceInfo();
			// The welcome image is requested only for protocol versions of 0 or below, but only
			// negative versions wait for it later.
			if (SessionManager.getInstance().getProtocolVersion() <= 0) {
				getWelcomeURL();
			}
			// The binding exists only to learn that the service is up; the service itself was also
			// started with startService in initData.
			unbindService(this);
		}
	};
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			// Messages come from the worker threads in requestYunURL, parseJsonString and
			// downloadDrawable.
			switch (msg.what) {

			case SETBACK: {

				ivLoad.setImageDrawable((Drawable) msg.obj);
				// Starts the welcome-image timer used by the delay calculations in the CheckPins
				// and SendNotice branches.
				firstTime = System.currentTimeMillis();
				try {
					// Clears the interrupted status of the current thread; any exception is only
					// printed.
					Thread.interrupted();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
				break;
			case SUCCESS: {
				// Server config says go on: start the services and register the response listener.
				initData();
			}
				break;

			case FAIL: {

				// Server config reports a non-zero status; msg.obj carries the "URL" value from
				// the JSON, and the launch screen is closed.
				Intent intent = new Intent(LoadActivity.this,
						SystemUpdateActivity.class);
				intent.putExtra("URL", msg.obj.toString());
				startActivity(intent);
				LoadActivity.this.finish();

			}
				break;

			}
		}
	};

	/**
	 * 接口处理接收完成后回调
	 */
	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

		// Shared between branches: the CheckPins branch creates it and picks the target screen,
		// and the later SendNotice branch launches it. A SendNotice answer is therefore expected
		// only after a successful CheckPins answer.
		Intent intent = null;

		@Override
		public void onReceiveRepVO(RepVO repVO) {
			if (repVO instanceof CheckPinsResponseVO) {
				intent = new Intent();
				CheckPinsResponseVO checkPinsResponseVO = (CheckPinsResponseVO) repVO;
				GnntLog.d(tag,
						"retCode=" + checkPinsResponseVO.getResult().getRetCode());

				// A non-negative return code counts as a valid activation; MainActivity or
				// OneMarketMainActivity is chosen by whether the protocol version is positive.
				if (checkPinsResponseVO.getResult().getRetCode() >= 0) {

					if (SessionManager.getInstance().getProtocolVersion() > 0) {
						intent.setClass(LoadActivity.this,
								OneMarketMainActivity.class);
					} else {
						intent.setClass(LoadActivity.this, MainActivity.class);
					}
					LogonUserInfo logonUserInfo = new LogonUserInfo();
					logonUserInfo.setPinsCode(pinsCode);
					logonUserInfo.setUserID(checkPinsResponseVO.getResult()
							.getUserID());
					logonUserInfo.setName(checkPinsResponseVO.getResult()
							.getName());
					logonUserInfo.setPhone(checkPinsResponseVO.getResult()
							.getPhone());
					logonUserInfo.setMail(checkPinsResponseVO.getResult()
							.getMail());
					// The return code, which is non-negative here, is stored as the session ID and
					// later sent with the notice request.
					logonUserInfo.setSessionID(checkPinsResponseVO.getResult()
							.getRetCode());
					SessionManager.getInstance().setLogonUserInfo(
							logonUserInfo);
					// Navigation waits for the notice answer, which launches the intent chosen
					// above.
					sendNotice();
				} else {
					
					// The welcome page's remaining time is waited out by a delayed post.
					long delay = 0;
					// Example: serviceTime 3000 and the image shown 1200 ms ago gives a delay of
					// 1800. If no image ever arrived (firstTime 0), lastTime - firstTime is the
					// full clock value, so only the flat 2000 can apply, and only when serviceTime
					// is non-zero.
					if (SessionManager.getInstance().getProtocolVersion() < 0) {
						lastTime = System.currentTimeMillis();
						if (firstTime == 0 && serviceTime != 0) {// 如果两次返回都未取到图片
																	// 则等待2秒后再加载登陆页面
							delay += 2000;
						}
						if (serviceTime == 0) {
							if (lastTime - firstTime < 2000) { // 从第一次加载图片到加载登陆页面的时间差不足2S
																// 则延迟显示登陆页面
								delay += 2000 - (lastTime - firstTime);
							}
						} else {
							if (lastTime - firstTime < serviceTime) {
								delay += serviceTime
										- (lastTime - firstTime);
							}
						}
					}

					// The failure toast and the switch to LoginActivity both wait for the computed
					// delay.
					handler.postDelayed(new Runnable() {
						public void run() {
							Toast.makeText(LoadActivity.this,
									getString(R.string.activeError)
											+ checkPinsResponseVO.getResult()
													.getRetMessage(), Toast.LENGTH_LONG)
									.show();
							intent.setClass(LoadActivity.this, LoginActivity.class);
							startActivity(intent);
							LoadActivity.this.finish();
						}
					}, delay);
				}
			} else if (repVO instanceof CheckVersionResponseVO) {
				final CheckVersionResponseVO checkVersionResponseVO = (CheckVersionResponseVO) repVO;
				GnntLog.d(tag,
						"retCode=" + checkVersionResponseVO.getResult().getRetCode());
				// A zero code stores the update base URL; a higher frame version from the server
				// than the installed versionCode, which checkUpdate just saved, offers an update,
				// otherwise the chain goes on to the activation check.
				if (checkVersionResponseVO.getResult().getRetCode() == 0) {
					SessionManager.getInstance().setUpdateUrl(
							checkVersionResponseVO.getResult().getUpdateURL());
					if (checkVersionResponseVO.getResult().getFrameVersionNO() > SessionManager
							.getInstance().getSystemInfo().getVersionCode()) {
						
						update(checkVersionResponseVO);
					} else {
						
						checkPinsCode();

					}
				} else {

					String message = checkVersionResponseVO.getResult()
							.getRetMessage();
					// These two codes show the generic network-failure text instead of the server
					// message; any error here ends the activity once the dialog is confirmed.
					if (checkVersionResponseVO.getResult().getRetCode() == -2
							|| checkVersionResponseVO.getResult().getRetCode() == -3) {
						message = getString(R.string.networkFail);
					}
					DialogTool
							.createMessageDialog(
									LoadActivity.this,
									getString(R.string.confirmDialogTitle),
									message,
									getString(R.string.confirmDialogPositiveBtnName),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											LoadActivity.this.finish();
										}
									}, -1).show();
				}
			} else if (repVO instanceof SendNoticeResponseVO) {
				SendNoticeResponseVO sendNoticeResponseVO = (SendNoticeResponseVO) repVO;
				if (sendNoticeResponseVO.getResult().getRetCode() == 0) {

					// The first notice's ID is saved as the last seen one and sent with the next
					// notice request; all contents go into one notification.
					if (sendNoticeResponseVO.getResultList() != null
							&& sendNoticeResponseVO.getResultList()
									.getNoticeInfos().size() > 0) {
						ArrayList<SendNoticeResponseVO.NoticeInfo> list = sendNoticeResponseVO
								.getResultList().getNoticeInfos();
						spUtils.setNoticeId(list.get(0).getNoticeID());
						int size = list.size();

						ArrayList<String> noticeList = new ArrayList<String>();
						for (int i = 0; i < size; i++) {

							noticeList.add(list.get(i).getContent());
						}

						sendMessage(noticeList);

					}

				} else {

					// A failed notice request only shows a toast; the chain still goes on to the
					// delayed launch below.
					Toast.makeText(LoadActivity.this,
							sendNoticeResponseVO.getResult().getRetMessage(),
							Toast.LENGTH_SHORT).show();
				}
				// The welcome page's remaining time is waited out by a delayed post.
				long delay = 0;
				// Same delay rule as the CheckPins failure branch, applied here before the main
				// screen opens.
				if (SessionManager.getInstance().getProtocolVersion() < 0) {
					lastTime = System.currentTimeMillis();
					if (firstTime == 0 && serviceTime != 0) {// 如果两次返回都未取到图片
																												// 则等待2秒后再加载登陆页面
						delay += 2000;
					}
					if (serviceTime == 0) {
						if (lastTime - firstTime < 2000) {  // 从第一次加载图片到加载登陆页面的时间差不足2S 则延迟显示登陆页面
							delay += 2000 - (lastTime - firstTime);
						}
					} else {
						if (lastTime - firstTime < serviceTime) {
							delay += serviceTime
									- (lastTime - firstTime);
						}
					}
				}
					
				handler.postDelayed(new Runnable() {
					public void run() {
						startActivity(intent);
						LoadActivity.this.finish();
					}
				}, delay);

			} else if (repVO instanceof StartDeviceInfoResponseVO) {
				final StartDeviceInfoResponseVO startDeviceInfoResponseVO = (StartDeviceInfoResponseVO) repVO;
				// Only a zero code continues to the version check; anything else shows the server
				// message and closes on confirm.
				if (startDeviceInfoResponseVO != null
						&& startDeviceInfoResponseVO.getResult().getRetCode() == 0) {
					checkUpdate();
				} else {
					DialogTool
							.createMessageDialog(
									LoadActivity.this,
									getString(R.string.confirmDialogTitle),
									startDeviceInfoResponseVO.getResult()
											.getRetMessage(),
									getString(R.string.confirmDialogPositiveBtnName),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											LoadActivity.this.finish();
										}
									}, -1).show();
				}

			} else if (repVO instanceof GetWelcomePageResponseVO) {
				GetWelcomePageResponseVO getWelcomePageResponseVO = (GetWelcomePageResponseVO) repVO;
				// The image is fetched only with a zero code and a non-empty URL; otherwise
				// firstTime stays 0 and serviceTime keeps its value.
				if (getWelcomePageResponseVO.getResult().getRetCode() == 0
						&& !TextUtils
								.isEmpty(getWelcomePageResponseVO.getResult()
										.getWelcomeURL())) {
					// Set before the download starts, so it is known even if the image never
					// arrives.
					LoadActivity.this.serviceTime = getWelcomePageResponseVO
							.getResult().getTime();
					downloadDrawable(getWelcomePageResponseVO.getResult()
							.getWelcomeURL());
				}
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Log level is set before anything else so the checks below log at that level.
		GnntLog.setLogLevel(ELogLevel.ERROR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load);
		ivLoad = (ImageView) findViewById(R.id.loadImageView);
		// Passes if any network reports CONNECTED; without one, or without a device ID, the
		// activity only shows a dialog and finishes, and no service is started.
		if (!isConnectingToInternet()) {
			GnntLog.d(tag, "没有连接网络");
			DialogTool
					.createMessageDialog(
							this,
							getString(R.string.confirmDialogTitle),
							getString(R.string.noLan),
							getString(R.string.confirmDialogPositiveBtnName),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									LoadActivity.this.finish();
								}
							}, -1).show();
		} else {
			if (DeviceIdUtils.resolveDeviceId(this) == null) {
				GnntLog.d(tag, "没有设备号");
				DialogTool
						.createMessageDialog(
								this,
								getString(R.string.confirmDialogTitle),
								getString(R.string.noDeviceID),
								getString(R.string.confirmDialogPositiveBtnName),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										LoadActivity.this.finish();
									}
								}, -1).show();
			}else{
				// Only path into the rest of the chain: the config fetch decides between initData
				// and the update screen.
				requestYunURL();
			}
			
		}
	}

	/**
	 * 向核心服务器发出请求URL的请求
	 */
	private void requestYunURL() {
		// Runs off the UI thread because it does blocking network I/O; results return through the
		// handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				InputStream inStream = null;
				ByteArrayOutputStream byteArrayStream = null;
				String result = null;
				int responseCode = 0;
				HttpURLConnection ucon = null;
				try {
					URL u = new URL(
							"http://portal.example:30300/filestore/update/index.html");
					ucon = (HttpURLConnection) u.openConnection();
					ucon.setRequestProperty("Content-Type", "text/json");
					ucon.setRequestMethod("GET");
					ucon.setConnectTimeout(5000);
					ucon.setDoOutput(true);
					ucon.setDoInput(true);
					// A non-200 code throws, which leaves result null while responseCode is
					// non-zero.
					responseCode = ucon.getResponseCode();
					if (responseCode != HttpURLConnection.HTTP_OK) {
						throw new Exception(
								"通讯错误返回码不正确，错误码：" + ucon.getResponseCode());
					} else {
						byte[] buf = new byte[1024];
						int bytesRead = 0;
						inStream = new BufferedInputStream(ucon.getInputStream());
						byteArrayStream = new ByteArrayOutputStream();
						while ((bytesRead = inStream.read(buf)) != -1) {
							byteArrayStream.write(buf, 0, bytesRead);
						}
						// The body is decoded as GBK before JSON parsing.
						result = new String(byteArrayStream.toByteArray(), "GBK");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally { // 关闭链接
					try {
						if (ucon != null) {
							ucon.disconnect();
						}
						if (byteArrayStream != null) {
							byteArrayStream.close();
						}
						if (inStream != null) {
							inStream.close();
						}
					} catch (IOException e1) {

					}
				}
				// responseCode stays 0 only if the connection failed before any response code
				// arrived, and then start-up goes on normally. Otherwise the text is parsed; a
				// null result from a bad code makes parsing fail, which also sends SUCCESS.
				if (responseCode == 0) {
					handler.sendEmptyMessage(SUCCESS);
				} else {
					parseJsonString(result);
				}
			}
		}).start();
	}

	/**
	 * 解析请求返回的信息
	 * 
	 * @param str
	 *            返回的信息
	 */
	private void parseJsonString(String str) {
		// Any parse error or missing key falls back to SUCCESS, so start-up is not blocked by a
		// bad config answer.
		try {
			JSONObject dataJson = new JSONObject(str);
			String nuclearURL = dataJson.getString("nuclearURL");
			String status = dataJson.getString("status");
			// Applied before the status check, so even the FAIL path has already replaced the
			// shared communication URL.
			AppConfig.communicateURL = nuclearURL;
			String url = dataJson.getString("URL");
			// Only the exact string "0" continues; any other status sends FAIL with the "URL"
			// value.
			if ("0".equals(status)) {
				handler.sendEmptyMessage(SUCCESS);
			} else {
				Message msg = new Message();
				msg.what = FAIL;
				msg.obj = url;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(SUCCESS);
		}
	}

	/**
	 * Must run before any response arrives: it registers the listener and creates spUtils, which
	 * sendNotice needs.
	 */
	private void initData() {
		
		downLoadPath = Path.getExternalStorageDirectory() + "/apks/";
		Intent serviceIntent = new Intent();
		String mainServiceAction = AppConfig.MAIN_SERVICE_NAME;
		// With a positive protocol version the version number is appended to the action, for
		// example version 3 gives the base action followed by "3"; the same rule applies to the
		// framework service below.
		if (SessionManager.getInstance().getProtocolVersion() > 0) {
			mainServiceAction += SessionManager.getInstance()
					.getProtocolVersion();
		}
		serviceIntent.setAction(mainServiceAction);
		serviceIntent.setPackage(getPackageName());
		startService(serviceIntent);
		// Binding fires conn.onServiceConnected, which starts the request chain.
		bindService(serviceIntent, conn, BIND_AUTO_CREATE);
		Intent frameWorkServiceIntent = new Intent();
		String frameWorkAction = "gnnt.MEBS.FrameWork.services.FrameWorkService";
		if (SessionManager.getInstance().getProtocolVersion() > 0) {
			frameWorkAction += SessionManager.getInstance().getProtocolVersion();
		}
		frameWorkServiceIntent.setAction(frameWorkAction);
		frameWorkServiceIntent.setPackage(getPackageName());
		startService(frameWorkServiceIntent);
		spUtils = new AppSettings(this);
		setOnReceiveRepVOListener(onReceiveRepVOListener);
	}

	/* 检查更新 */
	private void checkUpdate() {
		// Saved in the session so the CheckVersion branch can compare the server's frame version
		// with the installed versionCode; if the package lookup fails, the VO keeps its defaults.
		SystemInfoVO systemInfoVO = new SystemInfoVO();
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);

			systemInfoVO.setVersionCode(packageInfo.versionCode);
			systemInfoVO.setVersionName(packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			GnntLog.w(tag, "获取版本号发生异常，异常信息：" + e.getMessage());
		}
		SessionManager.getInstance().setSystemInfo(systemInfoVO);
		CheckVersionRequestVO checkVersionRequestVO = new CheckVersionRequestVO();
		checkVersionRequestVO.setMarketID(SessionManager.getInstance()
				.getProtocolVersion());
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(
					this.getPackageName(), 0);
			// The installed versionCode is sent as the frame version; the market ID is the
			// protocol version.
			checkVersionRequestVO.setFrameVersionNO(pi.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		HttpRequestTask task = new HttpRequestTask(this, checkVersionRequestVO);
		task.setDialogType(2);
		MainService.addTask(task);
	}

	/* 获取启动页面 */
	private void getWelcomeURL() {
		// Sent to market "-1" whatever the protocol version; the answer sets serviceTime and
		// starts the image download.
		GetWelcomePageRequestVO getWelcomePageRequestVO = new GetWelcomePageRequestVO();
		getWelcomePageRequestVO.setDeviceID(DeviceIdUtils
				.resolveDeviceId(LoadActivity.this));
		getWelcomePageRequestVO.setMarketID("-1");
		HttpRequestTask task = new HttpRequestTask(this,
				getWelcomePageRequestVO, true);
		MainService.addTask(task);
	}

	/**
	 * 下载启动页面图片
	 * 
	 * @param url
	 *            URL
	 */
	protected void downloadDrawable(final String url) {
		// Runs on a worker thread; a null drawable sends nothing, so firstTime stays 0.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Drawable drawable = NetWorkFile
						.getDrawable(LoadActivity.this, url);
				if (drawable != null) {
					Message msg = new Message();
					msg.what = SETBACK;
					msg.obj = drawable;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/* 开始采集设备信息 */
	private void startDeviceInfo() {
		// Collects model, brand, operator name and active network type for the device-info
		// request, whose success starts the version check.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		StartDeviceInfoRequestVO startDeviceInfoRequestVO = new StartDeviceInfoRequestVO();
		startDeviceInfoRequestVO.setDeviceID(DeviceIdUtils
				.resolveDeviceId(this));
		startDeviceInfoRequestVO.setMarketID(SessionManager.getInstance()
				.getProtocolVersion());
		startDeviceInfoRequestVO.setModel(android.os.Build.MODEL);
		startDeviceInfoRequestVO.setNetProvider(tm.getNetworkOperatorName());
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		startDeviceInfoRequestVO.setNetworkType(activeNetInfo.getTypeName());
		startDeviceInfoRequestVO.setBrand(android.os.Build.BRAND);

		HttpRequestTask task = new HttpRequestTask(this,
				startDeviceInfoRequestVO, true);
		MainService.addTask(task);

	}

	/* 检查激活码 */
	private void checkPinsCode() {

		AppSettings sharedPreferenceUtils = new AppSettings(this);
		String activeCode = sharedPreferenceUtils.getActiveCode();
		// A stored, non-empty code is verified with the server; with none the user goes straight
		// to LoginActivity with no delay.
		if (activeCode != null && activeCode.length() > 0) {
			pinsCode = activeCode;
			CheckPinsRequestVO checkPinsRequestVO = new CheckPinsRequestVO();
			checkPinsRequestVO.setPinsCode(activeCode);
			checkPinsRequestVO.setDeviceID(DeviceIdUtils
					.resolveDeviceId(LoadActivity.this));
			HttpRequestTask task = new HttpRequestTask(this,
					checkPinsRequestVO);
			task.setDialogType(2);
			MainService.addTask(task);
		} else {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			this.finish();
		}
	}

	/* 检查公告 */
	private void sendNotice() {
		SendNoticeRequestVO sendNoticeRequestVO = new SendNoticeRequestVO();
		sendNoticeRequestVO.setPinsCode(pinsCode);
		// Depends on LogonUserInfo having been set by the CheckPins branch just before this call.
		sendNoticeRequestVO.setSessionID(SessionManager.getInstance()
				.getLogonUserInfo().getSessionID());
		sendNoticeRequestVO.setNoticeID(spUtils.getNoticeId());
		HttpRequestTask task = new HttpRequestTask(this, sendNoticeRequestVO);
		task.setDialogType(2);
		MainService.addTask(task);
	}

	/* 发送消息 */
	private void sendMessage(ArrayList<String> noticeList) {
		// Builds one auto-cancelling notification whose tap opens NoticeActivity with all notice
		// texts; the list's hashCode serves as both the PendingIntent request code and the
		// notification ID.
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);

		int icon = R.drawable.logo;
		CharSequence tickerText = getString(R.string.title_notice);
		long when = System.currentTimeMillis();

		Notification notification = new Notification();
		notification.icon = icon;
		notification.when = when;
		notification.tickerText = tickerText;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		Intent intent = new Intent(this, NoticeActivity.class);
		intent.putStringArrayListExtra("NOTICE", noticeList);

		PendingIntent pIntent = PendingIntent.getActivity(this,
				noticeList.hashCode(), intent, 0);
		notification.setLatestEventInfo(this,
				getString(R.string.title_notice), noticeList.get(0), pIntent);
		mNotificationManager.notify(noticeList.hashCode(), notification);

	}

	/**
	 * 更新
	 * 
	 * @param checkVersionResponseVO
	 *            更新信息类
	 */
	private void update(final CheckVersionResponseVO checkVersionResponseVO) {
		// For a forced update the first button exits the whole app and the second downloads. For
		// an optional one the first button skips ahead to the activation check.
		if (checkVersionResponseVO.getResult().getForcedUpdate()) {
			DialogTool
					.createConfirmDialog(
							this,
							getString(R.string.confirmDialogTitle),
							String.format(
									getString(R.string.updateForce),
									checkVersionResponseVO.getResult()
											.getVersionName(),
									getString(R.string.update_btnnext)),
							getString(R.string.update_btnnext),
							getString(R.string.update_btnupdate),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// 退出系统
									ActivityStack.getInstance().exit(false);

								}
							},
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// 开始更新
									sendUpdateTask(checkVersionResponseVO);
								}
							}, -1).show();
		} else {
			DialogTool
					.createConfirmDialog(
							this,
							getString(R.string.confirmDialogTitle),
							String.format(
									getString(R.string.updateInfo),
									checkVersionResponseVO.getResult()
											.getVersionName()),
							getString(R.string.update_btnnext),
							getString(R.string.update_btnupdate),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									checkPinsCode(); // 获取激活码
								}
							},
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// 开始更新
									sendUpdateTask(checkVersionResponseVO);
								}
							}, -1).show();
		}
	}

	/**
	 * 发送更新请求
	 * 
	 * @param checkVersionResponseVO
	 *            更新信息类
	 */
	private void sendUpdateTask(CheckVersionResponseVO checkVersionResponseVO) {
		// The download URL is the update base URL followed by the converted frame update path;
		// results come back through UpdateCallback.
		UpdateTask task = new UpdateTask(downLoadPath, new UpdateCallback(
				checkVersionResponseVO));
		task.execute(checkVersionResponseVO.getResult().getUpdateURL()
				+ StrConvertTool.strToPath(checkVersionResponseVO.getResult()
						.getFrameUpdatePath()));
	}

	/**
	 * Keeps the version answer so the same APK name can be rebuilt after the download and a retry
	 * can reuse it.
	 */
	private class UpdateCallback implements UpdateTask.UpdateListener {
		private CheckVersionResponseVO checkVersionResponseVO;

		public UpdateCallback(CheckVersionResponseVO checkVersionResponseVO) {
			this.checkVersionResponseVO = checkVersionResponseVO;
		}

		@Override
		public void onProgressUpdate(int progress) {
			if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
				updateProgressDialog.setProgress(progress);
			}
		}

		@Override
		public void onPreExecute() {
			// The dialog is not cancellable and shows progress from 0 to 100, fed by
			// onProgressUpdate.
			updateProgressDialog = new ProgressDialog(LoadActivity.this);
			updateProgressDialog
					.setMessage(getText(R.string.dialog_downloading_msg));
			updateProgressDialog.setIndeterminate(false);
			updateProgressDialog.setCancelable(false);
			updateProgressDialog
					.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			updateProgressDialog.setMax(100);
			updateProgressDialog.setProgress(0);
			updateProgressDialog.show();

		}

		@Override
		public void onPostExecute(Boolean result) {
			if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
				updateProgressDialog.dismiss();
			}
			// The file name is the part after the last "/" of the download URL, for example
			// "a/b/c.apk" gives "c.apk" in downLoadPath, which is then handed to the package
			// installer.
			if (result) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String apkPath = checkVersionResponseVO.getResult()
						.getUpdateURL()
						+ StrConvertTool.strToPath(this.checkVersionResponseVO
								.getResult().getFrameUpdatePath());
				String apkName = apkPath.substring(apkPath.lastIndexOf("/") + 1);
				intent.setDataAndType(
						Uri.fromFile(new File(downLoadPath, apkName)),
						"application/vnd.android.package-archive");
				startActivity(intent);
				LoadActivity.this.finish();
			} else if (checkVersionResponseVO.getResult().getForcedUpdate()) {
				// 强制更新,却下载失败
				DialogTool
						.createConfirmDialog(
								LoadActivity.this,
								getString(R.string.dialog_error_title),
								getString(R.string.dialog_downfailed_msg),
								getString(R.string.exit),
								getString(R.string.dialog_downfailed_btndown),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// 退出系统
										ActivityStack.getInstance().exit(false);

									}
								},
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// 开始更新
										sendUpdateTask(checkVersionResponseVO);
									}
								}, -1).show();
			} else {
				// 非强制更新
				DialogTool
						.createConfirmDialog(
								LoadActivity.this,
								getString(R.string.dialog_error_title),
								getString(R.string.dialog_downfailed_msg),
								getString(R.string.dialog_downfailed_btnnext),
								getString(R.string.dialog_downfailed_btndown),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										checkPinsCode(); // 获取激活码
									}
								},
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// 开始更新
										sendUpdateTask(checkVersionResponseVO);
									}
								}, -1).show();

			}

		}

	}

	/**
	 * 判断是否连接到网络
	 * 
	 * @return boolean
	 */
	private boolean isConnectingToInternet() {

		// Checks every network the system lists, not only the active one; the first CONNECTED
		// state found returns true.
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
