/*
 * Wraps an activity in a swipe-back layout and switches the window between translucent and opaque
 * while swiping. The window conversions are reached by reflection on Activity's declared methods.
 * Any failure is swallowed, so the activity just stays as it was. setupSwipeBack must run before
 * attach.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import com.jalsario.usicplayer.library.R;
import com.jalsario.usicplayer.library.swipeback.HonorSwipeBackLayout;

import java.lang.reflect.Method;

public class SwipeBackHelper {

	private Activity activity;

	private HonorSwipeBackLayout swipeBackLayout;

	public SwipeBackHelper(Activity activity) {
		this.activity = activity;
	}

	public View findViewById(int id) {
		// Returns null until setupSwipeBack has inflated the layout.
		return swipeBackLayout != null ? swipeBackLayout.findViewById(id) : null;
	}

	public void setupSwipeBack() {
		// Clears the window and decor backgrounds, so the screen beneath can show through once the
		// window turns translucent.
		activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		activity.getWindow().getDecorView().setBackgroundDrawable(null);

		swipeBackLayout = (HonorSwipeBackLayout) (LayoutInflater.from(activity)
				.inflate(R.layout.swipeback_layout, null));
		swipeBackLayout.addSwipeListener(new HonorSwipeBackLayout.SwipeListener() {
			@Override
			public void onSwipeStart(int state) {
				// Turns translucent as soon as a swipe begins, so the screen underneath is visible
				// while dragging.
				makeTranslucent();
			}

			@Override
			public void onSwipeStateChange(int position, float positionOffset) {
				// Position 0 with zero offset means the layout is back at rest, so the window
				// returns to opaque.
				if (position == 0 && positionOffset == 0) {
					makeOpaque();
				}
			}

			@Override
			public void onSwipeThreshold() {

			}
		});
	}

	public void attach() {
		// Throws NullPointerException if setupSwipeBack has not run. The window starts opaque
		// after attaching.
		swipeBackLayout.attachToActivity(activity);
		makeOpaque();
	}

	public HonorSwipeBackLayout getSwipeBackLayout() {
		return swipeBackLayout;
	}

	// convertFromTranslucent
	public void makeOpaque() {
		try {
			Method m = Activity.class.getDeclaredMethod("convertFromTranslucent");
			m.setAccessible(true);
			m.invoke(activity);
		} catch (Throwable e) {
		}
	}

	// convertToTranslucent
	@SuppressLint("NewApi")
	public void makeTranslucent() {
		try {
			Class<?>[] classes = Activity.class.getDeclaredClasses();
			Class<?> translucentConversionListenerClazz = null;
			for (Class<?> clazz : classes) {
				// Keeps the last declared nested class whose simple name contains the listener
				// name.
				if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
					translucentConversionListenerClazz = clazz;
				}
			}
			Method m;
			// Before Lollipop the method takes only the listener. From Lollipop on it also takes
			// ActivityOptions, and both arguments are passed as null.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				m = Activity.class.getDeclaredMethod("convertToTranslucent",
						translucentConversionListenerClazz);
				m.setAccessible(true);
				m.invoke(activity, (Object) null);
			} else {
				m = Activity.class.getDeclaredMethod("convertToTranslucent",
						translucentConversionListenerClazz, ActivityOptions.class);
				m.setAccessible(true);
				m.invoke(activity, null, null);
			}
		} catch (Throwable e) {
		}
	}

}
