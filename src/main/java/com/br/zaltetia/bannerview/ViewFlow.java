package com.br.zaltetia.bannerview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterViewAnimator;

/**
 * Banner that shows one view of its adapter at a time. The timer moves on one view every time
 * span, and a horizontal swipe moves one view either way. The indicator is told the shown
 * position on every change.
 */
public class ViewFlow extends AdapterViewAnimator {

	private CircleFlowIndicator mIndicator;
	/** 实际图片张数 */
	private int mSideBuffer = 0;
	private int mTouchSlop;
	private float mDownX, mDownY;
	private boolean mSwiping = false;
	private long mTimeSpan = 3000;
	private boolean mAutoFlow = false;

	private Runnable mAutoFlowRunnable = new Runnable() {
		@Override
		public void run() {
			showNext();
			postDelayed(this, mTimeSpan);
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * AdapterViewAnimator works out positions as (count + position % count) % count, which
	 * overflows for the endless banner adapters (count Integer.MAX_VALUE), so it is handed the
	 * adapter with its count capped.
	 */
	@Override
	public void setAdapter(Adapter adapter) {
		super.setAdapter(adapter == null ? null : new CappedAdapter(adapter));
	}

	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
		if (mIndicator != null) {
			mIndicator.setCount(mSideBuffer);
		}
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		mIndicator = indicator;
		mIndicator.setCount(mSideBuffer);
		mIndicator.setPosition(getDisplayedChild());
	}

	public void setTimeSpan(long timeSpan) {
		mTimeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		mAutoFlow = true;
		restartAutoFlowTimer();
	}

	private void restartAutoFlowTimer() {
		removeCallbacks(mAutoFlowRunnable);
		postDelayed(mAutoFlowRunnable, mTimeSpan);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAutoFlow) {
			restartAutoFlowTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(mAutoFlowRunnable);
	}

	/**
	 * setSelection, showNext and showPrevious (timer steps and swipes) all end here.
	 */
	@Override
	public void setDisplayedChild(int whichChild) {
		super.setDisplayedChild(whichChild);
		if (mIndicator != null) {
			mIndicator.setPosition(getDisplayedChild());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			down(ev);
		}
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev);
	}

	/** A new touch: nothing is moved yet. */
	private void down(MotionEvent ev) {
		mDownX = ev.getX();
		mDownY = ev.getY();
		mSwiping = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			startSwipe(ev);
			break;
		case MotionEvent.ACTION_UP:
			if (mSwiping) {
				if (ev.getX() < mDownX) {
					showNext();
				} else {
					showPrevious();
				}
				// The next timer step comes a full time span after the swipe.
				if (mAutoFlow) {
					restartAutoFlowTimer();
				}
			}
			mSwiping = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			mSwiping = false;
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * A move counts as a swipe once it goes past the touch slop more sideways than up or down;
	 * from then on the parent (a ScrollView) may not take the touch.
	 */
	private boolean startSwipe(MotionEvent ev) {
		if (!mSwiping) {
			float dx = Math.abs(ev.getX() - mDownX);
			float dy = Math.abs(ev.getY() - mDownY);
			if (dx > mTouchSlop && dx > dy) {
				mSwiping = true;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
		}
		return mSwiping;
	}

	/**
	 * The adapter as it is, except that its count is at most 2^30, so that twice the count still
	 * fits in an int.
	 */
	private static class CappedAdapter implements Adapter {

		private static final int MAX_COUNT = 1 << 30;
		private Adapter adapter;

		CappedAdapter(Adapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return Math.min(adapter.getCount(), MAX_COUNT);
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return adapter.getView(position, convertView, parent);
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
