/*
 * Shows a list of image URLs with captions, either as a three-column thumbnail grid or as a
 * swipeable, zoomable full-screen pager, inside one activity that hosts a single fragment. The
 * static start methods pack the list, the start index, the mode and a dialog-theme flag into a
 * Bundle. onCreate hands that Bundle to switchFragment, which creates an ImageAlbumFragment with
 * it as arguments. Tapping a grid cell builds a pages-mode Bundle and calls switchFragment again
 * through the attached activity, sharing the tapped thumbnail as a transition element named by its
 * position. Both adapters load images through loadImage, which shows progress, error and retry in
 * a placeholder.
 */
package com.ixnonix.soutalkhaleej.view.activities.imageAlbum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.helpers.imageloader.ImageLoaderManager;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.UIUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.customWidgets.RtlGridLayoutManager;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseDialogFragment;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperBaseActivity;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageAlbumActivity extends SuperBaseActivity implements IImageAlbumActivity {

    /**
     * initData uses these values to pick which view group is filled, and switchFragment uses their
     * text form ("0" or "1") as the fragment tag and the back stack name.
     */
    public static final int MODE_GRID  = 0;
    public static final int MODE_PAGES = 1;

    @IntDef(value = {MODE_GRID, MODE_PAGES})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AlbumMode {
    }

    /**
     * prepareBundle, switchFragment and the fragment's onCreate all read and write with these
     * keys, so all three must use the same constants.
     */
    private static final String KEY_USE_DIALOG_THEME                  = "KEY_USE_DIALOG_THEME";
    private static final String KEY_MODE                              = "KEY_MODE";
    private static final String KEY_CURR_INDEX                        = "KEY_CURR_INDEX";
    private static final String KEY_ALBUM                             = "KEY_ALBUM";
    /**
     * Every shared-element transition name starts with this prefix and ends with the position
     * index, so the third image is named "imgImage2" in both the grid and the pager.
     */
    private static final String TRANSITION_IMAGE                      = "imgImage";

    /**
     * Static so that the grid adapter's click handler, a static nested class, can copy the current
     * theme into the pages Bundle it builds; onCreate sets it on each creation.
     */
    private static boolean useDialogTheme = false;

    /**
     * Casting the list to Serializable throws ClassCastException for a List that is not
     * serializable. ArrayList and Arrays.asList both pass.
     */
    private static Bundle prepareBundle(boolean useDialogTheme, @AlbumMode int mode, int index, List<ImageAlbumModel> imageAlbumModels) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_USE_DIALOG_THEME, useDialogTheme);
        bundle.putInt(KEY_MODE, mode);
        bundle.putInt(KEY_CURR_INDEX, index);
        bundle.putSerializable(KEY_ALBUM, (Serializable) imageAlbumModels);
        return bundle;
    }

    /**
     * The other overloads end up here. A null or empty list returns without starting the activity,
     * so this path never opens an empty album.
     */
    public static void startActivityForDisplayingAlbumImages(
            Context context,
            boolean useDialogTheme,
            @AlbumMode int mode,
            int index,
            List<ImageAlbumModel> imageAlbumModels) {

        if (imageAlbumModels == null || imageAlbumModels.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImageAlbumActivity.class);
        intent.putExtras(prepareBundle(useDialogTheme, mode, index, imageAlbumModels));
        context.startActivity(intent);
    }

    /**
     * An empty URL, as judged by ValidationUtils.isStringEmpty, starts nothing. Otherwise the URL
     * and caption become a one-element list opened at index 0.
     */
    public static void startActivityForDisplayingAlbumImages(
            Context context,
            boolean useDialogTheme,
            @AlbumMode int mode,
            String url,
            String description) {

        if (ValidationUtils.isStringEmpty(url)) {
            return;
        }
        startActivityForDisplayingAlbumImages(
                context, useDialogTheme, mode, 0, Arrays.asList(new ImageAlbumModel(url, description)));
    }

    /**
     * Leaves useDialogTheme false, so the activity uses the normal theme with a black background.
     */
    public static void startActivityForDisplayingAlbumImages(
            Context context,
            @AlbumMode int mode,
            int index,
            List<ImageAlbumModel> imageAlbumModels) {

        startActivityForDisplayingAlbumImages(context, false, mode, index, imageAlbumModels);
    }

    /**
     * Single-image form that also leaves useDialogTheme false.
     */
    public static void startActivityForDisplayingAlbumImages(
            Context context,
            @AlbumMode int mode,
            String url,
            String description) {

        startActivityForDisplayingAlbumImages(context, false, mode, url, description);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView adds any content.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        {
            // On first launch the flag is read from the Intent extras. After recreation it is read
            // from the copy saved in onSaveInstanceState, because the static field starts as false
            // in a restarted process.
            if (savedInstanceState == null) {
                useDialogTheme = getIntent().getExtras() != null
                        && getIntent().getExtras().getBoolean(KEY_USE_DIALOG_THEME);
            } else {
                useDialogTheme = savedInstanceState.getBoolean(KEY_USE_DIALOG_THEME);
            }
            // Both setTheme calls come before super.onCreate and setContentView, so the chosen
            // theme applies to the inflated layout. The dialog theme gets a transparent window
            // background and the normal theme gets a black one.
            if (!useDialogTheme) {
                setTheme(R.style.AppTheme);
                getWindow().getDecorView().setBackgroundColor(Color.BLACK);
            } else {
                setTheme(R.style.ActivityAsDialogTheme);
                getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_album);
        // Only the first creation adds a fragment. On recreation the FragmentManager restores the
        // fragment it already holds, and adding another would stack a second one in the container.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            // Passes a null view because nothing is on screen yet to animate from.
            switchFragment(bundle, null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_USE_DIALOG_THEME, useDialogTheme);
    }

    @Override
    public void switchFragment(Bundle bundle, View imgImage) {
        ImageAlbumFragment imageAlbumFragment = new ImageAlbumFragment();
        // Shared element transitions exist only from Lollipop on. On older versions the fragment
        // is replaced without animating the image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageAlbumFragment.setSharedElementEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.change_image_transform));
        }
        imageAlbumFragment.setArguments(bundle);
        // The list is read here only to count its images when deciding whether to add a back stack
        // entry.
        List<ImageAlbumModel> imageAlbumModels = (List) bundle.getSerializable(KEY_ALBUM);
        int mode = bundle.getInt(KEY_MODE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction().replace(R.id.container, imageAlbumFragment, String.valueOf(mode));
        // The pop is queued before ft is committed, so it runs first and removes any earlier entry
        // with this mode's name. The back stack therefore never holds two pages entries.
        getSupportFragmentManager().popBackStack(String.valueOf(mode), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Only pages mode with more than one image is recorded on the back stack, under the name
        // "1". Back from a pages view opened from a five-image grid therefore pops to that grid.
        if (!String.valueOf(MODE_GRID).equals(String.valueOf(mode)) && imageAlbumModels != null && imageAlbumModels.size() > 1) {
            ft.addToBackStack(String.valueOf(mode));
        }
        if (imgImage != null) {
            // The name must match the one the pager sets on the page at the same index, so the
            // tapped thumbnail animates into the page shown first.
            ft.addSharedElement(imgImage, TRANSITION_IMAGE + bundle.getInt(KEY_CURR_INDEX));
        }
        ft.commit();
    }

    /**
     * Shows either the grid or the pages view, chosen by its arguments. It reaches the host only
     * through the IImageAlbumActivity reference set in onAttach.
     */
    public static class ImageAlbumFragment extends SuperBaseDialogFragment {
        /**
         * ButterKnife binds these in onCreateView and clears them in onDestroyView. vgGrid and
         * vgPages are the two groups, and initData hides one of them per mode.
         */
        @Bind(R.id.vgGrid) View       vgGrid;
        @Bind(R.id.vgPages) View       vgPages;
        @Bind(R.id.pager) ViewPager  pager;
        @Bind(R.id.tvPagerIndicator) TextView   tvPagerIndicator;
        @Bind(R.id.rvList) RecyclerView rvList;

        @AlbumMode
        private int                  mode;
        private List<ImageAlbumModel> imageAlbumModels;
        private IImageAlbumActivity  iImageAlbumActivity;
        /**
         * Starts at the index from the arguments and, in pages mode, follows each swipe.
         */
        private int                  currentIndex;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // The host must implement IImageAlbumActivity or this cast throws ClassCastException.
            // The reference is cleared in onDetach, so grid taps after detaching are ignored.
            iImageAlbumActivity = (IImageAlbumActivity) activity;
        }

        @Override
        public void onDetach() {
            super.onDetach();
            iImageAlbumActivity = null;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // getArguments must already be set, which switchFragment does with setArguments before
            // the fragment is committed.
            mode = getArguments().getInt(KEY_MODE);
            currentIndex = getArguments().getInt(KEY_CURR_INDEX);
            imageAlbumModels = (List) getArguments().getSerializable(KEY_ALBUM);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super.onCreateView(inflater, container, savedInstanceState);
            View view = inflater.inflate(R.layout.fragment_image_album, container, false);
            ButterKnife.bind(this, view);
            initData();
            // A tap on the root view calls dismiss(). Child views that handle clicks themselves,
            // such as grid cells, do not pass the tap on to this listener.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            return view;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            ButterKnife.unbind(this);
        }

        private void initData() {
            // A mode value other than the two constants fills neither group.
            switch (mode) {
                case MODE_GRID:
                    vgPages.setVisibility(View.GONE);
                    rvList.setLayoutManager(new RtlGridLayoutManager(getActivity(), 3));
                    // The adapter gets a wrapper instead of the activity so that, before
                    // forwarding, this grid fragment sets its shared element return transition,
                    // and the thumbnail animates back when Back returns to the grid.
                    rvList.setAdapter(new RvImageAlbumGridAdapter(imageAlbumModels, new IImageAlbumActivity() {
                        @Override
                        public void switchFragment(Bundle bundle, View imgImage) {
                            // The reference is null after onDetach, so a tap that arrives late is
                            // dropped.
                            if (iImageAlbumActivity != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    setSharedElementReturnTransition(TransitionInflater.from(getActivity()).inflateTransition(R.transition.change_image_transform));
                                }
                                iImageAlbumActivity.switchFragment(bundle, imgImage);
                            }
                        }
                    }));
                    break;
                case MODE_PAGES:
                    vgGrid.setVisibility(View.GONE);
                    final ImageAlbumPagerAdapter imageAlbumPagerAdapter = new ImageAlbumPagerAdapter(getActivity(), imageAlbumModels);
                    pager.setAdapter(imageAlbumPagerAdapter);
                    // size is read once after setAdapter. The indicator shows position+1 over
                    // size, so the third of seven images reads "3/7".
                    final int size = imageAlbumPagerAdapter.getCount();
                    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Keeps currentIndex in step with the page the user swiped to.
                            currentIndex = position;
                            tvPagerIndicator.setText(String.format("%s/%s", position + 1, size));
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    // Moves to the start page before writing the indicator so both show the same
                    // image. With a single image the indicator is hidden.
                    pager.setCurrentItem(currentIndex);
                    tvPagerIndicator.setText(String.format("%s/%s", currentIndex + 1, size));
                    tvPagerIndicator.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
                    break;
            }
        }

        /**
         * Loads url into imgImage at the screen's width and height in pixels, showing progress in
         * the placeholder until the callback fires. On success it hides the placeholder and, if
         * canZoom, attaches zoom gestures. On error it shows "Error" with a retry that calls
         * loadImage again with the same arguments. It is static so both adapters can call it
         * without a fragment instance.
         */
        private static void loadImage(final Context context, final String url, final boolean canZoom, final ImageView imgImage, final ListPlaceHolder listPlaceHolder) {
            // If either view is missing it returns before touching the placeholder or starting a
            // load.
            if (imgImage == null || listPlaceHolder == null) {
                return;
            }
            Point point = UIUtils.getScreenSize(context);
            final int width = point.x;
            final int height = point.y;
            listPlaceHolder.showProgress();
            ImageLoaderManager.getDefaultBuilder()
                    .path(context, url)
                    .imageView(imgImage)
                    .widthAndHeight(width, height)
                    .callback(new ImageLoaderManager.Callback() {
                        @Override
                        public void onSuccess() {
                            listPlaceHolder.hideAll();
                            if (canZoom) {
                                // The attacher adds zoom gestures to this image view; the attacher
                                // object is not stored.
                                new PhotoViewAttacher(imgImage);
                            }
                        }

                        @Override
                        public void onError() {
                            listPlaceHolder.showMessage("Error", new Runnable() {
                                @Override
                                public void run() {
                                    loadImage(context, url, canZoom, imgImage, listPlaceHolder);
                                }
                            });
                        }
                    })
                    .load();
        }

    }

    /**
     * Builds one inflated page per image when the pager asks for it and removes the page when the
     * pager drops it. Each page is its own key object.
     */
    public static class ImageAlbumPagerAdapter extends PagerAdapter {

        private List<ImageAlbumModel> imageAlbumModels;
        private Context               context;

        public ImageAlbumPagerAdapter(Context context, List<ImageAlbumModel> imageAlbumModels) {
            this.context = context;
            this.imageAlbumModels = imageAlbumModels;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return imageAlbumModels != null ? imageAlbumModels.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The pager's key object is the page view itself, cast to FrameLayout, so the page
            // layout's root must be a FrameLayout or this cast throws.
            return view == ((FrameLayout) object);
        }

        /**
         * Inflates a new page on every call; pages are never reused.
         */
        public View getView(int position) {
            ImageAlbumModel imageAlbumModel = imageAlbumModels.get(position);
            String url = imageAlbumModel.getImageUrl();
            String description = imageAlbumModel.getDescription();
            View view = View.inflate(context, R.layout.adapter_image_album_pager, null);
            ListPlaceHolder listPlaceHolder = (ListPlaceHolder) view.findViewById(R.id.viewListPlaceHolder);
            ImageView imgImage = (ImageView) view.findViewById(R.id.ivDisplayImage);
            TextView tvText = (TextView) view.findViewById(R.id.tvTitle);
            // Names the image by position, like the grid thumbnails and addSharedElement, so the
            // shared image matches across fragments.
            ViewCompat.setTransitionName(imgImage, TRANSITION_IMAGE + position);
            // Passes canZoom as true, so every pager image can be zoomed.
            ImageAlbumFragment.loadImage(context, url, true, imgImage, listPlaceHolder);
            tvText.setText(description);
            return view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getView(position);
            ViewPager vp = (ViewPager) container;
            // The page fills the pager. Returning the view makes it the key object that
            // isViewFromObject and destroyItem receive.
            vp.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clears the bitmap before removing the page so the image is released. A failure while
            // finding the image is logged, and the page is still removed.
            if (object instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) object;
                try {
                    ImageView imgImage = ((ImageView) viewGroup.findViewById(R.id.ivDisplayImage));
                    if (imgImage != null) {
                        imgImage.setImageBitmap(null);
                    }
                } catch (Exception e) {
                    GeneralUtils.logError(e);
                }
                container.removeView(viewGroup);
            }
        }
    }

    /**
     * Binds one fixed-height thumbnail cell per image and turns a tap on a cell into a pages-mode
     * switch at that position.
     */
    public static class RvImageAlbumGridAdapter extends RecyclerView.Adapter<RvImageAlbumGridAdapter.ImageViewHolder> {

        private List<ImageAlbumModel> imageAlbumModels;
        private IImageAlbumActivity   iImageAlbumActivity;

        public RvImageAlbumGridAdapter(List<ImageAlbumModel> imageAlbumModels, IImageAlbumActivity iImageAlbumActivity) {
            this.imageAlbumModels = imageAlbumModels;
            this.iImageAlbumActivity = iImageAlbumActivity;
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_image_album_grid, parent, false);
            // The cast relies on inflate with the parent, which gives the cell
            // RecyclerView.LayoutParams. The fixed height from spacing_100 keeps every row the
            // same size.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            layoutParams.height = (int) parent.getContext().getResources().getDimension(R.dimen.spacing_100);
            view.setLayoutParams(layoutParams);
            ImageViewHolder holder = new ImageViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ImageViewHolder holder, int position) {
            Context context = holder.itemView.getContext();
            ImageAlbumModel imageAlbumModel = imageAlbumModels.get(position);
            String url = imageAlbumModel.getImageUrl();
            String description = imageAlbumModel.getDescription();

            // Passes canZoom as false, so thumbnails get no zoom gestures. They are still
            // requested at the screen size.
            ImageAlbumFragment.loadImage(context, url, false, holder.imgImage, holder.viewListPlaceHolder);
            holder.tvText.setText(description);
            // Uses the same naming scheme as the pager pages, so the tapped thumbnail pairs with
            // the page at the same position.
            ViewCompat.setTransitionName(holder.imgImage, TRANSITION_IMAGE + position);
            // The click reads the position from this tag, which every bind overwrites, so a
            // recycled holder opens the image it currently shows.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer pos = (Integer) v.getTag();
                    if (iImageAlbumActivity != null) {
                        // Opens pages mode at the tapped position with the whole list and the
                        // current theme flag. Tapping the fourth of six cells opens index 3 with
                        // the indicator "4/6".
                        iImageAlbumActivity.switchFragment(prepareBundle(useDialogTheme, MODE_PAGES, pos, imageAlbumModels), holder.imgImage);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list gives zero cells.
            return imageAlbumModels != null ? imageAlbumModels.size() : 0;
        }

        /**
         * Binds its three views once, when it is created, and reuses them on every later bind.
         */
        public static class ImageViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.imgImage)  ImageView        imgImage;
            @Bind(R.id.tvText)  TextView         tvText;
            @Bind(R.id.viewListPlaceHolder)  ListPlaceHolder  viewListPlaceHolder;

            public ImageViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
