/*
 * Shows a ListRow's adapter as a vertical grid inside a rows list by putting a
 * VerticalGridPresenter inside a row presenter. createRowViewHolder builds a new grid presenter
 * from the public fields and the constructor values, places its view in a vertical LinearLayout,
 * and returns a ViewHolder holding both. Binding hands the ListRow's adapter to that grid, and
 * unbinding releases the grid before the row. The grid's click and select callbacks are passed on
 * to the row view holder's own listeners with this holder and its Row. The public fields are read
 * only when a view holder is created, so they must be set before rows are created.
 */
package androidx.leanback.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Presents the adapter of a ListRow as a vertical grid of numColumns columns, so a rows fragment
 * can show a grid of cards as one of its rows (under the row header, if the row has one). Item
 * clicks and selections go to the row view holder's listeners together with the row.
 */
public class GridRowPresenter extends RowPresenter {

    public int numColumns = 1;
    public boolean keepChildForeground = true;
    public boolean roundedCornersEnabled = false;
    public boolean shadowEnabled = false;

    /**
     * Fixed at construction and passed to each grid presenter that createRowViewHolder makes,
     * unlike the public fields, which may change between holders.
     */
    private final int focusZoomFactor;
    private final boolean useFocusDimmer;

    public GridRowPresenter(int focusZoomFactor, boolean useFocusDimmer, boolean selectEffectEnabled) {
        this.focusZoomFactor = focusZoomFactor;
        this.useFocusDimmer = useFocusDimmer;
        // This is the RowPresenter's select effect for the whole row, separate from the grid's own
        // focus dimmer chosen by useFocusDimmer.
        setSelectEffectEnabled(selectEffectEnabled);
    }

    public static class ViewHolder extends RowPresenter.ViewHolder {
        final VerticalGridPresenter gridPresenter;
        final VerticalGridPresenter.ViewHolder gridViewHolder;

        public ViewHolder(View view, VerticalGridPresenter gridPresenter,
                VerticalGridPresenter.ViewHolder gridViewHolder) {
            super(view);
            this.gridPresenter = gridPresenter;
            this.gridViewHolder = gridViewHolder;
        }

        /**
         * The last item the grid reported as selected; null until the first selection, and
         * onUnbindRowViewHolder does not reset it.
         */
        Presenter.ViewHolder selectedItemViewHolder;
        Object selectedItem;

        public VerticalGridView getGridView() {
            return gridViewHolder.getGridView();
        }

        @Override
        public Presenter.ViewHolder getSelectedItemViewHolder() {
            return selectedItemViewHolder;
        }

        @Override
        public Object getSelectedItem() {
            return selectedItem;
        }
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        // A separate grid presenter per row holder, so each row carries the settings in force when
        // it was created.
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(focusZoomFactor, useFocusDimmer);
        gridPresenter.setNumberOfColumns(numColumns);
        gridPresenter.setShadowEnabled(shadowEnabled);
        gridPresenter.setKeepChildForeground(keepChildForeground);
        gridPresenter.enableChildRoundedCorners(roundedCornersEnabled);
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // A vertical grid has no height of its own in a vertically scrolling list: the row is as
        // high as the list, and the grid scrolls within it.
        int height = Math.max(parent.getHeight(), parent.getMeasuredHeight());
        // Once the parent has been measured, say at 1080 px, the row takes exactly that height;
        // before the first layout both sizes are 0 and the row falls back to wrap_content.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        // The grid holder is created against root for its layout params and then added to root
        // explicitly.
        VerticalGridPresenter.ViewHolder gridViewHolder = gridPresenter.onCreateViewHolder(root);
        root.addView(gridViewHolder.view);
        // Captured by both listeners below, which run later and report this holder instead of the
        // grid's own row holder.
        final ViewHolder viewHolder = new ViewHolder(root, gridPresenter, gridViewHolder);
        gridPresenter.setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                    RowPresenter.ViewHolder rowViewHolder, Row row) {
                // The grid supplies its own row holder and row; they are swapped for this holder
                // and its current Row, so a listener sees the ListRow that was bound.
                if (viewHolder.getOnItemViewClickedListener() != null) {
                    viewHolder.getOnItemViewClickedListener().onItemClicked(
                            itemViewHolder, item, viewHolder, viewHolder.getRow());
                }
            }
        });
        gridPresenter.setOnItemViewSelectedListener(new OnItemViewSelectedListener() {
            @Override
            public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                    RowPresenter.ViewHolder rowViewHolder, Row row) {
                // Cached before the listener runs, so a listener that calls getSelectedItem
                // already gets the new item.
                viewHolder.selectedItemViewHolder = itemViewHolder;
                viewHolder.selectedItem = item;
                if (viewHolder.getOnItemViewSelectedListener() != null) {
                    viewHolder.getOnItemViewSelectedListener().onItemSelected(
                            itemViewHolder, item, viewHolder, viewHolder.getRow());
                }
            }
        });
        return viewHolder;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        ViewHolder vh = (ViewHolder) holder;
        // The bound item must be a ListRow, otherwise the cast throws; its adapter becomes the
        // grid's content.
        vh.gridPresenter.onBindViewHolder(vh.gridViewHolder, ((ListRow) item).getAdapter());
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {
        ViewHolder vh = (ViewHolder) holder;
        // The grid is unbound before the superclass unbinds the row, the reverse of the bind
        // order.
        vh.gridPresenter.onUnbindViewHolder(vh.gridViewHolder);
        super.onUnbindRowViewHolder(holder);
    }
}
