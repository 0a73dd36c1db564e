/*
 * One Robolectric test of the start screen. It seeds two stored grades, opens the activity through
 * the launcher intent, and checks the ticket tints for each category. It also checks the extras of
 * the QuizActivity intents that the ticket and random buttons send. assertQuiz reads those extras
 * by the literal keys the activity writes.
 */
package fenritra.elbezthird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartingScreenActivityTest {

    @Test
    public void launcherStartsTicketsAndRandomQuizAndShowsStoredGrades() {
        Context context = RuntimeEnvironment.getApplication();
        // Stores grade 1 for ticket 2 in the first category and grade 3 for ticket 5 in the
        // "_above" one. Seeding before setup lets onResume paint them.
        context.getSharedPreferences("Save", Context.MODE_PRIVATE).edit()
                .putInt("Bilet2", 1).putInt("Bilet5_above", 3).commit();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(StartingScreenActivity.class.getName(), launch.getComponent().getClassName());
        StartingScreenActivity activity = Robolectric.buildActivity(StartingScreenActivity.class, launch).setup().get();
        LinearLayout tickets = activity.findViewById(R.id.tickets);

        // The child index is the ticket number minus one. Child 1 is ticket 2, green for grade 1;
        // ticket 5 has no key in this category, so it has no tint.
        assertEquals(ContextCompat.getColorStateList(context, R.color.green),
                ViewCompat.getBackgroundTintList(tickets.getChildAt(1)));
        assertNull(ViewCompat.getBackgroundTintList(tickets.getChildAt(4)));
        tickets.getChildAt(2).performClick();
        assertQuiz(shadowOf(activity).getNextStartedActivity(), 1, "до 1000В", "Билет № 3", 0);

        // Switching to radio_above repaints from the "_above" keys. Ticket 5 turns red for grade
        // 3, ticket 2 loses its tint, and later starts carry category 2.
        activity.findViewById(R.id.radio_above).performClick();
        assertEquals(ContextCompat.getColorStateList(context, R.color.red),
                ViewCompat.getBackgroundTintList(tickets.getChildAt(4)));
        assertNull(ViewCompat.getBackgroundTintList(tickets.getChildAt(1)));
        // Child 9 is the tenth ticket, so the label sent is "Билет № 10".
        tickets.getChildAt(9).performClick();
        assertQuiz(shadowOf(activity).getNextStartedActivity(), 2, "выше 1000В", "Билет № 10", 0);

        activity.findViewById(R.id.button_random).performClick();
        // The random button sends no ticket label and random = 1, with the second category still
        // selected.
        assertQuiz(shadowOf(activity).getNextStartedActivity(), 2, "выше 1000В", null, 1);
    }

    private static void assertQuiz(Intent intent, int categoryID, String categoryName, String difficulty, int random) {
        assertEquals(QuizActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(categoryID, intent.getIntExtra("extraCategoryID", 0));
        assertEquals(categoryName, intent.getStringExtra("extraCategoryName"));
        assertEquals(difficulty, intent.getStringExtra("extraDifficulty"));
        assertEquals(random, intent.getIntExtra("random", 0));
    }
}
