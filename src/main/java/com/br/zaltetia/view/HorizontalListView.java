/*
 * Rebuilds all children from the adapter inside onMeasure whenever the data is flagged as changed,
 * measures them side by side, and lets onLayout place them in one row and scroll with scrollX.
 * setSelection stores a position that the next layout brings fully into view. Touches are split
 * into drags and taps by startDrag, using the down point recorded in both onInterceptTouchEvent
 * and onTouchEvent. Every scroll, from layout or from a drag, goes through clampScroll, which
 * keeps it between 0 and the content width minus the inner width.
 */
package com.br.zaltetia.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Lays out its adapter's items in a row and scrolls sideways. A drag scrolls, a tap on an item
 * calls performItemClick. All items are kept as children (the tabs are few), so there is no
 * recycling.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Set by the observer and by setAdapter, cleared by fillChildren; while it is true, onLayout
	 * does not place children, because they have not been measured against the new data.
	 */
	private boolean mDataChanged = false;
	/**
	 * An index into the children, which match adapter positions one to one because every item is a
	 * child.
	 */
	private int mSelectedPosition = INVALID_POSITION;
	/**
	 * A one-time flag: onLayout scrolls to the selection once and then clears it, so later layouts
	 * keep the user's scroll.
	 */
	private boolean mScrollToSelection = false;
	/**
	 * The sum of the measured child widths, without padding, saved by onMeasure for clampScroll.
	 */
	private int mTotalWidth = 0;

	private int mTouchSlop;
	/**
	 * The down point decides when a move turns into a drag; mLastX is the previous X, so each move
	 * scrolls by its own delta.
	 */
	private float mDownX, mDownY, mLastX;
	private boolean mDragging = false;

	/**
	 * Both callbacks only flag the data and ask for a new layout; the rebuild itself happens in
	 * onMeasure.
	 */
	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			mDataChanged = true;
			requestLayout();
			invalidate();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregister from the old adapter so that its changes no longer trigger layouts here.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// Dropping the old children keeps fillChildren from passing views of another adapter as
		// convertView, and the row starts scrolled to its left end.
		removeAllViewsInLayout();
		scrollTo(0, 0);
		mDataChanged = true;
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		// Positions map to child indexes directly, so a position set before the data loads gives
		// null until a child exists at it.
		if (mSelectedPosition >= 0 && mSelectedPosition < getChildCount()) {
			return getChildAt(mSelectedPosition);
		}
		return null;
	}

	/**
	 * Scrolls just far enough for the item at position to be fully in view.
	 */
	@Override
	public void setSelection(int position) {
		// Only stored here; the scroll happens in the next onLayout, once the children have
		// positions.
		mSelectedPosition = position;
		mScrollToSelection = true;
		requestLayout();
	}

	/**
	 * Rebuilds the children from the adapter, handing each old child back as its convertView.
	 */
	private void fillChildren() {
		// The old children are copied out before removal so that each can be reused as the
		// convertView for the same position; extra old views are dropped when the count shrinks.
		ArrayList<View> oldChildren = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			oldChildren.add(getChildAt(i));
		}
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View convertView = i < oldChildren.size() ? oldChildren.get(i) : null;
			View child = mAdapter.getView(i, convertView, this);
			LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				// A child with no params gets wrap width and full height, and onMeasure relies on
				// this because it reads lp without a null check.
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			// Index -1 appends, and the final true keeps the add from requesting another layout
			// during the measure pass.
			addViewInLayout(child, -1, lp, true);
		}
		mDataChanged = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mDataChanged) {
			// Rebuilding here instead of in the observer means children are created inside a
			// layout pass, with the adapter count current at that moment.
			fillChildren();
		}
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int verticalPadding = getPaddingTop() + getPaddingBottom();
		int totalWidth = 0;
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			int childWidthSpec;
			// A fixed width is used exactly, MATCH_PARENT takes the inner width, and WRAP_CONTENT
			// is unbounded, so an item takes its natural width and the row may be wider than the
			// view.
			if (lp.width >= 0) {
				childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
			} else if (lp.width == LayoutParams.MATCH_PARENT) {
				childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
			} else {
				childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			}
			// The height follows the standard child rules against this view's spec, minus the
			// vertical padding.
			int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding, lp.height);
			child.measure(childWidthSpec, childHeightSpec);
			totalWidth += child.getMeasuredWidth();
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		mTotalWidth = totalWidth;
		int height;
		// EXACTLY uses the given height; otherwise the height is the tallest child plus padding,
		// capped under AT_MOST. Example: children of 40 and 48 px with 8 px padding under AT_MOST
		// 50 give min(56, 50) = 50.
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = maxHeight + verticalPadding;
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		// resolveSize caps the content width at the parent's limit; content past that limit is
		// reached by scrolling.
		int width = resolveSize(totalWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mDataChanged) {
			// The data changed after the last measure: measure again in the next pass.
			requestLayout();
			return;
		}
		int x = getPaddingLeft();
		int y = getPaddingTop();
		// Children sit in one row starting at the left padding, each at its measured size, with no
		// gaps between them.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// Starts from the current scroll, so a layout with no pending selection leaves the row
		// where it is, apart from clamping.
		int scrollX = getScrollX();
		if (mScrollToSelection && mSelectedPosition >= 0 && mSelectedPosition < getChildCount()) {
			View selected = getChildAt(mSelectedPosition);
			int visibleLeft = scrollX + getPaddingLeft();
			int visibleRight = scrollX + getWidth() - getPaddingRight();
			// Example: a view 300 wide with no padding, scrollX 0, and the selected child at
			// 250..350 overflows on the right, so scrollX becomes 350 - 300 = 50.
			if (selected.getLeft() < visibleLeft) {
				scrollX = selected.getLeft() - getPaddingLeft();
			} else if (selected.getRight() > visibleRight) {
				scrollX = selected.getRight() - getWidth() + getPaddingRight();
			}
		}
		mScrollToSelection = false;
		// Clamped after every layout, so a smaller data set or a wider view cannot leave the row
		// scrolled past its end.
		scrollTo(clampScroll(scrollX), 0);
	}

	private int clampScroll(int scrollX) {
		// Example: content 500 wide in a 300-wide view with 10 px padding on each side gives a
		// maximum of 500 - 280 = 220; content narrower than the view gives 0.
		int maxScroll = Math.max(0, mTotalWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
		return Math.max(0, Math.min(scrollX, maxScroll));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Recording the down here matters when a child consumes it, because onTouchEvent then
		// never sees that down.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			down(ev);
		}
		// Returning true once a drag starts takes the rest of the gesture away from the child,
		// which receives a cancel.
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev);
	}

	/** A new touch: nothing is moved yet. */
	private void down(MotionEvent ev) {
		mDownX = ev.getX();
		mDownY = ev.getY();
		mLastX = mDownX;
		mDragging = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (startDrag(ev)) {
				// Example: the finger moving from x 200 to 180 gives a dx of 20, so scrollX grows
				// by 20 and the content moves left with the finger.
				int dx = (int) (mLastX - ev.getX());
				scrollTo(clampScroll(getScrollX() + dx), 0);
				mLastX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
			// An up that never became a drag counts as a tap, even after a small move within the
			// slop.
			if (!mDragging) {
				performTap(ev.getX(), ev.getY());
			}
			mDragging = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel ends a drag without producing a tap.
			mDragging = false;
			break;
		default:
			break;
		}
		// Always true, so this view keeps getting the moves and the up of any gesture whose down
		// it received.
		return true;
	}

	/**
	 * A move becomes a drag once it goes past the touch slop more sideways than up or down.
	 */
	private boolean startDrag(MotionEvent ev) {
		if (!mDragging) {
			float dx = Math.abs(ev.getX() - mDownX);
			float dy = Math.abs(ev.getY() - mDownY);
			// The sideways distance must exceed both the slop and the vertical distance, so a
			// vertical swipe is left to a scrolling parent.
			if (dx > mTouchSlop && dx > dy) {
				mDragging = true;
				// Resetting mLastX makes the first scroll step start here and not at the down
				// point, so the row does not jump by the slop distance.
				mLastX = ev.getX();
				if (getParent() != null) {
					// Stops an enclosing scroll view from taking the gesture once the drag has
					// begun.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
		}
		return mDragging;
	}

	private void performTap(float x, float y) {
		// Touch coordinates are in view space; adding the scroll converts them into the space
		// where the children are laid out.
		int contentX = (int) x + getScrollX();
		int contentY = (int) y + getScrollY();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (contentX >= child.getLeft() && contentX < child.getRight()
					&& contentY >= child.getTop() && contentY < child.getBottom()) {
				// Only the first child containing the point is clicked, so a tap on the padding or
				// past the last item does nothing.
				performItemClick(child, i, mAdapter.getItemId(i));
				return;
			}
		}
	}
}
