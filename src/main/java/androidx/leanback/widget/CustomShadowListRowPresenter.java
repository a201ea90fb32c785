package androidx.leanback.widget;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * List row that hides its items while unselected and dims them when a shadow overlay is active.
 */
public class CustomShadowListRowPresenter extends DefaultListRowPresenter {

    public CustomShadowListRowPresenter() {
        super(0, false);
    }

    @Override
    public boolean isUsingDefaultShadow() {
        return false;
    }

    /**
     * Only ViewGroup children that have a first child are changed; the alpha goes to that inner
     * child, not to the wrapper.
     */
    public final void setChildAlpha(ListRowPresenter.ViewHolder vh, float alpha) {
        int color = vh.mColorDimmer.getPaint().getColor();
        for (int i = 0; i < vh.mGridView.getChildCount(); i++) {
            View view = vh.mGridView.getChildAt(i);
            if (view instanceof ViewGroup) {
                View child = ((ViewGroup) view)
                        .getChildAt(0);
                if (child != null) {
                    mShadowOverlayHelper.setOverlayColor(view, color);
                    child.setAlpha(alpha);
                }
            }
        }
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup viewGroup) {
        ListRowPresenter.ViewHolder viewHolder = (ListRowPresenter.ViewHolder) super.createRowViewHolder(viewGroup);
        // Removes the gap between items.
        viewHolder.mGridView.setHorizontalSpacing(0);
        return viewHolder;
    }

    @Override
    protected void onRowViewExpanded(androidx.leanback.widget.RowPresenter.ViewHolder vh, boolean expanded) {
        super.onRowViewExpanded(vh, expanded);
        ListRowPresenter.ViewHolder rowVh = (ListRowPresenter.ViewHolder) vh;
        // Collapsed rows hide their grid. With mSelected set, a 10dp minimum keeps the row visible,
        // e.g. 20px at density 2; the density comes from system resources, not the view's context.
        if (!expanded) {
            if (rowVh.mSelected) {
                rowVh.view.setMinimumHeight((int) (Resources.getSystem().getDisplayMetrics().density * 10.0f));
            } else {
                rowVh.view.setMinimumHeight(0);
            }
            rowVh.mGridView.setVisibility(View.GONE);
            return;
        }
        rowVh.mGridView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSelectLevelChanged(androidx.leanback.widget.RowPresenter.ViewHolder vh) {
        super.onSelectLevelChanged(vh);
        ListRowPresenter.ViewHolder row = (ListRowPresenter.ViewHolder) vh;
        ShadowOverlayHelper overlayHelper = this.mShadowOverlayHelper;

        // With mSelected set, items stay fully opaque; otherwise, with an overlay, they fade to half.
        if (vh.mSelected) {
            setChildAlpha(row, 1);
        } else if (overlayHelper != null && overlayHelper.needsOverlay()) {
            row.mColorDimmer.setActiveLevel(1.0f);
            setChildAlpha(row, 0.5f);
            // redraw so the faded left edge is updated
            if (row.mGridView.getFadingLeftEdge()) {
                row.mGridView.invalidate();
            }
        }
    }
}
