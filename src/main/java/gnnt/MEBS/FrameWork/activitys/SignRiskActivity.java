/*
 * Shows a market's risk notice for the trade module named in the intent. Sign opens a dialog for a
 * trader ID and password. Once both are filled, a request with the market ID, those credentials
 * and the user's pins code and session ID is sent through MainService. A 0 reply stores the trader
 * ID on the market, records the market as signed for the module in MarketInfoCache, and replaces
 * this screen with MarketActivity. Any other code shows the server's message as a toast and keeps
 * the dialog open.
 */
package gnnt.MEBS.FrameWork.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import gnnt.MEBS.FrameWork.MarketInfoCache;
import gnnt.MEBS.FrameWork.PostUI.OnReceiveRepVOListener;
import gnnt.MEBS.FrameWork.SessionManager;
import gnnt.MEBS.FrameWork.Task.HttpRequestTask;
import gnnt.MEBS.FrameWork.VO.LogonUserInfo;
import gnnt.MEBS.FrameWork.VO.request.GetEncryptStrRequestVO;
import gnnt.MEBS.FrameWork.VO.response.GetEncryptStrResponseVO;
import gnnt.MEBS.FrameWork.VO.response.MarketInfoResponseVO;
import gnnt.MEBS.FrameWork.services.MainService;
import gnnt.MEBS.FrameWork27.R;
import gnnt.MEBS.HttpTrade.VO.RepVO;

/**
 * Shows the risk notice of a market; signing binds a trader of that market to the user
 * (getencryptstr with trader ID and password) and opens the market screen.
 */
public class SignRiskActivity extends BaseActivity {
	private MarketInfoResponseVO.MarketInfo marketInfo;
	private int tradeModelID;
	private Dialog signDialog;
	/**
	 * The name sent with the latest request, kept so the reply handler can store it on the market.
	 */
	private String traderID;

	private OnReceiveRepVOListener onReceiveRepVOListener = new OnReceiveRepVOListener() {

		@Override
		public void onReceiveRepVO(RepVO repVO) {
			if (repVO instanceof GetEncryptStrResponseVO) {
				GetEncryptStrResponseVO encryptRepVO = (GetEncryptStrResponseVO) repVO;
				// If Sign is tapped several times before a reply comes, traderID holds the last
				// name sent, and any success reply stores that name.
				if (encryptRepVO.getResult().getRetCode() == 0) {
					marketInfo.setTraderID(traderID);
					MarketInfoCache.getInstance().signMarket(tradeModelID, marketInfo);
					// signDialog is assigned in showSignDialog, which always runs before sign, so
					// it is set whenever a reply arrives.
					signDialog.dismiss();
					Intent intent = new Intent(SignRiskActivity.this, MarketActivity.class);
					intent.putExtra("marketID", marketInfo.getMarketID());
					intent.putExtra("tradeModelID", tradeModelID);
					startActivity(intent);
					// Finishing leaves MarketActivity in this screen's place, so pressing back
					// does not return to the notice.
					finish();
				} else {
					Toast.makeText(SignRiskActivity.this, encryptRepVO.getResult().getRetMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signrisk_layout);
		// The extra must be present, because sign and the reply handler dereference marketInfo
		// without a check.
		marketInfo = (MarketInfoResponseVO.MarketInfo) getIntent().getSerializableExtra("marketInfo");
		// A missing extra leaves -1000, which is passed unchanged to MarketInfoCache and
		// MarketActivity.
		tradeModelID = getIntent().getIntExtra("tradeModelID", -1000);
		((TextView) findViewById(R.id.title)).setText(R.string.title_signrisk);
		((TextView) findViewById(R.id.txtRisk)).setText(R.string.signrisk_alert_content);
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btnSign).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSignDialog();
			}
		});
		setOnReceiveRepVOListener(onReceiveRepVOListener);
	}

	private void showSignDialog() {
		View layout = getLayoutInflater().inflate(R.layout.sign_dialog, null);
		final EditText etName = (EditText) layout.findViewById(R.id.sign_username);
		final EditText etPassword = (EditText) layout.findViewById(R.id.sign_password);
		// A new dialog is built on each tap and replaces this reference, so only the latest dialog
		// is dismissed by the reply handler.
		signDialog = new Dialog(this, R.style.Dialog);
		signDialog.setContentView(layout);
		layout.findViewById(R.id.btnSigning).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is trimmed but the password is sent as typed; a password made only of
				// spaces is still refused.
				String name = etName.getText().toString().trim();
				String password = etPassword.getText().toString();
				if (name.length() == 0) {
					etName.setError(getString(R.string.sign_name_hint));
					etName.requestFocus();
				} else if (password.trim().length() == 0) {
					etPassword.setError(getString(R.string.sign_password_hint));
					etPassword.requestFocus();
				} else {
					sign(name, password);
				}
			}
		});
		layout.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signDialog.dismiss();
			}
		});
		signDialog.show();
	}

	private void sign(String name, String password) {
		traderID = name;
		LogonUserInfo user = SessionManager.getInstance().getLogonUserInfo();
		GetEncryptStrRequestVO reqVO = new GetEncryptStrRequestVO();
		reqVO.setMarketID(marketInfo.getMarketID());
		reqVO.setTraderID(name);
		reqVO.setPassword(password);
		reqVO.setPinsCode(user.getPinsCode());
		reqVO.setSessionID(user.getSessionID());
		MainService.addTask(new HttpRequestTask(this, reqVO));
	}
}
