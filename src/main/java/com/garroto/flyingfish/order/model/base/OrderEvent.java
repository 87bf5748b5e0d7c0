/*
 * Carries a login-valid flag, an error code and an error message for order request callbacks. An
 * event built through the public constructor has the flag false and a null code and message.
 */
package com.garroto.flyingfish.order.model.base;

public final class OrderEvent {

    private boolean mLoginValid;
    private String mErrorCode;
    private String mErrorMsg;

    public OrderEvent() {

    }

    private OrderEvent(boolean loginValid, String errorCode, String errorMsg) {
        mLoginValid = loginValid;
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

	/**
	 * @return errorMsg
	 */
	private String getErrorMsg() {
		return mErrorMsg;
	}

	/**
	 * @param errorMsg
	 */
	private void setErrorMsg(String errorMsg) {
		this.mErrorMsg = errorMsg;
	}

	/**
	 * @return errorCode
	 */
	private String getErrorCode() {
		return mErrorCode;
	}

	/**
	 * @param errorCode
	 */
	private void setErrorCode(String errorCode) {
		this.mErrorCode = errorCode;
	}

	/**
	 * @return loginValid
	 */
	private boolean isLoginValid() {
		return mLoginValid;
	}

	/**
	 * @param loginValid
	 */
	private void setLoginValid(boolean loginValid) {
		this.mLoginValid = loginValid;
	}

}
