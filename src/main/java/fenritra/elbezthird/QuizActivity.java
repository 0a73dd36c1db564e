/*
 * Runs a multiple-choice quiz screen whose questions come shuffled from QuizDbHelper, either for
 * one category and difficulty or, in random mode, from all of a category's questions with the
 * total fixed at 10. Shared state ties the methods together: questionCounter is the 1-based
 * position of the shown question, answered says whether its solution is on screen, and one flag
 * per numbered slot records which slots were already checked. The confirm/next button runs
 * checkAnswer, which leads to showSolution, or it runs showNextQuestion; the ten numbered buttons
 * jump to any slot through showquestiononbutton and settingarrow. finishQuiz may first show an
 * interstitial and then calls finishQuizIN, which goes to ResultActivity only when every slot was
 * answered and otherwise to StartingScreenActivity. onSaveInstanceState stores this state and
 * onCreate reads it back.
 */
package fenritra.elbezthird;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.InitializationListener;

import java.util.ArrayList;
import java.util.Collections;

public class QuizActivity extends AppCompatActivity {

    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreate; KEY_BUTTON_TINT gets the
     * button index 0–9 appended, so the fourth button's tint is stored under "keyButtonTint3".
     */
    private static final String KEY_SCORE = "keyScore";
    private static final String KEY_QUESTION_COUNT = "keyQuestionCount";
    private static final String KEY_QUESTION_LIST = "keyQuestionList";
    private static final String KEY_COUNTING_ANSWERED_QUESTIONS = "keycounting";
    private static final String KEY_ANSWERED = "keyAnswered";
    private static final String KEY_ANSWERED1 = "keyAnswered1";
    private static final String KEY_ANSWERED2 = "keyAnswered2";
    private static final String KEY_ANSWERED3 = "keyAnswered3";
    private static final String KEY_ANSWERED4 = "keyAnswered4";
    private static final String KEY_ANSWERED5 = "keyAnswered5";
    private static final String KEY_ANSWERED6 = "keyAnswered6";
    private static final String KEY_ANSWERED7 = "keyAnswered7";
    private static final String KEY_ANSWERED8 = "keyAnswered8";
    private static final String KEY_ANSWERED9 = "keyAnswered9";
    private static final String KEY_ANSWERED10 = "keyAnswered10";
    private static final String KEY_BUTTON_TINT = "keyButtonTint";
    /**
     * Extra keys for the intent that finishQuizIN hands to ResultActivity.
     */
    public static final String EXTRA_SCORE = "extraScore";
    public static final String EXTRA_category = "extraCategory";
    public static final String EXTRA_difficulty = "extraDifficulty";

    private TextView textViewQuestion;
    private TextView textViewQuestionCount;
    private TextView textViewCategory;
    private TextView textViewDifficulty;
    private RadioGroup rbGroup;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    private RadioButton rb4;
    private Button questionbutton1;
    private Button questionbutton2;
    private Button questionbutton3;
    private Button questionbutton4;
    private Button questionbutton5;
    private Button questionbutton6;
    private Button questionbutton7;
    private Button questionbutton8;
    private Button questionbutton9;
    private Button questionbutton10;
    /**
     * The ten numbered buttons in slot order, so their tints can be saved and restored by index.
     */
    private Button[] questionbuttons;
    private Button buttonConfirmNext;
    private Button buttonfinish;
    /**
     * The question currently shown in the radio buttons; its getAnswerNr drives scoring, button
     * tinting and the green/red option backgrounds.
     */
    private Question currentQuestion;
    private ArrayList<Question> questionList;
    /**
     * 1-based position of the shown question once showNextQuestion or showquestiononbutton has
     * run; for example, showquestiononbutton(flag, 2) sets it to 3, and the question at index
     * questionCounter - 1 is the one on screen.
     */
    private int questionCounter;
    private FrameLayout framead;
    private BannerAdView mBannerAdView;
    private InterstitialAd mInterstitialAd;
    private AdView adView;
    private static final String YANDEX_MOBILE_ADS_TAG = "YandexMobileAds";
    private int score;
    /**
     * Number of slots in this quiz: the size of the loaded list, or a fixed 10 in random mode.
     */
    private int questionCountTotal;
    /**
     * True while the current question shows its solution; it decides whether the confirm/next
     * button checks an answer or advances.
     */
    private boolean answered;
    /**
     * Increased once per checkAnswer; at 10 the finish button replaces confirm/next, and
     * finishQuizIN compares it with questionCountTotal.
     */
    private int count_of_answered_questions;
    /**
     * Per-slot flags set by checkAnswer; when a slot's flag is true, revisiting that slot redraws
     * its solution instead of accepting a new answer.
     */
    private boolean answeredquestion1;
    private boolean answeredquestion2;
    private boolean answeredquestion3;
    private boolean answeredquestion4;
    private boolean answeredquestion5;
    private boolean answeredquestion6;
    private boolean answeredquestion7;
    private boolean answeredquestion8;
    private boolean answeredquestion9;
    private boolean answeredquestion10;
    /**
     * Time of the previous back press in milliseconds, used for the two-second double-press
     * window.
     */
    private long backPressedTime;
    private String categoryName;
    private String difficulty;
    private ImageView arrow1;
    private ImageView arrow2;
    private ImageView arrow3;
    private ImageView arrow4;
    private ImageView arrow5;
    private ImageView arrow6;
    private ImageView arrow7;
    private ImageView arrow8;
    private ImageView arrow9;
    private ImageView arrow10;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With the "adpurchased" flag from the "ad" preferences unset (default false), the layout
        // with the ad container is used and both ad SDKs are set up; otherwise the ad-free layout
        // is used. setContentView must come before any findViewById call.
        super.onCreate(savedInstanceState);

        SharedPreferences getPreferences = this.getSharedPreferences("ad", MODE_PRIVATE);
        Boolean adpurchased = getPreferences.getBoolean("adpurchased", false);

        if (adpurchased != true) {
            setContentView(R.layout.activity_quiz);
            // Initialize the Google Mobile Ads SDK.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            // Initialize the Yandex Mobile Ads SDK.
            com.yandex.mobile.ads.common.MobileAds.initialize(this, new InitializationListener() {
                @Override
                public void onInitializationCompleted() {
                    Log.d(YANDEX_MOBILE_ADS_TAG, "SDK initialized");
                }
            });
            //Ads
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            //Ads
            framead = findViewById(R.id.framead);



            // The banner is built in code and placed inside the framead container from the ad
            // layout; a sticky size of -1 takes the full screen width.
            mBannerAdView = new BannerAdView(this);
            mBannerAdView.setBlockId("YOUR_YANDEX_BLOCK_ID");
            // Specify the ad size (-1 means full screen width)
            mBannerAdView.setAdSize(AdSize.stickySize(-1));
            // Add the ad view to your activity layout
            framead.addView(mBannerAdView);
            // Create an ad request
            com.yandex.mobile.ads.common.AdRequest adRequest = new com.yandex.mobile.ads.common.AdRequest.Builder().build();
            // Start loading the ad
            mBannerAdView.loadAd(adRequest);

        } else {
            setContentView(R.layout.activity_quiz_withoutad);
        }
        // Fullscreen window
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        textViewQuestion = findViewById(R.id.text_view_question);
        textViewQuestionCount = findViewById(R.id.text_view_question_count);
        textViewCategory = findViewById(R.id.text_view_category);
        textViewDifficulty = findViewById(R.id.text_view_difficulty);
        buttonfinish = findViewById(R.id.finishbutton);


        arrow1 = findViewById(R.id.imageView1);
        arrow2 = findViewById(R.id.imageView2);
        arrow3 = findViewById(R.id.imageView3);
        arrow4 = findViewById(R.id.imageView4);
        arrow5 = findViewById(R.id.imageView5);
        arrow6 = findViewById(R.id.imageView6);
        arrow7 = findViewById(R.id.imageView7);
        arrow8 = findViewById(R.id.imageView8);
        arrow9 = findViewById(R.id.imageView9);
        arrow10 = findViewById(R.id.imageView10);

        // Arrow i marks slot i; the array is final so the click listeners below can capture it,
        // and it is passed to showNextQuestion and settingarrow.
        final ImageView[] mImageViews = new ImageView[] { arrow1, arrow2, arrow3, arrow4, arrow5, arrow6, arrow7, arrow8, arrow9, arrow10 };

        rbGroup = findViewById(R.id.radio_group);
        rb1 = findViewById(R.id.radio_button1);
        rb2 = findViewById(R.id.radio_button2);
        rb3 = findViewById(R.id.radio_button3);
        rb4 = findViewById(R.id.radio_button4);
        questionbutton1 = findViewById(R.id.number_answer1_button);
        questionbutton2 = findViewById(R.id.number_answer2_button);
        questionbutton3 = findViewById(R.id.number_answer3_button);
        questionbutton4 = findViewById(R.id.number_answer4_button);
        questionbutton5 = findViewById(R.id.number_answer5_button);
        questionbutton6 = findViewById(R.id.number_answer6_button);
        questionbutton7 = findViewById(R.id.number_answer7_button);
        questionbutton8 = findViewById(R.id.number_answer8_button);
        questionbutton9 = findViewById(R.id.number_answer9_button);
        questionbutton10 = findViewById(R.id.number_answer10_button);
        questionbuttons = new Button[] { questionbutton1, questionbutton2, questionbutton3, questionbutton4, questionbutton5, questionbutton6, questionbutton7, questionbutton8, questionbutton9, questionbutton10 };

        buttonfinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishQuiz();
            }
        });

        buttonConfirmNext = findViewById(R.id.button_confirm_next);

        Intent intent = getIntent();
        // Category ID defaults to 0. A "random" extra of 1 selects random mode; any other value
        // loads questions by category and difficulty.
        int categoryID = intent.getIntExtra("extraCategoryID", 0);
        categoryName = intent.getStringExtra("extraCategoryName");
        difficulty = intent.getStringExtra(EXTRA_difficulty);

        int random = intent.getIntExtra("random", 0);

        textViewCategory.setText(categoryName);
        textViewDifficulty.setText(difficulty);

        // A null bundle means a fresh start: the questions are loaded and shuffled. Otherwise the
        // saved state is restored, so the question order stays the same across recreation.
        if (savedInstanceState == null) {
            QuizDbHelper dbHelper = QuizDbHelper.getInstance(this);
            if (random != 1) {
                questionList = dbHelper.getQuestions(categoryID, difficulty);
                questionCountTotal = questionList.size();
            } else {
                // Random mode puts a fixed label in place of the difficulty text and caps the
                // total at 10, so only the first ten positions of the shuffled list are ever
                // shown.
                textViewDifficulty.setText("Случайные");
                questionList = dbHelper.getAllQuestions(categoryID);
                questionCountTotal = 10;

            }
            // Shuffling happens before the first showNextQuestion; with questionCounter at 0 that
            // call shows the list's first entry and sets the counter to 1.
            Collections.shuffle(questionList);

            showNextQuestion(mImageViews);
        } else {
            // Total and current question are derived again from the restored list and the same
            // "random" extra; because the counter is 1-based, the shown question is at
            // questionCounter - 1.
            questionList = savedInstanceState.getParcelableArrayList(KEY_QUESTION_LIST);
            questionCountTotal = random != 1 ? questionList.size() : 10;
            questionCounter = savedInstanceState.getInt(KEY_QUESTION_COUNT);
            currentQuestion = questionList.get(questionCounter - 1);
            score = savedInstanceState.getInt(KEY_SCORE);
            count_of_answered_questions = savedInstanceState.getInt(KEY_COUNTING_ANSWERED_QUESTIONS);
            answered = savedInstanceState.getBoolean(KEY_ANSWERED);
            answeredquestion1 = savedInstanceState.getBoolean(KEY_ANSWERED1);
            answeredquestion2 = savedInstanceState.getBoolean(KEY_ANSWERED2);
            answeredquestion3 = savedInstanceState.getBoolean(KEY_ANSWERED3);
            answeredquestion4 = savedInstanceState.getBoolean(KEY_ANSWERED4);
            answeredquestion5 = savedInstanceState.getBoolean(KEY_ANSWERED5);
            answeredquestion6 = savedInstanceState.getBoolean(KEY_ANSWERED6);
            answeredquestion7 = savedInstanceState.getBoolean(KEY_ANSWERED7);
            answeredquestion8 = savedInstanceState.getBoolean(KEY_ANSWERED8);
            answeredquestion9 = savedInstanceState.getBoolean(KEY_ANSWERED9);
            answeredquestion10 = savedInstanceState.getBoolean(KEY_ANSWERED10);
            // Restores each numbered button's green or red tint from the key for its index, so
            // answered markers survive recreation.
            for (int i = 0; i < questionbuttons.length; i++) {
                ViewCompat.setBackgroundTintList(questionbuttons[i], savedInstanceState.getParcelable(KEY_BUTTON_TINT + i));
            }
            // The restored global answered flag chooses whether the question is redrawn with or
            // without its solution, and the arrow moves to the same slot.
            showquestiononbutton(answered, questionCounter - 1);
            settingarrow(mImageViews, questionCounter - 1);
            // Applies the solution colours and button state again when the activity was recreated
            // while a solution was shown.
            if (answered) {
                showSolution();
            }
        }

        // Each numbered button N opens the question at index N-1. An answered slot shows with its
        // solution; an unanswered one is reset for a fresh answer. The arrow then moves to that
        // slot.
        questionbutton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showquestiononbutton(answeredquestion1, 0);
                settingarrow(mImageViews, 0);
            }
        });

        questionbutton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showquestiononbutton(answeredquestion2, 1);
                settingarrow(mImageViews, 1);
            }
        });

        questionbutton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showquestiononbutton(answeredquestion3, 2);
                settingarrow(mImageViews, 2);
            }
        });

        questionbutton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showquestiononbutton(answeredquestion4, 3);
                settingarrow(mImageViews, 3);
            }
        });

        questionbutton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showquestiononbutton(answeredquestion5, 4);
                settingarrow(mImageViews, 4);
            }
        });

        questionbutton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showquestiononbutton(answeredquestion6, 5);
                settingarrow(mImageViews, 5);
            }
        });

        questionbutton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showquestiononbutton(answeredquestion7, 6);
                settingarrow(mImageViews, 6);
            }
        });

        questionbutton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showquestiononbutton(answeredquestion8, 7);
                settingarrow(mImageViews, 7);
            }
        });

        questionbutton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showquestiononbutton(answeredquestion9, 8);
                settingarrow(mImageViews, 8);

            }
        });

        questionbutton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showquestiononbutton(answeredquestion10, 9);
                settingarrow(mImageViews, 9);

                // Runs after showquestiononbutton has set the "next" label, so for an answered
                // last slot it switches to the "previous" label with a left arrow, matching what
                // showSolution does when the counter reaches the total.
                if (answeredquestion10 == true) {
                    buttonConfirmNext.setText(R.string.prew);
                    Drawable img = getResources().getDrawable(R.drawable.arrowleft);
                    buttonConfirmNext.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);

                }
            }
        });
        // Before the answer is shown, one of the four options must be checked or only a toast
        // appears; after the solution is shown, a press advances through showNextQuestion.
        buttonConfirmNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!answered) {
                    if (rb1.isChecked() || rb2.isChecked() || rb3.isChecked() || rb4.isChecked()) {
                        checkAnswer();

                    } else {
                        Toast.makeText(QuizActivity.this, R.string.selectanswer, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showNextQuestion(mImageViews);
                }
            }
        });
    }

    /**
     * Clears option colours and the selection first. If slots remain, it shows
     * questionList[questionCounter], moves the arrow there, raises the counter, restores the
     * confirm label, and shows the solution again for a slot already answered. Example: counter 3
     * with total 10 shows index 3, lights arrow 3 and labels "4/10". Once the counter reaches the
     * total, it wraps back to slot 1.
     */
    private void showNextQuestion(ImageView[] mImageViews) {
        rb1.setBackground(getResources().getDrawable(R.drawable.custom_divider));
        rb2.setBackground(getResources().getDrawable(R.drawable.custom_divider));
        rb3.setBackground(getResources().getDrawable(R.drawable.custom_divider));
        rb4.setBackground(getResources().getDrawable(R.drawable.custom_divider));


        rbGroup.clearCheck();

        if (questionCounter < questionCountTotal) {
            currentQuestion = questionList.get(questionCounter);

            textViewQuestion.setText(currentQuestion.getQuestion());
            rb1.setText(currentQuestion.getOption1());
            rb2.setText(currentQuestion.getOption2());
            rb3.setText(currentQuestion.getOption3());
            rb4.setText(currentQuestion.getOption4());
            for (int i = 0; i < mImageViews.length; i++) {
                if (i != questionCounter) {
                    mImageViews[i].setVisibility(View.INVISIBLE);
                } else {
                    mImageViews[i].setVisibility(View.VISIBLE);
                }
            }
            // The counter is not raised past 10, the number of numbered slots.
            if (questionCounter != 10) {
                questionCounter++;
            }
            // The label is the localized resource text followed by "current/total", for example
            // "…4/10".
            textViewQuestionCount.setText(String.format(getText(R.string.questionxandx) + "%d/%d", questionCounter, questionCountTotal));
            answered = false;
            buttonConfirmNext.setText(R.string.confirm);
            buttonConfirmNext.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            // The counter was already raised, so a value of N here means slot N was just shown; if
            // that slot's flag is set, its solution is shown again instead of leaving it open.
            if (questionCounter == 1) {
                if (answeredquestion1 == true) {
                    showSolution();
                }

            } else if (questionCounter == 2) {
                if (answeredquestion2 == true) {
                    showSolution();
                }

            } else if (questionCounter == 3) {
                if (answeredquestion3 == true) {
                    showSolution();
                }

            } else if (questionCounter == 4) {
                if (answeredquestion4 == true) {
                    showSolution();
                }

            } else if (questionCounter == 5) {
                if (answeredquestion5 == true) {
                    showSolution();
                }

            } else if (questionCounter == 6) {
                if (answeredquestion6 == true) {
                    showSolution();
                }

            } else if (questionCounter == 7) {
                if (answeredquestion7 == true) {
                    showSolution();
                }

            } else if (questionCounter == 8) {
                if (answeredquestion8 == true) {
                    showSolution();
                }

            } else if (questionCounter == 9) {
                if (answeredquestion9 == true) {
                    showSolution();
                }

            } else if (questionCounter == 10) {
                if (answeredquestion10 == true) {
                    showSolution();
                }
            }
        } else {

            // Wrap-around after the last slot: the arrow returns to the first slot, and question 1
            // is shown in its answered or unanswered state.
            for (int i = 0; i < mImageViews.length; i++) {
                if (i != 0) {
                    mImageViews[i].setVisibility(View.INVISIBLE);
                } else {
                    mImageViews[i].setVisibility(View.VISIBLE);
                }
            }
            showquestiononbutton(answeredquestion1, 0);
        }
    }

    /**
     * The answer number is the 1-based position of the checked radio button within rbGroup, so the
     * third child gives 3; this matches option numbers only while rb1–rb4 are the group's children
     * in that order.
     */
    private void checkAnswer() {
        RadioButton rbSelected = findViewById(rbGroup.getCheckedRadioButtonId());
        int answerNr = rbGroup.indexOfChild(rbSelected) + 1;

        // The 1-based counter picks which numbered button to tint and which slot flag to set. A
        // counter outside 1–10 still changes the score and count but marks no slot.
        switch (questionCounter) {
            case 1:
                colorQuestionButton(questionbutton1);
                answeredquestion1 = true;
                break;
            case 2:
                colorQuestionButton(questionbutton2);
                answeredquestion2 = true;
                break;
            case 3:
                colorQuestionButton(questionbutton3);
                answeredquestion3 = true;
                break;
            case 4:
                colorQuestionButton(questionbutton4);
                answeredquestion4 = true;
                break;
            case 5:
                colorQuestionButton(questionbutton5);
                answeredquestion5 = true;
                break;
            case 6:
                colorQuestionButton(questionbutton6);
                answeredquestion6 = true;
                break;
            case 7:
                colorQuestionButton(questionbutton7);
                answeredquestion7 = true;
                break;
            case 8:
                colorQuestionButton(questionbutton8);
                answeredquestion8 = true;
                break;
            case 9:
                colorQuestionButton(questionbutton9);
                answeredquestion9 = true;
                break;
            case 10:
                colorQuestionButton(questionbutton10);
                answeredquestion10 = true;
                break;


        }
        // One point only when the chosen position equals the stored answer number.
        if (answerNr == currentQuestion.getAnswerNr()) {
            score++;
        }

        // Counted once per check. An answered slot is always reopened with answered set to true,
        // so the confirm/next button cannot check it a second time.
        count_of_answered_questions++;

        showSolution();
    }

    /**
     * Marks the question answered, paints all four options red and then the correct one green. An
     * answer number outside 1–4 leaves all four red.
     */
    private void showSolution() {
        answered = true;


        rb1.setBackground(getResources().getDrawable(R.drawable.custom_divider_red));
        rb2.setBackground(getResources().getDrawable(R.drawable.custom_divider_red));
        rb3.setBackground(getResources().getDrawable(R.drawable.custom_divider_red));
        rb4.setBackground(getResources().getDrawable(R.drawable.custom_divider_red));

        switch (currentQuestion.getAnswerNr()) {
            case 1:
                rb1.setBackground(getResources().getDrawable(R.drawable.custom_divider_green));
                break;
            case 2:
                rb2.setBackground(getResources().getDrawable(R.drawable.custom_divider_green));
                break;
            case 3:
                rb3.setBackground(getResources().getDrawable(R.drawable.custom_divider_green));
                break;
            case 4:
                rb4.setBackground(getResources().getDrawable(R.drawable.custom_divider_green));
                break;
        }

        // While slots remain, the button reads "next" with a right arrow; on the last slot it
        // reads "previous" with a left arrow, because the next press wraps to slot 1.
        if (questionCounter < questionCountTotal) {
            buttonConfirmNext.setText(R.string.next);
            Drawable img = getResources().getDrawable(R.drawable.arrowright);
            buttonConfirmNext.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);

        } else {
            buttonConfirmNext.setText(R.string.prew);
            Drawable img = getResources().getDrawable(R.drawable.arrowleft);
            buttonConfirmNext.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        }
        // After the tenth check, the confirm/next button is hidden and the finish button is shown
        // instead.
        if (count_of_answered_questions == 10) {
            buttonConfirmNext.setVisibility(View.GONE);
            buttonfinish.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Reads the ad flag again. When ads are on, both buttons are made unclickable so taps can't
     * repeat while the interstitial is up, and finishing continues in onAdClosed. If no ad is
     * loaded, or ads are off, it finishes immediately.
     */
    private void finishQuiz() {

        SharedPreferences getPreferences = this.getSharedPreferences("ad", MODE_PRIVATE);
        Boolean adpurchased = getPreferences.getBoolean("adpurchased", false);

        if (adpurchased != true) {
            buttonConfirmNext.setClickable(false);
            buttonfinish.setClickable(false);
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        finishQuizIN();
                    }
                });
            } else {
                finishQuizIN();
            }
        } else {
            finishQuizIN();
        }
    }

    /**
     * Builds the result only when every slot was answered; for example, 10 of 10 sends score,
     * difficulty and category to ResultActivity. Any other count returns to
     * StartingScreenActivity. Both paths close this activity.
     */
    private void finishQuizIN() {
        if (count_of_answered_questions == questionCountTotal) {
            Intent resultIntent = new Intent(QuizActivity.this, ResultActivity.class);
            resultIntent.putExtra(EXTRA_SCORE, score);
            resultIntent.putExtra(EXTRA_difficulty, difficulty);
            resultIntent.putExtra(EXTRA_category, categoryName);
            // The same intent is set as this activity's result for a caller and is also used to
            // start ResultActivity directly.
            setResult(RESULT_OK, resultIntent);
            startActivity(resultIntent);
            finish();

        } else {
            Intent resultIntent = new Intent(QuizActivity.this, StartingScreenActivity.class);
            startActivity(resultIntent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the previous one ends the quiz: presses at t and t+1500
        // finish, while t+2500 only shows the toast. The time is updated on every press, so each
        // press starts a new window.
        if (backPressedTime + 2000 > System.currentTimeMillis()) {
            finishQuiz();
        } else {
            Toast.makeText(this, R.string.pressbackagain, Toast.LENGTH_SHORT).show();
        }

        backPressedTime = System.currentTimeMillis();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves every value onCreate restores, including the question list in its shuffled order
        // and one tint per numbered button under its index.
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SCORE, score);
        outState.putInt(KEY_COUNTING_ANSWERED_QUESTIONS, count_of_answered_questions);
        outState.putInt(KEY_QUESTION_COUNT, questionCounter);
        outState.putBoolean(KEY_ANSWERED, answered);
        outState.putBoolean(KEY_ANSWERED1, answeredquestion1);
        outState.putBoolean(KEY_ANSWERED2, answeredquestion2);
        outState.putBoolean(KEY_ANSWERED3, answeredquestion3);
        outState.putBoolean(KEY_ANSWERED4, answeredquestion4);
        outState.putBoolean(KEY_ANSWERED5, answeredquestion5);
        outState.putBoolean(KEY_ANSWERED6, answeredquestion6);
        outState.putBoolean(KEY_ANSWERED7, answeredquestion7);
        outState.putBoolean(KEY_ANSWERED8, answeredquestion8);
        outState.putBoolean(KEY_ANSWERED9, answeredquestion9);
        outState.putBoolean(KEY_ANSWERED10, answeredquestion10);
        outState.putParcelableArrayList(KEY_QUESTION_LIST, questionList);
        for (int i = 0; i < questionbuttons.length; i++) {
            outState.putParcelable(KEY_BUTTON_TINT + i, ViewCompat.getBackgroundTintList(questionbuttons[i]));
        }
    }

    /**
     * Loads the question at 0-based index i and sets the counter to i+1. With the flag set, it
     * shows the solution colours and forces the "next" label; otherwise it clears the colours,
     * sets answered to false and restores the confirm label so a new answer can be checked.
     */
    private void showquestiononbutton(boolean answeredquestion, int i) {
        if (answeredquestion == true) {
            rbGroup.clearCheck();

            currentQuestion = questionList.get(i);

            textViewQuestion.setText(currentQuestion.getQuestion());
            rb1.setText(currentQuestion.getOption1());
            rb2.setText(currentQuestion.getOption2());
            rb3.setText(currentQuestion.getOption3());
            rb4.setText(currentQuestion.getOption4());
            questionCounter = i + 1;
            textViewQuestionCount.setText(String.format(getText(R.string.questionxandx) + "%d/%d", questionCounter, questionCountTotal));

            answered = true;

            showSolution();

            // Set after showSolution, so on the last slot this "next" label replaces the
            // "previous" label that showSolution had set.
            buttonConfirmNext.setText(R.string.next);
            Drawable img = getResources().getDrawable(R.drawable.arrowright);
            buttonConfirmNext.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);

        } else {
            answered = false;
            buttonConfirmNext.setText(R.string.confirm);
            buttonConfirmNext.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            rb1.setBackground(getResources().getDrawable(R.drawable.custom_divider));
            rb2.setBackground(getResources().getDrawable(R.drawable.custom_divider));
            rb3.setBackground(getResources().getDrawable(R.drawable.custom_divider));
            rb4.setBackground(getResources().getDrawable(R.drawable.custom_divider));

            rbGroup.clearCheck();
            currentQuestion = questionList.get(i);
            textViewQuestion.setText(currentQuestion.getQuestion());
            rb1.setText(currentQuestion.getOption1());
            rb2.setText(currentQuestion.getOption2());
            rb3.setText(currentQuestion.getOption3());
            rb4.setText(currentQuestion.getOption4());
            questionCounter = i + 1;
            textViewQuestionCount.setText(String.format(getText(R.string.questionxandx) + "%d/%d", questionCounter, questionCountTotal));
        }


    }

    /**
     * Reads the same checked radio button as checkAnswer and tints the given slot button green for
     * a correct choice or red otherwise. It must run while the selection is still checked.
     */
    private void colorQuestionButton(Button questionbutton) {

        RadioButton rbSelected = findViewById(rbGroup.getCheckedRadioButtonId());
        int answerNr = rbGroup.indexOfChild(rbSelected) + 1;

        if (answerNr == currentQuestion.getAnswerNr()) {
            ViewCompat.setBackgroundTintList(questionbutton,
                    ContextCompat.getColorStateList(getApplicationContext(), R.color.green_2));
        } else {
            ViewCompat.setBackgroundTintList(questionbutton,
                    ContextCompat.getColorStateList(getApplicationContext(), R.color.red_2));

        }
    }

    /**
     * Makes arrow i the only visible one; any index outside 0–9 hides all ten.
     */
    private void settingarrow(ImageView[] mImageViews, int i) {
        for (int j = 0; j < mImageViews.length; j++) {
            if (j != i) {
                mImageViews[j].setVisibility(View.INVISIBLE);
            } else {
                mImageViews[j].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds an AdMob request, sizes adView with the adaptive width from getAdSize, then loads it;
     * adView must be set before this runs.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Determine the screen width to use for the ad width.
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Load an ad into the AdView
        adView.loadAd(adRequest);
    }

    /**
     * Determine the size to make the banner ad.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to density-independent units with truncation; for
        // example, 1080 px at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize (this, adWidth);
    }

}
