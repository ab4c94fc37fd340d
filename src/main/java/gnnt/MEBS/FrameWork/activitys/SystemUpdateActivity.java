/*
 * Loads the page named by the URL intent extra into a WebView under a fixed title. Setting a plain
 * WebViewClient keeps links loading inside this view instead of handing them to another app.
 */
package gnnt.MEBS.FrameWork.activitys;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import gnnt.MEBS.FrameWork27.R;

/**
 * Shows the page named by the "URL" extra, the portal's notice while the system is not available.
 */
public class SystemUpdateActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.systemupdate);
		((TextView) findViewById(R.id.title)).setText(R.string.systemUpdate);
		WebView webView = (WebView) findViewById(R.id.webViewSystemUpdate);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}
}
