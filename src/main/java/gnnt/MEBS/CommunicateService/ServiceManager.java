/*
 * Binds to the framework's remote service by intent action and keeps the proxy it returns.
 * bindFrameWorkService starts the bind. The shared connection stores the IFrameWorkService proxy
 * on connect and drops it on disconnect. getFrameWorkService reads it, and unBindService releases
 * that same connection.
 */
package gnnt.MEBS.CommunicateService;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import gnnt.MEBS.CommunicateService.FrameWork.IFrameWorkService;

public class ServiceManager {

	IFrameWorkService frameWorkService;

	private ServiceConnection frameWorkConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			frameWorkService = IFrameWorkService.Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			frameWorkService = null;
		}
	};

	/**
	 * A positive marketID is appended to the base action: 3 gives
	 * "gnnt.MEBS.FrameWork.services.FrameWorkService3", while zero or a negative value keeps the
	 * base action. Any exception is printed and swallowed, and the proxy stays null.
	 */
	public void bindFrameWorkService(Context context, int marketID) {
		try {
			Intent intent = new Intent();
			String action = "gnnt.MEBS.FrameWork.services.FrameWorkService";
			if (marketID > 0) {
				action = action + marketID;
			}
			intent.setAction(action);
			// Explicit, as bindService requires from Android 5 on.
			for (ResolveInfo service : context.getPackageManager().queryIntentServices(intent, 0))
				intent.setPackage(service.serviceInfo.packageName);
			// Binding is asynchronous, so getFrameWorkService returns null until
			// onServiceConnected has run.
			context.bindService(intent, frameWorkConn, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Releases frameWorkConn, so it undoes only a bind made through bindFrameWorkService; failures
	 * are printed and ignored.
	 */
	public void unBindService(Context context) {
		try {
			context.unbindService(frameWorkConn);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public IFrameWorkService getFrameWorkService() {
		return this.frameWorkService;
	}
}
