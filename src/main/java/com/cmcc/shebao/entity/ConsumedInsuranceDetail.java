package com.cmcc.shebao.entity;

public class ConsumedInsuranceDetail {
	public String time;//时间
	public String hospitalName;//定点医院 
	public String type ;//消费类型  （门诊   住院    或其他类型）
	/**
	 * Amounts are raw strings and must be parsed before they are summed or compared.
	 */
	public String sum;//费用总额
	public String personal_consume;//个人支出费用
	public String other_consume;//其他支出费用
	public String recordCount;//总记录数
}
