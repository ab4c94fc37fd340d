/*
 * Renders a four-digit numeric code as a bitmap, sets it as this view's image and returns the
 * digits so the caller can compare them with what the user types. Each digit gets its own dark
 * colour and a slightly different height, and four lines in random colours are drawn over them.
 * Every call replaces the shown image and the code, so a code returned by an earlier call no
 * longer matches what is on screen.
 */
package gnnt.MEBS.FrameWork.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

/**
 * Image of a random 4-digit verification code.
 */
public class ValidateImageView extends ImageView {
	/**
	 * One generator per view supplies the digits, colours, vertical jitter and line end points.
	 */
	private Random random = new Random();

	public ValidateImageView(Context context) {
		super(context);
	}

	public ValidateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Draws a new code, shows it and returns its text.
	 */
	public String getValidateAndSetImage() {
		// Before layout the view reports a size of 0, and createBitmap rejects a zero size, so a
		// 100 by 40 fallback is used until the view has been measured.
		int w = getWidth() > 0 ? getWidth() : 100;
		int h = getHeight() > 0 ? getHeight() : 40;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The text height is tied to the bitmap height, so the digits scale with the view: at h=40
		// they are 28 pixels tall.
		paint.setTextSize(h * 0.7f);
		paint.setFakeBoldText(true);
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			String digit = String.valueOf(random.nextInt(10));
			code.append(digit);
			// Each channel stays below 150, which keeps every digit dark enough to read against
			// the white background.
			paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
			// Digit i starts at x = w*(2i+1)/9, so at w=90 the four digits start at 10, 30, 50 and
			// 70. The baseline falls between 65% and 80% of the height.
			canvas.drawText(digit, w * (i * 2 + 1) / 9f, h * (0.65f + random.nextFloat() * 0.15f), paint);
		}
		paint.setStrokeWidth(1);
		for (int i = 0; i < 4; i++) {
			paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
			// The lines may use any colour, including near white, and their ends are picked
			// anywhere inside the bitmap.
			canvas.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h), paint);
		}
		setImageBitmap(bitmap);
		return code.toString();
	}
}
