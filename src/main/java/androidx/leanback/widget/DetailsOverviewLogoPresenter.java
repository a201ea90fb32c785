package androidx.leanback.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Renders the preview logo image in the details overview.
 */
abstract public class DetailsOverviewLogoPresenter extends Presenter {

    public static class ViewHolder extends Presenter.ViewHolder {
        public FullWidthDetailsOverviewRowPresenter.ViewHolder c;
        public FullWidthDetailsOverviewRowPresenter b;
        public boolean d;

        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public Presenter.ViewHolder f(ViewGroup parent) {
        View imageView = l(parent);
        ViewHolder viewHolder = new ViewHolder(imageView);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // -2 is WRAP_CONTENT. The view is resized to the drawable at bind only when both
        // dimensions wrap.
        viewHolder.d = layoutParams.width == -2 && layoutParams.height == -2;
        return viewHolder;
    }

    public abstract View l(ViewGroup parent);

    @Override
    public void e(Presenter.ViewHolder viewHolder, Object item) {
        DetailsOverviewRow detailsOverviewRow = (DetailsOverviewRow) item;
        ImageView imageView = (ImageView) viewHolder.a;
        // Set even when the row has no image, which clears any previous one.
        imageView.setImageDrawable(detailsOverviewRow.e);

        DetailsOverviewLogoPresenter.ViewHolder vh = (DetailsOverviewLogoPresenter.ViewHolder) viewHolder;
        if (k(detailsOverviewRow)) {
            if (vh.d) {
                float scale;
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = detailsOverviewRow.e.getIntrinsicWidth();
                layoutParams.height = detailsOverviewRow.e.getIntrinsicHeight();
                // Max sizes of 0 or less mean no limit.
                if (imageView.getMaxWidth() <= 0 && imageView.getMaxHeight() <= 0) {
                    scale = 1.0f;
                } else {
                    float scaleW = 1.0f;
                    if (imageView.getMaxWidth() > 0 && layoutParams.width > imageView.getMaxWidth()) {
                        scaleW = ((float) imageView.getMaxWidth()) / ((float) layoutParams.width);
                    }
                    float scaleH = 1.0f;
                    if (imageView.getMaxHeight() > 0 && layoutParams.height > imageView.getMaxHeight()) {
                        scaleH = ((float) imageView.getMaxHeight()) / ((float) layoutParams.height);
                    }
                    // The smaller factor keeps the aspect ratio and only ever shrinks: 400x200
                    // with max width 200 and no max height gives 0.5, so 200x100.
                    scale = Math.min(scaleW, scaleH);
                }
                layoutParams.width = (int) (((float) layoutParams.width) * scale);
                layoutParams.height = (int) (((float) layoutParams.height) * scale);
                imageView.setLayoutParams(layoutParams);
            }
            vh.b.G(vh.c);
        }
    }

    @Override
    public void g(Presenter.ViewHolder viewHolder) {
    }

    /**
     * True only when both the row and its e are non-null.
     */
    public boolean k(DetailsOverviewRow item) {
        return item != null && item.e != null;
    }
}
