/*
 * Robolectric tests that start QuizActivity with the same extras the start screen sends and check
 * what it shows. start builds a resumed activity. shown finds the displayed question text in the
 * helper's bank to learn its correct option. answer uses that option to pick a right or wrong
 * choice, then presses the confirm/next button once or twice. The recreate tests check that the
 * current question, the button label, the markers and the number-button tints survive a
 * configuration change.
 */
package fenritra.elbezthird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.yandex.mobile.ads.banner.BannerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ActivityController<QuizActivity> start(int categoryID, String categoryName, String difficulty, int random) {
        Intent intent = new Intent(context, QuizActivity.class)
                .putExtra("extraCategoryID", categoryID)
                .putExtra("extraCategoryName", categoryName)
                .putExtra("extraDifficulty", difficulty)
                .putExtra("random", random);
        // setup() takes the activity through create, start, postCreate, resume and visible, so it
        // accepts clicks when returned.
        return Robolectric.buildActivity(QuizActivity.class, intent).setup();
    }

    private static String text(QuizActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Matches on the question text alone. If two questions in a category had the same text, the
     * first in _id order would be returned.
     */
    private Question shown(QuizActivity activity, int categoryID) {
        String question = text(activity, R.id.text_view_question);
        for (Question q : QuizDbHelper.getInstance(context).getAllQuestions(categoryID)) {
            if (q.getQuestion().equals(question)) {
                return q;
            }
        }
        throw new AssertionError("not in the bank: " + question);
    }

    // Picks the right option or the one after it, then presses "confirm" and, when asked, "next".
    private void answer(QuizActivity activity, int categoryID, boolean right, boolean next) {
        int answerNr = shown(activity, categoryID).getAnswerNr();
        RadioGroup group = activity.findViewById(R.id.radio_group);
        // Options count from 1 and children from 0, hence the - 1. A wrong pick uses answerNr % 4
        // + 1, which wraps 4 round to 1 and turns 2 into 3, so it never equals the answer.
        group.getChildAt((right ? answerNr : answerNr % 4 + 1) - 1).performClick();
        // The first click confirms the choice; a second click on the same button moves to the next
        // question.
        activity.findViewById(R.id.button_confirm_next).performClick();
        if (next) {
            activity.findViewById(R.id.button_confirm_next).performClick();
        }
    }

    @Test
    public void ticketQuizShowsTheTicketsTenQuestions() {
        QuizActivity activity = start(2, "выше 1000В", "Билет № 4", 0).get();
        ArrayList<Question> ticket = QuizDbHelper.getInstance(context).getQuestions(2, "Билет № 4");

        // The bank holds ten questions for this ticket and category, and the counter starts at
        // 1/10.
        assertEquals(10, ticket.size());
        assertEquals("выше 1000В", text(activity, R.id.text_view_category));
        assertEquals("Билет № 4", text(activity, R.id.text_view_difficulty));
        assertEquals("Вопрос: 1/10", text(activity, R.id.text_view_question_count));
        String question = text(activity, R.id.text_view_question);
        // Only requires the first question to belong to the ticket, not to be a particular one of
        // its ten.
        assertTrue(ticket.stream().anyMatch(q -> q.getQuestion().equals(question)));
    }

    @Test
    public void confirmWantsAnAnswerThenColoursRightAndWrong() {
        QuizActivity activity = start(1, "до 1000В", "Билет № 1", 0).get();
        View confirm = activity.findViewById(R.id.button_confirm_next);

        // Confirm with no option chosen must only show the selectanswer toast.
        confirm.performClick();
        assertEquals(activity.getString(R.string.selectanswer), ShadowToast.getTextOfLatestToast());

        int answerNr = shown(activity, 1).getAnswerNr();
        answer(activity, 1, true, false);
        RadioGroup group = activity.findViewById(R.id.radio_group);
        for (int i = 0; i < 4; i++) {
            // After confirming, the correct option's background is the green divider and each of
            // the other three is the red one.
            int expected = i + 1 == answerNr ? R.drawable.custom_divider_green : R.drawable.custom_divider_red;
            assertEquals(expected, shadowOf(group.getChildAt(i).getBackground()).getCreatedFromResId());
        }
        // A right answer tints number button 1 green_2.
        assertEquals(ContextCompat.getColorStateList(context, R.color.green_2),
                ViewCompat.getBackgroundTintList(activity.findViewById(R.id.number_answer1_button)));

        // This click advances to question 2, which is then answered wrong, so number button 2
        // turns red_2.
        confirm.performClick();
        answer(activity, 1, false, false);
        assertEquals(ContextCompat.getColorStateList(context, R.color.red_2),
                ViewCompat.getBackgroundTintList(activity.findViewById(R.id.number_answer2_button)));
    }

    @Test
    public void nextNumberButtonsAndMarkersMoveThroughTheTicket() {
        QuizActivity activity = start(1, "до 1000В", "Билет № 2", 0).get();
        // Answering question 1 and pressing next shows the marker for question 2.
        answer(activity, 1, true, true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView2).getVisibility());
        // Number button 7 jumps straight to question 7: the counter and marker move, and marker 2
        // is hidden.
        activity.findViewById(R.id.number_answer7_button).performClick();
        assertEquals("Вопрос: 7/10", text(activity, R.id.text_view_question_count));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView7).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageView2).getVisibility());
        // Questions 7, 8 and 9 are answered with next, and question 10 without it. On the last
        // question the button then reads prew.
        answer(activity, 1, true, true);
        answer(activity, 1, true, true);
        answer(activity, 1, true, true);
        answer(activity, 1, true, false);
        TextView confirm = activity.findViewById(R.id.button_confirm_next);
        assertEquals(activity.getString(R.string.prew), confirm.getText().toString());

        // Pressing prew on question 10 goes back to question 1 and shows its marker.
        confirm.performClick();
        assertEquals("Вопрос: 1/10", text(activity, R.id.text_view_question_count));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView1).getVisibility());
    }

    @Test
    public void finishButtonAfterTenAnswersOpensTheResult() {
        QuizActivity activity = start(2, "выше 1000В", "Билет № 7", 0).get();
        View finish = activity.findViewById(R.id.finishbutton);
        // Questions 1 to 3 are answered wrong and 4 to 10 right, with next after every one but the
        // last. The finish button stays GONE until all ten are answered.
        for (int i = 1; i <= 10; i++) {
            assertEquals(View.GONE, finish.getVisibility());
            answer(activity, 2, i > 3, i < 10);
        }
        assertEquals(View.VISIBLE, finish.getVisibility());

        finish.performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The score counts the right answers: ten questions minus three wrong gives 7.
        assertEquals(7, result.getIntExtra(QuizActivity.EXTRA_SCORE, -1));
        assertEquals("Билет № 7", result.getStringExtra(QuizActivity.EXTRA_difficulty));
        assertEquals("выше 1000В", result.getStringExtra(QuizActivity.EXTRA_category));
        // QuizActivity finishes itself after starting ResultActivity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void randomQuizTakesTenOfTheCategoryAlsoAfterRotation() {
        // A null difficulty with random = 1 requests a random set, and the difficulty line then
        // reads "Случайные".
        ActivityController<QuizActivity> controller = start(1, "до 1000В", null, 1);
        QuizActivity activity = controller.get();
        assertEquals("Случайные", text(activity, R.id.text_view_difficulty));
        assertEquals("Вопрос: 1/10", text(activity, R.id.text_view_question_count));
        answer(activity, 1, true, true);
        answer(activity, 1, true, false);

        // Question 2 was confirmed but not advanced. After recreate, the random label stays, the
        // counter stays at 2, and the next press reaches 3.
        activity = controller.recreate().get();
        assertEquals("Случайные", text(activity, R.id.text_view_difficulty));
        assertEquals("Вопрос: 2/10", text(activity, R.id.text_view_question_count));
        activity.findViewById(R.id.button_confirm_next).performClick();
        assertEquals("Вопрос: 3/10", text(activity, R.id.text_view_question_count));
    }

    @Test
    public void doubleBackLeavesForTheStartScreen() {
        QuizActivity activity = start(1, "до 1000В", "Билет № 5", 0).get();
        // The first back press only shows the pressbackagain toast and starts nothing. The second
        // starts StartingScreenActivity and finishes this one.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.pressbackagain), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        assertEquals(StartingScreenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressSurvivesRecreate() {
        ActivityController<QuizActivity> controller = start(2, "выше 1000В", "Билет № 9", 0);
        QuizActivity activity = controller.get();
        // Question 1 is wrong and question 2 right but not advanced, so recreate happens
        // mid-question while the button reads next.
        answer(activity, 2, false, true);
        answer(activity, 2, true, false);
        String question = text(activity, R.id.text_view_question);

        activity = controller.recreate().get();
        assertEquals(question, text(activity, R.id.text_view_question));
        assertEquals("Вопрос: 2/10", text(activity, R.id.text_view_question_count));
        assertEquals(activity.getString(R.string.next), text(activity, R.id.button_confirm_next));
        activity.findViewById(R.id.button_confirm_next).performClick();
        question = text(activity, R.id.text_view_question);

        // The second recreate comes while question 3 is unanswered. The button must read confirm,
        // marker 3 must show, and number buttons 1 and 2 must keep red_2 and green_2.
        activity = controller.recreate().get();
        assertEquals(question, text(activity, R.id.text_view_question));
        assertEquals("Вопрос: 3/10", text(activity, R.id.text_view_question_count));
        assertEquals(activity.getString(R.string.confirm), text(activity, R.id.button_confirm_next));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageView3).getVisibility());
        assertEquals(ContextCompat.getColor(context, R.color.red_2),
                ViewCompat.getBackgroundTintList(activity.findViewById(R.id.number_answer1_button)).getDefaultColor());
        assertEquals(ContextCompat.getColor(context, R.color.green_2),
                ViewCompat.getBackgroundTintList(activity.findViewById(R.id.number_answer2_button)).getDefaultColor());
        // Questions 3 to 10 are answered right, so only question 1 is wrong and the score is 9.
        for (int i = 3; i <= 10; i++) {
            answer(activity, 2, true, i < 10);
        }
        activity.findViewById(R.id.finishbutton).performClick();
        assertEquals(9, shadowOf(activity).getNextStartedActivity().getIntExtra(QuizActivity.EXTRA_SCORE, -1));
    }

    @Test
    public void bannerWithoutPurchaseAndAdFreeLayoutAfterIt() {
        // Without the purchase flag, the first child of the framead container is a BannerAdView.
        FrameLayout framead = start(1, "до 1000В", "Билет № 1", 0).get().findViewById(R.id.framead);
        assertTrue(framead.getChildAt(0) instanceof BannerAdView);

        // commit() writes at once, so the next activity created already reads adpurchased as true.
        context.getSharedPreferences("ad", Context.MODE_PRIVATE).edit().putBoolean("adpurchased", true).commit();
        QuizActivity activity = start(1, "до 1000В", "Билет № 1", 0).get();
        // With the flag set, the layout has no framead container, yet answering and advancing
        // still work.
        assertNull(activity.findViewById(R.id.framead));
        answer(activity, 1, true, true);
        assertEquals("Вопрос: 2/10", text(activity, R.id.text_view_question_count));
    }
}
