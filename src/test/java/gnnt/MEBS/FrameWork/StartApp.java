/*
 * Runs the app from its launcher activity as a walk-through rather than an assertion test,
 * building each activity the app starts, for up to eight screens. It reuses a market server
 * already listening on port 30200, or else starts one and stops it at the end. settle waits for
 * the next started activity, and show prints the visible texts, any showing dialog and the latest
 * toast, then saves a PNG of the window. texts walks the view tree to collect what is printed.
 * Native graphics mode is what lets draw produce real pixels for the PNG.
 */
package gnnt.MEBS.FrameWork;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.util.List;

import marketserver.MarketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (mvn test -Dtest=StartApp): launches the manifest's launcher activity against the
 * stand-in, follows the activities the app starts, prints each screen and saves a PNG of it under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		MarketServer server = null;
		// A successful connection means a server is already there, so server stays null and the
		// finally block does not stop it.
		try (Socket socket = new Socket("localhost", 30200)) {
			System.out.println("Using the market server stand-in already running on 30200");
		} catch (Exception notRunning) {
			server = MarketServer.start(30200, 30300);
		}
		try {
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(Host.app().getPackageName());
			List<ResolveInfo> found = Host.app().getPackageManager().queryIntentActivities(launcher, 0);
			// The first launcher match is taken, whatever else the manifest declares.
			String name = found.get(0).activityInfo.name;
			Intent intent = launcher.setClassName(Host.app(), name);
			// The walk ends after eight screens or when settle finds no further activity, so a
			// cycle of screens cannot run forever.
			for (int screen = 1; intent != null && screen <= 8; screen++) {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
				Activity activity = Robolectric.buildActivity(type, intent).setup().get();
				// settle runs before show, so the screen's loading, dialogs and toasts are in
				// place when it is printed.
				intent = settle();
				show(screen, activity);
			}
		} finally {
			if (server != null) {
				server.stop();
			}
		}
	}

	/** Waits until the app starts another activity or stays quiet for three seconds. */
	private static Intent settle() throws InterruptedException {
		// The three seconds never restart; the wait ends early at the first started activity.
		long quietUntil = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < quietUntil) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Intent next = shadowOf(Host.app()).getNextStartedActivity();
			if (next != null) {
				shadowOf(android.os.Looper.getMainLooper()).idle();
				// An intent without a component, such as an implicit one for a plug-in, ends the
				// walk because there is no class to build.
				return next.getComponent() == null ? null : next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	private static void show(int screen, Activity activity) throws Exception {
		StringBuilder out = new StringBuilder("== Screen " + screen + ": " + activity.getClass().getSimpleName() + "\n");
		View root = activity.getWindow().getDecorView();
		texts(root, out, "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			out.append("  dialog:\n");
			texts(dialog.getWindow().getDecorView(), out, "    ");
		}
		if (ShadowToast.getLatestToast() != null) {
			out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		System.out.print(out);
		File dir = new File("target/screens");
		dir.mkdirs();
		// A window that was never laid out has zero width, so it is measured and laid out at 480
		// by 800 to give createBitmap a non-zero size.
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 800);
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream file = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
		}
		System.out.println("  saved " + png.getPath());
	}

	private static void texts(View view, StringBuilder out, String indent) {
		// Hidden views and everything under them are skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Empty text shows the hint in parentheses instead, which prints (null) when there is
			// no hint.
			String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
			out.append(indent).append(view.getClass().getSimpleName()).append(": ").append(shown).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out, indent);
			}
		}
	}
}
