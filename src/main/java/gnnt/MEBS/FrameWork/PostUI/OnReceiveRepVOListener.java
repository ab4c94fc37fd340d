/*
 * A single callback through which a screen receives a parsed reply object.
 */
package gnnt.MEBS.FrameWork.PostUI;

import gnnt.MEBS.HttpTrade.VO.RepVO;

/**
 * A screen's reply listener, called on the UI thread.
 */
public interface OnReceiveRepVOListener {
	void onReceiveRepVO(RepVO repVO);
}
