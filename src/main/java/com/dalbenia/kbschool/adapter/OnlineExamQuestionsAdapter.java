/*
 * Pages through exam questions, inflating one page per question. Each page shows the subject, a
 * 1-based number, an image loaded by Picasso or HTML text in a WebView, and an answer area chosen
 * by question type. Answers go straight back into the question models: type 3 uses an OtpView,
 * types 1 and 5 use radio buttons, and type 2 uses checkboxes laid out four per table row. Each
 * radio button and checkbox is tagged with the question index and option number, and its listener
 * parses that tag to find the model to update. Because the list is static, getQuestionsList
 * exposes the recorded answers to other code.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.OnlineExamQuestionModelClass;
import com.dalbenia.kbschool.utils.ToggleButtonGroupTableLayout;
import com.mukesh.OtpView;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;

public class OnlineExamQuestionsAdapter extends PagerAdapter {

    Context context;
    LayoutInflater mLayoutInflater;
    /**
     * Static and overwritten by every constructor call, so all instances and getQuestionsList
     * share the last list passed in; the listeners update the models in it directly.
     */
    static ArrayList<OnlineExamQuestionModelClass> questionsList = new ArrayList<>();

    public OnlineExamQuestionsAdapter(Context context, ArrayList<OnlineExamQuestionModelClass> questionsList) {
        this.context = context;
        this.questionsList = questionsList;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return questionsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own root view, which instantiateItem adds to the container and
        // returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View questionView = mLayoutInflater.inflate(R.layout.pager_item_question, container, false);

        ImageView mQuestionImage = (ImageView) questionView.findViewById(R.id.img_question);
        TextView mQuestionNo = (TextView) questionView.findViewById(R.id.txv_question_no);
        WebView mQuestionText = (WebView) questionView.findViewById(R.id.txv_question);
        TextView mSubject = (TextView) questionView.findViewById(R.id.txv_subject);

        mQuestionText.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mQuestionText.setScrollbarFadingEnabled(false);
        mQuestionText.setVerticalScrollBarEnabled(true);
        mQuestionText.setHorizontalScrollBarEnabled(true);

        TableLayout multiCheckBoxTL = (TableLayout)questionView.findViewById(R.id.main_check_box_tl);
        OtpView mOtpView = (OtpView) questionView.findViewById(R.id.otp_view);
        ToggleButtonGroupTableLayout tl_options_id = (ToggleButtonGroupTableLayout) questionView.findViewById(R.id.tl_options);

        // Both question displays start hidden and exactly one is shown below: the image when
        // getQuestionImage is non-empty, otherwise the HTML text.
        mQuestionImage.setVisibility(View.GONE);
        mQuestionText.setVisibility(View.GONE);

        OnlineExamQuestionModelClass oeqmc = questionsList.get(position);
        mSubject.setText(oeqmc.getSubjectName());
        mSubject.setVisibility(View.VISIBLE);

        // Question numbers are 1-based, so position 0 shows "1.".
        mQuestionNo.setText((position+1) + ".");

        if((oeqmc.getQuestionImage() != null && oeqmc.getQuestionImage().length() > 0) && !oeqmc.getQuestionImage().equalsIgnoreCase("null")) {
            mQuestionImage.setVisibility(View.VISIBLE);
            Picasso.get().load(oeqmc.getQuestionImage()).into(mQuestionImage);
        }else {
            String myHtmlString = oeqmc.getQuestionText();
            try {
                // The HTML is passed as base64 of its UTF-8 bytes so characters such as '#' or '%'
                // and non-ASCII text reach the WebView unaltered.
                mQuestionText.loadData(Base64.encodeToString(myHtmlString.getBytes("UTF-8"), Base64.DEFAULT), "text/html; charset=utf-8", "base64");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            mQuestionText.setVisibility(View.VISIBLE);
        }

        TableRow tableRow;
        // Both option tables are cleared before rows are generated so only the buttons built below
        // appear in them.
        tl_options_id.removeAllViews();
        multiCheckBoxTL.removeAllViews();
        int noOfOptions = oeqmc.getNoOfOptions();
        // Rows hold up to four options and there is always at least one row: 6 options give 6 / 4
        // = 1 plus 1 for the remainder of 2, so 2 rows, while 4 or fewer options stay at 1 row.
        int rowCount = 1;
        if (noOfOptions > 4) {
            int divRemainder = noOfOptions % 4;
            rowCount = noOfOptions / 4;
            if(divRemainder > 0){
                rowCount += 1;
            }
        }

        int questionType = oeqmc.getQuestionType();
        //OTP (user enter manually)
        if(questionType == 3) {
            String answerNo = questionsList.get(position).getAnswerNo();

            if(answerNo != null && answerNo.length() > 0){
                // The number of OTP boxes equals the stored answer with spaces removed, so an
                // answer of "1 2 3" gives three boxes; previously typed text is then restored.
                mOtpView.setItemCount(answerNo.replaceAll(" ", "").length());

                String userInputOtpText = questionsList.get(position).getInputOtpText();
                if(userInputOtpText != null && userInputOtpText.length() > 0) {
                    mOtpView.setText(userInputOtpText);
                }
            }

            // The tag holds the page position so the watcher writes into the right model. Every
            // change is stored, so clearing the field records an empty answer.
            mOtpView.setTag(position);
            mOtpView.addTextChangedListener(new TextWatcher() {

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s != null) {
                        int index = (int)mOtpView.getTag();
                        questionsList.get(index).setInputOtpText(s.toString());
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }
            });

            mOtpView.setVisibility(View.VISIBLE);
            tl_options_id.setVisibility(View.GONE);
            multiCheckBoxTL.setVisibility(View.GONE);
        }else if(questionType == 5 || questionType == 1) {
            int option = 1;
            // Each pass adds the current option and up to three more while option stays below
            // noOfOptions, then steps past the last one added: with 6 options, row one holds 1 to
            // 4 and row two holds 5 and 6.
            for (int i = 0; i < rowCount; i++) {
                tableRow = new TableRow(context);

                tableRow.addView(getElementRadioButton(option, 1.0f, position, questionType));
                if (option < noOfOptions) {
                    tableRow.addView(getElementRadioButton(++option, 1.0f, position, questionType));
                }
                if (option < noOfOptions) {
                    tableRow.addView(getElementRadioButton(++option, 1.0f, position, questionType));
                }
                if (option < noOfOptions) {
                    tableRow.addView(getElementRadioButton(++option, 1.0f, position, questionType));
                }
                tl_options_id.addView(tableRow);
                option++;
            }

            tl_options_id.setVisibility(View.VISIBLE);
            mOtpView.setVisibility(View.GONE);
            multiCheckBoxTL.setVisibility(View.GONE);
        }else if(questionType == 2) {
            int option = 1;
            for (int i = 0; i < rowCount; i++) {
                tableRow = new TableRow(context);

                tableRow.addView(getElementCheckBox(option, 1.0f, position));
                if (option < noOfOptions) {
                    tableRow.addView(getElementCheckBox(++option, 1.0f, position));
                }
                if (option < noOfOptions) {
                    tableRow.addView(getElementCheckBox(++option, 1.0f, position));
                }
                if (option < noOfOptions) {
                    tableRow.addView(getElementCheckBox(++option, 1.0f, position));
                }
                multiCheckBoxTL.addView(tableRow);
                option++;
            }

            multiCheckBoxTL.setVisibility(View.VISIBLE);
            mOtpView.setVisibility(View.GONE);
            tl_options_id.setVisibility(View.GONE);
        }

        // The page is added to the container here and removed again by destroyItem.
        container.addView(questionView);
        return questionView;
    }

    public static ArrayList<OnlineExamQuestionModelClass> getQuestionsList() {
        return questionsList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /* Create dynamic radio buttons */
    RadioButton getElementRadioButton(int id, float value, int parentId, int questionType) {
        final RadioButton btn = (RadioButton) mLayoutInflater.inflate(R.layout.radio_button, null);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, value);
        params.gravity = 17;
        btn.setLayoutParams(params);
        if(questionType == 5) {
            if (id == 1) {
                btn.setText("true");
            } else if (id == 2) {
                btn.setText("false");
            } else {
                btn.setText(String.valueOf(id));
            }
        }else{
            btn.setText(String.valueOf(id));
        }
        btn.setTag(parentId+"_"+id);

        int selectedAnswerNo = questionsList.get(parentId).getSelectedAnswerNo();
        if(selectedAnswerNo == id) {
            btn.setChecked(true);
        }
        btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    String tag = btn.getTag().toString().trim();
                    int questionIndex = Integer.parseInt(tag.substring(0, tag.indexOf("_")).trim());
                    int selectedAnswerNo = Integer.parseInt(tag.substring(tag.indexOf("_")+1).trim());
                    questionsList.get(questionIndex).setSelectedAnswerNo(selectedAnswerNo);
                }
            }
        });
        return btn;
    }

    /* Create dynamic checkboxes */
    CheckBox getElementCheckBox(int id, float value, int parentId) {
        final CheckBox btn = (CheckBox) mLayoutInflater.inflate(R.layout.my_check_box, null);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, value);
        params.gravity = 17;
        btn.setLayoutParams(params);
        btn.setText(String.valueOf(id));
        btn.setTag(parentId+"_"+id);

        HashSet<Integer> selectedCheckboxPosList = questionsList.get(parentId).getSelectedCheckboxPosList();
        if(selectedCheckboxPosList != null && selectedCheckboxPosList.size() > 0) {
            for(Integer pos : selectedCheckboxPosList){
                if(pos.intValue() == id){
                    btn.setChecked(true);
                }
            }
        }

        // Keeps the saved set in step with the box: checking adds the number, creating and storing
        // a new set when none exists, and unchecking removes the number from the existing set in
        // place.
        btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    String tag = btn.getTag().toString().trim();
                    int questionIndex = Integer.parseInt(tag.substring(0, tag.indexOf("_")).trim());
                    int checkBoxPosition = Integer.parseInt(tag.substring(tag.indexOf("_")+1).trim());
                    HashSet<Integer> selectedCheckboxPosList = questionsList.get(questionIndex).getSelectedCheckboxPosList();
                    if (isChecked) {
                        if(selectedCheckboxPosList == null){
                            selectedCheckboxPosList = new HashSet<Integer>();
                        }
                        selectedCheckboxPosList.add(checkBoxPosition);
                        questionsList.get(questionIndex).setSelectedCheckboxPosList(selectedCheckboxPosList);
                    } else {
                        if (selectedCheckboxPosList != null) {
                            selectedCheckboxPosList.remove(checkBoxPosition);
                        }
                    }
                }
            });

        return btn;
    }
}
