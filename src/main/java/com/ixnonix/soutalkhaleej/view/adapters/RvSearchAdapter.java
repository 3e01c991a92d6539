/*
 * Shows a flat list of mixed search results, one row per item from adapter_search_item, with the
 * item's search title and every case-insensitive occurrence of the current query in bold. Items
 * arrive through BaseRvDynamicAdapter's data list; an item that isn't an ISearchableModel shows an
 * empty title and ignores taps, while a searchable one navigates on tap. updateQuery rebinds every
 * row so the bolding follows the new text.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.ISearchableModel;
import com.ixnonix.soutalkhaleej.view.adapters.base.BaseRvDynamicAdapter;

/**
 * Flat list of mixed search results (artists, programs, sessions, news). Each row shows the hit's
 * search title with the searched text in bold, and a tap opens the hit.
 */
public class RvSearchAdapter extends BaseRvDynamicAdapter<RvSearchAdapter.SearchViewHolder, Object> {

    /**
     * Null or empty means no bolding at all.
     */
    private String query;

    public RvSearchAdapter() {
    }

    /**
     * Static, so the base adapter can build it through its single (View) constructor.
     */
    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public SearchViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * The text the shown results were searched with; its matches are shown in bold.
     */
    public void updateQuery(String query) {
        this.query = query;
        notifyDataSetChanged();
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_item, parent, false);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        Object model = data.get(position);
        String title = model instanceof ISearchableModel ? ((ISearchableModel) model).getSearchTitle() : null;
        // A null title becomes "", so highlightQuery never gets null.
        holder.tvTitle.setText(highlightQuery(title != null ? title : ""));

        // The position is stored as the row's tag and read back on click, and the item is then
        // looked up in data at click time.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                Object model = data.get(position);
                if (model instanceof ISearchableModel)
                    ((ISearchableModel) model).navigate(v.getContext());
            }
        });
    }

    /**
     * Bolds every case-insensitive match of the query in the title.
     */
    private CharSequence highlightQuery(String title) {
        // With no query the plain title is returned unchanged.
        if (query == null || query.isEmpty())
            return title;

        SpannableString text = new SpannableString(title);
        int length = query.length();
        int start = 0;
        // The scan jumps past each match, so matches never overlap: "Lala" with "la" bolds 0–2 and
        // 2–4, but "aaa" with "aa" bolds only 0–2.
        while (start + length <= title.length()) {
            if (title.regionMatches(true, start, query, 0, length)) {
                text.setSpan(new StyleSpan(Typeface.BOLD), start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start += length;
            } else {
                start++;
            }
        }
        return text;
    }
}
