/*
 * Holds shared string constants: the connector servlet endpoint, the preference keys for login
 * state, credentials, authorization data and update information, and the table and column names of
 * two local tables.
 */
package com.cmcc.shebao.utils;

/**
 * 记录与联系人和服务器url有关的内容 
 * @Title: ContactUtil.java
 */
public class ContactUtil {
	public static final String server_url="http://203.0.113.11:8075/ConnectorServlet";

	/**
	 * Key of the logged-in flag; SharedPreferencesUtil.logout writes the literal "is_online", so
	 * both must change together.
	 */
	public static final String IS_ONLINE="is_online";

	/**
	*@Fields IS_RECORD : 是否记住密码（true:记住，false:不记住）
	*/
	public static final String IS_RECORD="is_record";
	/**
	*@Fields PHONE_NUMBER : 手机号码
	*/
	public static final String PHONE_NUMBER="phone_number";
	/**
	*@Fields VERIFYCODE : 验证码
	*/
	public static final String VERIFYCODE="verifycode";
	
	
	/**
	*@Fields AUTHCODE :授权码（根据验证码请求获得）
	*/
	public static final String AUTHCODE="authcode";
	
	/**
	*@Fields AUTHCODE_PERIOD :授权码有效期
	*/
	public static final String AUTHCODE_PERIOD="authcode_period";
	
	/**
	*@Fields PASSWORD:密码
	*/
	public static final String PASSWORD="password";
	
	
	/**
	*@Fields COMPUTE_ID :计算机ID
	*/
	public static final String COMPUTE_ID="compute_id";
	
	
	/**
	*@Fields IDENTINY_ID: 手机身份证号
	*/
	public static final String IDENTINY_ID="identiny_id";
	
	/**
	*@Fields DESCRIPTION: 更新描述
	*/
	public static final String DESCRIPTION="description";
	
	/**
	*@Fields APPVERSION: 应用版本
	*/
	public static final String APPVERSION="appversion";
	
	/**
	*@Fields DOWNLOADURL: 下载地址
	*/
	public static final String DOWNLOADURL="downloadurl";
	
	
	/**
	 * The information table keeps title/context rows, named by column1 and column2.
	 */
	public static final String table_name="information";
	public static final String column1="title";
	public static final String column2="context";
	
	
	/**
	 * The detail table adds an id column, and its title and context columns reuse the information
	 * table's column names.
	 */
	public static final String detail_table_name="detail_info";
	public static final String detail_column1="title";
	public static final String detail_column2="id";
	public static final String detail_column3="context";
	
}
