/*
 * Holds one page of notices, its paging values as strings, and the server's result status.
 */
package com.cmcc.shebao.entity;

import java.util.ArrayList;

public class NoticeInfo {
	public ArrayList<Notice> posts =null;// 通知
	public String total =  null;//返回的总条数
	public String page_number = null;//请求响应的页码(第几页)
	public String page_size = null; //每页条数
	public Result result=null;
}
