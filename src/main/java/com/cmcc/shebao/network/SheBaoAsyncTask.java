/*
 * Base AsyncTask that can show a LoadingDialog over the owning activity while it runs. When isShow
 * is true, the constructor creates the dialog and a cancel listener. On cancel, that listener
 * cancels the task with interruptIfRunning if interruptTask is set, and then forwards the event to
 * the caller's listener. onPreExecute shows the dialog, and onPostExecute or onCancelled closes
 * it.
 */
package com.cmcc.shebao.network;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

public abstract class SheBaoAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {
	private LoadingDialog ld;
	protected Activity taskContext;
	private boolean isShow = true;
	
	public SheBaoAsyncTask(
			Activity taskContext, 
			final DialogInterface.OnCancelListener listener, 
			final boolean interruptTask,
			final boolean interruptIfRunning,
			boolean isShow
			) {
		super();
		this.taskContext = taskContext;
		this.isShow = isShow;
		if(isShow){
			this.ld = new LoadingDialog(taskContext);
			this.ld.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					if (interruptTask) {
						SheBaoAsyncTask.this.cancel(interruptIfRunning);
					}
					if (listener != null) {
						listener.onCancel(dialog);
					}
				}

			});
		}
	}

	@Override
	protected Result doInBackground(Params... params) {
		return null;
	}
	
	public boolean isShow() {
		return isShow;
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		// After a cancel, AsyncTask calls onCancelled instead of this method, which closes the
		// dialog too.
		if (ld != null) {
			ld.close();
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (ld != null) {
			ld.close();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(ld != null && isShow){
			ld.show();
		}
	}

	/**
	 * Turning isShow on after construction has no effect when the constructor flag was false,
	 * because ld is only created then. Turning it off stops show but not close.
	 */
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
}
