/*
 * A plain holder pairing the framework app's numeric version code with its display name. Both
 * start unset, as 0 and null, and nothing checks them.
 */
package gnnt.MEBS.FrameWork.VO;

/**
 * Version of the installed framework app.
 */
public class SystemInfoVO {
	private int versionCode;
	private String versionName;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
