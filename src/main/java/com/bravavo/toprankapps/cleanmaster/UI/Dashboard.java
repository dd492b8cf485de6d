package com.bravavo.toprankapps.cleanmaster.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;

public class Dashboard extends FrameLayout {
	private RightUpperCornerText cornerText;
	private TextView nameText;

	private float progress;
	private float speed;
	private Paint paint;
	private float strokeWidth;
	private float maxSweep;
	private RectF arcBounds;
	private int spinCount;
	private int targetPercent;
	private Context context;
	private Bitmap bgBitmap;

	public Dashboard(Context context) {
		super(context);
		init(context);
	}

	public Dashboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public Dashboard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		View root = LayoutInflater.from(context).inflate(R.layout.ui_dashboard,
				Dashboard.this, true);
		cornerText = (RightUpperCornerText) root.findViewById(R.id.dashboard_percentage);
		nameText = (TextView) root.findViewById(R.id.dashboard_name);
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setAntiAlias(true);
		paint.setDither(true);
		spinCount = 5;
		speed = 1;
		strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				context.getResources().getDisplayMetrics());
	}

	private String getAdjustedPercentage() {
		// Scales the arc sweep to a percentage, e.g. target 50 gives maxSweep 140, so progress 70
		// shows 25, capped at the target.
		int adjustedPercent = (int) (progress * targetPercent / maxSweep);
		return "" + ((adjustedPercent > targetPercent) ? targetPercent : adjustedPercent);
	}

	public void reset() {
		progress = 0;
		speed = 1;
		spinCount = 5;
		invalidate();
	}

	public void setPercentage(int percent, String cornertext) {
		targetPercent = (percent > 100) ? 100 : percent;
		// Maps 0–100% onto the 280° track, using integer division; a negative percent is not
		// clamped.
		maxSweep = targetPercent * 280 / 100;
		cornerText.setCornertext(cornertext);
	}

	public void hideName() {
		nameText.setVisibility(View.GONE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		int min = Math.min(width, height);
		if (arcBounds == null) {
			// The bounds are computed once from the first measured size, with a 15px inset, and
			// are not updated if the view is later resized.
			arcBounds = new RectF(15, 15, min - 15, min - 15);
		}
		// The background bitmap is inset by a further twelfth of the arc diameter.
		int step = (min - 15 - 15) / 12;
		if (bgBitmap != null) {
			RectF bgRect = new RectF(15 + step, 15 + step, min - 15 - step, min - 15
					- step);
			canvas.drawBitmap(bgBitmap, null, bgRect, paint);
		}
		paint.setColor(0x14FFFFFF);
		paint.setStrokeWidth(strokeWidth);
		// Draws a faint track from 130° across 280°, then the progress arc on top with a thinner
		// stroke.
		canvas.drawArc(arcBounds, 130, 280, false, paint);
		paint.setColor(0xFFFFFFFF);
		paint.setStrokeWidth(strokeWidth - 1.5f);
		canvas.drawArc(arcBounds, 130, progress, false, paint);
		// Each frame speeds up: the step is (speed+0.2)^1.5 and speed grows by 0.1.
		progress += Math.pow(speed + 0.2, 1.5);
		speed = (float) (speed + 0.1);
		if (progress < maxSweep) {
			cornerText.setText(getAdjustedPercentage());
			invalidate();
		} else if (spinCount > 0) {
			try {
				// Blocks the UI thread for 100ms on each of the remaining spins, which produces
				// the bounce at the end.
				Thread.sleep(100);
				// The final spin snaps to maxSweep and shows the exact target; earlier spins step
				// back slightly so the arc climbs again.
				if (spinCount == 1) {
					progress = maxSweep;
					cornerText.setText("" + targetPercent);
				} else {
					progress = (float) (progress - (Math.pow(speed + 0.2, 1.5) + 1));
					cornerText.setText(getAdjustedPercentage());
				}
				invalidate();
				spinCount--;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void setBgBitmap(Bitmap bgBitmap) {
		this.bgBitmap = bgBitmap;
	}

	public void setCornerTextSize(float cornerTextSize) {
		cornerText.setCornertextSize(cornerTextSize);
	}

	public void setName(String name) {
		nameText.setText(name);
	}

	public void setNameSize(float nameSize) {
		nameText.setTextSize(nameSize);
	}

	public void setTextSize(float textSize) {
		cornerText.setTextSize(textSize);
		// The name padding is based on at least 50dp, plus 20%, even when the text is smaller.
		if (textSize < 50) {
			textSize = 50;
		}
		double padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				textSize, context.getResources().getDisplayMetrics()) * 1.2d;
		nameText.setPadding(0, (int) padding, 0, 0);
	}
}
