/*
 * Exercises the main grid screen after the demo user has been activated and signed in. It covers
 * the module titles and trade-model data stored in SessionManager, the market log-on dialog that
 * starts a trade plug-in through an intent action, the log-on checks and failures, and the log-out
 * item that ends the trade session, the user session and the cache. The helpers build the screen,
 * read each title from a rendered item view, and wait on the looper for a showing dialog that
 * holds the log-on button. Each test gets a fresh server and reset state from Host.
 */
package gnnt.MEBS.FrameWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.VO.LogonMarketInfo;
import gnnt.MEBS.FrameWork.VO.request.MarketInfoRequestVO;
import gnnt.MEBS.FrameWork.VO.request.trade.LogoffReqVO;
import gnnt.MEBS.FrameWork.VO.response.MarketInfoResponseVO;
import gnnt.MEBS.FrameWork.VO.response.trade.LogoffRepVO;
import gnnt.MEBS.FrameWork.activitys.LoginActivity;
import gnnt.MEBS.FrameWork.activitys.OneMarketMainActivity;
import gnnt.MEBS.FrameWork.utils.AppSettings;
import gnnt.MEBS.FrameWork27.R;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Before
	public void setUp() {
		Host.startServer();
	}

	@After
	public void tearDown() {
		Host.stopServer();
	}

	/** Activation done, then the main screen as LoadActivity starts it, once its grid is filled. */
	static GridView openMain() {
		Host.signInDemoUser();
		SessionManager.getInstance().setUpdateUrl("http://a.market.example:30300/filestore");
		OneMarketMainActivity main = Robolectric
				.buildActivity(OneMarketMainActivity.class, new Intent(Host.app(), OneMarketMainActivity.class)).setup().get();
		GridView grid = main.findViewById(R.id.gvMain);
		// Both the adapter and the quotation market ID must be present, and the tests below rely
		// on each.
		Host.waitUntil("the modules", () -> grid.getAdapter() != null && SessionManager.getInstance().getHqMarketID() != null);
		return grid;
	}

	static List<String> titles(GridView grid) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each item view is inflated, so the titles are checked as the user sees them.
			titles.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.txtTitle)).getText().toString());
		}
		return titles;
	}

	/** Waits for a showing dialog holding that view. */
	static Dialog dialogWith(int view) {
		Host.waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(view) != null);
		return ShadowDialog.getLatestDialog();
	}

	static Dialog tap(GridView grid, int position) {
		// Resetting first keeps the wait from returning a dialog left over from an earlier tap.
		ShadowDialog.reset();
		grid.performItemClick(null, position, position);
		// Waiting for the log-on button tells the market dialog apart from any progress dialog.
		return dialogWith(R.id.btnLogonMarket);
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static void logOn(Dialog dialog, String traderID, String password) {
		((EditText) dialog.findViewById(R.id.etTraderID)).setText(traderID);
		((EditText) dialog.findViewById(R.id.etTraderPassword)).setText(password);
		dialog.findViewById(R.id.btnLogonMarket).performClick();
	}

	@Test
	public void moduleLogsOnAndStartsItsPlugin() {
		GridView grid = openMain();
		assertEquals(List.of("Futures", "Spot", "Quotation", "Settings", "About", "Log out"), titles(grid));
		SessionManager session = SessionManager.getInstance();
		assertEquals(3, session.getTradeModelInfos().get("27").size());
		// Index 2 is the third of the three trade models for market 27.
		assertEquals("gnnt.MEBS.plugin.trade2.Main", session.getTradeModels().get(2).getTradeModelInfo().getAction());
		assertEquals("27", session.getHqMarketID());

		Dialog dialog = tap(grid, 0);
		Spinner servers = dialog.findViewById(R.id.sel_server);
		assertEquals(2, servers.getAdapter().getCount());
		// Choosing the second server and ticking remember-user decides what the dialog shows the
		// next time it opens.
		servers.setSelection(1);
		((CheckBox) dialog.findViewById(R.id.cbRemeberUserID)).setChecked(true);
		// The old adapter is kept so the test can later see the grid replaced after log-on.
		ListAdapter before = grid.getAdapter();
		logOn(dialog, "T2701", "111111");
		Intent plugin = Host.nextStarted();
		// The Futures item starts the trade1 action, while the third model (checked above) uses
		// trade2.
		assertEquals("gnnt.MEBS.plugin.trade1.Main", plugin.getAction());
		LogonMarketInfo logon = session.getLogonMarketInfo();
		assertEquals(27, logon.getMarketInfo().getMarketID());
		assertEquals("T2701", plugin.getStringExtra("traderID"));
		assertEquals(logon.getSessionID(), plugin.getLongExtra("sessionID", -1));
		assertEquals("1", plugin.getStringExtra("moduleID"));
		assertTrue(plugin.hasExtra("commodityID"));
		// The communicate URL and the saved server name both follow the server chosen at position
		// 1.
		assertEquals("http://m.market.example:30200/trade/f27b", plugin.getStringExtra("communicateUrl"));
		assertEquals(27, plugin.getIntExtra("marketID", -1));
		assertEquals("gnnt.MEBS.FrameWork.activitys.OneMainActivity27", plugin.getStringExtra("mainAction"));
		assertEquals("1", session.getCurTradeModeID());
		AppSettings settings = new AppSettings(Host.app());
		assertEquals("T2701", settings.getUserId());
		assertEquals("Futures B", settings.getTradeServerInfo(1));
		assertNotNull(settings.getMarketKeyCode(27, "T2701"));
		// The server records each reported market log-on as user, market and trader, and the grid
		// gets a new adapter afterwards.
		Host.waitUntil("the report and the refresh", () -> Host.server.marketLogons.contains("demo 27 T2701")
				&& grid.getAdapter() != before);

		// The first server entry changes on the server, yet the dialog still lists two entries,
		// keeps position 1 selected and fills in the remembered trader ID.
		Host.server.seed.setProperty("tradeservers.27.1", "Other|http://m.market.example:30200/trade/f27a");
		dialog = tap(grid, 0);
		assertEquals(2, ((Spinner) dialog.findViewById(R.id.sel_server)).getAdapter().getCount());
		assertEquals(1, ((Spinner) dialog.findViewById(R.id.sel_server)).getSelectedItemPosition());
		assertEquals("T2701", text(dialog, R.id.etTraderID));
	}

	@Test
	public void logOnRefusesBlankFieldsWrongPasswordAndServerFailures() {
		GridView grid = openMain();
		Dialog dialog = tap(grid, 1);
		assertEquals("", text(dialog, R.id.etTraderID));
		// A trader ID that is only a space counts as blank, and the same holds for the password
		// below.
		logOn(dialog, " ", "222222");
		assertNotNull(((EditText) dialog.findViewById(R.id.etTraderID)).getError());
		logOn(dialog, "T2702", " ");
		assertNotNull(((EditText) dialog.findViewById(R.id.etTraderPassword)).getError());
		logOn(dialog, "T2702", "wrong");
		Host.waitForToast("Wrong trader ID or password");
		// A wrong password leaves no plug-in started and no market log-on stored.
		assertNull(shadowOf(Host.app()).getNextStartedActivity());
		assertNull(SessionManager.getInstance().getLogonMarketInfo());

		Host.server.seed.remove("market.27.name");
		ShadowToast.reset();
		// Position 2 is Quotation. Without the market's name on the server, it reports the market
		// as unknown.
		grid.performItemClick(null, 2, 2);
		Host.waitForToast("Unknown market 27");

		Host.stopServer();
		// Clearing this leaves the newly built screen with no module data in the session while the
		// server is down.
		SessionManager.getInstance().getTradeModelInfos().clear();
		Robolectric.buildActivity(OneMarketMainActivity.class, new Intent(Host.app(), OneMarketMainActivity.class)).setup();
		Host.waitUntil("the failure toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Connection refused"));
		// Pumps the looper for about half a second more, so the second outstanding request also
		// fails before tearDown.
		long replies = System.currentTimeMillis() + 500;
		Host.waitUntil("the other failed reply", () -> System.currentTimeMillis() > replies);
	}

	@Test
	public void logOutEndsTradeAndSessionAndOpensLogin() {
		GridView grid = openMain();
		logOn(tap(grid, 0), "T2701", "111111");
		Host.nextStarted();
		LogonMarketInfo logon = SessionManager.getInstance().getLogonMarketInfo();
		long sessionID = SessionManager.getInstance().getLogonUserInfo().getSessionID();
		SessionManager session = SessionManager.getInstance();
		MarketInfoCache cache = MarketInfoCache.getInstance();
		AtomicInteger pluginLogouts = new AtomicInteger();
		// pluginLogouts is handed to the installed trade1 service, and the test waits for it to
		// reach 1.
		PluginServiceTest.install("gnnt.MEBS.plugin.trade1", 1, null, "gnnt.MEBS.plugin.trade1.Service", pluginLogouts);

		// Position 5 is the Log out item.
		grid.performItemClick(null, 5, 5);
		Intent next = Host.nextStarted();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		Host.waitUntil("the plug-in logout", () -> pluginLogouts.get() == 1);
		// getInstance now returns new objects, so log-out replaces the session and the cache
		// instead of only clearing them.
		assertNotSame(session, SessionManager.getInstance());
		assertNull(SessionManager.getInstance().getLogonUserInfo());
		assertNotSame(cache, MarketInfoCache.getInstance());
		LogoffReqVO logoff = new LogoffReqVO();
		logoff.setSessionID(logon.getSessionID());
		logoff.setUserID("T2701");
		// The old trade connection is reused to prove the server ended that trader session: the
		// logoff reply now carries a negative code.
		assertTrue(((LogoffRepVO) logon.getLogonTradeModelInfo().getHttpCommunicate().getResponseVO(logoff)).getResult().getRetCode() < 0);
		MarketInfoRequestVO markets = new MarketInfoRequestVO();
		markets.setSessionID(sessionID);
		markets.setTradeModelID(1);
		// The user's session is gone on the server too, so a request that uses its old ID comes
		// back as expired.
		assertEquals("Session expired, please log on again",
				((MarketInfoResponseVO) new HTTPCommunicate(Host.URL).getResponseVO(markets)).getResult().getRetMessage());
	}
}
