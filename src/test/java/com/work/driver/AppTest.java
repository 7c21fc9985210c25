package com.work.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.library.app.download.DownloadService;
import com.library.app.instrument.Config;
import com.library.app.instrument.DialogUtil;
import com.lidroid.xutils.http.HttpHandler;
import com.work.driver.broadcase.WFBroadcast;
import com.work.driver.fragment.MyOrderFragment;
import com.work.driver.fragment.main.ExploreFragment;
import com.work.driver.fragment.main.InternetFragment;
import com.work.driver.fragment.main.LocalFragment;
import com.work.driver.fragment.main.LocalWebFragment;
import com.work.driver.fragment.main.PersonFragment;
import com.work.driver.fragment.main.ShoppingFragment;
import com.work.driver.fragment.main.TaskFragment;
import com.work.driver.utils.StatisticsUtils;
import com.work.driver.utils.WifiAdmin;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Server;

/** Test support: the stub server on the port the build reserved (-Dstub.host), and screen helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static Server server;

	@BeforeClass
	public static void startServer() throws IOException {
		if (server == null) {
			server = Server.start(Integer.parseInt(System.getProperty("stub.host").split(":")[1]));
		}
	}

	/** The app's singletons and caches live as long as its process, and each test starts a fresh process and server. */
	@Before
	public void freshProcess() throws IllegalAccessException, IOException {
		server.reset();
		Class<?>[] holders = { WifiAdmin.class, WFBroadcast.class, StatisticsUtils.class, DialogUtil.class,
				DownloadService.class, Config.class, TaskFragment.class, ShoppingFragment.class, InternetFragment.class,
				LocalFragment.class, LocalWebFragment.class, PersonFragment.class, ExploreFragment.class,
				MyOrderFragment.class, HttpHandler.class };
		for (Class<?> holder : holders) {
			for (Field field : holder.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) && !field.getType().isPrimitive()) {
					field.setAccessible(true);
					if (!Modifier.isFinal(modifiers)) {
						field.set(null, null);
					} else if (field.get(null) instanceof Map) {
						((Map<?, ?>) field.get(null)).clear();
					}
				}
			}
		}
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Lets the main looper run for the given time, waiting for the stub server's replies to come back. */
	protected static void run(long millis) {
		try {
			Field requests = HttpHandler.class.getDeclaredField("EXECUTOR");
			requests.setAccessible(true);
			ThreadPoolExecutor inFlight = (ThreadPoolExecutor) requests.get(null);
			for (long t = 0; t < millis; t += 100) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				// the requests in flight come back before the clock moves on (at most a second a step)
				for (int i = 0; i == 0 || i < 50 && inFlight.getActiveCount() > 0; i++) {
					Thread.sleep(20);
				}
			}
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper until the condition holds (the server's replies come back on other threads). */
	protected static void until(BooleanSupplier condition) {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			run(100);
		}
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Clicks the view and returns the activity that the click started. */
	protected static Activity open(Activity from, int id) {
		from.findViewById(id).performClick();
		return next(from);
	}

	/** The text of the last toast, plain or the app's own (CusToast). */
	protected static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast()
				: ((TextView) toast.getView().findViewById(R.id.tvContent)).getText().toString();
	}

	/** Starts the activity that the given one started last, as the system would. */
	protected static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		try {
			return start(intent.getComponent().getClassName(), intent);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Builds, creates, starts and resumes the named activity with the intent. */
	protected static Activity start(String name, Intent intent) throws ClassNotFoundException {
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
	}

	/** The texts (or, for empty fields, the hints) of the visible views on the screen, one per line. */
	protected static String screen(Activity activity) {
		StringBuilder out = new StringBuilder();
		texts(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void texts(View view, StringBuilder out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				out.append(shown).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
