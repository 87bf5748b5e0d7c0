/*
 * Adds no members; the protected constructor lets only subclasses or code in this package create
 * it.
 */
package com.garroto.flyingfish.common.v4.content;

/**
 * The app's name for the support library's ContextCompat: getDrawable, getColor and
 * getColorStateList are inherited from it.
 */
public class ContextCompat extends android.support.v4.content.ContextCompat {

    protected ContextCompat() {
    }
}
