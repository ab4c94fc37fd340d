// Stand-in for the outside library gnnt.MEBS.gnntUtil.tools: builds (does not show) simple dialogs.
package gnnt.MEBS.gnntUtil.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

public class DialogTool {
	public static Dialog createMessageDialog(Context ctx, String title, String message, String buttonText,
			DialogInterface.OnClickListener listener, int iconId) {
		return builder(ctx, title, message, iconId).setPositiveButton(buttonText, listener).create();
	}

	public static Dialog createConfirmDialog(Context ctx, String title, String message, String button1Text,
			String button2Text, DialogInterface.OnClickListener l1, DialogInterface.OnClickListener l2, int iconId) {
		return builder(ctx, title, message, iconId).setPositiveButton(button1Text, l1)
				.setNegativeButton(button2Text, l2).create();
	}

	public static Dialog createRandomDialog(Context ctx, View content) {
		Dialog d = new Dialog(ctx);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(content);
		return d;
	}

	private static AlertDialog.Builder builder(Context ctx, String title, String message, int iconId) {
		AlertDialog.Builder b = new AlertDialog.Builder(ctx).setTitle(title).setMessage(message);
		if (iconId != -1) b.setIcon(iconId);
		return b;
	}
}
