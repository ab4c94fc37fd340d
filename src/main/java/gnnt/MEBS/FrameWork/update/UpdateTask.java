/*
 * Downloads one file on an AsyncTask worker thread and passes each step to the listener on the UI
 * thread. The listener first gets onPreExecute, then rising percentages, then a single Boolean.
 * Any exception, a non-200 status or a body shorter than the announced length produces false
 * instead of an error. The task takes only params[0].
 */
package gnnt.MEBS.FrameWork.update;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into downloadDir under the URL's last path segment and reports progress
 * 0..100 to its UpdateListener.
 */
public class UpdateTask extends AsyncTask<String, Integer, Boolean> {
	private String downloadDir;
	private UpdateListener listener;

	public UpdateTask(String downloadDir, UpdateListener listener) {
		this.downloadDir = downloadDir;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		listener.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(String... params) {
		String url = params[0];
		HttpURLConnection conn = null;
		try {
			File dir = new File(downloadDir);
			dir.mkdirs();
			// The file name is the text after the last slash. If there is none, the target is the
			// directory itself, the FileOutputStream constructor throws, and the catch turns this
			// into false.
			File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
			conn = (HttpURLConnection) new URL(url).openConnection();
			// The timeouts (15 s to connect, 30 s between reads) keep a stalled server from
			// holding the worker thread indefinitely.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return Boolean.FALSE;
			}
			// getContentLength returns -1 when the server sends no length. In that case no
			// intermediate percentages are published and the completeness check after the loop is
			// skipped.
			long length = conn.getContentLength();
			long total = 0;
			int last = -1;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					total += n;
					if (length > 0) {
						// Multiplying before dividing keeps integer precision: 4096 of 10000 bytes
						// gives 409600/10000 = 40. A percentage is published only when it changes,
						// so the UI thread gets at most about 101 updates, not one per 8 KB chunk.
						int p = (int) (total * 100 / length);
						if (p != last) {
							last = p;
							publishProgress(p);
						}
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// A stream that ends before the announced length counts as a failed download.
			if (length > 0 && total != length) {
				return Boolean.FALSE;
			}
			// A successful download always finishes at 100, and that is the only progress the
			// listener sees when the length was unknown.
			publishProgress(100);
			return Boolean.TRUE;
		} catch (Exception e) {
			return Boolean.FALSE;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Each publishProgress call above passes a single value, so only index 0 is read.
		listener.onProgressUpdate(values[0]);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		listener.onPostExecute(result);
	}

	public interface UpdateListener {
		void onPreExecute();

		void onProgressUpdate(int progress);

		void onPostExecute(Boolean result);
	}
}
