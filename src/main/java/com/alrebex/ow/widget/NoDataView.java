/*
 * Shows an empty-state message: the constructor reads the optional noDataText attribute, inflates
 * the no-data layout into this view and puts the text into its content TextView.
 */
package com.alrebex.ow.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrebex.ow.R;

public final class NoDataView extends FrameLayout {
    private String noDataText;

    public NoDataView(@NonNull Context context) {
        this(context, null);
    }

    public NoDataView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Defaults to an empty string, so a missing attribute or a null result from getString
        // leaves the label blank rather than null.
        this.noDataText = "";
        TypedArray typedArray = context.obtainStyledAttributes(attrs, games.puzzlepanda.play.R.styleable.RoulaxNoDataView);
        if (typedArray.hasValue(games.puzzlepanda.play.R.styleable.RoulaxNoDataView_noDataText)) {
            String string = typedArray.getString(games.puzzlepanda.play.R.styleable.RoulaxNoDataView_noDataText);
            this.noDataText = string != null ? string : "";
        }
        // Recycled before inflating, since the attribute value has already been copied into
        // noDataText.
        typedArray.recycle();
        View.inflate(context, R.layout.roulax_layout_nodata, this);
        ((TextView) this.findViewById(R.id.roulax_nodata_content)).setText(this.noDataText);
    }
}
