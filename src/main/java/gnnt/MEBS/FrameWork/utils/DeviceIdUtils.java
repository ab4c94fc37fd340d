/*
 * Derives a device identifier by trying sources in order: the IMEI, the WiFi MAC, an ID kept in a
 * file on external storage, and finally a newly generated number. resolveDeviceId drives this
 * chain, and each other public method handles one source on its own. saveToFile and readFromFile
 * use the same path, Path.getExternalStorageDirectory() plus "deviceid.txt". saveToFile creates
 * missing parent folders through mkdirsRecursive.
 */
package gnnt.MEBS.FrameWork.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import gnnt.MEBS.gnntUtil.tools.Path;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * 手机设备ID解析工具类
 * 
 */
public class DeviceIdUtils {

	/**
	 * 通过设备IMEI、WiFi MAC地址、读取文件、创建随机数的方式生成设备号码
	 * 
	 * @return 设备ID号码
	 */
	public static String resolveDeviceId(Context ctx) {
		String deviceID = null;
		// The prefix marks the source: "ad" for IMEI and "am" for the WiFi MAC. File and random
		// IDs carry no prefix. Android 6 and later report the same placeholder MAC on every
		// device, which then counts as no MAC.
		if (!TextUtils.isEmpty(getImei(ctx))) {
			// The IMEI is queried once for the test and again for the value.
			deviceID = "ad" + getImei(ctx);
		} else if (!TextUtils.isEmpty(getMacAddress(ctx)) && !"02:00:00:00:00:00".equals(getMacAddress(ctx))) {
			deviceID = "am" + getMacAddress(ctx);
		} else {
			deviceID = readFromFile();

			if (TextUtils.isEmpty(deviceID)) {
				deviceID = generateRandomId();
				// Saving lets later calls read the same ID back. If external storage is not
				// mounted nothing is written, and each call makes a new ID.
				saveToFile(deviceID);
			}
		}
		return deviceID;
	}

	public static String getMacAddress(Context ctx) {
		WifiManager wifi = (WifiManager) ctx
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	public static String getImei(Context context) {
		return ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

	}

	/**
	 * 由当前时间和随机数生成设备号码
	 */
	public static String generateRandomId() {
		Random random = new Random();

		// The time is masked to 31 bits and shifted into the high half, and the random value fills
		// the low half, e.g. time 5 and random 7 give 5<<32|7 = 21474836487.
		return String.valueOf((System.currentTimeMillis() & 0x7FFFFFFF) << 32
				| Math.abs(random.nextInt()));
	}

	public static void saveToFile(String message) {
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(Path.getExternalStorageDirectory()
					+ "deviceid.txt");

			FileOutputStream fos = null;
			try {
				if (!file.getParentFile().exists()) {
					mkdirsRecursive(file.getParentFile());
				}
				// false opens the file in overwrite mode, so it holds only the latest ID.
				fos = new FileOutputStream(file, false);
				fos.write(message.getBytes());
			} catch (Exception e) {
				Log.e("DeviceID", e.getMessage());
			} finally {
				if (fos != null)
					try {
						fos.close();
					} catch (IOException e) {
					}
			}
		}
	}

	public static String readFromFile() {
		File file = new File(Path.getExternalStorageDirectory() + "deviceid.txt");

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			byte[] buf = new byte[1024];
			// A single read of at most 1024 bytes gives the whole ID; the text is not trimmed.
			int len = fis.read(buf);

			return new String(buf, 0, len);
		} catch (Exception e) {
			// Any failure, such as a missing file, falls through to return null, and
			// resolveDeviceId then generates a new ID.
			e.printStackTrace();
		} finally {
			if (fis != null)
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

		return null;
	}

	/**
	 * 创建文件夹
	 */
	private static void mkdirsRecursive(File file) {
		// The recursion climbs to the first existing ancestor, then creates each folder on the way
		// back down, each parent before its child.
		if (file.getParentFile().exists()) {
			boolean mkDirFlag = file.mkdir();
			if (!mkDirFlag) {
				Log.e("DEVICEID", "创建文件夹失败！");
			}
		} else {
			mkdirsRecursive(file.getParentFile());

			boolean mkDirFlag = file.mkdir();
			if (!mkDirFlag) {
				Log.e("DEVICEID", "创建文件夹失败！");
			}
		}
	}
}
