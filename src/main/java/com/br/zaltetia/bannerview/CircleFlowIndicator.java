/*
 * Draws a row of dots, filled for the current image and outlined for the others. setCount triggers
 * a new measure because the width depends on the dot count, while setPosition only redraws.
 * onMeasure sizes the row to fit the dots, and onDraw centres them in the padded content area.
 */
package com.br.zaltetia.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per real image of the ViewFlow it was handed to; the dot of (position % count) is
 * filled.
 */
public class CircleFlowIndicator extends View {

	private int count = 0;
	private int position = 0;
	private float radius;
	private float spacing;
	private Paint paintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint paintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// Sizes are in dp: on a density-2 screen the radius is 8 pixels and the gap is 12.
		radius = 4 * density;
		spacing = 6 * density;
		paintActive.setStyle(Paint.Style.FILL);
		paintActive.setColor(Color.WHITE);
		paintInactive.setStyle(Paint.Style.STROKE);
		paintInactive.setStrokeWidth(density);
		paintInactive.setColor(Color.WHITE);
	}

	void setCount(int count) {
		this.count = count;
		requestLayout();
		invalidate();
	}

	void setPosition(int position) {
		this.position = position;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: 3 dots of radius 8 with a gap of 12 need 3*16 + 2*12 = 72 pixels plus padding.
		// Math.max keeps the gap term at 0 when there are no dots.
		int width = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * spacing)
				+ getPaddingLeft() + getPaddingRight();
		int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no dots there is nothing to draw, and returning here also avoids the remainder by
		// zero below.
		if (count <= 0) {
			return;
		}
		float total = count * 2 * radius + (count - 1) * spacing;
		int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// Centres the row: any width the parent gives beyond the total is split evenly on both
		// sides.
		float left = getPaddingLeft() + (contentWidth - total) / 2;
		float cy = getPaddingTop() + contentHeight / 2f;
		// Takes the remainder so a position from a looping adapter, such as 7 with 3 dots, lights
		// dot 1.
		int current = position % count;
		for (int i = 0; i < count; i++) {
			float cx = left + radius + i * (2 * radius + spacing);
			if (i == current) {
				canvas.drawCircle(cx, cy, radius, paintActive);
			} else {
				// The outline's radius shrinks by half the stroke so its outer edge lines up with
				// the filled dot.
				canvas.drawCircle(cx, cy, radius - paintInactive.getStrokeWidth() / 2, paintInactive);
			}
		}
	}
}
