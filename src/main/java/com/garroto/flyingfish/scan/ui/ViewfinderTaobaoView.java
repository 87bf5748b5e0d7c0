/*
 * A RelativeLayout that fills itself from the viewfinder_taobao layout when it is built. Attaching
 * to the root puts the inflated views directly inside this view.
 */
package com.garroto.flyingfish.scan.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.garroto.flyingfish.R;

public class ViewfinderTaobaoView extends RelativeLayout {

    public ViewfinderTaobaoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initialize our XML layout for this view
        LayoutInflater.from(context).inflate(R.layout.viewfinder_taobao, this, true);
    }

}
