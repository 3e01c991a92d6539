/*
 * Lists schedule entries with their title, brief and start time, and marks the entry that is
 * playing now. ProgramModelUtils.isPlayingNow decides this for each row. That one flag drives
 * three changes: a darker row background, the indicator's drawable and whether the playing icon is
 * shown. Tapping a row opens the details screen for the entry's program id.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.ProgramScheduleModel;
import com.ixnonix.soutalkhaleej.data.utils.ProgramModelUtils;
import com.ixnonix.soutalkhaleej.view.activities.ActivityProgramDetails;
import com.ixnonix.soutalkhaleej.view.adapters.base.BaseRvDynamicAdapter;

public class RvAdapterProgramsSchedule
        extends BaseRvDynamicAdapter<RvAdapterProgramsSchedule.ProgramScheduleViewHolder, ProgramScheduleModel>{

    public static class ProgramScheduleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rdIsPlaying)
        View rdIsPlaying;
        @Bind(R.id.imgIsPlaying)
        ImageView imgIsPlaying;
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvSubTitle)
        TextView tvSubTitle;
        @Bind(R.id.tvTime)
        TextView tvTime;

        public ProgramScheduleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_program_schedule, parent, false);
    }

    @Override
    public void onBindViewHolder(ProgramScheduleViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        final ProgramScheduleModel model = this.data.get(position);
        holder.tvTitle.setText(model.getTitle());
        holder.tvSubTitle.setText(model.getBrief());
        holder.tvTime.setText(ProgramModelUtils.getStartTimeDateFormat(model));

        // This is computed at bind time, so a row changes state only when it is bound again, not
        // as time passes.
        boolean isPlayingNow = ProgramModelUtils.isPlayingNow(model);
        // Both branches set a background, so a recycled row that was playing is reset to
        // transparent.
        holder.itemView.setBackgroundResource(isPlayingNow?
                R.color.colorTransparentBlack: android.R.color.transparent);

        holder.rdIsPlaying.setBackgroundResource(isPlayingNow?
                R.drawable.program_schedule_isplaying: R.drawable.program_schedule_notplaying);

        holder.imgIsPlaying.setVisibility(isPlayingNow?View.VISIBLE:View.GONE);

        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads back the position tag set above and opens the details for that entry's
                // programId.
                int position = (int) v.getTag();
                ProgramScheduleModel model = data.get(position);
                ActivityProgramDetails.startProgramDetailsActivity(v.getContext(), model.getProgramId());
            }
        });

    }
}
