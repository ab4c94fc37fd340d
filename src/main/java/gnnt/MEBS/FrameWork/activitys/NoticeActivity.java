/*
 * Displays each string of the NOTICE list extra as one notice_item row under the notice title. The
 * starting screen must supply that list, because the adapter is given whatever
 * getStringArrayListExtra returns.
 */
package gnnt.MEBS.FrameWork.activitys;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import gnnt.MEBS.FrameWork27.R;

import java.util.ArrayList;

/**
 * Lists the notices passed in the "NOTICE" extra.
 */
public class NoticeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice);
		((TextView) findViewById(R.id.title)).setText(R.string.title_notice);
		ArrayList<String> list = getIntent().getStringArrayListExtra("NOTICE");
		((ListView) findViewById(R.id.lvNotice)).setAdapter(new ArrayAdapter<String>(this,
				R.layout.notice_item, list));
	}
}
