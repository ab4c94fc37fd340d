/*
 * Provides the shared test support. It resets the app's static state and starts the MarketServer
 * on the app's two ports, pumps the Robolectric main looper while the app's worker threads run,
 * and hands out the intents and activities the app starts. activateDemoUser and signInDemoUser
 * talk to the server directly through HTTPCommunicate, repeating the log on, activation code and
 * activation steps so tests can start past the login screens. startServer must run first, since it
 * also points AppConfig.communicateURL at the server that the direct requests use.
 */
package gnnt.MEBS.FrameWork;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import gnnt.MEBS.FrameWork.VO.LogonUserInfo;
import gnnt.MEBS.FrameWork.VO.request.ActiveRequestVO;
import gnnt.MEBS.FrameWork.VO.request.CheckPinsRequestVO;
import gnnt.MEBS.FrameWork.VO.request.GetActiveCodeRequestVO;
import gnnt.MEBS.FrameWork.VO.request.LogonRequestVO;
import gnnt.MEBS.FrameWork.VO.response.ActiveResponseVO;
import gnnt.MEBS.FrameWork.VO.response.CheckPinsResponseVO;
import gnnt.MEBS.FrameWork.VO.response.LogonResponseVO;
import gnnt.MEBS.FrameWork.utils.ActivityStack;
import gnnt.MEBS.FrameWork.utils.AppSettings;
import gnnt.MEBS.FrameWork.utils.DeviceIdUtils;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;

import java.util.function.BooleanSupplier;

import marketserver.MarketServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part in the tests: the stand-in, waiting for the app's worker threads, following the
 * activities the app starts.
 */
public final class Host {
	/**
	 * The port matches the first port passed to MarketServer.start below.
	 */
	public static final String URL = "http://m.market.example:30200/nuclear/communicateServlet";
	/**
	 * Replaced on every start; a test that restarts the server assigns this field itself.
	 */
	public static MarketServer server;

	/** Fresh app state and a fresh stand-in on the app's ports. */
	public static MarketServer startServer() {
		// A phone's storage is mounted; the device ID is kept there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Static fields keep their values from one test to the next, so the activity stack, URL,
		// session and cache are reset before the server starts.
		ActivityStack.getActivities().clear();
		AppConfig.communicateURL = URL;
		SessionManager.getInstance().clear();
		MarketInfoCache.getInstance().clear();
		server = MarketServer.start(30200, 30300);
		return server;
	}

	public static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the UI thread's messages until the condition holds, while worker threads go on. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		// The deadline is 15 seconds. fail throws an AssertionError, which is the only way out of
		// the loop other than the condition holding.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// idle runs every message already posted to the UI thread, such as AsyncTask results
			// and dialog callbacks, so the condition sees their effects.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				// The short sleep gives worker threads time to post more messages before the next
				// pass.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The next activity started, once the app starts one. */
	public static Intent nextStarted() {
		waitUntil("an activity to start", () -> shadowOf(app()).peekNextStartedActivity() != null);
		// peek leaves the intent queued while polling; get then removes it, so successive calls
		// return the started activities one by one, in order.
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Builds the activity the app started next, which must be of that class. */
	public static <T extends Activity> T follow(Class<T> type) {
		Intent intent = nextStarted();
		assertNotNull(intent.getComponent());
		if (!intent.getComponent().getClassName().equals(type.getName())) {
			fail("started " + intent.getComponent().getClassName() + ", not " + type.getName());
		}
		// The activity is built from the app's own intent, so its extras reach the new screen.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static void waitForToast(String text) {
		waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static Dialog waitForDialog() {
		waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		// performClick runs the listener synchronously. Anything it hands to a worker thread still
		// needs waitUntil.
		view.performClick();
	}

	/**
	 * Activates the stand-in's demo user on this device as a user did before (log on, SMS code,
	 * active), saves the pins code as the app does, and returns it.
	 */
	public static String activateDemoUser() {
		// Every request goes straight to the server on the calling thread, without the app's
		// screens or looper.
		HTTPCommunicate http = new HTTPCommunicate(URL);
		String deviceID = DeviceIdUtils.resolveDeviceId(app());
		LogonRequestVO logon = new LogonRequestVO();
		logon.setUserID("demo");
		logon.setPassword("demo123");
		logon.setLogonType(1);
		logon.setDeviceID(deviceID);
		// The logon reply's retCode holds the session ID, which the two requests below must carry.
		long session = ((LogonResponseVO) http.getResponseVO(logon)).getResult().getRetCode();
		GetActiveCodeRequestVO code = new GetActiveCodeRequestVO();
		code.setUserID("demo");
		code.setSessionID(session);
		// The phone is left empty, and the activation code is then read from the SMS recorded for
		// the demo user's own number.
		code.setPhone("");
		code.setMarketID(27);
		http.getResponseVO(code);
		ActiveRequestVO active = new ActiveRequestVO();
		active.setActiveCode(server.lastSms("13800000001"));
		active.setUserID("demo");
		active.setSessionID(session);
		active.setMarketID(27);
		active.setPhone("");
		active.setDeviceID(deviceID);
		// The pin code from the activation reply is checked to be non-null here, so a failed
		// activation stops at this point instead of later in a test.
		String pinCode = ((ActiveResponseVO) http.getResponseVO(active)).getResult().getPinCode();
		assertNotNull(pinCode);
		new AppSettings(app()).setActiveCode(pinCode);
		return pinCode;
	}

	/** Activates the demo user and signs in with the pins code as LoadActivity does. */
	public static LogonUserInfo signInDemoUser() {
		String pinsCode = activateDemoUser();
		CheckPinsRequestVO check = new CheckPinsRequestVO();
		check.setPinsCode(pinsCode);
		// This must be the same device ID the pins code was issued to during activation, which is
		// why it is resolved the same way.
		check.setDeviceID(DeviceIdUtils.resolveDeviceId(app()));
		CheckPinsResponseVO.CheckPinsResult result = ((CheckPinsResponseVO) new HTTPCommunicate(URL)
				.getResponseVO(check)).getResult();
		LogonUserInfo user = new LogonUserInfo();
		user.setPinsCode(pinsCode);
		user.setUserID(result.getUserID());
		user.setPhone(result.getPhone());
		// As in the logon reply, the retCode of the check carries the session ID.
		user.setSessionID(result.getRetCode());
		SessionManager.getInstance().setLogonUserInfo(user);
		return user;
	}
}
