/*
 * Draws the same tile layout as the market grid, without an edit mode. Each MarketInfoItem wraps
 * an AddUserMarketInfo and a logo, and getView shows that logo and the market name. The activity's
 * LayoutInflater is taken once in the constructor, so the adapter does not go back to the activity
 * afterwards.
 */
package gnnt.MEBS.FrameWork.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.VO.response.AddUserMarketInfoResponse;
import gnnt.MEBS.FrameWork27.R;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.Serializable;
import java.util.List;

public class MarketInfoAdapter extends BaseAdapter {
	String tag = this.getClass().getName();
	private LayoutInflater inflater;
	private List<MarketInfoItem> items;
	public MarketInfoAdapter(Activity _activity,List<MarketInfoItem> _items){
		// The list is logged before it is stored, so a null list fails here.
		GnntLog.d(tag, _items.toString());
		items = _items;
		inflater = _activity.getLayoutInflater();
	}

	public int getCount(){
		return items.size();
	}

	public Object getItem(int position){
		return items.get(position);
	}

	public long getItemId(int position){
		// Row ids come from the market ID rather than the position, so an id stays tied to its
		// market if the list order changes.
		return items.get(position).getMarketInfo().getMarketID();
	}

	public View getView(int position, View convertView, ViewGroup parent){
		// A new tile is inflated on each call and convertView is not used.
		FrameLayout layout= (FrameLayout) inflater.inflate(R.layout.market_gridview_item, null);
		ImageView iv= (ImageView) layout.findViewById(R.id.ivLogo);
		iv.setImageDrawable(items.get(position).getLogo());
		TextView tv= (TextView) layout.findViewById(R.id.txtTitle);
		tv.setText(items.get(position).getMarketInfo().getMarketName());
		GnntLog.d(tag, "getView position="+position);

		return layout;
	}
	
	public static class MarketInfoItem implements Serializable{
		private static final long serialVersionUID = -7412828807724907955L;
		private AddUserMarketInfoResponse.AddUserMarketInfo marketInfo;
		private Drawable logo;
		private String adduserURL;
		public Drawable getLogo() {
			return logo;
		}

		public void setLogo(Drawable logo) {
			this.logo = logo;
		}

		public AddUserMarketInfoResponse.AddUserMarketInfo getMarketInfo() {
			return marketInfo;
		}

		public void setMarketInfo(AddUserMarketInfoResponse.AddUserMarketInfo marketInfo) {
			this.marketInfo = marketInfo;
		}

		public String getAdduserURL() {
			return adduserURL;
		}

		public void setAdduserURL(String adduserURL) {
			this.adduserURL = adduserURL;
		}
		
	}

}
