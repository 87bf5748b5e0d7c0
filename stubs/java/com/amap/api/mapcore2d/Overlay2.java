package com.amap.api.mapcore2d;

import android.graphics.Canvas;
import android.graphics.Typeface;

import com.amap.api.maps2d.model.LatLng;

/**
 * Stand-in for the 2D map SDK's text overlay interface that TextOverlayImp implements.
 */
interface Overlay2 {
    void remove();

    void setAlpha(float alpha);

    float getAlpha();

    void setVisible(boolean visible);

    boolean isVisible();

    void draw(Canvas canvas);

    void setText(String text);

    String getText();

    void setTextSize(int textSize);

    int getTextSize();

    void setTextColor(int textColor);

    int getTextColor();

    void setPosition(LatLng position);

    LatLng getPosition();

    void setRotation(float rotation);

    float getRotation();

    void setBackgroundColor(int backgroundColor);

    int getBackgroundColor();

    void setTypeface(Typeface typeface);

    Typeface getTypeface();

    int getAnchorX();

    int getAnchorY();

    void setAnchor(int anchorX, int anchorY);

    void setUserData(Object userData);

    Object getUserData();

    void setOrder(int order);

    int getOrder();
}
