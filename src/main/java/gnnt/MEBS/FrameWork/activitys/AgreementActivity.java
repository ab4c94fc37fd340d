/*
 * Static screen that sets its title, makes the back button visible and finishes itself when that
 * button is tapped. Control then returns to whichever screen started it.
 */
package gnnt.MEBS.FrameWork.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import gnnt.MEBS.FrameWork27.R;

/**
 * Shows the user agreement; its text is in the layout.
 */
public class AgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement_layout);
		((TextView) findViewById(R.id.title)).setText(R.string.title_agreement);
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
