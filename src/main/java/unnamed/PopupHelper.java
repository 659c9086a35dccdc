/*
 * Opens a focusable PopupWindow, as wide as the screen and as tall as its content, at the bottom
 * of the parent's window, and can close it when its content is touched.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupHelper {
    public static PopupWindow showPopup(View parent, View contentView,
                                        PopupWindow.OnDismissListener dismissListener) {
        // Default variant: any touch on the content dismisses the popup.
        return showPopupWithAutoDismiss(parent, contentView, dismissListener, true);
    }

    public static PopupWindow showPopupWithAutoDismiss(View parent, View contentView,
                                                       PopupWindow.OnDismissListener dismissListener,
                                                       final boolean autoDismiss) {
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(dismissListener);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (autoDismiss) {
                    popupWindow.dismiss();
                }
                // Returning false leaves the touch unconsumed, so the content still handles it;
                // calling setOnTouchListener on contentView later replaces this listener.
                return false;
            }
        });
        // Gravity.BOTTOM with zero offsets pins the popup to the bottom edge of the window that
        // contains parent.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }
}
