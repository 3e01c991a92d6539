/*
 * Shows a contact page. On view creation it hides the content, shows a progress placeholder and
 * subscribes to DataProvider.contactUs(). When a ContactUsModel arrives, its description,
 * frequency text and email are written into the views and the content is revealed. The model is
 * kept in a field, and each click handler passes it to ContactUsUtils to open the matching channel
 * or send an email. On error, RequestErrorHandler drives the placeholder and is given a retry that
 * restarts the whole load.
 */
package com.ixnonix.soutalkhaleej.view.fragments.drawer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.ContactUsModel;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.data.utils.ContactUsUtils;
import com.ixnonix.soutalkhaleej.helpers.volley.RequestErrorHandler;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;
import com.ixnonix.soutalkhaleej.view.fragments.base.BaseLandingFragment;

import rx.Subscription;
import rx.functions.Action1;

public class FragmentContactUs extends BaseLandingFragment {


    @Bind(R.id.btnEmail)
    TextView btnEmail;
    @Bind(R.id.vgContent)
    View vgContent;
    @Bind(R.id.tvDesc)
    TextView tvDesc;
    @Bind(R.id.tvFrequencies)
    TextView tvFrequencies;
    @Bind(R.id.listPlaceHolder)
    ListPlaceHolder listPlaceHolder;
    /**
     * Null until the first successful load, so a click before then passes null to ContactUsUtils.
     */
    private ContactUsModel contactUsModel;
    /**
     * Holds the current load so that it can be cancelled on retry or when the view is destroyed.
     */
    private Subscription contactUsSubscribe;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        // Binding must come before doGetContactUsData, which touches listPlaceHolder and vgContent
        // straight away.
        ButterKnife.bind(this, view);
        doGetContactUsData();
        return view;
    }

    public FragmentContactUs() {
        // Required empty public constructor
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the load before unbinding keeps a late result from writing into view fields
        // that are about to be set to null.
        unSubscribe();

        ButterKnife.unbind(this);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_contact_us);
    }

    @OnClick(R.id.btnYoutube)
    public void onBtnYoutubePressed() {
        ContactUsUtils.openYoutube(getActivity(), contactUsModel);
    }

    @OnClick(R.id.btnInstagram)
    public void onBtnInstagramPressed() {
        ContactUsUtils.openInstagram(getActivity(), contactUsModel);
    }

    @OnClick(R.id.btnTwitter)
    public void onBtnTwitterPressed() {
        ContactUsUtils.openTwitter(getActivity(), contactUsModel);
    }

    @OnClick(R.id.btnFacebook)
    public void onBtnFacebookPressed() {
        ContactUsUtils.openFacebook(getActivity(), contactUsModel);
    }

    @OnClick(R.id.btnWebsite)
    public void onBtnWebsitePressed() {
        ContactUsUtils.openWebsite(getActivity(), contactUsModel);
    }

    @OnClick(R.id.btnGooglePlus)
    public void onBtnGooglePlusPressed() {
        ContactUsUtils.openGooglePlus(getActivity(), contactUsModel);
    }

    @OnClick(R.id.btnSoundCloud)
    public void onBtnSoundCloudPressed() {
        ContactUsUtils.openSoundCloud(getActivity(), contactUsModel);
    }

    @OnClick(R.id.vgEmail)
    public void onBtnEmailPressed() {
        ContactUsUtils.sendEmail(getActivity(), contactUsModel);
    }

    private void doGetContactUsData() {
        listPlaceHolder.showProgress();
        vgContent.setVisibility(View.GONE);
        // Cancels any earlier load, so a retry does not leave two subscriptions updating the same
        // views.
        unSubscribe();
        contactUsSubscribe = DataProvider.contactUs().subscribe(new Action1<ContactUsModel>() {
            @Override
            public void call(ContactUsModel contactUsModel) {
                listPlaceHolder.hideAll();
                onSuccess(contactUsModel);
                // The content becomes visible only after onSuccess has filled in its text, so a
                // half-populated page is never shown.
                vgContent.setVisibility(View.VISIBLE);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                RequestErrorHandler.handleError(listPlaceHolder, throwable, new Runnable() {
                    @Override
                    public void run() {
                        // The retry calls this method again. That resets the progress state,
                        // cancels the failed subscription and stores a new one.
                        doGetContactUsData();
                    }
                });
            }
        });
    }

    /**
     * Does nothing before the first load. Unsubscribing an already cancelled RxJava subscription
     * has no further effect.
     */
    private void unSubscribe() {
        if (contactUsSubscribe != null) {
            contactUsSubscribe.unsubscribe();
        }
    }

    private void onSuccess(ContactUsModel contactUsModel) {
        // Stored before the views are filled, so every click handler from now on uses the newest
        // model.
        this.contactUsModel = contactUsModel;
        tvDesc.setText(contactUsModel.getDescription());
        tvFrequencies.setText(ContactUsUtils.getFrequenciesText(contactUsModel));
        btnEmail.setText(contactUsModel.getEmail());
    }
}
