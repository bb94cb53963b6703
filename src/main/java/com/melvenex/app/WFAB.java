/*
 * A LinearLayout that inflates the w_fab binding into itself. It fills its left, right and top
 * images and its label from the WFAB styleable attributes in XML. Afterwards, code can change the
 * text and the left image.
 */
package com.melvenex.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melvenex.qvkrfire.databinding.WFabBinding;

/** The app's floating button: w_fab's images around a text, set from the WFAB attributes. */
public class WFAB extends LinearLayout {
    public final WFabBinding binding;

    public WFAB(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = WFabBinding.inflate(LayoutInflater.from(context), this);
        // Attributes left unset in XML give null drawables and null text, which leave those views
        // empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WFAB);
        binding.WFABImageLeft.setImageDrawable(a.getDrawable(R.styleable.WFAB_drawableLeft));
        binding.WFABImageRight.setImageDrawable(a.getDrawable(R.styleable.WFAB_drawableRight));
        binding.WFABImageTop.setImageDrawable(a.getDrawable(R.styleable.WFAB_drawableTop));
        binding.WFABText.setText(a.getString(R.styleable.WFAB_text));
        // Recycling returns the TypedArray to a shared pool, so it must come after the last read.
        a.recycle();
    }

    public String getText() {
        return binding.WFABText.getText().toString();
    }

    public void setText(String text) {
        binding.WFABText.setText(text);
    }

    /**
     * Only the left image changes; the top and right images keep their values.
     */
    public void setDrawable(int id) {
        binding.WFABImageLeft.setImageResource(id);
    }
}
