package com.cmcc.shebao.entity;

/**
@descr
        注意：
        1： 该类只用做实体类使用 ，没有其他作用；
*/
public class TransactDetail1 {
	public String label ;//类别
	public String con ;//内容
	
	/**
	 * Both fields start empty, so a new row never holds null.
	 */
	public TransactDetail1(){
		this.label = "";
		this.con = "";
	}
}
