/*
 * Builds the navigation drawer menu from the title string array and the matching icon typed array.
 * While building, it records whether the user is logged in. For a guest, the entry at index 11 and
 * the last entry are left out, and the same flag maps taps back to content positions. Each tap
 * sends a content position to the drawer menu listener, makes the tapped row the selected one and
 * refreshes all rows. After that, only the selected row shows the accent tint and the selected
 * title.
 */
package com.ixnonix.soutalkhaleej.view.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.models.DrawerMenuItemModel;
import com.ixnonix.soutalkhaleej.helpers.utils.UIUtils;
import com.ixnonix.soutalkhaleej.view.fragments.FragmentDrawerMenu;

import java.util.ArrayList;
import java.util.List;

public class RvAdapterDrawer extends RecyclerView.Adapter<RvAdapterDrawer.DrawerItemViewHolder> {

    private List<DrawerMenuItemModel> menuItemList;
    private FragmentDrawerMenu.IFragmentDrawerMenu mIFragmentDrawerMenu;
    /**
     * Displayed index of the highlighted row; it starts at the first row.
     */
    private int selectedPos = 0;
    /**
     * Login state as it was read when the menu was built. Later login changes do not alter the
     * list or the tap mapping unless a new adapter is made.
     */
    private boolean loggedInAtBuild;

    public RvAdapterDrawer(Context context, FragmentDrawerMenu.IFragmentDrawerMenu mIFragmentDrawerMenu) {
        this.mIFragmentDrawerMenu = mIFragmentDrawerMenu;
        menuItemList = loadDrawerMenu(context.getResources());
    }

    @Override
    public DrawerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DrawerItemViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_drawer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DrawerItemViewHolder holder, int position) {
        Context context = holder.itemView.getContext();


        // The last two rows get a white background, and only the second-to-last row makes its
        // separator visible.
        if (position == getItemCount()-1) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
            holder.viewSeparator.setVisibility(View.INVISIBLE);
        } else if(position == getItemCount()-2) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
            holder.viewSeparator.setVisibility(View.VISIBLE);
        }  else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground));
            holder.viewSeparator.setVisibility(View.INVISIBLE);
        }

        DrawerMenuItemModel drawerMenuItemModel = menuItemList.get(position);

        holder.imgIcon.setImageResource(drawerMenuItemModel.getIconResId());
        holder.txtTitle.setText(drawerMenuItemModel.getTitle());
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();

                if (mIFragmentDrawerMenu != null) {
                    // Worked example for a guest with 15 titles: indices 0 to 10, 12 and 13 are
                    // kept, so displayed row 11 shows title 12 and sends content position 12.
                    int contentPosition = position;
                    // Item 11 is hidden for guests, so the following entry shifts into its place
                    if (position == 11 && !loggedInAtBuild){
                        contentPosition = 12;
                    }
                    mIFragmentDrawerMenu.inflateMainContentView(contentPosition, null);
                }

                // The selection stores the displayed position, not the mapped content position.
                selectedPos = position;
                notifyDataSetChanged();
            }
        });

        Drawable drawable = holder.imgIcon.getDrawable();

        // On click coloring for Icons
        if (drawable != null) {
            // The drawable is read back after its resource is set. It is tinted with the accent
            // color when its row is selected, and gets -1 otherwise.
            if (position == selectedPos) {
                UIUtils.colorDrawable(context, drawable, R.color.colorAccent);
            } else {
                UIUtils.colorDrawable(context, drawable, -1);
            }
        }


        holder.txtTitle.setSelected(position == selectedPos);
    }

    @Override
    public int getItemCount() {
        return menuItemList != null ? menuItemList.size() : 0;
    }

    private List<DrawerMenuItemModel> loadDrawerMenu(Resources res) {
        List<DrawerMenuItemModel> drawerMenuItemModels = new ArrayList<>();

        String[] titles = res.getStringArray(R.array.drawerTitles);

        TypedArray typedArrayIcons = res.obtainTypedArray(R.array.drawerIcons);

        loggedInAtBuild = UserModelManager.isUserLoggedIn();

        for (int i = 0; i < titles.length; i++) {
            // A title is kept unless the user is a guest and it is either the last title or the
            // one at index 11.
            if( (i != titles.length-1 || loggedInAtBuild) && ( i != 11 || loggedInAtBuild ) ) {
                // An icon entry with no resource yields -1 as its id.
                drawerMenuItemModels.add(new DrawerMenuItemModel(titles[i], typedArrayIcons.getResourceId(i, -1)));
            }
        }

        // This will free references to the resource
        typedArrayIcons.recycle();

        return drawerMenuItemModels;

    }

    public void setSelectedPos(int selectedPos) {
        // Refreshes only when the selection actually changes.
        if (selectedPos != this.selectedPos) {
            this.selectedPos = selectedPos;
            notifyDataSetChanged();
        }
    }

    public static class DrawerItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imgIcon)
        ImageView imgIcon;
        @Bind(R.id.txtTitle)
        TextView txtTitle;
        @Bind(R.id.viewSeparator)
        View viewSeparator;

        public DrawerItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
