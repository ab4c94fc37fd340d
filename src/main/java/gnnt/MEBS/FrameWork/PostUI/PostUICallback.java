/*
 * Pairs reply delivery from a worker thread with the Activity that the reply belongs to.
 */
package gnnt.MEBS.FrameWork.PostUI;

import android.app.Activity;

import gnnt.MEBS.HttpTrade.VO.RepVO;

/**
 * Receiver of a task's reply. postRepVOToUI is called on the task's worker thread.
 */
public interface PostUICallback {
	void postRepVOToUI(RepVO repVO);

	Activity getActivity();
}
