/*
 * Shows a market's web page in an embedded WebView, using a serialized market record and a trade
 * model id taken from the launching intent. onCreate reads both extras, init binds the views and
 * one shared click listener, and initData starts the page load while a progress dialog is shown
 * until the page finishes loading. The buttons go to the main screen, pass the same two extras on
 * to the risk signing screen, or simply close.
 */
package gnnt.MEBS.FrameWork.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.VO.response.MarketInfoResponseVO;
import gnnt.MEBS.FrameWork27.R;

/**
 * 市场介绍。
 * 
 */
public class MarketInfoActivity extends BaseActivity {

	private TextView txtTitle;

	private WebView webView;
	private MarketInfoResponseVO.MarketInfo marketInfo;
	private Button btnHome, btnNext;
	ProgressDialog dialog = null;
	private int tradeModelID;
	private Button btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.market_info_layout);
		marketInfo = (MarketInfoResponseVO.MarketInfo) getIntent().getSerializableExtra("marketInfo");
		// Defaults to -1000 when the extra is absent; the value is only forwarded unchanged to the
		// next screen.
		tradeModelID = getIntent().getIntExtra("tradeModelID", -1000);
		init();
		initData();
	}

	private void init() {
		txtTitle = (TextView) findViewById(R.id.title);
		txtTitle.setText(getString(R.string.title_market_info));
		btnHome = (Button) findViewById(R.id.btnHome);
		btnNext = (Button) findViewById(R.id.btnNextMarket);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setVisibility(View.VISIBLE);
		btnHome.setOnClickListener(btnOnclickListener);
		btnNext.setOnClickListener(btnOnclickListener);
		btnBack.setOnClickListener(btnOnclickListener);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview中缓存
	}

	private void initData() {
		webView.setWebViewClient(new WebViewClient() {
			// 在WebView中而不是默认浏览器中显示页面
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				// Loading the URL here and returning true keeps every link inside this WebView.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				dialog.dismiss();
			}

		});
		webView.loadUrl(marketInfo.getMarketURL());
		// The dialog is created after loadUrl starts, but onPageFinished is delivered later on the
		// main thread, so the dialog is already assigned when it is dismissed.
		dialog = ProgressDialog.show(this, null, getString(R.string.loadurl_info));
	}

	private View.OnClickListener btnOnclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			switch (view.getId()) {
				case R.id.btnHome :
					intent.setClass(MarketInfoActivity.this, MainActivity.class);
					// CLEAR_TOP closes the activities above an existing MainActivity instead of
					// stacking a new one.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
					break;

				case R.id.btnNextMarket :
					intent.setClass(MarketInfoActivity.this, SignRiskActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("marketInfo", marketInfo);
					bundle.putInt("tradeModelID", tradeModelID);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
					break;
				case R.id.btnBack :
					finish();
					break;
			}

		}
	};

	@Override
	protected void onDestroy() {
		// Clears the cache and history before the activity, and its WebView, are torn down.
		webView.clearCache(true); // 清除webview的缓存
		webView.clearHistory();
		super.onDestroy();
	}

}
