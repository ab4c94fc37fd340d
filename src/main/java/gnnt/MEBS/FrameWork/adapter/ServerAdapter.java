/*
 * Base adapter over a list it holds by reference; subclasses only choose the text shown for each
 * item. Rows are spinner_item TextViews, and a recycled row is reused instead of being inflated
 * again.
 */
package gnnt.MEBS.FrameWork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gnnt.MEBS.FrameWork27.R;

import java.util.ArrayList;

/**
 * Rows of server items in the spinner_item layout, each showing one text of its item.
 */
public abstract class ServerAdapter<T> extends BaseAdapter {
	private Context context;
	private ArrayList<T> list;

	public ServerAdapter(Context context, ArrayList<T> list) {
		this.context = context;
		this.list = list;
	}

	protected abstract String getText(T item);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as IDs, so an item's ID changes whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires spinner_item's root view to be a TextView. A recycled view is kept as
		// it is, and only its text is replaced.
		TextView tv = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false));
		tv.setText(getText(list.get(position)));
		return tv;
	}
}
