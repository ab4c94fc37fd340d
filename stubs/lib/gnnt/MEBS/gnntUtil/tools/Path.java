// Stand-in for the outside library gnnt.MEBS.gnntUtil.tools: the app's folder on external storage.
package gnnt.MEBS.gnntUtil.tools;

import android.os.Environment;
import java.io.File;

public class Path {
	public static String getExternalStorageDirectory() {
		File dir = new File(Environment.getExternalStorageDirectory(), "gnnt");
		dir.mkdirs();
		return dir.getPath() + "/";
	}
}
