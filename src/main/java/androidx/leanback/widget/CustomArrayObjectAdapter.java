package androidx.leanback.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * An array adapter whose item list is open, so a row can refill it in place (for example with the
 * items of another tab) and then send one notification for the whole change.
 */
public class CustomArrayObjectAdapter extends ObjectAdapter {

    public final List<Object> items = new ArrayList<>();

    public CustomArrayObjectAdapter(PresenterSelector presenterSelector) {
        super(presenterSelector);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Object get(int position) {
        return items.get(position);
    }

    public void add(int index, Object item) {
        items.add(index, item);
        notifyItemRangeInserted(index, 1);
    }

    public void addAll(int index, java.util.Collection<?> newItems) {
        int itemCount = newItems.size();
        if (itemCount == 0) {
            return;
        }
        items.addAll(index, newItems);
        notifyItemRangeInserted(index, itemCount);
    }

    public void clear() {
        int itemCount = items.size();
        if (itemCount == 0) {
            return;
        }
        items.clear();
        notifyItemRangeRemoved(0, itemCount);
    }

    /**
     * Tells the observers that items were put into items directly.
     */
    public void notifyItemsInserted(int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart, itemCount);
    }
}
