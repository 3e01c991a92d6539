/*
 * Lets the user pick a video or audio file, choose a category and add links, then sends them as
 * one submission. Tapping the add-file button or the file name opens a type dialog, which records
 * the type and launches a chooser. onActivityResult turns the returned Uri into a path, accepts
 * only .mp3 or .mp4, and shows the file name. Save takes the checked radio button's index as the
 * category, checks that a category and a path exist, fills one shared TalentSubmissionModel and
 * subscribes to DataProvider.addSubmission, finishing the host activity on success; onDestroyView
 * drops that subscription.
 */
package com.ixnonix.soutalkhaleej.view.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.TalentSubmissionModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.helpers.FontsManager;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.UIUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.SuperBaseFragment;
import com.ixnonix.soutalkhaleej.view.customWidgets.base.activities.SuperBaseActivity;
import com.ixnonix.soutalkhaleej.view.fragments.drawer.FragmentUserUploads;

import java.io.File;

import rx.Subscription;
import rx.functions.Action1;

public class FragmentUploadTalent extends SuperBaseFragment {
    /**
     * Both chooser launches use this code, and onActivityResult acts only on results that carry
     * it.
     */
    public static final int REQUEST_CODE_FILE_PICKER = 555;
    /**
     * Set from the dialog choice before the chooser opens, so it reflects the kind the user
     * picked, not the extension of the file that comes back.
     */
    String selectedFileType;
    String fileName;
    String selectedFilePath;
    String links;
    /**
     * Index of the checked button among radioGroup's children, or -1 when none is checked; it is
     * sent as a string category.
     */
    int selectedCategoryId;
    @Bind(R.id.txtCategory)
    TextView txtCategory;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.radioSinging)
    RadioButton radioSinging;
    @Bind(R.id.radioPresenting)
    RadioButton radioPresenting;
    @Bind(R.id.radioOthers)
    RadioButton radioOthers;
    @Bind(R.id.txtFileName)
    TextView txtFileName;
    @Bind(R.id.btnAddFile)
    RelativeLayout btnAddFile;
    @Bind(R.id.listPlaceHolder)
    ListPlaceHolder listPlaceHolder;
    @Bind(R.id.btnSave)
    RelativeLayout btnSave;
    @Bind(R.id.chkGoPublic)
    CheckBox chkGoPublic;
    @Bind(R.id.txtLinks)
    TextView txtLinks;
    /**
     * Found by hand in initUI rather than bound, so it stays null when the layout has no toolbar,
     * and setupActionBar checks for that.
     */
    Toolbar toolbar;
    private Subscription addNewUploadSubscriber;
    /**
     * Created once in populateUI and reused for every save, so the url, file path, category, type
     * and public flag build up on the same object.
     */
    private TalentSubmissionModel talentSubmissionModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload_talent, container, false);
        // Binding must come before initUI, which sets a listener on txtFileName.
        ButterKnife.bind(this, view);
        initUI(view);
        populateUI();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // make content take only 60% of the screen width on tablets in landscape
            if (MyApplication.isTabletAndLandscape()) {
                View vgContent = getView().findViewById(R.id.vgContent);
                if (vgContent != null) {
                    ViewGroup.LayoutParams layoutParams = vgContent.getLayoutParams();
                    // Multiplying before dividing keeps integer precision: a 1280 px wide screen
                    // gives 1280 * 60 / 100 = 768 px.
                    layoutParams.width = (UIUtils.getScreenSize(getActivity()).x * 60) / 100;
                    vgContent.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e) {
            // Any failure here is only logged, and the content keeps the width it already had.
            GeneralUtils.logError(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes fall through, leaving any earlier selection
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FILE_PICKER) {
            if (data != null) {
                Uri selectedFileURI = data.getData();
                // The path is assigned before the emptiness check, so a Uri without a DATA value
                // clears the earlier selection and shows the generic error.
                this.selectedFilePath = selectedFileURI != null ? getPath(selectedFileURI) : null;
                if (TextUtils.isEmpty(this.selectedFilePath)) {
                    Toast.makeText(getActivity(), getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (validateFileType(this.selectedFilePath).booleanValue()) {
                    onImageSelected(this.selectedFilePath);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.fileTypeValidation), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    Boolean validateFileType(String selectedFilePath) {

        // Takes the text after the last dot; with no dot, lastIndexOf gives -1 and the whole path
        // is compared. For "/music/song.MP3" the result is "MP3", which lowercases to "mp3" and is
        // accepted.
        String ext = selectedFilePath.substring(selectedFilePath.lastIndexOf(".") + 1, selectedFilePath.length());
        if (ext.toLowerCase().equals("mp3") || ext.toLowerCase().equals("mp4"))
            return true;

        return false;
    }

    /**
     * Returns the DATA value of the first row, or null when the query yields no cursor, no DATA
     * column or no rows.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // managedQuery leaves the cursor to the activity to manage, which is why it is not closed
        // here.
        Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index
                    = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index < 0 || !cursor.moveToFirst()) return null;
            return cursor.getString(column_index);
        } else
            return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before unbinding stops pending upload callbacks from reaching
        // listPlaceHolder after it is cleared.
        unSubscribe();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btnSave)
    public void onSaveBtnClicked() {
        int seletectedId = radioGroup.getCheckedRadioButtonId();
        // With nothing checked the id is -1, no view is found and indexOfChild gives -1, which
        // validate rejects. The index counts every child of radioGroup, so if radioSinging were
        // the first child the category would be "0".
        View radioButton = radioGroup.findViewById(seletectedId);
        selectedCategoryId = radioGroup.indexOfChild(radioButton);

        // The links are stored on the model before validation, so they stay on the reused model
        // even when the save is rejected.
        if (txtLinks.getText() != null) {
            links = txtLinks.getText().toString();
            talentSubmissionModel.setUrl(links);
        }

        // Only the category and the path are checked; the file type comes from the dialog and the
        // links may be empty.
        if (validate()) {
            talentSubmissionModel.setCategory(String.valueOf(selectedCategoryId));
            talentSubmissionModel.setType(selectedFileType);
            talentSubmissionModel.setGoPublic(chkGoPublic.isChecked());
            doAddNewUpload(talentSubmissionModel);
        } else {
            Toast.makeText(getActivity(), getString(R.string.missingDataValidation), Toast.LENGTH_LONG).show();
        }
    }

    private boolean validate() {
        if (selectedCategoryId < 0) return false;
        if (ValidationUtils.isStringEmpty(selectedFilePath)) return false;
        return true;
    }

    @OnClick(R.id.btnAddFile)
    public void onBtnUploadClicked() {
        ShowSelectionDialoge();
    }

    void ShowSelectionDialoge() {
        // Item order matters: index 0 selects video and any other index selects audio.
        final CharSequence[] filelist = {getString(R.string.videoStr), getString(R.string.audioStr)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // A custom title view is used so the title can be right-aligned and drawn in the app font.
        TextView textView = new TextView(getActivity());
        textView.setText(getString(R.string.selectFileType)); // Set the title here.
        textView.setGravity(Gravity.RIGHT);
        textView.setTextSize(20);
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), FontsManager.DEFAULT_FONT);
        textView.setTypeface(font);
        textView.setPadding(20, 20, 20, 20);
        textView.setTextColor(Color.BLACK);
        builder.setCustomTitle(textView);

        builder.setItems(filelist, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0)//videos
                {
                    selectedFileType = FragmentUserUploads.CONST_VIDEO_TYPE;
                    OpenVideoIntent();
                } else {
                    selectedFileType = FragmentUserUploads.CONST_AUDIO_TYPE;
                    OpenAudioIntent();
                }
            }
        });

        builder.create().show();
    }

    void OpenVideoIntent() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The capture intent is added as an extra chooser entry, so the user can record a video as
        // well as pick one; both routes return through REQUEST_CODE_FILE_PICKER.
        final Intent videoCapture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "title");
        Intent[] intentArray = {videoCapture};
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        startActivityForResult(chooserIntent, REQUEST_CODE_FILE_PICKER);
    }

    void OpenAudioIntent() {
        Intent intent = new Intent();
        intent.setType("audio/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Adds recording as a chooser option next to picking an existing audio file, with the same
        // request code.
        final Intent sound = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "title");
        Intent[] intentArray = {sound};
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        startActivityForResult(chooserIntent, REQUEST_CODE_FILE_PICKER);
    }


    private void setupActionBar() {
        // Nothing is set up when the layout has no toolbar or the host is not a SuperBaseActivity.
        if (toolbar != null && getActivity() instanceof SuperBaseActivity) {
            SuperBaseActivity activity = (SuperBaseActivity) getActivity();
            activity.setupActionBar(toolbar);
            activity.showHomeButton(activity.getSupportActionBar(), true);
            toolbar.setTitle(getString(R.string.btnUploadstr));
        }
    }

    private void initUI(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The file name text is a second way to open the type dialog, the same as the add-file
        // button.
        txtFileName.setOnClickListener(txtFileNameClick);
        setupActionBar();
    }

    private void populateUI() {
        // The model is created only when absent, so a view recreated on the same fragment instance
        // keeps the data already entered.
        if (talentSubmissionModel == null) {
            talentSubmissionModel = new TalentSubmissionModel();
        }
    }

    View.OnClickListener txtFileNameClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBtnUploadClicked();
        }
    };

    private void onImageSelected(String selectedFilePath) {
        // The model gets the media-store path, while loadPhoto turns it into a file Uri for the
        // field and the label.
        talentSubmissionModel.setLocalImageFilePath(selectedFilePath);
        loadPhoto(Uri.fromFile(new File(selectedFilePath)).toString());
    }

    private void doAddNewUpload(TalentSubmissionModel talentSubmissionModel) {
        // Progress dims the screen while the request runs; cancelling any earlier subscription
        // means only the latest upload's callbacks run.
        listPlaceHolder.showDimProgress();
        unSubscribe();
        addNewUploadSubscriber =
                DataProvider.addSubmission(talentSubmissionModel).
                        subscribe(new Action1<String>() {
                                      @Override
                                      public void call(String s) {
                                          // On success the user sees a toast, the progress is
                                          // hidden and the host activity closes.
                                          GeneralUtils.showToast(getActivity(), R.string.txt_user_talent_was_uploaded_successfully);
                                          Activity activity = getActivity();
                                          listPlaceHolder.hideAll();
                                          activity.finish();
                                      }
                                  }
                                , new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // On error only the progress is hidden, so the input
                                        // remains on screen for another try.
                                        listPlaceHolder.hideAll();
                                    }
                                });
    }

    /**
     * Does nothing when no upload has been started, so onDestroyView and doAddNewUpload can call
     * it freely.
     */
    public void unSubscribe() {
        if (addNewUploadSubscriber != null) {
            addNewUploadSubscriber.unsubscribe();
        }
    }

    private void loadPhoto(String selectedFilePath) {
        if (TextUtils.isEmpty(selectedFilePath)) {
            Toast.makeText(getActivity(), getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
            return;
        }
        this.selectedFilePath = selectedFilePath;
        int lastSlash = this.selectedFilePath.lastIndexOf("/");
        fileName = this.selectedFilePath.substring(lastSlash + 1);
        txtFileName.setText(fileName);
    }
}
