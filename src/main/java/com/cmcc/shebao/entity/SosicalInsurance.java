/*
 * Holds one month of contribution figures for a year: the personal and unit share of each of five
 * insurance kinds, kept as strings, with plain getters and setters. Every amount starts as "/", so
 * a share that is never set reads as "/" rather than null, while recordYear starts null and month
 * starts 0. Lists of these records are what GenearlTaskCallBack.setSocialInsuranceData receives,
 * grouped into maps.
 */
package com.cmcc.shebao.entity;

public class SosicalInsurance {
	public String recordYear;//记录的年份
	/**
	 * Month is an int, unlike the string year; it is 0 until setMonth is called, and no range
	 * check is made on it.
	 */
	public int month;
	/**
	 * The "/" default is replaced by any setter call, including one that passes null.
	 */
	public String endowmentPayedByPersonal = "/";//养老保险 的个人部分
	public String endowmentPayedByEnc = "/";//养老保险 的单位缴纳部分
	public String medicalPayedByPersonal = "/";//医疗保险 的个人部分
	public String medicalPayedByEnc = "/";//医疗保险 的单位缴纳部分
	
	public String injuryPayedByPersonal = "/";//工伤 保险   的个人部分
	public String injuryPayedByEnc = "/";//工伤  保险   的单位部分
	
	public String unemploymentByPersonal = "/";//失业  保险   的个人部分
	public String unemploymentByEnc = "/";//失业   保险   的单位部分
	
	public String maternityByPersonal = "/";//生育  保险   的个人部分
	public String maternityByEnc = "/";//生育  保险   的单位部分
	
	/**
	 * The getters and setters only read and write the public fields, so direct field access and
	 * accessor calls always see the same values.
	 */
	public String getEndowmentPayedByEnc() {
		return endowmentPayedByEnc;
	}
	public String getEndowmentPayedByPersonal() {
		return endowmentPayedByPersonal;
	}
	public String getInjuryPayedByEnc() {
		return injuryPayedByEnc;
	}
	public String getInjuryPayedByPersonal() {
		return injuryPayedByPersonal;
	}
	public String getMaternityByEnc() {
		return maternityByEnc;
	}
	public String getMaternityByPersonal() {
		return maternityByPersonal;
	}
	public String getMedicalPayedByEnc() {
		return medicalPayedByEnc;
	}
	public String getMedicalPayedByPersonal() {
		return medicalPayedByPersonal;
	}
	public int getMonth() {
		return month;
	}
	public String getRecordYear() {
		return recordYear;
	}
	public String getUnemploymentByEnc() {
		return unemploymentByEnc;
	}
	public String getUnemploymentByPersonal() {
		return unemploymentByPersonal;
	}
	public void setEndowmentPayedByEnc(String endowmentPayedByEnc) {
		this.endowmentPayedByEnc = endowmentPayedByEnc;
	}
	public void setEndowmentPayedByPersonal(String endowmentPayedByPersonal) {
		this.endowmentPayedByPersonal = endowmentPayedByPersonal;
	}
	public void setInjuryPayedByEnc(String injuryPayedByEnc) {
		this.injuryPayedByEnc = injuryPayedByEnc;
	}
	public void setInjuryPayedByPersonal(String injuryPayedByPersonal) {
		this.injuryPayedByPersonal = injuryPayedByPersonal;
	}
	public void setMaternityByEnc(String maternityByEnc) {
		this.maternityByEnc = maternityByEnc;
	}
	public void setMaternityByPersonal(String maternityByPersonal) {
		this.maternityByPersonal = maternityByPersonal;
	}
	public void setMedicalPayedByEnc(String medicalPayedByEnc) {
		this.medicalPayedByEnc = medicalPayedByEnc;
	}
	public void setMedicalPayedByPersonal(String medicalPayedByPersonal) {
		this.medicalPayedByPersonal = medicalPayedByPersonal;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public void setRecordYear(String recordYear) {
		this.recordYear = recordYear;
	}
	public void setUnemploymentByEnc(String unemploymentByEnc) {
		this.unemploymentByEnc = unemploymentByEnc;
	}
	public void setUnemploymentByPersonal(String unemploymentByPersonal) {
		this.unemploymentByPersonal = unemploymentByPersonal;
	}



}
