/*
 * Plain holder for a title bar's views: a root, left and right groups that each have an image and
 * a text view, and a title text view. Callers read and write the public fields directly, and the
 * private accessors only mirror those same fields.
 */
package com.garroto.flyingfish.base.titlebar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class TitleBarViewHolder {
    public View     root;
    public View     leftRoot;
    public View     rightRoot;
    public ImageView leftImage;
    public ImageView rightImage;
    public TextView leftText;
    public TextView title;
    public TextView rightText;

    /**
     * Private accessors are reachable only from inside this class, and each one reads or writes
     * its matching public field with no extra logic.
     */
    private View getRoot() {
        return root;
    }

    private void setRoot(View root) {
        this.root = root;
    }

    private View getLeftRoot() {
        return leftRoot;
    }

    private void setLeftRoot(View leftRoot) {
        this.leftRoot = leftRoot;
    }

    private ImageView getLeftImage() {
        return leftImage;
    }

    private void setLeftImage(ImageView leftImage) {
        this.leftImage = leftImage;
    }

    private TextView getLeftText() {
        return leftText;
    }

    private void setLeftText(TextView leftText) {
        this.leftText = leftText;
    }

    private TextView getTitle() {
        return title;
    }

    private void setTitle(TextView title) {
        this.title = title;
    }

    private View getRightRoot() {
        return rightRoot;
    }

    private void setRightRoot(View rightRoot) {
        this.rightRoot = rightRoot;
    }

    private ImageView getRightImage() {
        return rightImage;
    }

    private void setRightImage(ImageView rightImage) {
        this.rightImage = rightImage;
    }

    private TextView getRightText() {
        return rightText;
    }

    private void setRightText(TextView rightText) {
        this.rightText = rightText;
    }
}
