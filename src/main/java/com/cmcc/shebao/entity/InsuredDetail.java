/*
 * Plain record of one contribution entry: period, unit and personal amounts, base, unit details
 * and total record count.
 */
package com.cmcc.shebao.entity;

public class InsuredDetail {
	public String year_month;
	public String payedByompany;//单位缴纳
	public String payed_base;//缴费基数
	public String apartmentID;//单位ID
	public String personalAccout;//个人账户
	public String apartmentName;
	public String payedBySelf;
	public String sum;
	public String remark;//备注
	public String recordCount;//总记录数
}
