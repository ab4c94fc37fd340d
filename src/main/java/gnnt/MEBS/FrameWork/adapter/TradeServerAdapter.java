/*
 * Lists trade servers by getTradeName in ServerAdapter's spinner rows. Only the choice of text
 * differs from the quotation server adapter.
 */
package gnnt.MEBS.FrameWork.adapter;

import android.content.Context;

import gnnt.MEBS.FrameWork.VO.response.TradeServerInfoResponseVO.TradeServerInfo;

import java.util.ArrayList;

/**
 * Rows of trade servers, each showing the server's trade name.
 */
public class TradeServerAdapter extends ServerAdapter<TradeServerInfo> {
	public TradeServerAdapter(Context context, ArrayList<TradeServerInfo> list) {
		super(context, list);
	}

	@Override
	protected String getText(TradeServerInfo item) {
		return item.getTradeName();
	}
}
