package com.cmcc.shebao.entity;

/**
@descr：移动就医小区实体类
        注意：
        1： 该类只用做实体类使用 ，没有其他作用；
*/
public class MedicalCummunity {
	/**
	 * These fields are null until set, so check them before display.
	 */
	public String name;	//小区名称
	public String address;	//小区地址
	public String phone;	//小区电话
}
