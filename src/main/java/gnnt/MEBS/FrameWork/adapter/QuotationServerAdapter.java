/*
 * Lists quotation servers by the text of getName, using ServerAdapter's spinner rows. The list
 * passed in is held by reference, not copied.
 */
package gnnt.MEBS.FrameWork.adapter;

import android.content.Context;

import gnnt.MEBS.FrameWork.VO.response.QuotationServerInfoResponseVO.QuotationServerInfo;

import java.util.ArrayList;

/**
 * Rows of quotation servers, each showing the server's name.
 */
public class QuotationServerAdapter extends ServerAdapter<QuotationServerInfo> {
	public QuotationServerAdapter(Context context, ArrayList<QuotationServerInfo> list) {
		super(context, list);
	}

	@Override
	protected String getText(QuotationServerInfo item) {
		return item.getName();
	}
}
