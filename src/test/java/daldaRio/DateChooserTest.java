/*
 * Drives DateChooser through its own AWT components rather than screen clicks: find collects them
 * by type, and the press helpers fire action events on buttons. The tests then read the chooser's
 * Calendar to check month carry into the year, the day grid's layout and day clamping, and the
 * time choices.
 */
package daldaRio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.jupiter.api.Test;

class DateChooserTest {

	// the components of a type inside a container, in layout order
	static <T> List<T> find (Container c, Class<T> type, List<T> found) {
		// Searches depth-first in getComponents order; a component that matches is added and is
		// not searched further.
		for (Component k : c.getComponents())
			if (type.isInstance (k))
				found.add (type.cast (k));
			else if (k instanceof Container)
				find ((Container)k, type, found);
		return found;
	}

	static void press (Container c, String label) {
		// Presses every button with that label, so a label used twice would fire twice.
		for (Button b : find (c, Button.class, new ArrayList<Button>()))
			if (b.getLabel().equals (label))
				press (b);
	}

	static void press (Button b) {
		// dispatchEvent handles the event at once on the calling thread, so the calendar has
		// changed when this returns.
		b.dispatchEvent (new ActionEvent (b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
	}

	@Test
	void monthsCarryIntoTheYearAndTheGridStartsOnSunday() {
		DateChooser chooser = new DateChooser ("Fecha");
		Calendar c = chooser.getCalendar();
		c.set (2026, Calendar.DECEMBER, 15);
		press (chooser, ">");
		assertEquals (2027, c.get (Calendar.YEAR));
		assertEquals (Calendar.JANUARY, c.get (Calendar.MONTH));

		// January 2027 has 31 days and starts on a Friday: 31 wraps into the first cell
		List<Button> days = new ArrayList<Button>();
		for (Button b : find (chooser, Button.class, new ArrayList<Button>()))
			if (b.getActionCommand().equals ("day"))
				days.add (b);
		assertEquals ("31", days.get (0).getLabel());
		// Friday is the sixth column, so cells 1 to 4 are blank and days 1 to 30 fill cells 5 to
		// 34.
		for (int i = 1; i < 5; i++)
			assertEquals ("", days.get (i).getLabel());
		assertEquals ("1", days.get (5).getLabel());
		assertEquals ("30", days.get (34).getLabel());

		// Cell 2 is blank, so the date is expected to stay at 15.
		press (days.get (2));
		assertEquals (15, c.get (Calendar.DATE));
		press (days.get (0));
		assertEquals (31, c.get (Calendar.DATE));

		press (chooser, "<");
		assertEquals (2026, c.get (Calendar.YEAR));
		assertEquals (Calendar.DECEMBER, c.get (Calendar.MONTH));
		// Moving from January 31 into February of 2027, which is not a leap year, the day is
		// expected to clamp to the 28th.
		press (chooser, ">");
		press (chooser, ">");
		assertEquals (Calendar.FEBRUARY, c.get (Calendar.MONTH));
		assertEquals (28, c.get (Calendar.DATE));
	}

	@Test
	void choicesSetTheTime() {
		DateChooser chooser = new DateChooser ("Fecha");
		for (Choice choice : find (chooser, Choice.class, new ArrayList<Choice>())) {
			// Index 7 is expected to mean 7 in each of the hour, minute and second choices; select
			// alone fires no ItemEvent, so one is dispatched by hand.
			choice.select (7);
			choice.dispatchEvent (new ItemEvent (choice, ItemEvent.ITEM_STATE_CHANGED, "7",
			  ItemEvent.SELECTED));
		}
		Calendar c = chooser.getCalendar();
		assertEquals (7, c.get (Calendar.HOUR_OF_DAY));
		assertEquals (7, c.get (Calendar.MINUTE));
		assertEquals (7, c.get (Calendar.SECOND));
	}
}
