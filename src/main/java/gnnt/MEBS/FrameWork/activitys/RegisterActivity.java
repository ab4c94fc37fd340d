/*
 * Runs the sign-up screen. The user can request an SMS verification code for the mobile number; a
 * successful reply starts a three-minute countdown that keeps the request button disabled.
 * Pressing Register validates the form and queues a RegisterRequestVO on MainService. Every reply
 * comes back to the single listener registered in init, which branches on the response type. A
 * successful registration shows a details dialog and keeps the returned pins code in both
 * AppSettings and the pinsCode field. Its button then sends a CheckPinsRequestVO, whose reply
 * either logs the user in and opens the main screen, or returns to the login screen.
 */
package gnnt.MEBS.FrameWork.activitys;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.PostUI.OnReceiveRepVOListener;
import gnnt.MEBS.FrameWork.SessionManager;
import gnnt.MEBS.FrameWork.Task.HttpRequestTask;
import gnnt.MEBS.FrameWork.VO.LogonUserInfo;
import gnnt.MEBS.FrameWork.VO.request.CheckPinsRequestVO;
import gnnt.MEBS.FrameWork.VO.request.GetValidationCodeRequestVO;
import gnnt.MEBS.FrameWork.VO.request.RegisterRequestVO;
import gnnt.MEBS.FrameWork.VO.response.CheckPinsResponseVO;
import gnnt.MEBS.FrameWork.VO.response.GetValidationCodeResponseVO;
import gnnt.MEBS.FrameWork.VO.response.RegisterResponseVO;
import gnnt.MEBS.FrameWork.services.MainService;
import gnnt.MEBS.FrameWork.utils.ActivityStack;
import gnnt.MEBS.FrameWork.utils.AppSettings;
import gnnt.MEBS.FrameWork.utils.DeviceIdUtils;
import gnnt.MEBS.FrameWork27.R;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {

    private Button btnRegister;
    private EditText etUsername, etAlias, etPassword, etConfirmPassword, etMobile, etEmail,
            etVerifyCode;
    private CheckBox cbRead;
    private Button btnGetVerifyCode;
    private TextView txtTitle, txtAgreement;
    /**
     * Format string for the countdown label, read once in init; TimeCount.onTick fills it with the
     * seconds left.
     */
    private String balanceSeconds;
    Button btnSuccess;
    /**
     * Three-minute timer, started only after the server accepts a verification-code request, and
     * cancelled in onDestroy.
     */
    private TimeCount time;
    /**
     * Holds whichever dialog was shown last. The btnSuccess click dismisses it, which is correct
     * only because the success dialog cannot be closed any other way.
     */
    Dialog dialog;
    /**
     * Pins code from a successful registration; checkPinsCode sends it, and the activation reply
     * copies it into LogonUserInfo.
     */
    private String pinsCode;

    /**
     * Receives the replies to all three request types queued by this screen and picks a branch
     * with instanceof; a reply of any other type is ignored.
     */
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO instanceof RegisterResponseVO) {
                RegisterResponseVO registerResponseVO = (RegisterResponseVO) repVO;
                GnntLog.d(tag, "retCode=" + registerResponseVO.getResult().getRetCode());
                // Registration succeeds only when retCode is exactly 0; any other value shows the
                // server's message.
                if (registerResponseVO.getResult().getRetCode() == 0) {
                    // The details shown are copied from the form fields as typed, not from the
                    // server's reply.
                    View view = getLayoutInflater().inflate(R.layout.register_sucess, null);
                    btnSuccess = (Button) view.findViewById(R.id.btnSuccess);

                    TextView txtUsername = (TextView) view.findViewById(R.id.txtUsername);
                    txtUsername.setText(etUsername.getText());
                    TextView txtRegisterAlias = (TextView) view.findViewById(R.id.txtRegisterAlias);
                    txtRegisterAlias.setText(etAlias.getText());
                    TextView txtRegisterMobile = (TextView) view.findViewById(R.id.txtRegisterMobile);
                    txtRegisterMobile.setText(etMobile.getText());
                    TextView txtRegisterEmail = (TextView) view.findViewById(R.id.txtRegisterEmail);
                    txtRegisterEmail.setText(etEmail.getText());

                    // The code is saved as the active code in AppSettings and also kept in
                    // pinsCode, so the btnSuccess handler can send it without reading settings
                    // back.
                    AppSettings appSettings = new AppSettings(RegisterActivity.this);
                    appSettings.setActiveCode(registerResponseVO.getResult().getPinsCode());
                    pinsCode = registerResponseVO.getResult().getPinsCode();
                    dialog = DialogTool.createRandomDialog(RegisterActivity.this, view);
                    // Cancelling is turned off both by the back key and by touching outside, so
                    // btnSuccess is the only way out and activation always follows.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // Routes through the shared onClickListener, whose btnSuccess case dismisses
                    // this dialog and calls checkPinsCode.
                    btnSuccess.setOnClickListener(onClickListener);
                } else {
                    // The button's handler is empty, so pressing it only closes the error dialog
                    // and leaves the form as it was.
                    dialog = DialogTool.createMessageDialog(RegisterActivity.this,
                            getString(R.string.dialog_error_title),
                            registerResponseVO.getResult().getRetMessage(),
                            getString(R.string.confirmDialogPositiveBtnName),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, -1);
                    dialog.show();
                }
            } else if (repVO instanceof GetValidationCodeResponseVO) {// 获取验证码
                GetValidationCodeResponseVO responseVO = (GetValidationCodeResponseVO) repVO;
                // When getResult() is null, neither branch runs: no message appears and the button
                // stays enabled.
                if (responseVO.getResult() != null && responseVO.getResult().getRetCode() == 0) {
                    Toast.makeText(RegisterActivity.this, R.string.getVerifyCodeInfo,
                            Toast.LENGTH_LONG).show();
                    // The button is re-enabled only in TimeCount.onFinish, 180 seconds later,
                    // which limits requests to one per countdown.
                    time.start();
                    btnGetVerifyCode.setClickable(false);
                } else if (responseVO.getResult() != null) {
                    dialog = DialogTool.createMessageDialog(RegisterActivity.this,
                            getString(R.string.dialog_error_title),
                            responseVO.getResult().getRetMessage(),
                            getString(R.string.confirmDialogPositiveBtnName),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }, -1);
                    dialog.show();
                }
            } else if (repVO instanceof CheckPinsResponseVO) {
                Intent intent = new Intent();
                CheckPinsResponseVO checkPinsResponseVO = (CheckPinsResponseVO) repVO;
                GnntLog.d(tag, "retCode=" + checkPinsResponseVO.getResult().getRetCode());
                // Unlike registration, activation treats any non-negative retCode as success,
                // because that value also becomes the session ID below.
                if (checkPinsResponseVO.getResult().getRetCode() >= 0) {
                    // A protocol version above 0 opens OneMarketMainActivity; 0 or below opens
                    // MainActivity.
                    if (SessionManager.getInstance().getProtocolVersion() > 0)
                        intent.setClass(RegisterActivity.this, OneMarketMainActivity.class);
                    else
                        intent.setClass(RegisterActivity.this, MainActivity.class);
                    LogonUserInfo logonUserInfo = new LogonUserInfo();

                    logonUserInfo.setPinsCode(pinsCode);
                    logonUserInfo.setUserID(checkPinsResponseVO.getResult().getUserID());
                    logonUserInfo.setName(checkPinsResponseVO.getResult().getName());
                    logonUserInfo.setPhone(checkPinsResponseVO.getResult().getPhone());
                    logonUserInfo.setMail(checkPinsResponseVO.getResult().getMail());
                    // The activation retCode is stored as the session ID, e.g. retCode 42 gives
                    // session ID 42.
                    logonUserInfo.setSessionID(checkPinsResponseVO.getResult().getRetCode());

                    // The user must be stored in SessionManager before the main screen starts,
                    // since later screens read the logon info from there.
                    SessionManager.getInstance().setLogonUserInfo(logonUserInfo);
                    startActivity(intent);
                    // Closes the login screen still on the activity stack, so pressing back from
                    // the main screen does not return to it.
                    LoginActivity loginActivity = (LoginActivity) ActivityStack.findActivity(LoginActivity.class.getName()); // 获得登录窗口的实例
                    if (loginActivity != null) {
                        loginActivity.finish();// 结束登录窗口
                    }
                    finish();
                } else {
                    // On a failed activation the server's message is appended to the error text,
                    // and the user is sent back to the login screen.
                    Toast.makeText(
                            RegisterActivity.this,
                            getString(R.string.activeError)
                                    + checkPinsResponseVO.getResult().getRetMessage(),
                            Toast.LENGTH_LONG).show();
                    intent.setClass(RegisterActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    };
    /**
     * One listener for four views, chosen by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txtAgreement:
                    Intent intentAgree = new Intent(RegisterActivity.this, AgreementActivity.class);
                    startActivity(intentAgree);
                    break;
                case R.id.btnGetVerifyCode:
                    getVerifyCode();
                    break;
                case R.id.btnRegister:
                    // Nothing is sent unless every check passes; the values go out exactly as
                    // typed, without trimming.
                    if (validateRegisterForm()) {
                        RegisterRequestVO registerRequestVO = new RegisterRequestVO();
                        registerRequestVO.setUserID(etUsername.getText().toString());
                        registerRequestVO.setPassword(etPassword.getText().toString());
                        registerRequestVO.setPhone(etMobile.getText().toString());
                        registerRequestVO.setName(etAlias.getText().toString());
                        registerRequestVO.setMail(etEmail.getText().toString());
                        registerRequestVO.setValidateCode(etVerifyCode.getText().toString());
                        // The market ID sent is the session's protocol version.
                        registerRequestVO.setMarketID(SessionManager.getInstance()
                                .getProtocolVersion());
                        registerRequestVO.setDeviceID(DeviceIdUtils
                                .resolveDeviceId(RegisterActivity.this));
                        HttpRequestTask task = new HttpRequestTask(RegisterActivity.this,
                                registerRequestVO);
                        MainService.addTask(task);
                    }
                    break;
                // Dismisses the success dialog first, then starts activation.
                case R.id.btnSuccess:
                    dialog.dismiss();
                    checkPinsCode();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        init();
    }

    /**
     * Must run after setContentView, because it looks up every view in the register layout.
     */
    private void init() {
        txtTitle = (TextView) findViewById(R.id.title);
        txtTitle.setText(getString(R.string.registerTitle));
        btnRegister = (Button) findViewById(R.id.btnRegister);
        cbRead = (CheckBox) findViewById(R.id.cbAgreeAgreement);
        etUsername = (EditText) findViewById(R.id.etUsername);
        etAlias = (EditText) findViewById(R.id.etAlias);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
        etMobile = (EditText) findViewById(R.id.etMobile);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etVerifyCode = (EditText) findViewById(R.id.etVerifyCode);
        btnGetVerifyCode = (Button) findViewById(R.id.btnGetVerifyCode);
        txtAgreement = (TextView) findViewById(R.id.txtAgreement);
        // For protocol version 0 or below the agreement link shows different text; the click still
        // opens AgreementActivity.
        if (SessionManager.getInstance().getProtocolVersion() <= 0)
            txtAgreement.setText(R.string.txtAgreementZongyihui);
        btnRegister.setOnClickListener(onClickListener);
        btnGetVerifyCode.setOnClickListener(onClickListener);
        txtAgreement.setOnClickListener(onClickListener);
        setOnReceiveRepVOListener(onReceiveRepVOListener);
        balanceSeconds = getString(R.string.balanceSeconds);
        // 3 * 60 * 1000 = 180000 ms in total, ticking every 1000 ms.
        time = new TimeCount(3 * 60 * 1000, 1000);
    }

    /**
     * With a null or empty pins code, no activation request is sent and the user goes straight to
     * the login screen.
     */
    private void checkPinsCode() {
        if (pinsCode != null && pinsCode.length() > 0) {
            CheckPinsRequestVO checkPinsRequestVO = new CheckPinsRequestVO();
            checkPinsRequestVO.setPinsCode(pinsCode);
            checkPinsRequestVO.setDeviceID(DeviceIdUtils.resolveDeviceId(RegisterActivity.this));
            HttpRequestTask task = new HttpRequestTask(RegisterActivity.this, checkPinsRequestVO);
            MainService.addTask(task);
        } else {
            Intent intent = new Intent();
            intent.setClass(RegisterActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which sets an error on that field
     * and focuses it. The order is: agreement box (toast only), username, password, confirmation,
     * mobile, email, verification code. It returns true only when all checks pass.
     */
    protected boolean validateRegisterForm() {
        boolean isPass = false;
        if (!cbRead.isChecked()) {
            Toast.makeText(this, getString(R.string.isRead)
                    + getString(R.string.txtAgreement), Toast.LENGTH_SHORT).show();
        } else {
            String userName = etUsername.getText().toString();
            if (userName != null && !userName.trim().equals("")) {
                String password = etPassword.getText().toString();
                if (password != null && !password.trim().equals("")) {
                    // Length counts untrimmed characters, so five spaces followed by "a" is six
                    // characters and passes.
                    if (password.length() < 6) {
                        etPassword.setError(getString(R.string.registerPwdX6));
                        etPassword.requestFocus();
                    } else {
                        String confirmPassword = etConfirmPassword.getText().toString();
                        if (confirmPassword != null && !confirmPassword.trim().equals("")) {
                            if (!password.equals(confirmPassword)) {
                                etConfirmPassword.setError(getString(R.string.passwordNotidentical));
                                etConfirmPassword.requestFocus();
                            } else {
                                String mobile = etMobile.getText().toString();
                                if (mobile != null && !mobile.trim().equals("")) {
                                    // The number must be exactly 11 digits starting with 1:
                                    // "13812345678" passes, while "2381234567" or "1381234567"
                                    // fails.
                                    Pattern p = Pattern.compile("^1\\d{10}$");
                                    Matcher m = p.matcher(mobile);
                                    if (!m.matches()) {
                                        etMobile.setError(getString(R.string.mobileFormatError));
                                        etMobile.requestFocus();
                                    } else {

                                        String email = etEmail.getText().toString();
                                        // Email is optional: a blank value skips the pattern and
                                        // goes on to the verification-code check.
                                        if (email != null
                                                && email.trim().length() > 0
                                                && !Pattern
                                                .compile(
                                                        "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+((\\.[a-zA-Z0-9_-]{2,3}){1,2})$")
                                                .matcher(email).matches()) {
                                            etEmail.setError(getString(R.string.emailFormatError));
                                            etEmail.requestFocus();
                                        } else {
                                            String verifyCode = etVerifyCode.getText().toString();
                                            if (verifyCode != null && verifyCode.trim().equals("")) {
                                                // Empty fields show their own hint as the error
                                                // text, as with username, password and mobile.
                                                etVerifyCode.setError(etVerifyCode.getHint());
                                                etVerifyCode.requestFocus();
                                            } else {
                                                isPass = true;
                                            }
                                        }
                                    }
                                } else {
                                    etMobile.setError(etMobile.getHint());
                                    etMobile.requestFocus();
                                }
                            }
                        } else {
                            etConfirmPassword.setError(etConfirmPassword.getHint());
                            etConfirmPassword.requestFocus();
                        }
                    }
                } else {
                    etPassword.setError(etPassword.getHint());
                    etPassword.requestFocus();
                }
            } else {
                etUsername.setError(etUsername.getHint());
                etUsername.requestFocus();
            }
        }
        return isPass;
    }

    /**
     * Checks only the mobile field, using the same 11-digit rule as the form, then queues the
     * request. The countdown starts only when the reply arrives in the listener.
     */
    protected void getVerifyCode() {
        String mobile = etMobile.getText().toString();
        if (mobile != null && !mobile.trim().equals("")) {
            Pattern p = Pattern.compile("^1\\d{10}$");
            Matcher m = p.matcher(mobile);
            if (!m.matches()) {
                etMobile.setError(getString(R.string.mobileFormatError));
                etMobile.requestFocus();
            } else {
                GetValidationCodeRequestVO requestVO = new GetValidationCodeRequestVO();
                requestVO.setPhone(mobile);
                requestVO.setMarketID(SessionManager.getInstance().getProtocolVersion());
                HttpRequestTask task = new HttpRequestTask(RegisterActivity.this, requestVO);
                MainService.addTask(task);
            }
        } else {
            etMobile.setError(etMobile.getHint());
            etMobile.requestFocus();
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown must not outlive the screen.
        time.cancel();
        super.onDestroy();
    }

    /* 定义一个倒计时的内部类 */
    private class TimeCount extends CountDownTimer {
        /**
         * The total and tick interval come from init: 180000 ms and 1000 ms.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the original label and lets the user request a new code.
            btnGetVerifyCode.setText(R.string.registerBtnGetVerifycode);
            btnGetVerifyCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division truncates, so 179500 ms remaining shows as 179 seconds.
            btnGetVerifyCode.setText(String.format(balanceSeconds, millisUntilFinished / 1000));
        }
    }
}
