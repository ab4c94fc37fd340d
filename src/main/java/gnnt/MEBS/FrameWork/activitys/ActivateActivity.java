/*
 * Activates this device for the logged-on user in three server round trips. The code button sends
 * GetActiveCode; on success a three-minute countdown keeps the button unclickable. The activate
 * button sends the typed code with phone and device ID. A successful reply stores the returned
 * pins code and calls checkPinsCode, whose reply decides the outcome. When that check succeeds,
 * the code is saved in AppSettings, a new LogonUserInfo replaces the session's, and the main
 * screen opens. The phone comes from the "PHONE" intent extra; when that is empty, an input field
 * is shown and its text is used instead.
 */
package gnnt.MEBS.FrameWork.activitys;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.PostUI.OnReceiveRepVOListener;
import gnnt.MEBS.FrameWork.SessionManager;
import gnnt.MEBS.FrameWork.VO.LogonUserInfo;
import gnnt.MEBS.FrameWork.VO.request.ActiveRequestVO;
import gnnt.MEBS.FrameWork.VO.request.CheckPinsRequestVO;
import gnnt.MEBS.FrameWork.VO.request.GetActiveCodeRequestVO;
import gnnt.MEBS.FrameWork.VO.response.ActiveResponseVO;
import gnnt.MEBS.FrameWork.VO.response.CheckPinsResponseVO;
import gnnt.MEBS.FrameWork.VO.response.GetActiveCodeResponseVO;
import gnnt.MEBS.FrameWork.Task.HttpRequestTask;
import gnnt.MEBS.FrameWork.services.MainService;
import gnnt.MEBS.FrameWork.utils.AppSettings;
import gnnt.MEBS.FrameWork.utils.DeviceIdUtils;
import gnnt.MEBS.FrameWork27.R;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivateActivity extends BaseActivity {

	private Button btnActivate;
	private Button btnGetActivateCode;
	private EditText etActivate;
	private TextView txtTitle;
	/**
	 * Created in init, started only after a successful code request, cancelled in onDestroy.
	 */
	private TimeCount time;
	/**
	 * Format string with one placeholder that TimeCount fills with whole seconds left.
	 */
	private String balanceSeconds;
	/**
	 * Set from the activation reply, then read by checkPinsCode and by the check reply handler, so
	 * it must be filled before the check is sent.
	 */
	private String pinsCode;
	private String phone;
	private EditText etPhone;
	private LinearLayout llPhone;
	/**
	 * True only when the intent supplied no phone; it selects both the validation and which phone
	 * is sent.
	 */
	private boolean phoneRequired = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activate);
		// A missing extra gives null, which init treats the same as an empty string.
		phone = getIntent().getStringExtra("PHONE");
		init();
	}

	private void init() {
		txtTitle = (TextView) findViewById(R.id.title);
		txtTitle.setText(getString(R.string.title_activate));
		btnActivate = (Button) findViewById(R.id.btnActivate);
		btnGetActivateCode = (Button) findViewById(R.id.btnGetActivateCode);
		etActivate = (EditText) findViewById(R.id.etActivate);
		btnActivate.setOnClickListener(btnOnclickListener);
		btnGetActivateCode.setOnClickListener(btnOnclickListener);
		llPhone = (LinearLayout) findViewById(R.id.llPhone);
		etPhone = (EditText) findViewById(R.id.etPhone);
		// The phone row is shown only when no phone was passed in; otherwise it keeps its layout
		// visibility and its text is never read.
		if(TextUtils.isEmpty(phone)){
			llPhone.setVisibility(View.VISIBLE);
			phoneRequired = true;
		}
		
		setOnReceiveRepVOListener(onReceiveRepVOListener);
		balanceSeconds = getString(R.string.balanceSeconds);
		// 3 * 60 * 1000 = 180000 ms total, one tick per 1000 ms; a tick at 59500 ms left shows 59,
		// since the division truncates.
		time = new TimeCount(3 * 60 * 1000, 1000);
	}

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

		@Override
		public void onReceiveRepVO(RepVO repVO) {
			if (repVO instanceof GetActiveCodeResponseVO) {
				GetActiveCodeResponseVO responseVO = (GetActiveCodeResponseVO) repVO;
				GnntLog.d(tag, "retCode=" + responseVO.getResult().getRetCode());
				// Only retCode exactly 0 counts as success; then the countdown starts and the
				// button stays unclickable until onFinish.
				if (responseVO.getResult().getRetCode() == 0) {
					Toast.makeText(ActivateActivity.this,
							R.string.getActiveCodeInfo, Toast.LENGTH_LONG)
							.show();
					time.start();
					btnGetActivateCode.setClickable(false);
				} else {
					Dialog dialog = DialogTool.createMessageDialog(
							ActivateActivity.this,
							getString(R.string.dialog_error_title),
							responseVO.getResult().getRetMessage(),
							getString(R.string.confirmDialogPositiveBtnName),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}, -1);
					dialog.show();
				}
			} else if (repVO instanceof ActiveResponseVO) {
				ActiveResponseVO responseVO = (ActiveResponseVO) repVO;
				GnntLog.d(tag, "retCode=" + responseVO.getResult().getRetCode());
				// Success does not finish activation yet; it triggers the pins check as a second
				// request.
				if (responseVO.getResult().getRetCode() == 0) {
					pinsCode = responseVO.getResult().getPinCode();
					checkPinsCode();
				} else {
					Dialog dialog = DialogTool.createMessageDialog(
							ActivateActivity.this,
							getString(R.string.confirmDialogTitle),
							responseVO.getResult().getRetMessage(),
							getString(R.string.confirmDialogPositiveBtnName),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Clears the rejected code so the user types a new one.
									etActivate.setText("");
								}
							}, -1);
					dialog.show();
				}
			} else if (repVO instanceof CheckPinsResponseVO) {
				Intent intent = new Intent();
				CheckPinsResponseVO responseVO = (CheckPinsResponseVO) repVO;
				GnntLog.d(tag, "retCode=" + responseVO.getResult().getRetCode());
				// Here any retCode of zero or above is success, unlike the two earlier replies,
				// which require exactly 0.
				if (responseVO.getResult().getRetCode() >= 0) {// 激活成功
					//将激活码保存到本地
					AppSettings prefs = new AppSettings(ActivateActivity.this);
					prefs.setActiveCode(pinsCode);
					// A positive protocol version opens the one-market main screen; zero or below
					// opens MainActivity.
					if (SessionManager.getInstance().getProtocolVersion() > 0) {
						intent.setClass(ActivateActivity.this,
								OneMarketMainActivity.class);
					} else {
						intent.setClass(ActivateActivity.this,
								MainActivity.class);
					}
					// A new LogonUserInfo built from this reply and the stored pinsCode replaces
					// the session's previous one.
					LogonUserInfo logonUserInfo = new LogonUserInfo();
					logonUserInfo.setPinsCode(pinsCode);
					logonUserInfo.setUserID(responseVO.getResult().getUserID());
					logonUserInfo.setName(responseVO.getResult().getName());
					logonUserInfo.setPhone(responseVO.getResult().getPhone());
					logonUserInfo.setMail(responseVO.getResult().getMail());
					logonUserInfo.setSessionID(responseVO.getResult()
							.getRetCode());
					SessionManager.getInstance().setLogonUserInfo(logonUserInfo);
					startActivity(intent);
					// Finishing removes this screen, so back does not return to activation.
					finish();
				} else {// 激活失败
					Toast.makeText(
							ActivateActivity.this,
							getString(R.string.activeError)
									+ responseVO.getResult().getRetMessage(),
							Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	private View.OnClickListener btnOnclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnActivate:
				String activeCode = etActivate.getText().toString();
				// Whitespace-only input is rejected, but an accepted code is sent as typed,
				// without trimming.
				if (activeCode != null && !activeCode.trim().equals("")) {
					ActiveRequestVO activeRequestVO = new ActiveRequestVO();
					activeRequestVO.setActiveCode(activeCode);
					activeRequestVO.setUserID(SessionManager.getInstance()
							.getLogonUserInfo().getUserID());
					activeRequestVO.setSessionID(SessionManager.getInstance()
							.getLogonUserInfo().getSessionID());
					activeRequestVO.setMarketID(SessionManager.getInstance()
							.getProtocolVersion());
					// Uses the field's text when the field was shown, else the intent's phone;
					// this field's text is not validated here.
					activeRequestVO.setPhone(phoneRequired ? etPhone.getText().toString() : phone);
					activeRequestVO.setDeviceID(DeviceIdUtils
							.resolveDeviceId(ActivateActivity.this));
					HttpRequestTask activeTask = new HttpRequestTask(
							ActivateActivity.this, activeRequestVO);
					MainService.addTask(activeTask);
				} else {
					// The field's hint doubles as the error text.
					etActivate.setError(etActivate.getHint());
					etActivate.requestFocus();
				}
				break;
			case R.id.btnGetActivateCode:
				// Validation runs only for the shown field; a phone from the intent is sent
				// unchecked.
				if (phoneRequired) {
					String mobile = etPhone.getText().toString();
					if (mobile == null || mobile.trim().equals("")) {
						etPhone.setError(etPhone.getHint());
						etPhone.requestFocus();
						// break leaves the switch, so no request is sent.
						break;
					}

					// Requires exactly 11 digits starting with 1: "12345678901" matches, while
					// "1234567890" (10 digits) or "22345678901" does not.
					Pattern pattern = Pattern.compile("^1\\d{10}$");
					Matcher matcher = pattern.matcher(mobile);
					if (!matcher.matches()) {
						etPhone.setError(getString(R.string.mobileFormatError));
						etPhone.requestFocus();
						break;
					}
				}
				GetActiveCodeRequestVO getActiveCodeRequestVO = new GetActiveCodeRequestVO();
				getActiveCodeRequestVO.setUserID(SessionManager.getInstance()
						.getLogonUserInfo().getUserID());
				getActiveCodeRequestVO.setSessionID(SessionManager
						.getInstance().getLogonUserInfo().getSessionID());
				// The field's text replaces the phone only when the field was shown; otherwise the
				// phone taken from the intent is sent.
				if (phoneRequired) {
					phone = etPhone.getText().toString();
				}
				getActiveCodeRequestVO.setPhone(phone);
				getActiveCodeRequestVO.setMarketID(SessionManager.getInstance()
						.getProtocolVersion());
				HttpRequestTask httpRequestTask = new HttpRequestTask(
						ActivateActivity.this, getActiveCodeRequestVO);
				MainService.addTask(httpRequestTask);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 激活成功后，使用激活凭证校验
	 */
	private void checkPinsCode() {
		CheckPinsRequestVO checkPinsRequestVO = new CheckPinsRequestVO();
		checkPinsRequestVO.setPinsCode(pinsCode);
		// The device ID is resolved the same way as in the activation request, so both requests
		// carry the same value.
		checkPinsRequestVO.setDeviceID(DeviceIdUtils.resolveDeviceId(this));
		HttpRequestTask httpRequestTask = new HttpRequestTask(
				ActivateActivity.this, checkPinsRequestVO);
		httpRequestTask.setDialogType(2);
		MainService.addTask(httpRequestTask);
	}

	@Override
	protected void onDestroy() {
		// The countdown must not outlive the screen.
		time.cancel();
		super.onDestroy();
	}

	/**
	 * Drives the code button's label during the wait and restores its label and clickability when
	 * time runs out.
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btnGetActivateCode.setText(R.string.btnGetActivateCode);
			btnGetActivateCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Formats the whole seconds left into balanceSeconds, e.g. 120000 ms left gives 120.
			btnGetActivateCode.setText(String.format(balanceSeconds,
					millisUntilFinished / 1000));
		}
	}
}
