/*
 * Shows the home screen's one-time content: a greeting image opened in the album viewer and a poll
 * question built as a view. A greeting is shown only when its id differs from the last id stored
 * in a string preference. The check saves the new id at the same time, so each id passes once. The
 * question view gets one radio button per answer, with the first one checked. On submit, the
 * checked Answer is read from its button's tag and passed, along with the placeholder, button and
 * content group, to the IQuestionResponse callback. Errors are logged rather than thrown.
 */
package com.ixnonix.soutalkhaleej.data.managers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixnonix.soutalkhaleej.MyApplication;
import com.ixnonix.soutalkhaleej.R;
import com.ixnonix.soutalkhaleej.data.models.HomeOneTimeData;
import com.ixnonix.soutalkhaleej.data.models.Question;
import com.ixnonix.soutalkhaleej.data.providers.DataProvider;
import com.ixnonix.soutalkhaleej.helpers.utils.GeneralUtils;
import com.ixnonix.soutalkhaleej.helpers.utils.StringPreference;
import com.ixnonix.soutalkhaleej.helpers.utils.ValidationUtils;
import com.ixnonix.soutalkhaleej.view.activities.imageAlbum.ImageAlbumActivity;
import com.ixnonix.soutalkhaleej.view.customWidgets.ListPlaceHolder;

import java.util.List;

public class GreetingsAndPollManager {

    private static final String KEY_GREETINGS_LAST_ID = "KEY_GREETINGS_LAST_ID";

    /**
     * When true, greetings pass through canShowSettings, so each id is shown only once.
     */
    private static final boolean SHOW_ONE_TIME_ONLY = true;

    /**
     * Returns true and saves settingId when it differs from the stored value, which defaults to
     * "". For example, with "7" stored, "8" saves "8" and returns true, and a second call with "8"
     * returns false. The id is saved during the check, so it counts as shown even if opening the
     * image fails afterwards.
     */
    private static boolean canShowSettings(String prefKey, String settingId){
        Context context = MyApplication.getAppContext();
        StringPreference stringPreference = new StringPreference(prefKey);

        String lastCampaignId = stringPreference.readPreferences(context, "");
        if(!lastCampaignId.equals(settingId)) {
            stringPreference.savePreferences(context, settingId);
            return true;
        }

        return false;
    }

    public static void showCurrentGreetings(Context context, HomeOneTimeData oneTimeData){
        try {
            String greetingsId = oneTimeData.getGreetingsFileId();
            // A null context or an empty greeting id shows nothing, and the stored id is left
            // unchanged.
            if(context==null || ValidationUtils.isStringEmpty(greetingsId))
                return;

            if(SHOW_ONE_TIME_ONLY && !canShowSettings(KEY_GREETINGS_LAST_ID, greetingsId))
                return;


            // Builds the image URL from the greeting file id and opens it as a single image in
            // ImageAlbumActivity.
            String imgUrl = DataProvider.getImageFilePathById(greetingsId);
            ImageAlbumActivity.startActivityForDisplayingAlbumImages(context, true, 1 , imgUrl,"");

        }catch (Throwable e){
            GeneralUtils.logError(e);
        }
    }

    /**
     * Returns null when the context or question is null. If an error is thrown after inflation,
     * the partly filled view is still returned, since the catch falls through to return
     * questionView.
     */
    public static View showCurrentQuestion(Context context, HomeOneTimeData oneTimeData, final IQuestionResponse pollResponse){
        View questionView = null;
        try {

            final Question question = oneTimeData.getQuestion();

            if(context==null || question == null)
                return null;

            // If answers is null, the loop throws; the error is caught below and the inflated view
            // is returned with no answer buttons.
            List<Question.Answer> answers = question.getAnswers();

            questionView = LayoutInflater.from(context)
                    .inflate(R.layout.view_question, null, false);

            final ViewGroup vgQuestionContent = (ViewGroup) questionView.findViewById(R.id.vgQuestionContent);
            final ListPlaceHolder listPlaceHolder = (ListPlaceHolder) questionView.findViewById(R.id.listPlaceHolder);
            final Button btnSubmit = (Button) questionView.findViewById(R.id.btnSubmit);
            TextView tvQuestion = (TextView) questionView.findViewById(R.id.tvQuestion);
            final RadioGroup rgAnswers = (RadioGroup) questionView.findViewById(R.id.rgAnswers);


            tvQuestion.setText(question.getContent());

            for(Question.Answer answer : answers){
                RadioButton rbAnswer = (RadioButton) LayoutInflater.from(context).inflate(R.layout.view_answer, null, false);

                // The button id is set to the answer id so that getCheckedRadioButtonId can locate
                // it later; the tag carries the Answer object itself.
                rbAnswer.setId(answer.getId());
                rbAnswer.setText(answer.getContent());
                rbAnswer.setTag(answer);

                rgAnswers.addView(rbAnswer);
            }

            //check first item
            if (rgAnswers.getChildCount()>0)
                ((RadioButton)rgAnswers.getChildAt(0)).setChecked(true);


            // With no callback set, or if any view lookup failed, the click does nothing.
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(pollResponse == null)
                        return;


                    if(listPlaceHolder == null || btnSubmit == null || vgQuestionContent ==null)
                        return;


                    try {
                        // If no button is checked, the lookup finds no view and the cast chain
                        // throws; that case is caught and logged without calling the callback.
                        int checkedId = rgAnswers.getCheckedRadioButtonId();
                        RadioButton rbCheckedAnswer = (RadioButton)rgAnswers.findViewById(checkedId);
                        Question.Answer answer = (Question.Answer) rbCheckedAnswer.getTag();

                        // The callback receives the views so that it can update the question area
                        // itself after submission.
                        pollResponse.onSubmitClicked(listPlaceHolder , btnSubmit , vgQuestionContent , question , answer);

                    } catch (Throwable e) {
                        GeneralUtils.logError(e);
                    }

                }
            });

            return questionView;



        }catch (Throwable e){
            GeneralUtils.logError(e);
        }

        return questionView;
    }


    /**
     * Implemented by callers of showCurrentQuestion to act on the chosen answer.
     */
    public interface IQuestionResponse{
        void onSubmitClicked(ListPlaceHolder listPlaceHolder, Button btnSubmit, ViewGroup vgQuestionContent, Question question , Question.Answer answer);
    }
}
