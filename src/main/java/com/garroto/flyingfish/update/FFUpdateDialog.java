/*
 * Full-screen activity that looks and acts like a dialog, driven by a serialized Property read
 * from the "_property" intent extra. getBodyContent inflates dialog_update and stores its five
 * TextViews in holder. done() then resizes the window and calls setUI, which needs those views
 * already in holder. Every button click and every cancellation (back key or a touch outside the
 * window) looks up a Runnable by key through get(), runs it if it is present, and finishes the
 * activity. Finishing always plays the fade transition.
 */
package com.garroto.flyingfish.update;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.common.v4.view.MotionEventCompat;

import java.io.Serializable;

/**
 * 边框弹出通用提醒对话框<br>
 * 包含{@link Property}可以配置UI和功能<br>
 */
public class FFUpdateDialog extends FFBaseActivity {
	private static final String TAG = "FFUpdateDialog";
	/**
	 * Stays null when there is no intent or no "_property" extra. In that case setUI changes
	 * nothing, and back or outside touches cannot close the dialog.
	 */
	private Property            property;
	private ViewHolder          holder   = new ViewHolder();
	/**
	 * Screen rectangle of the decor view, refreshed in onWindowFocusChanged. It is empty until the
	 * first focus change, so outside-touch tests before then compare against an empty rectangle.
	 */
	private RectF               bound    = new RectF();

	
	/**
	 * Serializable so it can be passed whole as the "_property" intent extra. Unset booleans are
	 * false and unset strings are null, so every part is hidden unless enabled.
	 */
	public static class Property implements Serializable {

		private static final long serialVersionUID = 80762498637843625L;
		
		private boolean cancellable; // 是否点 其他区域和 back键可取消 默认：false
		private boolean showTitle; // 是否显示标题 默认：false
		private String  title; // 标题 默认null
		private String  content; // 主体 默认null
		private boolean showleft; // 是否左Button 默认：false
		private String  left; // 左Button文本 默认null
		private boolean showMiddle; // 是否显示中间
		private String  middle;
		private boolean showRight; // 是否右Button 默认：false
		private String  right; // 右Button文本 默认null

		public boolean isCancellable() {
			return cancellable;
		}
		public void setCancellable(boolean cancellable) {
			this.cancellable = cancellable;
		}
		public boolean isShowTitle() {
			return showTitle;
		}
		public void setShowTitle(boolean showTitle) {
			this.showTitle = showTitle;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public boolean isShowleft() {
			return showleft;
		}
		public void setShowleft(boolean showleft) {
			this.showleft = showleft;
		}
		public String getLeft() {
			return left;
		}
		public void setLeft(String left) {
			this.left = left;
		}
		public boolean isShowMiddle() {
			return showMiddle;
		}
		public void setShowMiddle(boolean showMiddle) {
			this.showMiddle = showMiddle;
		}
		public String getMiddle() {
			return middle;
		}
		public void setMiddle(String middle) {
			this.middle = middle;
		}
		public boolean isShowRight() {
			return showRight;
		}
		public void setShowRight(boolean showRight) {
			this.showRight = showRight;
		}
		public String getRight() {
			return right;
		}
		public void setRight(String right) {
			this.right = right;
		}
		
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setWindowAnimations(R.anim.main_fragment_fade_in);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void init() {
		Intent intent = getIntent();
		if (intent != null) {
			// getSerializableExtra returns null for a missing key. The cast throws if the extra
			// under "_property" is some other Serializable type.
			property = (Property) intent.getSerializableExtra("_property");
		}
	}

	@Override
	protected void showOrHideContent() {
		// hide default titlebar and footer bar
		getHeader().setVisibility(View.GONE);
		getFooter().setVisibility(View.GONE);
	}

	@Override
	protected View getBodyContent(Bundle savedInstanceState,
			LayoutInflater inflater, FrameLayout body) {
		// attachToRoot is false, so the view is only returned here and not added to body.
		View view = inflater.inflate(R.layout.dialog_update, body, false);
		holder.title = (TextView) view.findViewById(R.id.title);
		holder.content = (TextView) view.findViewById(R.id.content);
		holder.left = (TextView) view.findViewById(R.id.left);
		holder.middle = (TextView) view.findViewById(R.id.middle);
		holder.right = (TextView) view.findViewById(R.id.right);
		return view;
	}

	@Override
	protected void done() {
		// Resize the Window.
		WindowManager windowManager = getWindowManager();
		Window window = getWindow();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		WindowManager.LayoutParams params = window.getAttributes();
		// Sizes are fractions of the display in pixels. On a 1080x1920 display the window becomes
		// 918 by 768 pixels.
		params.width = (int) (0.85 * displayMetrics.widthPixels);
		params.height = (int) (0.4 * displayMetrics.heightPixels);
		params.dimAmount = 0.6F;
		window.setAttributes(params);
		setUI();
	}

	/**
	 * When property is null the layout's own defaults are shown. Content text is set whatever the
	 * flags say, while the title and each button are shown only if their flag is true.
	 */
	private void setUI() {
		if (property != null) {
			// TITLE
			if (property.isShowTitle()) {
				holder.title.setText(property.getTitle());
				holder.title.setVisibility(View.VISIBLE);
			} else {
				holder.title.setVisibility(View.GONE);
			}
			// CONTENT
			holder.content.setText(property.getContent());
			// left
			if (property.isShowleft()) {
				holder.left.setText(property.getLeft());
				holder.left.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The Runnable is looked up at click time, not when the listener is
						// attached. finish() runs even when no Runnable is stored under "_left".
						Runnable leftRunnable = (Runnable) get("_left");
						if (leftRunnable != null) {
							leftRunnable.run();
						}
						finish();
					}
				});
				holder.left.setVisibility(View.VISIBLE);
			} else {
				holder.left.setVisibility(View.GONE);
			}
			
			// middle
			if(property.isShowMiddle()){
				holder.middle.setText(property.getMiddle());
				holder.middle.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Runnable middleRun = (Runnable) get("_middle");
						if(middleRun != null){
							middleRun.run();
						}
						finish();
					}
				});
				holder.middle.setVisibility(View.VISIBLE);
			}else{
				holder.middle.setVisibility(View.GONE);
			}
			
			// RIGHT
			if (property.isShowRight()) {
				holder.right.setText(property.getRight());
				holder.right.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Runnable rightRunnable = (Runnable) get("_right");
						if (rightRunnable != null) {
							rightRunnable.run();
						}
						finish();
					}
				});
				
				holder.right.setVisibility(View.VISIBLE);
			} else {
				holder.right.setVisibility(View.GONE);
			}
			
			// adjust left layout margin
			if (property.isShowleft() && (property.isShowMiddle()||property.isShowRight())) {
				ViewGroup.LayoutParams params = holder.left.getLayoutParams();
				((ViewGroup.MarginLayoutParams)params).rightMargin = (int) (dp2px(30) + 0.5F);
				holder.left.setLayoutParams(params);
			}
			
			// adjust the middle layout margin
			if (property.isShowMiddle() && property.isShowRight()) {
				ViewGroup.LayoutParams params = holder.middle.getLayoutParams();
				((ViewGroup.MarginLayoutParams)params).rightMargin =(int)(dp2px(30)+0.5F);
				holder.middle.setLayoutParams(params);
			}
			
			// not cancellable
			setFinishOnTouchOutside(false);

		}
		
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		int[] xy = new int[2];
		getWindow().getDecorView().getLocationOnScreen(xy);
		// Stores the decor view's position and size in screen coordinates for the outside-touch
		// test.
		bound.set(xy[0], xy[1], xy[0]+getWindow().getDecorView().getWidth(),
				xy[1]+getWindow().getDecorView().getHeight());
	}
	
	/**
	 * Only touches that no view consumed reach here. Event coordinates are relative to the window,
	 * so adding bound.left and bound.top moves them into screen space. Example: with bound at
	 * (81,576)-(999,1344), a touch at (-10,50) maps to (71,626), which is left of 81, so the
	 * dialog cancels.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (property != null && property.isCancellable()) {
			MotionEventCompat.getActionMasked(event);
			// a touch outside the window bounds cancels the dialog
			if(!bound.contains(bound.left+event.getX(),bound.top+event.getY())){
				if (property.isCancellable()) {
					Runnable left = (Runnable) get("_left");
					if (left != null) {
						left.run();
					}
				}
				finish();
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void finish() {
		// overridePendingTransition is called right after super.finish so the fade-out animation
		// plays as the activity closes.
		super.finish();
		overridePendingTransition(R.anim.main_fragment_fade_in,
				R.anim.main_fragment_fade_out);
	}

	@Override
	public void onBackPressed() {
		// Back is swallowed when property is null or not cancellable, because super.onBackPressed
		// is never called and the activity stays open.
		if (property != null && property.isCancellable()) {
			Runnable leftRunnable = (Runnable) get("_left");
			if (leftRunnable != null) {
				leftRunnable.run();
			}
			super.onBackPressed();
		}
	}

	
	/**
	 * Holds the TextViews found in getBodyContent so setUI can reach them without further
	 * findViewById calls.
	 */
	private static final class ViewHolder {
		private TextView title;
		private TextView content;
		private TextView left;
		private TextView middle;
		private TextView right;

		private ViewHolder() {
		}

		private TextView getTitle() {
			return title;
		}

		private void setTitle(TextView title) {
			this.title = title;
		}

		private TextView getContent() {
			return content;
		}

		private void setContent(TextView content) {
			this.content = content;
		}
		private TextView getLeft() {
			return left;
		}

		private void setLeft(TextView left) {
			this.left = left;
		}
		private TextView getMiddle() {
			return middle;
		}

		private void setMiddle(TextView middle) {
			this.middle = middle;
		}
		private TextView getRight() {
			return right;
		}

		private void setRight(TextView right) {
			this.right = right;
		}
	}
}
