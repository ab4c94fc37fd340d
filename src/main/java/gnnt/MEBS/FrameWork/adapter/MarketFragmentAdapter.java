/*
 * Backs the market grid shown by a fragment: each FragmentMarketInfoItem pairs a MarketInfo with
 * an already loaded logo, and getView draws one tile with that logo and the market name. When the
 * owning fragment is a MarketFragment in edit mode, each tile also shows its cross icon and plays
 * the shake animation. The list is kept by reference, so it stays shared with whoever built the
 * adapter.
 */
package gnnt.MEBS.FrameWork.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.VO.response.MarketInfoResponseVO;
import gnnt.MEBS.FrameWork.fragment.MarketFragment;
import gnnt.MEBS.FrameWork27.R;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.io.Serializable;
import java.util.List;

public class MarketFragmentAdapter extends BaseAdapter {
    String tag = this.getClass().getName();
    private Fragment fragment;
    private List<FragmentMarketInfoItem> items;

    public MarketFragmentAdapter(List<FragmentMarketInfoItem> _items, Fragment _fragment) {
        // The list is logged before it is stored, so a null list fails here.
        GnntLog.d(tag, _items.toString());
        items = _items;
        this.fragment = _fragment;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // The market ID from the item's MarketInfo is used as the row id, so every item must have
        // its MarketInfo set before the grid asks for ids.
        return items.get(position).getMarketInfo().getMarketID();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation goes through the fragment's activity, so getView needs the fragment to still
        // be attached to an activity.
        FrameLayout layout = (FrameLayout) fragment.getActivity()
                .getLayoutInflater().inflate(R.layout.market_gridview_item, null);
        ImageView iv = (ImageView) layout.findViewById(R.id.ivLogo);
        iv.setImageDrawable(items.get(position).getLogo());
        TextView tv = (TextView) layout.findViewById(R.id.txtTitle);
        tv.setText(items.get(position).getMarketInfo().getMarketName());
        //如果当前是编辑模式,那么就显示为编辑模式
        if (fragment instanceof MarketFragment && ((MarketFragment) fragment).isEditMode()) {
            RelativeLayout cross_rl = (RelativeLayout) layout.findViewById(R.id.cross_icon_ll);
            cross_rl.setVisibility(View.VISIBLE);
            Animation shakeAnim = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.shake_anim);
            shakeAnim.reset();
            // setFillAfter keeps the animation's last transform on the tile once the animation
            // ends.
            shakeAnim.setFillAfter(true);
            layout.startAnimation(shakeAnim);
        }
        GnntLog.d(tag, "getView position=" + position);

        return layout;
    }

    /**
     * Carries the logo as a Drawable alongside the market data, so the grid can draw it without
     * loading it again.
     */
    public static class FragmentMarketInfoItem implements Serializable {
        private static final long serialVersionUID = -7412828807724907955L;
        private MarketInfoResponseVO.MarketInfo marketInfo;
        private Drawable logo;
        private String adduserURL;

        public Drawable getLogo() {
            return logo;
        }

        public void setLogo(Drawable logo) {
            this.logo = logo;
        }

        public MarketInfoResponseVO.MarketInfo getMarketInfo() {
            return marketInfo;
        }

        public void setMarketInfo(MarketInfoResponseVO.MarketInfo marketInfo) {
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
