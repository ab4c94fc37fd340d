/*
 * Feeds a grid of system entries to a list-style view: each MainGridViewItem supplies a title, a
 * logo and a state code, and getView turns one item into a freshly inflated tile. The state code
 * decides how the tile looks: codes 1 and 3 grey out the logo, and code 2 reveals an update badge.
 * The adapter keeps the caller's list by reference, so the count and positions follow any change
 * made to that list before the view next asks for them. The nested item can be passed through a
 * Parcel, but only its text and number fields go with it.
 */
package gnnt.MEBS.FrameWork.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gnnt.MEBS.FrameWork.activitys.BaseActivity;
import gnnt.MEBS.FrameWork27.R;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.List;

public class MainActivityAdapter extends BaseAdapter {
    private String logTag = this.getClass().getName();
    BaseActivity activity;
    List<MainGridViewItem> items;

    /**
     * Returns the same item as getGridViewItem, typed as Object to meet the BaseAdapter contract.
     */
    public Object getItem(int i) {
        return getGridViewItem(i);
    }

    public MainActivityAdapter(BaseActivity _activity, List<MainGridViewItem> _items) {
        activity = _activity;
        items = _items;
    }

    public int getCount() {
        return items.size();
    }

    public MainGridViewItem getGridViewItem(int position) {
        return items.get(position);
    }

    /**
     * The position itself is the id, so an id belongs to a slot in the list and not to a
     * particular item if the list is reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new layout is inflated on every call and the passed-in view is not reused, so nothing
        // set on an earlier tile, such as a visible badge, carries over to this one.
        RelativeLayout layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.gridview_item, null);
        TextView tv = (TextView) layout.findViewById(R.id.txtTitle);
        MainGridViewItem mainGridViewItem = items.get(position);
        tv.setText(mainGridViewItem.getTitle());

        ImageView iv = (ImageView) layout.findViewById(R.id.ivLogo);
        Drawable logo = mainGridViewItem.getLogo();

        if (logo != null) {
            // Saturation 0 turns the logo to greyscale; mutate() first gives this drawable its own
            // state, so the filter does not spread to other drawables loaded from the same
            // resource.
            if (mainGridViewItem.getSysState() == 1 || mainGridViewItem.getSysState() == 3) {
                logo.mutate();
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
                logo.setColorFilter(cf);
            } else if (mainGridViewItem.getSysState() == 2) {
                ImageView update_iv = (ImageView) layout.findViewById(R.id.update_icon);
                update_iv.setVisibility(View.VISIBLE);
            }
        }
        iv.setImageDrawable(logo);

        GnntLog.d(logTag, "getView position=" + position);

        return layout;
    }


    public static class MainGridViewItem implements Parcelable {
        private String title;
        private Drawable logo;

        private int systemType;
        private int sysState; //1：未开启 2：升级中 3：停用


        public String getTitle() {
            return title;
        }

        public void setTitle(String name) {
            this.title = name;
        }

        public Drawable getLogo() {
            return logo;
        }

        public void setLogo(Drawable image) {
            this.logo = image;
        }

        public int getSystemType() {
            return systemType;
        }

        public void setSystemType(int systemType) {
            this.systemType = systemType;
        }


        /**
         * 返回状态
         *
         * @return 1：未开启 2：升级中 3：停用
         */
        public int getSysState() {
            return sysState;
        }

        /**
         *
         * @param sysState
         *            1：未开启 2：升级中 3：停用
         */
        public void setSysState(int sysState) {
            this.sysState = sysState;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Only title, sysState and systemType are written, in this order, and createItem must read
         * them back in the same order. The logo is not carried, so an item rebuilt from a parcel
         * has a null logo.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);

            dest.writeInt(sysState);
            dest.writeInt(systemType);
        }

        public static final Parcelable.Creator<MainGridViewItem> CREATOR = new Creator<MainGridViewItem>() {
            public MainGridViewItem createFromParcel(Parcel source) {
                // Both Creator methods hand off to helper methods on the same anonymous object.
                return this.createItem(source);
            }

            public MainGridViewItem[] newArray(int size) {
                return this.createArray(size);
            }

            public MainGridViewItem createItem(Parcel source) {
                MainGridViewItem item = new MainGridViewItem();
                item.title = source.readString();

                item.sysState = source.readInt();
                item.systemType = source.readInt();
                return item;
            }

            public MainGridViewItem[] createArray(int size) {
                return new MainGridViewItem[size];
            }
        };
    }
}
