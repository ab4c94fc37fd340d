/*
 * Carries the framework's version code and name across process boundaries as an Android
 * Parcelable. writeToParcel and the private Parcel constructor, which CREATOR calls, must write
 * and read the same fields in the same order.
 */
package gnnt.MEBS.CommunicateService.FrameWork;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The framework's version, handed to plug-ins through IFrameWorkService.getVersion.
 */
public class Version implements Parcelable {
	private int versionCode;
	private String versionName;

	public Version() {
	}

	/**
	 * Reads in the order writeToParcel wrote them, the int first and then the string; swapping
	 * either side would misread the parcel.
	 */
	private Version(Parcel in) {
		versionCode = in.readInt();
		versionName = in.readString();
	}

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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(versionCode);
		dest.writeString(versionName);
	}

	public static final Creator<Version> CREATOR = new Creator<Version>() {
		@Override
		public Version createFromParcel(Parcel in) {
			return new Version(in);
		}

		@Override
		public Version[] newArray(int size) {
			return new Version[size];
		}
	};
}
