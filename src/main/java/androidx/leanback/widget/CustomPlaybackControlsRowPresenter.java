package androidx.leanback.widget;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.media.session.PlaybackStateCompatApi21;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.google.android.material.datepicker.UtcDates;

import ru.rt.video.vod.tv.R;

/**
 * Presents a playback controls row: a description dock, an optional image card, primary controls
 * with a progress bar and a live bar, a secondary control bar, a time thumb and a message layout.
 * The listener fields serve only the most recently bound row.
 */
public class CustomPlaybackControlsRowPresenter extends PlaybackRowPresenter {

    public Presenter descriptionPresenter;
    public ControlBarPresenter controlBarPresenter;
    public CustomPlayerControlsPresenter controlsPresenter;
    public OnActionClickedListener actionListener;
    public OnLiveUpdateListener liveUpdateListener;
    public OnThumbDescriptionVisibilityListener thumbVisibilityListener;

    /**
     * brandColor is used only while hasBrandColor is set; otherwise the lb_default_brand_color
     * resource is used.
     */
    public int brandColor = 0;
    public boolean hasBrandColor;

    /**
     * Applies only while hasProgressColor is true. It is read when a holder is created, so it must
     * be set before rows are created.
     */
    public int progressColor = 0;
    public boolean hasProgressColor;

    /**
     * Read on every bind, so a change affects only rows bound afterwards.
     */
    public boolean thumbDescriptionVisible = false;

    public interface OnLiveUpdateListener {
        public void onProgressChanged(int current, int duration);
    }

    public interface OnThumbDescriptionVisibilityListener {
        public void onVisibilityChanged(boolean isVisible);
    }

    public CustomPlaybackControlsRowPresenter(Presenter descriptionPresenter) {
        setHeaderPresenter(null);
        setSelectEffectEnabled(false);
        this.descriptionPresenter = descriptionPresenter;
        this.controlsPresenter = new CustomPlayerControlsPresenter(R.layout.lb_playback_controls);
        this.controlBarPresenter = new ControlBarPresenter(R.layout.lb_control_bar);
        // Field initializers run before this body, so both listeners are already non-null here;
        // both presenters share them.
        this.controlBarPresenter.mOnControlSelectedListener = this.controlsPresenter.mOnControlSelectedListener = this.controlSelectedListener;
        this.controlBarPresenter.mOnControlClickedListener = this.controlsPresenter.mOnControlClickedListener = this.controlClickedListener;
    }

    /**
     * The controls background takes this at holder creation and the card background at bind, so
     * set it before either.
     */
    public void setBrandColor(int color) {
        this.brandColor = color;
        this.hasBrandColor = true;
    }

    /**
     * WRAP_CONTENT means there is no image card: the controls lose their side margins, the card
     * loses its background, and elevation moves to the controls dock. Any other height shows the
     * card.
     */
    public final void applyCardHeight(final ViewHolder vh, int height) {
        ViewGroup.LayoutParams rightPanelParams = vh.rightPanel.getLayoutParams();
        rightPanelParams.height = height;
        vh.rightPanel.setLayoutParams(rightPanelParams);

        ViewGroup.MarginLayoutParams controlsParams = (ViewGroup.MarginLayoutParams) vh.controlsDock.getLayoutParams();
        LinearLayout.LayoutParams descParams = (LinearLayout.LayoutParams) vh.descriptionDock.getLayoutParams();

        if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            descParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            controlsParams.setMarginStart(0);
            controlsParams.setMarginEnd(0);
            vh.cardView.setBackground(null);
            vh.applyFocusElevation(vh.controlsDock);

            this.controlsPresenter.enableTimeMargins(vh.controlsHolder, true);
        } else {
            // Height 0 with weight 1 lets the description dock take whatever height the panel
            // leaves.
            descParams.height = 0;
            descParams.weight = 1;
            // Restores the margins captured when the holder was created.
            controlsParams.setMarginStart(vh.marginStart);
            controlsParams.setMarginEnd(vh.marginEnd);
            vh.cardView.setBackgroundColor(hasBrandColor ? brandColor : vh.cardView.getContext().getResources().getColor(R.color.lb_default_brand_color));
            vh.applyFocusElevation(vh.cardView);

            this.controlsPresenter.enableTimeMargins(vh.controlsHolder, false);
        }
        // The params were changed in place; setting them again requests a relayout.
        vh.descriptionDock.setLayoutParams(descParams);
        vh.controlsDock.setLayoutParams(controlsParams);
    }

    /**
     * The row holder is recovered from the bound data, so all data passed to the controls and the
     * bar must be this class's BoundData with viewHolder set.
     */
    public final ControlBarPresenter.OnControlSelectedListener controlSelectedListener =  new ControlBarPresenter.OnControlSelectedListener() {
        @Override
        public void onControlSelected(Presenter.ViewHolder itemViewHolder, Object item, ControlBarPresenter.BoundData data) {
            ViewHolder vh = ((CustomPlaybackControlsRowPresenter.BoundData) data).viewHolder;
            vh.selectedItem = item;
            vh.selectedHolder = itemViewHolder;
            vh.dispatchSelected();
        }
    };
    /**
     * Only Action items reach the listener; other items, and clicks with no listener, are dropped.
     */
    public final androidx.leanback.widget.ControlBarPresenter.OnControlClickedListener controlClickedListener = new ControlBarPresenter.OnControlClickedListener() {
        @Override
        public void onControlClicked(Presenter.ViewHolder itemViewHolder, Object item, ControlBarPresenter.BoundData data) {
            if (actionListener != null && item instanceof Action) {
                actionListener.onActionClicked((Action) item);
            }
        }
    };

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup group) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.lb_playback_controls_row, group, false);
        ViewHolder holder = new ViewHolder(view, this.descriptionPresenter);
        ViewGroup.MarginLayoutParams controlsParams = (ViewGroup.MarginLayoutParams) holder.controlsDock.getLayoutParams();
        // Captured before applyCardHeight can zero them, so a row with an image can restore them.
        holder.marginStart = controlsParams.getMarginStart();
        holder.marginEnd = controlsParams.getMarginEnd();
        holder.controlsHolder = (PlaybackControlsPresenter.ViewHolder) this.controlsPresenter.onCreateViewHolder(holder.controlsDock);

        int progressBarColor;
        // Colour order: explicit progressColor, then the theme's playbackProgressPrimaryColor,
        // then lb_playback_progress_color_no_theme.
        if (hasProgressColor) {
            progressBarColor = progressColor;
        } else {
            Context context = holder.controlsDock.getContext();
            TypedValue outValue = new TypedValue();
            progressBarColor = context.getTheme().resolveAttribute(R.attr.playbackProgressPrimaryColor, outValue, true)
                    ? context.getResources().getColor(outValue.resourceId)
                    : context.getResources().getColor(R.color.lb_playback_progress_color_no_theme);
        }
        // Replaces the progress layer with a flat colour clipped horizontally from the left, so
        // the filled part grows left to right.
        ClipDrawable progressDrawable = new ClipDrawable(new ColorDrawable(progressBarColor), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        ((LayerDrawable) holder.controlsHolder.mProgressBar.getProgressDrawable()).setDrawableByLayerId(android.R.id.progress, progressDrawable);

        holder.controlsHolder.mControlsContainer.setBackgroundColor(hasBrandColor ? brandColor
                : holder.view.getContext().getResources().getColor(R.color.lb_default_brand_color));
        // The dock already holds liveProgressBar from the holder constructor, so the controls view
        // is placed after it.
        holder.controlsDock.addView(holder.controlsHolder.view);

        holder.controlBarHolder = this.controlBarPresenter.onCreateViewHolder(holder.secondaryDock);
        holder.secondaryDock.addView(holder.controlBarHolder.view);

        ((PlaybackControlsRowView) holder.view).setOnUnhandledKeyListener(new PlaybackControlsRowView.OnUnhandledKeyListener() {
            @Override
            public boolean onUnhandledKey(KeyEvent event) {
                // Keys the row view leaves unhandled go to the row's key listener, if any.
                return holder.getOnKeyListener() != null
                        && holder.getOnKeyListener().onKey(holder.view, event.getKeyCode(), event);
            }
        });
        return holder;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
        super.onBindRowViewHolder(vh, item);

        ViewHolder rowViewHolder = (ViewHolder) vh;
        PlaybackControlsRow row = (PlaybackControlsRow) rowViewHolder.mRow;
        this.controlsPresenter.enableSecondaryActions(false);
        rowViewHolder.spacer.setVisibility(View.GONE);
        // Without a description the dock is hidden and the description presenter is not bound.
        if (row.getItem() == null) {
            rowViewHolder.descriptionDock.setVisibility(View.GONE);
        } else {
            rowViewHolder.descriptionDock.setVisibility(View.VISIBLE);
            if (rowViewHolder.descriptionHolder != null) {
                this.descriptionPresenter.onBindViewHolder(rowViewHolder.descriptionHolder, row.getItem());
            }
        }

        // The image card appears only when the row has both an image and a description; its height
        // comes from the image view's layout height.
        if (row.getImageDrawable() != null && row.getItem() != null) {
            rowViewHolder.imageView.setImageDrawable(row.getImageDrawable());
            applyCardHeight(rowViewHolder, rowViewHolder.imageView.getLayoutParams().height);
        } else {
            rowViewHolder.imageView.setImageDrawable(null);
            applyCardHeight(rowViewHolder, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Filled before binding because the control listeners reach the row holder through
        // viewHolder.
        rowViewHolder.controlsBoundData.adapter = row.getPrimaryActionsAdapter();
        rowViewHolder.controlsBoundData.secondaryActionsAdapter = row.getSecondaryActionsAdapter();
        rowViewHolder.controlsBoundData.presenter = rowViewHolder.getAdapterPresenter(true);
        rowViewHolder.controlsBoundData.viewHolder = rowViewHolder;

        this.controlsPresenter.onBindViewHolder(rowViewHolder.controlsHolder, rowViewHolder.controlsBoundData);

        rowViewHolder.controlBarBoundData.adapter = row.getSecondaryActionsAdapter();
        rowViewHolder.controlBarBoundData.presenter =  rowViewHolder.getAdapterPresenter(false);
        rowViewHolder.controlBarBoundData.viewHolder = rowViewHolder;
        this.controlBarPresenter.onBindViewHolder(rowViewHolder.controlBarHolder, rowViewHolder.controlBarBoundData);

        this.controlsPresenter.setTotalTimeLong(rowViewHolder.controlsHolder, PlaybackStateCompatApi21.B0(row.getDuration()));
        this.controlsPresenter.setCurrentTimeLong(rowViewHolder.controlsHolder, PlaybackStateCompatApi21.B0(row.getCurrentPosition()));

        PlaybackControlsPresenter.ViewHolder viewHolder = rowViewHolder.controlsHolder;
        long secondaryPosition = PlaybackStateCompatApi21.B0(row.getBufferedPosition());
        // Ratio of B0(buffered position) to mTotalTimeInMs, scaled to the int range: a ratio of one
        // half gives 1073741823. With mTotalTimeInMs at 0 the division yields NaN or Infinity,
        // which the cast turns into 0 or 2147483647 instead of throwing.
        viewHolder.mProgressBar.setSecondaryProgress((int) ((((double) secondaryPosition) / ((double) viewHolder.mTotalTimeInMs)) * 2.147483647E9d));
        // Cleared again on unbind, so the row stops updating a recycled holder.
        row.setOnPlaybackProgressChangedListener(rowViewHolder.progressCallback);

        if (thumbDescriptionVisible) {
            rowViewHolder.dvrMessageLayout.setVisibility(View.VISIBLE);
        } else {
            rowViewHolder.dvrMessageLayout.setVisibility(View.GONE);
        }

        // Replaced on every bind and captures this holder. With several rows bound, only the last
        // one gets live updates; the field is null after unbind.
        liveUpdateListener =  new OnLiveUpdateListener() {
            @Override
            public void onProgressChanged(int current, int duration) {
                float max = 0.0f;
                if (duration > 0) {
                    // E.g. max 1000, current 30 and duration 120 give 250. A duration of 0 or less
                    // resets the bar to 0.
                    max = (float) rowViewHolder.liveProgressBar.getMax() * current / duration;
                }
                rowViewHolder.liveProgressBar.setProgress((int) max);
            }
        };

        thumbVisibilityListener = new OnThumbDescriptionVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
                if (isVisible) {
                    rowViewHolder.thumbDescription.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the thumb's space, so the panel does not shift.
                    rowViewHolder.thumbDescription.setVisibility(View.INVISIBLE);
                }
            }
        };
    }

    @Override
    protected void onRowViewAttachedToWindow(androidx.leanback.widget.RowPresenter.ViewHolder vh) {
        super.onRowViewAttachedToWindow(vh);
        if (this.descriptionPresenter != null) {
            this.descriptionPresenter.onViewAttachedToWindow(((ViewHolder) vh).descriptionHolder);
        }
    }

    @Override
    protected void onRowViewDetachedFromWindow(RowPresenter.ViewHolder vh) {
        super.onRowViewDetachedFromWindow(vh);
        if (this.descriptionPresenter != null) {
            this.descriptionPresenter.onViewDetachedFromWindow(((ViewHolder) vh).descriptionHolder);
        }
    }

    @Override
    protected void onRowViewSelected(RowPresenter.ViewHolder vh, boolean selected) {
        super.onRowViewSelected(vh, selected);
        // Selection is dispatched only when the row becomes selected.
        if (selected) {
            ((ViewHolder) vh).dispatchSelected();
        }
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder vh) {
        ViewHolder rowViewHolder = (ViewHolder) vh;
        PlaybackControlsRow row = (PlaybackControlsRow) rowViewHolder.mRow;
        // Cleared first so holders of the presenter stop reaching the unbound holder. Callers must
        // null-check both fields.
        liveUpdateListener = null;
        thumbVisibilityListener = null;

        if (rowViewHolder.descriptionHolder != null) {
            this.descriptionPresenter.onUnbindViewHolder(rowViewHolder.descriptionHolder);
        }

        this.controlsPresenter.onUnbindViewHolder(rowViewHolder.controlsHolder);
        this.controlBarPresenter.onUnbindViewHolder(rowViewHolder.controlBarHolder);
        row.setOnPlaybackProgressChangedListener(null);
        // Base unbind runs last, after the row's callback is detached.
        super.onUnbindRowViewHolder(vh);
    }

    /**
     * controlsHolder and controlBarHolder are assigned by the presenter right after construction.
     */
    public class ViewHolder extends PlaybackRowPresenter.ViewHolder {
        public BoundData controlsBoundData = new BoundData();
        public BoundData controlBarBoundData = new BoundData();
        public final ViewGroup cardView;
        public final ViewGroup rightPanel;
        public final ImageView imageView;
        public final ViewGroup descriptionDock;
        public final ViewGroup controlsDock;
        public final ViewGroup secondaryDock;
        public final View spacer;
        public final Presenter.ViewHolder descriptionHolder;
        public int marginStart;
        public int marginEnd;
        public PlaybackControlsPresenter.ViewHolder controlsHolder;
        public Presenter.ViewHolder controlBarHolder;
        public LinearLayout dvrMessageLayout;
        public TextView thumbDescription;
        public Presenter.ViewHolder selectedHolder;
        public Object selectedItem;
        public View selectedView;
        public ProgressBar liveProgressBar;

        /**
         * Does nothing unless mSelected is set. With no selected control, a null holder and item
         * are reported for the row itself.
         */
        public void dispatchSelected() {
            if (!this.mSelected) {
                return;
            } else if (this.selectedHolder == null) {
                if (this.mOnItemViewSelectedListener != null) {
                    this.mOnItemViewSelectedListener.onItemSelected(null, null, this, this.mRow);
                }
            } else if (this.mOnItemViewSelectedListener != null) {
                this.mOnItemViewSelectedListener.onItemSelected(this.selectedHolder, this.selectedItem, this, this.mRow);
            }
        }

        /**
         * The insert positions below assume that the title's parent and the right panel already
         * hold at least two children; otherwise addView throws IndexOutOfBoundsException.
         */
        public ViewHolder(View rootView, Presenter descriptionPresenter) {
            super(rootView);
            Presenter.ViewHolder controlsRow;
            this.cardView = (ViewGroup) rootView.findViewById(R.id.controls_card);
            this.rightPanel = (ViewGroup) rootView.findViewById(R.id.controls_card_right_panel);
            this.imageView = (ImageView) rootView.findViewById(R.id.image);
            this.descriptionDock = (ViewGroup) rootView.findViewById(R.id.description_dock);
            this.controlsDock = (ViewGroup) rootView.findViewById(R.id.controls_dock);
            this.secondaryDock = (ViewGroup) rootView.findViewById(R.id.secondary_controls_dock);
            this.spacer = rootView.findViewById(R.id.spacer);
            rootView.findViewById(R.id.bottom_spacer);
            if (descriptionPresenter == null) {
                controlsRow = null;
            } else {
                controlsRow = descriptionPresenter.onCreateViewHolder(this.descriptionDock);
            }
            this.descriptionHolder = controlsRow;
            if (this.descriptionHolder != null) {
                this.descriptionDock.addView(this.descriptionHolder.view);
            }

            Context context = rootView.getContext();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Inflated without a parent, so the XML root's layout params are dropped and explicit
            // WRAP_CONTENT params are set.
            TextView thumbView = (TextView) LayoutInflater.from(context).inflate(R.layout.thumb_description_view, null, false);
            thumbView.setLayoutParams(params);
            thumbDescription = thumbView;

            LinearLayout.LayoutParams itemsDockParams = (LinearLayout.LayoutParams) descriptionDock.getLayoutParams();
            itemsDockParams.setMarginStart(0);
            itemsDockParams.setMarginEnd(0);

            TextView description = (TextView) descriptionDock.findViewById(R.id.lb_details_description_subtitle);
            description.setPadding(0, 0, UtcDates.Y(130), UtcDates.Y(2));

            descriptionDock.setLayoutParams(itemsDockParams);

            LinearLayout parent = (LinearLayout) descriptionDock.findViewById(R.id.lb_details_description_title).getParent();
            Context context2 = rootView.getContext();
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.topMargin = context2.getResources().getDimensionPixelOffset(R.dimen.ott_dvr_disable_info_top_margin);
            LinearLayout dvrLayout = (LinearLayout) LayoutInflater.from(context2).inflate(R.layout.ott_dvr_disable_message, null, false);
            dvrLayout.setLayoutParams(params2);
            dvrMessageLayout = dvrLayout;
            // Index 2 places the message third among the title's siblings.
            parent.addView(dvrMessageLayout, 2);

            // Inflated against controlsDock so its layout params suit the dock; it is attached
            // below.
            liveProgressBar = (ProgressBar) LayoutInflater.from(rootView.getContext()).inflate(R.layout.live_progress_bar, controlsDock, false);

            rightPanel.addView(thumbDescription, 2);
            controlsDock.addView(liveProgressBar);
        }

        /**
         * primary picks the primary actions adapter, otherwise the secondary one. Returns null when
         * there is no adapter, the primary or secondary presenter for a button selector, and
         * otherwise the presenter for the first item, or for null when the adapter is empty.
         */
        public Presenter getAdapterPresenter(boolean primary) {
            ObjectAdapter adapter;
            if (primary) {
                adapter = ((PlaybackControlsRow) this.mRow).getPrimaryActionsAdapter();
            } else {
                adapter = ((PlaybackControlsRow) this.mRow).getSecondaryActionsAdapter();
            }

            if (adapter == null) {
                return null;
            }
            PresenterSelector presenterSelector = adapter.getPresenterSelector();
            if (presenterSelector instanceof ControlButtonPresenterSelector) {
                ControlButtonPresenterSelector buttonsPresenterSelector = (ControlButtonPresenterSelector) presenterSelector;
                return primary ? buttonsPresenterSelector.getPrimaryPresenter() : buttonsPresenterSelector.getSecondaryPresenter();
            }
            return adapter.getPresenter(adapter.size() > 0 ? adapter.get(0) : null);
        }

        /**
         * Moves the rounded outline and elevation from the previously raised view to controlsView,
         * so only one view stays raised.
         */
        public void applyFocusElevation(View controlsView) {
            if (this.selectedView != null) {
                PlaybackStateCompatApi21.D0(this.selectedView, false, this.selectedView.getResources().getDimensionPixelSize(androidx.leanback.R.dimen.lb_rounded_rect_corner_radius));
                ViewCompat.setElevation(this.selectedView, 0.0f);
            }
            this.selectedView = controlsView;
            PlaybackStateCompatApi21.D0(this.selectedView, true, this.selectedView.getResources().getDimensionPixelSize(androidx.leanback.R.dimen.lb_rounded_rect_corner_radius));
            // Loaded once and shared by all holders; 0 means it has not been read yet.
            if (CustomPlaybackControlsRowPresenter.cardElevation == 0) {
                CustomPlaybackControlsRowPresenter.cardElevation = this.selectedView.getResources().getDimensionPixelSize(R.dimen.lb_playback_controls_z);
            }
            ViewCompat.setElevation(this.selectedView, CustomPlaybackControlsRowPresenter.cardElevation);
        }

        public final PlaybackControlsRow.OnPlaybackProgressCallback progressCallback = new PlaybackControlsRow.OnPlaybackProgressCallback() {
            @Override
            public void onBufferedPositionChanged(PlaybackControlsRow row, long newSecondaryProgress) {
                ViewHolder viewHolder = ViewHolder.this;
                PlaybackControlsPresenter.ViewHolder controls = viewHolder.controlsHolder;
                // Same int-range scaling as at bind.
                double secondaryProgress = (double) newSecondaryProgress / controls.mTotalTimeInMs * 2.147483647E9d;
                controls.mProgressBar.setSecondaryProgress((int) secondaryProgress);
            }

            @Override
            public void onDurationChanged(PlaybackControlsRow row, long newPosition) {
                ViewHolder viewHolder = ViewHolder.this;
                CustomPlaybackControlsRowPresenter.this.controlsPresenter.setTotalTimeLong(viewHolder.controlsHolder, newPosition);
            }

            @Override
            public void onCurrentPositionChanged(PlaybackControlsRow row, long newProgress) {
                ViewHolder viewHolder = ViewHolder.this;
                // Non-positive progress leaves the current-time text unchanged, but the thumb
                // still moves.
                if (newProgress > 0) {
                    CustomPlaybackControlsRowPresenter.this.controlsPresenter.setCurrentTimeLong(viewHolder.controlsHolder, newProgress);
                }
                CustomPlayerControlsPresenter presenter = CustomPlaybackControlsRowPresenter.this.controlsPresenter;

                String text;
                long currentTime = PlaybackStateCompatApi21.B0(row.getCurrentPosition());
                // A negative timeOffset means no offset.
                if (presenter.timeOffset < 0) {
                    text = presenter.formatTime(currentTime);
                } else {
                    text = presenter.formatTime(currentTime + presenter.timeOffset);
                }
                viewHolder.thumbDescription.setText(text);
                ProgressBar progressBar = (ProgressBar) viewHolder.view.findViewById(R.id.playback_progress);
                final TextView textView = viewHolder.thumbDescription;
                int[] locations = new int[2];
                progressBar.getLocationInWindow(locations);

                int progress = progressBar.getProgress();
                int max = progressBar.getMax();
                // Widened to long before multiplying, since a progress near the int maximum times
                // the width would overflow. E.g. progress 50, max 100 and width 800 give 400.
                final long progressPosition = (long) progress * progressBar.getWidth() / max;

                // Centres the thumb text on the progress position.
                textView.setX(progressPosition - (textView.getWidth() / 2.0f));
            }
        };
    }

    /**
     * Carries the row holder so the control listeners can find it.
     */
    public static class BoundData extends PlaybackControlsPresenter.BoundData {
        public CustomPlaybackControlsRowPresenter.ViewHolder viewHolder;
    }

    /**
     * Static, so the first resolved elevation applies to every presenter and holder.
     */
    public static float cardElevation = 0;
}
