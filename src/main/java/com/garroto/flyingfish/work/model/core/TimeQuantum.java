/*
 * Row model for one demand time slot: its time range, award, sign-in and leave flags and times,
 * and demand id. Server-given sign and leave values are kept next to "local" copies. The main
 * setters write both, and the Local setters change only the copy. This lets the row show a local
 * state that differs from the received one.
 */
package com.garroto.flyingfish.work.model.core;

public final class TimeQuantum extends BaseModel {

    private static final long serialVersionUID = -5531552211032456260L;

    private String quantum;
    private float award;
    private boolean signed;
    private boolean left;

    private boolean signedLocal;
    private boolean leftLocal;

    private String signedTime;
    private String leftTime;

    private String signedTimeLocal;
    private String leftTimeLocal;

    private int id;

    public TimeQuantum(int viewID) {
        super(viewID);
    }

    @Override
    public final void render(IRenderable renderable) {
        renderable.onRender(this);
    }

    public final String getQuantum() {
        return quantum;
    }

    public final void setQuantum(String quantum) {
        this.quantum = quantum;
    }

    public final float getAward() {
        return award;
    }

    public final void setAward(float award) {
        this.award = award;
    }

    public final boolean isSigned() {
        return signed;
    }

    /**
     * Also resets the local flag. Calling this after setSignedLocal discards the local change.
     */
    public final void setSigned(boolean signed) {
        this.signed = signed;
        setSignedLocal(signed);
    }

    public final boolean isLeft() {
        return left;
    }

    /**
     * Like setSigned: it overwrites leftLocal too, so set the received value before any local
     * override.
     */
    public final void setLeft(boolean left) {
        this.left = left;
        setLeftLocal(left);
    }

    public final boolean isSignedLocal() {
        return signedLocal;
    }

    public final void setSignedLocal(boolean signedLocal) {
        this.signedLocal = signedLocal;
    }

    public final boolean isLeftLocal() {
        return leftLocal;
    }

    public final void setLeftLocal(boolean leftLocal) {
        this.leftLocal = leftLocal;
    }

    public final String getSignedTime() {
        return signedTime;
    }

    /**
     * Copies the time into signedTimeLocal. A later call to setSignedTimeLocal is the only way to
     * diverge them.
     */
    public final void setSignedTime(String signedTime) {
        this.signedTime = signedTime;
        setSignedTimeLocal(signedTime);
    }

    public final String getLeftTime() {
        return leftTime;
    }

    /**
     * Keeps leftTimeLocal in step with the received leave time until setLeftTimeLocal changes it.
     */
    public final void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
        setLeftTimeLocal(leftTime);
    }

    public final String getSignedTimeLocal() {
        return signedTimeLocal;
    }

    public final void setSignedTimeLocal(String signedTimeLocal) {
        this.signedTimeLocal = signedTimeLocal;
    }

    public final String getLeftTimeLocal() {
        return leftTimeLocal;
    }

    public final void setLeftTimeLocal(String leftTimeLocal) {
        this.leftTimeLocal = leftTimeLocal;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

}
