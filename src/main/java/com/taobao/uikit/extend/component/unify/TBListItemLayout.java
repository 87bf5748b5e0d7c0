/*
 * A RelativeLayout for list items. It inflates the shared list item layout into itself and applies
 * the optional placeholder and error image resource ids from XML to its image view, just as the
 * grid variant does, but it draws no bottom lines. The ids are read once during construction.
 */
package com.taobao.uikit.extend.component.unify;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.taobao.uikit.extend.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class TBListItemLayout extends RelativeLayout{

    public TBListItemLayout(Context context) {
        this(context, null);
    }

    public TBListItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TBListItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        int placeHoldResourceId = 0;
        int errorResourceId = 0;
        if (attrs != null) {
            // Index 0 holds the placeholder id and index 1 the error id. A result of 0 means not
            // set, and the image view's defaults then stay in place.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemLayout,
                    defStyle, 0);
            if (ta != null) {
                placeHoldResourceId = ta.getResourceId(0, 0);
                errorResourceId = ta.getResourceId(1, 0);
                ta.recycle();
            }
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The view is inflated as attached children of this layout, so the lookup below finds the
        // item picture inside it.
        View contentView = layoutInflater.inflate(R.layout.uik_list_base_item, this);
        TUrlImageView itemImage = (TUrlImageView) contentView.findViewById(R.id.uik_item_pic);
        if (placeHoldResourceId != 0) {
            itemImage.setPlaceHoldImageResId(placeHoldResourceId);
        }
        if (errorResourceId != 0) {
            itemImage.setErrorImageResId(errorResourceId);
        }
    }

}
