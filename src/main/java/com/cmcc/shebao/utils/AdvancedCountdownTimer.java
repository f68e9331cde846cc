/*
 * Counts down on the main thread by sending itself one delayed message per tick. start() fixes the
 * end time and posts the first message. Each message works out the time left from that end time,
 * calls onTick, or onFinish once time is up, and schedules the next message. cancel() sets a flag
 * that the handler checks both before and after onTick, so a cancel made inside onTick also ends
 * the chain.
 */
package com.cmcc.shebao.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时：每隔countDownInterval毫秒在主线程回调一次onTick（剩余时间和已完成的百分比），
 * 结束时在主线程回调onFinish
 */
public abstract class AdvancedCountdownTimer {

	private static final int MSG_TICK = 1;

	private final long millisInFuture;// 倒计时的总时长（毫秒）
	private final long countDownInterval;// 每次回调onTick的间隔（毫秒）
	private long stopTimeInFuture;// 倒计时结束的时刻（开机以来的毫秒数）
	private boolean cancelled = false;// 是否已取消

	// 主线程的Handler，onTick和onFinish都在主线程回调
	private final Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			if (cancelled) {
				return;
			}
			// Time left is measured against the fixed end time, not by counting ticks, so late
			// messages do not make the countdown drift.
			long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
			// This also covers a millisInFuture of 0 or less, so the percent division below never
			// divides by zero; onTick never sees 100.
			if (millisLeft <= 0) {
				onFinish();
				return;
			}
			long tickStart = SystemClock.elapsedRealtime();
			// e.g. a total of 10000 ms with 7500 left gives (2500 * 100) / 10000 = 25.
			int percent = (int) ((millisInFuture - millisLeft) * 100 / millisInFuture);
			onTick(millisLeft, percent);
			// onTick中可能调用了cancel
			if (cancelled) {
				return;
			}
			// 扣除onTick本身耗费的时间；剩余时间不足一个间隔时，到结束时刻再回调
			long delay = Math.min(countDownInterval, millisLeft)
					- (SystemClock.elapsedRealtime() - tickStart);
			// e.g. an interval of 1000 with 400 ms left and an onTick that took 30 ms gives a
			// delay of 370; a negative result is raised to 0.
			sendMessageDelayed(obtainMessage(MSG_TICK), Math.max(delay, 0));
		}
	};

	/**
	 * @param millisInFuture
	 *            倒计时的总时长（毫秒）
	 * @param countDownInterval
	 *            每次回调 onTick 的间隔（毫秒）
	 */
	public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
	}

	/**
	 * 开始倒计时，随即在主线程回调第一次onTick
	 */
	public final void start() {
		cancelled = false;
		stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
		// Drops a message still pending from an earlier run, so restarting never runs two chains
		// at once.
		handler.removeMessages(MSG_TICK);
		handler.sendMessage(handler.obtainMessage(MSG_TICK));
	}

	/**
	 * 取消倒计时，之后不再回调onTick和onFinish
	 */
	public final void cancel() {
		cancelled = true;
		handler.removeMessages(MSG_TICK);
	}

	/**
	 * 每个间隔回调一次
	 * 
	 * @param millisUntilFinished
	 *            剩余的时间（毫秒）
	 * @param percent
	 *            已完成的百分比（0-100）
	 */
	public abstract void onTick(long millisUntilFinished, int percent);

	/**
	 * 倒计时结束时回调
	 */
	public abstract void onFinish();
}
