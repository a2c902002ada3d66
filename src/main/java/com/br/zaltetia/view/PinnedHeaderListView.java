package com.br.zaltetia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that, with a SectionedBaseAdapter, keeps the header of the section at its top pinned
 * there while the list scrolls; the next header pushes it up. The pinned header is drawn in
 * dispatchDraw, so the OnScrollListener slot stays free for the caller.
 */
public class PinnedHeaderListView extends ListView {

	private View mCurrentHeader;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter listAdapter = getAdapter();
		if (!(listAdapter instanceof SectionedBaseAdapter) || getChildCount() == 0) {
			return;
		}
		SectionedBaseAdapter adapter = (SectionedBaseAdapter) listAdapter;
		int firstVisibleItem = getFirstVisiblePosition();
		if (firstVisibleItem < 0 || firstVisibleItem >= adapter.getCount()) {
			return;
		}
		int section = adapter.getSectionForPosition(firstVisibleItem);
		mCurrentHeader = adapter.getSectionHeaderView(section, mCurrentHeader, this);
		measureHeader(mCurrentHeader);
		int headerHeight = mCurrentHeader.getMeasuredHeight();

		// The next section's header pushes the pinned one up once it reaches it.
		int offset = 0;
		for (int i = 1; i < getChildCount(); i++) {
			if (adapter.isSectionHeader(firstVisibleItem + i)) {
				int top = getChildAt(i).getTop();
				if (top < getPaddingTop() + headerHeight) {
					offset = top - (getPaddingTop() + headerHeight);
				}
				break;
			}
		}

		int saveCount = canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
		canvas.clipRect(0, 0, mCurrentHeader.getWidth(), headerHeight);
		mCurrentHeader.draw(canvas);
		canvas.restoreToCount(saveCount);
	}

	private void measureHeader(View header) {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int heightSpec;
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		if (lp != null && lp.height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		header.measure(widthSpec, heightSpec);
		header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
	}
}
