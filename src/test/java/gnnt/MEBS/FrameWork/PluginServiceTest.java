/*
 * Exercises FrameWorkService through the IFrameWorkService interface that plug-ins obtain from
 * ServiceManager, with Robolectric's package manager and bind shadows acting as the installed
 * plug-ins. install adds packages whose services count logout calls in an AtomicInteger, register
 * creates FrameWorkService and routes binds of its action to its binder, and bind connects a
 * ServiceManager and idles the main looper so the connection arrives. mainScreen and logOnModule1
 * bring the app to a logged-on module 1, so goTrade, goQuotaionF and exitTrade have a session to
 * act on. A caller package is installed before every test, so passing CALLER lets the tests see
 * that caller told to log out.
 */
package gnnt.MEBS.FrameWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import gnnt.MEBS.CommunicateService.FrameWork.IFrameWorkService;
import gnnt.MEBS.CommunicateService.FrameWork.Version;
import gnnt.MEBS.CommunicateService.Plugin.IPluginService;
import gnnt.MEBS.CommunicateService.ServiceManager;
import gnnt.MEBS.FrameWork.activitys.LoadActivity;
import gnnt.MEBS.FrameWork.activitys.LoginActivity;
import gnnt.MEBS.FrameWork.activitys.OneMarketMainActivity;
import gnnt.MEBS.FrameWork.services.FrameWorkService;
import gnnt.MEBS.FrameWork.utils.AppSettings;
import gnnt.MEBS.FrameWork27.R;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** FrameWorkService as trade-module plug-ins call it, and ServiceManager, their way of binding it. */
@RunWith(RobolectricTestRunner.class)
public class PluginServiceTest {
	/**
	 * ACTION is what FrameWorkService is bound by, and CALLER is the calling plug-in's service
	 * action. TRADE1 and QUOTATION are the activity actions that module 1's plug-in and the
	 * quotation plug-in answer.
	 */
	static final String ACTION = "gnnt.MEBS.FrameWork.services.FrameWorkService27", CALLER = "gnnt.test.caller.Service",
			TRADE1 = "gnnt.MEBS.plugin.trade1.Main", QUOTATION = "gnnt.MEBS.plugin.quotation.Main";
	/**
	 * These count logout calls on the caller's and on module 1's plug-in services. They are
	 * atomics so the waitUntil polls see updates made by the service's calls.
	 */
	final AtomicInteger callerLogouts = new AtomicInteger(), trade1Logouts = new AtomicInteger();

	@Before
	public void setUp() {
		Host.startServer();
		// Installed for every test, so any goTrade or goQuotaionF given CALLER has a service whose
		// logout it can call.
		install("gnnt.test.caller", 1, null, CALLER, callerLogouts);
	}

	@After
	public void tearDown() {
		Host.stopServer();
	}

	/**
	 * The host's part: installs a plug-in package whose activity and service answer these actions;
	 * its service counts the calls of logout.
	 */
	static void install(String pkg, int versionCode, String activity, String service, AtomicInteger logouts) {
		ShadowPackageManager pm = shadowOf(Host.app().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		// The package is installed first because the activity and service below are added under
		// its name.
		pm.installPackage(info);
		if (activity != null) {
			pm.addActivityIfNotPresent(new ComponentName(pkg, activity));
			// The intent filter on the activity's own action lets an implicit Intent for that
			// action, such as TRADE1 or QUOTATION, resolve to this package.
			pm.addIntentFilterForActivity(new ComponentName(pkg, activity), new IntentFilter(activity));
		}
		if (service != null) {
			pm.addServiceIfNotPresent(new ComponentName(pkg, service));
			pm.addIntentFilterForService(new ComponentName(pkg, service), new IntentFilter(service));
			// Any bind of an Intent for this service action in this package receives the stub
			// below.
			shadowOf(Host.app()).setComponentNameAndServiceForBindServiceForIntent(new Intent(service).setPackage(pkg),
					new ComponentName(pkg, service), new IPluginService.Stub() {
						@Override
						public void logout() {
							// Only counts, so tests can wait for the number of logouts a call
							// should cause, for example exactly one for exitTrade.
							logouts.incrementAndGet();
						}
					});
		}
	}

	/** The host's part: FrameWorkService created for the bind of its action. */
	static void register() {
		// The service is created before onBind so its binder is ready. That one binder is then
		// returned for every later bind of ACTION in the app's package.
		FrameWorkService service = Robolectric.buildService(FrameWorkService.class).create().get();
		shadowOf(Host.app()).setComponentNameAndServiceForBindServiceForIntent(new Intent(ACTION).setPackage(Host.app().getPackageName()),
				new ComponentName(Host.app(), FrameWorkService.class), service.onBind(new Intent(ACTION)));
	}

	/** The plug-in binds FrameWorkService through ServiceManager. */
	static ServiceManager bind() {
		register();
		ServiceManager manager = new ServiceManager();
		manager.bindFrameWorkService(Host.app(), 27);
		// ServiceManager gets its service only when the main looper delivers the connection, so
		// without this idle getFrameWorkService would still be null.
		shadowOf(Looper.getMainLooper()).idle();
		return manager;
	}

	/** The demo user signed in, the plug-ins of modules 1 and 100 installed, the main screen with its grid. */
	OneMarketMainActivity mainScreen() {
		// Module 1's plug-in gets a service that counts logouts. The quotation plug-in has none,
		// so its null counter is never used.
		Host.signInDemoUser();
		install("gnnt.MEBS.plugin.trade1", 3, TRADE1, "gnnt.MEBS.plugin.trade1.Service", trade1Logouts);
		install("gnnt.MEBS.plugin.quotation", 5, QUOTATION, null, null);
		OneMarketMainActivity main = Robolectric
				.buildActivity(OneMarketMainActivity.class, new Intent(Host.app(), OneMarketMainActivity.class)).setup().get();
		// The grid gets its adapter once the main screen has loaded its modules, and until then
		// clicks on it would do nothing.
		Host.waitUntil("the grid", () -> grid(main).getAdapter() != null);
		return main;
	}

	static GridView grid(OneMarketMainActivity main) {
		return (GridView) main.findViewById(R.id.gvMain);
	}

	/** Logs trader T2701 on in the open log-on dialog and returns the plug-in started. */
	static Intent logOnInDialog() {
		MainScreenTest.logOn(MainScreenTest.dialogWith(R.id.btnLogonMarket), "T2701", "111111");
		Intent started = Host.nextStarted();
		// Every log-on in these tests is for module 1, so the started intent must be its plug-in.
		assertEquals(TRADE1, started.getAction());
		return started;
	}

	/** Module 1 logged on from the main screen's grid. */
	static void logOnModule1(OneMarketMainActivity main) {
		// Position 0 is module 1, and clicking it while logged out opens the log-on dialog.
		grid(main).performItemClick(null, 0, 0);
		logOnInDialog();
		// Waiting for the log-on dialog to close keeps it from being mistaken for a dialog that
		// later calls, such as goQuotaionF, open.
		Host.waitUntil("the log-on dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void getVersionGivesTheVersionLoadActivityStored() throws Exception {
		Host.activateDemoUser();
		// The full start-up path is run so the version LoadActivity fetched is stored before the
		// service is asked for it.
		Robolectric.buildActivity(LoadActivity.class).setup();
		Host.follow(OneMarketMainActivity.class);
		Version version = bind().getFrameWorkService().getVersion();
		assertEquals(1, version.getVersionCode());
		assertEquals("1.0", version.getVersionName());
	}

	@Test
	public void goTradeStartsTheModulesPluginWithTheCommodity() throws Exception {
		mainScreen();
		IFrameWorkService service = bind().getFrameWorkService();
		// With no market logged on, goTrade first opens the log-on dialog. After log-on the
		// plug-in starts with commodity C1, and the caller's service is told to log out.
		service.goTrade("27", "C1", CALLER);
		Intent started = logOnInDialog();
		assertEquals("C1", started.getStringExtra("commodityID"));
		assertEquals("T2701", started.getStringExtra("traderID"));
		Host.waitUntil("the caller told to log out", () -> callerLogouts.get() > 0);
		// With module 1 now logged on, goTrade starts the plug-in at once with C2 and no caller.
		// The commodity is handed over and not kept, so takeCommodityID gives an empty string.
		service.goTrade("27", "C2", null);
		started = Host.nextStarted();
		assertEquals(TRADE1, started.getAction());
		assertEquals("C2", started.getStringExtra("commodityID"));
		assertEquals("", SessionManager.getInstance().takeCommodityID());
	}

	@Test
	public void goTradeRefusesWhatItCannotOpen() throws Exception {
		AtomicReference<Throwable> crash = new AtomicReference<>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Records any uncaught exception from other threads, so calls made before a main screen
		// exists can be shown to fail without a crash.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
		IFrameWorkService service = bind().getFrameWorkService();
		// Neither call is expected to open anything before a main screen exists. With only the
		// login screen up, goTrade answers with a toast instead.
		service.goTrade("27", "C1", null);
		service.goQuotaionF("C1", null);
		Robolectric.buildActivity(LoginActivity.class).setup();
		service.goTrade("27", "C1", null);
		Host.waitForToast("Could not open the trade module.");
		// The handler is restored before the assertion, so a failed assertion does not leave it in
		// place for later tests.
		Thread.setDefaultUncaughtExceptionHandler(before);
		assertNull(crash.get());
		mainScreen();
		// Each refused request gets its own toast and starts nothing: 2702 because its plug-in is
		// not installed, 28 because C1 is not found there, and 99 because its quotation is
		// unknown.
		service.goTrade("2702", "C1", null);
		Host.waitForToast("Spot is not installed.");
		service.goTrade("28", "C1", null);
		Host.waitForToast("Commodity not found.");
		service.goTrade("99", "C1", null);
		Host.waitForToast("Unknown quotation 99");
		assertNull(shadowOf(Host.app()).getNextStartedActivity());
	}

	@Test
	public void exitTradeTakesTheMainScreenDownTheLine() throws Exception {
		OneMarketMainActivity main = mainScreen();
		logOnModule1(main);
		ListAdapter before = grid(main).getAdapter();
		// After exitTrade(1, 0), the grid is rebuilt with a new adapter, the market log-on is
		// cleared, and module 1's plug-in service gets exactly one logout.
		bind().getFrameWorkService().exitTrade(1, 0);
		Host.waitUntil("the grid rebuilt", () -> grid(main).getAdapter() != before);
		assertNull(SessionManager.getInstance().getLogonMarketInfo());
		Host.waitUntil("module 1's plug-in told to log out", () -> trade1Logouts.get() == 1);
	}

	@Test
	public void goQuotaionFStartsTheChosenQuotationServer() throws Exception {
		OneMarketMainActivity main = mainScreen();
		logOnModule1(main);
		IFrameWorkService service = bind().getFrameWorkService();
		// With two quotation servers, goQuotaionF shows a list to choose from. Picking position 1
		// stores Quote B as the chosen name and starts the quotation plug-in with that server's
		// address, ports and the commodity.
		service.goQuotaionF("C1", CALLER);
		ListView list = (ListView) MainScreenTest.dialogWith(R.id.lvSelServer).findViewById(R.id.lvSelServer);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		Intent started = Host.nextStarted();
		assertEquals("Quote B", new AppSettings(Host.app()).getQuotationName());
		assertEquals(QUOTATION, started.getAction());
		assertEquals("127.0.0.1", started.getStringExtra("quotationIP"));
		assertEquals("30410", started.getStringExtra("quotationSocketPort"));
		assertEquals("30411", started.getStringExtra("quotationHttpPort"));
		assertEquals("27", started.getStringExtra("tradeMarketID"));
		assertEquals("27", started.getStringExtra("hqMarketID"));
		assertEquals("C1", started.getStringExtra("tradeCommodityID"));
		assertEquals("gnnt.MEBS.FrameWork.activitys.OneMainActivity27", started.getStringExtra("mainAction"));
		assertTrue(callerLogouts.get() > 0);
		// The second call shows no list: the stored choice is reused, so the same socket port
		// comes back with the new commodity.
		service.goQuotaionF("C2", null);
		started = Host.nextStarted();
		assertEquals("30410", started.getStringExtra("quotationSocketPort"));
		assertEquals("C2", started.getStringExtra("tradeCommodityID"));
	}

	@Test
	public void goQuotaionFWithOneServerOrNone() throws Exception {
		OneMarketMainActivity main = mainScreen();
		logOnModule1(main);
		IFrameWorkService service = bind().getFrameWorkService();
		// With a single server seeded, goQuotaionF starts the plug-in straight away without a
		// list.
		Host.server.seed.setProperty("quotations", "Quote C|10.0.0.3|30420|30421");
		service.goQuotaionF("C1", null);
		Intent started = Host.nextStarted();
		assertEquals(QUOTATION, started.getAction());
		assertEquals("10.0.0.3", started.getStringExtra("quotationIP"));
		Host.server.seed.setProperty("quotations", "");
		service.goQuotaionF("C1", null);
		Host.waitForToast("No quotation server available.");
		// Clearing toasts keeps the next waitForToast from matching the toast that was just shown.
		ShadowToast.reset();
		Host.server.seed.setProperty("quotations", "Quote C|10.0.0.3|30420|30421");
		// With market 27's relations set to 2:2702, the one server is not offered either, giving
		// the same toast and starting nothing.
		Host.server.seed.setProperty("market.27.relations", "2:2702");
		service.goQuotaionF("C1", null);
		Host.waitForToast("No quotation server available.");
		assertNull(shadowOf(Host.app()).getNextStartedActivity());
	}

	@Test
	public void serviceManagerBindsTheFrameWorkService() throws Exception {
		register();
		ServiceManager manager = new ServiceManager();
		manager.bindFrameWorkService(Host.app(), 27);
		// The connection is not delivered until the main looper runs, so the service is still null
		// here.
		assertNull(manager.getFrameWorkService());
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(manager.getFrameWorkService());
		ServiceConnection connection = shadowOf(Host.app()).getBoundServiceConnections().get(0);
		// A disconnect clears the service, and unBindService releases the same connection that
		// bindFrameWorkService registered.
		connection.onServiceDisconnected(new ComponentName(Host.app(), FrameWorkService.class));
		assertNull(manager.getFrameWorkService());
		manager.unBindService(Host.app());
		assertEquals(connection, shadowOf(Host.app()).getUnboundServiceConnections().get(0));
	}
}
