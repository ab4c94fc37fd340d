/*
 * Fragment counterpart of BaseActivity: replies posted from any thread reach the registered
 * listener on the host's UI thread. onCreateView defers to createView, which subclasses override
 * to build their view. onBackPressed lets a host ask whether to handle back itself.
 */
package gnnt.MEBS.FrameWork.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gnnt.MEBS.FrameWork.PostUI.OnReceiveRepVOListener;
import gnnt.MEBS.FrameWork.PostUI.PostUICallback;
import gnnt.MEBS.HttpTrade.VO.RepVO;

/**
 * Base of the market fragments: hands task replies to the fragment's listener on the host's UI
 * thread.
 */
public class BaseFragment extends Fragment implements PostUICallback {
	protected String TAG = getClass().getName();
	private OnReceiveRepVOListener onReceiveRepVOListener;

	public void setOnReceiveRepVOListener(OnReceiveRepVOListener listener) {
		this.onReceiveRepVOListener = listener;
	}

	@Override
	public void postRepVOToUI(final RepVO repVO) {
		Activity host = getActivity();
		// A fragment that is not attached to an activity drops the reply, because there is no UI
		// thread to post to.
		if (host == null) {
			return;
		}
		host.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (onReceiveRepVOListener != null) {
					onReceiveRepVOListener.onReceiveRepVO(repVO);
				}
			}
		});
	}

	public Activity getHostActivity() {
		return getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, savedInstanceState);
	}

	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The default returns whatever the support Fragment's onCreateView returns, so a subclass
		// that does not override createView shows no view of its own.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * @return true when the host should go back as usual
	 */
	public boolean onBackPressed() {
		return true;
	}
}
