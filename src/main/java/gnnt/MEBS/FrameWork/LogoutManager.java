/*
 * Tears down a logged-in session in fixed steps. logout tells the server to cancel pending
 * requests, asks each logged-in trade module's plugin service to log out, and sends a logoff to
 * each module over that module's own connection. It then ends the common session and finally wipes
 * SessionManager and MarketInfoCache. Every step reads market or user info from SessionManager, so
 * the steps that clear that state must come after the steps that still need it.
 */
package gnnt.MEBS.FrameWork;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;

import gnnt.MEBS.CommunicateService.Plugin.IPluginService;
import gnnt.MEBS.FrameWork.VO.LogonMarketInfo;
import gnnt.MEBS.FrameWork.VO.LogonTradeModelInfo;
import gnnt.MEBS.FrameWork.VO.request.CancelRequestVO;
import gnnt.MEBS.FrameWork.VO.request.LogoutRequestVO;
import gnnt.MEBS.FrameWork.VO.request.trade.LogoffReqVO;
import gnnt.MEBS.FrameWork.VO.response.CancelResponseVO;
import gnnt.MEBS.FrameWork.VO.response.LogoutResponseVO;
import gnnt.MEBS.FrameWork.VO.response.trade.LogoffRepVO;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * 登出管理
 */
public class LogoutManager {

	private String tag = this.getClass().getName();

	/**
	 * 退出
	 */
	public void logout(Context context) {
		// This step goes first because it reads the market and user info that later steps null
		// out.
		cancelRequest();
		logoutPluginServices(context);
		// Must follow logoutPluginServices, because it empties the module table and nulls the
		// logged-in market, which would leave the plugin loop nothing to visit.
		logoffTradeModels();
		// Needs the logon user info, so it runs before SessionManager.clear.
		logoutSession();
		SessionManager.getInstance().clear();
		MarketInfoCache.getInstance().clear();
	}

	/**
	 * 调用各插件delogout
	 */
	public void logoutPluginServices(final Context context) {
		LogonMarketInfo logonMarketInfo = SessionManager.getInstance().getLogonMarketInfo();
		if (logonMarketInfo != null) {
			Hashtable<Integer, LogonTradeModelInfo> modelTable = logonMarketInfo.getLogonTradeModelTable();
			Iterator<Integer> itr = modelTable.keySet().iterator();
			while (itr.hasNext()) {
				Integer tradeModelID = itr.next();
				LogonTradeModelInfo logonTradeModelInfo = modelTable.get(tradeModelID);
				// The service name serves as the intent action, and modules without one are
				// skipped.
				String serviceName = logonTradeModelInfo.getTradeModelInfo().getServiceName();
				if (null != serviceName) {
					try {
						Intent intent = new Intent();
						intent.setAction(serviceName);
						for (ResolveInfo service : context.getPackageManager().queryIntentServices(intent, 0))
							intent.setPackage(service.serviceInfo.packageName);// explicit from Android 5 on
						// Each bind gets its own one-shot connection that calls the plugin's
						// logout and then unbinds itself. This happens only once the service
						// connects, so plugins may log out after logout() has returned and the
						// session has been cleared.
						context.bindService(intent, new ServiceConnection() {
							@Override
							public void onServiceDisconnected(ComponentName name) {

							}

							@Override
							public void onServiceConnected(ComponentName name, IBinder binder) {
								IPluginService service = IPluginService.Stub.asInterface(binder);
								try {
									service.logout();
								} catch (RemoteException e) {
									GnntLog.w(tag, "调用远程服务delogout失败，失败原因：" + e.getMessage());
								}
								context.unbindService(this);
							}
						}, Context.BIND_AUTO_CREATE);
					} catch (Exception e) {
						// A failure to bind one plugin is logged, and the loop moves on to the
						// next module.
						GnntLog.w(tag, "调用远程服务delogout失败，失败原因：" + e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * 向各已登录的交易模块发送退出请求
	 */
	public void logoffTradeModels() {
		LogonMarketInfo logonMarketInfo = SessionManager.getInstance().getLogonMarketInfo();// 已登录的市场
		if (null != logonMarketInfo) {
			Hashtable<Integer, LogonTradeModelInfo> modelTable = logonMarketInfo.getLogonTradeModelTable();
			Iterator<Integer> itr = modelTable.keySet().iterator();
			while (itr.hasNext()) {
				Integer tradeModelID = itr.next(); // 获取模块id
				LogonTradeModelInfo logonTradeModelInfo = modelTable.get(tradeModelID);
				// Each module gets a request carrying the market session ID and trader ID, sent
				// through that module's own HTTPCommunicate and awaited. A negative return code is
				// only logged.
				LogoffReqVO logoffReqVO = new LogoffReqVO();
				logoffReqVO.setSessionID(logonMarketInfo.getSessionID());
				logoffReqVO.setUserID(logonMarketInfo.getMarketInfo().getTraderID());
				LogoffRepVO logoffRepVO = (LogoffRepVO) logonTradeModelInfo.getHttpCommunicate().getResponseVO(logoffReqVO);
				if (logoffRepVO.getResult().getRetCode() < 0) {
					GnntLog.w(tag, "退出时发生错误，错误信息：" + logoffRepVO.getResult().getRetMessage());
				}

			}
			// Runs after every module has been tried, whatever the results, so the market counts
			// as logged out even if a logoff failed.
			modelTable.clear();
			SessionManager.getInstance().setLogonMarketInfo(null);
		}

	}

	/**
	 * 退出公共部分 发送服务器退出请求
	 */
	public void logoutSession() {
		// Skipped when no user is logged in. Otherwise the request uses the shared connection, and
		// a negative return code is only logged.
		if (SessionManager.getInstance().getLogonUserInfo() != null) {

			HTTPCommunicate httpCommunicate = SessionManager.getInstance().getHttpCommunicate();
			LogoutRequestVO logoutRequestVO = new LogoutRequestVO();
			logoutRequestVO.setSessionID(SessionManager.getInstance().getLogonUserInfo().getSessionID());
			LogoutResponseVO logoutResponseVO = (LogoutResponseVO) httpCommunicate.getResponseVO(logoutRequestVO);
			if (logoutResponseVO.getResult().getRetCode() < 0) {

				GnntLog.w(tag, "退出时发生错误，错误信息：" + logoutResponseVO.getResult().getRetMessage());

			}

		}

	}

	/**
	 * 退出登录时取消请求
	 */
	public void cancelRequest() {
		// The guard checks the market info but also reads the user info, so it expects a logged-in
		// user whenever a market is logged in.
		if (SessionManager.getInstance().getLogonMarketInfo() != null) {

			// The request is filled in on the calling thread, so it captures the session values
			// before later logout steps clear them. Only the network call runs on the new thread,
			// and logout does not wait for it.
			final CancelRequestVO cancelRequestVO = new CancelRequestVO();
			cancelRequestVO.setPinsCode(SessionManager.getInstance().getLogonUserInfo().getPinsCode());
			cancelRequestVO.setSessionID(SessionManager.getInstance().getLogonUserInfo().getSessionID());
			cancelRequestVO.setMarketID(SessionManager.getInstance().getLogonMarketInfo().getMarketInfo().getMarketID());
			cancelRequestVO.setTraderID(SessionManager.getInstance().getLogonMarketInfo().getMarketInfo().getTraderID());
			new Thread(new Runnable() {
				@Override
				public void run() {
					CancelResponseVO cancelResponseVO = (CancelResponseVO) SessionManager.getInstance().getHttpCommunicate().getResponseVO(cancelRequestVO);
					if (null != cancelResponseVO) {
						cancelResponseVO.getResult();
					}

				}
			}).start();
		}
	}

}
