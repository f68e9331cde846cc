/*
 * Declares an AsyncTask that takes string parameters and stores a progress flag and three empty
 * SosicalInsurance lists. doInBackground does no work and returns null, and the other lifecycle
 * overrides only call AsyncTask's own versions.
 */
package com.cmcc.shebao.network;

import android.os.AsyncTask;

import com.cmcc.shebao.entity.SosicalInsurance;

import java.util.ArrayList;

public class InsurancePayedQueryTask extends
		AsyncTask<String, Long, Boolean> {
	private ArrayList<SosicalInsurance> yearArray1 = new ArrayList<SosicalInsurance>();
	private ArrayList<SosicalInsurance> yearArray2 = new ArrayList<SosicalInsurance>();
	private ArrayList<SosicalInsurance> yearArray3 = new ArrayList<SosicalInsurance>();
	private boolean isProgressBarShown = false;

	public InsurancePayedQueryTask(boolean isProgressShown) {
		this.isProgressBarShown = isProgressShown;
	}

	@Override
	protected Boolean doInBackground(String... params) {


		return null;
	}


	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
