/*
 * Robolectric tests for ResultActivity, started with the score, ticket label and category name
 * that QuizActivity passes. They check the grade text and its colour, the right and wrong counts,
 * and the grade number stored in the "Save" preferences, which the start screen reads to tint
 * ticket buttons. They also check the end button and the double back press, the two ways back to
 * the start screen.
 */
package fenritra.elbezthird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ResultActivity show(int score, String bilet, String category) {
        Intent intent = new Intent(context, ResultActivity.class)
                .putExtra(QuizActivity.EXTRA_SCORE, score)
                .putExtra(QuizActivity.EXTRA_difficulty, bilet)
                .putExtra(QuizActivity.EXTRA_category, category);
        // setup() runs the activity up to resumed, so its text views are already filled.
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private static String text(ResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void gradesAtTheBoundariesAreShownAndSavedPerCategory() {
        SharedPreferences save = context.getSharedPreferences("Save", Context.MODE_PRIVATE);

        // 9 is the lowest score that gives "Отлично", since 8 gives "Хорошо" below. It stores
        // grade 1 under "Bilet3", because "до 1000В" adds no suffix; errors are 10 - 9 = 1.
        ResultActivity activity = show(9, "Билет № 3", "до 1000В");
        assertEquals("Отлично", text(activity, R.id.textView4));
        assertEquals(activity.getColor(R.color.green), ((TextView) activity.findViewById(R.id.textView4)).getCurrentTextColor());
        assertEquals("Правильных ответов: 9", text(activity, R.id.textView3));
        assertEquals("Ошибок: 1", text(activity, R.id.textView2));
        assertEquals(1, save.getInt("Bilet3", 0));

        // 8 gives "Хорошо", grade 2. The "выше 1000В" category writes "Bilet3_above" and leaves
        // "Bilet3" alone.
        assertEquals("Хорошо", text(show(8, "Билет № 3", "выше 1000В"), R.id.textView4));
        assertEquals(2, save.getInt("Bilet3_above", 0));
        // 6 is still "Хорошо" and 5 is "Неудовлетворительно", grade 3. The second result for
        // ticket 10 overwrites the first.
        assertEquals("Хорошо", text(show(6, "Билет № 10", "до 1000В"), R.id.textView4));
        assertEquals(2, save.getInt("Bilet10", 0));
        assertEquals("Неудовлетворительно", text(show(5, "Билет № 10", "до 1000В"), R.id.textView4));
        assertEquals(3, save.getInt("Bilet10", 0));
        // The ticket 3 grade in the first category is still 1 after the other writes.
        assertEquals(1, save.getInt("Bilet3", 0));
    }

    @Test
    public void randomQuizResultSavesNothing() {
        // A null ticket, as a random quiz sends, still shows a grade but leaves the preferences
        // with no key at all.
        assertEquals("Отлично", text(show(10, null, "до 1000В"), R.id.textView4));
        assertTrue(context.getSharedPreferences("Save", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void endButtonAndDoubleBackReturnToTheStartScreen() {
        ResultActivity activity = show(7, "Билет № 1", "до 1000В");
        // The end button starts StartingScreenActivity and finishes the result screen.
        activity.findViewById(R.id.endbutton).performClick();
        assertEquals(StartingScreenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        activity = show(7, "Билет № 1", "до 1000В");
        // A fresh result screen: the first back press only shows the toast and starts nothing; the
        // second navigates and finishes.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.pressbackagain), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onBackPressed();
        assertEquals(StartingScreenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
