/*
 * Runs one social-insurance network request off the UI thread and hands the result to a
 * GenearlTaskCallBack on the UI thread. A numeric string code in the first parameter picks the
 * request. doInBackground calls one SheBaoLib method per code and stores the result in the field
 * that matches its type, and it records the code in indicator when a dedicated delivery branch
 * needs it. onPostExecute hides the callback's progress bar, reads indicator to choose which
 * callback setter gets the data, and then passes an error message, which is null unless a failure
 * or an empty result was found. onPreExecute shows or hides the bar according to the constructor
 * flag.
 */
package com.cmcc.shebao.network;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.cmcc.shebao.entity.ConsumedInsuranceDetail;
import com.cmcc.shebao.entity.GuideGuideObj;
import com.cmcc.shebao.entity.InsureInformation;
import com.cmcc.shebao.entity.MedicalCummunity;
import com.cmcc.shebao.entity.Notice;
import com.cmcc.shebao.entity.SosicalInsurance;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GeneralTask extends AsyncTask<String, Integer, Boolean> {

	private static final String TAG = "GeneralTask";

	/**
	 * Holds the list results for codes 1 to 9 and 18 to 25, which all reach the callback through
	 * the shared setData branch.
	 */
	private ArrayList<Notice> array;
	private ArrayList<ConsumedInsuranceDetail> consumeList;
	private ArrayList<MedicalCummunity> medicalList;

	/**
	 * Each map is filled by code 13 from getSocialInsurancePayedDetail, using the JSON array
	 * fetched for the matching insurance type.
	 */
	private HashMap<Integer, List<SosicalInsurance>> endowmap;
	private HashMap<Integer, List<SosicalInsurance>> injurymap;
	private HashMap<Integer, List<SosicalInsurance>> medicalmap;
	private HashMap<Integer, List<SosicalInsurance>> unemploymap;

	private InsureInformation info;
	private ProgressBar progressBar;
	private GenearlTaskCallBack callBack;
	private GuideGuideObj guideObj;
	private Context context;
	private String resultStr;
	private Notice notice;
	/**
	 * Stays null unless doInBackground catches an exception or onPostExecute finds the checked
	 * result empty.
	 */
	private String message = null;
    
    private ArrayList<ArrayList<Notice>> noteList;
    
    

	/**
	 * The default of -1 is kept for codes 1 to 8 and for any code not listed. Codes 9 and 18 to 25
	 * still fall to the final else branch of onPostExecute, so only 10 to 13, 15 to 17, 26 and 27
	 * get their own delivery.
	 */
	private int indicator = -1;
	private boolean isProgressBarShown = false;


	/**
	 * Reads the progress bar from the callback at once, so the callback must already supply one.
	 * The show flag is only used in onPreExecute.
	 */
	public GeneralTask(Context context, GenearlTaskCallBack callBack,
			boolean isProgressBarShowned) {
		this.context = context;
		this.callBack = callBack;
		this.isProgressBarShown = isProgressBarShowned;
		progressBar = callBack.getProgressBar();
	}

	@Override
	protected Boolean doInBackground(String... params) {

		try {
			// An empty params array, a null first element or a missing extra argument throws
			// inside the try. For example, code 10 with only two elements throws, and the catch
			// then reports the generic failure message instead of crashing.
			if (params[0].equals("1")) {
				array = SheBaoLib.getInstance(context).getInsureQuestionDataFromNet("data_工伤");
			} else if (params[0].equals("2")) {
				array = SheBaoLib.getInstance(context).getInsureQuestionDataFromNet("data_生育");
			} else if (params[0].equals("3")) {
				array = SheBaoLib.getInstance(context).getInsureQuestionDataFromNet("data_失业");
			} else if (params[0].equals("4")) {
				array = SheBaoLib.getInstance(context).getInsureQuestionDataFromNet("data_养老");
			} else if (params[0].equals("5")) {
				array = SheBaoLib.getInstance(context).getInsureQuestionDataFromNet("data_医疗");
			} else if (params[0].equals("6")) {
				array = SheBaoLib.getInstance(context).getOtherQuestionDataFromNet("data_鉴定");
			} else if (params[0].equals("7")) {
				array = SheBaoLib.getInstance(context).getOtherQuestionDataFromNet("data_征收");
			} else if (params[0].equals("8")) {
				array = SheBaoLib.getInstance(context)
						.getPersonalServicesCenter();
			} else if (params[0].equals("9")) {
				Log.i(TAG, "-----9------------------------------");
				indicator = 9;
				array = SheBaoLib.getInstance(context)
						.getCompleteConceptDataFromNet();
			} else if (params[0].equals("10")) {
				Log.i(TAG, "-----10------------------------------");
				indicator = 10;
				// Codes 10 and 11 both read three arguments, fill info and share one delivery
				// branch.
				info = SheBaoLib.getInstance(context).getInsuredPeopleInfoFromNet(params[1], params[2], params[3]);
			} else if (params[0].equals("11")) {
				indicator = 11;
				info = SheBaoLib.getInstance(context).getInsureBalanceFromNet(params[1], params[2], params[3]);
			} else if (params[0].equals("12")) {
				indicator = 12;
				System.out.println("---------------------12-----------------");
				consumeList = SheBaoLib
						.getInstance(context)
						.queryMedicalComsumeDetailFromNet(params[1], params[2],params[3]);
			} else if (params[0].equals("13")){
				indicator = 13;
				System.out.println("---------------------13-----------------");
				// 养老信息
				System.out.println("------------getEndowmentInsurancePayedFromNet------------");
				// The four fetches run one after another. If one throws, the catch returns at
				// once, so the maps built before it stay filled and the rest stay null. For
				// example, a timeout on the injury request leaves endowmap set and injurymap,
				// medicalmap and unemploymap null.
				JSONArray endowmentInsurancePayedFromNet = SheBaoLib.getInstance(context).getEndowmentInsurancePayedFromNet(params[1], params[2], params[3]);
				endowmap = SheBaoLib.getInstance(context).getSocialInsurancePayedDetail("养老", endowmentInsurancePayedFromNet);
				// 工伤信息
				System.out.println("------------getInjuryInsurancePayedFromNet------------");
				JSONArray injuryInsurancePayedFromNet = SheBaoLib.getInstance(context).getInjuryInsurancePayedFromNet(params[1], params[2], params[3]);
				injurymap = SheBaoLib.getInstance(context).getSocialInsurancePayedDetail("工伤", injuryInsurancePayedFromNet);
				//医疗信息
				System.out.println("------------getMedicalInsurancePayedFromNet------------");
				JSONArray medicalInsurancePayedFromNet = SheBaoLib.getInstance(context).getMedicalInsurancePayedFromNet(params[1], params[2], params[3]);
				medicalmap = SheBaoLib.getInstance(context).getSocialInsurancePayedDetail("医疗", medicalInsurancePayedFromNet);
				//失业信息
				System.out.println("------------getUnemploymentInsurancePayedFromNet------------");
				JSONArray unemploymentInsurancePayedFromNet = SheBaoLib.getInstance(context).getUnemploymentInsurancePayedFromNet(params[1], params[2], params[3]);
				unemploymap = SheBaoLib.getInstance(context).getSocialInsurancePayedDetail("失业", unemploymentInsurancePayedFromNet);
			
			} else if (params[0].equals("15")) {
				indicator = 15;
				resultStr = SheBaoLib.getInstance(context).getAuthCode(params[1], params[2],params[3]);
			}else if (params[0].equals("16")) {
				indicator = 16;
				resultStr = SheBaoLib.getInstance(context).lossCard(params[1], params[2]);
			}else if (params[0].equals("17")) {
				System.out.println("doInBackground  17---------------");
				indicator = 17;
				medicalList = SheBaoLib.getInstance(context).queryMedicalCommunityFromNet(params[1]);
			}else if (params[0].equals("18")) {
				indicator = 18;
				array = SheBaoLib.getInstance(context).getInsureNewsFromNet();
			}else if (params[0].equals("19")) {
				indicator = 19;
				array = SheBaoLib.getInstance(context).getPublicNoteDataFromNet();
			}else if (params[0].equals("20")) {
				indicator = 20;
				// Codes 20 to 25 differ only in the column code they pass, "001" to "006", and all
				// of them fill array.
				array = SheBaoLib.getInstance(context).getGuideGuideDataFromNet("001");
			}else if (params[0].equals("21")) {
				indicator = 21;
				array = SheBaoLib.getInstance(context).getGuideGuideDataFromNet("002");
			}else if (params[0].equals("22")) {
				indicator = 22;
				array = SheBaoLib.getInstance(context).getGuideGuideDataFromNet("003");
			}else if (params[0].equals("23")) {
				indicator = 23;
				array = SheBaoLib.getInstance(context).getGuideGuideDataFromNet("004");
			}else if (params[0].equals("24")) {
				indicator = 24;
				array = SheBaoLib.getInstance(context).getGuideGuideDataFromNet("005");
			}else if (params[0].equals("25")) {
				indicator = 25;
				array = SheBaoLib.getInstance(context).getGuideGuideDataFromNet("006");
			}else if (params[0].equals("26")) {
				indicator = 26;
				System.out.println("  id="+ params[1] +" column="+params[2]);
				guideObj = SheBaoLib.getInstance(context).getGuideGuideDetailDataFromNet(params[1],params[2]);
			}else if (params[0].equals("27")) {
				indicator = 27;
				System.out.println("27--------------------------");
				notice = SheBaoLib.getInstance(context).getDetailtInsureDataByIdFromNet(params[1],params[2]);
			}
		} catch (Exception e) {
			// SocketTimeoutException is a subclass of IOException, so it must be tested first or a
			// timeout would get the general I/O message. JSONException is tested separately.
			// Anything else, including index or null-pointer errors, gets the generic text.
			if (e instanceof SocketTimeoutException){
				message = "网络请求超时";
			} else if (e instanceof IOException){
				message = "网络请求发生异常";
			} else if (e instanceof JSONException){
				message = "服务器端返回数据解析失败";
			} else {
				message = "网络请求失败";
			}
			// Returning true after a failure lets onPostExecute still deliver the null result
			// along with the message, because its callback branches only run when result is true.
			return true;
		}

		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {

		super.onPostExecute(result);
		// Hides the bar before any callback runs, whatever the code or outcome.
		progressBar.setVisibility(View.INVISIBLE);
		if (result) {
			if (indicator == 10 || indicator == 11) {
				Log.i(TAG, "---------onPostExecute---10----------");
				callBack.setTransactData(info);
				// The empty-data text is used only when no exception message exists, so a caught
				// failure keeps its more specific reason. setTransactData has already received the
				// null info by this point.
				if (TextUtils.isEmpty(message) && info == null) {
					message = "服务器端返回的数据为空";
				}
				callBack.setErrorMessage(message);
			} else if (indicator == 12) {
				callBack.setArrayComsumeData(consumeList);
				if (TextUtils.isEmpty(message) && consumeList == null) {
					message = "服务器端返回的数据为空";
				}
				callBack.setErrorMessage(message);
			} else if (indicator == 13){
				Log.i(TAG, "---------onPostExecute---13----------");
				// The maps go in the callback's order: endowment, medical, injury, unemployment. Any
				// of them may be null after a failed request, and the message then says why.
				callBack.setSocialInsuranceData(endowmap, medicalmap, injurymap, unemploymap);
				callBack.setErrorMessage(message);
			} else if (indicator == 16 || indicator == 15) {
				callBack.setResult(resultStr);
				// For the string results of codes 15 and 16, both null and "" count as empty,
				// unlike the null-only checks in the other branches.
				if (TextUtils.isEmpty(message) && TextUtils.isEmpty(resultStr)) {
					message = "服务器端返回的数据为空";
				}
				callBack.setErrorMessage(message);
				
			} else if (indicator == 17) {
				callBack.setInquiryData(medicalList);
				if (TextUtils.isEmpty(message) && medicalList == null) {
					message = "服务器端返回的数据为空";
				}
				callBack.setErrorMessage(message);
			} else if (indicator == 26) {
				callBack.setGuideGuideObj(guideObj);
				if (TextUtils.isEmpty(message) && guideObj == null) {
					message = "服务器端返回的数据为空";
				}
				callBack.setErrorMessage(message);
			} else if (indicator == 27) {
				callBack.setNoticeData(notice);
				if (TextUtils.isEmpty(message) && notice == null) {
					message = "服务器端返回的数据为空";
				}
				callBack.setErrorMessage(message);
			} else {
				// Covers indicator -1 (codes 1 to 8 and unknown codes), 9, and 18 to 25. An
				// unknown code leaves array null, so the callback gets null data together with the
				// empty-data message.
				callBack.setData(array);
				if (TextUtils.isEmpty(message) && array == null) {
					message = "服务器端返回的数据为空";
				}
				callBack.setErrorMessage(message);
			}
		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Hiding the bar first and then setting its visibility from the flag leaves it visible
		// only when the constructor asked for it.
		if(progressBar.isShown()){
			progressBar.setVisibility(View.INVISIBLE);
		}
		if(isProgressBarShown){
			progressBar.setVisibility(View.VISIBLE);
		}else{
			progressBar.setVisibility(View.INVISIBLE);
		}

	}
}
