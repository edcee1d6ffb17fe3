/*
 * Redirects leanback focus search between a grid fragment's header view and its grid. Up from a
 * focused grid goes to a focusable header, down from a focused header goes to the grid, and every
 * other search keeps the default result.
 */
package unnamed;

import android.view.View;

import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.VerticalGridView;

class FocusSearchListener implements BrowseFrameLayout.OnFocusSearchListener {
    public final GridFragment owner;

    public FocusSearchListener(GridFragment relative) {
        owner = relative;
    }

    @Override
    public final View onFocusSearch(View view, int direction) {
        View selected = owner.gridHolder.gridView;
        // When the grid holds focus, only FOCUS_UP is redirected. Any other direction falls
        // through to the default view and never reaches the header branch.
        if (selected != null && (selected.hasFocus())) {
            if (direction == View.FOCUS_UP && owner.headerView != null && owner.headerView.hasFocusable()) {
                return owner.headerView;
            }
        } else if (owner.headerView != null && owner.headerView.hasFocus() && direction == View.FOCUS_DOWN) {
            // The grid is read again here and may be null, for example before the grid holder has
            // built its view. In that case the default view is returned.
            VerticalGridView relative = owner.gridHolder.gridView;
            if (relative != null) {
                return relative;
            }
        }
        return view;
    }
}
