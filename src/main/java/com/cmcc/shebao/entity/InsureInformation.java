package com.cmcc.shebao.entity;

/**
 * Every field, including dates, amounts and states, is a String that stays null until it is set;
 * convert it before comparing or summing.
 */
public class InsureInformation {
	public String ID;//参保登记id，唯一标识
	public String computerID;//电脑编号，唯一标识
	public String name;//姓名	
	public String sex;
	public String person_type;//人员类型
	public String phone;
	public String card_state;//参保卡状态
	public String payState;
	public String remark;//证件号码
	public String pay_salary;//缴费基数
	public String job_title;
	public String insured_apartment;//参保单位
	public String birthDay;
	public String account_type;//缴费状态
	public String endowment_insured_state;//养老保险状态
	public String medical_insured_state;//医疗保险状态
	public String work_injury_insured_state;//工伤保险状态
	public String maternity_insured_state;//生育保险状态
	public String unemployment_insured_state;//失业保险状态
	public String insure_card_ID;//保险卡id
	public String heath_obj;//健康档案对象
	public String recordCount;//总记录数
}
