/*
 * A year-tabbed view of social insurance payments: it inflates a layout holding three year
 * buttons, an expandable list and a progress bar, and gives each button its own adapter.
 * startRequestData runs an InsurePayedTask on the stored login values. The task fetches four kinds
 * of payment records through SheBaoLib, reading local data for any kind whose network result is
 * empty, and works out the span of years and months they cover. It then fills in missing months
 * and, back on the UI thread, loads month headers and per-month records into the adapters and
 * labels the buttons. The isLoad flag and the task field, both on the view, decide whether a later
 * call starts a new load.
 */
package com.cmcc.shebao.view.transact;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cmcc.shebao.R;
import com.cmcc.shebao.adapter.TransactDetail4Adapter;
import com.cmcc.shebao.entity.SosicalInsurance;
import com.cmcc.shebao.entity.TransactDetail1;
import com.cmcc.shebao.network.SheBaoLib;
import com.cmcc.shebao.utils.SharedPreferencesUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

public class TransactDetailView4 extends LinearLayout {

	private Context context;
	private LayoutInflater inflater;
	private Button yearButton1, yearButton2, yearButton3;
	private TransactDetail4Adapter adapter, adapter1, adapter2;
	private TransactDetail4Adapter currentAdapter;

	private ProgressBar progressBar;
	/**
	 * Kept between calls so startRequestData can see whether the previous run is still going.
	 */
	InsurePayedTask task;

	/**
	 * Starts at -1 so the first clickButton call from the constructor always passes the index
	 * check and sets the highlight.
	 */
	private int currentIndex = -1;
	/**
	 * True while a load is running and after one that produced at least one year; startRequestData
	 * does nothing while it is true, so only a failed or empty load can be retried.
	 */
	private boolean isLoad = false;
	private boolean isStart = false;

	public TransactDetailView4(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// Inflating with this view as root attaches the children, which initView then looks up;
		// initData must follow initView because it sets the adapter on the list that initView
		// finds.
		inflater.inflate(R.layout.view_transact_detail_4, this);
		initView();
		initData();
		defaultPage();
	}

	/**
	 * Only redraws when the index changes, so a repeated click on the selected button keeps its
	 * backgrounds; indexes outside 0 to 2 store the index but change no background.
	 */
	private void clickButton(int index) {
		if (currentIndex != index) {
			currentIndex = index;
			switch (currentIndex) {
			case 0:
				yearButton1
						.setBackgroundResource(R.drawable.btn_year_hightlight);
				yearButton2.setBackgroundResource(R.drawable.btn_year_normal);
				yearButton3.setBackgroundResource(R.drawable.btn_year_normal);
				break;
			case 1:
				yearButton1.setBackgroundResource(R.drawable.btn_year_normal);
				yearButton2
						.setBackgroundResource(R.drawable.btn_year_hightlight);
				yearButton3.setBackgroundResource(R.drawable.btn_year_normal);
				break;
			case 2:
				yearButton1.setBackgroundResource(R.drawable.btn_year_normal);
				yearButton2.setBackgroundResource(R.drawable.btn_year_normal);
				yearButton3
						.setBackgroundResource(R.drawable.btn_year_hightlight);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Each button is paired with one adapter: button 1 with adapter, button 2 with adapter1,
	 * button 3 with adapter2; the adapter is set again on every click, even when the same button
	 * is clicked twice.
	 */
	private OnClickListener onclickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.transact_above_button1:
				clickButton(0);
				expanListView.setAdapter(adapter);
				break;
			case R.id.transact_above_button2:
				clickButton(1);
				expanListView.setAdapter(adapter1);
				break;
			case R.id.transact_above_button3:
				clickButton(2);
				expanListView.setAdapter(adapter2);
				break;
			default:
				break;
			}

		}
	};

	private void defaultPage() {
		clickButton(0);
	}

	private ExpandableListView expanListView;

	/**
	 * The three adapters start empty; they are filled only by the task's onPostExecute, and the
	 * list shows adapter until a button is clicked or a one-year result switches it.
	 */
	private void initData() {
		adapter = new TransactDetail4Adapter(context);
		expanListView.setAdapter(adapter);

		adapter1 = new TransactDetail4Adapter(context);
		adapter2 = new TransactDetail4Adapter(context);
	}

	private void initView() {
		expanListView = (ExpandableListView) findViewById(R.id.expandablelistview_transact_detail_4);
		yearButton1 = (Button) findViewById(R.id.transact_above_button1);
		yearButton2 = (Button) findViewById(R.id.transact_above_button2);
		yearButton3 = (Button) findViewById(R.id.transact_above_button3);
		progressBar = (ProgressBar) findViewById(R.id.transact_progressbar_4);
		yearButton1.setOnClickListener(onclickListener);
		yearButton2.setOnClickListener(onclickListener);
		yearButton3.setOnClickListener(onclickListener);
		// Removing the group indicator and making the list unfocusable and unclickable leaves the
		// rows to the adapter's own views.
		expanListView.setGroupIndicator(null);
		expanListView.setHeaderDividersEnabled(false);
		expanListView.setFocusable(false);
		expanListView.setClickable(false);
	}

	private void showToast(String txt) {
		Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A load starts only while isLoad is false and there is either no task yet or the last one was
	 * cancelled or has finished. The three values must keep this order, since doInBackground
	 * passes them on as params[0], params[1] and params[2].
	 */
	public void startRequestData() {
		SharedPreferencesUtil share = SharedPreferencesUtil
				.getInstance(context);
		if (!isLoad) {
			if (task == null) {
				task = new InsurePayedTask();
				// The three stored values go in as one array in the order identity, password,
				// phone number.
				task.execute(new String[] { share.getString("identiny_id"),
						share.getString("password"),
						share.getString("phone_number") });
				isLoad = true;
				Log.i("startRequestData",
						"-----------------------xxxxxxxxxxxxxxxxxxx");
			} else if (task.isCancelled()
					|| task.getStatus() == AsyncTask.Status.FINISHED) {
				// A new task object is needed for each run because an AsyncTask instance can be
				// executed only once.
				task = new InsurePayedTask();
				task.execute(new String[] { share.getString("identiny_id"),
						share.getString("password"),
						share.getString("phone_number") });
				isLoad = true;
				Log.i("startRequestData",
						"---------------66666666--------xxxxxxxxxxxxxxxxxxx");
			}
		}
	}

	/**
	 * Runs the fetch and parsing off the UI thread and writes its results into the view's
	 * adapters, buttons and isLoad flag from onPostExecute; its own fields are filled in
	 * doInBackground and read afterwards.
	 */
	class InsurePayedTask extends AsyncTask<String, Long, Boolean> {

		/**
		 * lastMonth holds the month of the older end of the span and earlyMonth the month of the
		 * newer end; 0 means no span was found.
		 */
		private int lastMonth = 0;
		private int earlyMonth = 0;
		/**
		 * Years of the span, newest first; only the first yearCount entries are set.
		 */
		private int[] yearAll = { 0, 0, 0 };

		private int count = 0;
		/**
		 * 0 when no span was found, otherwise 1, 2 or 3 years; every later step branches on it.
		 */
		private int yearCount = 0;

		/**
		 * Any non-empty text marks the run as failed: onPostExecute then shows it as a toast and
		 * skips filling the adapters.
		 */
		private String message = "";

		/** 退休保险 */
		HashMap<Integer, List<SosicalInsurance>> endowmap;
		/** 医疗保险 */
		HashMap<Integer, List<SosicalInsurance>> medicalmap;
		/** 工伤保险 */
		HashMap<Integer, List<SosicalInsurance>> injurymap;
		/** 失业保险 */
		HashMap<Integer, List<SosicalInsurance>> unemploymap;

		/**
		 * Copies each kind's list for the given year into a new list, or passes null for a kind
		 * with no entry for that year, so the adapter never holds the map's own list.
		 */
		public void addDatatoChildAdapter(int year, TransactDetail4Adapter adapter) {
			LinkedList<SosicalInsurance> endowList = null;
			if (endowmap.containsKey(year)) {
				endowList = new LinkedList<SosicalInsurance>();
				endowList.addAll(endowmap.get(year));
			}

			LinkedList<SosicalInsurance> medicalList = null;
			if (medicalmap.containsKey(year)) {
				medicalList = new LinkedList<SosicalInsurance>();
				medicalList.addAll(medicalmap.get(year));
			}

			LinkedList<SosicalInsurance> injuryList = null;
			if (injurymap.containsKey(year)) {
				injuryList = new LinkedList<SosicalInsurance>();
				injuryList.addAll(injurymap.get(year));
			}

			LinkedList<SosicalInsurance> unemployList = null;
			if (unemploymap.containsKey(year)) {
				unemployList = new LinkedList<SosicalInsurance>();
				unemployList.addAll(unemploymap.get(year));
			}

			// The adapter receives the kinds in the order endowment, medical, unemployment,
			// injury.
			adapter.addChildList(endowList, medicalList, unemployList,
					injuryList);
		}

		/**
		 * Builds the month header labels for each year; they must line up with the month slots
		 * that addNewObjAll creates for the same year, and nothing is added when either month is
		 * still 0.
		 */
		public void initParentDataAdapter() {
			String[] month = { "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月",
					"9月", "10月", "11月", "12月" };
			if (yearCount == 1) {
				if (lastMonth != 0 && earlyMonth != 0) {
					ArrayList<TransactDetail1> parentList = new ArrayList<TransactDetail1>();
					// With one year, months run from lastMonth up to earlyMonth; for example
					// lastMonth 2 and earlyMonth 8 give the seven labels for months 2 to 8, placed
					// on adapter1.
					for (int i = lastMonth; i <= earlyMonth; i++) {
						TransactDetail1 p = new TransactDetail1();
						p.label = month[i - 1];
						parentList.add(p);
					}
					adapter1.addParentList(parentList);
				}

			} else if (yearCount == 2) {
				if (earlyMonth != 0 && lastMonth != 0) {
					ArrayList<TransactDetail1> parentList = new ArrayList<TransactDetail1>();
					for (int i = 0; i < earlyMonth; i++) {
						TransactDetail1 p = new TransactDetail1();
						p.label = month[i];
						parentList.add(p);
					}
					adapter.addParentList(parentList);

					ArrayList<TransactDetail1> parentList2 = new ArrayList<TransactDetail1>();
					// The older year runs from lastMonth to December; lastMonth 6 gives mm = 7
					// labels, months 6 to 12.
					int mm = 12 - lastMonth + 1;
					for (int i = 0; i < mm; i++) {
						TransactDetail1 p = new TransactDetail1();
						p.label = month[lastMonth + i - 1];
						parentList2.add(p);
					}
					adapter2.addParentList(parentList2);
				}
			} else if (yearCount == 3) {
				if (earlyMonth != 0 && lastMonth != 0) {
					ArrayList<TransactDetail1> parentList = new ArrayList<TransactDetail1>();
					for (int i = 0; i < earlyMonth; i++) {
						TransactDetail1 p = new TransactDetail1();
						p.label = month[i];
						parentList.add(p);
					}
					adapter.addParentList(parentList);

					ArrayList<TransactDetail1> parentList2 = new ArrayList<TransactDetail1>();
					for (int i = 0; i < 12; i++) {
						TransactDetail1 p = new TransactDetail1();
						p.label = month[i];
						parentList2.add(p);
					}
					adapter1.addParentList(parentList2);

					ArrayList<TransactDetail1> parentList3 = new ArrayList<TransactDetail1>();
					int mm = 12 - lastMonth + 1;
					for (int i = 0; i < mm; i++) {
						TransactDetail1 p = new TransactDetail1();
						p.label = month[lastMonth + i - 1];
						parentList3.add(p);
					}
					adapter2.addParentList(parentList3);
				}
			}
		}

		/**
		 * Gives each year's records to the adapter whose headers initParentDataAdapter set for
		 * that same year.
		 */
		void initChildDataAdapter() {
			if (yearCount == 1) {
				addDatatoChildAdapter(yearAll[0], adapter1);
			} else if (yearCount == 2) {
				addDatatoChildAdapter(yearAll[0], adapter);
				addDatatoChildAdapter(yearAll[1], adapter2);
			} else if (yearCount == 3) {
				addDatatoChildAdapter(yearAll[0], adapter);
				addDatatoChildAdapter(yearAll[1], adapter1);
				addDatatoChildAdapter(yearAll[2], adapter2);
			}
		}

		/**
		 * Fills month gaps in one year's list inside the map, in place; callers ignore the
		 * returned list. The stored list must be a LinkedList, or the cast throws. With type 0,
		 * slots run upward from month for times slots, and the list should already be sorted by
		 * ascending month.
		 */
		LinkedList<SosicalInsurance> addNewObj(
				HashMap<Integer, List<SosicalInsurance>> map, int month,
				int times, int type, int year) {
			LinkedList<SosicalInsurance> obj = new LinkedList<SosicalInsurance>();
			if (map.containsKey(year)) {
				LinkedList<SosicalInsurance> tempList = (LinkedList<SosicalInsurance>) map
						.get(year);
				int listcount = tempList.size();
				// index: position in tempList, k: records taken, j: month slot
				int index = 0;
				int k = 0;
				int j = 0;
				// index is the next record to read, and it jumps past inserted blanks; k counts
				// the records read so that, once every original record has been used, the
				// remaining slots become blank records added at the end.
				while (j < times) {
					SosicalInsurance payedObj = null;
					if (k < listcount) {
						k++;
						payedObj = tempList.get(index);
					}
					if (payedObj == null) {
						SosicalInsurance timeObj = new SosicalInsurance();

						if (type == 0) {
							timeObj.month = month + j;
						} else if (type == 1) {
							timeObj.month = 12 - j;
						}
						System.out.println(" j=" + j);
						tempList.addLast(timeObj);
						j++;
					} else if (type == 0) {
						// Example: month 3, times 3, one record for month 4. Slot 0 sees 4 > 3,
						// inserts a blank for month 3 at position 0, and moves j and index to 2.
						// With no records left, slot 2 appends a blank for month 5, giving months
						// 3, 4, 5.
						if (payedObj.month > month + j) {
							int mm = payedObj.month - (month + j);
							for (int ii = 0; ii < mm; ii++) {
								SosicalInsurance timeObj = new SosicalInsurance();
								timeObj.month = month + j + ii;
								tempList.add(j + ii, timeObj);
							}
							// Skips over the inserted blanks and over the record itself, which now
							// sits in slot j + mm.
							j += mm + 1;
							index += mm + 1;
						} else {
							j++;
							index++;
						}
					} else if (type == 1) {
						if (payedObj.month < 12 - j) {
							int mm = 12 - j - payedObj.month;
							for (int ii = 0; ii < mm; ii++) {
								SosicalInsurance timeObj = new SosicalInsurance();
								payedObj.month = 12 - j + ii;
								tempList.add(j + ii, timeObj);
							}
							j += mm + 1;
							index += mm + 1;
						} else {
							j++;
							index++;
						}
					}
				}
			} else {
				// A year with no records gets a full list of blank months, so every header still
				// has a row.
				LinkedList<SosicalInsurance> tempList = new LinkedList<SosicalInsurance>();
				if (type == 0) {
					for (int i = 0; i < times; i++) {
						SosicalInsurance timeObj = new SosicalInsurance();
						timeObj.month = month + i;
						tempList.add(timeObj);

					}
				}

				if (type == 1) {
					for (int i = 0; i < times; i++) {
						SosicalInsurance timeObj = new SosicalInsurance();
						timeObj.month = 12 - i;
						tempList.add(timeObj);
					}
				}
				map.put(year, tempList);
			}
			return obj;
		}

		/**
		 * Passes the same month ranges that initParentDataAdapter uses for headers: with two
		 * years, the newer year gets months 1 to earlyMonth and the older year gets lastMonth to
		 * 12, and a year in the middle of three gets all 12 months.
		 */
		void addNewObjAll(HashMap<Integer, List<SosicalInsurance>> egMap) {
			if (yearCount == 1) {
				addNewObj(egMap, lastMonth, earlyMonth - lastMonth + 1, 0,
						yearAll[0]);
			} else if (yearCount == 2) {
				addNewObj(egMap, 1, earlyMonth, 0, yearAll[0]);
				addNewObj(egMap, lastMonth, 12 - lastMonth + 1, 0, yearAll[1]);
			} else if (yearCount == 3) {
				addNewObj(egMap, 1, earlyMonth, 0, yearAll[0]);
				addNewObj(egMap, 1, 12, 0, yearAll[1]);
				addNewObj(egMap, lastMonth, 12 - lastMonth + 1, 0, yearAll[2]);
			}
		}

		/**
		 * Mode 0 sorts by ascending month and mode 1 by descending month; any other value leaves
		 * the list unchanged.
		 */
		void sort(int sort, List<SosicalInsurance> list) {
			if (sort == 0) {
				Collections.sort(list, new Comparator<SosicalInsurance>() {

					@Override
					public int compare(SosicalInsurance lhs,
							SosicalInsurance rhs) {
						return lhs.month - rhs.month;
					}
				});
			}
			if (sort == 1) {
				Collections.sort(list, new Comparator<SosicalInsurance>() {

					@Override
					public int compare(SosicalInsurance lhs,
							SosicalInsurance rhs) {
						return rhs.month - lhs.month;
					}
				});
			}
		}

		/**
		 * Only lists whose year key is in yearAll are sorted; other keys, such as the 111 entry
		 * read for the span, keep their order.
		 */
		public void sortMonth(HashMap<Integer, List<SosicalInsurance>> egMap) {
			Iterator<Integer> it = egMap.keySet().iterator();
			while (it.hasNext()) {
				System.out
						.println("----------------------0----------------");
				Integer yearr = it.next();
				List<SosicalInsurance> toSortMonts = egMap.get(yearr);
				// The Integer key is unboxed here, so this compares year numbers and not object
				// identity.
				if (yearr == yearAll[0]) {
					sort(0, toSortMonts);
				} else if (yearr == yearAll[1]) {
					sort(0, toSortMonts);
				} else if (yearr == yearAll[2]) {
					sort(0, toSortMonts);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the fetch and hidden again with INVISIBLE in onPostExecute, which keeps
			// its layout space.
			if (!progressBar.isShown()) {
				progressBar.setVisibility(View.VISIBLE);
				Log.i("onPreExecute", " xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// The four kinds are fetched one after another with the same three parameters; an
				// exception in any step skips the rest and is turned into a message by the catch
				// blocks below.
				JSONArray endowData = SheBaoLib.getInstance(context)
						.getEndowmentInsurancePayedFromNet(params[0],
								params[1], params[2]);

				endowmap = SheBaoLib.getInstance(context)
						.getSocialInsurancePayedDetail("养老", endowData);

				JSONArray injuryData = SheBaoLib.getInstance(context)
						.getInjuryInsurancePayedFromNet(params[0], params[1],
								params[2]);

				injurymap = SheBaoLib.getInstance(context)
						.getSocialInsurancePayedDetail("工伤", injuryData);

				JSONArray medicalData = SheBaoLib.getInstance(context)
						.getMedicalInsurancePayedFromNet(params[0], params[1],
								params[2]);

				medicalmap = SheBaoLib.getInstance(context)
						.getSocialInsurancePayedDetail("医疗", medicalData);

				JSONArray unemployData = SheBaoLib.getInstance(context)
						.getUnemploymentInsurancePayedFromNet(params[0],
								params[1], params[2]);

				unemploymap = SheBaoLib.getInstance(context)
						.getSocialInsurancePayedDetail("失业", unemployData);

				// A kind whose network result parsed to an empty map is replaced by the locally
				// stored data for that kind.
				if (endowmap.size() == 0) {
					endowmap = SheBaoLib.getInstance(context)
							.getSocialInsurancePayedDetailFromLocal("养老");
				}
				if (injurymap.size() == 0) {
					injurymap = SheBaoLib.getInstance(context)
							.getSocialInsurancePayedDetailFromLocal("工伤");
				}
				if (medicalmap.size() == 0) {
					medicalmap = SheBaoLib.getInstance(context)
							.getSocialInsurancePayedDetailFromLocal("医疗");
				}
				if (unemploymap.size() == 0) {
					unemploymap = SheBaoLib.getInstance(context)
							.getSocialInsurancePayedDetailFromLocal("失业");
				}

				int startYear = -1;
				int endYear = -1;
				int startMonth = -1;
				int endMonth = -1;

				// 下标0是开始年，1是开始月，2是结束年，3是结束月
				int[] endowTime = { 0, 0, 0, 0 }; 
				int[] medicalTime = { 0, 0, 0, 0 };
				int[] injuryTime = { 0, 0, 0, 0 };
				int[] unemploymentTime = { 0, 0, 0, 0 };
				// Each kind's span comes from the recordYear of the first entry under key 111,
				// split on "|" into two parts. Only the endowment span is taken as it is; the
				// other kinds narrow startYear and endYear below.
				if (endowmap.size() > 0 && endowmap.containsKey(111)) {
					String[] times = endowmap.get(111).get(0).recordYear
							.split("\\|");
					if (times.length != 0) {
						// The first four characters of a part are its year and everything from
						// index 5 on is its month, so a part of six characters has a one-digit
						// month; both branches read the same characters.
						startYear = Integer.parseInt(times[0].substring(0, 4));
						endowTime[0] = startYear;
						endYear = Integer.parseInt(times[1].substring(0, 4));
						endowTime[2] = endYear;
						if (times[0].length() == 6) {
							endowTime[1] = Integer
									.parseInt(times[0].substring(5));
						} else {
							endowTime[1] = Integer.parseInt(times[0]
									.substring(5, times[0].length()));
						}

						if (times[1].length() == 6) {
							endowTime[3] = Integer
									.parseInt(times[1].substring(5));
						} else {
							endowTime[3] = Integer.parseInt(times[1]
									.substring(5, times[1].length()));
						}
					}
				}

				if (medicalmap.size() > 0 && medicalmap.containsKey(111)) {
					String[] times2 = medicalmap.get(111).get(0).recordYear
							.split("\\|");
					if (times2.length != 0) {
						medicalTime[0] = Integer.parseInt(times2[0].substring(
								0, 4));
						medicalTime[2] = Integer.parseInt(times2[1].substring(
								0, 4));

						// startYear keeps the largest first-part year and endYear the smallest
						// second-part year among the types read so far; -1 is none yet.
						if (medicalTime[0] > startYear) {
							startYear = medicalTime[0];
						}
						if (endYear == -1 || medicalTime[2] < endYear) {
							endYear = medicalTime[2];
						}
						if (times2[0].length() == 6) {
							medicalTime[1] = Integer.parseInt(times2[0]
									.substring(5));
						} else {
							medicalTime[1] = Integer.parseInt(times2[0]
									.substring(5, times2[0].length()));
						}
						if (times2[1].length() == 6) {
							medicalTime[3] = Integer.parseInt(times2[1]
									.substring(5));
						} else {
							medicalTime[3] = Integer.parseInt(times2[1]
									.substring(5, times2[1].length()));
						}
					}
				}

				if (injurymap.size() > 0 && injurymap.containsKey(111)) {
					String[] times3 = injurymap.get(111).get(0).recordYear
							.split("\\|");
					if (times3.length != 0) {
						injuryTime[0] = Integer.parseInt(times3[0].substring(0,
								4));
						injuryTime[2] = Integer.parseInt(times3[1].substring(0,
								4));
						if (injuryTime[0] > startYear) {
							startYear = injuryTime[0];
						}
						if (endYear == -1 || injuryTime[2] < endYear) {
							endYear = injuryTime[2];
						}
						if (times3[0].length() == 6) {
							injuryTime[1] = Integer.parseInt(times3[0]
									.substring(5));
						} else {
							injuryTime[1] = Integer.parseInt(times3[0]
									.substring(5, times3[0].length()));
						}

						if (times3[1].length() == 6) {
							injuryTime[3] = Integer.parseInt(times3[1]
									.substring(5));
						} else {
							injuryTime[3] = Integer.parseInt(times3[1]
									.substring(5, times3[1].length()));
						}
					}
				}

				if (unemploymap.size() > 0 && unemploymap.containsKey(111)) {
					String[] times4 = unemploymap.get(111).get(0).recordYear
							.split("\\|");
					if (times4.length != 0) {
						unemploymentTime[0] = Integer.parseInt(times4[0]
								.substring(0, 4));
						unemploymentTime[2] = Integer.parseInt(times4[1]
								.substring(0, 4));
						if (unemploymentTime[0] > startYear) {
							startYear = unemploymentTime[0];
						}
						if (endYear == -1 || unemploymentTime[2] < endYear) {
							endYear = unemploymentTime[2];
						}
						if (times4[0].length() == 6) {
							unemploymentTime[1] = Integer.parseInt(times4[0]
									.substring(5));
						} else {
							unemploymentTime[1] = Integer.parseInt(times4[0]
									.substring(5, times4[0].length()));

						}
						if (times4[1].length() == 6) {
							unemploymentTime[3] = Integer.parseInt(times4[1]
									.substring(5));

						} else {
							unemploymentTime[3] = Integer.parseInt(times4[1]
									.substring(5, times4[1].length()));

						}
					}
				}

				// 1. 在一个年份内开始和结束月份
				if (startYear == endYear) {
					if (endowTime[0] == startYear) {
						startMonth = endowTime[1];
					} else if (medicalTime[0] == startYear) {
						if (medicalTime[1] > -1) {
							startMonth = medicalTime[1];
						}
					} else if (injuryTime[0] == startYear) {
						if (injuryTime[1] > -1) {
							startMonth = injuryTime[1];
						}
					} else if (unemploymentTime[0] == startYear) {
						if (unemploymentTime[1] > -1) {
							startMonth = unemploymentTime[1];
						}
					}

					if (endowTime[2] == endYear) {
						endMonth = endowTime[3];
					} else if (medicalTime[2] == endYear) {
						endMonth = medicalTime[3];
					} else if (injuryTime[2] == endYear) {
						endMonth = injuryTime[3];
					} else if (unemploymentTime[2] == endYear) {
						endMonth = unemploymentTime[3];
					}
					if (endMonth != -1 && startMonth != -1) {
						lastMonth = endMonth;
						earlyMonth = startMonth;
						// Example for one year: startMonth 8 and endMonth 2 give earlyMonth 8,
						// lastMonth 2 and count 7.
						count = earlyMonth - lastMonth + 1;
						yearAll[0] = startYear;
						yearCount = 1;
					}
				}
				// 2. 在两个年份内开始和结束月份
				else if (startYear - endYear == 1) {
					if (endowTime[0] == startYear) {
						startMonth = endowTime[1];
					} else if (medicalTime[0] == startYear) {
						if (medicalTime[1] > -1) {
							startMonth = medicalTime[1];
						}
					} else if (injuryTime[0] == startYear) {
						if (injuryTime[1] > -1) {
							startMonth = injuryTime[1];
						}
					} else if (unemploymentTime[0] == startYear) {
						if (unemploymentTime[1] > -1) {
							startMonth = unemploymentTime[1];
						}
					}

					if (endowTime[2] == endYear) {
						endMonth = endowTime[3];
					} else if (medicalTime[2] == endYear) {
						endMonth = medicalTime[3];
					} else if (injuryTime[2] == endYear) {
						endMonth = injuryTime[3];
					} else if (unemploymentTime[2] == endYear) {
						endMonth = unemploymentTime[3];
					}

					if (endMonth != -1 && startMonth != -1) {
						lastMonth = endMonth;
						earlyMonth = startMonth;
						yearAll[0] = startYear;
						yearAll[1] = endYear;
						// Example: 2015 month 3 and 2014 month 6 give count = 3 + (12 - 6) + 1 =
						// 10 months.
						count = earlyMonth + (12 - lastMonth) + 1;
						yearCount = 2;
					}
				}
				// 3. 在三个年份内开始和结束月份
				else if (startYear - endYear == 2) {
					if (endowTime[0] == startYear) {
						startMonth = endowTime[1];
					} else if (medicalTime[0] == startYear) {
						if (medicalTime[1] > -1) {
							startMonth = medicalTime[1];
						}
					} else if (injuryTime[0] == startYear) {
						if (injuryTime[1] > -1) {
							startMonth = injuryTime[1];
						}
					} else if (unemploymentTime[0] == startYear) {
						if (unemploymentTime[1] > -1) {
							startMonth = unemploymentTime[1];
						}
					}

					if (endowTime[2] == endYear) {
						endMonth = endowTime[3];
					} else if (medicalTime[2] == endYear) {
						endMonth = medicalTime[3];
					} else if (injuryTime[2] == endYear) {
						endMonth = injuryTime[3];
					} else if (unemploymentTime[2] == endYear) {
						endMonth = unemploymentTime[3];
					}

					if (endMonth != -1 && startMonth != -1) {
						lastMonth = endMonth;
						earlyMonth = startMonth;
						yearAll[0] = startYear;
						// The middle year is filled in as one less than the newer year, so it is
						// always a full year of twelve months.
						yearAll[1] = startYear - 1;
						yearAll[2] = endYear;
						count = earlyMonth + 12 + lastMonth;
						yearCount = 3;
					}
				}

				// 对不同年度，先排序
				if (yearCount != 0) {
					sortMonth(endowmap);
					sortMonth(medicalmap);
					sortMonth(injurymap);
					sortMonth(unemploymap);

					addNewObjAll(endowmap);
					addNewObjAll(medicalmap);
					addNewObjAll(injurymap);
					addNewObjAll(unemploymap);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				message = "数据请求失败";
				return true;
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				message = "网络请求超时";
			} catch (IOException e) {
				e.printStackTrace();
				message = "数据请求失败";
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				message = "数据请求失败";
				return true;
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so the buttons, adapters and isLoad can be changed here.
			progressBar.setVisibility(View.INVISIBLE);
			Log.i("onPostExecute", " onPostExecute======================== ");
			if (!TextUtils.isEmpty(message)) {
				showToast(message);
				// Clearing isLoad after a failure lets the next startRequestData call start a new
				// task.
				isLoad = false;
			} else {
				initParentDataAdapter();
				initChildDataAdapter();
				if (yearCount == 0) {
					// No span was found, so nothing is shown and a later call may try again.
					isLoad = false;
				} else if (yearCount == 1) {
					// A single year is shown on the middle button, matching adapter1, which was
					// filled above; the list shows it at once.
					yearButton2.setText(yearAll[0] + "");
					yearButton2.setVisibility(View.VISIBLE);
					clickButton(1);
					expanListView.setAdapter(adapter1);
					isLoad = true;
				} else if (yearCount == 2) {
					yearButton1.setText(yearAll[0] + "");
					yearButton3.setText(yearAll[1] + "");
					yearButton1.setVisibility(View.VISIBLE);
					yearButton3.setVisibility(View.VISIBLE);
					isLoad = true;
				} else if (yearCount == 3) {
					yearButton1.setText(yearAll[0] + "");
					yearButton2.setText(yearAll[1] + "");
					yearButton3.setText(yearAll[2] + "");
					yearButton1.setVisibility(View.VISIBLE);
					yearButton2.setVisibility(View.VISIBLE);
					yearButton3.setVisibility(View.VISIBLE);
					isLoad = true;
				}
			}
		}
	}
}
