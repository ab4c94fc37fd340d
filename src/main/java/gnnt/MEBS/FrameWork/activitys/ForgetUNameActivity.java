/*
 * A phone-based username recovery screen. The user enters a mobile number and asks for an SMS
 * verification code through a GetCodeForPasswordRequestVO, then sends the phone and code back in a
 * GetUserIDByPhoneRequestVO. Both requests go through MainService as HttpRequestTask objects, and
 * their replies come back to onReceiveRepVOListener, which tells the two replies apart by VO type.
 * A successful code request starts a 180-second TimeCount that blocks the code button until it
 * ends. A successful lookup shows the user ID and closes the screen.
 */
package gnnt.MEBS.FrameWork.activitys;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.PostUI.OnReceiveRepVOListener;
import gnnt.MEBS.FrameWork.SessionManager;
import gnnt.MEBS.FrameWork.Task.HttpRequestTask;
import gnnt.MEBS.FrameWork.VO.request.GetCodeForPasswordRequestVO;
import gnnt.MEBS.FrameWork.VO.request.GetUserIDByPhoneRequestVO;
import gnnt.MEBS.FrameWork.VO.response.GetCodeForPasswordResponseVO;
import gnnt.MEBS.FrameWork.VO.response.GetUserIDByPhoneResponseVO;
import gnnt.MEBS.FrameWork.services.MainService;
import gnnt.MEBS.FrameWork27.R;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetUNameActivity extends BaseActivity{
	private EditText etPhone; // 手机号
	private EditText etVerifyCode; // 验证码
	private Button btnGetVerifyCode; // 获取验证码
	/**
	 * Countdown created in onCreate; it is started only after the server accepts a code request
	 * and is cancelled in onDestroy.
	 */
	private TimeCount time;
	private Button btnOK;
	private Button btnBack; // 返回

	private TextView txtTitle;

	/**
	 * Format string for the countdown label, read once in onCreate; TimeCount fills it with the
	 * remaining whole seconds.
	 */
	private String balanceSeconds;

	// 按钮点击事件
	private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnOk:
				forgetUserName();
				break;
			case R.id.btnGetVerifyCode:
				getVerifyCode();
				break;
			case R.id.btnBack:
				finish();
				break;
			default:
				break;
			}
		}
	};

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

		@Override
		public void onReceiveRepVO(RepVO repVO) {
			if (repVO instanceof GetCodeForPasswordResponseVO) {
				GetCodeForPasswordResponseVO forPasswordRepVO = (GetCodeForPasswordResponseVO) repVO;
				// A return code of 0 means the SMS was sent: the button is made unclickable and
				// the countdown starts, and TimeCount.onFinish makes it clickable again.
				if (forPasswordRepVO.getResult().getRetCode() == 0) {
					Toast.makeText(ForgetUNameActivity.this,
							R.string.getVerifyCodeInfo, Toast.LENGTH_SHORT)
							.show();
					time.start();
					btnGetVerifyCode.setClickable(false);
				} else {
					DialogTool.createMessageDialog(
							ForgetUNameActivity.this,
							// 对话框的标题
							getString(R.string.dialog_error_title),
							// 对话框显示的消息
							forPasswordRepVO.getResult().getRetMessage(),
							// 确认按钮文字
							getString(R.string.confirmDialogPositiveBtnName),
							null, -1).show();

				}
			} else if (repVO instanceof GetUserIDByPhoneResponseVO) {
				GetUserIDByPhoneResponseVO userIDRepVO = (GetUserIDByPhoneResponseVO) repVO;
				// On success the user ID from the reply is put into the fnSuccess format string,
				// and confirming the dialog finishes the activity, so the user goes back to the
				// previous screen.
				if (userIDRepVO.getResult().getRetCode() == 0) {
					DialogTool.createMessageDialog(
							ForgetUNameActivity.this,
							// 对话框的标题
							getString(R.string.confirmDialogTitle),
							// 对话框显示的消息
							String.format(getString(R.string.fnSuccess),
									userIDRepVO.getResult().getUserID()),
							// 确认按钮文字
							getString(R.string.confirmDialogPositiveBtnName),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}, -1).show();

				} else {
					DialogTool.createMessageDialog(
							ForgetUNameActivity.this,
							// 对话框的标题
							getString(R.string.confirmDialogTitle),
							// 对话框显示的消息
							userIDRepVO.getResult().getRetMessage(),
							// 确认按钮文字
							getString(R.string.confirmDialogPositiveBtnName),
							null, -1).show();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_username);
		// 本页面标题
		txtTitle = (TextView) findViewById(R.id.title);
		txtTitle.setText(R.string.title_forgetName);
		// 返回
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setVisibility(View.VISIBLE);
		btnOK = (Button) findViewById(R.id.btnOk);
		btnGetVerifyCode = (Button) findViewById(R.id.btnGetVerifyCode);
		etPhone = (EditText) findViewById(R.id.etPhone);
		etVerifyCode = (EditText) findViewById(R.id.etVerifyCode);

		// 接收请求返回VO监听
		setOnReceiveRepVOListener(onReceiveRepVOListener);

		// 为按钮设置点击事件
		btnBack.setOnClickListener(btnOnClickListener);
		btnGetVerifyCode.setOnClickListener(btnOnClickListener);
		btnOK.setOnClickListener(btnOnClickListener);

		balanceSeconds = getString(R.string.balanceSeconds);
		// 180000 ms total with a tick every 1000 ms, which gives about 180 label updates before
		// onFinish.
		time = new TimeCount(180000, 1000);
	}

	/**
	 * 忘记用户名
	 */
	protected void forgetUserName() {
		String mobile = etPhone.getText().toString();
		// A number of only spaces counts as empty and shows the field's hint as the error; the
		// regex check below runs on the untrimmed text, so leading or trailing spaces fail the
		// format check instead.
		if (mobile == null || mobile.trim().equals("")) {
			// 手机号
			etPhone.setError(etPhone.getHint());
			etPhone.requestFocus();
			return;
		} else {
			// Accepts exactly 11 digits starting with 1. For example, "12345678901" passes, while
			// "1234567890" (10 digits) or any text with a non-digit fails.
			Pattern p = Pattern.compile("^1\\d{10}$");
			Matcher m = p.matcher(mobile);
			if (!m.matches()) {// 手机号
				etPhone.setError(getString(R.string.mobileFormatError));
				etPhone.requestFocus();
				return;
			}
		}
		// The code is only checked for emptiness here; whether it is correct is decided by the
		// server's reply.
		if (TextUtils.isEmpty(etVerifyCode.getText().toString())) {
			// 验证码
			etVerifyCode.setError(etVerifyCode.getHint().toString());
			etVerifyCode.requestFocus();
			return;
		}
		// The phone and code are read again from the fields rather than reused from the checked
		// local, so what is sent is the current field text.
		GetUserIDByPhoneRequestVO byPhoneRequestVO = new GetUserIDByPhoneRequestVO();
		byPhoneRequestVO.setPhone(etPhone.getText().toString());
		byPhoneRequestVO.setValidateCode(etVerifyCode.getText().toString());

		HttpRequestTask task = new HttpRequestTask(this, byPhoneRequestVO);
		MainService.addTask(task);
	}

	// 获取验证码
	protected void getVerifyCode() {
		String mobile = etPhone.getText().toString();
		if (mobile == null || mobile.trim().equals("")) {
			// 手机号
			etPhone.setError(etPhone.getHint());
			etPhone.requestFocus();
			return;
		} else {
			// Same 11-digit rule as in forgetUserName; both checks must be changed together to
			// stay consistent.
			Pattern p = Pattern.compile("^1\\d{10}$");
			Matcher m = p.matcher(mobile);
			if (!m.matches()) {// 手机号
				etPhone.setError(getString(R.string.mobileFormatError));
				etPhone.requestFocus();
				return;
			}
		}

		GetCodeForPasswordRequestVO forPasswordReqVO = new GetCodeForPasswordRequestVO();
		// The phone number is sent in the userID field, and type 2 together with the protocol
		// version as market ID form the rest of the request.
		forPasswordReqVO.setUserID(etPhone.getText().toString());
		forPasswordReqVO.setGetCodeType(2);
		forPasswordReqVO.setMarketID(SessionManager.getInstance()
				.getProtocolVersion());

		// Unlike the lookup request, this task is built with an extra true flag.
		HttpRequestTask task = new HttpRequestTask(this, forPasswordReqVO, true);
		MainService.addTask(task);
	}

	@Override
	protected void onDestroy() {
		// The countdown must not outlive the screen.
		time.cancel();
		super.onDestroy();
	}

	/* 定义一个倒计时的内部类 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the original button text and makes the button clickable again so a new code
			// can be requested.
			btnGetVerifyCode.setText(R.string.registerBtnGetVerifycode);
			btnGetVerifyCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division truncates, so 179500 ms left is shown as 179.
			btnGetVerifyCode.setText(String.format(balanceSeconds,
					millisUntilFinished / 1000));
		}
	}
}
