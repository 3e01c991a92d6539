/*
 * Drives the navigation drawer: a header that shows either the signed-in user's profile or a
 * visitor sign-in area, plus a list of menu entries. The hosting activity must implement
 * IFragmentDrawerMenu. The fragment casts the host in onAttach, hands it to the list adapter, and
 * calls it from the favourites and playlists buttons to swap the main content. onCreateView binds
 * the views, then sets up the list and fills it. onEvent redraws only the header when the user
 * model changes.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.managers.UserModelManager;
import com.ixnonix.soutalkhaleej.data.models.UserModel;
import com.ixnonix.soutalkhaleej.data.models.events.UserModelUpdatedEvent;
import com.ixnonix.soutalkhaleej.data.utils.UserModelUtils;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.view.activities.ActivityLogin;
import com.ixnonix.soutalkhaleej.view.activities.ActivityProfile;
import com.ixnonix.soutalkhaleej.view.adapters.RvAdapterDrawer;
import com.ixnonix.soutalkhaleej.view.customWidgets.WrappableLinearLayoutManager;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseFragment;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.playlists.FragmentPlaylistsTabs;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentDrawerMenu extends SuperBaseFragment {

    /**
     * The host swaps its main content by index. Both buttons here pass index 8 with a bundle that
     * picks a starting tab.
     */
    public interface IFragmentDrawerMenu {

        void inflateMainContentView(int indexOfBtn, Bundle extraDataBundle);
    }


    @Bind(R.id.txtTitle)
    TextView txtTitle;
    @Bind(R.id.txtSubTitle)
    TextView txtSubTitle;
    @Bind(R.id.ivProfileImage)
    CircleImageView ivProfileImage;
    @Bind(R.id.rvList)
    RecyclerView rvList;
    @Bind(R.id.txtPlaylists)
    TextView txtPlaylists;
    @Bind(R.id.vgProfile)
    View vgProfile;
    @Bind(R.id.vgVisitor)
    View vgVisitor;
    @Bind(R.id.vgLoginHeaderBottomView)
    View vgLoginHeaderBottomView;
    @Bind(R.id.vgVisitorHeaderBottomView)
    View vgVisitorHeaderBottomView;

    /**
     * Holds a value only between onAttach and onDetach, so the click handlers check it for null
     * before use.
     */
    private IFragmentDrawerMenu iFragmentDrawerMenu;

    public FragmentDrawerMenu()
    {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the attaching activity does not implement
        // IFragmentDrawerMenu.
        this.iFragmentDrawerMenu = (IFragmentDrawerMenu) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.iFragmentDrawerMenu = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_menu, container, false);
        // Must run before initUI and populateUI, since both read the bound fields.
        ButterKnife.bind(this, view);

        // Sets the layout manager before populateUI attaches the adapter.
        initUI();

        populateUI();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; setSelected's null check covers calls made after this point.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btnSignIn)
    public void onBtnLoginClicked() {
        // Does not go through the host listener, so it works even after onDetach.
        ActivityLogin.startActivityLogin(getActivity());
    }

    @OnClick(R.id.btnFavourites)
    public void onBtnFavouritesClicked() {
        // A tap that arrives after onDetach is ignored instead of dereferencing null.
        if(iFragmentDrawerMenu == null)
        {
            return;
        }

        // put bundle
        Bundle extraBundle = FragmentPlaylistsTabs.prepareForceIndexBundle(0);

        // The favourites and playlists buttons open the same content index and differ only in the
        // forced tab: 0 here, 2 for playlists.
        iFragmentDrawerMenu.inflateMainContentView(8, extraBundle);
    }

    @OnClick(R.id.btnPlaylists)
    public void onBtnPlaylistsClicked() {
        if(iFragmentDrawerMenu == null)
        {
            return;
        }

        // put bundle
        Bundle extraBundle = FragmentPlaylistsTabs.prepareForceIndexBundle(2);

        iFragmentDrawerMenu.inflateMainContentView(8, extraBundle);
    }

    //
    // INITIALIZATION
    //
    private void initUI() {
        rvList.setLayoutManager(new WrappableLinearLayoutManager(getActivity()));

        ivProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityProfile.startProfileActivity(view.getContext(),ivProfileImage );
            }
        });
    }

    private void populateUI() {
        // The adapter keeps the host reference captured here, which is set because onAttach runs
        // before onCreateView.
        rvList.setAdapter(new RvAdapterDrawer(getActivity(), iFragmentDrawerMenu));

        populateUserUI();
    }

    private void populateUserUI() {
        // The two branches toggle the same four groups in opposite pairs, so exactly one header is
        // visible at a time.
        if (UserModelManager.isUserLoggedIn()) {
            final UserModel userModel = UserModelManager.getUserModel();

            vgProfile.setVisibility(View.VISIBLE);
            vgLoginHeaderBottomView.setVisibility(View.VISIBLE);
            vgVisitor.setVisibility(View.GONE);
            vgVisitorHeaderBottomView.setVisibility(View.GONE);

            txtTitle.setText(userModel.getFullName());
            txtSubTitle.setText(userModel.getEmailAddress());

            txtPlaylists.setText(UserModelUtils.getNumOfUserPlaylistsText(getActivity()));

            // getDimension returns pixels as a float, and the cast truncates it. For example,
            // 157.5 becomes 157.
            int imageSize = (int) getResources().getDimension(R.dimen.spacing_60);

            // The profile image is requested as a square of that size without animation, and the
            // user_image drawable shows until it loads.
            ImageLoaderManager.getDefaultBuilder()
                    .fileId(getActivity(), userModel.getImageFileId())
                    .imageView(ivProfileImage)
                    .widthAndHeight(imageSize, imageSize)
                    .animate(false)
                    .placeHolder(R.drawable.user_image)
                    .load();
        } else {
            vgVisitor.setVisibility(View.VISIBLE);
            vgVisitorHeaderBottomView.setVisibility(View.VISIBLE);
            vgProfile.setVisibility(View.GONE);
            vgLoginHeaderBottomView.setVisibility(View.GONE);
        }
    }

    //
    // HELPER
    //

    public void setSelected(int pos) {
        // These checks make the call a no-op before the view exists, after unbind, or when the
        // list has some other adapter.
        if(rvList != null)
        {
            if(rvList.getAdapter() != null)
            {
                if(rvList.getAdapter() instanceof RvAdapterDrawer)
                {
                    ((RvAdapterDrawer) rvList.getAdapter()).setSelectedPos(pos);
                }
            }
        }
    }

    //
    // EVENTS
    //

    public void onEvent(UserModelUpdatedEvent event) {
        // Refreshes only the header from the current login state and leaves the list adapter
        // untouched.
        populateUserUI();
    }
}
