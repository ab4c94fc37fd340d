// Stand-in for the outside library gnnt.MEBS.gnntUtil.tools: downloads an image as a Drawable.
package gnnt.MEBS.gnntUtil.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetWorkFile {
	public static Drawable getDrawable(Context ctx, String url) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
			try (InputStream in = con.getInputStream()) {
				Bitmap bmp = BitmapFactory.decodeStream(in);
				return bmp == null ? null : new BitmapDrawable(ctx.getResources(), bmp);
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (con != null) con.disconnect();
		}
	}
}
