package gnnt.MEBS.FrameWork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.VO.response.QuotationServerInfoResponseVO.QuotationServerInfo;
import gnnt.MEBS.FrameWork27.R;

import java.util.ArrayList;

/**
 * Rows of quotation servers, each showing the server's name.
 */
public class QuotationServerAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<QuotationServerInfo> list;

	public QuotationServerAdapter(Context context, ArrayList<QuotationServerInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public QuotationServerInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false));
		tv.setText(list.get(position).getName());
		return tv;
	}
}
