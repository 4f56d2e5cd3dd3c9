/*
 * Stand-in for the device's service manager, which Robolectric doesn't run: it creates and starts
 * the services that the app started and destroys those it stopped or that stopped themselves, and
 * lets a caller wait for the app's AsyncTasks.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

public class Device {
	private static Application application;
	private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();

	/** Runs the main looper for the given time, then until no service is left to start or stop. */
	public static void run(Duration time) throws Exception {
		if (application != RuntimeEnvironment.getApplication()) {
			application = RuntimeEnvironment.getApplication();
			running.clear();
		}
		ShadowApplication shadow = shadowOf(application);
		for (boolean busy = true; busy; time = Duration.ZERO) {
			shadowOf(Looper.getMainLooper()).idleFor(time);
			busy = false;
			for (Intent intent; (intent = shadow.getNextStartedService()) != null; busy = true) {
				String name = intent.getComponent().getClassName();
				ServiceController<? extends Service> service = running.get(name);
				if (service == null)
					running.put(name, service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
				service.withIntent(intent).startCommand(0, 0);
				if (shadowOf(service.get()).isStoppedBySelf())
					running.remove(name).destroy();
			}
			for (Intent intent; (intent = shadow.getNextStoppedService()) != null; busy = true) {
				ServiceController<? extends Service> service = running.remove(intent.getComponent().getClassName());
				if (service != null)
					service.destroy();
			}
		}
	}

	/**
	 * Waits until the AsyncTasks queued on the serial executor have run: a task behind them runs then.
	 * Then runs the main looper, where they deliver their results.
	 */
	public static void awaitAsyncTasks() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		if (!done.await(10, TimeUnit.SECONDS))
			throw new IllegalStateException("AsyncTasks still running after 10 s");
		shadowOf(Looper.getMainLooper()).idle();
	}
}
