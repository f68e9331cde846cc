/*
 * Pairs a card id with a computer id; both start null.
 */
package com.cmcc.shebao.entity;

public class CardLoss {
	public String ID;//社保卡id，唯一标识
	public String computerID;//电脑编号，唯一标识
}
