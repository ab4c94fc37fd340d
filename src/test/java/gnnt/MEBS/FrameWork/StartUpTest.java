/*
 * Checks what LoadActivity does at start-up against the local market server, whose seeded
 * properties each test sets before launch. With no saved activation it opens LoginActivity, and
 * with one it signs in and opens the main screen. The tests also cover portal status, version
 * updates, notices and network failures. alert waits for a showing message dialog while skipping
 * progress dialogs, press checks a button's label before clicking it and idles the main looper so
 * the click takes effect, and started reads the class of the next started activity.
 */
package gnnt.MEBS.FrameWork;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import gnnt.MEBS.FrameWork.activitys.LoadActivity;
import gnnt.MEBS.FrameWork.activitys.LoginActivity;
import gnnt.MEBS.FrameWork.activitys.NoticeActivity;
import gnnt.MEBS.FrameWork.activitys.OneMarketMainActivity;
import gnnt.MEBS.FrameWork.activitys.SystemUpdateActivity;
import gnnt.MEBS.FrameWork.utils.AppSettings;
import gnnt.MEBS.FrameWork.utils.DeviceIdUtils;
import gnnt.MEBS.FrameWork27.R;
import gnnt.MEBS.gnntUtil.tools.Path;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
	@Before
	public void setUp() {
		Host.startServer();
	}

	@After
	public void tearDown() {
		Host.stopServer();
	}

	private static LoadActivity launch() {
		return Robolectric.buildActivity(LoadActivity.class).setup().get();
	}

	/** The message dialog the app shows next (not a progress dialog). */
	private static AlertDialog alert() {
		Host.waitUntil("a message dialog", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// ProgressDialog is a subclass of AlertDialog, so it is excluded explicitly; otherwise
			// a download's progress dialog would be taken for the message.
			return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
		});
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static String text(AlertDialog d) {
		return shadowOf(d).getMessage().toString();
	}

	private static void press(AlertDialog d, int which, String label) {
		// Checking the label pins which button is pressed, since the update dialogs put Update on
		// the negative button.
		assertEquals(label, d.getButton(which).getText().toString());
		d.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String string(int id, Object... args) {
		return Host.app().getString(id, args);
	}

	private static String started() {
		return Host.nextStarted().getComponent().getClassName();
	}

	private static List<Notification> notifications() {
		return shadowOf((NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	@Test
	public void startWithoutActivationOpensLogin() {
		String nuclear = "http://localhost:30200/nuclear/communicateServlet";
		// The portal's nuclear address seeded here becomes the app's communicate URL.
		Host.server.seed.setProperty("portal.nuclear", nuclear);
		launch();
		assertEquals(LoginActivity.class.getName(), started());
		assertEquals(nuclear, AppConfig.communicateURL);
		List<String> services = new ArrayList<>();
		// Both the main service and FrameWorkService must have been started.
		for (Intent service : shadowOf(Host.app()).getAllStartedServices()) {
			services.add(service.getAction());
		}
		assertTrue(services.containsAll(Arrays.asList("gnnt.MEBS.FrameWork.services.MainService27",
				"gnnt.MEBS.FrameWork.services.FrameWorkService27")));
		// The server must have received the device ID that DeviceIdUtils resolves and not the
		// fixed string checked next. Version code 1 is stored, and no user is signed in.
		assertTrue(Host.server.devices.contains(DeviceIdUtils.resolveDeviceId(Host.app())));
		assertFalse(Host.server.devices.contains("am02:00:00:00:00:00"));
		assertEquals(1, SessionManager.getInstance().getSystemInfo().getVersionCode());
		assertNull(SessionManager.getInstance().getLogonUserInfo());
	}

	@Test
	public void savedActivationSignsIn() {
		// The saved activation signs in as demo with the same pins code and a positive session ID.
		String pins = Host.activateDemoUser();
		launch();
		assertEquals(OneMarketMainActivity.class.getName(), started());
		assertEquals("demo", SessionManager.getInstance().getLogonUserInfo().getUserID());
		assertEquals(pins, SessionManager.getInstance().getLogonUserInfo().getPinsCode());
		assertTrue(SessionManager.getInstance().getLogonUserInfo().getSessionID() > 0);
	}

	@Test
	public void unknownActivationToastsAndOpensLogin() {
		// The server does not know this activation code, so the toast joins activeError with the
		// server's message, and the app falls back to login and finishes LoadActivity.
		new AppSettings(Host.app()).setActiveCode("0123456789abcdef");
		LoadActivity load = launch();
		assertEquals(LoginActivity.class.getName(), started());
		assertEquals(string(R.string.activeError) + "This device is not activated", ShadowToast.getTextOfLatestToast());
		assertTrue(load.isFinishing());
		assertNull(SessionManager.getInstance().getLogonUserInfo());
	}

	@Test
	public void standInDownAtVersionCheckShowsNetworkFail() {
		// The stand-in holds its answer to the device report until the UI thread is quiet; it stops
		// once the app has the answer, before the UI thread handles it.
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		LoadActivity load;
		// Holding the server's monitor makes it hold back its answer to the device report. The
		// unbound connection shows the report has been sent, and idle drains the UI thread before
		// the monitor is released.
		synchronized (Host.server) {
			load = launch();
			Host.waitUntil("the device report", () -> !shadowOf(Host.app()).getUnboundServiceConnections().isEmpty());
			main.idle();
		}
		long end = System.currentTimeMillis() + 15000;
		// Spins until the main looper has work queued, meaning the answer arrived, or until 15
		// seconds pass. SystemInfo is still null because that work has not run yet.
		while (main.isIdle() && System.currentTimeMillis() < end) {
			Thread.yield();
		}
		assertNull(SessionManager.getInstance().getSystemInfo());
		// With the server stopped before the queued work runs, the start fails with the
		// networkFail dialog, whose confirm button finishes LoadActivity.
		Host.stopServer();
		AlertDialog d = alert();
		assertEquals(string(R.string.networkFail), text(d));
		press(d, DialogInterface.BUTTON_POSITIVE, string(R.string.confirmDialogPositiveBtnName));
		assertTrue(load.isFinishing());
	}

	@Test
	public void startFailuresShowTheirDialogs() {
		// Stand-in down from the start: the portal falls back, the device report fails.
		Host.stopServer();
		// With nothing listening from the start, the message shows the connection error, and
		// confirming finishes LoadActivity.
		LoadActivity load = launch();
		AlertDialog d = alert();
		assertTrue(text(d), text(d).contains("Connection refused"));
		press(d, DialogInterface.BUTTON_POSITIVE, string(R.string.confirmDialogPositiveBtnName));
		assertTrue(load.isFinishing());
		// No network at all.
		ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network and marking every network disconnected makes the app report
		// noLan instead of reaching the server.
		shadowOf(cm).setActiveNetworkInfo(null);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		launch();
		assertEquals(string(R.string.noLan), text(alert()));
	}

	@Test
	public void portalStatusOpensSystemUpdate() {
		// Portal status 1 opens SystemUpdateActivity, which loads the portal URL.
		Host.server.seed.setProperty("portal.status", "1");
		launch();
		SystemUpdateActivity page = Host.follow(SystemUpdateActivity.class);
		assertEquals(Host.server.seed.getProperty("portal.url"),
				shadowOf((WebView) page.findViewById(R.id.webViewSystemUpdate)).getLastLoadedUrl());
	}

	@Test
	public void newerVersionDownloadsAndInstalls() throws Exception {
		// A version code above the app's 1 offers an update, and Update sits on the negative
		// button.
		Host.server.seed.setProperty("version.code", "2");
		Host.server.seed.setProperty("version.name", "2.0");
		LoadActivity load = launch();
		AlertDialog d = alert();
		assertEquals(string(R.string.updateInfo, "2.0"), text(d));
		press(d, DialogInterface.BUTTON_NEGATIVE, string(R.string.update_btnupdate));
		Intent view = Host.nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/vnd.android.package-archive", view.getType());
		// The APK is saved as app.apk under apks in external storage, opened for install, and must
		// match the served file byte for byte.
		File apk = new File(view.getData().getPath());
		assertEquals(Uri.fromFile(new File(Path.getExternalStorageDirectory() + "apks", "app.apk")), view.getData());
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/filestore/apks/app.apk").toPath()), Files.readAllBytes(apk.toPath()));
		// The progress dialog with maximum 100 is the download's, and it must end at 100.
		ProgressDialog progress = null;
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			if (shown instanceof ProgressDialog && ((ProgressDialog) shown).getMax() == 100) {
				progress = (ProgressDialog) shown;
			}
		}
		assertEquals(100, progress.getProgress());
		assertTrue(load.isFinishing());
	}

	@Test
	public void updateChoicesAndFailedDownloads() {
		Host.server.seed.setProperty("version.code", "2");
		Host.server.seed.setProperty("version.name", "2.0");
		// Next time goes on to the activation check.
		launch();
		// Next on the positive button skips the update and goes on to the activation check, which
		// reaches LoginActivity because nothing is activated.
		press(alert(), DialogInterface.BUTTON_POSITIVE, string(R.string.update_btnnext));
		assertEquals(LoginActivity.class.getName(), started());
		// A failed download offers to retry or go on.
		Host.server.seed.setProperty("version.path", "/apks/missing.apk");
		// A version path the server lacks makes the download fail, and the failure dialog offers
		// retry on the negative button and next on the positive one.
		launch();
		press(alert(), DialogInterface.BUTTON_NEGATIVE, string(R.string.update_btnupdate));
		AlertDialog d = alert();
		assertEquals(string(R.string.dialog_downfailed_msg), text(d));
		assertEquals(string(R.string.dialog_downfailed_btndown), d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		press(d, DialogInterface.BUTTON_POSITIVE, string(R.string.dialog_downfailed_btnnext));
		assertEquals(LoginActivity.class.getName(), started());
		// Forced: the dialog says so; a failed download offers retry or exit.
		Host.server.seed.setProperty("version.forced", "Y");
		// For a forced update the message names the next button. After a failed download, the
		// positive button becomes exit while retry stays on the negative one.
		launch();
		d = alert();
		assertEquals(string(R.string.updateForce, "2.0", string(R.string.update_btnnext)), text(d));
		press(d, DialogInterface.BUTTON_NEGATIVE, string(R.string.update_btnupdate));
		d = alert();
		assertEquals(string(R.string.dialog_downfailed_msg), text(d));
		assertEquals(string(R.string.exit), d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Retrying fails again and shows a new dialog, not the same one. It is dismissed so the
		// next launch's alert does not pick it up.
		press(d, DialogInterface.BUTTON_NEGATIVE, string(R.string.dialog_downfailed_btndown));
		AlertDialog again = alert();
		assertTrue(d != again);
		again.dismiss();
		// Forced, next time exits.
		LoadActivity load = launch();
		// For a forced update, next exits: LoadActivity finishes instead of going on.
		press(alert(), DialogInterface.BUTTON_POSITIVE, string(R.string.update_btnnext));
		assertTrue(load.isFinishing());
	}

	@Test
	public void noticesArePostedOnce() {
		Host.activateDemoUser();
		launch();
		assertEquals(OneMarketMainActivity.class.getName(), started());
		// The two seeded notices give one notification that opens NoticeActivity, which lists the
		// newest first. The highest notice ID, 2, is stored.
		assertEquals(1, notifications().size());
		Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
		assertEquals(NoticeActivity.class.getName(), open.getComponent().getClassName());
		ListView list = (ListView) Robolectric.buildActivity(NoticeActivity.class, open).setup().get()
				.findViewById(R.id.lvNotice);
		assertEquals(2, list.getCount());
		assertEquals(Host.server.seed.getProperty("notice.2"), list.getItemAtPosition(0));
		assertEquals(Host.server.seed.getProperty("notice.1"), list.getItemAtPosition(1));
		assertEquals(2, new AppSettings(Host.app()).getNoticeId());
		// The next start shows none.
		launch();
		// With notice ID 2 stored, the second start posts nothing new, so the count stays at one.
		assertEquals(OneMarketMainActivity.class.getName(), started());
		assertEquals(1, notifications().size());
	}
}
