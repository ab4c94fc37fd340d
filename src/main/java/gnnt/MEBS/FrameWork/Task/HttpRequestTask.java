/*
 * Sends one ReqVO through the session's shared HTTPCommunicate when run, and hands the response
 * back to the UI callback. The constructors chain down to the four-argument one, which rejects a
 * null request; executeImmediately and displayMessage default to false. run waits for the response
 * and logs it. If the callback's Activity is still open, run dismisses any progress dialog and
 * passes the response to postRepVOToUI. If the Activity is finishing and displayMessage is set,
 * run posts a DisplayMessageRunnable to the top activity on ActivityStack, which reads the
 * server's return message by reflection and shows it in a dialog.
 */
package gnnt.MEBS.FrameWork.Task;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import gnnt.MEBS.FrameWork.PostUI.PostUICallback;
import gnnt.MEBS.FrameWork.SessionManager;
import gnnt.MEBS.FrameWork.activitys.BaseActivity;
import gnnt.MEBS.FrameWork.utils.ActivityStack;
import gnnt.MEBS.FrameWork27.R;
import gnnt.MEBS.HttpTrade.HTTPCommunicate;
import gnnt.MEBS.HttpTrade.VO.RepVO;
import gnnt.MEBS.HttpTrade.VO.ReqVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.gnntUtil.tools.DialogTool;

import java.lang.reflect.Method;

public class HttpRequestTask extends BaseTask {
	private ReqVO request;
	private boolean displayMessage = false;
	private boolean executeImmediately = false;
	private String tag = getClass().getName();

	public HttpRequestTask(PostUICallback postRepVOToUI, ReqVO reqVO) {
		this(postRepVOToUI, reqVO, false);
	}

	public HttpRequestTask(PostUICallback postRepVOToUI, ReqVO reqVO, boolean needExecuteImmediate) {
		this(postRepVOToUI, reqVO, needExecuteImmediate, false);
	}

	public HttpRequestTask(PostUICallback postRepVOToUI, ReqVO reqVO, boolean needExecuteImmediate,
			boolean isDisplayMessage) {
		super(postRepVOToUI);
		if (reqVO == null) {
			throw new IllegalArgumentException("reqVO is null");
		}
		this.displayMessage = isDisplayMessage;
		this.request = reqVO;
		this.executeImmediately = needExecuteImmediate;
	}

	@Override
	public boolean isExecuteImmediately() {
		return this.executeImmediately;
	}

	@Override
	public String getRequestContent() {
		return "通讯请求包内容［" + this.request.toXmlString() + "]";
	}

	@Override
	public void run() {
		HTTPCommunicate httpCommunicate = SessionManager.getInstance().getHttpCommunicate();
		// getResponseVO returns the response directly, so run holds its thread until the exchange
		// completes; the task should therefore be executed off the UI thread.
		RepVO repVO = httpCommunicate.getResponseVO(this.request);
		GnntLog.d(this.tag, repVO.toString());
		Activity activity = getPostUI().getActivity();

		// The progress dialog is dismissed only on this branch. When the Activity is finishing,
		// any dialog made by showProgressDialog is not touched here.
		if (!activity.isFinishing()) {
			// 页面未关闭
			// 判断是否需要取消显示进度框
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			postUI.postRepVOToUI(repVO);

		} else if (displayMessage) {
			// 页面已关闭
			// 并且用户选择了执行Task过程中的错误信息也需要显示给用户
			if (ActivityStack.getActivities().size() > 0) {
				BaseActivity baseActivity = (BaseActivity) ActivityStack.getActivities().lastElement();
				// Dialogs must be built on the UI thread, so the message display is posted through
				// runOnUiThread rather than run from this task's thread.
				baseActivity.runOnUiThread(new DisplayMessageRunnable(baseActivity, repVO));
			}
		}
	}

	/**
	 * 用于异步显示异常信息 传入的Activity著在运行时可能会被finish
	 */
	private class DisplayMessageRunnable implements Runnable {
		private RepVO response;
		private BaseActivity baseActivity;

		public DisplayMessageRunnable(BaseActivity baseActivity, RepVO repVO) {
			this.baseActivity = baseActivity;
			this.response = repVO;
		}

		@Override
		public void run() {
			try {
				// getDeclaredMethod searches only the exact runtime class, so getResult must be
				// declared on the response's own class and getRetMessage on the result's class. A
				// missing method, a null result or a failed invoke falls into the catch below and
				// is only logged.
				Method getResultMethod = response.getClass().getDeclaredMethod("getResult");
				Object result = getResultMethod.invoke(response);
				Class<?> clazz = result.getClass();
				Method getRetMessageMethod = clazz.getDeclaredMethod("getRetMessage");
				String retMessage = (String) getRetMessageMethod.invoke(result);

				Dialog dialog = DialogTool.createMessageDialog(this.baseActivity,
						baseActivity.getString(R.string.confirmDialogTitle), retMessage, baseActivity
								.getString(R.string.confirmDialogPositiveBtnName), new DialogInterface.OnClickListener() {

							// The button's listener does nothing itself; the dialog only informs
							// the user.
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}

						}, -1);
				dialog.show();
			} catch (Exception e) {
				GnntLog.w(tag, "UIDisplayMessageRunnable error ，error info ：" + e.getMessage());
			}
		}

	}
}
