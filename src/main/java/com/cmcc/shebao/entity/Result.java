/*
 * Return code and message pair; both stay null until assigned.
 */
package com.cmcc.shebao.entity;

public class Result {
	public String code = null;  //返回码
	public String messsage = null;//对应的提示信息
}
