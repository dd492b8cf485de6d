package com.bravavo.toprankapps.cleanmaster.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class RightUpperCornerText extends TextView {
	private Paint paint;
	private String cornerText;
	private Context context;

	public RightUpperCornerText(Context context) {
		super(context);
		init(context);
	}

	public RightUpperCornerText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RightUpperCornerText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		// The corner text starts at 60% of the main text size, capped at 50px.
		float textSize = getTextSize() * 0.6f;
		if (textSize > 50) {
			textSize = 50;
		}
		paint.setTextSize(textSize);
		cornerText = "";
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String text = getText().toString();
		Rect textBounds = new Rect();
		getPaint().getTextBounds(text, 0, text.length(), textBounds);
		// The corner text sits just right of the measured main text; its baseline is lifted by the
		// corner text width, so a longer corner string sits lower.
		canvas.drawText(cornerText, getPaddingLeft() + textBounds.right
				+ textBounds.left,
				(textBounds.top + canvas.getHeight()) / 2 + paint.measureText(cornerText),
				paint);
	}

	public void setCornertext(String cornerText) {
		this.cornerText = cornerText;
	}

	/**
	 * The size is in dip, unlike the px value set in init.
	 */
	public void setCornertextSize(float cornertextSize) {
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				cornertextSize, context.getResources().getDisplayMetrics()));
		invalidate();
	}
}
