package gnnt.MEBS.FrameWork.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.PostUI.OnReceiveRepVOListener;
import gnnt.MEBS.FrameWork.SessionManager;
import gnnt.MEBS.FrameWork.VO.request.GetAboutUsInfoRequestVO;
import gnnt.MEBS.FrameWork.VO.response.GetAboutUsInfoResponseVO;
import gnnt.MEBS.FrameWork.Task.HttpRequestTask;
import gnnt.MEBS.FrameWork.services.MainService;
import gnnt.MEBS.FrameWork27.R;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

public class AboutActivity extends BaseActivity {

	private TextView txtTitle;
	private TextView txtVesion;
	private TextView txtEmail;
	private TextView txtWeb;
	private TextView txtPhone;
	private TextView txtCopyRight;
	private Button btnAgreement;
	private TextView tvEmail;
	private TextView tvWeb;
	private TableRow trPhone;
	private TableRow trWeb;
	private TableRow trEmail;
	private Button btnBack;
	/**
	 * Shows the publish date from the reply; it is set on every successful reply, with no empty
	 * check.
	 */
	private TextView txtDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		this.txtTitle = ((TextView) findViewById(R.id.title));
		this.txtTitle.setText(getString(R.string.title_about));
		this.txtVesion = ((TextView) findViewById(R.id.txtVesion));
		// getVersionName returns an empty string when the lookup fails, so the label can read just
		// "Version ".
		this.txtVesion.setText("Version " + getVersionName());

		this.txtEmail = ((TextView) findViewById(R.id.txtEmail));
		this.txtWeb = ((TextView) findViewById(R.id.txtWebAddress));
		this.txtPhone = ((TextView) findViewById(R.id.txtAboutPhone));
		this.txtDate = ((TextView) findViewById(R.id.txtDate));

		this.tvEmail = ((TextView) findViewById(R.id.tvEmail));
		this.tvWeb = ((TextView) findViewById(R.id.tvWeb));

		this.trPhone = ((TableRow) findViewById(R.id.trPhone));
		this.trWeb = ((TableRow) findViewById(R.id.trWeb));
		this.trEmail = ((TableRow) findViewById(R.id.trEmail));
		this.txtCopyRight = ((TextView) findViewById(R.id.txtCopyRight));

		this.btnAgreement = ((Button) findViewById(R.id.btnAgreement));
		// A protocol version of zero or below switches the button to the alternate agreement
		// label; the same value is sent as the market ID in getAboutUsInfo.
		if (SessionManager.getInstance().getProtocolVersion() <= 0) {
			this.btnAgreement.setText(R.string.txtAgreementZongyihui);
		}
		this.btnBack = ((Button) findViewById(R.id.btnBack));
		this.btnBack.setVisibility(View.VISIBLE);
		this.btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AboutActivity.this.finish();
			}
		});
		this.btnAgreement.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(AboutActivity.this,
						AgreementActivity.class);
				AboutActivity.this.startActivity(intent);
			}
		});

		// The listener is registered before getAboutUsInfo queues the request, so it is in place
		// when the reply is delivered.
		setOnReceiveRepVOListener(this.onReceiveRepVOListener);
		getAboutUsInfo();
	}

	/**
	 * Looks up this app's own package with flags 0 and returns its versionName; on
	 * NameNotFoundException it logs the message and returns "".
	 */
	private String getVersionName() {
		String version = "";
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			GnntLog.e(this.tag, e.getMessage());
		}
		return version;
	}

	/**
	 * Builds a fresh request each call from the session's pins code, session ID and protocol
	 * version (sent as market ID), and queues it on MainService with this activity as owner. It
	 * runs once from onCreate and again each time the retry dialog's button is pressed.
	 */
	private void getAboutUsInfo() {
		GetAboutUsInfoRequestVO getAboutUsInfoRequestVO = new GetAboutUsInfoRequestVO();
		getAboutUsInfoRequestVO.setPinsCode(SessionManager.getInstance()
				.getLogonUserInfo().getPinsCode());
		getAboutUsInfoRequestVO.setMarketID(SessionManager.getInstance()
				.getProtocolVersion());
		getAboutUsInfoRequestVO.setSessionID(SessionManager.getInstance()
				.getLogonUserInfo().getSessionID());
		HttpRequestTask httpRequestTask = new HttpRequestTask(this,
				getAboutUsInfoRequestVO);
		MainService.addTask(httpRequestTask);
	}

	/**
	 * Replies of any other type are ignored here.
	 */
	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {
		public void onReceiveRepVO(RepVO repVO) {
			if ((repVO instanceof GetAboutUsInfoResponseVO)) {
				GetAboutUsInfoResponseVO getAboutUsInfoResponseVO = (GetAboutUsInfoResponseVO) repVO;

				// A reply without a result or with any non-zero retCode counts as failure; the
				// former shows networkFail. The dialog's refresh button sends the same request
				// again.
				if ((getAboutUsInfoResponseVO.getResult() == null)
						|| (getAboutUsInfoResponseVO.getResult().getRetCode() != 0L)) {
					DialogTool
							.createMessageDialog(
									AboutActivity.this,
									AboutActivity.this
											.getString(R.string.confirmDialogTitle),
									getAboutUsInfoResponseVO.getResult() == null ? AboutActivity.this
											.getString(R.string.networkFail) : getAboutUsInfoResponseVO.getResult()
											.getRetMessage(),
									AboutActivity.this
											.getString(R.string.aboutRefresh),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											AboutActivity.this
													.getAboutUsInfo();
											// The retry request is queued first, then the dialog
											// closes; a new failure opens a new dialog.
											dialog.dismiss();
										}
									}, -1).show();
				} else {
					// Success path: every row below is set from this one reply.
					String web = getAboutUsInfoResponseVO.getResult()
							.getWebSite();
					String email = getAboutUsInfoResponseVO.getResult()
							.getEmail();
					String phone = getAboutUsInfoResponseVO.getResult()
							.getCustPhone();
					String publishDate = getAboutUsInfoResponseVO.getResult()
							.getPublishDate();
					String copyRight = getAboutUsInfoResponseVO.getResult()
							.getCopyRight();
					AboutActivity.this.txtDate.setText(publishDate);
					if (TextUtils.isEmpty(web)) {
						AboutActivity.this.trWeb.setVisibility(View.GONE);
						AboutActivity.this.tvWeb.setVisibility(View.GONE);
						if (TextUtils.isEmpty(phone)) {
							AboutActivity.this.tvEmail.setVisibility(View.GONE);
						}
					} else {
						// Visibility is set in both branches, so each row reflects only this reply
						// and not the layout's starting state.
						AboutActivity.this.trWeb.setVisibility(View.VISIBLE);
						AboutActivity.this.tvWeb.setVisibility(View.VISIBLE);
						AboutActivity.this.txtWeb.setText(web);
					}
					if (TextUtils.isEmpty(email)) {
						AboutActivity.this.trEmail.setVisibility(View.GONE);
						AboutActivity.this.tvEmail.setVisibility(View.GONE);
					} else {
						AboutActivity.this.trEmail
								.setVisibility(View.VISIBLE);
						AboutActivity.this.tvEmail
								.setVisibility(View.VISIBLE);
						AboutActivity.this.txtEmail.setText(email);
					}
					if (TextUtils.isEmpty(phone)) {
						AboutActivity.this.trPhone.setVisibility(View.GONE);
						AboutActivity.this.tvWeb.setVisibility(View.GONE);
					} else {
						AboutActivity.this.trPhone
								.setVisibility(View.VISIBLE);
						AboutActivity.this.txtPhone.setText(phone);
					}
					if (TextUtils.isEmpty(copyRight)) {
						AboutActivity.this.txtCopyRight.setVisibility(View.GONE);
					} else {
						AboutActivity.this.txtCopyRight
								.setVisibility(View.VISIBLE);
						// The resource prefix and the server value are joined with no separator,
						// so any spacing has to come from the prefix string.
						AboutActivity.this.txtCopyRight
								.setText(AboutActivity.this
										.getString(R.string.txtCopyRight)
										+ copyRight);
					}
				}
			}
		}
	};
}
