/*
 * Every subclassed screen adds itself to ActivityStack's shared list in onCreate and removes
 * itself in onDestroy. Tasks call postRepVOToUI from any thread. The reply is then delivered to
 * the listener the subclass registered, always on the UI thread.
 */
package gnnt.MEBS.FrameWork.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import gnnt.MEBS.FrameWork.PostUI.OnReceiveRepVOListener;
import gnnt.MEBS.FrameWork.PostUI.PostUICallback;
import gnnt.MEBS.FrameWork.utils.ActivityStack;
import gnnt.MEBS.HttpTrade.VO.RepVO;

/**
 * Base of every screen: keeps the activity stack and hands task replies to the screen's listener
 * on the UI thread.
 */
public class BaseActivity extends FragmentActivity implements PostUICallback {
	protected String tag = getClass().getName();
	private OnReceiveRepVOListener onReceiveRepVOListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getActivities().add(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getActivities().remove(this);
		super.onDestroy();
	}

	public void setOnReceiveRepVOListener(OnReceiveRepVOListener listener) {
		this.onReceiveRepVOListener = listener;
	}

	@Override
	public void postRepVOToUI(final RepVO repVO) {
		// The listener is read only when the runnable runs, so a reply that arrives while no
		// listener is set is dropped silently.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (onReceiveRepVOListener != null) {
					onReceiveRepVOListener.onReceiveRepVO(repVO);
				}
			}
		});
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
