// Stand-in for support-v4's DrawerLayout, which the served support-v4 r7 lacks: the first child is the content,
// every later child a drawer panel drawn over it, hidden until opened.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
	private DrawerListener listener;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(GONE);
		}
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	public boolean isDrawerOpen(View drawer) {
		return drawer.getVisibility() == VISIBLE;
	}

	public void openDrawer(View drawer) {
		if (!isDrawerOpen(drawer)) {
			drawer.setVisibility(VISIBLE);
			if (listener != null) listener.onDrawerOpened(drawer);
		}
	}

	public void closeDrawer(View drawer) {
		if (isDrawerOpen(drawer)) {
			drawer.setVisibility(GONE);
			if (listener != null) listener.onDrawerClosed(drawer);
		}
	}

	public interface DrawerListener {
		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);
	}
}
