/*
 * Base for a unit of work run as a Runnable that reports back through a PostUICallback, which the
 * constructor requires to be non-null. It holds a task id and submit, begin-execute and finish
 * times, all set from outside through setters. It also holds a dialog type that decides what kind
 * of progress dialog showProgressDialog builds from the callback's Activity. Subclasses supply
 * run, getRequestContent and isExecuteImmediately, and they can dismiss the protected
 * progressDialog when they finish.
 */
package gnnt.MEBS.FrameWork.Task;

import android.app.ProgressDialog;

import gnnt.MEBS.FrameWork.PostUI.PostUICallback;
import gnnt.MEBS.FrameWork27.R;

import java.util.Date;

public abstract class BaseTask implements Runnable {
	private long taskId;// 任务id
	private Date submitTime = null;// 提交时间
	private Date beginExecuteTime = null;// 开始执行时间
	private Date finishTime = null;// 结束时间
	protected ProgressDialog progressDialog;// 进度框
	protected PostUICallback postUI; // 回调接口
	private int dialogType;// 进度条类型（0：可通过back键取消的进度条，1：不可通过back键取消的进度条）

	public BaseTask(PostUICallback postRepVOToUI) {
		if (postRepVOToUI == null) {
			throw new IllegalArgumentException("postRepVOToUI is null");
		}
		this.postUI = postRepVOToUI;
	}

	public int getDialogType() {
		return dialogType;
	}

	public void setDialogType(int dialogType) {
		this.dialogType = dialogType;
	}

	public abstract boolean isExecuteImmediately();

	public void showProgressDialog() {
		// dialogType is never set in the constructor, so it starts at 0 and a task shows a
		// back-cancelable dialog unless setDialogType(1) is called first. Any other value shows
		// nothing and leaves progressDialog as it was.
		if (dialogType == 0) {
			progressDialog = ProgressDialog.show(postUI.getActivity(), null,
					postUI.getActivity().getString(R.string.communicate_info));
			progressDialog.setCancelable(true);
		} else if (dialogType == 1) {
			progressDialog = ProgressDialog.show(postUI.getActivity(), null,
					postUI.getActivity().getString(R.string.communicate_info));
		}
	}

	public PostUICallback getPostUI() {
		return this.postUI;
	}

	abstract public String getRequestContent();

	public Date getBeginExecuteTime() {
		return beginExecuteTime;
	}

	public void setBeginExecuteTime(Date beginExecuteTime) {
		this.beginExecuteTime = beginExecuteTime;
	}

	public Date getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(Date finishTime) {
		this.finishTime = finishTime;
	}

	public Date getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(Date submitTime) {
		this.submitTime = submitTime;
	}

	public long getTaskId() {
		return taskId;
	}

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	@Override
	public abstract void run();
}
