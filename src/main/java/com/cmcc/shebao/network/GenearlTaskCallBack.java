/*
 * Contract through which a background task hands results back to its screen. It has one setter for
 * each result shape: a plain string, notice lists, a single notice, insurance records, a guide, a
 * community list and contribution maps. setErrorMessage reports failures, and getProgressBar lets
 * the task reach the screen's progress bar. An implementer must provide every method, even the
 * ones it does not use.
 */
package com.cmcc.shebao.network;

import android.widget.ProgressBar;

import com.cmcc.shebao.entity.ConsumedInsuranceDetail;
import com.cmcc.shebao.entity.GuideGuideObj;
import com.cmcc.shebao.entity.InsureInformation;
import com.cmcc.shebao.entity.InsuredDetail;
import com.cmcc.shebao.entity.MedicalCummunity;
import com.cmcc.shebao.entity.Notice;
import com.cmcc.shebao.entity.SosicalInsurance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface GenearlTaskCallBack {
	public void setErrorMessage(String errorMessage);//回调方法！
	public ProgressBar getProgressBar();//进度条
	public void setData(ArrayList<Notice> resultList);//获取的最新通知内容
	public void setArrayData(ArrayList<ArrayList<Notice>> resultArrayList);//获取的通知内容(二维数组)
	public void setResult(String result);//最简单的结果返回！！
	public void setNoticeData(Notice noticeData);
	public void setTransactData(InsureInformation information);//返回数据实体类
	
	
	public void setArrayComsumeData(ArrayList<ConsumedInsuranceDetail> resultArrayList);//获取的消费明细列表
	public void setTransactArrayData(ArrayList<InsuredDetail> resultList);//返回数据参保详细资料实体类
	public void setInquiryData(ArrayList<MedicalCummunity> resultList);//移动就医实体类
	
	public void setGuideGuideObj(GuideGuideObj guideGuideObj);
	/**
	 * Receives four maps, one each for endowment, medical, injury and unemployment insurance, and
	 * each maps Integer keys to lists of SosicalInsurance records. There is no map for maternity,
	 * although each record has maternity fields.
	 */
	public void setSocialInsuranceData(
			HashMap<Integer, List<SosicalInsurance>> mapEndowmentInsurance,
			HashMap<Integer, List<SosicalInsurance>> mapMedicalInsurance,
			HashMap<Integer, List<SosicalInsurance>> mapInjuryInsurance,
			HashMap<Integer, List<SosicalInsurance>> mapUnemploymentInsurance);//返回的参保缴费数据
}
