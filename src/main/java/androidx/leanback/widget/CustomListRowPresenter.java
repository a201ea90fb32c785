package androidx.leanback.widget;

import android.view.View;

/**
 * List row that can keep one item highlighted while the row itself is dimmed: when focus leaves
 * the row downwards, the caller sets keepFocusedItem and keptItemPosition before the row's select
 * level drops, and clears them when the row is fully selected again.
 */
public class CustomListRowPresenter extends DefaultListRowPresenter {

    /**
     * While true, the item at keptItemPosition keeps its focus zoom and is not dimmed.
     */
    public boolean keepFocusedItem = false;
    /**
     * Adapter position of the item kept highlighted; -1 for none.
     */
    public int keptItemPosition = -1;
    /**
     * Set by RowClassPresenterSelector from the size of the row it resolved (true above six items).
     */
    public boolean isLongRow = false;

    public CustomListRowPresenter() {
        super();
    }

    public CustomListRowPresenter(int focusZoomFactor, boolean useFocusDimmer) {
        super(focusZoomFactor, useFocusDimmer);
    }

    @Override
    protected void applySelectLevelToChild(ListRowPresenter.ViewHolder rowViewHolder, View childView) {
        if (keepFocusedItem
                && rowViewHolder.getGridView().getChildAdapterPosition(childView) == keptItemPosition) {
            // The kept item is not dimmed along with the row.
            if (mShadowOverlayHelper != null && mShadowOverlayHelper.needsOverlay()) {
                mShadowOverlayHelper.setOverlayColor(childView, 0);
            }
            return;
        }
        super.applySelectLevelToChild(rowViewHolder, childView);
    }

    /**
     * Puts a FocusHandler around the focus highlight of the adapter of a row of this presenter.
     */
    public static void wrapFocusHighlight(ItemBridgeAdapter adapter, CustomListRowPresenter presenter) {
        adapter.setFocusHighlight(new FocusHandler(adapter.mFocusHighlight, presenter));
    }

    /**
     * Passes focus changes to the wrapped highlight, except that losing focus leaves the zoom on
     * while the presenter keeps its focused item.
     */
    public static class FocusHandler implements FocusHighlightHandler {

        private final FocusHighlightHandler wrapped;
        private final CustomListRowPresenter presenter;

        FocusHandler(FocusHighlightHandler wrapped, CustomListRowPresenter presenter) {
            this.wrapped = wrapped;
            this.presenter = presenter;
        }

        @Override
        public void onItemFocused(View view, boolean hasFocus) {
            if (wrapped == null || (!hasFocus && presenter.keepFocusedItem)) {
                return;
            }
            wrapped.onItemFocused(view, hasFocus);
        }

        @Override
        public void onInitializeView(View view) {
            if (wrapped != null) {
                wrapped.onInitializeView(view);
            }
        }
    }
}
