/*
 * Drives the markets screen of trade module 1 against the local market server, which setUp starts
 * and tearDown stops. openMarkets opens the main screen, can bind a trader to market 27 with a
 * direct request, and then builds MarketActivity. marketGrid polls until the visible tab's grid
 * has settled on the expected number of markets. The two ids helpers turn a grid or a cached item
 * list into market IDs, so both compare against List.of values. The tests cover logging on to a
 * signed market, refusing bad passwords, unbinding in edit mode, and signing an unsigned market
 * through its info page and risk notice.
 */
package gnnt.MEBS.FrameWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.webkit.WebView;

import gnnt.MEBS.FrameWork.VO.LogonMarketInfo;
import gnnt.MEBS.FrameWork.VO.LogonUserInfo;
import gnnt.MEBS.FrameWork.VO.request.GetEncryptStrRequestVO;
import gnnt.MEBS.FrameWork.activitys.MarketActivity;
import gnnt.MEBS.FrameWork.activitys.MarketInfoActivity;
import gnnt.MEBS.FrameWork.activitys.SignRiskActivity;
import gnnt.MEBS.FrameWork.adapter.MarketFragmentAdapter.FragmentMarketInfoItem;
import gnnt.MEBS.FrameWork.utils.AppSettings;
import gnnt.MEBS.FrameWork27.R;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MarketsTest {
	/**
	 * The server runs only for the span of one test, and tearDown stops it even when the test
	 * fails.
	 */
	@Before
	public void setUp() {
		Host.startServer();
	}

	@After
	public void tearDown() {
		Host.stopServer();
	}

	/** The main screen filled, a trader of market 27 bound when given, then the markets of module 1. */
	static MarketActivity openMarkets(String boundTrader, String password) {
		// This must come first: the bind below copies the pins code and session ID of the
		// logged-on user that the main screen leaves in SessionManager.
		MainScreenTest.openMain();
		// With a null trader no binding is made, so market 27 stays unsigned and the screen lists
		// both 27 and 28 on the unsigned tab, as unsignedMarketIsSignedThroughItsRiskNotice
		// expects.
		if (boundTrader != null) {
			LogonUserInfo user = SessionManager.getInstance().getLogonUserInfo();
			GetEncryptStrRequestVO bind = new GetEncryptStrRequestVO();
			bind.setMarketID(27);
			bind.setTraderID(boundTrader);
			bind.setPassword(password);
			bind.setPinsCode(user.getPinsCode());
			bind.setSessionID(user.getSessionID());
			// The response is not checked here; the binding shows later in which tab the markets
			// screen opens on and what it lists.
			new HTTPCommunicate(Host.URL).getResponseVO(bind);
		}
		// tradeModelID 1 selects module 1's markets, and setup runs create, start and resume so
		// the screen begins loading its lists.
		Intent intent = new Intent(Host.app(), MarketActivity.class).putExtra("tradeModelID", 1);
		return Robolectric.buildActivity(MarketActivity.class, intent).setup().get();
	}

	/** The shown tab's grid, once it lists that many markets. */
	static GridView marketGrid(MarketActivity markets, int count) {
		// A one-element array lets the lambda store the grid it finds, since a captured local must
		// be effectively final.
		GridView[] grid = { null };
		Host.waitUntil("the markets", () -> {
			ViewGroup content = markets.findViewById(R.id.market_content);
			for (int i = 0; i < content.getChildCount(); i++) {
				// Only visible tab content is taken; if more than one were visible, the last one
				// in child order wins.
				if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
					grid[0] = (GridView) ((ViewGroup) content.getChildAt(i)).getChildAt(0);
				}
			}
			// Both the adapter count and the laid-out child count must reach count, so callers can
			// use grid.getChildAt(i) at once. For example, with count 2 it keeps polling until the
			// adapter holds two markets and two item views exist.
			return grid[0] != null && grid[0].getAdapter() != null && grid[0].getAdapter().getCount() == count
					&& grid[0].getChildCount() == count;
		});
		return grid[0];
	}

	static List<Integer> ids(GridView grid) {
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// The adapter's item IDs are market IDs, which is why the tests pass 27 as the id to
			// performItemClick and compare against [27].
			ids.add((int) grid.getAdapter().getItemId(i));
		}
		return ids;
	}

	static List<Integer> ids(List<FragmentMarketInfoItem> items) {
		List<Integer> ids = new ArrayList<>();
		for (FragmentMarketInfoItem item : items) {
			// Reads the market ID from each cached item, so MarketInfoCache lists compare with the
			// same List.of values as grids.
			ids.add(item.getMarketInfo().getMarketID());
		}
		return ids;
	}

	@Test
	public void signedMarketLogsOnWithItsBoundTrader() {
		// Binding T2701 to market 27 makes it signed, so the screen opens on the signed tab
		// showing just that market with its logo loaded.
		MarketActivity markets = openMarkets("T2701", "111111");
		GridView grid = marketGrid(markets, 1);
		assertTrue(((RadioButton) markets.findViewById(R.id.rbSigned)).isChecked());
		assertEquals(List.of(27), ids(grid));
		assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.ivLogo)).getDrawable());
		// Opened for market 28, which is not signed, the markets screen asks for no log-on.
		Robolectric.buildActivity(MarketActivity.class,
				new Intent(Host.app(), MarketActivity.class).putExtra("tradeModelID", 1).putExtra("marketID", 28)).setup();
		// A click on the signed market opens the log-on dialog with the bound trader ID already
		// filled in.
		grid.performItemClick(grid.getChildAt(0), 0, 27);
		Dialog dialog = MainScreenTest.dialogWith(R.id.btnLogonMarket);
		assertEquals("T2701", MainScreenTest.text(dialog, R.id.etTraderID));
		MainScreenTest.logOn(dialog, "T2701", "111111");
		// The started plug-in intent carries the trader, the session of the new market log-on, the
		// module, the market's trade URL and the action to return to.
		Intent plugin = Host.nextStarted();
		assertEquals("gnnt.MEBS.plugin.trade1.Main", plugin.getAction());
		LogonMarketInfo logon = SessionManager.getInstance().getLogonMarketInfo();
		assertEquals(27, logon.getMarketInfo().getMarketID());
		assertEquals("T2701", plugin.getStringExtra("traderID"));
		assertEquals(logon.getSessionID(), plugin.getLongExtra("sessionID", -1));
		assertEquals("1", plugin.getStringExtra("moduleID"));
		assertEquals("http://m.market.example:30200/trade/f27a", plugin.getStringExtra("communicateUrl"));
		assertEquals("gnnt.MEBS.FrameWork.activitys.MainActivity", plugin.getStringExtra("mainAction"));
		// Logging on also stores the trade server name for module 1 and a key code for the pair of
		// market 27 and trader T2701, and then closes the markets screen.
		assertEquals("Futures A", new AppSettings(Host.app()).getTradeServerInfo(1));
		assertNotNull(new AppSettings(Host.app()).getMarketKeyCode(27, "T2701"));
		assertTrue(markets.isFinishing());
	}

	@Test
	public void signedMarketRefusesBadPasswordsAndUnbindsInEditMode() {
		MarketActivity markets = openMarkets("T2701", "111111");
		GridView grid = marketGrid(markets, 1);
		// A null view is enough for the click to open the log-on dialog.
		grid.performItemClick(null, 0, 27);
		Dialog dialog = MainScreenTest.dialogWith(R.id.btnLogonMarket);
		// A blank password is caught in the dialog: the password field shows an error.
		MainScreenTest.logOn(dialog, "T2701", " ");
		assertNotNull(((EditText) dialog.findViewById(R.id.etTraderPassword)).getError());
		// A wrong password is refused by the server with a toast, and no market log-on is
		// recorded.
		MainScreenTest.logOn(dialog, "T2701", "wrong");
		Host.waitForToast("Wrong trader ID or password");
		assertNull(SessionManager.getInstance().getLogonMarketInfo());
		dialog.findViewById(R.id.btnCancelLogonMarket).performClick();

		View cross = grid.getChildAt(0).findViewById(R.id.cross_icon_ll);
		// A long press enters edit mode and shows the cross on the item. Back then leaves edit
		// mode instead of closing the screen.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 27);
		assertEquals(View.VISIBLE, cross.getVisibility());
		markets.onBackPressed();
		assertFalse(markets.isFinishing());
		assertEquals(View.INVISIBLE, cross.getVisibility());
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 27);
		// A click right after the long press would fall inside the double-tap guard, so the test
		// waits 2.1 s. In edit mode the click then asks to remove market 27 instead of logging on.
		long guard = System.currentTimeMillis() + 2100;
		Host.waitUntil("the end of the double-tap guard", () -> System.currentTimeMillis() > guard);
		grid.performItemClick(grid.getChildAt(0), 0, 27);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Remove Market 27?", shadowOf(confirm).getMessage().toString());
		// Confirming unbinds the trader. Module 1's signed list in the cache empties, and the
		// screen switches to the unsigned tab, which now lists 27 and 28.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitUntil("the unsigned tab", () -> markets.rbNoSigned.isChecked());
		assertEquals(0, MarketInfoCache.getInstance().getSignedMarketMap().get("1").size());
		assertEquals(List.of(27, 28), ids(marketGrid(markets, 2)));
		// Out of edit mode, back closes the screen.
		markets.onBackPressed();
		assertTrue(markets.isFinishing());
	}

	@Test
	public void unsignedMarketIsSignedThroughItsRiskNotice() {
		MarketActivity markets = openMarkets(null, null);
		GridView grid = marketGrid(markets, 2);
		assertTrue(markets.rbNoSigned.isChecked());
		assertEquals(List.of(27, 28), ids(grid));
		// Clicking an unsigned market opens its info page, which loads the market's HTML
		// description in a WebView.
		grid.performItemClick(grid.getChildAt(0), 0, 27);
		MarketInfoActivity info = Host.follow(MarketInfoActivity.class);
		assertEquals("http://a.market.example:30300/filestore/markets/m27.html",
				shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadedUrl());
		// Next leads to the risk notice, and signing there opens the dialog asking for trader ID
		// and password.
		Host.click(info, R.id.btnNextMarket);
		SignRiskActivity risk = Host.follow(SignRiskActivity.class);
		Host.click(risk, R.id.btnSign);
		Dialog sign = MainScreenTest.dialogWith(R.id.btnSigning);
		EditText name = sign.findViewById(R.id.sign_username);
		EditText password = sign.findViewById(R.id.sign_password);
		// An empty trader ID is flagged on its field. A wrong password is refused by the server,
		// and the notice stays open with nothing signed.
		sign.findViewById(R.id.btnSigning).performClick();
		assertNotNull(name.getError());
		name.setText("T2702");
		password.setText("bad");
		sign.findViewById(R.id.btnSigning).performClick();
		Host.waitForToast("Wrong trader ID or password");
		assertFalse(risk.isFinishing());
		assertEquals(0, MarketInfoCache.getInstance().getSignedMarketMap().get("1").size());

		// With the right password, market 27 moves from module 1's unsigned list to the signed
		// one, and a new markets screen opens on it with T2702 prefilled for log-on.
		password.setText("222222");
		sign.findViewById(R.id.btnSigning).performClick();
		MarketActivity signed = Host.follow(MarketActivity.class);
		assertEquals(List.of(28), ids(MarketInfoCache.getInstance().getNoSignedMarketMap().get("1")));
		assertEquals(List.of(27), ids(marketGrid(signed, 1)));
		assertEquals("T2702", MainScreenTest.text(MainScreenTest.dialogWith(R.id.btnLogonMarket), R.id.etTraderID));
	}
}
