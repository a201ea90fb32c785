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
    public boolean I() {
        return false;
    }

    /**
     * Only ViewGroup children that have a first child are changed; the alpha goes to that inner
     * child, not to the wrapper.
     */
    public final void setChildAlpha(ListRowPresenter.ViewHolder vh, float alpha) {
        int color = vh.k.c.getColor();
        for (int i = 0; i < vh.o.getChildCount(); i++) {
            View view = vh.o.getChildAt(i);
            if (view instanceof ViewGroup) {
                View child = ((ViewGroup) view)
                        .getChildAt(0);
                if (child != null) {
                    m.d(view, color);
                    child.setAlpha(alpha);
                }
            }
        }
    }

    @Override
    public RowPresenter.ViewHolder k(ViewGroup viewGroup) {
        ListRowPresenter.ViewHolder viewHolder = (ListRowPresenter.ViewHolder) super.k(viewGroup);
        // Removes the gap between items.
        viewHolder.o.setHorizontalSpacing(0);
        return viewHolder;
    }

    @Override
    public void w(androidx.leanback.widget.RowPresenter.ViewHolder vh, boolean selected) {
        D(vh);
        C(vh, vh.a);
        ListRowPresenter.ViewHolder rowVh = (ListRowPresenter.ViewHolder) vh;
        M(rowVh);
        N(rowVh);
        // Unselected rows hide their grid. With g set, a 10dp minimum keeps the row visible, e.g.
        // 20px at density 2; the density comes from system resources, not the view's context.
        if (!selected) {
            if (rowVh.g) {
                rowVh.a.setMinimumHeight((int) (Resources.getSystem().getDisplayMetrics().density * 10.0f));
            } else {
                rowVh.a.setMinimumHeight(0);
            }
            rowVh.o.setVisibility(View.GONE);
            return;
        }
        rowVh.o.setVisibility(View.VISIBLE);
    }

    @Override
    public void y(androidx.leanback.widget.RowPresenter.ViewHolder vh) {
        super.y(vh);
        ListRowPresenter.ViewHolder row = (ListRowPresenter.ViewHolder) vh;
        ShadowOverlayHelper overlayHelper = this.m;

        // With g set, items stay fully opaque; otherwise, with shadows enabled, they fade to half.
        if (vh.g) {
            setChildAlpha(row, 1);
        } else if (overlayHelper != null && overlayHelper.b) {
            row.k.b(1.0f);
            setChildAlpha(row, 0.5f);
            // redraw so the faded left edge is updated
            if (row.o.getFadingLeftEdge()) {
                row.o.invalidate();
            }
        }
    }
}
