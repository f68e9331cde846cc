package com.cmcc.shebao.entity;

/**
@descr 验证码实体类
*/
public class AuthCode {
	public String authcode;//验证码标识
	/**
	 * Expiration in seconds is kept as text and must be parsed before any time arithmetic.
	 */
	public String expiration;//验证码的有效期（秒）
	public String recodeCount;//总记录数
}
