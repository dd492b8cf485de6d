package com.bravavo.toprankapps.cleanmaster.UI;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;

/**
 * A title bar: back and title close the hosting Activity, and the two action buttons report to an
 * ActionListener.
 */
public class Title extends FrameLayout implements View.OnClickListener {
	private Context context;
	private TextView titleView;
	private ImageView backView;
	private ImageButton action1Button;
	private ImageButton action2Button;
	private ActionListener actionListener;

	public Title(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public Title(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public Title(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		View root = LayoutInflater.from(context).inflate(R.layout.ui_title, this);
		titleView = (TextView) root.findViewById(R.id.title_name);
		backView = (ImageView) root.findViewById(R.id.back);
		action1Button = (ImageButton) root.findViewById(R.id.action1);
		action2Button = (ImageButton) root.findViewById(R.id.action2);

		titleView.setOnClickListener(this);
		backView.setOnClickListener(this);
		action1Button.setOnClickListener(this);
		action2Button.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
		case R.id.title_name:
			// Closes the Activity only when the view's context is an Activity; wrapped contexts do
			// nothing.
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
			break;
		case R.id.action1:
			// Clicks are ignored until a listener is set.
			if (actionListener != null) {
				actionListener.onAction1();
			}
			break;
		case R.id.action2:
			if (actionListener != null) {
				actionListener.onAction2();
			}
			break;
		}
	}

	/**
	 * Shows the button and uses the given resource as its background; callers make the action
	 * buttons visible through these methods.
	 */
	public void setAction1View(int imageRes) {
		action1Button.setVisibility(View.VISIBLE);
		action1Button.setBackgroundResource(imageRes);
	}

	public void setAction2View(int imageRes) {
		action2Button.setVisibility(View.VISIBLE);
		action2Button.setBackgroundResource(imageRes);
	}

	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	public void setTitle(int titleResId) {
		titleView.setText(context.getString(titleResId));
	}
}
