package com.bravavo.toprankapps.cleanmaster.UI;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;

public class EmptyView extends RelativeLayout{
	private Context context;
	private TextView textView;
	
	/**
	 * A stringResId of 0 or below keeps the layout's default text.
	 */
	public EmptyView(Context context, int stringResId) {
		super(context);
		this.context = context;
		initView(stringResId);
	}

	private void initView(int stringResId) {
		View view = LayoutInflater.from(context).inflate(R.layout.component_empty_view, this);
		textView = (TextView) view.findViewById(R.id.empty_text);
		if (stringResId > 0) {
			textView.setText(stringResId);
		}
	}
}
