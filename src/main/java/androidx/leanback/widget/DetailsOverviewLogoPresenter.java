package androidx.leanback.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.R;

/**
 * Renders the preview logo image in the details overview.
 */
public class DetailsOverviewLogoPresenter extends Presenter {

    public static class ViewHolder extends Presenter.ViewHolder {
        protected FullWidthDetailsOverviewRowPresenter.ViewHolder mParentViewHolder;
        protected FullWidthDetailsOverviewRowPresenter mParentPresenter;
        private boolean mSizeFromDrawableIntrinsic;

        public ViewHolder(View view) {
            super(view);
        }

        public FullWidthDetailsOverviewRowPresenter getParentPresenter() {
            return mParentPresenter;
        }

        public FullWidthDetailsOverviewRowPresenter.ViewHolder getParentViewHolder() {
            return mParentViewHolder;
        }

        public boolean isSizeFromDrawableIntrinsic() {
            return mSizeFromDrawableIntrinsic;
        }

        public void setSizeFromDrawableIntrinsic(boolean sizeFromDrawableIntrinsic) {
            mSizeFromDrawableIntrinsic = sizeFromDrawableIntrinsic;
        }
    }

    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lb_fullwidth_details_overview_logo, parent, false);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View imageView = onCreateView(parent);
        ViewHolder viewHolder = new ViewHolder(imageView);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // -2 is WRAP_CONTENT. The view is resized to the drawable at bind only when both
        // dimensions wrap.
        viewHolder.setSizeFromDrawableIntrinsic(layoutParams.width == -2 && layoutParams.height == -2);
        return viewHolder;
    }

    public void setContext(ViewHolder viewHolder,
            FullWidthDetailsOverviewRowPresenter.ViewHolder parentViewHolder,
            FullWidthDetailsOverviewRowPresenter parentPresenter) {
        viewHolder.mParentViewHolder = parentViewHolder;
        viewHolder.mParentPresenter = parentPresenter;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        DetailsOverviewRow detailsOverviewRow = (DetailsOverviewRow) item;
        ImageView imageView = (ImageView) viewHolder.view;
        // Set even when the row has no image, which clears any previous one.
        imageView.setImageDrawable(detailsOverviewRow.getImageDrawable());

        DetailsOverviewLogoPresenter.ViewHolder vh = (DetailsOverviewLogoPresenter.ViewHolder) viewHolder;
        if (isBoundToImage(vh, detailsOverviewRow)) {
            if (vh.isSizeFromDrawableIntrinsic()) {
                float scale;
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = detailsOverviewRow.getImageDrawable().getIntrinsicWidth();
                layoutParams.height = detailsOverviewRow.getImageDrawable().getIntrinsicHeight();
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
            vh.mParentPresenter.notifyOnBindLogo(vh.mParentViewHolder);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    /**
     * True only when both the row and its image drawable are non-null.
     */
    public boolean isBoundToImage(ViewHolder viewHolder, DetailsOverviewRow item) {
        return item != null && item.getImageDrawable() != null;
    }
}
