/*
 * Stand-in for the device that hosts the app: starts the backend stand-in on the port of the
 * app's setting and the manifest's launcher activity under Robolectric, grants the location
 * permission and gives a location where the device would, waits until the wallet data has
 * arrived and prints what the screen shows. Run it with: mvn -q test -Dtest=Start
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.AdapterViewAnimator;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.br.zaltetia.R;
import com.br.zaltetia.appconfig.WebSite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.net.URI;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		new Backend(URI.create(WebSite.BASE_URL).getPort());
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		ShadowLocationManager locations = shadowOf(
				(LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		locations.setLocationEnabled(true);
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
				launch).setup().get();

		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(24.4798);
		here.setLongitude(118.0894);
		here.setAccuracy(10);
		here.setTime(System.currentTimeMillis());
		here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		locations.simulateLocation(here);

		ListView left = activity.findViewById(R.id.left_listview);
		long end = System.currentTimeMillis() + 30000;
		while ((left.getAdapter() == null || left.getAdapter().getCount() == 0)
				&& System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			Thread.sleep(50);
		}
		System.out.println("head bar: " + text(activity, R.id.head_text_title)
				+ text(activity, R.id.head_text_time));
		System.out.println("left menu: " + rows(left, R.id.tv_left));
		System.out.println("right list: " + rows(activity.findViewById(R.id.pinnedheader_listview),
				R.id.tv_header, R.id.tv_item));
		System.out.println("banner: " + images(activity.findViewById(R.id.le_viewflow)));
		System.out.println("gift banner: " + images(activity.findViewById(R.id.gift_viewflow)));
	}

	/** The images a banner cycles through, from the one it shows. */
	private static String images(AdapterViewAnimator banner) {
		Set<Object> images = new LinkedHashSet<>();
		for (int i = 0; i < 100; i++) {
			images.add(banner.getAdapter().getItem(banner.getDisplayedChild() + i));
		}
		return images.size() + " " + images;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Each row's text: the view of ids[type] in the row of that view type. */
	private static String rows(ListView list, int... ids) {
		ListAdapter adapter = list.getAdapter();
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView row = adapter.getView(i, null, list).findViewById(ids[adapter.getItemViewType(i)]);
			rows.append(i == 0 ? "" : " | ").append(row.getText());
		}
		return rows.toString();
	}
}
