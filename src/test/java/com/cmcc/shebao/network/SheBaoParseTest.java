/*
 * Feeds SheBaoParse hand-built JSON arrays of monthly payments. It checks how the endowment parse,
 * and the medical parse for the other kinds, group records by year and which amount fields each
 * fills. pays builds the arrays from compact run strings, and parse picks the method by kind, so
 * the first test can loop over all four kinds.
 */
package com.cmcc.shebao.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cmcc.shebao.entity.SosicalInsurance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SheBaoParseTest {
	private final SheBaoParse parse = new SheBaoParse(RuntimeEnvironment.getApplication());

	/** Monthly records as the server sends them: "year-from-to" gives that year's months from..to; "" an empty sYear. */
	private static JSONArray pays(String... runs) throws Exception {
		JSONArray array = new JSONArray();
		for (String run : runs) {
			if (run.isEmpty()) {
				// A record with an empty sYear; the tests expect the parse to leave it out.
				array.put(new JSONObject().put("sYear", "").put("sUnitPay", "1.00").put("sPerPay", "1.00"));
				continue;
			}
			String[] part = run.split("-");
			for (int m = Integer.parseInt(part[1]); m <= Integer.parseInt(part[2]); m++) {
				// The month is zero-padded after the colon, and amounts put it after 8 and 3, so
				// month 3 gives unit 83.00 and personal 33.00.
				array.put(new JSONObject().put("sYear", String.format("%s年度:%02d", part[0], m))
						.put("sUnitPay", "8" + m + ".00").put("sPerPay", "3" + m + ".00"));
			}
		}
		return array;
	}

	private Map<Integer, ? extends List<SosicalInsurance>> parse(String type, JSONArray array) {
		return "养老".equals(type) ? parse.parseEndowmentPayedDetail(array) : parse.parseMedicalPayedDetail(type, array);
	}

	private static List<Integer> months(List<SosicalInsurance> list) {
		List<Integer> months = new ArrayList<>();
		for (SosicalInsurance s : list) {
			months.add(s.month);
		}
		return months;
	}

	@Test
	public void groupsByYearWithRangeOfOneTwoOrThreeYears() throws Exception {
		for (String type : new String[] { "养老", "医疗", "失业", "工伤" }) {
			Map<Integer, ? extends List<SosicalInsurance>> three = parse(type,
					pays("2026-1-11", "", "2025-1-5", "2025-7-12", "2024-3-12"));
			// Besides one key per year there is a key 111 holding a single record; the empty-sYear
			// record adds no key.
			assertEquals(type, Set.of(2026, 2025, 2024, 111), three.keySet());
			// The middle year's two runs merge into one list in month order, with month 6 simply
			// absent.
			assertEquals(List.of(1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 12), months(three.get(2025)));
			assertEquals(11, three.get(2026).size());
			assertEquals(10, three.get(2024).size());
			// That record's recordYear runs from the newest year's last month to the oldest year's
			// first month, here 11 and 3.
			assertEquals("2026-11|2024-3", three.get(111).get(0).recordYear);

			Map<Integer, ? extends List<SosicalInsurance>> two = parse(type, pays("2026-1-10", "2025-2-12"));
			assertEquals(Set.of(2026, 2025, 111), two.keySet());
			assertEquals("2026-10|2025-2", two.get(111).get(0).recordYear);
			// The same span comes out when the older year is sent first.
			assertEquals("2026-10|2025-2", parse(type, pays("2025-2-12", "2026-1-10")).get(111).get(0).recordYear);

			Map<Integer, ? extends List<SosicalInsurance>> one = parse(type, pays("", "2026-4-9"));
			assertEquals(List.of(4, 5, 6, 7, 8, 9), months(one.get(2026)));
			assertEquals("2026-9|2026-4", one.get(111).get(0).recordYear);

			// Records that all lack sYear, or none at all, give an empty map, without key 111
			// either.
			assertTrue(parse(type, pays("", "")).isEmpty());
			assertTrue(parse(type, new JSONArray()).isEmpty());
		}
	}

	private static String amounts(SosicalInsurance s) {
		return String.join(" ", s.endowmentPayedByEnc, s.endowmentPayedByPersonal, s.medicalPayedByEnc,
				s.medicalPayedByPersonal, s.unemploymentByEnc, s.unemploymentByPersonal, s.injuryPayedByEnc,
				s.injuryPayedByPersonal);
	}

	@Test
	public void eachKindFillsOnlyItsOwnAmounts() throws Exception {
		JSONArray march = pays("2026-3-3");
		// Endowment and medical fill both unit and personal fields of their kind; unemployment and
		// injury fill only the unit field, so 33.00 never appears for them.
		assertEquals("83.00 33.00 / / / / / /", amounts(parse("养老", march).get(2026).get(0)));
		assertEquals("/ / 83.00 33.00 / / / /", amounts(parse("医疗", march).get(2026).get(0)));
		assertEquals("/ / / / 83.00 / / /", amounts(parse("失业", march).get(2026).get(0)));
		assertEquals("/ / / / / / 83.00 /", amounts(parse("工伤", march).get(2026).get(0)));
		assertEquals(3, parse("工伤", march).get(2026).get(0).month);
	}
}
