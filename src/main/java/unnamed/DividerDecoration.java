package unnamed;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The platform list divider between rows.
 */
public class DividerDecoration extends DividerItemDecoration {
    public DividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
