/*
 * Shows a strip of days with a title and number each, one of them highlighted as selected. The
 * constructor takes the day list and today's index from a Bundle built by
 * ProgramModelUtils.prepareDayList, so today starts selected. Tapping a different day moves
 * mSelectedIndex, tells the IRvAdapterDays listener and redraws every row so the highlight
 * follows. Tapping the selected day does nothing.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.DayModel;
import com.ixnonix.soutalkhaleej.data.utils.ProgramModelUtils;

import java.util.List;

import org.parceler.Parcels;

public class RvAdapterDays extends RecyclerView.Adapter<RvAdapterDays.DaysViewHolder> {

    private IRvAdapterDays mIRvAdapterDays;

    /**
     * Index into mDayModels of the highlighted day. After construction only row taps change it.
     */
    private int mSelectedIndex;


    private List<DayModel> mDayModels;

    public RvAdapterDays(Context context, IRvAdapterDays iRvAdapterDays) {

        mIRvAdapterDays = iRvAdapterDays;

        // The keys "TODAY" and "DAYS" must match those prepareDayList writes. DAYS holds a
        // Parceler-wrapped list that is unwrapped here. If TODAY is absent, getInt yields 0 and
        // the first day is selected.
        Bundle bundle = ProgramModelUtils.prepareDayList();
        mSelectedIndex = bundle.getInt("TODAY");
        mDayModels = Parcels.unwrap(bundle.getParcelable("DAYS"));
    }

    @Override
    public DaysViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_day_info, parent, false);
        return new DaysViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DaysViewHolder holder, int position) {

        Context context = holder.itemView.getContext();
        DayModel dayModel = mDayModels.get(position);

        holder.tvTitle.setText(dayModel.getTitle());
        holder.tvNum.setText(String.valueOf(dayModel.getNum()));

        // Both branches set color and background because views are recycled, so a reused row must
        // lose the accent circle it had before.
        if (mSelectedIndex == position) {
            holder.tvNum.setTextColor(ContextCompat.getColor(context, android.R.color.white));
            holder.tvNum.setBackgroundResource(R.drawable.rounded_accent_circle);
        } else {
            holder.tvNum.setTextColor(ContextCompat.getColor(context, android.R.color.tab_indicator_text));
            holder.tvNum.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        }

        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int index = (int) v.getTag();

                // Re-tapping the current day neither notifies the listener nor redraws.
                if (index != mSelectedIndex) {
                    mSelectedIndex = index;

                    if (mIRvAdapterDays != null) {
                        mIRvAdapterDays.onItemSelected(mDayModels.get(index));
                    }
                    // A full redraw is needed because two rows change style: the old selection and
                    // the new one.
                    notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mDayModels != null ? mDayModels.size() : 0;
    }

    public static class DaysViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvNum)
        TextView tvNum;

        public DaysViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Called only for days the user newly taps, never for the day selected at construction.
     */
    public interface IRvAdapterDays {
        void onItemSelected(DayModel dayModel);
    }
}
