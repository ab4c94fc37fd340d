/*
 * The login screen. It checks the account or phone, the password and a locally generated image
 * captcha, then queues a LogonRequestVO through MainService. A radio group picks the login type, 1
 * for username and 2 for phone, which sets both the hint and the logonType that is sent. When the
 * reply arrives, a positive return code is stored as the session ID in SessionManager together
 * with the user details, and the app moves to ActivateActivity. Any other reply shows the error
 * and generates a new captcha. The screen also links to registration, username and password
 * recovery, and exiting the whole app.
 */
package gnnt.MEBS.FrameWork.activitys;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.PostUI.OnReceiveRepVOListener;
import gnnt.MEBS.FrameWork.SessionManager;
import gnnt.MEBS.FrameWork.Task.HttpRequestTask;
import gnnt.MEBS.FrameWork.VO.LogonUserInfo;
import gnnt.MEBS.FrameWork.VO.request.LogonRequestVO;
import gnnt.MEBS.FrameWork.VO.response.LogonResponseVO;
import gnnt.MEBS.FrameWork.services.MainService;
import gnnt.MEBS.FrameWork.ui.ValidateImageView;
import gnnt.MEBS.FrameWork.utils.ActivityStack;
import gnnt.MEBS.FrameWork.utils.DeviceIdUtils;
import gnnt.MEBS.FrameWork27.R;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity{
    private EditText etUsername; // 用户账号
    private EditText etPassword; // 密码
    private EditText etVerifyCode; // 验证码
    private Button btnLogin; // 登录
    private Button btnRegister; // 注册
    private Button btnExit; // 退出
    private TextView txtForgetPwd; // 忘记密码
    private TextView txtForgetName; // 忘记用户名
    private RadioGroup rgLogin;
    private TextView txtTitle;

    // 登录类型：1 用户名登录，2 手机号登录
    private int loginType;

    private ValidateImageView validateImageView = null;
    /**
     * Expected captcha text as returned by validateImageView; it is replaced whenever a new image
     * is generated, so the user must type the code of the image currently shown.
     */
    private String validateCode = null;

    // 登录返回VO监听
    private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
        @Override
        public void onReceiveRepVO(RepVO repVO) {
            if (repVO instanceof LogonResponseVO) {
                LogonResponseVO logonRepVO = (LogonResponseVO) repVO;
                GnntLog.d(tag, "retCode=" + logonRepVO.getResult().getRetCode());
                // Only a strictly positive return code counts as success, because that same value
                // becomes the session ID below; zero or a negative value is a failure.
                if (logonRepVO.getResult().getRetCode() > 0) {
                    // 登录成功，将相关信息保存至session
                    LogonUserInfo logonUserInfo = new LogonUserInfo();
                    logonUserInfo.setUserID(logonRepVO.getResult().getUserID());
                    logonUserInfo.setName(logonRepVO.getResult().getName());
                    logonUserInfo.setPhone(logonRepVO.getResult().getPhone());
                    logonUserInfo.setMail(logonRepVO.getResult().getMail());
                    logonUserInfo
                            .setSessionID(logonRepVO.getResult().getRetCode());
                    SessionManager.getInstance().setLogonUserInfo(logonUserInfo);
                    // 跳转至账户激活界面
                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this,
                            ActivateActivity.class);
                    // The phone from the server reply, not the text typed by the user, is passed
                    // to the activation screen under the key "PHONE".
                    intent.putExtra("PHONE", logonRepVO.getResult().getPhone());
                    startActivity(intent);
                    // Finishing removes the login screen from the back stack, so going back from
                    // activation does not return here.
                    finish();
                } else {
                    // 登录失败
                    validateCode = validateImageView.getValidateAndSetImage();
                    Dialog dialog = DialogTool.createMessageDialog(
                            LoginActivity.this,
                            // 对话框的标题
                            getString(R.string.dialog_error_title),
                            // 对话框显示的消息
                            logonRepVO.getResult().getRetMessage(),
                            // 确认按钮文字
                            getString(R.string.confirmDialogPositiveBtnName),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Confirming the error clears all three fields; the new
                                    // captcha was already set before the dialog was shown.
                                    etUsername.setText("");
                                    etPassword.setText("");
                                    etVerifyCode.setText("");
                                }
                            }, -1);
                    // 显示对话框
                    dialog.show();
                }
            }
        }
    };

    // 按钮点击事件
    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.btnLogin: // 登录
                    // Nothing is sent unless every local check passes; the device ID is worked out
                    // at send time for each attempt.
                    if (validateLoginForm()) {
                        // 登录入参
                        LogonRequestVO logonRequestVO = new LogonRequestVO();
                        logonRequestVO.setUserID(etUsername.getText()
                                .toString());
                        logonRequestVO.setPassword(etPassword.getText()
                                .toString());
                        logonRequestVO.setLogonType(loginType); // 设置登录类型
                        logonRequestVO.setDeviceID(DeviceIdUtils.resolveDeviceId(LoginActivity.this));

                        HttpRequestTask task = new HttpRequestTask(
                                LoginActivity.this, logonRequestVO);
                        MainService.addTask(task);
                    }
                    break;
                case R.id.btnRegister: // 注册
                    intent.setClass(LoginActivity.this, RegisterActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btnExit: // 退出
                    // Closes every activity tracked by ActivityStack, not only this one.
                    ActivityStack.getInstance().finishAll(true);
                    break;
                case R.id.txtForgetName:
                    intent.setClass(LoginActivity.this,
                            ForgetUNameActivity.class);
                    startActivity(intent);
                    break;
                case R.id.txtForgetPwd:
                    intent.setClass(LoginActivity.this,
                            ForgetPwdActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    // 切换监听
    private RadioGroup.OnCheckedChangeListener rgOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rbUserName:
                    etUsername.setHint(R.string.username_hint);
                    // These two values are the only login types this screen sends.
                    loginType = 1;
                    break;
                case R.id.rbPhone:
                    etUsername.setHint(R.string.phone_hint);
                    loginType = 2;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        init();

    }

    /**
     * 初始化
     */
    private void init() {
        validateImageView = (ValidateImageView) this.findViewById(R.id.validateImageView);

        // The first captcha is generated before any input; tapping the image replaces both the
        // picture and the expected code.
        validateCode = validateImageView.getValidateAndSetImage();
        validateImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateCode = validateImageView.getValidateAndSetImage();
            }
        });
        // 屏幕标题
        txtTitle = (TextView) findViewById(R.id.title);
        txtTitle.setText(getString(R.string.loginTitle));
        etUsername = (EditText) findViewById(R.id.etUsername);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etVerifyCode = (EditText) findViewById(R.id.etVerifyCode);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        btnExit = (Button) findViewById(R.id.btnExit);
        btnLogin.setOnClickListener(btnOnClickListener);
        btnRegister.setOnClickListener(btnOnClickListener);
        btnExit.setOnClickListener(btnOnClickListener);

        txtForgetPwd = (TextView) findViewById(R.id.txtForgetPwd);
        txtForgetPwd.setOnClickListener(btnOnClickListener);
        txtForgetName = (TextView) findViewById(R.id.txtForgetName);
        txtForgetName.setOnClickListener(btnOnClickListener);
        rgLogin = (RadioGroup) findViewById(R.id.rgLogin);
        // The listener must be attached before rbUserName is checked on the next line; otherwise
        // that check would not set loginType and the hint.
        rgLogin.setOnCheckedChangeListener(rgOnCheckedChangeListener);
        ((RadioButton) findViewById(R.id.rbUserName)).setChecked(true);

        // 接收登录请求返回VO监听
        setOnReceiveRepVOListener(onReceiveRepVOListener);
    }

    /**
     * 登录表单验证
     */
    private boolean validateLoginForm() {
        // 用户名
        String userName = etUsername.getText().toString();
        // In username mode only emptiness is checked. In phone mode, the number must also match
        // the 11-digit pattern.
        if (loginType == 1) {
            if (userName == null || userName.trim().equals("")) {
                etUsername.setError(etUsername.getHint());
                etUsername.requestFocus();
                return false;
            }
        } else if (loginType == 2) {
            String mobile = etUsername.getText().toString();
            if (mobile == null || mobile.trim().equals("")) {
                etUsername.setError(etUsername.getHint());
                etUsername.requestFocus();
                return false;
            }
            // Same rule as on the recovery screen: a 1 followed by ten digits, with no spaces
            // allowed.
            Pattern p = Pattern.compile("^1\\d{10}$");
            Matcher m = p.matcher(mobile);
            if (!m.matches()) {// 手机号
                etUsername.setError(getString(R.string.mobileFormatError));
                etUsername.requestFocus();
                return false;
            }
        }
        String password = etPassword.getText().toString();
        // A password of only spaces is rejected here, but a valid password is sent untrimmed.
        if (password == null || password.trim().equals("")) {
            // 密码
            etPassword.setError(etPassword.getHint());
            etPassword.requestFocus();
            return false;
        } else {
            // Checks run in a fixed order: account, password, captcha present, then captcha match.
            // Only the first failing field gets the error and the focus.
            String verifyCode = etVerifyCode.getText().toString();
            if ((verifyCode == null || verifyCode.trim().equals(""))) {
                // 验证码
                etVerifyCode.setError(etVerifyCode.getHint());
                etVerifyCode.requestFocus();
                return false;
            } else {
                // The comparison is exact and case-sensitive. For example, if validateCode is
                // "aB3d", typing "ab3d" fails.
                if (!verifyCode.equals(validateCode)) {
                    etVerifyCode.setError(getString(R.string.verifyCode_validate));
                    etVerifyCode.requestFocus();
                    return false;
                }
            }
        }
        return true;
    }
}
