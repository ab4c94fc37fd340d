/*
 * Drives the login, registration, activation, forgotten name, forgotten password, about and
 * settings screens under Robolectric, against a MarketServer that Host starts fresh for each test.
 * Tests open screens directly or follow the activity the app started. They fill fields and press
 * buttons through Host, then pump the main looper with Host.waitUntil while replies arrive on
 * worker threads. SMS codes are read from the server's record of sent messages, and the login
 * captcha is read by reflection from LoginActivity's validateCode field.
 */
package gnnt.MEBS.FrameWork;

import static gnnt.MEBS.FrameWork.Host.click;
import static gnnt.MEBS.FrameWork.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.VO.LogonUserInfo;
import gnnt.MEBS.FrameWork.activitys.AboutActivity;
import gnnt.MEBS.FrameWork.activitys.ActivateActivity;
import gnnt.MEBS.FrameWork.activitys.AgreementActivity;
import gnnt.MEBS.FrameWork.activitys.ForgetPwdActivity;
import gnnt.MEBS.FrameWork.activitys.ForgetUNameActivity;
import gnnt.MEBS.FrameWork.activitys.LoginActivity;
import gnnt.MEBS.FrameWork.activitys.OneMarketMainActivity;
import gnnt.MEBS.FrameWork.activitys.RegisterActivity;
import gnnt.MEBS.FrameWork.activitys.SettingActivity;
import gnnt.MEBS.FrameWork.adapter.MainActivityAdapter;
import gnnt.MEBS.FrameWork.utils.AppSettings;
import gnnt.MEBS.FrameWork27.R;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import marketserver.MarketServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5-11: the account screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Before
	public void setUp() {
		// Each test starts with a fresh server and with the session, cache, activity stack and
		// communicate URL reset. tearDown frees the ports for the next test.
		Host.startServer();
	}

	@After
	public void tearDown() {
		Host.stopServer();
	}

	private static <T extends Activity> T open(Class<T> type) {
		// setup() runs the activity through create, start and resume, so the screen accepts input
		// and any requests it makes at start-up are already issued.
		return Robolectric.buildActivity(type, new Intent(Host.app(), type)).setup().get();
	}

	private static void logIn(LoginActivity a, String user, String password) throws Exception {
		// The expected captcha comes from the activity instead of the image, so the form passes
		// its code check without reading the bitmap.
		Field code = LoginActivity.class.getDeclaredField("validateCode");
		code.setAccessible(true);
		type(a, R.id.etUsername, user);
		type(a, R.id.etPassword, password);
		type(a, R.id.etVerifyCode, (String) code.get(a));
		click(a, R.id.btnLogin);
	}

	/** The newest shown dialog, other than a progress dialog and other than old. */
	private static Dialog dialog(Dialog old) {
		// ShadowDialog keeps returning the last dialog shown, so passing the previous one lets a
		// test wait for a second message. Progress dialogs are skipped because they appear while a
		// request is still running.
		Host.waitUntil("a dialog", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d != old && d.isShowing() && !(d instanceof ProgressDialog);
		});
		return ShadowDialog.getLatestDialog();
	}

	private static String message(Dialog d) {
		// Casts to AlertDialog, so this is only usable on message dialogs.
		return shadowOf((AlertDialog) d).getMessage().toString();
	}

	private static void ok(Dialog d) {
		((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waiting until the dialog closes lets the activity's handler for the button finish before
		// the test checks the fields.
		Host.waitUntil("the dialog to close", () -> !d.isShowing());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String error(Activity a, int id) {
		CharSequence e = ((TextView) a.findViewById(id)).getError();
		// Returns null instead of throwing when the field has no error set.
		return e == null ? null : e.toString();
	}

	private static String sms(String phone) {
		// The SMS is recorded by the server when the app's request reaches it from a worker
		// thread, so the helper polls for it.
		Host.waitUntil("an SMS to " + phone, () -> Host.server.lastSms(phone) != null);
		return Host.server.lastSms(phone);
	}

	private static void assertStarted(Class<?> type) {
		// nextStarted removes the intent from the queue, so each check consumes one started
		// activity.
		assertEquals(type.getName(), Host.nextStarted().getComponent().getClassName());
	}

	/** Signs in, opens the main screen and clicks its grid item of that title. */
	private static <T extends Activity> T fromMain(String item, Class<T> type) {
		// The user is activated and signed in over direct HTTP first, so the main screen starts
		// with a session. The grid fills asynchronously, so the helper waits for a non-empty
		// adapter.
		Host.signInDemoUser();
		GridView grid = open(OneMarketMainActivity.class).findViewById(R.id.gvMain);
		Host.waitUntil("the grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		MainActivityAdapter adapter = (MainActivityAdapter) grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (item.equals(adapter.getGridViewItem(i).getTitle())) {
				// Every item whose title matches is clicked, and follow then asserts that exactly
				// the expected class was started next.
				grid.performItemClick(null, i, i);
			}
		}
		return Host.follow(type);
	}

	@Test
	public void logInOpensActivateWithTheServersPhone() throws Exception {
		LoginActivity a = open(LoginActivity.class);
		logIn(a, "demo", "demo123");
		// The PHONE extra carries the number the server holds for the demo user, and a positive
		// session ID shows the logon reply was stored.
		Intent next = Host.nextStarted();
		assertEquals(ActivateActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800000001", next.getStringExtra("PHONE"));
		assertEquals("demo", SessionManager.getInstance().getLogonUserInfo().getUserID());
		assertTrue(SessionManager.getInstance().getLogonUserInfo().getSessionID() > 0);
		assertTrue(a.isFinishing());
	}

	@Test
	public void logInRulesShowFieldErrorsAndSendNothing() throws Exception {
		LoginActivity a = open(LoginActivity.class);
		// The rules are checked in the order shown: the empty name first, then the phone format in
		// phone mode, then the password, then a missing captcha, then a wrong one.
		click(a, R.id.btnLogin);
		assertEquals("User name", error(a, R.id.etUsername));
		((RadioButton) a.findViewById(R.id.rbPhone)).setChecked(true);
		click(a, R.id.btnLogin);
		assertEquals("Phone number", error(a, R.id.etUsername));
		// Each rejected value differs from a valid number in one way: too short, wrong first
		// digit, too long, or not digits at all.
		for (String phone : new String[] { "1380000000", "23800000001", "138000000012", "demo" }) {
			type(a, R.id.etUsername, phone);
			click(a, R.id.btnLogin);
			assertEquals(phone, "Invalid phone number.", error(a, R.id.etUsername));
		}
		type(a, R.id.etUsername, "13800000001");
		click(a, R.id.btnLogin);
		assertEquals("Password", error(a, R.id.etPassword));
		type(a, R.id.etPassword, "demo123");
		click(a, R.id.btnLogin);
		assertNotNull(error(a, R.id.etVerifyCode));
		Field code = LoginActivity.class.getDeclaredField("validateCode");
		code.setAccessible(true);
		// Appending a character makes the typed code one character longer than the real one, so it
		// can never match.
		type(a, R.id.etVerifyCode, code.get(a) + "0");
		click(a, R.id.btnLogin);
		assertEquals("Wrong verification code.", error(a, R.id.etVerifyCode));
		// Every failure stayed on the form, so no reply dialog was ever shown.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void wrongPasswordClearsTheFormAndLogInByPhoneWorks() throws Exception {
		LoginActivity a = open(LoginActivity.class);
		ImageView image = a.findViewById(R.id.validateImageView);
		// The drawable is compared by identity: a failed login must draw a new captcha, which
		// replaces the image.
		Drawable before = image.getDrawable();
		logIn(a, "demo", "wrong");
		Dialog d = dialog(null);
		assertEquals("Wrong user or password", message(d));
		assertNotSame(before, image.getDrawable());
		ok(d);
		// Confirming the error dialog clears the name, the password and the captcha, so the next
		// attempt starts from an empty form.
		for (int id : new int[] { R.id.etUsername, R.id.etPassword, R.id.etVerifyCode }) {
			assertEquals("", text(a, id));
		}
		((RadioButton) a.findViewById(R.id.rbPhone)).setChecked(true);
		logIn(a, "13800000001", "demo123");
		assertEquals("13800000001", Host.nextStarted().getStringExtra("PHONE"));
		assertEquals("demo", SessionManager.getInstance().getLogonUserInfo().getUserID());
	}

	@Test
	public void loginLinksOpenTheirScreensAndExitFinishesAll() {
		LoginActivity a = open(LoginActivity.class);
		click(a, R.id.btnRegister);
		Activity register = Host.follow(RegisterActivity.class);
		click(a, R.id.txtForgetName);
		Activity name = Host.follow(ForgetUNameActivity.class);
		click(a, R.id.txtForgetPwd);
		Activity pwd = Host.follow(ForgetPwdActivity.class);
		// Exit finishes the login screen and the three screens opened from it, not just the screen
		// that was pressed.
		click(a, R.id.btnExit);
		for (Activity x : new Activity[] { a, register, name, pwd }) {
			assertTrue(x.isFinishing());
		}
	}

	@Test
	public void registerShowsTheEnteredDataAndOpensTheMainScreen() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.btnRegister);
		RegisterActivity a = Host.follow(RegisterActivity.class);
		type(a, R.id.etMobile, "13900000002");
		click(a, R.id.btnGetVerifyCode);
		Host.waitForToast("The verification code has been sent.");
		Button get = a.findViewById(R.id.btnGetVerifyCode);
		// Once the code is sent, the button is disabled and shows a countdown ending in " s".
		assertFalse(get.isClickable());
		assertTrue(get.getText().toString().endsWith(" s"));
		((CheckBox) a.findViewById(R.id.cbAgreeAgreement)).setChecked(true);
		type(a, R.id.etUsername, "newbie");
		type(a, R.id.etAlias, "New Bie");
		type(a, R.id.etPassword, "secret1");
		type(a, R.id.etConfirmPassword, "secret1");
		type(a, R.id.etEmail, "nb@market.com");
		type(a, R.id.etVerifyCode, sms("13900000002"));
		click(a, R.id.btnRegister);
		Dialog d = dialog(null);
		String[] shown = { "newbie", "New Bie", "13900000002", "nb@market.com" };
		int[] ids = { R.id.txtUsername, R.id.txtRegisterAlias, R.id.txtRegisterMobile, R.id.txtRegisterEmail };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(shown[i], ((TextView) d.findViewById(ids[i])).getText().toString());
		}
		// The pins code is already saved while the success dialog is showing, before its button is
		// pressed.
		String pins = new AppSettings(Host.app()).getActiveCode();
		assertNotNull(pins);
		d.findViewById(R.id.btnSuccess).performClick();
		// The success button starts the main screen with the new user's session and pins code, and
		// closes both the login and the register screens.
		assertStarted(OneMarketMainActivity.class);
		assertEquals("newbie", SessionManager.getInstance().getLogonUserInfo().getUserID());
		assertEquals(pins, SessionManager.getInstance().getLogonUserInfo().getPinsCode());
		assertTrue(login.isFinishing());
		assertTrue(a.isFinishing());
	}

	@Test
	public void registerFormRulesInOrderAndAWrongCode() {
		RegisterActivity a = open(RegisterActivity.class);
		click(a, R.id.btnGetVerifyCode);
		assertEquals("Phone number", error(a, R.id.etMobile));
		type(a, R.id.etMobile, "2390000000");
		click(a, R.id.btnGetVerifyCode);
		assertEquals("Invalid phone number.", error(a, R.id.etMobile));
		click(a, R.id.btnRegister);
		// Without the agreement ticked, Register stops at a toast before checking any field.
		assertEquals("I have read User agreement", ShadowToast.getTextOfLatestToast());
		((CheckBox) a.findViewById(R.id.cbAgreeAgreement)).setChecked(true);
		// Each row holds the value to type into the previous row's field, the field expected to
		// show an error, and the expected error text.
		Object[][] steps = { { null, R.id.etUsername, "User name" }, { "newbie", R.id.etPassword, "Password" },
				{ "12345", R.id.etPassword, "The password needs at least 6 characters." },
				{ "123456", R.id.etConfirmPassword, "Confirm password" },
				{ "123457", R.id.etConfirmPassword, "The passwords do not match." },
				{ "123456", R.id.etMobile, "Invalid phone number." },
				{ "13900000003", R.id.etEmail, "Invalid email address." }, { "", R.id.etVerifyCode, "Verification code" } };
		for (int i = 0; i < steps.length; i++) {
			if (i > 0) {
				// Row i fixes the field that failed in row i-1. For example, row 4 types 123457
				// into the confirmation (mismatch), and row 5 types 123456 there, so the check
				// moves on to the mobile number that still holds the invalid value.
				type(a, (Integer) steps[i - 1][1], (String) steps[i][0]);
			}
			if (i == 6) {
				// Row 6 also sets an incomplete email. Row 7 then clears the email, which lets the
				// check go past it to the empty verification code.
				type(a, R.id.etEmail, "nb@");
			}
			click(a, R.id.btnRegister);
			assertEquals(steps[i][2], error(a, (Integer) steps[i][1]));
		}
		assertNull(ShadowDialog.getLatestDialog());
		// A code is sent to the now valid number first, so one exists when the wrong one is
		// submitted.
		click(a, R.id.btnGetVerifyCode);
		sms("13900000003");
		type(a, R.id.etVerifyCode, "wrong");
		click(a, R.id.btnRegister);
		assertEquals("Wrong validation code", message(dialog(null)));
		click(a, R.id.txtAgreement);
		Host.follow(AgreementActivity.class);
	}

	@Test
	public void activateSavesThePinsCodeAndOpensTheMainScreen() throws Exception {
		logIn(open(LoginActivity.class), "demo", "demo123");
		ActivateActivity a = Host.follow(ActivateActivity.class);
		// When the screen is reached from login, the intent carries PHONE, so the phone row is
		// hidden.
		assertEquals(View.GONE, a.findViewById(R.id.llPhone).getVisibility());
		Button get = a.findViewById(R.id.btnGetActivateCode);
		click(a, R.id.btnGetActivateCode);
		// The countdown starts only after the server replies, so the test waits for the " s"
		// suffix instead of checking right away.
		Host.waitUntil("the countdown", () -> get.getText().toString().endsWith(" s"));
		assertFalse(get.isClickable());
		type(a, R.id.etActivate, "wrong");
		click(a, R.id.btnActivate);
		Dialog d = dialog(null);
		assertEquals("Wrong activation code", message(d));
		ok(d);
		// Confirming the wrong-code dialog empties the code field.
		assertEquals("", text(a, R.id.etActivate));
		type(a, R.id.etActivate, sms("13800000001"));
		click(a, R.id.btnActivate);
		assertStarted(OneMarketMainActivity.class);
		String pins = new AppSettings(Host.app()).getActiveCode();
		assertNotNull(pins);
		// The saved pins code and the session's pins code must be the same value.
		assertEquals(pins, SessionManager.getInstance().getLogonUserInfo().getPinsCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void activateWithoutPhoneAsksForAValidOne() throws Exception {
		logIn(open(LoginActivity.class), "demo", "demo123");
		// Discards the activation intent from login, so the screen below is built with a bare
		// intent that has no PHONE extra.
		Host.nextStarted();
		ActivateActivity a = open(ActivateActivity.class);
		// Whatever dialog is latest now is remembered, so the same-instance check below proves the
		// invalid phone brought up no new dialog.
		Dialog before = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, a.findViewById(R.id.llPhone).getVisibility());
		click(a, R.id.btnGetActivateCode);
		assertNotNull(error(a, R.id.etPhone));
		type(a, R.id.etPhone, "1370000000");
		click(a, R.id.btnGetActivateCode);
		assertEquals("Invalid phone number.", error(a, R.id.etPhone));
		assertSame(before, ShadowDialog.getLatestDialog());
		type(a, R.id.etPhone, "13700000009");
		click(a, R.id.btnGetActivateCode);
		sms("13700000009");
	}

	@Test
	public void forgottenNameShowsTheUserIdAfterAWrongCode() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.txtForgetName);
		ForgetUNameActivity a = Host.follow(ForgetUNameActivity.class);
		type(a, R.id.etPhone, "13800000001");
		click(a, R.id.btnGetVerifyCode);
		String code = sms("13800000001");
		type(a, R.id.etVerifyCode, "wrong");
		click(a, R.id.btnOk);
		Dialog d = dialog(null);
		assertEquals("Wrong validation code", message(d));
		ok(d);
		type(a, R.id.etVerifyCode, code);
		click(a, R.id.btnOk);
		// Passing the closed error dialog makes the wait skip it and pick up the reply carrying
		// the user name.
		d = dialog(d);
		assertEquals("Your user name is demo.", message(d));
		ok(d);
		assertTrue(a.isFinishing());
	}

	@Test
	public void forgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.txtForgetPwd);
		ForgetPwdActivity a = Host.follow(ForgetPwdActivity.class);
		type(a, R.id.etUsername, "demo");
		click(a, R.id.btnGetVerifyCode);
		type(a, R.id.etVerifyCode, sms("13800000001"));
		type(a, R.id.etNewPwd, "newpass1");
		type(a, R.id.etConfirm, "newpass1");
		click(a, R.id.btnOk);
		Host.waitUntil("the screen to close", a::isFinishing);
		assertEquals("Your password has been reset.", ShadowToast.getTextOfLatestToast());
		// The login screen stays alive under the reset screen, so it is reused. logIn reads its
		// current captcha again.
		logIn(login, "demo", "newpass1");
		assertStarted(ActivateActivity.class);
	}

	@Test
	public void forgottenNameAndPasswordRules() {
		ForgetUNameActivity n = open(ForgetUNameActivity.class);
		// Both buttons apply the same phone checks, first for an empty field and then for an
		// invalid number.
		for (int id : new int[] { R.id.btnGetVerifyCode, R.id.btnOk }) {
			type(n, R.id.etPhone, "");
			click(n, id);
			assertNotNull(error(n, R.id.etPhone));
			type(n, R.id.etPhone, "2380000000");
			click(n, id);
			assertEquals("Invalid phone number.", error(n, R.id.etPhone));
		}
		type(n, R.id.etPhone, "13800000001");
		click(n, R.id.btnOk);
		// With a valid phone, OK still requires the verification code.
		assertNotNull(error(n, R.id.etVerifyCode));
		ForgetPwdActivity p = open(ForgetPwdActivity.class);
		click(p, R.id.btnGetVerifyCode);
		assertNotNull(error(p, R.id.etUsername));
		type(p, R.id.etUsername, "demo");
		type(p, R.id.etVerifyCode, "123456");
		type(p, R.id.etNewPwd, "newpass1");
		type(p, R.id.etConfirm, "newpass2");
		click(p, R.id.btnOk);
		// The password mismatch is caught on the form before any request is sent, so no dialog
		// appears.
		assertEquals("The passwords do not match.", error(p, R.id.etConfirm));
		assertNull(ShadowDialog.getLatestDialog());
		type(p, R.id.etUsername, "nobody");
		click(p, R.id.btnGetVerifyCode);
		// An unknown user passes the form checks, and the server rejects it with a dialog.
		assertEquals("No such user", message(dialog(null)));
	}

	@Test
	public void aboutShowsTheSitesDataAndOpensTheAgreement() {
		AboutActivity a = fromMain("About", AboutActivity.class);
		// The about data arrives asynchronously, so the test waits for the phone row to be filled
		// before checking any text.
		Host.waitUntil("the about data", () -> text(a, R.id.txtAboutPhone).length() > 0);
		assertEquals("Version 1.0", text(a, R.id.txtVesion));
		assertEquals("http://a.market.example:30300/filestore/markets/m27.html", text(a, R.id.txtWebAddress));
		assertEquals("service@market.example", text(a, R.id.txtEmail));
		assertEquals("400-000-0000", text(a, R.id.txtAboutPhone));
		assertEquals("Copyright: Copyright (c) Market Example", text(a, R.id.txtCopyRight));
		click(a, R.id.btnAgreement);
		Host.follow(AgreementActivity.class);
	}

	@Test
	public void aboutAsksAgainAfterAFailureAndHidesEmptyRows() {
		Host.signInDemoUser();
		// With the server down, opening the screen fails and shows an error dialog.
		Host.server.stop();
		AboutActivity a = open(AboutActivity.class);
		Dialog d = dialog(null);
		Host.server = MarketServer.start(30200, 30300);
		Host.server.seed.setProperty("about.MAIL", "");
		Host.server.seed.setProperty("about.WEBSITE", "");
		Host.server.seed.setProperty("about.COPYRIGHT", "");
		ok(d);
		Host.waitUntil("the about data", () -> text(a, R.id.txtAboutPhone).length() > 0);
		// Rows whose value came back empty are hidden, while the phone row stays visible.
		assertEquals(View.GONE, a.findViewById(R.id.trEmail).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.trWeb).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.txtCopyRight).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.trPhone).getVisibility());
	}

	@Test
	public void aboutShowsNetworkFailForAReplyWithoutResult() throws Exception {
		LogonUserInfo user = Host.signInDemoUser();
		// A bare HTTP server answers every request with a reply element that has no result inside.
		// The port differs from the two used by MarketServer.
		HttpServer bare = HttpServer.create(new InetSocketAddress(30250), 0);
		bare.createContext("/", x -> {
			byte[] reply = "<GNNT><REP name=\"getaboutusinfo\"></REP></GNNT>".getBytes(StandardCharsets.UTF_8);
			x.sendResponseHeaders(200, reply.length);
			x.getResponseBody().write(reply);
			x.close();
		});
		bare.start();
		try {
			// The next test's setUp restores the URL through Host.startServer.
			AppConfig.communicateURL = "http://localhost:30250/";
			SessionManager.getInstance().clear();
			// The session is cleared and only the signed-in user is put back, so the request goes
			// to the bare server with that user's session.
			SessionManager.getInstance().setLogonUserInfo(user);
			open(AboutActivity.class);
			assertEquals("Network connection failed.", message(dialog(null)));
		} finally {
			// A delay of 0 stops the server at once and frees its port for later tests.
			bare.stop(0);
		}
	}

	@Test
	public void settingsSavesTheQuotationServerAndPreselectsItNextTime() {
		SettingActivity a = fromMain("Settings", SettingActivity.class);
		Spinner s = a.findViewById(R.id.spinnerHq);
		// The quotation servers load asynchronously, so the test waits until the spinner has both
		// entries.
		Host.waitUntil("the servers", () -> s.getCount() == 2);
		assertEquals("Quote A", s.getItemAtPosition(0));
		s.setSelection(1);
		click(a, R.id.btnComplite);
		assertEquals("Quote B", new AppSettings(Host.app()).getQuotationName());
		assertEquals("Saved.", ShadowToast.getTextOfLatestToast());
		Spinner next = open(SettingActivity.class).findViewById(R.id.spinnerHq);
		Host.waitUntil("the servers", () -> next.getCount() == 2);
		// A newly opened settings screen preselects the name saved before.
		assertEquals("Quote B", next.getSelectedItem());
		Host.stopServer();
		SettingActivity failed = open(SettingActivity.class);
		// When loading fails, a toast other than the earlier confirmation appears. Saving after
		// that neither confirms nor changes the stored name.
		Host.waitUntil("the failure toast", () -> !"Saved.".equals(ShadowToast.getTextOfLatestToast()));
		click(failed, R.id.btnComplite);
		assertNotEquals("Saved.", ShadowToast.getTextOfLatestToast());
		assertEquals("Quote B", new AppSettings(Host.app()).getQuotationName());
	}
}
