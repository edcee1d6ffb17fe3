/*
 * Stand-in for a leanback grid fragment's views (androidx.leanback's vertical grid fragment keeps
 * its own private), used by the leftover FocusSearchListener, which moves the focus between the
 * grid and the header above it.
 */
package unnamed;

import android.view.View;

import androidx.leanback.widget.VerticalGridView;

public class GridFragment {
    /** Holds the fragment's grid view. */
    public static final class GridHolder {
        public final VerticalGridView gridView;

        public GridHolder(VerticalGridView gridView) {
            this.gridView = gridView;
        }
    }

    public final GridHolder gridHolder;
    public final View headerView;

    public GridFragment(GridHolder gridHolder, View headerView) {
        this.gridHolder = gridHolder;
        this.headerView = headerView;
    }
}
