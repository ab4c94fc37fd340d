/*
 * addTask first moves onto the main thread, so task IDs are numbered and progress dialogs are
 * shown there. It then wraps the task with start and finish timestamps. The wrapped task goes
 * either to the shared single worker or to a new thread of its own.
 */
package gnnt.MEBS.FrameWork.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import gnnt.MEBS.FrameWork.Task.BaseTask;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's tasks: queued ones one at a time on one worker thread, immediate ones at once on
 * their own thread. The queue is static, so tasks run whether or not the service was created.
 */
public class MainService extends Service {
	private static final ExecutorService queue = Executors.newSingleThreadExecutor();
	/**
	 * Incremented only on the main thread, so no lock is needed; the first task gets ID 1.
	 */
	private static long taskCount = 0;

	/**
	 * Shows the task's progress dialog on the UI thread, then runs it.
	 */
	public static void addTask(final BaseTask task) {
		// When called from a worker thread, the call is reposted to the main looper and returns at
		// once, so the task is numbered and started later.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					addTask(task);
				}
			});
			return;
		}
		task.setTaskId(++taskCount);
		task.setSubmitTime(new Date());
		task.showProgressDialog();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				task.setBeginExecuteTime(new Date());
				task.run();
				task.setFinishTime(new Date());
			}
		};
		if (task.isExecuteImmediately()) {
			new Thread(runnable).start();
		} else {
			// Queued tasks run strictly in submission order, so one slow task delays every task
			// behind it.
			queue.execute(runnable);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding returns a plain Binder with no methods of its own.
		return new Binder();
	}
}
