/*
 * Callback contract for an update check: confirmation with the updater itself, the update type,
 * title and content, cancellation with the type, failure, and no update. UpdateType maps integer
 * codes to constants.
 */
package com.garroto.flyingfish.update;

/**
 * 
 * 升级对话框接口
 * 
 */
public interface IUpdate {
	public void onConfirm(IUpdate updater, UpdateType type, String title, String content);

	public void onCancel(UpdateType type);

	public void onUpdateFailed();
	
	public void onNoUpdate();
	/**
	 * 流程退出事件
	 */
	public interface IExitEvent {
	}

	public enum UpdateType {
		UNKNOWN(-1), NO_UPDATE(0), FORCE(1), REMIND(2);
		private int typeVal;
		private UpdateType(int val) {
			typeVal = val;
		}
		public final int getTypeVal() {
			return this.typeVal;
		}
		/**
		 * Linear scan over the constants. Any unmatched value, such as 5, returns UNKNOWN, and so
		 * does -1.
		 */
		public static UpdateType convert(int val) {
			for (UpdateType each : values()) {
				if (val == each.typeVal) {
					return each;
				}
			}
			return UNKNOWN;
		}
	}

}
