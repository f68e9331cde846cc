/*
 * Checks the code checkCertiCode returns for ID numbers: each row starts with the expected code,
 * followed by inputs that must give it.
 */
package com.cmcc.shebao.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CheckCetiTypeTest {

	@Test
	public void eachFaultGivesItsCode() {
		// Rows cover valid 15- and 18-digit numbers with X in either case (0), null, empty or
		// wrong length (1), impossible birth dates (2), non-digit characters (3), changed leading
		// digits (4) and a wrong last character (5).
		String[][] cases = {
				{ "0", "440304198503127311", "44030519781105155X", "44030519781105155x", "44030320000229123X",
						"440304850312731" },
				{ "1", null, "", "44030419850312731", "4403041985031273111", "44030485031273" },
				// 1900 is no leap year, 2099 not past, month 13, February 30
				{ "2", "440304190002297316", "440304209901017311", "440304198513127311", "440304198502307311",
						"440304851332731" },
				{ "3", "44030419850312731A", "4403041985031273X1", "44030485031273X", "44030419850312 311" },
				{ "4", "990304198503127311", "100304198503127311", "990304850312731" },
				{ "5", "440304198503127312", "440304198503127310", "440305197811051551" } };
		for (String[] row : cases) {
			for (int i = 1; i < row.length; i++) {
				// The input is the assertion message, so a failure names it.
				assertEquals(row[i], Integer.parseInt(row[0]), CheckCetiType.checkCertiCode(row[i]));
			}
		}
	}
}
