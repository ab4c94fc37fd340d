/*
 * Checks that the launch activity survives Robolectric's create-to-resume cycle and that its
 * layout contains the image view.
 */
package gnnt.MEBS.FrameWork;

import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import gnnt.MEBS.FrameWork.activitys.LoadActivity;
import gnnt.MEBS.FrameWork27.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launcherShowsItsLayout() {
		// No server is started, so the check does not depend on any network reply.
		LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
		assertTrue(activity.findViewById(R.id.loadImageView) instanceof ImageView);
	}
}
