package com.bravavo.toprankapps.cleanmaster.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * A TextView that mirrors its checked state onto the selected state, so selector drawables can
 * show it.
 */
public class CheckableTextView extends TextView implements Checkable {
    private boolean checked;

    public CheckableTextView(Context context) {
        super(context);
    }

    public CheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Updates selection only when the value actually changes.
        if (this.checked != checked) {
            this.checked = checked;
            setSelected(checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

}
