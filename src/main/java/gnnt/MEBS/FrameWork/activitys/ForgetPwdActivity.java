/*
 * Resets a password in two steps. Tapping the code button sends the trimmed user ID through
 * MainService. A 0 reply shows a notice, starts a 180-second countdown on the button and disables
 * the button until the countdown ends. The OK button checks that the user ID, code and new
 * password are filled and that both passwords match, then sends them. A 0 reply closes the screen;
 * any other code shows the server's message in a dialog.
 */
package gnnt.MEBS.FrameWork.activitys;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.PostUI.OnReceiveRepVOListener;
import gnnt.MEBS.FrameWork.SessionManager;
import gnnt.MEBS.FrameWork.Task.HttpRequestTask;
import gnnt.MEBS.FrameWork.VO.request.BackPasswordRequestVO;
import gnnt.MEBS.FrameWork.VO.request.GetCodeForPasswordRequestVO;
import gnnt.MEBS.FrameWork.VO.response.BackPasswordResponseVO;
import gnnt.MEBS.FrameWork.VO.response.GetCodeForPasswordResponseVO;
import gnnt.MEBS.FrameWork.services.MainService;
import gnnt.MEBS.FrameWork27.R;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

/**
 * Resets a forgotten password: request a code for the user ID, then send the code with the new
 * password entered twice.
 */
public class ForgetPwdActivity extends BaseActivity {
	private EditText etUsername;
	private EditText etVerifyCode;
	private EditText etNewPwd;
	private EditText etConfirm;
	private Button btnGetVerifyCode;
	/**
	 * Created once in onCreate and restarted for every successful code request; cancelled in
	 * onDestroy so it never ticks on a destroyed screen.
	 */
	private TimeCount time;
	/**
	 * Resource format string that String.format fills with the whole seconds left on each tick.
	 */
	private String balanceSeconds;

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

		@Override
		public void onReceiveRepVO(RepVO repVO) {
			if (repVO instanceof GetCodeForPasswordResponseVO) {
				GetCodeForPasswordResponseVO codeRepVO = (GetCodeForPasswordResponseVO) repVO;
				// Only a 0 return code counts as success. The countdown starts here, after the
				// reply, so a failed request leaves the button usable at once.
				if (codeRepVO.getResult().getRetCode() == 0) {
					Toast.makeText(ForgetPwdActivity.this, R.string.getVerifyCodeInfo,
							Toast.LENGTH_SHORT).show();
					time.start();
					// Blocks repeated code requests until TimeCount.onFinish makes the button
					// clickable again.
					btnGetVerifyCode.setClickable(false);
				} else {
					showError(codeRepVO.getResult().getRetMessage());
				}
			} else if (repVO instanceof BackPasswordResponseVO) {
				BackPasswordResponseVO backRepVO = (BackPasswordResponseVO) repVO;
				if (backRepVO.getResult().getRetCode() == 0) {
					Toast.makeText(ForgetPwdActivity.this, R.string.backPasswordSuccess,
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					showError(backRepVO.getResult().getRetMessage());
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd);
		((TextView) findViewById(R.id.title)).setText(R.string.title_forgetpwd);
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setVisibility(View.VISIBLE);
		etUsername = (EditText) findViewById(R.id.etUsername);
		etVerifyCode = (EditText) findViewById(R.id.etVerifyCode);
		etNewPwd = (EditText) findViewById(R.id.etNewPwd);
		etConfirm = (EditText) findViewById(R.id.etConfirm);
		btnGetVerifyCode = (Button) findViewById(R.id.btnGetVerifyCode);

		setOnReceiveRepVOListener(onReceiveRepVOListener);

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnGetVerifyCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getVerifyCode();
			}
		});
		findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backPassword();
			}
		});

		balanceSeconds = getString(R.string.balanceSeconds);
		// 180000 ms in 1000 ms steps means a three-minute wait with one tick per second.
		time = new TimeCount(180000, 1000);
	}

	/** Sets the field's hint as its error when it is blank. */
	private boolean isEmpty(EditText et) {
		// A value of only spaces counts as empty. The hint doubles as the error text, so each
		// field names what it expects.
		if (et.getText().toString().trim().length() == 0) {
			et.setError(et.getHint());
			et.requestFocus();
			return true;
		}
		return false;
	}

	private void getVerifyCode() {
		if (isEmpty(etUsername)) {
			return;
		}
		GetCodeForPasswordRequestVO reqVO = new GetCodeForPasswordRequestVO();
		reqVO.setUserID(etUsername.getText().toString().trim());
		reqVO.setGetCodeType(1);
		// The market ID is filled from SessionManager's protocol version, the same value
		// MainActivity uses as its cache key when no market is logged on.
		reqVO.setMarketID(SessionManager.getInstance().getProtocolVersion());
		MainService.addTask(new HttpRequestTask(this, reqVO));
	}

	private void backPassword() {
		// Checking stops at the first empty field, so only that field shows an error and takes
		// focus. An empty confirm field is not checked here; it fails the equality test below
		// instead.
		if (isEmpty(etUsername) || isEmpty(etVerifyCode) || isEmpty(etNewPwd)) {
			return;
		}
		// Unlike the user ID and code, the password is not trimmed, so leading and trailing spaces
		// are part of it and must match the confirmation exactly.
		String password = etNewPwd.getText().toString();
		if (!password.equals(etConfirm.getText().toString())) {
			etConfirm.setError(getString(R.string.passwordNotidentical));
			etConfirm.requestFocus();
			return;
		}
		BackPasswordRequestVO reqVO = new BackPasswordRequestVO();
		reqVO.setUserID(etUsername.getText().toString().trim());
		reqVO.setValidateCode(etVerifyCode.getText().toString().trim());
		reqVO.setPassword(password);
		MainService.addTask(new HttpRequestTask(this, reqVO));
	}

	/**
	 * Shows the server's message in a dialog with a single confirm button, built by DialogTool.
	 */
	private void showError(String message) {
		DialogTool.createMessageDialog(this, getString(R.string.dialog_error_title), message,
				getString(R.string.confirmDialogPositiveBtnName), null, -1).show();
	}

	@Override
	protected void onDestroy() {
		// The countdown must not outlive the screen.
		time.cancel();
		super.onDestroy();
	}

	/**
	 * Countdown that drives the code button's label. It is created in onCreate, so its callbacks
	 * can change the button directly.
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the button's usual label and lets the user request another code.
			btnGetVerifyCode.setText(R.string.registerBtnGetVerifycode);
			btnGetVerifyCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// For example, with 125400 ms left the label shows 125, because integer division drops
			// the fraction of a second.
			btnGetVerifyCode.setText(String.format(balanceSeconds, millisUntilFinished / 1000));
		}
	}
}
