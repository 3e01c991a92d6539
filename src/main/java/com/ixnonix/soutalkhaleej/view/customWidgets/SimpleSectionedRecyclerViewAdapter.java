package com.ixnonix.soutalkhaleej.view.customWidgets;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Wraps a base adapter and puts a header row before each section. Header rows have their own view
 * type, and the base adapter's view types are shifted by one so they never clash with it.
 */
public class SimpleSectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SECTION_TYPE = 0;

    private final int sectionResourceId;
    private final int textResourceId;
    private final RecyclerView.Adapter baseAdapter;

    /**
     * Sections by their position in this adapter (headers included).
     */
    private final SparseArray<Section> sections = new SparseArray<>();

    private boolean observingBaseAdapter;

    /**
     * Passes every change of the base adapter on to whoever shows this one.
     */
    private final RecyclerView.AdapterDataObserver baseObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public static class Section {
        int firstPosition;
        int sectionedPosition;
        CharSequence title;

        /**
         * firstPosition is the index in the base adapter's items (without headers) where the
         * section starts.
         */
        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public SectionViewHolder(View view, int textResourceId) {
            super(view);
            title = (TextView) view.findViewById(textResourceId);
        }
    }

    public SimpleSectionedRecyclerViewAdapter(Context context, @LayoutRes int sectionResourceId, @IdRes int textResourceId,
                                              RecyclerView.Adapter baseAdapter) {
        this.sectionResourceId = sectionResourceId;
        this.textResourceId = textResourceId;
        this.baseAdapter = baseAdapter;
    }

    /**
     * The base adapter is observed only while this adapter is shown, so the adapters that earlier
     * searches left behind are not kept alive by it. A RecyclerView dropped with its view never
     * detaches this adapter, so the next attach finds the observer already registered.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (!observingBaseAdapter) {
            baseAdapter.registerAdapterDataObserver(baseObserver);
            observingBaseAdapter = true;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (observingBaseAdapter) {
            baseAdapter.unregisterAdapterDataObserver(baseObserver);
            observingBaseAdapter = false;
        }
    }

    public void setSections(Section[] sections) {
        this.sections.clear();

        Section[] sorted = sections.clone();
        Arrays.sort(sorted, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o1) {
                return o.firstPosition == o1.firstPosition ? 0 : (o.firstPosition < o1.firstPosition ? -1 : 1);
            }
        });

        // Each header shifts the sections after it down by one row.
        int offset = 0;
        for (Section section : sorted) {
            section.sectionedPosition = section.firstPosition + offset;
            this.sections.append(section.sectionedPosition, section);
            ++offset;
        }

        notifyDataSetChanged();
    }

    /**
     * Drops the sections; the base adapter is reset by its owner.
     */
    public void resetWithNotify() {
        sections.clear();
        notifyDataSetChanged();
    }

    private boolean isSectionHeaderPosition(int position) {
        return sections.get(position) != null;
    }

    private int sectionedPositionToPosition(int sectionedPosition) {
        int offset = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (sections.valueAt(i).sectionedPosition > sectionedPosition)
                break;
            ++offset;
        }
        return sectionedPosition - offset;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            // The list's own context: this adapter may outlive the activity it was made in.
            View view = LayoutInflater.from(parent.getContext()).inflate(sectionResourceId, parent, false);
            return new SectionViewHolder(view, textResourceId);
        }
        return baseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeaderPosition(position))
            ((SectionViewHolder) holder).title.setText(sections.get(position).title);
        else
            baseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : baseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    /**
     * Headers show only with items under them, so an empty base adapter shows nothing.
     */
    @Override
    public int getItemCount() {
        int baseCount = baseAdapter.getItemCount();
        return baseCount > 0 ? baseCount + sections.size() : 0;
    }
}
