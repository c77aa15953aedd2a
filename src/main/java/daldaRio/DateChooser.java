package daldaRio;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Calendar;

/**************************************************************************
* Description: DateChooser is a simple component to choose a date and time
* (w/ seconds) and return it as a long timestamp.
*
**************************************************************************/

public class DateChooser extends Panel
	implements ActionListener, ItemListener, WindowListener {

	/**************************************
	* private fields
	**************************************/
	private boolean ok;
	/**
	 * Holds microseconds since the epoch once ok is pressed (milliseconds times 1000), and -1
	 * otherwise or after a cancel.
	 */
	private long microTime;
	private Calendar calendar;

	// components
	private Label monthLabel;
	private Button[] days;
	private Panel mainPanel;
	private Choice hoursChoice;
	private Choice minutesChoice;
	private Choice secondsChoice;
	private Button okButton;
	private Button cancelButton;

	/****************************************************
	* DateChooser() constructor
	*
	****************************************************/
	public DateChooser(String caption) {
		// set fields
		ok = false;
		microTime = -1; // return value	
		calendar = null;

		days = null;
		mainPanel = null;
		hoursChoice = null;
		minutesChoice = null;
		secondsChoice = null;
		okButton = null;
		cancelButton = null;
		calendar = null;
		monthLabel = null;

		setBackground (Global.dialogBackgroundColor);

		// fill calendar with current time
		this.calendar = Calendar.getInstance();

		// Placeholder text only; showDate() sets the real month and year before the panel is first
		// shown.
		monthLabel = new Label (Global.months[0] + " 1970", Label.CENTER);
		monthLabel.setBackground (Global.dialogBackgroundColor);
		monthLabel.setFont (new Font("Default", Font.BOLD, 14));

		// create week day labels
		Panel weekPanel = new Panel (new GridLayout (1, 7));
		weekPanel.setBackground (Global.dialogBackgroundColor);
		for (int i = 0; i < 7; i++) {
			Label l = new Label (Global.weekDays[i], Label.CENTER);
			l.setBackground (Global.dialogBackgroundColor);
			l.setFont (Global.font);
			weekPanel.add (l);
		}

		// north panel displays month and week days
		Panel northPanel = new Panel (new BorderLayout());
		northPanel.setBackground (Global.dialogBackgroundColor);
		northPanel.add (monthLabel, BorderLayout.NORTH);
		northPanel.add (weekPanel, BorderLayout.SOUTH);

		// create panel with day buttons
		Panel centerPanel = new Panel (new GridLayout (5, 7));
		centerPanel.setBackground (Global.dialogBackgroundColor);
		// Five rows of seven columns. Column 0 holds the weekday that Calendar numbers 1 (SUNDAY).
		days = new Button[35]; // container
		for (int i = 0; i < days.length; i++)
			centerPanel.add (days[i] = makeButton (String.valueOf (i), "day"));

		// create panel with roll buttons 
		Panel navPanel = new Panel (new FlowLayout());
		navPanel.setBackground (Global.dialogBackgroundColor);
		navPanel.add (makeButton ("<<", null));
		navPanel.add (makeButton ("<", null));
		navPanel.add (makeButton (">", null));
		navPanel.add (makeButton (">>", null));

		// create panel with hours, minutes and seconds choices
		Panel hmsPanel = new Panel (new GridLayout (2, 3));
		hmsPanel.setBackground (Global.dialogBackgroundColor);

		Label l = new Label ("Horas", Label.CENTER);
		l.setBackground (Global.dialogBackgroundColor);
		l.setFont (Global.font);
		hmsPanel.add (l); 
		l = new Label ("Minutos", Label.CENTER);
		l.setBackground (Global.dialogBackgroundColor);
		l.setFont (Global.font);
		hmsPanel.add (l); 
		l = new Label ("Segundos", Label.CENTER);
		l.setBackground (Global.dialogBackgroundColor);
		l.setFont (Global.font);
		hmsPanel.add (l); 

		// Each choice lists 0..limit-1, so its selected index equals the field value used in
		// setHour(), setMinute() and setSecond().
		hmsPanel.add (hoursChoice = makeChoice ("hours", 24,
		  this.calendar.get (Calendar.HOUR_OF_DAY)));
		hmsPanel.add (minutesChoice = makeChoice ("minutes", 60, 
		  this.calendar.get (Calendar.MINUTE) ));
		hmsPanel.add (secondsChoice = makeChoice ("seconds", 60,
		  this.calendar.get (Calendar.SECOND) ));

		// create panel with ok button
		Panel buttonPanel = new Panel (new FlowLayout());
		buttonPanel.setBackground (Global.dialogBackgroundColor);
		buttonPanel.add (okButton = makeButton ("ok", "ok"));

		// create south panel
		Panel southPanel = new Panel (new BorderLayout ());
		southPanel.setBackground (Global.dialogBackgroundColor);
		southPanel.add (navPanel, BorderLayout.NORTH);
		southPanel.add (hmsPanel, BorderLayout.CENTER);
		southPanel.add (buttonPanel, BorderLayout.SOUTH);

		mainPanel = new Panel(new BorderLayout ());
		mainPanel.setBackground (Global.dialogBackgroundColor);
		mainPanel.add (northPanel, BorderLayout.NORTH);
		mainPanel.add (centerPanel, BorderLayout.CENTER);
		mainPanel.add (southPanel, BorderLayout.SOUTH);

		// add componente to main panel
		add (mainPanel);

		// initialize 
		this.calendar = Calendar.getInstance();

		// Must run last: it uses mainPanel, monthLabel and every day button.
		showDate();
	}

	/****************************************************
	* getMicroTime() returns the last returned microTime.
	* -1 is returned if cancel is pressed.
	****************************************************/
	public long getMicroTime() {
		return microTime;
	}

	/****************************************************
	* getOk() returns true once the ok button was pressed.
	****************************************************/
	public boolean getOk() {
		return ok;
	}

	/****************************************************
	* makeButton() creates a new button with the given
	* text. If action is null then caption is passed to it
	* as action command.
	****************************************************/
	private Button makeButton (String caption, String action) {
		Button b = new Button (caption);
		b.setBackground (Global.dialogBackgroundColor);
		b.setFont (Global.dialogFont);
		// A null action makes the caption the command. The navigation buttons rely on this so that
		// roll() can match "<<", "<", ">" and ">>".
		b.setActionCommand (action == null ? caption : action);
		b.addActionListener (this);
		return b;
	}

	/****************************************************
	* makeChoice() creates a fresh Choice and fills it
	* with the numbers 0 to limit - 1.
	****************************************************/
	private Choice makeChoice (String name, int limit, int defval) {
		Choice c = new Choice();
		c.setBackground (Color.white);
		c.setFont (Global.dialogFont);
		c.setName (name);
		for (int n = 0 ; n < limit; n++)
			c.add (String.valueOf (n));
		// defval must lie in 0..limit-1, or Choice.select throws IllegalArgumentException.
		c.select (defval);
		c.addItemListener (this);
		return c;
	}

	/****************************************************
	* showDate() displays the calendar's date on the
	* appropiate panels.
	****************************************************/
	private void showDate() {
		// Hidden while all 35 buttons are relabelled and shown again at the end, so the grid is
		// never seen half updated.
		mainPanel.setVisible (false);

		// set milliseconds to zero
		calendar.set (Calendar.MILLISECOND, 0);

		// set month name and year
		monthLabel.setText (Global.months[calendar.get (Calendar.MONTH)] 
	    + " " + calendar.get (Calendar.YEAR));

		// calendar's current day
		int currentDay = calendar.get (Calendar.DATE);

		// local auxiliary calendar
		Calendar cal = (Calendar)calendar.clone();

		// auxiliary calendar now is set to day one
		cal.set (Calendar.DATE, 1);

		// get start position
		int startPos = cal.get (Calendar.DAY_OF_WEEK);

		// fill elements from 1 to last day

		for (int i = startPos - 1; i < days.length; i++) {
			// set day number
			days[i].setLabel (String.valueOf (cal.get (Calendar.DATE)));

			// if current day mark label
			if (cal.get (Calendar.DATE) == currentDay)
				days[i].setBackground (Color.green);
			else
				days[i].setBackground (Global.dialogBackgroundColor);

			// advance to next day
			cal.roll (Calendar.DATE, true);

			// if last day empty the rest of labels
			if (cal.get (Calendar.DATE) == 1) {
				// Roll wrapped back to 1, so the month has ended and the remaining cells are
				// blanked.
				for (int i2 = i + 1; i2 < days.length; i2++) {
					days[i2].setLabel ("");
					days[i2].setBackground (Global.dialogBackgroundColor);
				}
				// After a break, cal is on day 1, so the next loop sees day <= 25 and blanks the
				// cells before the first.
				break;
			}
		}

		// fill elements before 1 to current day, if day > 25

		for (int i = 0; i < startPos - 1; i++) {

			// Days that did not fit wrap into the leading cells. Example: a 31-day month starting
			// on Friday (startPos 6) fills cells 5..34 with days 1..30 and leaves cal on 31. Cell
			// 0 then gets 31, and cells 1..4 stay blank.
			int day = cal.get (Calendar.DATE);
			if (day > 25) {
				// set day number
				days[i].setLabel (String.valueOf (day));

				// if current day mark label
				if (day == currentDay)
					days[i].setBackground (Color.green);
				else
					days[i].setBackground (Global.dialogBackgroundColor);

				// advance to next day
				cal.roll (Calendar.DATE, true);
			}
			else {
				// Blank labels make a click beep instead of setting a day.
				days[i].setLabel ("");
				days[i].setBackground (Global.dialogBackgroundColor);
			}
		}
		mainPanel.setVisible (true);
	}

	/****************************************************
	* getCalendar() returns the local calendar instance
	* with the content selected by user.
	****************************************************/

	public Calendar getCalendar() {
		return calendar;
	}

	/****************************************************
	* roll() is called when a roll button is pressed.
	* direction indicates the direction the calendar's
	* time must be rolled.
	****************************************************/
	private void roll (String direction) {
		// Calendar.add carries a month into the year: ">" from December gives January of the next
		// year. The day is clamped to the new month's length.
		if (direction.equals ("<<"))
			calendar.roll (Calendar.YEAR, false);
		else if (direction.equals ("<"))
			calendar.add (Calendar.MONTH, -1);
		else if (direction.equals (">"))
			calendar.add (Calendar.MONTH, 1);
		else if (direction.equals (">>"))
			calendar.roll (Calendar.YEAR, true);
		showDate();
	}

	/****************************************************
	* setDay() is called when a day button is pressed.
	* The calendar's day is set to value passed to day.
	****************************************************/
	private void setDay (String day) {
		// The label is a date of the shown month, including the wrapped late days in the leading
		// cells.
		calendar.set (Calendar.DATE, Integer.parseInt (day));
		showDate();
	}

	/****************************************************
	* setHour() is called when a hour choice index is
	* changed. The calendar's hour is set.
	****************************************************/
	private void setHour() {
		calendar.set (Calendar.HOUR_OF_DAY, hoursChoice.getSelectedIndex());
		showDate();
	}

	/****************************************************
	* setMinute() is called when a minute choice index is
	* changed. The calendar's minute is set.
	****************************************************/
	private void setMinute() {
		calendar.set (Calendar.MINUTE, minutesChoice.getSelectedIndex());
		showDate();
	}

	/****************************************************
	* setSecond() is called when a second choice index is
	* changed. The calendar's second is set.
	****************************************************/
	private void setSecond() {
		calendar.set (Calendar.SECOND, secondsChoice.getSelectedIndex());
		showDate();
	}

	/****************************************************
	* implementation of ActionListener. Buttons are
	* monitored here.
	****************************************************/
	@Override
	public void actionPerformed (ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals ("day")){
			String text = ((Button)e.getSource()).getLabel();
			// Empty labels are the blank cells outside the month.
			if (text.length() > 0) {
				setDay (text);
			}
			else
				Toolkit.getDefaultToolkit().beep();
		}
		else if (cmd.equals ("ok")) {
			ok = true;
			// The time is in whole seconds because showDate() zeroes MILLISECOND. Example:
			// 1,000,000,000,000 ms becomes 1,000,000,000,000,000 µs.
			microTime = calendar.getTime().getTime() * 1000L;
			// updateInterface receives seconds, not the microseconds stored above. Ok does not
			// hide the panel or close a window.
			UserInterface.updateInterface(calendar.getTimeInMillis() / 1000);
		}
		else if (cmd.equals ("cancel")) {
			microTime = -1; // canceled
		}
		else if (cmd.equals ("<<") || cmd.equals ("<") || cmd.equals (">") || cmd.equals (">>"))
			roll (e.getActionCommand());
	}

	/****************************************************
	* implementation of ItemListener when a Choice
	* component is changed.
	****************************************************/
	@Override
	public void itemStateChanged (ItemEvent e) {
		Object o = e.getSource();
		if (o == hoursChoice)
			setHour();
		else if (o == minutesChoice)
			setMinute();
		else if (o == secondsChoice)
			setSecond();
	}

	/****************************************************
	* implementation of WindowListener, to do action if
	* user try to close DateChooser's parent dialog's
	* window.
	****************************************************/
	@Override
	public void windowActivated (WindowEvent e) {
	}
	@Override
	public void windowClosed (WindowEvent e){
	}
	@Override
	public void windowClosing (WindowEvent e) {
		// Closing the window counts as a cancel; ok keeps its previous value.
		microTime = -1; // canceled
		hide();
	}
	@Override
	public void windowDeactivated (WindowEvent e){
	}
	@Override
	public void windowDeiconified (WindowEvent e){
	}
	@Override
	public void windowIconified (WindowEvent e) {
	}
	@Override
	public void windowOpened (WindowEvent e) {
	}
}
